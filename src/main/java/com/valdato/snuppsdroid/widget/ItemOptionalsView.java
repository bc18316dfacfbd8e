/*
 * Shows an item's optional attributes in a form of edit fields and copies them back into the
 * item's attribute map. setItem takes a snapshot of the attributes and fills the fields through
 * updateUI and setViewValue. After that, each text change runs updateItem and getViewValue, which
 * write every field back into the same map; checkIfChanged and resetItemAttributes compare against
 * or restore the snapshot. The year and date fields open picker dialogs through the
 * FragmentManager, and their results come back as DialogEvents on the Bus, which the view listens
 * to only while attached. The price fields show the sign of the current currency code as a prefix,
 * so setSettings should be called before money values are edited.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.math.BigDecimalUtil;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.dialog.DatePickerDialog;
import com.valdato.snuppsdroid.dialog.NumberPickerDialog;
import com.valdato.snuppsdroid.dialog.SingleSelectionDialog;
import com.valdato.snuppsdroid.dialog.ValdatoDialog;
import com.valdato.snuppsdroid.event.DialogEvent;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemAttribute;
import com.valdato.snuppsdroid.model.ItemAttributeDataType;
import com.valdato.snuppsdroid.model.Settings;
import com.valdato.snuppsdroid.presentation.common.ItemAttributeCurrencyUtil;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.ui.CurrencyFormatterTextWatcher;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.text.DateFormats;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The view is its own TextWatcher for every attribute field and its own focus listener for the two
 * price fields.
 */
