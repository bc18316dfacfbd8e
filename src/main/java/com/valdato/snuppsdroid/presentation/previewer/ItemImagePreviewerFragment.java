/*
 * Shows an item's images in a swipeable pager that opens at a given position. onCreateView reads
 * the arguments that newInstance stored, loads the Item model and the starting index, and
 * onViewCreated binds the pager. Each onResume builds a fresh adapter over the model's views and
 * restores the index. Each onPause saves the current page and removes the page listeners. The
 * adapter builds its pages from the fragment's shared model field. If the model or the data cannot
 * supply a page, it logs the state and posts a close that pops the back stack only while the
 * fragment is still resumed.
 */
package com.valdato.snuppsdroid.presentation.previewer;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.BaseImagePagerAdapter;
import com.valdato.snuppsdroid.fragment.BaseModelFragment;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemView;
import com.valdato.snuppsdroid.util.LogUtil;

public class ItemImagePreviewerFragment extends BaseModelFragment<Item> {

    private Unbinder unbinder;

    @BindView(R.id.preview_pager)
    ViewPager previewPager;

    private ImagePreviewPagerAdapter adapter;
    private int index;

    public ItemImagePreviewerFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the user id, item id and starting page under the keys that onCreateView reads back,
     * so the values survive when the fragment is recreated from its arguments.
     */
    public static ItemImagePreviewerFragment newInstance(String userId, String itemId, int position) {
        ItemImagePreviewerFragment fragment = new ItemImagePreviewerFragment();
        Bundle args = new Bundle();
        args.putString("PARAM_USER_ID", userId);
        args.putString("PARAM_ITEM_ID", itemId);
        args.putInt("PARAM_POSITION", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The index is read from the arguments again each time the view is created, so a recreated
        // view starts on the original page rather than on the page onPause last saved.
        if (getArguments() != null) {
            String userId = getArguments().getString("PARAM_USER_ID");
            String itemId = getArguments().getString("PARAM_ITEM_ID");
            index = getArguments().getInt("PARAM_POSITION");

            setModel(Item.get(userId, itemId));
        }

        return inflater.inflate(R.layout.fragment_image_previewer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here, before onResume, ensures previewPager is set when buildPagerAdapter runs;
        // the unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume, so the pager reflects the model's current list
        // of views.
        buildPagerAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is saved so the next buildPagerAdapter reopens on it. Listeners are cleared
        // because buildPagerAdapter adds a new one on every resume, and without this they would
        // pile up.
        index = previewPager.getCurrentItem();
        previewPager.clearOnPageChangeListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound pager field once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void fillView() {
        super.fillView();
    }

    private void buildPagerAdapter() {
        // The child fragment manager nests the page fragments inside this fragment's lifecycle.
        adapter = new ImagePreviewPagerAdapter(getChildFragmentManager(), model.getViews());
        previewPager.setAdapter(adapter);
        // Passing false jumps straight to the saved page without a scroll animation.
        previewPager.setCurrentItem(index, false);
        previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 while page position slides toward position + 1.
                // Past 0.90 (for example 0.95) the swipe is almost done, so the zoom is reset on
                // both the leaving page and the arriving page.
                if(positionOffset > 0.90) {
                    ItemImagePreviewPageFragment currentItem = (ItemImagePreviewPageFragment) adapter.instantiateItem(previewPager, position);
                    //Reset zoom scale
                    if(currentItem != null) {
                        currentItem.resetZoom();
                    }

                    ItemImagePreviewPageFragment nextItem = (ItemImagePreviewPageFragment) adapter.instantiateItem(previewPager, position + 1);
                    //Reset zoom scale
                    if(nextItem != null) {
                        nextItem.resetZoom();
                    }
                }
            }

            // Reports the selected page to the host; the cast requires the host to be
            // ImagePreviewerActivity.
            @Override
            public void onPageSelected(int position) {
                ((ImagePreviewerActivity)getActivity()).setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void abortFragment() {
        // Posting defers the close until after the current adapter call returns, so the back stack
        // is not popped while the pager is still populating its pages.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scheduleClose();
            }
        });
    }

    private void scheduleClose() {
        // If the fragment paused before the posted runnable ran, the close is skipped.
        if (isResumed()) {
            popBackStack();
        }
    }

    @Override
    public CharSequence getFragmentTitle() {
        return null;
    }

    /**
     * An inner class, so it can read the fragment's model and call abortFragment.
     */
    class ImagePreviewPagerAdapter extends BaseImagePagerAdapter {

        public ImagePreviewPagerAdapter(FragmentManager fm, BaseChangeList<ItemView> dataSource) {
            super(fm, dataSource);
        }

        @Override
        public Fragment getItem(int position) {
            // Catches a missing model, missing data, or a position past the end, for example
            // position 3 when the list holds 3 views.
            if(model == null || dataSource == null || position >= dataSource.size()) {

                StringBuilder b = new StringBuilder();
                b.append("Unexpected state: model=");
                if (model == null) {
                    b.append("null");
                } else {
                    b.append(model.toString());
                    b.append(" position=");
                    b.append(position);
                    b.append(" views size=");
                    b.append(model.getViews().size());
                }
                LogUtil.error(b.toString());

                abortFragment();
                // A blank page is still returned because the pager needs a fragment; the posted
                // close then removes the previewer.
                return new ItemImagePreviewPageFragment();
            }

            // Each page fragment is built from the view's user id, item id and view id.
            ItemView itemView = dataSource.get(position);
            return ItemImagePreviewPageFragment.newInstance(itemView.getUserId(), itemView.getItemId(), itemView.getViewId());
        }

    }

}
