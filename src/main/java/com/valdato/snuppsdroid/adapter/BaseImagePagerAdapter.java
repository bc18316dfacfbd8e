/*
 * Pager adapter over a copy of the item views made at construction, so later edits to the passed
 * list do not change the pages. Page ids come from each item's model id, and getItem returns null
 * here.
 */
package com.valdato.snuppsdroid.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ItemView;

import java.util.ArrayList;
import java.util.List;

public class BaseImagePagerAdapter extends SortableFragmentStatePagerAdapter {

    protected List<ItemView> dataSource = new ArrayList<>();
    protected int dataSourceSize = 0;

    public BaseImagePagerAdapter(FragmentManager fm, BaseChangeList<ItemView> dataSet) {
        super(fm);
        if (dataSet != null) {
            dataSource.addAll(dataSet);
        }
        // The count is cached and getCount reads only this field, so code that edits dataSource
        // must update dataSourceSize too.
        dataSourceSize = dataSource.size();
        this.createIdCache();
    }

    @Override
    public long getItemId(int position) {
        return dataSource.get(position).getModelId();
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return dataSourceSize;
    }

    @Override
    public int getItemPosition(Object object) {
        // An item still in the list reports its current index so the pager can keep or move its
        // page, and anything else falls back to the superclass answer.
        if (dataSource.contains(object)) {
            return dataSource.indexOf(object);
        }

        return super.getItemPosition(object);
    }
}
