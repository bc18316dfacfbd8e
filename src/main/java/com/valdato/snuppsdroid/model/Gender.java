/*
 * Lists the gender choices for a user profile, each pairing the value sent to the server with a
 * string resource for its label. getDisplayTexts builds the labels in declaration order so a
 * picker position maps back to Gender.values() at the same index.
 */
package com.valdato.snuppsdroid.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.R;

public enum Gender {
    /**
     * NONE has no server value, so getValue returns null for it and it shows the empty hint label.
     */
    NONE(null, R.string.user_profile_edit_gender_empty_hint),
    MALE("MALE", R.string.user_profile_edit_gender_male_title),
    FEMALE("FEMALE", R.string.user_profile_edit_gender_female_title),
    OTHER("OTHER", R.string.user_profile_edit_gender_other_title),
    DECLINED("DECLINED", R.string.user_profile_edit_gender_declined_title);

    @Nullable
    private final String value;
    @StringRes
    private final int displayTextResId;

    Gender(@Nullable String value, int displayTextResId) {
        this.value = value;
        this.displayTextResId = displayTextResId;
    }

    public static CharSequence[] getDisplayTexts(Context context) {
        // Without a context no labels can be resolved, so an empty array is returned.
        if (context == null) {
            return new CharSequence[0];
        }
        Gender[] genders = Gender.values();
        CharSequence[] displayTexts = new CharSequence[genders.length];
        for (int i = 0; i < genders.length; i++) {
            // Index i holds the label of values()[i]; NONE's label is at index 0.
            displayTexts[i] = genders[i].getDisplayText(context);
        }
        return displayTexts;
    }

    @Nullable
    public final String getValue() {
        return value;
    }

    public final int getDisplayTextResId() {
        return displayTextResId;
    }

    public final CharSequence getDisplayText(@NonNull Context context) {
        // Resolves the label through the given context, so it follows that context's locale.
        return context.getString(getDisplayTextResId());
    }
}
