/*
 * Reports a button press on a ValdatoDialog, carrying the dialog, the button code and an optional
 * context inherited from ContextEvent. A selected list index can be attached afterwards through
 * the setter.
 */
package com.valdato.snuppsdroid.event;

import com.valdato.snuppsdroid.dialog.ValdatoDialog;

import org.jetbrains.annotations.NotNull;

public class DialogEvent extends ContextEvent {

    private ValdatoDialog mDialog;
    private int mButton;
    /**
     * Stays -1 until setSelectedIndex is called, so -1 means no selection was recorded.
     */
    private int mSelectedIndex = -1;

    public DialogEvent(@NotNull ValdatoDialog dialog
            , int button
            , Object context) {
        this.mDialog = dialog;
        this.mButton = button;
        setContext(context);
    }

    public DialogEvent(@NotNull ValdatoDialog dialog
            , int button) {
        // Delegates with a null context, so getContext returns null for events made this way.
        this(dialog, button, null);
    }

    public int getButton() {
        return mButton;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    public ValdatoDialog getDialog() {
        return mDialog;
    }
}
