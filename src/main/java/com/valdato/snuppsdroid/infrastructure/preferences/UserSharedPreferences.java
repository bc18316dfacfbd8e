package com.valdato.snuppsdroid.infrastructure.preferences;

import android.content.Context;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.model.User;

/**
 * Preferences kept per user, so a second account on the device starts with its own. Without a
 * signed-in user the values go to a shared "anonymous" file.
 */
public class UserSharedPreferences extends AppSharedPreferences {

    public UserSharedPreferences(Context context, @Nullable User user) {
        super(context, ValdatoApplication.SHARED_PREFS_BASE + ".user."
                + (user == null || user.getUserId() == null ? "anonymous" : user.getUserId()));
    }
}
