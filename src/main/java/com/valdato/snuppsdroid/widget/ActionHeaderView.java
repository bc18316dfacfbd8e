/*
 * A header that combines a title TextView and an action Button, inflated from a layout and bound
 * by ButterKnife. XML attributes are read into fields first, and then each setter applies its
 * value to the child views, so the setters must not run before inflation and binding. A click on
 * the button is forwarded as a click on the whole header through callOnClick, so callers attach
 * their listener to this view. Null text hides the matching child, while a zero resource id or a
 * null color leaves that child's current styling alone.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdato.snuppsdroid.R;

public class ActionHeaderView extends LinearLayout {

    /**
     * Filled by ButterKnife.bind in commonInit and null before that call.
     */
    @BindView(R.id.title_text_view)
    TextView titleTextView;

    @BindView(R.id.action_button)
    Button actionButton;

    /**
     * Kept so the getters return what was set, even when a setter skipped the view, for example
     * for a zero resource id.
     */
    private CharSequence title;
    private int titleTextAppearance;
    private ColorStateList titleTextColor;
    private CharSequence actionTitle;
    private ColorStateList actionTitleTextColor;
    private int actionTitleTextAppearance;
    private int actionTitleBackground;

    public ActionHeaderView(Context context) {
        super(context);
        // Null attrs skip attribute parsing, so all fields keep their defaults and both children
        // start hidden.
        commonInit(context, null);
    }

    public ActionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context, attrs);
    }

    public ActionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ActionHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        commonInit(context, attrs);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        titleTextView.setText(title);
        // GONE rather than INVISIBLE, so a missing title takes no space in the row.
        titleTextView.setVisibility(title == null ? GONE : VISIBLE);
    }

    public CharSequence getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(CharSequence actionTitle) {
        this.actionTitle = actionTitle;
        actionButton.setText(actionTitle);
        actionButton.setVisibility(actionTitle == null ? GONE : VISIBLE);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public Button getActionButton() {
        return actionButton;
    }

    public int getActionTitleBackground() {
        return actionTitleBackground;
    }

    public void setActionTitleBackground(int actionTitleBackground) {
        this.actionTitleBackground = actionTitleBackground;
        // 0 means no resource, so the button keeps the background defined by the layout.
        if (actionTitleBackground == 0) {
            return;
        }
        actionButton.setBackgroundResource(actionTitleBackground);
    }

    public ColorStateList getActionTitleTextColor() {
        return actionTitleTextColor;
    }

    public void setActionTitleTextColor(ColorStateList actionTitleTextColor) {
        this.actionTitleTextColor = actionTitleTextColor;
        if (actionTitleTextColor == null) {
            return;
        }
        actionButton.setTextColor(actionTitleTextColor);
    }

    public int getActionTitleTextAppearance() {
        return actionTitleTextAppearance;
    }

    public void setActionTitleTextAppearance(int actionTitleTextAppearance) {
        this.actionTitleTextAppearance = actionTitleTextAppearance;
        if (actionTitleTextAppearance == 0) {
            return;
        }
        // API 23 added the context-free setTextAppearance; older versions need the overload that
        // takes a context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionButton.setTextAppearance(actionTitleTextAppearance);
        } else {
            actionButton.setTextAppearance(getContext(), actionTitleTextAppearance);
        }
    }

    public ColorStateList getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(ColorStateList titleTextColor) {
        this.titleTextColor = titleTextColor;
        if (titleTextColor == null) {
            return;
        }
        titleTextView.setTextColor(titleTextColor);
    }

    public int getTitleTextAppearance() {
        return titleTextAppearance;
    }

    public void setTitleTextAppearance(int titleTextAppearance) {
        this.titleTextAppearance = titleTextAppearance;
        if (titleTextAppearance == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            titleTextView.setTextAppearance(titleTextAppearance);
        } else {
            titleTextView.setTextAppearance(getContext(), titleTextAppearance);
        }
    }

    @OnClick(R.id.action_button)
    public void onButtonClick() {
        // Re-dispatches the button click to this header's own OnClickListener; with none set,
        // callOnClick does nothing and returns false.
        callOnClick();
    }

    private void commonInit(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final Resources.Theme theme = context.getTheme();
            // With zero defStyleAttr and defStyleRes, values come only from the XML attributes and
            // the theme, with no default style.
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ActionHeaderView, 0, 0);
            try {
                title                       = a.getText(R.styleable.ActionHeaderView_headerTitle);
                titleTextAppearance         = a.getResourceId(R.styleable.ActionHeaderView_headerTitleTextAppearance, 0);
                titleTextColor              = a.getColorStateList(R.styleable.ActionHeaderView_headerTitleTextColor);

                actionTitle                 = a.getText(R.styleable.ActionHeaderView_actionTitle);
                actionTitleTextAppearance   = a.getResourceId(R.styleable.ActionHeaderView_actionTitleTextAppearance, 0);
                actionTitleTextColor        = a.getColorStateList(R.styleable.ActionHeaderView_actionTitleTextColor);
                actionTitleBackground       = a.getResourceId(R.styleable.ActionHeaderView_actionTitleBackground, 0);
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                a.recycle();
            }
        }
        // Inflation must precede bind, which finds the children by id; the setters below in turn
        // need the bound views.
        inflate(context, R.layout.action_header_view_layout, this);
        // Binding fills both view fields and routes button clicks to onButtonClick.
        ButterKnife.bind(this);

        setTitle(title);
        setTitleTextAppearance(titleTextAppearance);
        setTitleTextColor(titleTextColor);

        setActionTitle(actionTitle);
        setActionTitleTextAppearance(actionTitleTextAppearance);
        setActionTitleTextColor(actionTitleTextColor);
        setActionTitleBackground(actionTitleBackground);
    }
}
