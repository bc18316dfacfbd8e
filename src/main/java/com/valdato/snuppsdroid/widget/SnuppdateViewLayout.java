/*
 * A tag display layer that only shows tags and reports taps on them. drawAllTags rebuilds the
 * bubbles from a Snuppdate, user tags first and then item tags. Each bubble added through the
 * overridden addSnuppBubble gets this layout as its OnClickListener, and onClick passes the bubble
 * and its tag on to the registered OnClickSnuppdateTagListener.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateTag;

import org.jetbrains.annotations.NotNull;

public class SnuppdateViewLayout extends AbstractSnuppdateLayout implements View.OnClickListener {

    private OnClickSnuppdateTagListener onClickSnuppdateTagListener;

    public SnuppdateViewLayout(Context context) {
        super(context);
    }

    public SnuppdateViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnuppdateViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SnuppdateViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void removeOnClickSnuppdateTagListener() {
        onClickSnuppdateTagListener = null;
    }

    @Override
    public SnuppdateBubble addSnuppBubble(int x, int y, CharSequence text, boolean addAnimation, @NotNull Model model) {
        SnuppdateBubble view = super.addSnuppBubble(x, y, text, addAnimation, model);
        // Taps on the bubble come back to this layout's onClick.
        view.setOnClickListener(this);
        return view;
    }

    public interface OnClickSnuppdateTagListener {
        void onClickSnuppdate(SnuppdateBubble snuppdateBubble, SnuppdateTag snuppdateTag);
    }

    public void setOnClickSnuppdateTagListener(OnClickSnuppdateTagListener listener) {
        onClickSnuppdateTagListener = listener;
    }

    public void drawAllTags(Snuppdate snuppdate) {
        // Clearing first means calling this again replaces the bubbles and never adds copies.
        removeAllViews();

        // User tags first, then item tags
        for (SnuppdateTag tag : snuppdate.getUserTags()) {
            addSnuppBubble(tag, true);
        }
        for (SnuppdateTag tag : snuppdate.getItemTags()) {
            addSnuppBubble(tag, false);
        }
    }

    public void removeAllTags() {
        removeAllViews();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof SnuppdateBubble) {
            // With no listener set, taps on a bubble are dropped.
            if (onClickSnuppdateTagListener != null) {
                SnuppdateBubble snuppdateBubble = (SnuppdateBubble) v;
                onClickSnuppdateTagListener.onClickSnuppdate(snuppdateBubble, snuppdateBubble.getSnuppdateTag());
            }
        }
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        // Lets the layout take taps on its own empty area, where the holder's OnClickListener
        // toggles the tags.
        setClickable(true);
    }

    private static void log(String format, Object... args) {
        if (args != null) {
            String.format(format, args);
        }
    }
}
