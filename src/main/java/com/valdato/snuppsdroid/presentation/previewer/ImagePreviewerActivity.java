/*
 * Hosts a full-screen image previewer that the user can dismiss by dragging down. onCreate reads
 * the intent extras, sets up bottom-edge swipe-back and puts one of three previews into the
 * container: an item, a snuppdate or a user avatar. setCurrentPage records the visible page. A
 * back press and each pull step store that index as a RESULT_OK result under PARAM_PREVIEW_INDEX.
 * While a page is pinch-zoomed, toggleSwipeBack stops dragging from closing the screen.
 */
package com.valdato.snuppsdroid.presentation.previewer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liuguangqiang.swipeback.SwipeBackLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.listener.SnuppdateTagClickListener;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;

public class ImagePreviewerActivity extends BaseActivity {

    @BindView(R.id.swipeback_layout)
    SwipeBackLayout swipebackLayout;

    private int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Bundle params = getIntent().getExtras();
        // Without extras nothing is shown and the screen stays empty.
        if (params == null) {
            return;
        }

        int position = params.getInt("PARAM_POSITION");
        String userId = params.getString("PARAM_USER_ID");
        // A missing user id stops setup before swipe-back is configured; every preview type needs
        // it.
        if (!Contracts.ensureNonNull(userId, "Parameter PARAM_USER_ID is required.")) {
            return;
        }

        swipebackLayout.setDragEdge(SwipeBackLayout.DragEdge.BOTTOM);
        swipebackLayout.setEnableFlingBack(true);
        swipebackLayout.setEnablePullToBack(true);

        // Called repeatedly while the user pulls; see onPullToNavigateBack.
        swipebackLayout.setOnPullToBackListener((progress, dragOffset) -> onPullToNavigateBack(progress, dragOffset));
        // PARAM_PREVIEW_TYPE must be present, because switching on a null enum throws
        // NullPointerException.
        Params.PreviewType previewType = (Params.PreviewType) params.getSerializable("PARAM_PREVIEW_TYPE");
        switch (previewType) {
            case PREVIEW_TYPE_ITEM:
                String itemId = params.getString("PARAM_ITEM_ID");
                if (Contracts.ensureNonNull(itemId, "Parameter PARAM_ITEM_ID is required.")) {
                    launchItemPreview(userId, itemId, position);
                }
                break;
            case PREVIEW_TYPE_SNUPPDATE:
                String snuppdateId = params.getString("PARAM_SNUPPDATE_ID");
                if (Contracts.ensureNonNull(snuppdateId, "Parameter PARAM_SNUPPDATE_ID is required.")) {
                    launchSnuppdatePreview(userId, snuppdateId);
                }
                break;
            case PREVIEW_TYPE_PROFILE:
                // The avatar preview needs only the user id.
                launchUserAvatarPreview(userId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the result before the activity finishes, so the caller receives the index.
        notifyPreviewEnded();
        super.onBackPressed();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_image_preview;
    }

    /**
     * Fling and pull are switched together, so neither gesture can close the screen while it is
     * disabled.
     */
    public void toggleSwipeBack(boolean enablePullToBack) {
        swipebackLayout.setEnableFlingBack(enablePullToBack);
        swipebackLayout.setEnablePullToBack(enablePullToBack);
    }

    /**
     * The stored index is what notifyPreviewEnded hands back to the caller.
     */
    public void setCurrentPage(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    private void launchUserAvatarPreview(String userId) {
        showPreviewFragment(AvatarImagePreviewFragment.Companion.newInstance(userId));
    }

    private void launchSnuppdatePreview(@NonNull String userId, @NonNull String snuppdateId) {
        Intent intent = new Intent();
        intent.putExtra("PARAM_USER_ID", userId);
        intent.putExtra("PARAM_SNUPPDATE_ID", snuppdateId);
        SnuppdateImagePreviewerFragment fragment = SnuppdateImagePreviewerFragment.newInstance(intent);
        fragment.setTagClickListener(new SnuppdateTagClickListener() {
            // Opens the tagged user's profile and closes this previewer, so going back skips it.
            @Override
            public void OnUserTagClick(String userId) {
                ActivityLauncher.launchProfile(ImagePreviewerActivity.this, User.get(userId));
                finish();
            }

            @Override
            public void OnItemTagClick(String userId, String itemId, String snuppdateId) {
                // Opens the tagged item in the context of this snuppdate, then closes the
                // previewer.
                ActivityLauncher.launchItemContainerSnuppdate(ImagePreviewerActivity.this, Item.get(userId, itemId), Snuppdate.get(userId, snuppdateId));
                finish();
            }
        });
        showPreviewFragment(fragment);
    }

    private void launchItemPreview(@NonNull String userId, @NonNull String itemId, int position) {
        // Seeding the index means that backing out without paging still reports the starting
        // position.
        currentIndex = position;
        showPreviewFragment(ItemImagePreviewerFragment.newInstance(userId, itemId, position));
    }

    private <T extends Fragment> void showPreviewFragment(T fragment) {
        // Replaces what the container holds; onCreate runs this again on recreation, and the fresh
        // previewer takes the place of the restored one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.previewer_container, fragment)
                .commit();

    }

    private void notifyPreviewEnded() {
        Intent intent = new Intent();
        intent.putExtra("PARAM_PREVIEW_INDEX", currentIndex);
        setResult(RESULT_OK, intent);
    }

    private void onPullToNavigateBack(float progress, float dragOffset) {
        // mutate gives this layout its own drawable state, so changing the alpha does not affect
        // other users of the same background. The alpha fades with progress: at 0.25 it is 255 ×
        // 0.75 = 191.25, cast to 191; at 1.0 it is 0.
        Drawable backgroundDrawable = swipebackLayout.getBackground().mutate();
        backgroundDrawable.setAlpha((int) (255 * (1.f - progress)));
        // Sets the result on every pull step, so it is already in place however the pull ends.
        notifyPreviewEnded();
    }
}
