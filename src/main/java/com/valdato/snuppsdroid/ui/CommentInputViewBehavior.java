/*
 * CoordinatorLayout behaviour that keeps a scrolling child clear of the comment input by matching
 * the child's bottom margin to the height of the view with id comment_bottom_sheet, reapplied each
 * time that view changes.
 */
package com.valdato.snuppsdroid.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.valdato.snuppsdroid.R;

public class CommentInputViewBehavior extends AppBarLayout.ScrollingViewBehavior{

    public CommentInputViewBehavior() { super(); }

    public CommentInputViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == (R.id.comment_bottom_sheet);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        offsetChildAsNeeded(parent, child, dependency);
        // Returning true tells the parent that the child's layout was changed.
        return true;
    }

    private void offsetChildAsNeeded(CoordinatorLayout parent, View child, View dependency) {
        int inputHeight = dependency.getHeight();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // For example, an input 120 pixels high gives the child a 120 pixel bottom margin, so its
        // content ends above the input.
        params.bottomMargin = inputHeight;
        child.setLayoutParams(params);
    }
}
