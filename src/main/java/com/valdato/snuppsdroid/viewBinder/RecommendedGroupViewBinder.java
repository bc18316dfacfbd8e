/*
 * Binds a Group to a small carousel card and describes it to analytics as a group. With no custom
 * click listener, the card opens the group itself: it records an OPEN interaction with this binder
 * as descriptor, then launches the group screen. The member count is shown only for groups missing
 * from the current user's group list. bindViewHolder looks that list up through User.getMe and
 * UserGroups on every bind.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCover;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.viewholder.RecommendedGroupViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RecommendedGroupViewBinder extends ModelDataBinder<Group, RecommendedGroupViewHolder> implements AnalyticsDescriptor {

  private ViewHolderClickListener<RecommendedGroupViewBinder> clickListener;
  private AnalyticsDescriptor parentDescriptor;

  public RecommendedGroupViewBinder(Group model) {
    super(model);
  }

  @Override
  public RecommendedGroupViewHolder newViewHolder(View view) {
    // Width and elevation are set once per holder at creation, not on each bind; setWidth receives
    // a dimension resource id.
    RecommendedGroupViewHolder holder = new RecommendedGroupViewHolder(view);
    holder.setWidth(R.dimen.carousel_elements_default_width);
    holder.setElevation(true);
    return holder;
  }

  @Override
  public void bindViewHolder(RecommendedGroupViewHolder holder) {
    Group model = getModel();
    // The cover is looked up from both the group id and the cover id.
    holder.setGroupCover(GroupCover.get(model.getGroupId(), model.getCoverId()));
    holder.setGroupTitle(model.getTitle());
    holder.setIsPublicGroup(getModel().getPrivacyPublic());
    holder.setIsOfficialGroup(getModel().getOfficial());
    // A custom listener replaces the default open behaviour entirely, so no OPEN interaction is
    // tracked here for that case.
    holder.setOnClickListener(clickListener == null ? (view) -> onGroupClicked(view) : view -> clickListener.onClick(view, RecommendedGroupViewBinder.this));
    // A null GroupMember also leaves the count hidden, whatever the membership; the membership
    // test uses List.contains and so depends on Group equality.
    GroupMember member = model.getGroupMember();
    // The member count is shown only for groups the current user is not in; otherwise it is
    // hidden, so a recycled holder never shows a count from a previously bound group.
    if (member != null && !UserGroups.get(User.getMe().getUserId()).getMyGroups().contains(model)) {
      holder.setMemberCount(member.getMembersCount());
    } else {
      holder.setMemberCount(null);
    }
  }

  public void setClickListener(ViewHolderClickListener<RecommendedGroupViewBinder> clickListener) {
    this.clickListener = clickListener;
  }

  @NotNull
  @Override
  public AnalyticsViewName getDescriptorName() {
    return AnalyticsViewName.GROUP;
  }

  /**
   * Uses the group's model id, while getViewItemId returns -1 and plays no part in this id.
   */
  @Override
  public long getDescriptorId() {
    return getModel().getModelId();
  }

  @Nullable
  @Override
  public Base57Model getBase57Model() {
    return getModel();
  }

  @Nullable
  @Override
  public AnalyticsDescriptor getParentDescriptor() {
    return parentDescriptor;
  }

  @Override
  public void setParentDescriptor(AnalyticsDescriptor parentDescriptor) {
    this.parentDescriptor = parentDescriptor;
  }

  /**
   * Launches from the clicked view's context, so the binder holds no Context of its own.
   */
  private void onGroupClicked(View view) {
    DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, this);
    ActivityLauncher.launchGroup(view.getContext(), getModel());
  }

  @Nullable
  @Override
  public AnalyticsDescriptor[] getSubDescriptors() {
    return null;
  }

  @Override
  public int getViewItemId() {
    return -1;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.small_group_card_layout;
  }

}
