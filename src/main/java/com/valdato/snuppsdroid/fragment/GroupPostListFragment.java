/*
 * Shows a scrolling list of group posts in one of five modes, chosen by an integer in the fragment
 * arguments: shares of an item, snuppdate or shelf, trending posts for an interest, the items of a
 * cached news event, or a group search sorted by trending or latest. onCreateView reads the mode
 * and calls a setup method that stores ids, picks the analytics view name and sets the model. The
 * overridden adapter, layout manager, data source, decoration and title hooks each branch on the
 * same mode field. Row events come back through the adapter listener callbacks, which share
 * content, open posts and profiles, or build a bottom sheet of post actions. Pinning and member
 * removal change local state first and roll it back if the save fails.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.GroupPostListAdapter;
import com.valdato.snuppsdroid.adapter.ItemsRecyclerAdapter;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.CardPaddingDecorator;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.listener.ItemViewClickListener;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.GroupPinnedPosts;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupPostAction;
import com.valdato.snuppsdroid.model.GroupPostType;
import com.valdato.snuppsdroid.model.GroupPosts;
import com.valdato.snuppsdroid.model.GroupPostsList;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.GroupShareableType;
import com.valdato.snuppsdroid.model.InterestPosts;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.Owner;
import com.valdato.snuppsdroid.model.PostCollection;
import com.valdato.snuppsdroid.model.SearchGroupPosts;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateTag;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostSnuppdateViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostTextViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSingleItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSnuppdateViewBinder;
import com.valdato.snuppsdroid.presentation.search.SearchType;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.SnuppdateBubble;
import com.valdato.snuppsdroid.widget.SuperImageView;
import com.valdato.snuppsdroid.widget.WowButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.WordUtils;
import org.json.JSONException;

/**
 * Implements the adapter's EventListener so that the GroupPostListAdapter created in makeAdapter
 * can send its row clicks back to this fragment.
 */
public class GroupPostListFragment extends BaseRecyclerFragment<PostCollection, ModelRecyclerViewAdapter> implements GroupPostListAdapter.EventListener {

    /**
     * Set only in shares mode, from an ordinal in the arguments. It selects which kind of
     * shareable is looked up by owner and topic id.
     */
    private GroupShareableType shareableType;
    /**
     * Topic and owner ids identify the shared item, snuppdate or shelf in shares mode.
     */
    private String socialTopicId;
    private String socialOwnerId;
    /**
     * Read from the arguments in shares mode only.
     */
    private boolean isInGroup;
    /**
     * Set in news mode and passed along when an item of the news event is opened, so the item
     * screen knows which event it came from.
     */
    private String eventUri;
    /**
     * Holds the ButterKnife binding made in onCreateView. It is released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Stays null in news mode, because only the other setup methods assign it, so onViewCreated
     * turns analytics on for every mode except news.
     */
    @Nullable
    private AnalyticsViewName descriptorName;
    /**
     * Mode selector that every hook branches on. It is assigned in onCreateView only when
     * arguments are present.
     */
    private Params.GroupPostListType groupPostListType;
    /**
     * Set only in the two search modes. onPinPost uses it to find the group's pinned-post list,
     * and enableAnalytics uses it to add a group parent descriptor.
     */
    private String groupId;

    public GroupPostListFragment() {

    }

    /**
     * Copies every extra of the launching intent into the fragment arguments. The intent must
     * therefore carry PARAM_GROUP_POST_LIST_TYPE and whatever keys that mode's setup method reads.
     */
    public static GroupPostListFragment newInstance(Intent intent) {
        GroupPostListFragment fragment = new GroupPostListFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // The stored int is an index into values(). A missing key gives 0 from Bundle.getInt
            // and so selects the first declared constant, while an index past the last constant
            // throws.
            groupPostListType = Params.GroupPostListType.values()[bundle.getInt("PARAM_GROUP_POST_LIST_TYPE")];

            // Each case stores its own state and calls setModel. The two group search modes share
            // one setup method, which tells them apart by the mode field.
            switch (groupPostListType) {
                case GROUP_POST_LIST_TYPE_SHARES:
                    setupGroupPostShares(bundle);
                    break;
                case GROUP_POST_LIST_TYPE_TRENDING:
                    setupTrendingGroupPosts(bundle);
                    break;
                case GROUP_POST_LIST_TYPE_NEWS:
                    setupGroupPostNews(bundle);
                    break;
                case GROUP_POST_LIST_TYPE_RECENT_GROUP_SEARCH:
                case GROUP_POST_LIST_TYPE_TRENDING_GROUP_SEARCH:
                    setupGroupSearchPosts(bundle);
                    break;
                default:
                    break;
            }
        }

