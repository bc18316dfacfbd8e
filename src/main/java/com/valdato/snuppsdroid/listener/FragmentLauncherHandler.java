/*
 * Shows a Fragment through four overloads, which differ in whether a container id, back-stack
 * flag, animation flag and LauncherAnimationStrategy are given.
 */
package com.valdato.snuppsdroid.listener;

import androidx.fragment.app.Fragment;

import com.valdato.snuppsdroid.transitions.LauncherAnimationStrategy;

import org.jetbrains.annotations.NotNull;

public abstract interface FragmentLauncherHandler {
    void openFragment(Fragment fragment, int containerId, String tag, boolean addToBackStack, boolean animate);

    void openFragment(Fragment fragment, int containerId, String tag, boolean addToBackStack, boolean animate, LauncherAnimationStrategy strategy);

    /**
     * Shortest form: only the fragment and its tag, both marked NotNull.
     */
    void openFragment(@NotNull Fragment fragment, @NotNull String tag);

    void openFragment(@NotNull Fragment fragment, @NotNull String tag, LauncherAnimationStrategy strategy);
}
