package com.valdato.snuppsdroid.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.util.CurrencyUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * CurrencyFormatterTextWatcher will automatically format as you type.
 */
public class CurrencyFormatterTextWatcher implements TextWatcher {

    @NonNull
    private final WeakReference<EditText> editTextReference;
    @NonNull
    private final DecimalFormat formatter;
    @NonNull
    private final BigDecimal divisor;
    private final boolean hasFractionDigits;

    /**
     * Counts digits only, after stripping; with two fraction digits, 18 digits allows 16
     * whole-number digits.
     */
    private int maxCharacters = 18;

    public CurrencyFormatterTextWatcher(
            @NonNull final EditText editText,
            @NonNull final DecimalFormat formatter
    ) {
        this(editText, formatter, false);
    }

    /**
     * Creates a new instance.
     *
     * @param editText    the reference for the EditText to be formatted
     * @param formatter   the DecimalFormat used to format the value
     * @param hasMaxDecimals indicate if whether the Edittext has fraction digits or not
     */

    public CurrencyFormatterTextWatcher(
            @NonNull final EditText editText,
            @NonNull final DecimalFormat formatter,
            boolean hasMaxDecimals)
    {
        editTextReference = new WeakReference<>(editText);
        this.formatter = formatter;
        // Example: a currency with 2 default fraction digits gives a divisor of 100.
        divisor = getDivisor(formatter.getCurrency().getDefaultFractionDigits());

        this.hasFractionDigits = hasMaxDecimals;
        // Without fraction digits the formatter shows whole amounts only, and the digits are read
        // as whole units.
        if(!hasFractionDigits) {
            this.formatter.setMaximumFractionDigits(0);
        }
    }

    @Override
    public void beforeTextChanged(
            final CharSequence charSequence,
            final int start,
            final int count,
            final int after) {}

    @Override
    public void onTextChanged(
            final CharSequence charSequence,
            final int start,
            final int before,
            final int count)
    {
        final EditText cachedEditText = editTextReference.get();

        // no weak reference, so nothing to do.
        if (cachedEditText == null) {
            return;
        }

        // removes the listener so it doesn't loop endlessly
        cachedEditText.removeTextChangedListener(this);

        String value;
        BigDecimal parsed;

        final int maxCharactersAllowedCount = getMaxCharacters();

        // Keep digits only, ignoring any other characters
        value = charSequence.toString().replaceAll("[^0-9]", "");

        if (value.length() > maxCharactersAllowedCount) {
            value = value.substring(0, maxCharactersAllowedCount);
        }

        parsed = CurrencyUtil.parse(value, formatter);

        value = "";
        // Empty or unparsable input leaves the field empty.
        if (parsed != null) {
            if(hasFractionDigits) {
                // Digits are read as minor units: typing 1234 with 2 fraction digits shows 12.34.
                parsed = computeValue(parsed);
            }
            value = formatter.format(parsed);
        }

        cachedEditText.setText(value);
        // The caret is moved to the end, since formatting can change the text length.
        cachedEditText.setSelection(value.length());

        // restores the listener
        cachedEditText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    /**
     * Gets the maximum characters allowed, not including the currency symbol.
     *
     * @return the maximum characters allowed.
     */
    public int getMaxCharacters() {
        return maxCharacters;
    }

    /**
     * Sets the maximum characters allowed, not including the currency symbol.
     *
     * @param maxCharacters the maximum characters allowed.
     */
    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    private BigDecimal computeValue(final BigDecimal parsed) {
        return parsed.setScale(
                formatter.getCurrency().getDefaultFractionDigits(),
                BigDecimal.ROUND_FLOOR)
                .divide(
                        divisor,
                        BigDecimal.ROUND_FLOOR);
    }

    /**
     * Computed in int, so a very large fraction-digit count would overflow; usual currencies need
     * at most a few digits.
     */
    private static BigDecimal getDivisor(final int decimalDigits) {
        int divisor = 1;
        for (int i = 0; i < decimalDigits; i++) {
            divisor *= 10;
        }
        return new BigDecimal(divisor);
    }
}
