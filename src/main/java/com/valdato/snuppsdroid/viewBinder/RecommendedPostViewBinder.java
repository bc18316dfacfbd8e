/*
 * Renders a GroupPost into a small post card and serves as a group-post analytics descriptor.
 * bindViewHolder sets the text, the author's display name and the click handler, then chooses the
 * card image from the post type. An item post shows the item's default view, a snuppdate post the
 * snuppdate's view, a shelf post the shelf's items, and a text post no image. A bared post clears
 * both image slots whatever its type. Default clicks log OPEN and open the post screen, unless a
 * listener has been supplied through setClickListener.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.viewholder.SmallPostCardViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.Nullable;

public class RecommendedPostViewBinder extends ModelDataBinder<GroupPost, SmallPostCardViewHolder>
        implements AnalyticsDescriptor {
    private AnalyticsDescriptor parentDescriptor;
    /**
     * While this is null, clicks fall back to onGroupPostClicked.
     */
    private ViewHolderClickListener<RecommendedPostViewBinder> clickListener;

    public RecommendedPostViewBinder(@NonNull GroupPost post) {
        super(post);
    }

    @NonNull
    @Override
    public SmallPostCardViewHolder newViewHolder(@NonNull View root) {
        SmallPostCardViewHolder holder = new SmallPostCardViewHolder(root);
        holder.setWidth(R.dimen.carousel_elements_default_width);
        // Post cards are always elevated, unlike item cards, where elevation depends on the
        // appearance flags.
        holder.setElevation(true);
        return holder;
    }

    @Override
    public void bindViewHolder(@NonNull SmallPostCardViewHolder holder) {
        GroupPost model = getModel();

        String text = model.getText();
        holder.setText(text);

        holder.setSubtitle(model.getUser().getDisplayName());

        // The branch is chosen at bind time. A listener set later takes effect only on the next
        // bind.
        View.OnClickListener listener = (clickListener == null)
                ? (v) -> this.onGroupPostClicked(v)
                : (v) -> this.clickListener.onClick(v, this);

        holder.setOnClickListener(listener);

        // For a bared post, both slots are cleared before the post type is consulted, so the
        // shared model is never read or cast.
        if(model.getBared()) {
            holder.setItemImage(null);
            holder.setShelfImage(null);
        } else {
            // Each case casts getGroupShareableModel() to the class its post type implies, so the
            // cast depends on model and type agreeing. The item, snuppdate and shelf cases each
            // set one slot and leave the other as the holder had it. A type not listed changes
            // neither slot.
            switch (model.getGroupPostType()) {
                case NEW_ITEM_POST:
                    holder.setItemImage(((Item)model.getGroupShareableModel()).getDefaultItemView().getView());
                    break;

                case NEW_SNUPPDATE_POST:
                    holder.setItemImage(((Snuppdate)model.getGroupShareableModel()).getView());
                    break;

                case NEW_SHELF_POST:
                    holder.setShelfImage(((Shelf)model.getGroupShareableModel()).getItems());
                    break;

                case NEW_TEXT_POST:
                    holder.setItemImage(null);
                    holder.setShelfImage(null);
                    break;
            }
        }
    }

    /**
     * Replaces the default open behaviour for clicks bound after this call.
     */
    public void setClickListener(ViewHolderClickListener<RecommendedPostViewBinder> listener) { clickListener = listener; }

    @Override
    @NonNull
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.GROUP_POST;
    }

    @Override
    public long getDescriptorId() {
        return getModel().getModelId();
    }

    @Override
    @Nullable
    public Base57Model getBase57Model() {
        return getModel();
    }

    @Override
    @Nullable
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    private void onGroupPostClicked(@NonNull View v) {
        // The interaction is logged before the launch, with this binder as the descriptor.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, this);

        ActivityLauncher.launchPost(v.getContext(), getModel(), false, false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.small_post_card_layout;
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @Override
    @Nullable
    public AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }
}
