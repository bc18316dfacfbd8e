/*
 * Fragment-state pager whose pages are described by descriptors that give a fragment class, its
 * arguments and a title. Page fragments are built on demand through FragmentManagerUtil with the
 * adapter's fragment manager. The descriptor list can be swapped whole with setDataSource, which
 * notifies the pager, and count and titles are always read from the current list.
 */
package com.valdato.snuppsdroid.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valdato.snuppsdroid.analytics.tracker.ExtendedFragmentStatePagerAdapter;
import com.valdato.snuppsdroid.util.FragmentManagerUtil;

import java.util.Arrays;
import java.util.List;

public final class BaseModelFragmentPagerAdapter extends ExtendedFragmentStatePagerAdapter {

    private List<FragmentDescriptor> dataSource;

    public BaseModelFragmentPagerAdapter(@NonNull FragmentManager fm, @NonNull FragmentDescriptor... fragmentDescriptors) {
        super(fm);
        // Arrays.asList gives a fixed-size list backed by the varargs array, so the list from
        // getDataSource cannot have elements added or removed.
        this.dataSource = Arrays.asList(fragmentDescriptors);
    }

    public final List<FragmentDescriptor> getDataSource() {
        return this.dataSource;
    }

    public final void setDataSource(List<FragmentDescriptor> dataSource) {
        // The list is kept as passed, not copied, so later edits to it show up in the count and
        // titles read after them.
        this.dataSource = dataSource;
        this.notifyDataSetChanged();
    }

    @Override
    public final Fragment getItem(int position) {
        return getFragmentInstance(position);
    }

    @Override
    public final int getCount() {
        return this.dataSource.size();
    }

    @Nullable
    @Override
    public final CharSequence getPageTitle(int position) {
        return this.dataSource.get(position).getTitle();
    }

    @Nullable
    private Fragment getFragmentInstance(int index) {
        FragmentDescriptor fragmentDescriptor = this.dataSource.get(index);

        // The descriptor's class and arguments go to the utility, and the result may be null, as
        // the annotation above marks.
        return FragmentManagerUtil.createInstance(
                this.getFragmentManager(), fragmentDescriptor.getFragmentClass(), fragmentDescriptor.getArguments());
    }
}
