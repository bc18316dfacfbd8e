/*
 * Configures the bottom sheet behaviour attached to a comment input view: a peek height from a
 * dimension resource, starting expanded and not hideable.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valdato.snuppsdroid.R;

public class CommentBottomSheetBehavior {
    public static BottomSheetBehavior getDefaultBehavior(Context context, View addCommentLayout){
        BottomSheetBehavior behavior;
        // BottomSheetBehavior.from throws unless the view's layout params belong to a
        // CoordinatorLayout and carry a BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(addCommentLayout);

        behavior.setPeekHeight(context.getResources().getDimensionPixelSize(R.dimen.subheader_height_45));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(false);
        return behavior;
    }
}