        return view;
    }

    /**
     * Example: TRENDING_GROUP_SEARCH builds a search with SearchSortType.TRENDING and names the
     * view GROUP_TRENDING_POSTS, while RECENT_GROUP_SEARCH uses LATEST and GROUP_RECENT_POSTS. Any
     * other mode returns early and leaves the model untouched.
     */
    public void setupGroupSearchPosts(Bundle bundle) {
        groupId = bundle.getString("PARAM_GROUP_ID");
        String query = bundle.getString("PARAM_SEARCH_QUERY");

        SearchGroupPosts searchItems = null;
        if (groupPostListType == Params.GroupPostListType.GROUP_POST_LIST_TYPE_TRENDING_GROUP_SEARCH) {
            searchItems = SearchGroupPosts.get(query, groupId, SearchSortType.TRENDING);
            descriptorName = AnalyticsViewName.GROUP_TRENDING_POSTS;
        } else if (groupPostListType == Params.GroupPostListType.GROUP_POST_LIST_TYPE_RECENT_GROUP_SEARCH) {
            searchItems = SearchGroupPosts.get(query, groupId, SearchSortType.LATEST);
            descriptorName = AnalyticsViewName.GROUP_RECENT_POSTS;
        } else {
            return;
        }

        // The adapter is pointed at the new search's post list only when one already exists; the
        // model is set in either case.
        if (adapter != null)
            adapter.setDataSource(searchItems.getGroupPosts());

        setModel(searchItems);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Analytics is turned on only after a setup method has chosen a view name.
        if (descriptorName != null)
            enableAnalytics();
        // Without an item animator, reloads such as the one after a pin toggle redraw the rows
        // with no RecyclerView change animation.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings after the base class has finished tearing down the view.
        unbinder.unbind();
    }

    @Override
    public void onGroupPostTextShareClick(View view, FeedGroupPostTextViewBinder viewBinder) {
        // Group-post rows share the wrapping GroupPost, not the item, shelf or snuppdate inside
        // it.
        ShareManager.share(getContext(), this, viewBinder.getModel().getGroupPost());
    }

    @Override
    public void onItemHashTagClicked(String hashTag) {
        ActivityLauncher.launchSearchActivityHashtag(getContext(), SearchType.ALL, hashTag);
    }

    @Override
    public void onItemMentionLinkClicked(String userId) {
        // The profile is opened with the User that User.get returns for the mention's id.
        User user = User.get(userId);
        ActivityLauncher.launchProfile(getActivity(), user);
    }

    @Override
    public void onItemShareButtonClicked(View view, FeedSingleItemViewBinder viewBinder) {
        // Plain item, shelf and snuppdate rows share the inner model itself rather than a group
        // post.
        ShareManager.share(getContext(), this, viewBinder.getModel().getItem());
    }

    @Override
    public void onGroupPostItemShareClicked(View view, FeedGroupPostItemViewBinder viewBinder) {
        ShareManager.share(getContext(), this, viewBinder.getModel().getGroupPost());
    }

    @Override
    public void onShelfShareButtonClicked(View view, FeedShelfViewBinder viewBinder) {
        ShareManager.share(getContext(), this, viewBinder.getModel().getShelf());
    }

    @Override
    public void onGroupPostShelfShareClick(View view, FeedGroupPostShelfViewBinder viewBinder) {
        ShareManager.share(getContext(), this, viewBinder.getModel().getGroupPost());
    }

    @Override
    public void onSnuppdateTagClicked(SnuppdateBubble snuppdateBubble, SnuppdateTag snuppdateTag) {
        // A tag opens an item screen or a profile, depending on the bubble's model. A bubble
        // holding any other model type does nothing.
        Model model = snuppdateBubble.getModel();
        if (model instanceof Item) {
            Item item = (Item) model;
            ActivityLauncher.launchItemContainerSingle(getActivity(), item, false);
        } else if (model instanceof User) {
            User user = (User) model;
            ActivityLauncher.launchProfile(getActivity(), user);
        }
    }

    @Override
    public void onSnuppdateShareButtonClicked(View view, FeedSnuppdateViewBinder viewBinder) {
        ShareManager.share(getContext(), this, viewBinder.getModel().getSnuppdate());
    }

    @Override
    public void onGroupPostSnuppdateShareClick(View view, FeedGroupPostSnuppdateViewBinder viewBinder) {
        ShareManager.share(getContext(), this, viewBinder.getModel().getGroupPost());
    }

    @Override
    public void onManageSnuppdatePostClicked(View view, FeedGroupPostSnuppdateViewBinder viewBinder) {
        // Every manage callback, for all row types, opens the same action sheet, built from the
        // row's GroupPost.
        getManagePostBottomSheet(viewBinder.getModel().getGroupPost()).show();
    }

    @Override
    public void onManageSnuppdateClicked(View view, FeedSnuppdateViewBinder viewBinder) {
        getManagePostBottomSheet(viewBinder.getModel().getGroupPost()).show();
    }

    @Override
    public void onManageShelfClicked(View view, FeedShelfViewBinder viewBinder) {
        getManagePostBottomSheet(viewBinder.getModel().getGroupPost()).show();
    }

    @Override
    public void onManageShelfPostClicked(View view, FeedGroupPostShelfViewBinder viewBinder) {
        getManagePostBottomSheet(viewBinder.getModel().getGroupPost()).show();
    }

    @Override
    public void onManageItemPostClicked(View view, FeedGroupPostItemViewBinder viewBinder) {
        getManagePostBottomSheet(viewBinder.getModel().getGroupPost()).show();
    }

    @Override
    public void onManageItemClicked(View view, FeedSingleItemViewBinder viewBinder) {
        getManagePostBottomSheet(viewBinder.getModel().getGroupPost()).show();
    }

    @Override
    public void onManageTextPostClicked(View view, FeedGroupPostTextViewBinder viewBinder) {
        getManagePostBottomSheet(viewBinder.getModel().getGroupPost()).show();
    }

    @Override
    public void onItemPostClicked(View view, FeedGroupPostItemViewBinder viewBinder) {
        // The OPEN interaction is recorded against the row's view binder before the post screen is
        // launched.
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
    protected CharSequence getFragmentTitle() {
        // The three content modes build their titles in helper methods, and the two search modes
        // use fixed strings. Any other mode gives a null title.
        switch (groupPostListType) {
            case GROUP_POST_LIST_TYPE_NEWS:
                return getGroupPostNewsTitle();
            case GROUP_POST_LIST_TYPE_SHARES:
                return getGroupPostSharesTitle();
            case GROUP_POST_LIST_TYPE_TRENDING:
                return getTrendingPostsTitle();
            case GROUP_POST_LIST_TYPE_RECENT_GROUP_SEARCH:
                return getString(R.string.group_posts_recent_title);
            case GROUP_POST_LIST_TYPE_TRENDING_GROUP_SEARCH:
                return getString(R.string.posts_trending_title);
            default:
                return null;
        }
    }

    @Override
    protected ModelRecyclerViewAdapter makeAdapter(Context context) {
        // Every mode except news gets the group post adapter, with this fragment as its listener.
        // News falls through to an item grid adapter.
        if (groupPostListType == Params.GroupPostListType.GROUP_POST_LIST_TYPE_SHARES
                || groupPostListType == Params.GroupPostListType.GROUP_POST_LIST_TYPE_TRENDING
                || groupPostListType == Params.GroupPostListType.GROUP_POST_LIST_TYPE_RECENT_GROUP_SEARCH
                || groupPostListType == Params.GroupPostListType.GROUP_POST_LIST_TYPE_TRENDING_GROUP_SEARCH) {
            GroupPostListAdapter adapter = new GroupPostListAdapter();
            adapter.setListener(this);
            return adapter;
        }

        ItemsRecyclerAdapter adapter = new ItemsRecyclerAdapter(recyclerView);
        // Authors are hidden on each news item because fillView shows the author once, in the
        // toolbar subtitle.
        adapter.setShowAuthor(false);
        adapter.setShowWowAndComment(true);
        adapter.setItemViewDelegate(new ItemViewClickListener() {
            @Override
            public void onItemClick(Item item, Model reference) {
                // A tap on the item and a tap on its comments open the same screen. They differ
                // only in the last flag, which is true for comments.
                ActivityLauncher.launchItemContainerNewsGroupPost(getActivity(), item, eventUri, false);
            }

            @Override
            public void onWowsClick(WowButton wowButton, Item item) {
                ButtonUtil.handleWowItemButtonClick(wowButton, item);
            }

            @Override
            public void onCommentsClick(View button, Item item) {
                ActivityLauncher.launchItemContainerNewsGroupPost(getActivity(), item, eventUri, true);
            }
        });
        return adapter;
    }

    @Override
    protected int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected RecyclerView.LayoutManager makeLayoutManager(Context context) {
        // News items are laid out in a two-column vertical grid. Every other mode uses the base
        // layout manager.
        if (groupPostListType == Params.GroupPostListType.GROUP_POST_LIST_TYPE_NEWS)
            return new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        else
            return super.makeLayoutManager(context);
    }

    @Override
    protected BaseChangeList dataSource() {
        // News mode builds a new list on every call. It keeps only NEW_ITEM_POST posts whose
        // shareable model is not null and casts each model to Item. Example: posts [new-item post
        // with item A, a post of another type, new-item post with a null model] give [A].
        if (groupPostListType == Params.GroupPostListType.GROUP_POST_LIST_TYPE_NEWS) {
            ChangeModelList<Item> newsModelList = new ChangeModelList<>();
            List<Item> items = new ArrayList<>();
            for (GroupPost post : getModel().getGroupPosts()) {
                if (post.getGroupShareableModel() != null &&
                        post.getGroupPostType() == GroupPostType.NEW_ITEM_POST) {
                    items.add((Item) post.getGroupShareableModel());
                }
            }
            newsModelList.addAll(items);

            return newsModelList;
        }

        // Every mode except news hands the model's own group post list straight to the list.
        return getModel().getGroupPosts();
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {

        if (groupPostListType == Params.GroupPostListType.GROUP_POST_LIST_TYPE_NEWS) {
            // News cards get half the screen padding on each side. The other modes get 8dp section
            // insets and 16dp cell spacing, converted to pixels.
            int paddingHalf = getResources().getDimensionPixelSize(R.dimen.screen_padding_half);
            return new CardPaddingDecorator(paddingHalf, paddingHalf, true);
        }

        int groupHeaderHeight = DisplayUtil.dpToPx(getContext(), 8);
        int photoCellSpacing = DisplayUtil.dpToPx(getContext(), 16);
        return new SectionAwareInsetDecoration(groupHeaderHeight, groupHeaderHeight, photoCellSpacing);
    }

    @Override
    protected void fillView() {
        super.fillView();

        // A byline subtitle is set only in news mode, and only when the filtered item list has a
        // first entry.
        if (groupPostListType == Params.GroupPostListType.GROUP_POST_LIST_TYPE_NEWS) {
            User author = getGroupPostAuthor();

            if (author != null)
                getToolbar().setSubtitle(getActivity().getResources().getString(R.string.user_by_title, author.getDisplayName()));
        }
        // The title is rebuilt after each fill, so the shares title follows the model's latest
        // total count.
        updateFragmentTitle();
    }

    private void setupGroupPostNews(Bundle bundle) {
        // The news event is read from the cache by URI. When it is absent the hosting activity is
        // told to finish.
        eventUri = bundle.getString("PARAM_EVENT_URI", null);
        NewsEvent newsEvent = NewsEvent.getFromCache(eventUri);

        if (newsEvent == null) {
            getActivity().finish();
        }

        setModel(newsEvent);
    }

    private void setupGroupPostShares(Bundle bundle) {
        socialTopicId = bundle.getString("PARAM_SOCIAL_TOPIC_ID");
        socialOwnerId = bundle.getString("PARAM_SOCIAL_OWNER_ID");
        isInGroup = bundle.getBoolean("PARAM_INSIDE_GROUP");
        // The topic type is also stored as an ordinal. Only ITEM, SNUPPDATE and SHELF are handled,
        // so any other value leaves the shareable and the analytics name null.
        shareableType = GroupShareableType.values()[bundle.getInt("PARAM_SOCIAL_TOPIC_TYPE")];
        GroupShareable shareable = null;
        switch (shareableType) {
            case ITEM:
                shareable = Item.get(socialOwnerId, socialTopicId);
                descriptorName = AnalyticsViewName.ITEM_SHARES;
                break;
            case SNUPPDATE:
                shareable = Snuppdate.get(socialOwnerId, socialTopicId);
                descriptorName = AnalyticsViewName.SNUPPDATE_SHARES;
                break;
            case SHELF:
                shareable = Shelf.get(socialOwnerId, socialTopicId);
                descriptorName = AnalyticsViewName.SHELF_SHARES;
                break;
        }

        setModel(GroupPosts.get(shareable));
    }

    private void setupTrendingGroupPosts(@NonNull Bundle bundle) {
        descriptorName = AnalyticsViewName.TRENDING_POSTS;
        // Trending posts for the interest id given in the arguments, always sorted by trending.
        setModel(InterestPosts.get(bundle.getString("PARAM_INTEREST_ID"), SearchSortType.TRENDING));
    }

    /**
     * Returns the user of the first entry in the news data source, which is cast to Owner. An
     * empty list gives null, and the caller then skips the subtitle.
     */
    @Nullable
    private User getGroupPostAuthor() {
        if (dataSource().isEmpty())
            return null;
        Owner model = (Owner) dataSource().get(0);
        return model.getUser();
    }

    private CharSequence getTrendingPostsTitle() {
        return getString(R.string.posts_trending_title);
    }

    private CharSequence getGroupPostNewsTitle() {
        return getString(R.string.feed_items_shared_title);
    }

    /**
     * Returns the empty-shares title when there is no model or when the total count is null or
     * zero. Otherwise the count text is capitalized word by word: if StringUtil returned "3
     * shares", the title would be "3 Shares".
     */
    private CharSequence getGroupPostSharesTitle() {
        if (getModel() == null) {
            return getString(R.string.shares_empty_title);
        }

        Long itemCount = ((GroupPosts) getModel()).getTotalCount();
        if (itemCount == null || itemCount == 0) {
            return getString(R.string.shares_empty_title);
        }

        String title = StringUtil.getShares(getResources(), itemCount);
        return WordUtils.capitalize(title);
    }

    /**
     * Adds one sheet row per action the post allows, in the order getGroupPostAction returns them.
     * USER adds a tappable profile card, CANCEL shows the negative button, and any other value
     * adds nothing. The screen event is tracked each time a sheet is built.
     */
    private ActionSheet getManagePostBottomSheet(GroupPost groupPost) {
        ActionSheet actionSheet = ActionSheetBuilder.create(getContext());

        for (GroupPostAction option : groupPost.getGroupPostAction()) {

            switch (option) {
                case USER:
                    View view = createProfileCardView(groupPost.getUser());
                    // The card and the view-profile button both open the post author's profile.
                    view.setOnClickListener(v -> ActivityLauncher.launchProfile(getContext(), groupPost.getUser()));
                    actionSheet.addView(view);
                    break;
                case VIEW_PROFILE:
                    actionSheet.addButton(R.drawable.icon_groups_bottomsheet_profile, R.string.user_profile_view_action, () -> {
                        ActivityLauncher.launchProfile(getContext(), groupPost.getUser());
                    });
                    break;
                case REMOVE_MEMBER:
                    actionSheet.addButton(R.drawable.icon_groups_bottomsheet_remove, R.string.member_remove_action, () -> {
                                // Removal works on the author's membership in the post's own
                                // group, not on the fragment's groupId.
                                onRemoveMemberConfirmationButtonClicked(groupPost.getUser().getUserId(), groupPost.getGroupId());
                                EventUtil.trackEvent(getContext(), "Selected Remove Member");
                            }
                    );
                    break;
                case REPORT_POST:
                    actionSheet.addButton(R.drawable.icon_groups_bottomsheet_report, R.string.group_post_report_title, () -> {
                        ActivityLauncher.launchReportGroupPost(getContext(), groupPost);
                        EventUtil.trackEvent(getContext(), "Selected Report Post");
                    });
                    break;
                case PIN_POST:
                case UNPIN_POST:
                    // PIN_POST and UNPIN_POST build the same button. Its style, icon and label
                    // come from the post's current pinned flag, not from the enum value. Example:
                    // a pinned post gets a destructive unpin button.
                    ActionSheetButtonType buttonType = groupPost.isPinned() ? ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE : ActionSheetButtonType.BUTTON_TYPE_DEFAULT;
                    int icon = groupPost.isPinned() ? R.drawable.icon_groups_bottomsheet_unpin : R.drawable.icon_groups_bottomsheet_pin;
                    int title = groupPost.isPinned() ? R.string.group_post_unpin_action : R.string.group_post_pin_action;
                    actionSheet.addButton(buttonType, icon, title, () -> {
                        // Logged before onPinPost flips the flag, so the event names the action.
                        EventUtil.trackEvent(getContext(), groupPost.isPinned() ? "Selected Unpin Post" : "Selected Pin Post");
                        onPinPost(groupPost);
                    });
                    break;
                case DELETE_POST:
                    actionSheet.addButton(R.drawable.icon_groups_bottomsheet_delete, R.string.group_post_delete_action, () -> {
                        // The delete runs when the button is tapped; there is no confirmation
                        // step.
                        onDeletePost(groupPost);
                        EventUtil.trackEvent(getContext(), "Selected Delete Post");
                    });
                    break;
                case CANCEL:
                    actionSheet.showNegativeButton();
                    break;
                default:
                    break;
            }
        }
        EventUtil.trackScreen(getContext(), "Post Actions");
        return actionSheet;
    }

    /**
     * Fills a user card with avatar, display name and "@" plus the user name. The follow state is
     * set only when the user's follow record and its followed flag are both present.
     */
    private View createProfileCardView(User user) {
        View view = View.inflate(getContext(), R.layout.user_list_card_layout, null);
        SuperImageView avatar = view.findViewById(R.id.user_card_avatar);
        TextView nameView = view.findViewById(R.id.user_card_name);
        TextView statsView = view.findViewById(R.id.user_card_stats);
        FollowButton followButton = view.findViewById(R.id.user_card_follow_button);

        avatar.setModel(user.getAvatar());
        nameView.setText(user.getDisplayName());
        statsView.setText(String.format("@%s", user.getUserName()));
        if (user.getFollow() != null && user.getFollow().getFollowed() != null) {
            followButton.setFollowState(user.getFollow().getFollowed());
        }
        followButton.setOnClickListener(v -> {
            // After the follow click is handled, the user's follow record tells its refresh
            // listeners, so other views of the same user can update.
            ButtonUtil.handleFollowUserButtonClick(followButton, user);
            user.getFollow().dispatchToRefreshListeners();
        });

        return view;
    }

    private void onRemoveMemberConfirmationButtonClicked(String userId, String groupId) {
        // Optimistic removal: the membership is set to NOT_MEMBER before saving. The earlier type
        // is kept so that a failed save can restore it and show a generic error toast. A
        // successful save needs no further step.
        GroupMember groupMember = GroupMember.get(userId, groupId);
        GroupMemberType memberType = groupMember.getMemberType();
        groupMember.setMemberType(GroupMemberType.NOT_MEMBER);
        groupMember.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {

            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                groupMember.setMemberType(memberType);
                showErrorToast(R.string.error_default_message);
            }
        });
    }

    private void onPinPost(GroupPost item) {
        // The flag is flipped first, and the new value is captured so the callbacks work from the
        // state that was requested. Example: an unpinned post becomes pinned, and addContent is
        // called.
        item.setPinned(!item.isPinned());
        final boolean pinState = item.isPinned();

        // Resolves the pinned-post list of the fragment's groupId, which is set only in the search
        // modes.
        GroupPinnedPosts pinnedPosts = GroupPinnedPosts.get(groupId);
        RestListener listener = new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                // The success toast is skipped when the fragment is not resumed.
                if (!isResumed())
                    return;

                showTickedToast(pinState ? R.string.group_post_pinned_title : R.string.group_post_unpinned_title);
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                // On failure the flag is put back and the list reloaded even when the fragment is
                // not resumed, so the rows never keep a pin state the server refused. Only the
                // error UI depends on the resumed state.
                item.setPinned(!pinState);
                adapter.reloadData();
                if (!isResumed())
                    return;

                onPinError(updateRecord);
            }
        };

        // A true new state adds the post to the group's pinned content; false removes it.
        if (pinState) {
            pinnedPosts.addContent(item, listener);
        } else {
            pinnedPosts.removeContent(item, listener);
        }

        // Reloading right away shows the optimistic pin state; a failure puts the flag back.
        adapter.reloadData();
    }

    private void onDeletePost(GroupPost groupPost) {
        // A post-list model removes the post from its own content. A search model deletes the post
        // looked up by group and post id, then resets and refreshes the search so the results are
        // loaded again. Both calls pass a null listener, so the outcome is not handled here.
        if (getModel() instanceof GroupPostsList) {
            ((GroupPosts) getModel()).removeContent(groupPost, null);
        } else if (getModel() instanceof SearchGroupPosts){
            GroupPost post = GroupPost.get(groupPost.getGroupId(), groupPost.getPostId());
            post.delete(null);
            ((SearchGroupPosts) getModel()).resetPartialAndStale();
            ((SearchGroupPosts) getModel()).refresh();
        }
    }

    private void onPinError(UpdateRecord updateRecord) {
        // Only a 400 response whose body mentions TOO_MANY_PINNED_POSTS reads the limit. Example:
        // a body of {"errors":{"TOO_MANY_PINNED_POSTS":{"max":5}}} shows the limit dialog with 5.
        // A JSON parse failure or any other response shows the generic error toast.
        RestResponse response = updateRecord.getResponse();
        if (response.getStatusCode() == 400 && response.getBody() != null && response.getBody().contains("TOO_MANY_PINNED_POSTS")) {

            try {
                int max = JsonUtil.jsonInteger(response.getJson().getJSONObject("errors")
                        .getJSONObject("TOO_MANY_PINNED_POSTS"), "max");

                showPostPinLimitReachedView(max);

            } catch (JSONException e) {
                showErrorToast(R.string.error_default_message);
            }
        } else {
            showErrorToast(R.string.error_default_message);
        }
    }

    private void showPostPinLimitReachedView(int max) {
        // The dialog cannot be cancelled, so the only way to close it is the OK button. The
        // message is formatted with the limit the server returned.
        new MaterialDialog.Builder(getContext())
                .title(R.string.group_post_pin_limit_failure_alert_title)
                .content(getString(R.string.group_post_pin_limit_failure_alert_message, max))
                .cancelable(false)
                .positiveText(R.string.action_ok)
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Builds a descriptor for this list with a new model id and the recycler view's id. In the
     * search modes, where groupId is set, it is nested under a GROUP_SEARCH parent for that group,
     * using this fragment's id.
     */
    private void enableAnalytics() {
        AnalyticsDescriptorObject analyticsDescriptorObject =
                new AnalyticsDescriptorObject(descriptorName, ModelObjectIds.getNewId(), recyclerViewId(), null);

        if (groupId != null) {
            Group group = Group.get(groupId);
            analyticsDescriptorObject.setParentDescriptor(
                    new AnalyticsDescriptorObject(AnalyticsViewName.GROUP_SEARCH, group.getModelId(), getId(), group));
        }

        enableAnalytics(analyticsDescriptorObject);
    }
}
