/*
 * Shows one item image in a zoomable view as a page of the item previewer. newInstance stores
 * user, item and view ids as arguments. onCreateView turns them into the ItemView model before
 * inflating the page, and onViewCreated binds the image view. fillView dims the system bars and
 * loads the image. Pinch gestures switch the host's swipe-back off and on again, so zooming does
 * not dismiss the previewer.
 */
package com.valdato.snuppsdroid.presentation.previewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.fragment.BaseModelFragment;
import com.valdato.snuppsdroid.model.ItemView;
import com.valdato.snuppsdroid.widget.TouchImageView;

public class ItemImagePreviewPageFragment extends BaseModelFragment<ItemView> {

    @BindView(R.id.image_preview_item)
    TouchImageView imageView;
    /**
     * Created once, lazily, and reused on every fillView.
     */
    TouchImageView.OnTouchImageViewListener touchImageViewListener;

    private Unbinder unbinder;

    public static ItemImagePreviewPageFragment newInstance(String userId, String itemId, String itemViewId) {
        ItemImagePreviewPageFragment fragment = new ItemImagePreviewPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_USER_ID", userId);
        bundle.putString("PARAM_ITEM_ID", itemId);
        bundle.putString("PARAM_VIEW_ID", itemViewId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments the model stays unset.
        if (bundle != null) {
            setModel(ItemView.get(bundle.getString("PARAM_USER_ID"), bundle.getString("PARAM_ITEM_ID"), bundle.getString("PARAM_VIEW_ID")));
        }
        return inflater.inflate(R.layout.image_preview_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onViewCreated; after this call imageView is null.
        unbinder.unbind();
    }

    @Override
    public void fillView() {
        super.fillView();
        // Low-profile mode dims the status and navigation bars rather than hiding them.
        dimStatusAndNaviBar();
        imageView.setModel(model.getView());
        imageView.setOnTouchImageViewListener(getTouchImageViewListener());
    }

    @Override
    public CharSequence getFragmentTitle() {
        // Pages carry no title.
        return null;
    }

    public void resetZoom() {
        // imageView is null before binding and after onDestroyView, so a reset at those times does
        // nothing.
        if (imageView != null) {
            imageView.resetZoom();
        }
    }

    private TouchImageView.OnTouchImageViewListener getTouchImageViewListener() {
        if (touchImageViewListener == null) {
            touchImageViewListener = new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {
                }

                @Override
                public void onPinchZoomStart() {
                    // Only an ImagePreviewerActivity host can toggle swipe-back; with any other
                    // host, zooming leaves it alone.
                    if (getActivity() != null && getActivity() instanceof ImagePreviewerActivity) {
                        ((ImagePreviewerActivity) getActivity()).toggleSwipeBack(false);
                    }
                }

                @Override
                public void onPinchZoomEnd() {
                    // Allows swipe-to-dismiss again once the pinch ends.
                    if (getActivity() != null && getActivity() instanceof ImagePreviewerActivity) {
                        ((ImagePreviewerActivity) getActivity()).toggleSwipeBack(true);
                    }
                }
            };
        }
        return touchImageViewListener;
    }

    private void dimStatusAndNaviBar() {
        // Needs an attached activity, because getActivity() is not null-checked here.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }
}
