/*
 * Shows one group's screen: a collapsing header with cover, title, linkified description, member
 * count, privacy icon and a carousel of members, plus a join button, a settings sheet, a discover
 * button and a sectioned post feed. onCreateView loads the group, its feed, its pinned posts and
 * the current user's membership from the arguments, and bundles them into one ModelContainer that
 * the base recycler fragment refreshes and hands to GroupRecyclerAdapter. After each load,
 * fillView re-renders the header, and the current user's member type decides which controls and
 * empty texts are shown. Post additions and removals reach the adapter through onChangedList. Pin,
 * delete, leave, join and settings actions update models locally and then save them through REST
 * listeners.
 */
package com.valdato.snuppsdroid.presentation.group;

import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.GroupHeaderAdapter;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.decorator.GroupUserCarouselDecorator;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.infrastructure.ui.GenericRestListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.ChangedListListener;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCover;
import com.valdato.snuppsdroid.model.GroupFeed;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.GroupPinnedPosts;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupSettings;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.Settings;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateTag;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareableModel;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostSnuppdateViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostTextViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSingleItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSnuppdateViewBinder;
import com.valdato.snuppsdroid.presentation.group.adapter.GroupRecyclerAdapter;
import com.valdato.snuppsdroid.presentation.group.viewbinder.CreateGroupPostViewBinder;
import com.valdato.snuppsdroid.presentation.group.viewbinder.PinnedGroupPostTextViewBinder;
import com.valdato.snuppsdroid.presentation.group.viewmodel.StartDiscussionResult;
import com.valdato.snuppsdroid.presentation.search.SearchType;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.tips.service.TipReadAction;
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.FontUtil;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.NetworkObservableUtil;
import com.valdato.snuppsdroid.util.SpannableUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.ActionSheetHelper;
import com.valdato.snuppsdroid.widget.ActionSheetSwitch;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;
import com.valdato.snuppsdroid.widget.ExpandableTextView;
import com.valdato.snuppsdroid.widget.FloatingActionButton;
import com.valdato.snuppsdroid.widget.JoinButton;
import com.valdato.snuppsdroid.widget.SnuppdateBubble;
import com.valdato.snuppsdroid.widget.ValdatoToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the listener for the header carousel, username lookups, hashtag and
 * mention links, post list changes, the post action manager and every feed cell event, so all user
 * actions funnel into this class.
 */
public class GroupFragment extends BaseRecyclerFragment<ModelContainer, GroupRecyclerAdapter> implements AppBarLayout.OnOffsetChangedListener, GroupHeaderAdapter.HeaderCarouselClickListener, UsernameLookupListener, HashtagClickListener, MentionClickListener, ChangedListListener, GroupPostActionManager.EventHandler, GroupRecyclerAdapter.EventListener {

