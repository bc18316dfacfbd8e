package com.valdato.snuppsdroid.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.tracker.ExtendedFragmentStatePagerAdapter;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Model;

/**
 * Swipe pager over the items of a collection, one page fragment per item, opening at the item
 * the screen was launched for. The layout holds the pager as R.id.viewpager.
 *
 * <p>Each fill asks the subclass for the list ({@link #prepareData()}, then
 * {@link #getNavigationDataSource()}) and the start page ({@link #getInitPosition()}). The start
 * page is applied when the pager is first set up; later fills only add or update pages. A
 * subclass that pages a copied list instead of a model leaves the model null; it is filled on
 * resume.</p>
 *
 * @param <TCollection> the collection model
 * @param <TItem>       the model of one page
 */
public abstract class BaseNavigationContainerFragment<TCollection extends Model, TItem extends Model>
        extends BaseModelFragment<TCollection> {

    protected ViewPager swipeViewPager;

    @Nullable
    private NavigationPagerAdapter pagerAdapter;
    @Nullable
    private BaseChangeList<TItem> navigationDataSource;

    /**
     * The items to page through, in page order.
     */
    protected abstract BaseChangeList<TItem> getNavigationDataSource();

    /**
     * The page fragment for one item.
     */
    protected abstract BaseModelFragment createFragment(TItem item, int position);

    /**
     * The page to open on, or null for the first.
     */
    protected abstract Integer getInitPosition();

    /**
     * Reads the list to page through. Subclasses work out their start page after this.
     */
    @CallSuper
    protected void prepareData() {
        navigationDataSource = getNavigationDataSource();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeViewPager = view.findViewById(R.id.viewpager);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Without a model there is nothing to wait for.
        if (model == null) {
            fillView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pagerAdapter = null;
        swipeViewPager = null;
    }

    @CallSuper
    @Override
    protected void fillView() {
        super.fillView();
        if (swipeViewPager == null || !isAdded()) {
            return;
        }
        prepareData();
        if (pagerAdapter == null) {
            pagerAdapter = new NavigationPagerAdapter(getChildFragmentManager());
            swipeViewPager.setAdapter(pagerAdapter);
            final Integer position = getInitPosition();
            if (position != null && position > 0 && position < pagerAdapter.getCount()) {
                swipeViewPager.setCurrentItem(position, false);
            }
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The pages carry the titles; the container's toolbar only holds the back button.
     */
    @Override
    protected CharSequence getFragmentTitle() {
        return "";
    }

    /**
     * The item of the page on screen, or null before the pager has pages.
     */
    @Nullable
    public TItem getCurrentModel() {
        if (swipeViewPager == null || navigationDataSource == null) {
            return null;
        }
        final int position = swipeViewPager.getCurrentItem();
        return position >= 0 && position < navigationDataSource.size() ? navigationDataSource.get(position) : null;
    }

    private class NavigationPagerAdapter extends ExtendedFragmentStatePagerAdapter {

        NavigationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(navigationDataSource.get(position), position);
        }

        @Override
        public int getCount() {
            return navigationDataSource == null ? 0 : navigationDataSource.size();
        }
    }
}
