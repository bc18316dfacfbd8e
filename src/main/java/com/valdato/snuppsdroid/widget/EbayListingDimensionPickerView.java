/*
 * Shows three wheel pickers for a package's length, width and height. Each wheel's range depends
 * on whether the unit locale is Imperial. The dimension array holds the label currently selected
 * on each wheel: setup seeds it and the wheels' change listeners update it. Done hands that array
 * to the delegate and Cancel just notifies it.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.BindView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.UnitLocale;

public class EbayListingDimensionPickerView extends EbayListingNumberPickerView {
    private DimensionPickerDelegate delegate;
    /**
     * Index 0 is length, 1 is width and 2 is height. Each entry is the displayed label, not the
     * wheel index.
     */
    private String[] dimension;

    @BindView(R.id.package_dimensions_picker_length)
    ValdatoNumberPicker packageDimensionsPickerLength;
    @BindView(R.id.package_dimensions_picker_width)
    ValdatoNumberPicker packageDimensionsPickerWidth;
    @BindView(R.id.package_dimensions_picker_height)
    ValdatoNumberPicker packageDimensionsPickerHeight;

    public EbayListingDimensionPickerView(Context context, UnitLocale unitLocale) {
        super(context, unitLocale);
        // The array must exist before setup writes into it. The pickers are already bound by the
        // superclass constructor through this class's view binding.
        dimension = new String[3];
        setup();
    }

    @Override
    public int getContentLayout() {
        return R.layout.ebay_listing_dimension_picker_bottom_sheet;
    }

    @Override
    public void onCancelClick(View button) {
        if (delegate != null){
            delegate.onCancel();
        }
    }

    @Override
    public void onDoneClick(View button) {
        if (delegate != null) {
            // Passes the field itself, so picks made after Done also change the array the delegate
            // received.
            delegate.onDone(dimension);
        }
    }

    @Override
    public String getPickerTitle() {
        return getContext().getString(R.string.listing_ebay_shipping_size);
    }

    public void setDelegate(DimensionPickerDelegate delegate){
        this.delegate = delegate;
    }

    private void setup(){
        pickerTitle.setText(getPickerTitle());
        // Imperial gives 100 values (labels "1" to "100"), otherwise 254 (labels "1" to "254").
        int sizeArray = unitLocale == UnitLocale.Imperial ? 100 : 254;
        String[] values = getPickerValueArray(sizeArray);
        packageDimensionsPickerLength.setTextSize(getResources().getDimension(R.dimen.sell_packaging_picker_font_size));
        packageDimensionsPickerLength.setMinValue(0);
        // With min 0 and max length - 1, wheel index i shows values[i], which is i + 1.
        packageDimensionsPickerLength.setMaxValue(values.length - 1);
        packageDimensionsPickerLength.setWrapSelectorWheel(false);
        packageDimensionsPickerLength.setDisplayedValues(values);
        packageDimensionsPickerLength.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // i1 is the new index, so moving the wheel to index 4 stores "5".
                dimension[0] = numberPicker.getDisplayedValues()[i1];
            }
        });

        // Width gets 36 values for Imperial, otherwise 91.
        sizeArray = unitLocale == UnitLocale.Imperial ? 36 : 91;
        values = getPickerValueArray(sizeArray);
        packageDimensionsPickerWidth.setTextSize(getResources().getDimension(R.dimen.sell_packaging_picker_font_size));
        packageDimensionsPickerWidth.setMinValue(0);
        packageDimensionsPickerWidth.setMaxValue(values.length - 1);
        packageDimensionsPickerWidth.setWrapSelectorWheel(false);
        packageDimensionsPickerWidth.setDisplayedValues(values);
        packageDimensionsPickerWidth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                dimension[1] = numberPicker.getDisplayedValues()[i1];
            }
        });

        // Height gets 21 values for Imperial, otherwise 53.
        sizeArray = unitLocale == UnitLocale.Imperial ? 21 : 53;
        values = getPickerValueArray(sizeArray);
        packageDimensionsPickerHeight.setTextSize(getResources().getDimension(R.dimen.sell_packaging_picker_font_size));
        packageDimensionsPickerHeight.setMinValue(0);
        packageDimensionsPickerHeight.setMaxValue(values.length - 1);
        packageDimensionsPickerHeight.setWrapSelectorWheel(false);
        packageDimensionsPickerHeight.setDisplayedValues(values);
        packageDimensionsPickerHeight.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                dimension[2] = numberPicker.getDisplayedValues()[i1];
            }
        });

        // Seeds each entry with the index-0 label "1", so pressing Done without touching the
        // wheels reports "1", "1", "1".
        dimension[0] = packageDimensionsPickerLength.getDisplayedValues()[0];
        dimension[1] = packageDimensionsPickerWidth.getDisplayedValues()[0];
        dimension[2] = packageDimensionsPickerHeight.getDisplayedValues()[0];
    }

    /**
     * Builds labels counting up from 1. For example, 3 gives {"1", "2", "3"}.
     */
    private String[] getPickerValueArray(int arraySize) {
        String[] values = new String[arraySize];
        int start = 1;
        for (int index = 0; index < values.length; index++) {
            values[index] = "" + (index + start);
        }

        return values;
    }

    public interface DimensionPickerDelegate{
        void onCancel();
        void onDone(String[] dimension);
    }
}