    /**
     * Argument key for a serialized GroupSubNavigation; when it is INVITE, the add-members screen
     * opens once after the first fillView.
     */
    public static final String PARAMS_SUB_NAVIGATION = "PARAMS_SUB_NAVIGATION";
    /**
     * Group and membership models are both loaded in onCreateView; groupMember is the current
     * user's membership in this group, and its member type gates most of the UI.
     */
    Group group;
    GroupMember groupMember;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    ValdatoToolbar toolbar;
    @BindView(R.id.toolbar_action_button)
    ImageButton toolbarActionButton;
    @BindView(R.id.group_title)
    TextView groupTitle;
    @BindView(R.id.group_members)
    TextView groupMembers;
    @BindView(R.id.group_description)
    ExpandableTextView groupDescription;
    @BindView(R.id.join_button)
    JoinButton joinButton;
    @BindView(R.id.action_group_settings)
    ImageButton actionGroupSettings;
    @BindView(R.id.trending_users_view)
    BaseRecyclerView trendingUserReyclerView;
    @BindView(R.id.discover_button)
    FloatingActionButton discoverButton;
    @BindView(R.id.group_cover)
    BaseImageView groupCoverView;
    @BindView(R.id.cover_place_holder)
    ImageView coverPlaceHolder;
    @BindView(R.id.group_private_indicator)
    ImageView groupPrivateIndicator;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.content)
    LinearLayout content;
    /**
     * Subscription for the settings fetch started by the settings button; it is disposed in
     * onPause so its handlers don't run on a paused view.
     */
    @Nullable
    private Disposable groupSettingsObserver;
    private User currentUser;
    private String groupId;
    private GroupFeed groupFeed;
    /**
     * Token read from the arguments and passed into the group, membership and cover lookups; a
     * non-blank token keeps the member carousel visible, and it is cleared once the user becomes a
     * MEMBER.
     */
    private String token;
    private GroupPinnedPosts pinnedPosts;
    @NonNull
    private GroupSubNavigation subNavigation;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;
    @BindView(R.id.group_header_components)
    LinearLayout groupHeaderComponents;

    /**
     * Copies the activity intent's extras as the fragment arguments, so the intent must carry
     * PARAM_GROUP_ID and may carry PARAM_GROUP_TOKEN and PARAMS_SUB_NAVIGATION.
     */
    public static GroupFragment newInstance(Intent activityIntent) {
        GroupFragment fragment = new GroupFragment();
        fragment.setArguments(activityIntent.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        // Binding happens first so every @BindView field is set before onViewCreated and fillView
        // use it.
        unbinder = ButterKnife.bind(this, view);

        // Requires arguments to be present; a fragment built without newInstance would have none,
        // and this call would throw.
        groupId = getArguments().getString("PARAM_GROUP_ID");
        token = getArguments().getString("PARAM_GROUP_TOKEN");
        group = Group.get(groupId, token);

        groupFeed = GroupFeed.get(groupId);
        currentUser = User.getMe();
        // The current user's membership, looked up with the token so that invited users can reach
        // a private group.
        groupMember = GroupMember.get(currentUser.getUserId(), groupId, token);
        pinnedPosts = GroupPinnedPosts.get(groupId);
        // Registers the four models as this fragment's model; the base fragment refreshes them and
        // feeds the adapter through dataSource().
        setModel(new ModelContainer(groupFeed, groupMember, pinnedPosts, group));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getSerializable yields null when the key is missing, which maps to NONE.
            GroupSubNavigation subNavigationArg = (GroupSubNavigation) args.getSerializable(PARAMS_SUB_NAVIGATION);
            subNavigation = subNavigationArg == null ? GroupSubNavigation.NONE : subNavigationArg;
        }

        Context context = view.getContext();

        Typeface collapsedTitleTypeface = FontUtil.readFontFamilyTypeface(context, R.style.CollapsingToolbarCollapsedTitle);
        collapsingToolbarLayout.setCollapsedTitleTypeface(collapsedTitleTypeface);

        // Horizontal, non-reversed list for the member carousel, which is fed from
        // groupMember.getUsers().
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        GroupHeaderAdapter adapter = new GroupHeaderAdapter(groupId);
        adapter.setClickListener(this);
        adapter.setDataSource(groupMember.getUsers());
        int unitMargin = getResources().getDimensionPixelSize(R.dimen.screen_padding_half);
        int qartererMargin = getResources().getDimensionPixelSize(R.dimen.screen_padding_quarter);
        // Half and quarter screen padding are passed alternately as the carousel decorator's four
        // margins.
        RecyclerView.ItemDecoration itemDecoration = new GroupUserCarouselDecorator(unitMargin, qartererMargin, unitMargin, qartererMargin);
        trendingUserReyclerView.addItemDecoration(itemDecoration);
        trendingUserReyclerView.setLayoutManager(layoutManager);
        trendingUserReyclerView.setAdapter(adapter);
        // A null item animator turns off change animations, so carousel refreshes redraw without
        // animating.
        trendingUserReyclerView.setItemAnimator(null);
        appBarLayout.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.appbar_elevation_animator));
        UiUtil.setViewElevation(joinButton, 6);
        // Called last, because the analytics descriptors reference the appbar, the carousel and
        // the recycler view, which all exist by now.
        enableAnalytics();
    }

    @Override
    public void onRemoveGroupMemberButtonClicked(@NonNull Context context, @NonNull GroupPost groupPost) {
        User memberToRemove = groupPost.getUser();
        ActionSheetBuilder.create(context)
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_discard, R.string.member_remove_action,
                        () -> onRemoveMemberConfirmationButtonClicked(memberToRemove.getUserId(), groupId)
                )
                .showNegativeButton()
        .show();
    }

    @Override
    public void onPinUnpinPostButtonClicked(@NonNull Context context, @NonNull GroupPost groupPost) {
        // onPinPost toggles the pinned flag, so the state is read before the toggle. A post that
        // was pinned becomes unpinned and logs "Selected Unpin Post".
        boolean wasPinned = groupPost.isPinned();
        onPinPost(groupPost);
        EventUtil.trackEvent(getContext(), wasPinned ? "Selected Unpin Post" : "Selected Pin Post");
    }

    @Override
    public void onDeletePostButtonClicked(@NonNull Context context, @NonNull GroupPost groupPost) {
        pinnedPosts.removeContent(groupPost, null);
        groupFeed.removeContent(groupPost, null);
        EventUtil.trackEvent(getContext(), "Selected Delete Post");
    }

    @Override
    public void onResume() {
        super.onResume();
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
        appBarLayout.removeOnOffsetChangedListener(this);
        // The settings request is disposed when the fragment pauses. Its handlers are then
        // skipped, so the settings button is made clickable again here.
        if (groupSettingsObserver != null) {
            groupSettingsObserver.dispose();
            actionGroupSettings.setClickable(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The result of the group-details editor: if the group is no longer
        // public, the screen is closed rather than refreshed.
        if (requestCode == Params.REQUEST_GROUP_SETTINGS) {
            if (!group.getPrivacyPublic()) {
                getActivity().finish();
                return;
            }
            onRefresh();
        } else if (requestCode == Params.REQUEST_ABDICTION && data != null) {
            // A chosen new owner arrives as PARAM_USER_ID and is passed to transferOwnership; a
            // missing intent is ignored.
            transferOwnership(data.getStringExtra("PARAM_USER_ID"));
        }
    }

    @Override
    public void onRefresh(Model model) {
        super.onRefresh(model);
        // register for updates for the grouppost model
        groupFeed.getGroupPosts().removeListener(this);
        groupFeed.getGroupPosts().addListener(this);
    }

    @Override
    public void onFailure(Model model, RestResponse restResponse) {
        super.onFailure(model, restResponse);
        fillView();
    }

    @Override
    public void onChangedList(BaseChangeList list, List<Change> changes) {
        if (changes.isEmpty() || !isResumed()) {
            return;
        }
        if (!GroupPermissionUtil.isMember(groupMember.getMemberType())) {
            return;
        }
        // the first change decides whether posts were added or removed;
        // batched changes are expected to be of the same kind.
        Change change = changes.get(0);
        // The posts section is looked up by its tag; its index in the data set becomes the section
        // number of the IndexPath.
        SectionType section = adapter.getSectionForTag("TAG_POSTS_FEED");
        int sectionNumber = adapter.getDataSet().indexOf(section);

        if (change.getType() == Change.ChangeType.ADD) {
            adapter.onNewPostAdded((GroupPost) list.get(change.getStart()), new IndexPath(sectionNumber, change.getStart()));

        } else if (change.getType() == Change.ChangeType.REMOVE) {
            adapter.onPostRemoved(new IndexPath(sectionNumber, change.getStart()));
        }
    }

    @Override
    public void onDestroyView() {
        // The post-list listener is removed here so a destroyed view gets no more change
        // callbacks; unbind then clears the bound views.
        super.onDestroyView();
        groupFeed.getGroupPosts().removeListener(this);
        unbinder.unbind();
    }

    @Override
    public CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    protected GroupRecyclerAdapter makeAdapter(Context context) {
        GroupRecyclerAdapter ad = new GroupRecyclerAdapter(groupId);
        ad.setEventListener(this);
        return ad;
    }

    @Override
    public int getLeftNavIcon() {
        return R.drawable.icon_toolbar_closegray;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // All options menu entries are cleared, so this screen shows none.
        menu.clear();
    }

    @Override
    public int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    public boolean onEmptyDataCheck(int itemCount) {
        if (!GroupPermissionUtil.isMember(groupMember.getMemberType()) && !Group.get(groupId).getPrivacyPublic()) {
            this.emptyState = true;
            setEmptyDataViewVisibility();
            return emptyState;
        }
        return super.onEmptyDataCheck(itemCount);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean isCollapsed = Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0;
        getBarsViewHolder().getCollapsingToolbarLayout().setTitleEnabled(isCollapsed);
        if (isCollapsed) {
            getToolbar().setNavigationIcon(R.drawable.icon_toolbar_closegray);
        } else {
            getToolbar().setNavigationIcon(R.drawable.icon_toolbar_closewhite);
        }
    }

    @Override
    public void onSuccess(String mentionname, String username) {
        updateGroupTitleDescription();
    }

    @Override
    public void onFailure(String mentionname, RestResponse restResponse) {
        // no op
    }

    @Override
    public void onUserClick(User user) {
        onCarouselMoreClick();
    }

    @Override
    public void onCarouselMoreClick() {
        if (!group.getPrivacyPublic() && !GroupPermissionUtil.isMember(groupMember.getMemberType())) {
            return;
        }
        ActivityLauncher.launchUserListGroupMember(getContext(), groupId);
    }

    @Override
    public void onGroupPostTextShareClick(View view, FeedGroupPostTextViewBinder viewBinder) {
        ShareManager.share(view.getContext(), this, viewBinder.getModel().getGroupPost());
    }

    @Override
    public void onItemHashTagClicked(String tag) {
        ActivityLauncher.launchSearchGlobal(getActivity(), tag);
    }

    @Override
    public void onItemMentionLinkClicked(String mentionName) {
        ActivityLauncher.launchProfile(getActivity(), User.get(mentionName));
    }

    @Override
    public void onItemShareButtonClicked(View view, FeedSingleItemViewBinder viewBinder) {
        Item item = viewBinder.getModel().getItem();
        if (item != null) {
            ShareManager.share(view.getContext(), this, item);
        }
    }

    @Override
    public void onGroupPostItemShareClicked(View view, FeedGroupPostItemViewBinder viewBinder) {
        GroupPost post = viewBinder.getModel().getGroupPost();
        if (post != null) {
            ShareManager.share(view.getContext(), this, post);
        }
    }

    @Override
    public void onShelfShareButtonClicked(View view, FeedShelfViewBinder viewBinder) {
        Shelf shelf = viewBinder.getModel().getShelf();
        if (shelf != null) {
            ShareManager.share(view.getContext(), this, shelf);
        }
    }

    @Override
    public void onGroupPostShelfShareClick(View view, FeedGroupPostShelfViewBinder viewBinder) {
        GroupPost post = viewBinder.getModel().getGroupPost();
        if (post != null) {
            ShareManager.share(view.getContext(), this, post);
        }
    }

    @Override
    public void onSnuppdateTagClicked(SnuppdateBubble bubble, SnuppdateTag snuppdateTag) {
        Model tag = bubble.getModel();
        if (tag instanceof Item) {
            Item item = (Item) tag;
            ActivityLauncher.launchItemContainerSingle(getActivity(), item, false);
        } else if (tag instanceof User) {
            User user = (User) tag;
            ActivityLauncher.launchProfile(getActivity(), user);
        }
    }

    @Override
    public void onSnuppdateShareButtonClicked(View view, FeedSnuppdateViewBinder viewBinder) {
        Snuppdate snuppdate = viewBinder.getModel().getSnuppdate();
        if (snuppdate != null) {
            ShareManager.share(view.getContext(), this, snuppdate);
        }
    }

    @Override
    public void onGroupPostSnuppdateShareClick(View view, FeedGroupPostSnuppdateViewBinder viewBinder) {
        GroupPost post = viewBinder.getModel().getGroupPost();
        if (post != null) {
            ShareManager.share(view.getContext(), this, post);
        }
    }

    @Override
    public void onManageSnuppdatePostClicked(View view, FeedGroupPostSnuppdateViewBinder viewBinder) {
        onManageButtonClicked(view.getContext(), viewBinder.getModel());
    }

    @Override
    public void onManageSnuppdateClicked(View view, FeedSnuppdateViewBinder viewBinder) {
        onManageButtonClicked(view.getContext(), viewBinder.getModel());
    }

    @Override
    public void onManageShelfClicked(View view, FeedShelfViewBinder viewBinder) {
        onManageButtonClicked(view.getContext(), viewBinder.getModel());
    }

    @Override
    public void onManageShelfPostClicked(View view, FeedGroupPostShelfViewBinder viewBinder) {
        onManageButtonClicked(view.getContext(), viewBinder.getModel());
    }

    @Override
    public void onManageItemPostClicked(View view, FeedGroupPostItemViewBinder viewBinder) {
        onManageButtonClicked(view.getContext(), viewBinder.getModel());
    }

    @Override
    public void onManageItemClicked(View view, FeedSingleItemViewBinder viewBinder) {
        onManageButtonClicked(view.getContext(), viewBinder.getModel());
    }

    @Override
    public void onManageTextPostClicked(View view, FeedGroupPostTextViewBinder viewBinder) {
        onManageButtonClicked(view.getContext(), viewBinder.getModel());
    }

    @Override
    public void onPinnedPostClicked(View view, PinnedGroupPostTextViewBinder viewBinder) {
        ActivityLauncher.launchPost(getContext(), viewBinder.getModel(), false, true);
    }

    @Override
    public void onPostNewStuff(View view, CreateGroupPostViewBinder viewBinder) {
        if (getContext() == null) {
            return;
        }
        StartGroupDiscussionBottomSheet dialog = StartGroupDiscussionBottomSheet.newInstance(group);
        dialog.setOnDone(this::onStartGroupDiscussionBottomSheetDone);
        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
    }

    @Override
    public void onAddMemberClick() {
        GroupMember member = GroupMember.get(User.getMe().getUserId(), groupId);
        GroupMemberType status = member.getMemberType();
        if (status != null) {
            if (status == GroupMemberType.ADMIN || status == GroupMemberType.OWNER) {
                ActivityLauncher.launchAddGroupMembers(getContext(), Group.get(groupId));
            } else if (status == GroupMemberType.MEMBER) {
                if (group.getPrivacyPublic() && !group.getClosed()) {
                    ActivityLauncher.launchAddGroupMembers(getContext(), Group.get(groupId));
                } else {
                    ShareManager.share(getContext(), this, Group.get(groupId));
                }
            }
        }
    }

    @OnClick(R.id.group_members)
    public void onGroupMemberCountClick() {
        onCarouselMoreClick();
    }

    @OnClick(R.id.join_button)
    public void onJoinClick() {
        GroupMemberType status = groupMember.getMemberType();
        if (status == null || status == GroupMemberType.MEMBER_REQUESTED) {
            return;
        }
        DeepAnalytics.getInstance().trackInteraction(InteractionType.JOIN_GROUP, AnalyticsViewName.GROUP, group);
        MaterialDialog dialog = ProgressDialogLauncher.show(getActivity());
        UserGroups.get(User.getMe().getUserId()).onChangeMemberState(groupMember, group, new RestListener() {

            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                // UI updates are skipped when the fragment is no longer resumed, but the progress
                // dialog is dismissed either way.
                ProgressDialogLauncher.dismiss(dialog);
                if (isResumed()) {
                    // On success the container is refreshed and the header controls are recomputed
                    // from the new member type.
                    getModel().refreshAssured(GroupFragment.this);
                    updateSettingButtonVisibility();
                    updateMembersCount();
                    updateTrendingUserVisibility();
                    if (groupMember.getMemberType() == GroupMemberType.MEMBER) {
                        EventUtil.trackEvent(getContext(), "Joined Group");
                        // Once the user is a member, the token is dropped, so later cover loads
                        // and the carousel check no longer use it.
                        token = null;
                    }
                }
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                ProgressDialogLauncher.dismiss(dialog);
                if (isResumed()) {
                    updateSettingButtonVisibility();
                    updateMembersCount();
                    updateTrendingUserVisibility();
                }
                showErrorToast(R.string.error_default_message);
            }
        });
    }

    @OnClick(R.id.action_group_settings)
    public void onActionGroupSettings(final View view) {
        actionGroupSettings.setClickable(false);
        groupSettingsObserver = NetworkObservableUtil.refresh(GroupSettings.get(currentUser.getUserId(), groupId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        groupSettings -> {
                            actionGroupSettings.setClickable(true);
                            // The member type is read when the result arrives, so a change made
                            // while the fetch was in flight is respected.
                            openGroupSettings(view.getContext(), group, groupMember.getMemberType(), groupSettings);
                        },
                        throwable -> actionGroupSettings.setClickable(true)
                );
    }

    @OnClick(R.id.discover_button)
    public void onDiscoverButtonClicked(final View view) {
        ActivityLauncher.launchSearchActivityForGroup(view.getContext(), group);
    }

    @Override
    public void onMentionClick(String mentionname) {
        ActivityLauncher.launchProfile(getActivity(), User.get(mentionname));
    }

    @Override
    public void onHashtagClick(String tag) {
        ActivityLauncher.launchSearchActivityHashtag(getContext(), SearchType.ALL, tag);
    }

    /**
     * Opens a recommended item using its item id and activity id together with the recommendation
     * id.
     */
    public void onItemInRecommClick(String itemId, String itemActivityId, String recommendationId) {
        Item item = Item.get(itemId, itemActivityId);
        ActivityLauncher.launchItemContainerRecommend(getActivity(), item, recommendationId);
    }

    @Override
    public void onItemPostClicked(View view, FeedGroupPostItemViewBinder viewBinder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, viewBinder);
        ActivityLauncher.launchPost(getContext(), viewBinder.getModel().getGroupPost(), false, false);
    }

    @Override
    public void onShelfPostClicked(View view, FeedGroupPostShelfViewBinder viewBinder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, viewBinder);
        ActivityLauncher.launchPost(getContext(), viewBinder.getModel().getGroupPost(), false, false);
    }

    @Override
    public void onSnuppdatePostClicked(View view, FeedGroupPostSnuppdateViewBinder viewBinder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, viewBinder);
        ActivityLauncher.launchPost(getContext(), viewBinder.getModel().getGroupPost(), false, false);
    }

    @Override
    public void handleRefreshErrors(@Nullable RestResponse restResponse) {
        if (restResponse != null && restResponse.getStatusCodeValue() == 401) {
            GroupMemberType[] allowedStatus = {GroupMemberType.INVITED, GroupMemberType.MEMBER};
            GroupMemberType currentUserStatus = groupMember.getMemberType();
            if (group.getPrivacyPublic() || IterableUtil.contains(allowedStatus, currentUserStatus)) {
                dismissErrorAlerts(null);
                return;
            }
        }
        super.handleRefreshErrors(restResponse);
    }

    @Override
    public BaseChangeList dataSource() {
        return getModel().toDataSource();
    }

    @Override
    public RecyclerView.ItemDecoration getSpaceDecoration() {
        return new SectionAwareInsetDecoration(0, 0, 0);
    }

    @Override
    public void setEmptyDataViewVisibility() {
        super.setEmptyDataViewVisibility();
        if (!isResumed()) {
            return;
        }
        if (groupMember == null || groupMember.isPartial()) {
            return;
        }
        // An owner or admin with a member count of exactly 1 is alone in the group and gets the
        // owner texts; other members get the member texts, and everyone else gets the join texts.
        if ((groupMember.getMemberType() == GroupMemberType.ADMIN || groupMember.getMemberType() == GroupMemberType.OWNER)
                && groupMember.getMembersCount() != null && groupMember.getMembersCount() == 1) {
            emptyTitle.setText(getString(R.string.group_feed_empty_owner_title));
            emptyMessage.setText(getString(R.string.group_feed_empty_owner_subtitle));
        } else if (GroupPermissionUtil.isMember(groupMember.getMemberType())) {
            emptyTitle.setText(getString(R.string.group_feed_empty_member_title));
            emptyMessage.setText(getString(R.string.group_feed_empty_member_subtitle));
        } else {
            String groupName = Group.get(groupId).getTitle();
            // A missing group title is formatted as an empty string, and the subtitle depends on
            // whether the group is public.
            emptyTitle.setText(getString(R.string.group_feed_empty_join_title, groupName == null ? "" : groupName));
            emptyMessage.setText(getString(Group.get(groupId).getPrivacyPublic() ?
                    R.string.group_feed_empty_public_non_member_subtitle :
                    R.string.group_feed_empty_accept_invite_private_subtitle));
        }
    }

    @Override
    public void fillView() {
        super.fillView();
        // The feed is marked as actioned each time the view is filled.
        groupFeed.setAsActioned();
        updateSettingButtonVisibility();
        updateMembersCount();
        updateGroupCover();
        updateTrendingUserVisibility();
        updateGroupPrivacyIndicator();
        updateGroupTitleDescription();

        // hide the join and discover buttons when the content is not available
        if (contentNotAvailable()) {
            hideJoinButton();
            discoverButton.hide();
        }
        // Sub-navigation runs last, so the launched screen opens over a filled header.
        navigateIfRequired(subNavigation);
    }

    @Override
    public void registerModelForInfiniteScroll(Model infiniteScrollModel) {
        super.registerModelForInfiniteScroll(groupFeed);
    }

    /**
     * With no view, it returns without resetting subNavigation, so a later fillView retries.
     * INVITE is reset to NONE before posting, so repeated fillView calls launch add-members only
     * once, after a 500 ms delay on the root view. Every other value does nothing.
     */
    private void navigateIfRequired(@NonNull GroupSubNavigation destination) {
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        switch (destination) {
            case INVITE:
                subNavigation = GroupSubNavigation.NONE;
                rootView.postDelayed(() -> ActivityLauncher.launchAddGroupMembers(rootView.getContext(), group), 500);
                break;
        }
    }

    /**
     * The parameter holds a cell model despite its name; models without a group post are ignored,
     * and the manage sheet calls back into this fragment's EventHandler methods.
     */
    private void onManageButtonClicked(@NonNull Context context, FeedShareableModel viewBinder) {
        GroupPost post = viewBinder.getGroupPost();
        if (post == null) {
            return;
        }
        GroupPostActionManager.openManagePost(context, post, this);
    }

    private void onStartGroupDiscussionBottomSheetDone(StartDiscussionResult result) {
        // Any result other than DONE means the sheet was dismissed without posting.
        if (result != StartDiscussionResult.DONE) {
            return;
        }
        // Builds a new post for this group; the text is optional and the selected content may be
        // null.
        GroupPost groupPost = GroupPost.getNew(groupId);
        CharSequence text = result.getText();
        if (text != null) {
            groupPost.setText(text.toString());
        }
        GroupShareable groupShareable = result.getSelectedContent();
        groupPost.setGroupShareableModel(groupShareable);

        if (groupShareable != null) {
            // Attaching content marks the share-item-in-group tip as read.
            TipsAndTricksService.markAsRead(getContext(), TipReadAction.ShareItemGroup);
        }
        // Adding to the feed raises an ADD change, and onChangedList inserts the post into the
        // adapter.
        groupFeed.addContent(groupPost, null);
        showTickedToast(R.string.shared_title);
    }

    /**
     * Called from fillView and after join attempts; a token made only of whitespace counts as no
     * token.
     */
    private void updateTrendingUserVisibility() {
        // user will see the trending users carousel if they are a member of the
        // group, or it is a public group OR
        // there is a token
        int visibility = (GroupPermissionUtil.isMember(groupMember.getMemberType()) || group.getPrivacyPublic() || !StringUtil.isNullOrWhitespace(token)) ? View.VISIBLE : View.GONE;
        trendingUserReyclerView.setVisibility(visibility);
    }

    private void updateGroupCover() {
        // The cover is loaded with the token, and the placeholder is hidden as soon as the model
        // is set.
        groupCoverView.setModel(GroupCover.get(groupId, group.getCoverId(), token));
        groupCoverView.setVisibility(View.VISIBLE);
        coverPlaceHolder.setVisibility(View.GONE);
    }

    private void updateGroupPrivacyIndicator() {
        groupPrivateIndicator.setVisibility(group.getPrivacyPublic() ? View.GONE : View.VISIBLE);
    }

    private void updateGroupTitleDescription() {
        // The collapsing title is set but disabled; onOffsetChanged turns it on only when the bar
        // is fully collapsed.
        getBarsViewHolder().getCollapsingToolbarLayout().setTitle(group.getTitle());
        getBarsViewHolder().getCollapsingToolbarLayout().setTitleEnabled(false);
        groupTitle.setText(group.getTitle());
        // The description is linkified in the tint color, with this fragment receiving username
        // lookups, hashtag clicks and mention clicks; LinkMovementMethod is what makes the spans
        // clickable.
        groupDescription.setText(SpannableUtil.linkify(group.getDescription(), getResources().getColor(R.color.colorTint), true, true, true, null, this, GroupFragment.this, GroupFragment.this));
        groupDescription.setMovementMethod(LinkMovementMethod.getInstance());
        groupDescription.setExpandable(true);
    }

    private void updateSettingButtonVisibility() {
        // A null type or a non-member type shows the join button in the state matching the type
        // and hides discover and settings; members get the reverse.
        if (groupMember.getMemberType() == null || !GroupPermissionUtil.isMember(groupMember.getMemberType())) {
            showJoinButton();
            discoverButton.hide();
            joinButton.setJoinState(groupMember.getMemberType());
            actionGroupSettings.setVisibility(View.GONE);
        } else {
            hideJoinButton();
            discoverButton.show();
            actionGroupSettings.setVisibility(View.VISIBLE);
        }
    }

    private void updateMembersCount() {
        Long groupMembersCount = groupMember.getMembersCount();
        // A null or zero count hides the text with INVISIBLE, which keeps its layout space.
        if (groupMembersCount == null || groupMembersCount == 0) {
            groupMembers.setVisibility(View.INVISIBLE);
        } else {
            groupMembers.setVisibility(View.VISIBLE);
            String membersCount = StringUtil.getMembersCount(getResources(), groupMembersCount);
            groupMembers.setText(membersCount);
        }
    }

    /**
     * Builds the settings sheet. i18n must not be null, or the Contracts check fails. The
     * edit-details button appears only for OWNER or ADMIN, while share, report and leave always
     * appear.
     */
    private void openGroupSettings(@NonNull Context context, @NonNull Group group, @NonNull GroupMemberType memberType, @NonNull GroupSettings groupSettings) {
        final I18n i18n = getI18n();
        Contracts.ensureNonNull(i18n, "i18n cannot be null.");
        Settings currentUserSettings = Settings.get(User.getMe().getUserId());
        boolean canEditDetails = memberType == GroupMemberType.OWNER || memberType == GroupMemberType.ADMIN;

        // The switch gets the user-wide new-post flag and, as a second flag, the group flag
        // combined with it. Example: group on and user-wide off pass false and false; both on pass
        // true and true.
        final ActionSheetSwitch notifySwitch = ActionSheetHelper.createSwitch(context, R.drawable.icon_groups_bottomsheet_notifications_action,
                i18n.groupSettingsNotifyNewPostsTitle(),
                currentUserSettings.getNotifyNewPost(),
                groupSettings.getNotifyNewPost() && currentUserSettings.getNotifyNewPost()
        );
        ActionSheetBuilder.create(context)
                .addSwitch(notifySwitch, (sheet, sw) -> updateGroupNotifyNewPostSettings(sw.isChecked()))
                .addNoteIf(!currentUserSettings.getNotifyNewPost(), i18n.groupSettingsNotifyDisabledMessage(), true,
                        (sheet, messageTextView) -> updateNotificationSetting(sheet, messageTextView, notifySwitch.getId()))
                .addSwitch(R.drawable.icon_groups_bottomsheet_feed, i18n.groupSettingsShowPostsOnFeedTitle(), groupSettings.getShowPostsOnNewsfeed(),
                        (sheet, sw) -> updateGroupShowPostOnFeedSettings(sw.isChecked())
                )
                .addButtonIf(canEditDetails, R.drawable.icon_groups_bottomsheet_details_action, R.string.group_settings_edit_details_action,
                        () -> ActivityLauncher.launchGroupSettings(this, context, group))
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_groups_bottomsheet_share_tint, R.string.group_share_title, this::onShareGroupButtonClicked)
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_groups_bottomsheet_report, R.string.group_report_title, () -> ActivityLauncher.launchReportGroup(context, group))
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_groups_bottomsheet_leave_destructive, R.string.group_leave_action, this::onLeaveGroup)
                .showNegativeButton()
        .show();
    }

    private void onShareGroupButtonClicked() {
        // Sharing is skipped when the fragment is detached, and the share event is tracked before
        // the share opens.
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        EventUtil.trackEvent(ctx, "Selected Share Group");
        ShareManager.share(ctx, this, group);
    }

    private boolean updateGroupShowPostOnFeedSettings(boolean isChecked) {
        // Changes the user's per-group feed setting and saves it; the returned false goes back to
        // the switch callback.
        GroupSettings groupSettings = GroupSettings.get(User.getMe().getUserId(), groupId);
        groupSettings.setShowPostsOnNewsfeed(isChecked);
        groupSettings.save(new GenericRestListener());
        return false;
    }

    private boolean updateGroupNotifyNewPostSettings(boolean isChecked) {
        // Changes the user's per-group new-post setting and saves it with a generic listener.
        GroupSettings groupSettings = GroupSettings.get(User.getMe().getUserId(), groupId);
        groupSettings.setNotifyNewPost(isChecked);
        groupSettings.save(new GenericRestListener());
        return false;
    }

    /**
     * Looks the switch up in the open sheet, returning true when it is gone. Otherwise it turns
     * user-wide new-post notifications on, and on success also turns the group setting on, enables
     * the switch and hides the note. Both callbacks do nothing once the fragment is no longer
     * resumed.
     */
    private boolean updateNotificationSetting(ActionSheet sheet, TextView messageTextView, int switchId) {
        ActionSheetSwitch sw = sheet.findViewById(switchId);
        if (sw == null) {
            return true;
        }
        Settings notificationSettings = Settings.get(User.getMe().getUserId());
        notificationSettings.setNotifyNewPost(true);
        notificationSettings.save(new RestListener() {
            @Override
            public void onFailure(UpdateRecord record) {
                if (!isResumed()) {
                    return;
                }
                showErrorToast(R.string.error_default_message);
            }

            @Override
            public void onSuccess(UpdateRecord record) {
                if (!isResumed()) {
                    return;
                }
                updateGroupNotifyNewPostSettings(true);
                sw.setEnabled(true);
                messageTextView.setVisibility(View.GONE);
            }
        });

        return false;
    }

    private void onLeaveGroup() {
        // The leave event is tracked and a progress dialog is shown before the confirmation
        // dialog; cancelling or choosing the negative button dismisses that progress dialog.
        EventUtil.trackEvent(getContext(), "Left Group");
        MaterialDialog progressDialog = ProgressDialogLauncher.show(getContext(), R.string.title_loading);
        new MaterialDialog.Builder(getActivity())
                .content(R.string.group_leave_message)
                .title(getString(R.string.group_leave_title, group.getTitle()==null ? "" : group.getTitle()))
                .positiveText(R.string.group_leave_action)
                .negativeText(R.string.action_cancel)
                .cancelListener(d -> ProgressDialogLauncher.dismiss(progressDialog))
                .onPositive((dialog, which) -> {
                    if (groupMember != null) {
                        UserGroups.get(User.getMe().getUserId()).onLeaveGroup(groupMember, group, new RestListener() {
                            @Override
                            public void onFailure(UpdateRecord record) {
                                ProgressDialogLauncher.dismiss(progressDialog);
                                RestResponse response = record.getResponse();
                                JSONObject jsonObject = response.getJson().optJSONObject("errors");
                                // A 400 carrying DENIED_GROUP_NEEDS_OWNER means the owner must
                                // first hand over ownership, so the owner-picker screen is opened.
                                // Its result arrives as REQUEST_ABDICTION.
                                if (response.getStatusCodeValue() == 400 && jsonObject != null && jsonObject.optJSONObject("DENIED_GROUP_NEEDS_OWNER") != null) {
                                    ActivityLauncher.launchGroupOwnerAbdication(GroupFragment.this, getContext(), group);
                                } else {
                                    showErrorToast(R.string.error_default_message);
                                }
                            }

                            @Override
                            public void onSuccess(UpdateRecord record) {
                                ProgressDialogLauncher.dismiss(progressDialog);
                                // After a successful leave, the partial and stale flags of the
                                // membership and the group are reset, and the activity finishes
                                // with RESULT_OK.
                                groupMember.resetPartialAndStale();
                                group.resetPartialAndStale();
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        });
                    }
                }).onNegative((dialog, w) -> {
            ProgressDialogLauncher.dismiss(progressDialog);
            dialog.dismiss();
        }).show();
    }

    /**
     * The pin state after the toggle decides whether the post is added to or removed from the
     * pinned list and which toast appears; the adapter reloads at once to show the new state and
     * reloads again on failure.
     */
    private void onPinPost(GroupPost item) {
        // The flag is toggled locally before the request is sent, and reverted when the request
        // fails.
        item.setPinned(!item.isPinned());
        final boolean isItemPinned = item.isPinned();
        GroupPinnedPosts pinnedPosts = GroupPinnedPosts.get(groupId);
        RestListener listener = new RestListener() {
            @Override
            public void onFailure(UpdateRecord record) {
                // The flag is restored even when the fragment is not resumed, so the model matches
                // the server.
                item.setPinned(!isItemPinned);
                if (!isResumed()) {
                    return;
                }
                adapter.reloadData();
                onPinError(record);
            }

            @Override
            public void onSuccess(UpdateRecord record) {
                if (!isResumed()) {
                    return;
                }
                showTickedToast(isItemPinned ? R.string.group_post_pinned_title : R.string.group_post_unpinned_title);
            }
        };
        if (isItemPinned) {
            pinnedPosts.addContent(item, listener);
        } else {
            pinnedPosts.removeContent(item, listener);
        }
        adapter.reloadData();
    }

    private void onRemoveMemberConfirmationButtonClicked(String userId, String groupId) {
        // The previous type is kept before the member is marked NOT_MEMBER and saved, so a failed
        // save can restore it before the generic failure handling runs.
        GroupMember member = GroupMember.get(userId, groupId);
        GroupMemberType memberType = member.getMemberType();
        member.setMemberType(GroupMemberType.NOT_MEMBER);
        member.save(new GenericRestListener(this) {
            @Override
            public void onFailure(UpdateRecord record) {
                // A refused removal puts the member back.
                member.setMemberType(memberType);
                super.onFailure(record);
            }
        });
    }

    /**
     * A 400 whose body mentions TOO_MANY_PINNED_POSTS reads errors.TOO_MANY_PINNED_POSTS.max.
     * Example: a max of 3 shows the limit dialog with 3. Missing JSON fields or any other error
     * lead to the generic toast.
     */
    private void onPinError(UpdateRecord record) {
        RestResponse restResponse = record.getResponse();
        if (restResponse.getStatusCode() == 400 && restResponse.getBody() != null && restResponse.getBody().contains("TOO_MANY_PINNED_POSTS")) {
            try {
                JSONObject errors = restResponse.getJson().getJSONObject("errors");
                JSONObject maxPinAllowed = errors.getJSONObject("TOO_MANY_PINNED_POSTS");
                int maxPinnedPost = JsonUtil.jsonInteger(maxPinAllowed, "max");
                showPostPinLimitReachedView(maxPinnedPost);
            } catch (JSONException e) {
                showErrorToast(R.string.error_default_message);
            }
        } else {
            showErrorToast(R.string.error_default_message);
        }
    }

    /**
     * The limit dialog cannot be cancelled, so only its OK button closes it; nothing is shown when
     * the fragment is detached.
     */
    private void showPostPinLimitReachedView(int maxPinnedPost) {
        if (getContext() == null) {
            return;
        }
        new MaterialDialog.Builder(getContext())
                .title(R.string.group_post_pin_limit_failure_alert_title)
                .content(getString(R.string.group_post_pin_limit_failure_alert_message, maxPinnedPost))
                .cancelable(false)
                .positiveText(R.string.action_ok)
                .onPositive((d, w) -> d.dismiss())
                .show();
    }

    /**
     * Builds three nested analytics descriptors, the feed wrapping the header wrapping the member
     * carousel, each with an id derived from the model id and fixed constants so the three stay
     * distinct.
     */
    private void enableAnalytics() {

        Group group = Group.get(groupId);

        AnalyticsDescriptorObject trendingUserReyclerViewDescriptorObject = new AnalyticsDescriptorObject(AnalyticsViewName.GROUP_MEMBER, getModel().getModelId() + 2131230857L + 2131231619L, R.id.trending_users_view, null);

        AnalyticsDescriptorObject appBarLayoutDescriptorObject = new AnalyticsDescriptorObject(AnalyticsViewName.GROUP_HEADER, getModel().getModelId() + 2131230857L, R.id.appbar, null, trendingUserReyclerViewDescriptorObject);

        AnalyticsDescriptorObject recycleViewDescriptorObject = new AnalyticsDescriptorObject(AnalyticsViewName.GROUP, getModel().getModelId(), recyclerViewId(), group, appBarLayoutDescriptorObject);

        enableAnalytics(recycleViewDescriptorObject);
    }

    /**
     * An already-gone button stays gone. Otherwise it slides out with acceleration, fillAfter
     * holds the end position, and at the end it is made unclickable and gone.
     */
    private void hideJoinButton() {
        if (joinButton.getVisibility() == View.GONE) {
            joinButton.setVisibility(View.GONE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    joinButton.setClickable(false);
                    joinButton.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            joinButton.startAnimation(animation);
        }
    }

    /**
     * Does nothing when content is unavailable, the button is not bound or it is already visible.
     * It becomes visible when the slide-in starts and clickable only when the slide-in ends.
     */
    private void showJoinButton() {
        if (contentNotAvailable() || joinButton == null || joinButton.getVisibility() == View.VISIBLE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                joinButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                joinButton.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        joinButton.startAnimation(animation);
    }

    /**
     * The local groupId and groupMember shadow the fields and refer to the chosen user. On a
     * successful save the current user is marked NOT_MEMBER locally, and the activity finishes
     * with RESULT_OK; on failure only an error toast is shown.
     */
    private void transferOwnership(String userId) {
        MaterialDialog progressDialog = ProgressDialogLauncher.show(getContext(), R.string.title_loading);
        String groupId = group.getGroupId();
        GroupMember groupMember = GroupMember.get(userId, groupId);
        groupMember.setMemberType(GroupMemberType.OWNER);
        groupMember.save(new RestListener() {
            @Override
            public void onFailure(UpdateRecord record) {
                ProgressDialogLauncher.dismiss(progressDialog);
                showErrorToast(R.string.error_default_message);
            }

            @Override
            public void onSuccess(UpdateRecord record) {
                GroupMember groupMemberCurrentUser = GroupMember.get(User.getMe().getUserId(), groupId);
                groupMemberCurrentUser.setMemberType(GroupMemberType.NOT_MEMBER);
                ProgressDialogLauncher.dismiss(progressDialog);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }
}
