package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.util.DisplayUtil;

public class BottomSheetDialogFactory {
    public static BottomSheetDialog getBottomSheetDialog(Context context, View content){
        // Sixty percent of the display height, for example 1920px gives 1152px, used both as the
        // content's minimum height and as the peek height.
        int heightSize = (int) (DisplayUtil.getDisplayHeight(context) * 0.60);
        content.setMinimumHeight(heightSize);

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(content);

        //  View.setContentView() gets called and we can finally perform our modifications
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) content.getParent()); //this receives the parent coordinator layout
        behavior.setPeekHeight(heightSize);
        content.requestLayout(); // important. this actually triggers the calculations

        return dialog;
    }

    /**
     * Uses the whole display height, opens already expanded and cannot be swiped away.
     */
    public static BottomSheetDialog getBottomSheetDialogFullScreen(Context context, View content){
        int heightSize = DisplayUtil.getDisplayHeight(context);
        content.setMinimumHeight(heightSize);

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(content);

        //  View.setContentView() gets called and we can finally perform our modifications
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) content.getParent()); //this receives the parent coordinator layout
        behavior.setPeekHeight(heightSize);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(false);
        content.requestLayout(); // important. this actually triggers the calculations

        return dialog;
    }

    /**
     * The peek height is computed by the behavior, and no minimum height is set on the content.
     */
    public static BottomSheetDialog getBottomSheetDialogWrapHeight(Context context, View content){
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(content);

        //  View.setContentView() gets called and we can finally perform our modifications
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) content.getParent()); //this receives the parent coordinator layout
        behavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        content.requestLayout(); // important. this actually triggers the calculations

        return dialog;
    }
}
