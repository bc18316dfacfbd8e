/*
 * A date picker dialog built on ValdatoDialog that keeps its initial date, display mode and
 * optional min and max bounds in the fragment arguments, so they are read back when the view is
 * created. newInstance fills the arguments; setMinDate and setMaxdate need those arguments to
 * exist and only affect the picker if called before onCreateView reads them. onCreateView binds
 * the DatePicker and applies the bounds, the display mode and the date. When the positive button
 * is pressed, onCreateEvent attaches the picker's current date to the event as a DateResult, and
 * the negative button is labelled with the clear action.
 */
package com.valdato.snuppsdroid.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.event.DialogEvent;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.text.DateFormats;

import java.util.Calendar;

public class DatePickerDialog extends ValdatoDialog
{

    /**
     * The argument keys under which the settings are stored.
     */
    private static final String SHOW_CALENDAR = "SHOW_CALENDAR";
    private static final String YEAR = "YEAR";
    private static final String MONTH = "MONTH";
    private static final String DAY = "DAY";
    private static final String MIN_DATE = "MIN_DATE";
    private static final String MAX_DATE = "MAX_DATE";

    @BindView(R.id.date_picker)
    DatePicker mDatePickerDialog;

    /**
     * Zero means no limit. The setters store these values in the arguments, and onCreateView reads
     * them back, so they are recreated with the fragment.
     */
    private long minDate = 0;
    private long maxDate = 0;

    public static DatePickerDialog newInstance(final String title,
                                               final boolean isCalendarViewShown)
    {
        // Without an explicit date, the picker opens on the current day.
        final Calendar calendar = Calendar.getInstance();
        return newInstance(title,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                isCalendarViewShown);
    }

    public static DatePickerDialog newInstance(final String title,
                                               final int year,
                                               final int month,
                                               final int day,
                                               boolean isCalendarViewShown)
    {
        Bundle arg = new Bundle();
        arg.putInt(YEAR, year);
        // The month is zero-based, as Calendar and DatePicker use it, so January is 0.
        arg.putInt(MONTH, month);
        arg.putInt(DAY, day);
        arg.putBoolean(SHOW_CALENDAR, isCalendarViewShown);
        addName(arg, title);

        DatePickerDialog dialog = new DatePickerDialog();
        dialog.setArguments(arg);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        // The feature must be requested before the view is added to the dialog window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_date_picker,
                container,
                false);

        // Binding has to come first, because mDatePickerDialog is used just below.
        ButterKnife.bind(this, view);
        buttonViewStub = new ButtonViewStub(view);
        initTitle();
        onInitButtonTitles();
        // getLong returns 0 for a missing key, so without a call to setMinDate or setMaxdate
        // neither bound is applied.
        minDate = getArguments().getLong(MIN_DATE);
        maxDate = getArguments().getLong(MAX_DATE);
        if(minDate != 0)
        {
            mDatePickerDialog.setMinDate(minDate);
        }

        if(maxDate != 0)
        {
            mDatePickerDialog.setMaxDate(maxDate);
        }

        // Spinners and the calendar view are shown as alternatives, never both.
        mDatePickerDialog.setSpinnersShown(!isCalendarVisible());
        mDatePickerDialog.setCalendarViewShown(isCalendarVisible());
        mDatePickerDialog.updateDate(getYear(), getMonths(), getDay());

        return view;
    }

    public int getYear()
    {
        return getArguments().getInt(YEAR);
    }

    public int getMonths()
    {
        return getArguments().getInt(MONTH);
    }

    public int getDay()
    {
        return getArguments().getInt(DAY);
    }

    public boolean isCalendarVisible()
    {
        return getArguments().getBoolean(SHOW_CALENDAR);
    }

    public void setMinDate(long date)
    {
        // Works only after newInstance has set the arguments; a bound stored after the view exists
        // does not reach the picker.
        getArguments().putLong(MIN_DATE, date);
    }

    public void setMaxdate(long date)
    {
        getArguments().putLong(MAX_DATE, date);
    }

    @Override
    protected DialogEvent onCreateEvent(int which)
    {
        DialogEvent event = super.onCreateEvent(which);
        // Only the positive button carries a date; the other buttons pass the superclass event
        // unchanged.
        if(DialogInterface.BUTTON_POSITIVE == which)
        {
            // DatePicker's getMonth is zero-based, so DateResult.month is too.
            event.setContext(new DateResult(mDatePickerDialog.getYear(),
                    mDatePickerDialog.getMonth(),
                    mDatePickerDialog.getDayOfMonth()));
        }
        return event;
    }

    @Nullable
    @Override
    protected String getNegativeButtonTitle()
    {
        return getResources().getString(R.string.action_clear);
    }

    public static class DateResult
    {
        public final int year;
        public final int month;
        public final int day;

        public DateResult(final int _year, final int _month, final int _dayOfMonth)
        {
            year = _year;
            month = _month;
            day = _dayOfMonth;
        }

        @Override
        public String toString()
        {
            // The month is printed zero-based and unpadded, so March shows as 2.
            return String.format("%s-%s-%s", year, month, day);
        }

        public String toString(Context context, DateFormats format)
        {
            if(context != null)
            {
                // Calendar.set changes only year, month and day, so the time of day stays at the
                // moment the Calendar was created.
                Calendar calendar = Calendar.getInstance(LocaleUtil.getDefaultLocale(context));
                calendar.set(year, month, day);
                return DateTimeUtil.format(context, format, calendar.getTimeInMillis());
            }
            else
            {
                // A null context falls back to the plain numeric form.
                return toString();
            }
        }
    }
}
