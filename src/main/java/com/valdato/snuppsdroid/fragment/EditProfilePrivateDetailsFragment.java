/*
 * Edits the private parts of the signed-in user's profile: country, postcode, gender and birth
 * date. On view creation it builds a sorted list of country display names alongside a parallel
 * list of Locale country codes, then shows the model's stored values, turning the stored
 * birth-date string into a month-day-year display text. Country and gender are picked in
 * single-choice dialogs, and the birth date in a picker whose result arrives as a bus event while
 * the fragment is resumed. Nothing is saved here: on back, the view values are converted and
 * written into the model before the base class handles the press.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.dialog.DatePickerDialog;
import com.valdato.snuppsdroid.event.DialogEvent;
import com.valdato.snuppsdroid.model.Gender;
import com.valdato.snuppsdroid.model.Profile;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.text.DateFormats;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditProfilePrivateDetailsFragment extends BaseModelFragment<Profile> {
    /**
     * Dialog name used both to open the birthday picker and to recognise its result in
     * onDialogEvent.
     */
    private static final String DATE_OF_BIRTH = "DateOfBirth";

    @BindView(R.id.edit_gender_box)
    LinearLayout editGenderBox;
    @BindView(R.id.gender_text)
    TextView genderText;
    @BindView(R.id.country_name)
    TextView countryName;
    @BindView(R.id.edit_country_box)
    LinearLayout editCountryBox;
    @BindView(R.id.edit_postcode_box)
    LinearLayout editPostcodeBox;
    @BindView(R.id.edit_birthday_box)
    LinearLayout editBirthdayBox;
    @BindView(R.id.edit_birthday_text)
    TextView editBirthdayText;
    @BindView(R.id.post_code_title)
    TextView postCodeTitle;
    @BindView(R.id.post_code_text)
    EditText postCodeText;

    /**
     * countries holds display names and mCountriesCodes the matching Locale country codes at the
     * same index; fillCountries appends to both together, and every lookup between name and code
     * relies on that alignment.
     */
    private final ArrayList<String> countries = new ArrayList<>();
    private List<String> mCountriesCodes = new ArrayList<>();
    private List<String> mGenders = new ArrayList<>();
    /**
     * Parses and formats the stored birth-date strings; the fixed locale keeps this conversion
     * independent of the device locale.
     */
    private SimpleDateFormat mDateFormatData = new SimpleDateFormat(DateFormats.ISO_DATE.getValue(),
            Locale.UK);
    /**
     * Starts as NONE and changes only through setGender; onBackPressed writes it into the model.
     */
    @NonNull
    private Gender selectedGender = Gender.NONE;

    private Unbinder unbinder;

    public static EditProfilePrivateDetailsFragment newInstance(final Intent intent) {
        final EditProfilePrivateDetailsFragment instance = new EditProfilePrivateDetailsFragment();
        instance.setArguments(intent.getExtras());
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The model must be set here, because onViewCreated reads it to fill the fields.
        setModel(User.getMe().getProfile());
        return inflater.inflate(R.layout.fragment_edit_profile_private_details, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // The country lists have to be filled before setCountryLocale, which looks the stored code
        // up in them.
        fillCountries();

        postCodeText.setText(model.getPostcode());
        setCountryLocale(model.getCountryCode());

        setBirthdate(model.getBirthDate());
        setGender(model.getGender());
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus registration lasts only from onResume to onPause, so picker results posted while
        // the fragment is paused are not received.
        Bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Converts the view state back into model values: a country text that is not in the list
        // becomes "", and an empty or unparsable birthday becomes "".
        model.setCountryCode(getCountryCodeFromView());
        model.setPostcode(postCodeText.getText().toString());
        model.setGender(selectedGender);
        model.setBirthDate(getBirthdateFromView());

        return super.onBackPressed();
    }

    /**
     * Receives the date confirmed in the birthday picker dialog.
     *
     * @param event The dialog event
     */
    @Subscribe
    public void onDialogEvent(DialogEvent event) {
        // Events from other dialogs and non-positive buttons are ignored; for the birthday picker
        // the event's context is the DateResult, shown in the same month-day-year format that
        // getBirthdateFromView later parses.
        if (event.getDialog().getDialogName().equals(DATE_OF_BIRTH) &&
                event.getButton() == DialogInterface.BUTTON_POSITIVE) {
            DatePickerDialog.DateResult dateResult = (DatePickerDialog.DateResult) event.getContext();
            editBirthdayText.setText(dateResult.toString(getContext(), DateFormats.MONTH_DAY_YEAR));
        }
    }

    @OnClick({R.id.edit_birthday_box, R.id.edit_birthday_text})
    public void onBirthdayClick() {
        // Passes the shown birthday text, or "" when it is blank, so the picker opens on the
        // displayed date.
        onShowDateDialog(DATE_OF_BIRTH,
                editBirthdayText.getText()
                        .toString() != null && !editBirthdayText.getText()
                        .toString()
                        .isEmpty() ? editBirthdayText.getText().toString() : "");
    }

    @OnClick({R.id.edit_gender_box, R.id.gender_text})
    public void onGenderClick() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        // The dialog's item index is treated as a Gender ordinal in both directions, so the
        // display texts must be listed in Gender.values() order.
        final int checkedGender = selectedGender.ordinal();
        builder.title(R.string.user_profile_gender_title)
                .items(Gender.getDisplayTexts(context))
                .itemsCallbackSingleChoice(checkedGender, (dialog, view, which, text) -> true)
                .positiveText(R.string.action_ok)
                .negativeText(R.string.action_cancel)
                .onPositive((dialog, which) -> setGender(
                        Gender.values()[dialog.getSelectedIndex()]))
                .onNegative((dialog, which) -> dialog.dismiss())

                .build()
                .show();
    }

    @OnClick({R.id.country_name,
            R.id.edit_country_box})
    public void onCountryClick() {
        // -1 means nothing is preselected, which happens when the shown name is not in the list.
        final int preselectedIndex = countries.contains(countryName.getText()
                                                                .toString()) ? countries.indexOf(
                countryName.getText().toString()) : -1;
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.title_country)
                .items(countries.toArray(new String[countries.size()]))
                .itemsCallbackSingleChoice(preselectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(final MaterialDialog dialog,
                                               final View itemView,
                                               final int which,
                                               final CharSequence text) {
                        // US and CA get the zip-code title and every other country the postcode
                        // title; this runs on each selection before OK or Cancel, so the title can
                        // change even when the dialog is cancelled.
                        if (which != -1) {
                            //US: United States
                            //CA: Canada
                            final int resId = !mCountriesCodes.get(which)
                                    .equals("US") && !mCountriesCodes.get(which)
                                    .equals("CA") ? R.string.user_profile_postcode_title
                                            : R.string.user_profile_zip_code_title;
                            final String pcDefTitle = getString(resId);
                            postCodeTitle.setText(pcDefTitle);
                        }
                        return true;
                    }
                })
                .positiveText(R.string.action_ok)
                .negativeText(R.string.action_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(final MaterialDialog dialog) {
                        super.onPositive(dialog);
                        int checked = dialog.getSelectedIndex();
                        // An index of -1 means nothing was chosen, so the shown country stays as
                        // it was.
                        if (-1 == checked) {
                            return;
                        }
                        if (null != countries.get(checked)) {
                            countryName.setText(countries.get(checked));
                        }
                    }

                    @Override
                    public void onNegative(final MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.title_private_details);
    }

    @Override
    protected void refreshModel() {
        // do nothing
    }

    private void onShowDateDialog(String name, String dateText) {
        // Latest selectable birth date is 13 years ago
        final Date currentTime = new Date();
        // Date.getYear counts years from 1900; subtracting 13 keeps the month and day and marks
        // the latest birth date the picker allows.
        currentTime.setYear(currentTime.getYear() - 13);

        DatePickerDialog datePickerDialog;
        try {
            // An empty text opens the picker on the latest allowed date; otherwise the shown text
            // is parsed in the display format, and 1900 is added back to the year for the picker.
            final Date convertedDate = dateText.isEmpty() ? currentTime : DateTimeUtil.parse(
                    getContext(),
                    DateFormats.MONTH_DAY_YEAR,
                    dateText);
            datePickerDialog = DatePickerDialog.newInstance(name,
                    1900 + convertedDate.getYear(),
                    convertedDate.getMonth(),
                    convertedDate.getDate(),
                    false);
        } catch (ParseException e) {
            // If the shown text cannot be parsed, the picker opens with its own default date.
            datePickerDialog = DatePickerDialog.newInstance(name, false);
        }
        // The maximum date is applied in both branches.
        datePickerDialog.setMaxdate(currentTime.getTime());
        datePickerDialog.show(getActivity().getSupportFragmentManager(), "DatePickerDialog");
    }

    private void fillCountries() {
        // Arrays.asList wraps the locale array, so sorting by display country orders it in place;
        // sorting before de-duplicating keeps the country list alphabetical.
        final List<Locale> locales = Arrays.asList(Locale.getAvailableLocales());
        Collections.sort(locales, new Comparator<Locale>() {
            @Override
            public int compare(final Locale o1, final Locale o2) {
                return o1.getDisplayCountry().compareTo(o2.getDisplayCountry());
            }
        });

        for (Locale locale : locales) {
            final String country = locale.getDisplayCountry();
            // Locales without a country have an empty display country and are skipped; when
            // several locales share one display country, only the first in sorted order supplies
            // its code.
            if (country.length() > 0 && !countries.contains(country)) {
                mCountriesCodes.add(locale.getCountry());
                countries.add(country);
            }
        }
    }

    private String getCountryCodeFromView() {
        // Returns "" when the shown text is not a known country name, for example when no country
        // was ever set.
        int pos = countries.indexOf(countryName.getText().toString());
        if (pos == -1) {
            return "";
        } else {
            return mCountriesCodes.get(pos);
        }
    }

    private void setCountryLocale(String countryName) {
        // Finds the stored code in mCountriesCodes and shows the name at the same index; a null or
        // unknown code leaves the text view unchanged.
        final int selected = countryName == null ? -1 : mCountriesCodes.indexOf(countryName);
        if (selected != -1 && countries.get(selected) != null
                && !countries.get(selected)
                .equals("")) {
            this.countryName.setText(countries.get(selected));
        }
    }

    private void setGender(@NonNull Gender gender) {
        this.selectedGender = gender;
        // NONE clears the text and shows its display text as a hint instead, so the field reads as
        // empty.
        if (gender == Gender.NONE) {
            genderText.setText("");
            genderText.setHint(gender.getDisplayTextResId());
        } else {
            genderText.setText(gender.getDisplayTextResId());
        }
    }

    private void setBirthdate(String birthdate) {
        // A missing birth date leaves the text view as it is; an unparsable one is logged and also
        // leaves it unchanged.
        if (birthdate == null || birthdate.isEmpty()) {
            return;
        }

        try {
            // Set the date with the new format
            Context context = editBirthdayBox.getContext();
            // Parses the stored format, then formats for display in the context's month-day-year
            // form.
            Date bdDate = mDateFormatData.parse(birthdate);
            editBirthdayText.setText(DateTimeUtil.format(context,
                    DateFormats.MONTH_DAY_YEAR,
                    bdDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private String getBirthdateFromView() {
        final String birthdateText = editBirthdayText.getText().toString();

        // An empty birthday is returned as "", which onBackPressed stores in the model.
        if (birthdateText.isEmpty()) {
            return "";
        }

        try {
            // Set the date with the new format
            Date convertedDate = DateTimeUtil.parse(editBirthdayBox.getContext(),
                    DateFormats.MONTH_DAY_YEAR,
                    editBirthdayText.getText().toString());
            // Converts the shown month-day-year text back to the stored format; a parse failure is
            // logged and falls through to "".
            return mDateFormatData.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }
}
