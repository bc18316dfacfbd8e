/*
 * Shows a single Snuppdate image full screen with pinch zoom and lets the user reveal its tags on
 * top of it. The arguments are the launching intent's extras; onCreateView loads the Snuppdate
 * model from them and onViewCreated binds the views. fillView sets the image, the touch listener
 * and three click handlers. Tapping show-tags copies the image's current translation and zoom into
 * the tag layout and draws the bubbles; tapping the layout hides them again. Tapping a bubble
 * forwards item or user ids to the listener set through setTagClickListener. While a pinch is in
 * progress, swipe-back on the host activity is turned off.
 */
package com.valdato.snuppsdroid.presentation.previewer;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.fragment.BaseModelFragment;
import com.valdato.snuppsdroid.listener.SnuppdateTagClickListener;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateTag;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.widget.AbstractSnuppdateLayout;
import com.valdato.snuppsdroid.widget.SnuppdateBubble;
import com.valdato.snuppsdroid.widget.SnuppdateViewLayout;
import com.valdato.snuppsdroid.widget.TouchImageView;

public class SnuppdateImagePreviewerFragment extends BaseModelFragment<Snuppdate> {

    private Unbinder unbinder;

    @BindView(R.id.preview_page_imageView)
    TouchImageView imageView;
    @BindView(R.id.snuppdate_view_layout)
    SnuppdateViewLayout snuppdateViewLayout;
    @BindView(R.id.show_tags_button)
    Button showTagsButton;

    private SnuppdateTagClickListener tagClickListener;

    TouchImageView.OnTouchImageViewListener touchImageViewListener;

    public SnuppdateImagePreviewerFragment() {
        // Required empty public constructor
    }

    /**
     * The whole extras bundle becomes the arguments, so the intent must carry PARAM_USER_ID and
     * PARAM_SNUPPDATE_ID.
     */
    public static SnuppdateImagePreviewerFragment newInstance(Intent intent) {
        SnuppdateImagePreviewerFragment fragment = new SnuppdateImagePreviewerFragment();
        Bundle args = intent.getExtras();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            String userId = getArguments().getString("PARAM_USER_ID");
            String snuppdateId = getArguments().getString("PARAM_SNUPPDATE_ID");

            setModel(Snuppdate.get(userId, snuppdateId));
        }

        return inflater.inflate(R.layout.image_preview_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The button starts visible; fillView hides it when the Snuppdate has no tags.
        showTagsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * This must be set before any bubble is tapped, because onClickSnuppdate calls it without a
     * null check.
     */
    public void setTagClickListener(SnuppdateTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    public void fillView() {
        super.fillView();

        // Low-profile mode dims the status bar and the navigation bar while the image is shown.
        dimStatusAndNaviBar();

        imageView.setModel(model.getView());
        imageView.setOnTouchImageViewListener(getTouchImageViewListener());

        // Either item tags or user tags count. The value is final so the click handlers below can
        // capture it.
        final boolean hasTags = model.getItemTags().size() > 0 || model.getUserTags().size() > 0;
        showTagsButton.setVisibility(hasTags ? View.VISIBLE : View.GONE);
        showTagsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snuppdateViewLayout.setVisibility(View.VISIBLE);
                showTagsButton.setVisibility(View.GONE);
                EventUtil.trackEvent(getContext(), "Select Show Tags");

                // Takes the current image transform so the tags line up with the zoomed, panned
                // image.
                float[] matrix = new float[9];
                imageView.getImageMatrix().getValues(matrix);
                // For example, a 2x zoom panned 120 px left and 0 px vertically gives
                // ZoomAndTranslate(-120, 0, 2), and the layout then offsets and scales the bubbles
                // to match.
                AbstractSnuppdateLayout.ZoomAndTranslate zoomAndTranslate = new AbstractSnuppdateLayout.ZoomAndTranslate(
                        matrix[Matrix.MTRANS_X],
                        matrix[Matrix.MTRANS_Y],
                        imageView.getCurrentZoom());
                snuppdateViewLayout.setZoomAndTranslate(zoomAndTranslate);
                // Drawing happens after setZoomAndTranslate, so the bubble positions use the new
                // transform.
                snuppdateViewLayout.drawAllTags(model);
            }
        });

        snuppdateViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the tags are hidden (the button is still showing) or when
                // there are no tags.
                if (showTagsButton.getVisibility() == View.VISIBLE || !hasTags) {
                    return;
                }

                EventUtil.trackEvent(getContext(), "Select Hide Tags");

                showTagsButton.setVisibility(View.VISIBLE);
                // The bubbles are removed so the next show-tags tap draws them again with the
                // current zoom.
                snuppdateViewLayout.removeAllViews();
                snuppdateViewLayout.setVisibility(View.GONE);
            }
        });

        snuppdateViewLayout.setOnClickSnuppdateTagListener(new SnuppdateViewLayout.OnClickSnuppdateTagListener() {
            @Override
            public void onClickSnuppdate(SnuppdateBubble snuppdateBubble, SnuppdateTag tag) {
                Model target = snuppdateBubble.getModel();
                // The bubble's model decides the action. An Item opens the item with this
                // Snuppdate's id, a User opens the user, and any other type is ignored.
                if (target instanceof Item) {
                    Item item = (Item) target;
                    EventUtil.trackEvent(getContext(),
                            String.format("Select %s Tag", "Item"));
                    tagClickListener.OnItemTagClick(item.getUserId(), item.getItemId(), model.getSnuppdateId());
                } else if (target instanceof User) {
                    User user = (User) target;
                    EventUtil.trackEvent(getContext(),
                            String.format("Select %s Tag", "User"));
                    tagClickListener.OnUserTagClick(user.getUserId());
                }
            }
        });
    }

    private TouchImageView.OnTouchImageViewListener getTouchImageViewListener() {
        // The listener is created once and reused, so each call to fillView sets the same
        // instance.
        if (touchImageViewListener == null) {
            touchImageViewListener = new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onPinchZoomStart() {
                    // Swipe-back is disabled during the pinch so the gesture is not read as a
                    // swipe to close; onPinchZoomEnd turns it back on.
                    if(getActivity() != null && getActivity() instanceof ImagePreviewerActivity) {
                        ((ImagePreviewerActivity)getActivity()).toggleSwipeBack(false);
                    }
                }

                @Override
                public void onPinchZoomEnd() {
                    if(getActivity() != null && getActivity() instanceof ImagePreviewerActivity) {
                        ((ImagePreviewerActivity)getActivity()).toggleSwipeBack(true);
                    }
                }

                @Override
                public void onMove() {

                }
            };
        }
        return touchImageViewListener;
    }

    private void dimStatusAndNaviBar() {
        // getActivity is dereferenced directly, so this requires the fragment to be attached.
        View decorView = getActivity().getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public CharSequence getFragmentTitle() {
        return null;
    }

}
