/*
 * Shows a number picker inside the base dialog and reports the chosen number when a button is
 * pressed. newInstance stores the minimum, maximum, starting value and display name in the
 * fragment arguments. onViewCreated reads them back through the getters to set up the picker once
 * the base class has prepared the view. onCreateEvent adds the picker's current value to the event
 * the base class builds, and the negative button is relabelled with the clear-action string.
 */
package com.valdato.snuppsdroid.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.event.DialogEvent;
import com.valdato.snuppsdroid.widget.ValdatoNumberPicker;

public class NumberPickerDialog extends ValdatoDialog {

    /**
     * Argument keys shared by newInstance and the getters below, so each pair must use the same
     * constant.
     */
    private static final String MIN = "MIN";
    private static final String MAX = "MAX";
    private static final String VALUE = "VALUE";

    @BindView(R.id.number_picker)
    ValdatoNumberPicker mNumberPicker;

    public static NumberPickerDialog newInstance(String displayName, int value, int min, int max) {
        final Bundle args = new Bundle();
        args.putInt(MIN, min);
        args.putInt(MAX, max);
        args.putInt(VALUE, value);

        addName(args, displayName);

        NumberPickerDialog fragment = new NumberPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_number_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bounds come from the arguments and are applied before the starting value.
        mNumberPicker.setMinValue(getMin());
        mNumberPicker.setMaxValue(getMax());
        mNumberPicker.setValue(getValue());

        // Wrapping is turned off so scrolling stops at the bounds instead of cycling from the
        // maximum back to the minimum.
        mNumberPicker.setWrapSelectorWheel(false);
    }

    /**
     * Bundle.getInt yields 0 when the key is absent, so a dialog built without newInstance gets a
     * range of 0 to 0.
     */
    protected int getMin() {
        return getArguments().getInt(MIN);
    }

    protected int getMax() {
        return getArguments().getInt(MAX);
    }

    protected int getValue() {
        return getArguments().getInt(VALUE);
    }

    @Override
    protected DialogEvent onCreateEvent(int which) {
        // The value is read from the picker when the button is pressed, not from the VALUE
        // argument, so it reflects what the user scrolled to.
        DialogEvent event = super.onCreateEvent(which);
        event.setContext(mNumberPicker.getValue());
        return event;
    }

    @Nullable
    @Override
    protected String getNegativeButtonTitle() {
        return getResources().getString(R.string.action_clear);
    }

    @Override
    public int getDialogTitle() {
        return R.string.item_attribute_year_made_title;
    }
}