public class ItemOptionalsView extends FrameLayout implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Each dialog name routes a DialogEvent back to the field that opened it; pickers get the name
     * in newInstance, and the currency selector gets it through setDialogName.
     */
    private static final String SET_CURRENCY = "SetCurrency";
    private static final String SHOW_YEAR = "ShowYear";
    private static final String WARRANTY_DATE = "WarrantyDate";
    private static final String PURCHASE_DATE = "PurchaseDate";

    /**
     * Filled in init by ButterKnife.bind; the binding requires every one of these ids to exist in
     * the inflated layout.
     */
    @BindView(R.id.author)
    EditText mAuthor;

    @BindView(R.id.year_made)
    EditText mYearMade;

    @BindView(R.id.warranty_number)
    EditText mWarrantyNumber;

    @BindView(R.id.warranty_date)
    EditText mWarrantyDate;

    @BindView(R.id.purchase_date)
    EditText mPurchaseDate;

    @BindView(R.id.purchase_price)
    PrefixEditText mPurchasePrice;

    @BindView(R.id.current_value)
    PrefixEditText mCurrentValue;

    private FragmentManager mFragmentManager;
    private Item mItem;
    /**
     * The sign used as the field prefix and the code appended after the amount, both set in
     * setCurrencyCode; the code can become null while the sign keeps its last value.
     */
    private String mCurrencySign;
    private String mCurrencyCode;
    /**
     * Stored dates use the ISO date pattern with a fixed UK locale, so the stored form is
     * independent of the device locale, while the fields show MONTH_DAY_YEAR text.
     */
    private SimpleDateFormat mDateFormatData = new SimpleDateFormat(DateFormats.ISO_DATE.getValue(), Locale.UK);
    private Settings mSettings;
    /**
     * Copy of the attributes taken in setItem; it is the baseline for checkIfChanged and
     * resetItemAttributes, so both rely on setItem having been called first.
     */
    private Map<String, String> originalAttr;


    public ItemOptionalsView(Context context) {
        super(context);
        init(null);
    }

    public ItemOptionalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ItemOptionalsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public ItemOptionalsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Applies the default currency at once; the same settings object is later used by
     * onFocusChange and onUpdateCurrency, so it must not be null.
     */
    public void setSettings(Settings settings) {
        mSettings = settings;
        setCurrencyCode(mSettings.getDefaultCurrency());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit in any bound field rewrites the whole attribute map from the views, not just
        // the key that changed.
        updateItem(mItem);
    }

    /**
     * Reacts only when a price field gains focus while it has no currency prefix: with no default
     * currency it opens the currency selector, otherwise it applies the default, and then focus is
     * cleared from the field.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        if (v instanceof PrefixEditText) {
            PrefixEditText t = (PrefixEditText) v;
            if (!StringUtil.isNullOrWhitespace(t.getPrefix()))
                return;
            String currencyName = mSettings.getDefaultCurrency();
            if (currencyName == null)
                onShowSelectCurrencyDialog();
            else
                setCurrencyCode(currencyName);
            v.clearFocus();
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * Positive results put the picked value into the matching field, which updates the item
     * through afterTextChanged; negative results clear the year or date field. Events with other
     * dialog names are ignored.
     */
    @Subscribe
    public void onDialogEvent(DialogEvent e) {
        ValdatoDialog d = e.getDialog();
        if (e.getButton() == Dialog.BUTTON_POSITIVE) {
            String dialogName = d.getDialogName();
            if (SHOW_YEAR.equals(dialogName)) {
                // The number picker puts the chosen year in the event context, and concatenation
                // turns it into text, e.g. 1998 becomes "1998".
                String value = "" + e.getContext();
                mYearMade.setText(value);
            } else if (WARRANTY_DATE.equals(dialogName)) {
                DatePickerDialog.DateResult r = (DatePickerDialog.DateResult) e.getContext();
                mWarrantyDate.setText(r.toString(getContext(), DateFormats.MONTH_DAY_YEAR));
            } else if (PURCHASE_DATE.equals(dialogName)) {
                DatePickerDialog.DateResult r = (DatePickerDialog.DateResult) e.getContext();
                mPurchaseDate.setText(r.toString(getContext(), DateFormats.MONTH_DAY_YEAR));
            } else if (SET_CURRENCY.equals(dialogName)) {
                // The selected index is mapped onto CurrencyType.values(), so the list shown by
                // the selector must be in the same order as that enum.
                ItemAttributeCurrencyUtil.CurrencyType[] values = ItemAttributeCurrencyUtil.CurrencyType.values();
                int index = e.getSelectedIndex();
                ItemAttributeCurrencyUtil.CurrencyType type = values[index];
                onUpdateCurrency(type.currencyCode());
            }
        }
        if (e.getButton() == Dialog.BUTTON_NEGATIVE) {
            String dialogName = d.getDialogName();
            if (SHOW_YEAR.equals(dialogName)) {
                mYearMade.setText("");
            } else if (WARRANTY_DATE.equals(dialogName)) {
                mWarrantyDate.setText("");
            } else if (PURCHASE_DATE.equals(dialogName)) {
                mPurchaseDate.setText("");
            }
        }
    }

    /**
     * Writes the field values into the item before returning it; returns null if setItem was never
     * called.
     */
    public Item getItem() {

        if (mItem != null)
            updateItem(mItem);
        return mItem;
    }

    public void setItem(@NotNull Item item) {

        mItem = item;
        // The snapshot is a separate HashMap, so later writes to the item's own map leave the
        // baseline unchanged.
        originalAttr = new HashMap<>(mItem.getAttributes());
        updateUI(item);
    }

    /**
     * Writes the current fields into the item, then compares the whole attribute map with the
     * snapshot; a key that was absent and is absent again counts as unchanged.
     */
    public boolean checkIfChanged() {
        if (mItem != null)
            updateItem(mItem);

        return !(originalAttr.equals(mItem.getAttributes()));
    }

    /**
     * Replaces the contents of the given item's map in place, so anything else holding that same
     * map also sees the restored values.
     */
    public void resetItemAttributes(Item item) {
        item.getAttributes().clear();
        item.getAttributes().putAll(originalAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Dialog results are received only while the view is attached, because it subscribes here
        // and unsubscribes on detach.
        Bus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        Bus.unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * The picker ranges from 1 to the current year and starts at the field's year, or at the
     * current year when the field is empty; text that is not a number would make parseInt throw
     * NumberFormatException.
     */
    protected void onShowYearMadeDialog(String yearMade) {
        assertHasFragmentManager();
        Calendar cal = Calendar.getInstance();
        int thisYear = cal.get(Calendar.YEAR);
        int currentValue = TextUtils.isEmpty(yearMade)
                ? thisYear
                : Integer.parseInt(yearMade);
        int minValue = 1;
        int maxValue = thisYear;

        NumberPickerDialog d = NumberPickerDialog.newInstance(SHOW_YEAR, currentValue, minValue, maxValue);
        d.show(mFragmentManager, "NumberPickerDialog");
    }

    /**
     * The user's choice comes back to onDialogEvent under SET_CURRENCY.
     */
    protected void onShowSelectCurrencyDialog() {
        assertHasFragmentManager();
        SingleSelectionDialog d = SingleSelectionDialog.newInstance(R.string.currency_selector_title, R.string.currency_selector_subtitle, ItemAttributeCurrencyUtil.getCurrencyArray(getContext()));
        d.setDialogName(SET_CURRENCY);
        d.show(mFragmentManager, "SingleSelectionDialog");
    }

    /**
     * Starts the picker at the field's date when the text parses as MONTH_DAY_YEAR; empty or
     * unparsable text falls back to the picker's default start.
     */
    protected void onShowDateDialog(String calendarName, String dateVal) {
        assertHasFragmentManager();

        DatePickerDialog d;
        try {
            Date date =
                    DateTimeUtil.parse(
                            getContext(),
                            DateFormats.MONTH_DAY_YEAR,
                            dateVal);

            // Date.getYear counts years since 1900, hence the +1900, and getMonth is zero-based
            // and is passed through unchanged.
            d = DatePickerDialog.newInstance(calendarName, date.getYear() + 1900, date.getMonth(), date.getDate(), false);
        } catch (ParseException e) {
            d = DatePickerDialog.newInstance(calendarName, false);
        }

        d.show(mFragmentManager, "DatePickerDialog");
    }

    /**
     * Saves the code as the default currency, and only a successful save updates the prefixes; on
     * failure a toast is shown and the fields keep their previous currency.
     */
    protected void onUpdateCurrency(final String code) {
        if (mSettings == null)
            throw new IllegalStateException("Update currency needs settings, call setSettings() first!");

        mSettings.setPassword(null);
        mSettings.setDefaultCurrency(code);

        mSettings.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord result) {
                setCurrencyCode(code);
            }

            @Override
            public void onFailure(UpdateRecord fault) {

                new StringBuilder("ItemOptionalsView.UpdateCurrencyFail ")
                        .append(String.valueOf(fault.getResponse().getBody()));
                Toast.makeText(getContext(), R.string.error_default_message, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * The layout is inflated before binding because ButterKnife.bind and bind() need the child
     * views to exist. The FragmentManager is taken from the context only when it is a
     * BaseActivity; otherwise setFragmentManager must be called before any dialog opens.
     */
    private void init(AttributeSet attr) {
        Context context = getContext();
        inflate(context, R.layout.items_optional_properties, this);
        ButterKnife.bind(this);
        bind();

        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            mFragmentManager = activity.getSupportFragmentManager();
        }

        // Add formatters for currencies
        mCurrentValue.addTextChangedListener(createCurrencyFormatter(mCurrentValue));
        mPurchasePrice.addTextChangedListener(createCurrencyFormatter(mPurchasePrice));
        mCurrentValue.setOnFocusChangeListener(this);
        mPurchasePrice.setOnFocusChangeListener(this);
    }

    /**
     * Uses the US currency pattern for two decimals and a dot separator, with the symbol emptied
     * and grouping turned off, so 1234.5 formats as 1234.50 rather than $1,234.50.
     */
    private CurrencyFormatterTextWatcher createCurrencyFormatter(@NonNull EditText editText) {

        DecimalFormat fmt = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
        DecimalFormatSymbols unusualSymbols = fmt.getDecimalFormatSymbols();
        unusualSymbols.setCurrencySymbol(""); // Don't want the internal formatter to add any currency signs, we will do this
        fmt.setGroupingUsed(false);
        fmt.setDecimalFormatSymbols(unusualSymbols);

        return new CurrencyFormatterTextWatcher(editText, fmt, true);
    }

    /**
     * The code is recorded even when it is null, but the prefixes stay unchanged when the code is
     * null or has no known symbol. A focused price field is cleared, refocused, and the keyboard
     * is shown again after its prefix changes.
     */
    private void setCurrencyCode(String code) {
        mCurrencyCode = code;
        if (code == null)
            return;

        String currencySign = ItemAttributeCurrencyUtil.getCurrencySymbol(code);
        if (currencySign == null)
            return;

        mCurrencySign = currencySign;
        mPurchasePrice.setPrefix(currencySign);
        if (mPurchasePrice.hasFocus()) {
            mPurchasePrice.clearFocus();
            mPurchasePrice.requestFocus();
            upKeyboard(mPurchasePrice);
        }

        mCurrentValue.setPrefix(currencySign);
        if (mCurrentValue.hasFocus()) {
            mCurrentValue.clearFocus();
            mCurrentValue.requestFocus();
            upKeyboard(mCurrentValue);
        }
    }

    /**
     * The keyboard is shown only when the context is an Activity.
     */
    private void upKeyboard(EditText editText) {
        if (getContext() instanceof Activity) {
            KeyboardUtil.showKeyboard(getContext(), editText);
        }
    }

    /**
     * The year and date fields open their pickers on click, and setNotFocusable keeps them from
     * taking typed input.
     */
    private void bind() {
        mYearMade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowYearMadeDialog(mYearMade.getText().toString());
            }
        });

        mWarrantyDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowDateDialog(WARRANTY_DATE, mWarrantyDate.getText().toString());
            }
        });

        mPurchaseDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowDateDialog(PURCHASE_DATE, mPurchaseDate.getText().toString());
            }
        });

        // Pressing Enter in the author, purchase date or warranty number field opens the next
        // picker, as handled in mOnKeyListener.
        mAuthor.setOnKeyListener(mOnKeyListener);
        mPurchaseDate.setOnKeyListener(mOnKeyListener);
        mWarrantyNumber.setOnKeyListener(mOnKeyListener);

        setNotFocusable(new View[]{mYearMade, mWarrantyDate, mPurchaseDate});
    }

    private void setNotFocusable(View[] views) {

        for (View v : views) {
            v.setFocusable(false);
            v.setFocusableInTouchMode(false);
        }
    }

    /**
     * Handles only Enter on key-down; returning true consumes the key so no default action
     * follows, and all other keys pass through.
     */
    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (v == mAuthor) {
                    onShowYearMadeDialog(mYearMade.getText().toString());
                    return true;
                } else if (v == mPurchaseDate) {
                    onShowDateDialog(PURCHASE_DATE, mPurchaseDate.getText().toString());
                    return true;
                } else if (v == mWarrantyNumber) {
                    onShowDateDialog(WARRANTY_DATE, mWarrantyDate.getText().toString());
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Fills each mapped view from the map, skipping attributes with no view id and the
     * description; keys missing from the map leave the view as it is. A view id not found in this
     * layout throws IllegalStateException.
     */
    private void updateUI(Item item) {
        Map<String, String> attrs = item.getAttributes();

        for (ItemAttribute a : ItemAttribute.values()) {
            int viewId = a.getViewId();
            if (viewId == 0)
                continue;

            if (viewId == R.id.description)
                continue;

            View v = findViewById(viewId);
            if (v == null)
                throw new IllegalStateException(
                        String.format(
                                "Unable to find view id:%s for attribute:%s",
                                viewId,
                                a));

            String attrName = a.getName();
            ItemAttributeDataType adt = a.getType();
            if (v instanceof EditText)
                ((EditText) v).removeTextChangedListener(this);
            if (attrs.containsKey(attrName)) {
                String value = attrs.get(attrName);
                setViewValue(v, adt, value);
            }

            // The listener is added here instead of in init so that the initial setText calls
            // above do not trigger updateItem. It is removed first, so calling setItem again
            // keeps a single listener per field.
            if (v instanceof EditText)
                ((EditText) v).addTextChangedListener(this);
        }
    }

    /**
     * The mirror of updateUI: a null value from a view removes the key, so clearing a field
     * deletes the attribute instead of storing an empty string.
     */
    private void updateItem(Item item) {
        Map<String, String> attrs = item.getAttributes();

        for (ItemAttribute a : ItemAttribute.values()) {
            int viewId = a.getViewId();
            if (viewId == 0)
                continue;

            if (a == ItemAttribute.DESCRIPTION)
                continue;

            View v = findViewById(viewId);
            if (v == null)
                throw new IllegalStateException(
                        String.format(
                                "Unable to find view id:%s for attribute:%s",
                                viewId,
                                a));

            String value = getViewValue(v, a.getType());
            String attrName = a.getName();
            if (value != null)
                attrs.put(attrName, value);
            else
                attrs.remove(attrName);
        }
    }

    /**
     * Converts a view's text to its stored form, or returns null for empty or unusable input.
     */
    private String getViewValue(View v, ItemAttributeDataType adt) {
        TextView tv = (TextView) v;
        String text = tv.getText().toString();
        String value = null;
        switch (adt) {
            case ATTRIBUTE_STRING:
            case ATTRIBUTE_TEXT:
                if (!TextUtils.isEmpty(text))
                    value = text;
                break;
            case ATTRIBUTE_CURRENCY:
                String valueStr = ((PrefixEditText) v).getText().toString();

                BigDecimal bg = BigDecimalUtil.tryToBigDecimal(valueStr);
                // Zero, unparsable text or a bare currency sign count as no value. Otherwise the
                // value is stored as sign, amount and code, e.g. sign "$", text "12.50" and code
                // "USD" give "$12.50 USD".
                if (bg != null && bg.compareTo(BigDecimal.ZERO) != 0 && !valueStr.equals(mCurrencySign))
                    value = mCurrencySign + valueStr + " " + mCurrencyCode;
                break;
            case ATTRIBUTE_DATE:
                try {

                    Date d;

                    // Empty text yields null, which removes the attribute; unparsable text is
                    // printed as a stack trace and also yields null.
                    if (!text.isEmpty()) {

                        d = DateTimeUtil.parse(v.getContext(), DateFormats.MONTH_DAY_YEAR, text);
                        value = mDateFormatData.format(d);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
        return value;
    }

    /**
     * The reverse of getViewValue: turns a stored string into field text for each data type.
     */
    private void setViewValue(View v, ItemAttributeDataType attributeDataType, String value) {
        switch (attributeDataType) {
            case ATTRIBUTE_STRING:
            case ATTRIBUTE_TEXT:
                TextView tv = (TextView) v;
                tv.setText(value);
                break;
            case ATTRIBUTE_CURRENCY:
                String amountText;
                if (mCurrencyCode != null) {
                    // Only the current code is stripped and the sign stays, e.g. "$12.50 USD"
                    // becomes "$12.50" with code USD; a value stored with another code keeps that
                    // code, and with no code set the field is emptied.
                    amountText = value.replace(mCurrencyCode, "").trim();
                } else {
                    amountText = "";
                }
                tv = (TextView) v;
                tv.setText(amountText);
                break;
            case ATTRIBUTE_DATE:
                try {
                    // An empty or unparsable stored date leaves the field untouched.
                    if (!TextUtils.isEmpty(value)) {
                        Date d = mDateFormatData.parse(value);
                        String readableDateString =
                                DateTimeUtil.format(
                                        v.getContext(),
                                        DateFormats.MONTH_DAY_YEAR,
                                        d);

                        tv = (TextView) v;
                        tv.setText(readableDateString);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Called at the start of every dialog opener so that a missing manager fails with a clear
     * message.
     */
    private void assertHasFragmentManager() {
        if (mFragmentManager == null)
            throw new IllegalStateException("FragmentManager is not set, " +
                    "call setFragmentManager(...) before showing dialog!");
    }
}
