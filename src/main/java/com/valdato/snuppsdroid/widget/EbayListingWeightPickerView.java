/*
 * Bottom sheet with a wheel of package weights and cancel and done buttons that report to a
 * delegate. The list of weights depends on the unit locale. The constructor builds the list, and
 * each move of the wheel updates the stored weight string that onDone passes to the delegate.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.BindView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.UnitLocale;

public class EbayListingWeightPickerView extends EbayListingNumberPickerView {

  @BindView(R.id.package_weight_picker)
  ValdatoNumberPicker packageWeightPicker;
  private WeightPickerDelegate delegate;
  private String weight;

  public EbayListingWeightPickerView(Context context, UnitLocale unitLocale) {
    super(context, unitLocale);
    // Runs after the superclass constructor, which must already have bound pickerTitle and
    // packageWeightPicker.
    this.setup();
  }

  @Override
  public void onCancelClick(View view) {
    if (this.delegate != null){
      this.delegate.onCancel();
    }
  }

  @Override
  public void onDoneClick(View view) {
    if (this.delegate != null){
      // Passes the displayed text, not the index. If the wheel never moved, this is the first
      // value, for example "0.5" for imperial.
      this.delegate.onDone(this.weight);
    }
  }

  @Override
  public int getContentLayout() {
    return R.layout.ebay_listing_weight_picker_bottom_sheet;
  }

  @Override
  public String getPickerTitle() {
    return this.getContext().getString(R.string.listing_shipping_weight);
  }

  public void setDelegate(WeightPickerDelegate delegate) {
    this.delegate = delegate;
  }

  private void setup() {
    this.pickerTitle.setText(this.getPickerTitle());
    String[] units;
    // Imperial has 102 values: 0.5, 1.0 and 1.5, then whole numbers written "2.0" to "100.0" at
    // indices 3 to 101.
    if (this.unitLocale == UnitLocale.Imperial){
      units = new String[102];

      units[0] = "0.5";
      units[1] = "1.0";
      units[2] = "1.5";
      for (int i = 2; i < 101; i++){
        // Shifted by one index because the fixed entries fill indices 0 to 2, so i = 2 lands at
        // index 3.
        units[i+1]= i + ".0";
      }
    } else {
      // Metric has 110 values: 0.1 to 0.9 at indices 0 to 8, then 1.0 and 1.5, then whole numbers
      // "2" to "100" with no decimal.
      units = new String[110];
      for (int i = 0; i < 9; i++){
        units[i] = "0." + (i+1);
      }
      units[9] = "1.0";
      units[10] = "1.5";
      for (int i = 11; i < 110; i++){
        // Index 11 gives "2" and index 109 gives "100".
        units[i] = (""+(i-9));
      }
    }

    this.packageWeightPicker.setTextSize( this.getResources().getDimension(R.dimen.sell_packaging_picker_font_size));
    this.packageWeightPicker.setMinValue(0);
    // The maximum is the last index, so each wheel position maps to exactly one string, for
    // example 0 to 101 for imperial.
    this.packageWeightPicker.setMaxValue(units.length - 1);
    this.packageWeightPicker.setWrapSelectorWheel(false);
    this.packageWeightPicker.setDisplayedValues(units);
    this.packageWeightPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
            EbayListingWeightPickerView.this.weight = numberPicker.getDisplayedValues()[newValue];
        }
    });
    // Seeds the weight with the first value, because the change listener fires only when the wheel
    // moves.
    this.weight = this.packageWeightPicker.getDisplayedValues()[0];
  }

  public interface WeightPickerDelegate {
    public void onCancel();
    public void onDone(String weight);
  }
}
