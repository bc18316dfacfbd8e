package com.valdato.snuppsdroid.ui.behavior;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/*
 * Keeps a BottomSheet expanded by switching it back to expanded whenever it starts being dragged.
 */
public final class DisableBottomSheetDraggingBehavior extends BottomSheetBehavior.BottomSheetCallback {

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // The behavior is looked up from the sheet view itself, so the sheet must have a
        // BottomSheetBehavior attached.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            // Forcing STATE_EXPANDED as soon as a drag begins cancels the drag, so the user can
            // never pull the sheet down.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
