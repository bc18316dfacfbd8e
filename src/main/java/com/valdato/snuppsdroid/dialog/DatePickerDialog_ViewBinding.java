/*
 * Binds the date_picker view to DatePickerDialog.mDatePickerDialog on top of the bindings made by
 * ValdatoDialog_ViewBinding, and clears that field again on unbind.
 */
package com.valdato.snuppsdroid.dialog;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

/**
 * ButterKnife binding for the date picker; the super binding handles the ValdatoDialog fields.
 */
public class DatePickerDialog_ViewBinding extends ValdatoDialog_ViewBinding
{
    private DatePickerDialog target;

    @UiThread
    public DatePickerDialog_ViewBinding(DatePickerDialog target, View source)
    {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the layout has no date_picker view or if it is not a
        // DatePicker.
        target.mDatePickerDialog = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'mDatePickerDialog'", DatePicker.class);
    }

    @Override
    public void unbind()
    {
        DatePickerDialog target = this.target;
        if(target == null)
        {
            // A second unbind throws, because the target is cleared on the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDatePickerDialog = null;

        // The superclass clears its own fields after this class's field is cleared.
        super.unbind();
    }
}
