/*
 * An editor screen that picks its layout and fragment from the inherited activityType. It shares a
 * layout between item editing and item adding and exposes the sliding rating bar container to the
 * fragments it hosts. Other activity types fall back to MainActivity's layout and fragment, and
 * the overrides give a white, non-transparent toolbar and mark the screen as editable.
 */
package com.valdato.snuppsdroid.activity;

import butterknife.BindView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.fragment.AddItemsFragment;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.fragment.EditItemFragment;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.widget.SlidingRatingBarContainer;

public class ItemEditorActivity extends MainActivity {
    @BindView(R.id.sliding_rating_bar_container)
    SlidingRatingBarContainer slidingRatingBarContainer;


    @Override
    protected int getLayoutResource() {
        // With no activityType set, 0 is returned as the layout resource after logging a warning.
        if (activityType == null) {
            LogUtil.warn("Unknown layout resource");
            return 0;
        }

        // Editing and adding items share one layout, which must contain the sliding rating bar
        // container bound below.
        switch (activityType) {
            case ACTIVITY_TYPE_EDIT_ITEM:
            case ACTIVITY_TYPE_ADD_ITEMS:
                return R.layout.activity_item_editor;
        }

        return super.getLayoutResource();
    }

    @Override
    protected BaseFragment createFragment() {
        // Each editor fragment is built from the launching intent, so the intent's extras carry
        // its input.
        switch (activityType) {
            case ACTIVITY_TYPE_EDIT_ITEM:
                return EditItemFragment.newInstance(getIntent());
            case ACTIVITY_TYPE_ADD_ITEMS:
                return AddItemsFragment.newInstance(getIntent());
        }

        // Any other type is handled by MainActivity.
        return super.createFragment();
    }

    @Override
    public boolean hasTransparentToolbar() {
        return false;
    }

    @Override
    public boolean hasWhiteToolbar() {
        return true;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    public SlidingRatingBarContainer getSlidingRatingBarContainer() {
        return this.slidingRatingBarContainer;
    }
}
