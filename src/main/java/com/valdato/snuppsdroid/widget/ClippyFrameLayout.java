/*
 * A frame layout that shows or hides itself according to a shared static ClippyManager, keyed by a
 * ClippyType read from XML attributes. Construction with attributes reads the type and the
 * auto_show flag, then sets visibility and attaches a swipe-to-dismiss touch listener. A
 * successful swipe removes the view from its parent and reports the dismissal to the manager. The
 * manager must be assigned before any such view is inflated.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.ClippyManager;
import com.valdato.snuppsdroid.data.ClippyType;
import com.valdato.snuppsdroid.ui.SwipeDismissTouchListener;

public class ClippyFrameLayout extends FrameLayout {
    /**
     * Static and shared by all instances; it is dereferenced without a null check in
     * checkVisibility, which init calls during construction.
     */
    public static ClippyManager clippyManager;
    private boolean autoShow = true;
    private ClippyType clippyType;

    /**
     * Skips init, so clippyType stays null, autoShow stays true and no swipe listener is attached.
     */
    public ClippyFrameLayout(Context context) {
        super(context);
    }

    public ClippyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ClippyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public ClippyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public void setShowState(ClippyType type, boolean shouldShow){
        // The manager is updated first so that checkVisibility reads the new state.
        clippyManager.setShowState(type, shouldShow);
        checkVisibility();
    }

    public void checkVisibility() {
        // With autoShow false the view's visibility is never changed here, even by setShowState.
        if (autoShow){
            setVisibility(clippyManager.shouldShow(clippyType) ? VISIBLE : GONE);
        }
    }

    protected void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ClippyFrameLayout);
        // When clippy_type is absent the type ID defaults to 0, which is then passed to
        // ClippyType.findById.
        int typeId = a.getInt(R.styleable.ClippyFrameLayout_clippy_type, 0);
        autoShow = a.getBoolean(R.styleable.ClippyFrameLayout_auto_show,true);
        a.recycle();

        clippyType = ClippyType.findById(typeId);

        // Runs before the touch listener is attached, so the initial visibility depends only on
        // the manager's state.
        checkVisibility();

        //make clippy swipable
        setOnTouchListener(new SwipeDismissTouchListener(this, null,
                new SwipeDismissTouchListener.DismissCallbacks() {
                    @Override
                    public boolean canDismiss(Object token) {
                        // Consulted by the swipe listener before it dismisses, so the manager
                        // decides per type whether swiping is allowed.
                        return canBeSwipeDismissed();
                    }

                    @Override
                    public void onDismiss(View view, Object token) {
                        dismissed();
                    }
                }));

    }

    protected boolean canBeSwipeDismissed(){
        return clippyManager.canBeSwipeDismissed(clippyType);
    }
    protected void dismissed(){
        // Assumes the parent is a ViewGroup; the view is detached before the manager records the
        // dismissal.
        ViewGroup decorView = (ViewGroup) getParent();
        decorView.removeView(ClippyFrameLayout.this);

        clippyManager.dismissed(clippyType);
    }
}
