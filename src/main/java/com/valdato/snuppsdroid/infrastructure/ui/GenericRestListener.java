/*
 * RestListener that shows a fragment toast on failure when a fragment was given and is still
 * reachable, and otherwise logs an error. Holding the fragment in a WeakReference means the
 * listener does not keep it from being collected. The constructors chain down to the
 * three-argument one, filling in a default error string resource and a success message that names
 * the fragment class. onSuccess does nothing.
 */
package com.valdato.snuppsdroid.infrastructure.ui;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Generic Rest Listener.
 */
public class GenericRestListener implements RestListener {

    /**
     * Null when the listener is built without a fragment; get() can also return null once the
     * fragment is collected, and onFailure checks both cases.
     */
    private final WeakReference<BaseFragment> fragmentReference;
    private final String successMessage;
    @StringRes private final int errorResId;

    public GenericRestListener() {
        this(null);
    }

    public GenericRestListener(@Nullable BaseFragment baseFragment) {
        this(baseFragment, R.string.error_default_message);
    }

    public GenericRestListener(@Nullable BaseFragment baseFragment, @StringRes int errorResId) {
        // The success message embeds the fragment's fully qualified class name and is formatted
        // with Locale.US; without a fragment, a generic sentence is used instead.
        this(baseFragment,
                errorResId,
                baseFragment != null ? String.format(Locale.US,
                        "Requested operation completed successfully on \"%s\".",
                        baseFragment.getClass().getName()) : "Requested operation completed successfully.");
    }

    public GenericRestListener(@Nullable BaseFragment baseFragment, @StringRes int errorResId, String successMessage) {
        fragmentReference = baseFragment != null ? new WeakReference<>(baseFragment) : null;
        this.successMessage = successMessage;
        this.errorResId = errorResId;
    }

    @Override
    public void onFailure(UpdateRecord updateRecord) {
        // Reads the reference once into a local, so the null check and the toast use the same
        // fragment instance.
        BaseFragment baseFragment = fragmentReference != null ? fragmentReference.get() : null;
        if (baseFragment != null) {
            baseFragment.showToast(errorResId);
        } else {
            LogUtil.error("Oops! Something went wrong.");
        }
    }

    @Override
    public void onSuccess(UpdateRecord update) {
    }

}
