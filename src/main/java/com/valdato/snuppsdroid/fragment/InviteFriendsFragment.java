/*
 * Hosts the invite-friends screen: a four-page ViewPager, tied to a TabLayout, whose pages in
 * order are friend search, Facebook, Twitter and contacts. ButterKnife binds the views in
 * onCreateView, and onViewCreated then wires the adapter, the tab theming and the page listener.
 * Each page selection goes through onItemSelected, which tracks the screen and sets the title. An
 * app-bar offset listener, registered only between onResume and onPause, raises the bar's
 * elevation once it is fully collapsed. A FragmentTracker is attached once per fragment instance
 * for analytics.
 */
package com.valdato.snuppsdroid.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.tracker.ExtendedFragmentStatePagerAdapter;
import com.valdato.snuppsdroid.analytics.tracker.FragmentTracker;
import com.valdato.snuppsdroid.infrastructure.ui.ValdatoTheme;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.UiUtil;

/**
 * A fragment to present users options to invite friends
 */

public class InviteFriendsFragment extends BaseFragment
        implements
        AppBarLayout.OnOffsetChangedListener {

    /**
     * Set in onCreateView and released in onDestroyView, so it only holds bindings while the view
     * exists.
     */
    private Unbinder unbinder;
    private InvitePagerAdapter pagerAdapter;

    // region injections
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;

    // endregion

    public static InviteFriendsFragment newInstance() {
        // No arguments are needed, because every page is built by the adapter.
        return new InviteFriendsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_invite, container, false);
        // Must run before onViewCreated, which uses the bound appbar, viewpager and slidingTabs
        // fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // With four pages, a limit of 3 covers every other page from any position, so once all
        // pages are created none is destroyed when swiping.
        viewpager.setOffscreenPageLimit(3);
        pagerAdapter = new InvitePagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        // Tabs are created from the adapter, so their number and order follow getCount and
        // getItem.
        slidingTabs.setupWithViewPager(viewpager);
        // Special tabs setup for devices up to and including Lollipop
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            // Only on API 21 and below: the selected tab's custom view is tinted by hand here.
            // Each tab must have a custom view, or the findViewById calls below would throw.
            slidingTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                              @Override
                              public void onTabSelected(TabLayout.Tab tab) {
                                  View parent = tab.getCustomView();
                                  // Tabs are organized by the order they are displayed on the screen left to right. Each tab goes through 2 different states (selected and unselected).
                                  int[] tabTintColor = new int[]{ // Adding new tabs? don't forget to update this as needed. Array length is number of tabs, color wise these are the colors to be set at selected state
                                          R.color.colorTint
                                          , R.color.colorFacebook
                                          , R.color.colorTwitter
                                          , R.color.colorContact
                                  };

                                  // Indexes the colour array by tab position. Positions 0 to 3
                                  // match the four pages, so a fifth page would overflow this
                                  // array.
                                  UiUtil.setBackgroundTintColor(parent, tabTintColor[tab.getPosition()]);
                                  ImageView tabIcon = (ImageView) parent.findViewById(android.R.id.icon);
                                  if (tabIcon != null) {
                                      // Only tints the icon when the custom view contains
                                      // android.R.id.icon.
                                      UiUtil.setImageViewTintColor(tabIcon, R.color.colorTitleSecondary);
                                  }
                              }

                              @Override
                              public void onTabUnselected(TabLayout.Tab tab) {
                                  View parent = tab.getCustomView();
                                  // Reverts an unselected tab to the translucent background and
                                  // the action icon colour.
                                  UiUtil.setBackgroundTintColor(parent, R.color.colorActionTranslucent);
                                  ImageView tabIcon = (ImageView) parent.findViewById(android.R.id.icon);
                                  if (tabIcon != null) {
                                      UiUtil.setImageViewTintColor(tabIcon, R.color.colorAction);
                                  }
                              }

                              @Override
                              public void onTabReselected(TabLayout.Tab tab) {

                              }
                          }
            );
        }

        // Simplistic import and setup of tabs via tab layout, item layout should be configured via XML
        ValdatoTheme.applyTabLayoutThemeWithIcons(slidingTabs, new int[]
                        {R.color.tab_background_color_selector
                                , R.color.color_facebook_selectable_selector
                                , R.color.color_twitter_selectable_selector
                                , R.color.color_contact_selectable_selector
                        }
                , new int[]
                        {R.drawable.icon_accessory_search_invite
                                , R.drawable.icon_accessory_facebook_invite
                                , R.drawable.icon_accessory_twitter_invite
                                , R.drawable.icon_accessory_contacts_invite
                        }
        );


        // Reacts only to a settled page selection and ignores scroll progress.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                              @Override
                                              public void onPageScrolled(int position,
                                                                         float positionOffset,
                                                                         int positionOffsetPixels) {

                                              }

                                              @Override
                                              public void onPageSelected(int position) {
                                                  onItemSelected(position);
                                                  // Hides any keyboard opened on the previous page, so
                                                  // it does not stay open over the next one.
                                                  KeyboardUtil.hideKeyboard(getActivity());
                                              }

                                              @Override
                                              public void onPageScrollStateChanged(int state) {

                                              }
                                          }
        );

        // Selecting item 0 while the pager is already at 0 does not fire onPageSelected, so the
        // next line sets the initial title and tracking directly.
        viewpager.setCurrentItem(0);
        onItemSelected(0);

        // Runs after every view creation, but enableAnalytics only attaches its tracker the first
        // time.
        enableAnalytics();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the fragment only listens while resumed and is
        // never added twice.
        appbar.addOnOffsetChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings once the view is gone, so the fields no longer point at
        // destroyed views.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        appbar.removeOnOffsetChangedListener(this);
    }

    // region AppBarLayout.OnOffsetChangedListener
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // setElevation exists only from API 21, so on older devices the bar keeps its default
        // look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The bar counts as collapsed when the offset's magnitude equals the total scroll
            // range. For example, with a range of 168 an offset of -168 gives 0 and 2dp of
            // elevation, while -100 gives 68 and no elevation.
            appBarLayout.setElevation(
                    (Math.abs(offset) - appBarLayout.getTotalScrollRange() == 0) ?
                            getResources().getDimensionPixelSize(R.dimen.elevation_2dp)
                            : 0);
        }
    }

    // endregion

    @Override
    protected CharSequence getFragmentTitle() {
        // No fixed title is returned, because onItemSelected sets the title for each page.
        return null;
    }

    /**
     * Case numbers follow the adapter's page order. A position outside 0 to 3 changes neither the
     * title nor the tracking.
     */
    private void onItemSelected(int position) {
        switch (position) {
            case 0:
                EventUtil.trackScreen(getContext(), "Find and Invite Friends");
                setFragmentTitle(getString(R.string.friends_invite_friends_title));
                break;
            case 1:
                EventUtil.trackScreen(getContext(), "Facebook Friends");
                setFragmentTitle(getString(R.string.facebook_friends_title));
                break;
            case 2:
                EventUtil.trackScreen(getContext(), "Twitter Friends");
                setFragmentTitle(getString(R.string.twitter_friends_title));
                break;
            case 3:
                EventUtil.trackScreen(getContext(), "Contacts");
                setFragmentTitle(getString(R.string.friends_invite_contacts_title));
                break;
        }
    }

    /**
     * Stays null until enableAnalytics runs, and also serves as its once-only guard.
     */
    private FragmentTracker fragmentTracker;

    private void enableAnalytics() {
        // Returns early when a tracker already exists, so a re-created view does not register a
        // second lifecycle listener.
        if (fragmentTracker != null) {
            //no-op
            return;
        }
        // The descriptor combines the find-and-invite view name, a fixed numeric id and the
        // pager's view id.
        AnalyticsDescriptorObject descriptorObject = new AnalyticsDescriptorObject(AnalyticsViewName.FIND_AND_INVITE_FRIENDS, 2131427501L, R.id.viewpager, null);

        fragmentTracker = new FragmentTracker(descriptorObject);
        addFragmentLifeCycleListener(fragmentTracker);
    }

    /**
     * Supplies the four invite pages. Their order must stay in step with onItemSelected and the
     * colour and icon arrays above.
     */
    class InvitePagerAdapter extends ExtendedFragmentStatePagerAdapter {

        public InvitePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each call builds a new fragment for the position, and the state pager adapter keeps the
         * instances.
         */
        @Override
        public Fragment getItem(int position) {
            BaseRecyclerFragment fr;

            switch (position) {
                case 0: {
                    fr = FindInviteFriendsFragment.newInstance();
                }
                break;
                case 1: {
                    fr = InviteFacebookFriendsFragment.newIntance();
                }
                break;
                case 2: {
                    fr = InviteTwitterFriendsFragment.newInstance();
                }
                break;
                case 3: {
                    fr = InviteContactsFragment.newInstance();
                }
                break;
                default: {
                    // Any position other than 0 to 3 is a programming error, because getCount
                    // never reports more than four pages.
                    throw new IllegalStateException();
                }
            }

            return fr;
        }

        @Override
        public int getCount() {
            // Must equal the length of the colour and icon arrays passed to the tab setup.
            return 4;
        }
    }
}
