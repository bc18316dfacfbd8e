/*
 * Shows one Snuppdate model as a scrolling list built by SnuppdateAdapter, with a bottom sheet for
 * typing comments and, for the owner's own model, an edit action in the toolbar. Arguments written
 * by newInstance are read in onCreateView. That method loads the model through setModel, which
 * refreshes stale comments and wows, and picks the layout. onViewCreated binds the views and sets
 * up the bottom sheet, and fillView reloads the adapter and may jump to the comments. Adapter
 * callbacks mostly open other screens through ActivityLauncher. Comment post, like and delete
 * change the model locally and then reload the adapter. The fragment listens on the Bus only
 * between onResume and onPause.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.SnuppdateAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.event.ContainerToolbarBackgroundChangedEvent;
import com.valdato.snuppsdroid.listener.Commentable;
import com.valdato.snuppsdroid.listener.SnuppdateTagClickListener;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.ChangedListListener;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.Comments;
import com.valdato.snuppsdroid.model.GroupShareableType;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.RefreshListener;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateUserTag;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.Wows;
import com.valdato.snuppsdroid.presentation.search.SearchType;
import com.valdato.snuppsdroid.presentation.snuppdate.viewbinder.SnuppdateCaptionViewBinder;
import com.valdato.snuppsdroid.presentation.snuppdate.viewbinder.SnuppdateImageViewBinder;
import com.valdato.snuppsdroid.presentation.snuppdate.viewbinder.SnuppdateOwnerViewBinder;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.CommentInputBottomView;
import com.valdato.snuppsdroid.ui.ContainerToolbarBackgroundManager;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.viewBinder.LoadMoreViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedItemViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedUserViewBinder;
import com.valdato.snuppsdroid.viewBinder.SocialBarViewBinder;
import com.valdato.snuppsdroid.viewholder.CommentViewBinder;
import com.valdato.snuppsdroid.widget.CommentBottomSheetBehavior;
import com.valdato.snuppsdroid.widget.WowButton;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SnuppdateFragment extends BaseRecyclerFragment<Snuppdate, SnuppdateAdapter>
        implements
        SnuppdateAdapter.EventListener, Commentable, SnuppdateTagClickListener, RefreshListener {


    /**
     * Built in onViewCreated from CommentBottomSheetBehavior's default for the comment input view.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Visible only when the model belongs to the current user; fillView sets this.
     */
    @BindView(R.id.owner_buffer)
    public View ownerBuffer;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    //header
    @BindView(R.id.item_title_toolbar)
    public TextView darkTitle;
    /**
     * Handed together with recyclerView to the ContainerToolbarBackgroundManager that fillView
     * creates.
     */
    @BindView(R.id.toolbar_dark_background)
    public ViewGroup darkBackground;
    /**
     * Set up in onViewCreated with the model's comments and this fragment as its Commentable;
     * reply text and input focus are pushed into it from here.
     */
    @BindView(R.id.comment_bottom_sheet)
    CommentInputBottomView bottomCommentView;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Action view of the edit menu item, captured in onPrepareOptionsMenu; it stays null when the
     * menu has no such item or view, and onToolbarBackgroundChanged then skips restyling.
     */
    private View menuLayout;
    /**
     * Comes from PARAM_ENTER_COMMENT and is used once: fillView clears it after scrolling, so
     * later fills do not jump to the comments again.
     */
    private boolean scrollToComments;
    /**
     * Chooses between the embedded and the full layout in onCreateView.
     */
    private boolean embedded;

    /**
     * Non-null only while a page of older comments is loading; it blocks repeated load-more clicks
     * until onLoadingMoreCommentsCompleted clears it.
     */
    private ChangedListListener loadMoreCommentsListener;
    /**
     * Returned by ButterKnife.bind in onViewCreated and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Replaced with a new instance on every fillView call.
     */
    private ContainerToolbarBackgroundManager containerToolbarBackgroundManager;

    /**
     * Uses the intent extras as the arguments, so the intent must carry the same PARAM_ keys that
     * the four-argument factory writes; with no extras, onCreateView sets no model.
     */
    public static SnuppdateFragment newInstance(Intent intent) {
        SnuppdateFragment fragment = new SnuppdateFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    /**
     * Neither jumps to the comment input nor uses the embedded layout.
     */
    public static SnuppdateFragment newInstance(@NotNull String userId, @NotNull String snuppdateId) {
        return newInstance(userId, snuppdateId, false, false);
    }

    public static SnuppdateFragment newInstance(@NotNull String userId, @NotNull String snuppdateId, boolean enterComment, boolean embedded) {
        // These keys must match the ones onCreateView reads back.
        Bundle args = new Bundle();
        args.putString("PARAM_USER_ID", userId);
        args.putString("PARAM_SNUPPDATE_ID", snuppdateId);
        args.putBoolean("PARAM_ENTER_COMMENT", enterComment);
        args.putBoolean("PARAM_EMBEDDED", embedded);
        SnuppdateFragment fragment = new SnuppdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments are read before inflating because the embedded flag decides which layout to use.
     * setModel here starts refreshes of stale comments and wows before any view exists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            String userId = args.getString("PARAM_USER_ID");
            String snuppdateId = args.getString("PARAM_SNUPPDATE_ID");
            scrollToComments = args.getBoolean("PARAM_ENTER_COMMENT");
            // A missing key falls back to the full, non-embedded layout.
            embedded = args.getBoolean("PARAM_EMBEDDED", false);
            setModel(Snuppdate.get(userId, snuppdateId));
        }
        return inflater.inflate(embedded ? R.layout.item_embedded_layout : R.layout.item_layout, container, false);
    }

    /**
     * Needs the model set by onCreateView, because the comment view is initialised from its
     * comments.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        bottomCommentView.init(getModel().getComments(), this);
        bottomSheetBehavior = CommentBottomSheetBehavior.getDefaultBehavior(getContext(), bottomCommentView);
        // Tells the coordinator's behaviors that depend on the comment sheet to lay out again now
        // that it has been set up.
        coordinatorLayout.dispatchDependentViewsChanged(bottomCommentView);

        enableAnalytics(AnalyticsViewName.SNUPPDATE, getModel());
    }

    /**
     * Undoes the ButterKnife binding, which nulls the bound view fields. It also detaches the
     * adapter from the user-tag list, pairing with the addListener call in fillView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
        model.getUserTags().removeListener(adapter);
    }

    /**
     * Clearing first drops items added earlier. Only the owner gets the snuppdate menu; everyone
     * else gets an empty one.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(getModel().isMine() ? R.menu.menu_snuppdate : R.menu.menu_empty, menu);
    }

    /**
     * The edit item uses a custom action view, so its label and click handler are set on that view
     * rather than through onOptionsItemSelected.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_edit_item);
        if (item != null) {
            menuLayout = item.getActionView();

            if (menuLayout != null) {
                ((TextView) menuLayout.findViewById(R.id.action_text)).setText(R.string.action_edit);
                menuLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the edit screen for the current model.
                        ActivityLauncher.launchEditSnuppdate(getActivity(), model);
                    }
                });
            }
        }
    }

    /**
     * Otto delivers this only while the fragment is registered, from onResume to onPause.
     * isBecomeGradient chooses which background the edit button gets and which back icon the
     * toolbar shows.
     */
    @Subscribe
    public void onToolbarBackgroundChanged(final ContainerToolbarBackgroundChangedEvent event) {
        if (menuLayout != null) {
            final FrameLayout buttonEdit = menuLayout.findViewById(R.id.action_layout_container);
            buttonEdit.setBackgroundResource(event.isBecomeGradient() ? R.drawable.button_white_90_r100_background_selector : R.drawable.button_action_translucent_r100_background_selector);
        }
        if (getToolbar() != null) {
            getToolbar().setNavigationIcon(event.isBecomeGradient() ? R.drawable.icon_toolbar_backwhite : R.drawable.icon_toolbar_back);
        }

    }

    /**
     * Checks for deletion on every resume, so coming back to a deleted model closes the host
     * activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bus.register(this);
        if (model != null && model.isDeleted()) {
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    /**
     * Builds the new comment locally, filling in the current user's id and names, and adds it with
     * no completion listener. The adapter is reloaded right away so the comment appears before any
     * server reply.
     */
    @Override
    public void onPostComment(String comment) {
        Comments comments = Comments.get(getModel());
        Comment newComment = Comment.getNew(getModel());
        newComment.setText(comment);
        newComment.setCommenterId(User.getMe().getUserId());
        newComment.setUserName(User.getMe().getUserName());
        newComment.setFamilyName(User.getMe().getFamilyName());
        newComment.setGivenName(User.getMe().getGivenName());
        comments.addComment(newComment, null);
        KeyboardUtil.hideKeyboard(getActivity());

        adapter.reloadData();
        scrollToLast();
    }

    @Override
    public void onReplyComment(Comment comment) {
        String text = "@" + comment.getCommenter().getUserName() + " ";
        bottomCommentView.replyTo(text);
        KeyboardUtil.hideKeyboard(getActivity());
    }

    /**
     * Only stale comment and wow lists are refreshed here, and before the base class stores the
     * model.
     */
    @Override
    public void setModel(Snuppdate model) {
        Comments comments = model.getComments();
        if (comments.isStale()) {
            comments.refresh();
        }
        Wows wows = model.getWows();
        if (wows.isStale()) {
            wows.refresh();
        }
        super.setModel(model);
    }

    /**
     * Unlike setModel, a pull to refresh reloads comments and wows whether they are stale or not.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        model.getComments().refresh();
        model.getWows().refresh();
    }


    @Override
    protected int recyclerViewId() {
        return R.id.recycler_view;
    }

    /**
     * Runs after the base fill. It reloads the adapter, sets the toolbar title and owner buffer,
     * rebuilds the toolbar background manager, and subscribes the adapter to user-tag changes. It
     * then refreshes the stats of each tagged user.
     */
    @Override
    public void fillView() {
        super.fillView();
        adapter.reloadData();

        darkTitle.setText((model).getCaption());
        ownerBuffer.setVisibility(model.isMine() ? View.VISIBLE : View.GONE);
        containerToolbarBackgroundManager = new ContainerToolbarBackgroundManager(darkBackground, recyclerView);
        model.getUserTags().addListener(adapter);
        for (SnuppdateUserTag snuppdateUserTag : model.getUserTags()) {
            snuppdateUserTag.getUser().getStats().refresh();
        }

        // The one-shot jump requested by PARAM_ENTER_COMMENT uses the slower 500 ms delay, then
        // focuses the comment input.
        if (scrollToComments) {
            scrollToLastComment(false);
            bottomCommentView.requestInputFocus();
            scrollToComments = false;
        }
    }

    @Override
    public void onWowsCountClicked(View view, SnuppdateCaptionViewBinder binder) {
        // Opens the list of users who wowed the binder's model.
        ActivityLauncher.launchUserListSnuppdateWowers(getContext(), binder.getModel());
    }

    @Override
    public void onPostsCountClicked(View view, SnuppdateCaptionViewBinder binder) {
        // Opens the group post list keyed by the model's social topic owner and topic id.
        ActivityLauncher.launchGroupPostList(getContext(), GroupShareableType.SNUPPDATE, getModel().getSocialTopicOwnerId(), getModel().getSocialTopicId(), false);
    }

    @Override
    public void onCommentsCountClicked(View view, SnuppdateCaptionViewBinder binder) {
        // Scrolls after 1 ms, then focuses the comment input.
        scrollToLastComment(true);
        bottomCommentView.requestInputFocus();
    }

    @Override
    public void onSnuppdateWowClicked(View view, SocialBarViewBinder binder) {
        Snuppdate snuppdate = (Snuppdate) binder.getModel();
        // The clicked view must be a WowButton, because the cast fails otherwise.
        ButtonUtil.handleWowSnuppdateButtonClick((WowButton) view, snuppdate);
    }

    @Override
    public void onSnuppdateCommentClicked(View view, SocialBarViewBinder binder) {
        scrollToLastComment(true);
        bottomCommentView.requestInputFocus();
    }

    @Override
    public void onSnuppdateShareClicked(View view, SocialBarViewBinder binder) {
        // Passes this fragment along with the context to ShareManager for the binder's model.
        ShareManager.share(getContext(), this, binder.getModel());
    }

    // Snuppdate Owner

    @Override
    public void onMessageButtonClicked(View view, SnuppdateOwnerViewBinder binder) {
        // Opens a message thread with the owner of the binder's model.
        ActivityLauncher.launchThread(view.getContext(), binder.getModel().getUser());
    }

    @Override
    public void onSnuppdateOwnerAvatarClicked(View view, SnuppdateOwnerViewBinder binder) {
        // Records the open interaction before leaving for the profile.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, binder);
        ActivityLauncher.launchProfile(view.getContext(), binder.getModel().getUser());
    }

    // Tagged Items

    @Override
    public void onTaggedItemClicked(View view, RecommendedItemViewBinder binder) {
        Item item = binder.getModel();
        // Opens the item screen with this model as context.
        ActivityLauncher.launchItemContainerSnuppdate(getContext(), item, getModel());
    }

    // Tagged Users

    @Override
    public void onTaggedUserClicked(View view, RecommendedUserViewBinder binder) {
        User user = binder.getModel();
        ActivityLauncher.launchProfile(getContext(), user);
    }


    // Comment

    @Override
    public void onCommentAuthorAvatarClicked(View view, CommentViewBinder binder) {
        // Records the open interaction, then opens the commenter's profile.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, binder);
        ActivityLauncher.launchProfile(view.getContext(), binder.getModel().getCommenter());
    }

    @Override
    public void onCommentReplyClicked(View view, CommentViewBinder binder) {
        // Goes through the same path as a Commentable reply.
        onReplyComment(binder.getModel());
    }

    @Override
    public void onCommentLikeListClicked(View view, CommentViewBinder binder) {
        // Opens the list of users who liked this comment.
        ActivityLauncher.launchUserListLikers(view.getContext(), binder.getModel());
    }

    /**
     * The button's checked state is taken as the new like state. The count and flag are updated
     * before the save so the change shows at once.
     */
    @Override
    public void onCommentLikeClicked(View view, CommentViewBinder binder) {
        CheckedTextView likeButton = (CheckedTextView) view;
        Comment comment = binder.getModel();
        boolean liked = likeButton.isChecked();
        EventUtil.trackEvent(view.getContext(), liked ? "Liked Comment" : "Unliked Comment");
        final Long oldTotal = comment.getLikers().getTotalCount();
        // With a total of 4, liking gives 5 and unliking gives 3. With no total yet, liking gives
        // 1 and unliking gives 0.
        long totalLikes = comment.getLikers().getTotalCount() == null ? (liked ? 1 : 0) : comment.getLikers().getTotalCount() + (liked ? 1 : -1);
        comment.getLikers().setTotalCount(totalLikes);
        comment.getLike().setLiked(liked);
        // The count and flag are changed locally before the save, so the list is reloaded on both
        // success and failure; a failure first restores the old count and flag.
        comment.getLike().save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                adapter.reloadData();
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                comment.getLikers().setTotalCount(oldTotal);
                comment.getLike().setLiked(!liked);
                adapter.reloadData();
            }
        });
    }

    @Override
    public void onCommentDeleteClicked(View view, CommentViewBinder binder) {
        // Removes the comment with no completion listener and reloads at once, so the row
        // disappears without waiting for the server.
        getModel().getComments().removeComment(binder.getModel(), null);
        adapter.reloadData();
    }

    /**
     * The loading flag on the binder is set before the request. The listener is attached before
     * pageOlder so the change notification cannot be missed.
     */
    @Override
    public void onLoadMoreCommentsButtonClicked(View view, LoadMoreViewBinder binder) {
        if (loadMoreCommentsListener != null) return;
        binder.setLoading(true);
        Comments comments = getModel().getComments();
        loadMoreCommentsListener = this::onLoadingMoreCommentsCompleted;
        comments.getComments().addListener(loadMoreCommentsListener);
        comments.pageOlder();
    }

    @Override
    public void onCommentHashtagClicked(String hashTag) {
        // Hashtags in comments search items only.
        ActivityLauncher.launchSearchActivityHashtag(getContext(), SearchType.ITEMS, hashTag);
    }

    @Override
    public void onCommentMentionClicked(String userId) {
        ActivityLauncher.launchProfile(getContext(), User.get(userId));
    }

    @Override
    public void onSnuppdateHashTagClicked(String hashtag) {
        // Hashtags in the snuppdate itself search all types.
        ActivityLauncher.launchSearchActivityHashtag(getContext(), SearchType.ALL, hashtag);
    }

    @Override
    public void onSnuppdateMentionLinkClicked(String userId) {
        ActivityLauncher.launchProfile(getContext(), User.get(userId));
    }

    @Override
    public void onSnuppdateImageClick(View view, SnuppdateImageViewBinder binder) {
        Snuppdate snuppdate = binder.getModel();
        ActivityLauncher.launchImagePreviewer(getActivity(), snuppdate);
    }

    /**
     * Comes through SnuppdateTagClickListener, which makeAdapter registers.
     */
    @Override
    public void OnUserTagClick(String userId) {
        ActivityLauncher.launchProfile(getActivity(), User.get(userId));
    }

    @Override
    public void OnItemTagClick(String itemOwnerId, String itemId, String itemName) {
        // Looks up the item by owner and id and opens it with this model as context.
        ActivityLauncher.launchItemContainerSnuppdate(getActivity(), Item.get(itemOwnerId, itemId), getModel());
    }

    /**
     * The adapter is built from the model, so setModel must have run first. This fragment handles
     * both its events and its tag clicks.
     */
    @Override
    protected SnuppdateAdapter makeAdapter(Context context) {
        SnuppdateAdapter adapter = new SnuppdateAdapter(model, this);
        adapter.setOnSnuppdateTagClickListener(this);
        return adapter;
    }

    /**
     * Items get no insets of their own; only section content gets a left padding of 16 dp,
     * converted to pixels.
     */
    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        int width = DisplayUtil.dpToPx(getContext(), 16);
        SectionAwareInsetDecoration decoration = new SectionAwareInsetDecoration(0, 0);
        decoration.setSectionPadding(new Rect(width, 0, 0, 0));
        return decoration;
    }

    @Override
    @Nullable
    protected CharSequence getFragmentTitle() {
        // No title; the toolbar text comes from darkTitle in fillView.
        return null;
    }

    @Override
    protected BaseChangeList dataSource() {
        // Returns a fresh, empty change list.
        return new BaseChangeList<>();
    }

    /**
     * Acts as a one-shot listener: it detaches itself and clears the guard so the button works
     * again, then reloads to show the older comments.
     */
    private void onLoadingMoreCommentsCompleted(BaseChangeList list, List<Change> changes) {
        getModel().getComments().getComments().removeListener(loadMoreCommentsListener);
        loadMoreCommentsListener = null;
        adapter.reloadData();
    }

    /**
     * Delays by 1 ms when immediate and 500 ms otherwise. new Handler() runs the task on the
     * calling thread's looper.
     */
    private void scrollToLastComment(boolean immediate) {
        Handler handler = new Handler();
        handler.postDelayed(
                () -> {
                    // The view may have been unbound by the time the delayed task runs, so a null
                    // recyclerView is skipped.
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                },
                immediate ? 1 : 500);
    }
}
