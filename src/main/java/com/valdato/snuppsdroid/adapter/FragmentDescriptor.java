/*
 * Describes a fragment to create: its BaseModelFragment subclass, a title, an optional arguments
 * bundle and an optional id. The class, title and arguments are fixed at construction; only the id
 * can change afterwards.
 */
package com.valdato.snuppsdroid.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.fragment.BaseModelFragment;

public final class FragmentDescriptor {
    private final Class<? extends BaseModelFragment> fragmentClass;
    private final CharSequence title;
    @Nullable
    private final Bundle arguments;
    /**
     * Starts null and stays null until setId is called.
     */
    @Nullable
    private String id;

    public FragmentDescriptor(Class<? extends BaseModelFragment> fragmentClass, CharSequence title) {
        // Passes null arguments, so getArguments returns null for descriptors built this way.
        this(fragmentClass, title, null);
    }

    public FragmentDescriptor(Class<? extends BaseModelFragment> fragmentClass, CharSequence title, @Nullable Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.title = title;
        this.arguments = arguments;
    }

    public Class<? extends BaseModelFragment> getFragmentClass() {
        return fragmentClass;
    }

    public CharSequence getTitle() {
        return title;
    }

    @Nullable
    public Bundle getArguments() {
        return arguments;
    }

    @Nullable
    public String getId() {
        return id;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }
}
