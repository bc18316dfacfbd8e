package com.valdato.snuppsdroid.util;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment creation through a fragment manager's FragmentFactory. Not to be confused with the
 * Kotlin navigation helpers in presentation.extension.FragmentManagerUtil.
 */
public final class FragmentManagerUtil {

    private FragmentManagerUtil() {
    }

    /**
     * Creates the fragment with the manager's FragmentFactory, the same way the manager recreates
     * it after a configuration change, and sets the arguments (which may be null).
     */
    @NonNull
    public static <T extends Fragment> T createInstance(@NonNull FragmentManager fragmentManager,
                                                        @NonNull Class<T> fragmentClass,
                                                        @Nullable Bundle arguments) {
        ClassLoader classLoader = fragmentClass.getClassLoader();
        @SuppressWarnings("unchecked")
        T fragment = (T) fragmentManager.getFragmentFactory().instantiate(classLoader, fragmentClass.getName());
        fragment.setArguments(arguments);
        return fragment;
    }
}
