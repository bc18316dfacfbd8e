package com.valdato.snuppsdroid.presentation.search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.LogUtil;

/**
 * The type of the search.
 */
public enum SearchType {
    /**
     * Global search for all categories.
     */
    ALL(0, GeneralSearchFragment.class),
    /**
     * Only people should be searched.
     */
    PEOPLE(R.string.title_people, SearchUsersFragment.class),
    /**
     * Only items should be searched.
     */
    ITEMS(R.string.items_title, SearchItemsFragment.class),
    /**
     * Only shelves should be searched.
     */
    SHELVES(R.string.shelves_title, SearchShelvesFragment.class),
    /**
     * Only group posts should be searched.
     */
    POSTS(R.string.group_posts_title, SearchPostsFragment.class),
    MY_STUFF(R.string.title_my_stuff, SearchMyStuffFragment.class),
    SNUPPDATES(R.string.snuppdates_title, SearchSnuppdatesFragment.class),
    GROUPS(R.string.groups_title, SearchGroupsFragment.class),

    /**
     * Group types reuse the same fragment classes as the global ones; group scope comes only from
     * the group id in the arguments.
     */
    GROUP_ALL(0, GeneralSearchFragment.class),
    GROUP_ITEMS(R.string.items_title, SearchItemsFragment.class),
    GROUP_SHELVES(R.string.shelves_title, SearchShelvesFragment.class),
    GROUP_SNUPPDATES(R.string.snuppdates_title, SearchSnuppdatesFragment.class),
    GROUP_POSTS(R.string.group_posts_title, SearchPostsFragment.class),
    /**
     * Classes are shared between types, so the class alone, as used for tags and tab events,
     * cannot tell a global type from its group twin.
     */
    GROUP_PEOPLE(R.string.title_people, SearchUsersFragment.class);

    @StringRes
    private final int titleResourceId;
    @NonNull
    private final Class<? extends Fragment> searchFragment;

    /**
     * Instantiates a new instance of SearchType enum.
     *
     * @param titleResourceId The title's resource id of the type
     * @param searchFragment  The class of the search fragment subclass
     */
    SearchType(@StringRes final int titleResourceId, @NonNull final Class<? extends Fragment> searchFragment) {
        this.titleResourceId = titleResourceId;
        this.searchFragment = searchFragment;
    }

    /**
     * Returns the title's resource id of the type.
     *
     * @return The title's resource id
     */
    public final int getTitleResourceId() {
        return this.titleResourceId;
    }

    /**
     * Returns the class of the search fragment subclass of this type.
     *
     * @return The class
     */
    @NonNull
    public final Class<? extends Fragment> getSearchFragment() {
        return this.searchFragment;
    }

    /**
     * Instantiates the search fragment for the type.
     *
     * @param fragmentManager The fragment manager, to find an already instantiated fragment of the same type
     * @param arguments       The arguments for the instantiated (not reused) fragment
     * @return A concrete subclass instance of the search fragment
     */
    @Nullable
    public final Fragment createInstance(@NonNull final FragmentManager fragmentManager, @Nullable final Bundle arguments) {
        final Class<? extends Fragment> clazz = this.searchFragment;
        final String className = clazz.getName();
        // Fragments are found by class name, so two types with the same class share one instance.
        final Fragment existingFragment = fragmentManager.findFragmentByTag(className);

        if (existingFragment != null) {
            // A reused fragment keeps its old arguments; the arguments passed in are ignored.
            return existingFragment;
        }

        Fragment fragment = null;

        try {
            // Needs a public no-argument constructor; if creation fails the error is logged and
            // null is returned.
            fragment = clazz.newInstance();

            final Bundle existingArguments = fragment.getArguments();
            final Bundle safeArguments = arguments == null
                    ? new Bundle()
                    : new Bundle(arguments);
            if (existingArguments == null) {
                fragment.setArguments(safeArguments);
            } else {
                // Arguments already set are merged with the new keys, and new keys win over old
                // ones of the same name.
                existingArguments.putAll(safeArguments);
            }
        } catch (final InstantiationException e) {
            LogUtil.error(e, "Unable to instantiate search fragment '%s'.", className);
        } catch (final IllegalAccessException e) {
            LogUtil.error(e, "Unable to instantiate search fragment '%s'.", className);
        }

        return fragment;
    }
}
