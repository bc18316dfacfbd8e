/*
 * Runs a search dialog pinned to the top of the screen, with two tabs for items and people, each a
 * recycler fragment made by the inner PagerAdapter. Tab positions are indexes into
 * TagSearchType.values(). Each edit of the search field posts a NewFilterEvent on the Bus for the
 * current tab. The tab fragments use this dialog as their listener: a result click posts a
 * positive DialogEvent carrying a SearchEventContext, then dismisses. The last tab is saved to
 * shared preferences and restored on the next open, and switching tabs clears the text.
 * onCreateView binds the views and loads prefs and tabToShow, which onViewCreated and the page
 * listener rely on.
 */
package com.valdato.snuppsdroid.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.adapter.SnuppdateTagSearchRecyclerAdapter.TagSearchType;
import com.valdato.snuppsdroid.event.DialogEvent;
import com.valdato.snuppsdroid.event.NewFilterEvent;
import com.valdato.snuppsdroid.fragment.SnuppdateSearchItemsRecyclerFragment;
import com.valdato.snuppsdroid.fragment.SnuppdateSearchUsersRecyclerFragment;
import com.valdato.snuppsdroid.infrastructure.ui.ValdatoTheme;
import com.valdato.snuppsdroid.listener.SnuppdateSearchListener;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.widget.ListIconItem;

import java.util.HashSet;

public class SnuppdatesSearchDialog extends ValdatoDialog implements ViewPager.OnPageChangeListener, SnuppdateSearchListener {

    @BindView(R.id.sliding_tabs)
    TabLayout tabs;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.search)
    EditText mEditText;

    /**
     * Set given to newInstance and passed on to both tab fragments; it lives only in this field,
     * not in the arguments.
     */
    private HashSet<Model> exclusions;

    private PagerAdapter pagerAdapter;

    /**
     * Page index restored from preferences in onCreateView and applied in onViewCreated.
     */
    private int tabToShow;

    private SharedPreferences prefs;

    public static SnuppdatesSearchDialog newInstance(HashSet<Model> exclusions) {

        SnuppdatesSearchDialog fragment = new SnuppdatesSearchDialog();
        fragment.exclusions = exclusions;

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is set up before any content is added, because Android only accepts
        // requestFeature before the content view is set.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resize mode shrinks the dialog for the soft keyboard, and top gravity keeps the search
        // field in place at the top.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);

        final View rootView = inflater.inflate(R.layout.dialog_snuppdates_search, container, false);
        rootView.setMinimumWidth(getDialogMinWidth());

        // Views are bound here because this class overrides onCreateView itself instead of
        // supplying content through onCreateContentView.
        ButterKnife.bind(this, rootView);

        prefs = ((ValdatoApplication) getActivity().getApplication()).getSharedPreferences("SNUPPDATE_SEARCH_DATA");

        // Falls back to the SEARCH_ITEMS position when no tab has been saved yet.
        tabToShow = prefs.getInt(
          "SNUPPDATE_SEARCH_LAST_TAB",
          TagSearchType.SEARCH_ITEMS.ordinal()
        );

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters the tab that is shown, which may differ from the one opened at start.
                onUpdateSearchExpression(TagSearchType.values()[viewPager.getCurrentItem()], editable.toString());
            }
        });

        return rootView;
    }

    @Override
    public void onListIconItemClick(ListIconItem item) {
        // A null or empty item title is replaced by the untitled string, so the event always
        // carries display text.
        String title = item.getTitle() == null || item.getTitle().equals("")
          ? getString(R.string.item_untitled_title)
          : item.getTitle();

        Bus.post(new DialogEvent(this, DialogInterface.BUTTON_POSITIVE, new SearchEventContext(
          title,
          item
        )));

        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();

        ValdatoTheme.applyTabLayoutTheme(tabs);

        // Must follow setupViewPager, since the page can only be selected once the adapter is set.
        // If this changes the page, onPageSelected runs and saves the same index again.
        viewPager.setCurrentItem(tabToShow);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A key event is present for hardware or enter-key presses: the keyboard is hidden
                // and the action consumed. IME actions with no event return false and get default
                // handling.
                if (event != null && getActivity() != null) {
                    KeyboardUtil.hideKeyboard(getActivity());
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Saves the newly selected tab so the next dialog opens on it.
        prefs.edit().putInt("SNUPPDATE_SEARCH_LAST_TAB", i)
          .apply();
        prefs.edit().apply();

        // Clear search bar when switching tabs
        if (mEditText.length() > 0) {
            // Clearing the text fires afterTextChanged, which posts an empty filter through the
            // text watcher.
            mEditText.setText("");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    private void setupViewPager() {
        // With only two pages, a limit of 1 keeps both tab fragments alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Creates one tab for each adapter page, titled by getPageTitle.
        tabs.setupWithViewPager(viewPager);

        // The tint listener below is added only on Lollipop and earlier; later versions return
        // here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) return;

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                UiUtil.setBackgroundTintColor(tab.getCustomView(), R.color.colorTint);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                UiUtil.setBackgroundTintColor(tab.getCustomView(), R.color.colorActionTranslucent);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void onUpdateSearchExpression(TagSearchType tagSearchType, String expression) {
        Bus.post(new NewFilterEvent(tagSearchType, expression));
    }

    /**
     * Payload of the positive DialogEvent: the display title and the clicked item.
     */
    public static class SearchEventContext {
        public final String selectedText;
        public final Model item;

        public SearchEventContext(String selectedText, Model item) {
            this.selectedText = selectedText;
            this.item = item;
        }
    }

    /**
     * Builds the tab fragments on demand. A position is turned into a TagSearchType via
     * values()[position], so with getCount of 2 the first two enum constants decide the tabs. Each
     * new fragment gets this dialog as its listener and the shared exclusions.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (TagSearchType.values()[position]) {
                case SEARCH_ITEMS:
                    fragment = SnuppdateSearchItemsRecyclerFragment.newInstance();
                    SnuppdateSearchItemsRecyclerFragment itemsFragment = (SnuppdateSearchItemsRecyclerFragment) fragment;
                    itemsFragment.setListener(SnuppdatesSearchDialog.this);
                    itemsFragment.setExclusions(exclusions);

                    break;
                case SEARCH_PEOPLE:
                    fragment = SnuppdateSearchUsersRecyclerFragment.newInstance();
                    SnuppdateSearchUsersRecyclerFragment usersFragment = (SnuppdateSearchUsersRecyclerFragment) fragment;
                    usersFragment.setListener(SnuppdatesSearchDialog.this);
                    usersFragment.setExclusions(exclusions);

                    break;
            }

            // Any enum constant other than the two search types gets an empty placeholder
            // Fragment, so null is never returned.
            if (fragment == null) {
                fragment = new Fragment();
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (TagSearchType.values()[position]) {
                case SEARCH_ITEMS:
                    return getResources().getString(R.string.title_stuff);
                case SEARCH_PEOPLE:
                    return getResources().getString(R.string.title_people);
            }

            // Positions matching neither search type get an empty title.
            return "";
        }
    }
}
