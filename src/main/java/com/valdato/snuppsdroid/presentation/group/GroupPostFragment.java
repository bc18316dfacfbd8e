/*
 * Shows one group post and its comment thread in a recycler list, with a bottom input sheet for
 * writing new comments. The arguments read in onCreateView pick the post by group id and post id.
 * setModel refreshes stale comments before passing the model on, and fillView then enables
 * commenting by the user's membership and reloads the adapter. Adapter and manage-menu callbacks
 * come back here: comment likes, deletes, replies and new comments change the shared comment model
 * and reload the list, while pin, delete and remove-member actions change group models and save
 * them, undoing local changes when a save fails. The scroll handler is created only in
 * makeAdapter, so onResume and onPostComment depend on the adapter having been made first.
 */
package com.valdato.snuppsdroid.presentation.group;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.GroupPostAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.listener.Commentable;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.ChangedListListener;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.Comments;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupFeed;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.GroupPinnedPosts;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupPosts;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareableModel;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostSnuppdateViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostTextViewBinder;
import com.valdato.snuppsdroid.presentation.search.SearchType;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.CommentInputBottomView;
import com.valdato.snuppsdroid.ui.ScrollToCommentHandler;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.viewBinder.LoadMoreViewBinder;
import com.valdato.snuppsdroid.viewholder.CommentViewBinder;
import com.valdato.snuppsdroid.widget.CommentBottomSheetBehavior;
import com.valdato.text.SpannableUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for showing a group post together with its comments. When opened inside a group it shows a discussion
 * title, otherwise it offers a menu action for viewing the group.
 */

public class GroupPostFragment extends BaseRecyclerFragment<GroupPost, GroupPostAdapter> implements
        GroupPostAdapter.EventListener, Commentable, GroupPostActionManager.EventHandler {

    /**
     * Both bound views are set by ButterKnife.bind in onViewCreated and cleared by unbinder.unbind
     * in onDestroyView, so they can only be used between those two calls.
     */
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.comment_bottom_sheet)
    CommentInputBottomView bottomCommentView;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Created in makeAdapter because it needs both the recycler view and the adapter; used for the
     * delayed scroll on resume and after a new comment is posted.
     */
    private ScrollToCommentHandler scrollToCommentHandler;
    private Unbinder unbinder;
    private String groupId;
    /**
     * Decides between showing the discussion title and inflating the view-group menu, and also
     * which feed onDeletePost removes the post from.
     */
    private boolean isInGroup;
    /**
     * One-shot flag from the arguments; scrollToComments clears it after scheduling the first
     * scroll.
     */
    private boolean scrollToComments;
    /**
     * Action view of the view-group menu item, kept so prepareViewGroupMenuItem can fill it in
     * later, even after an asynchronous group refresh.
     */
    private View menuLayout;
    /**
     * Non-null only while a page of older comments is loading; it doubles as the guard against
     * starting a second load before the first one ends.
     */
    private ChangedListListener loadMoreCommentsListener;

    /**
     * All intent extras become the fragment arguments, so the PARAM_ keys read in onCreateView
     * have to arrive as extras on that intent.
     */
    public static GroupPostFragment newInstance(Intent intent) {
        GroupPostFragment fragment = new GroupPostFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The model is set here, before the view exists, because onViewCreated reads
        // getModel().getComments() right after binding.
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString("PARAM_GROUP_ID");
            String postId = args.getString("PARAM_POST_ID");
            // Missing flags default to false, meaning a post opened outside a group with no
            // automatic scroll to the comments.
            isInGroup = args.getBoolean("PARAM_INSIDE_GROUP", false);
            scrollToComments = args.getBoolean("PARAM_ENTER_COMMENT", false);
            setModel(GroupPost.get(groupId, postId));
        }
        return inflater.inflate(R.layout.group_post_layout, container, false);
    }

    @Override
    public void onRemoveGroupMemberButtonClicked(
            @NonNull Context context,
            @NonNull GroupPost post) {
        // Removes the author of the post, not the current user, from this fragment's group.
        onRemoveMemberConfirmationButtonClicked(post.getUser().getUserId(), groupId);

        EventUtil.trackEvent(getContext(), "Selected Remove Member");
    }

    @Override
    public void onPinUnpinPostButtonClicked(
            @NonNull Context context,
            @NonNull GroupPost post) {
        onPinPost(post);

        // The flag has already been toggled at this point.
        EventUtil.trackEvent(getContext(), post.isPinned() ? "Selected Pin Post" : "Selected Unpin Post");
    }

    @Override
    public void onDeletePostButtonClicked(@NonNull Context context, @NonNull GroupPost post) {
        onDeletePost(post);

        EventUtil.trackEvent(getContext(), "Selected Delete Post");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The comment sheet gets the post's comments and this fragment as its Commentable, which
        // is how sending a comment reaches onPostComment and replies reach onReplyComment.
        bottomCommentView.init(getModel().getComments(), this);
        // RecyclerView initialization.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The behavior is attached first, and then the coordinator is told the sheet changed so
        // the views that depend on it are laid out again.
        bottomSheetBehavior = CommentBottomSheetBehavior.getDefaultBehavior(getContext(), bottomCommentView);
        coordinatorLayout.dispatchDependentViewsChanged(bottomCommentView);

        enableAnalytics(AnalyticsViewName.NONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run only once per created view; the binding throws IllegalStateException on a
        // second unbind.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, but it acts only the first time because the flag is cleared.
        scrollToComments();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already in the menu so that only this fragment's items show; inside a
        // group the menu stays empty, which makes onPrepareOptionsMenu return early.
        menu.clear();
        if (!isInGroup) {
            inflater.inflate(R.menu.menu_group_post, menu);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem viewGroupMenuItem = menu.findItem(R.id.action_view_group);
        if (viewGroupMenuItem == null) {
            return;
        }
        menuLayout = viewGroupMenuItem.getActionView();
        if (menuLayout == null) {
            return;
        }
        final Group group = Group.get(groupId);
        // A partial group is refreshed first and the item is filled only on success; if the
        // refresh fails the item stays as it was inflated.
        if (group.isPartial()) {
            group.refreshAssured(new RefreshAssuredListener() {

                @Override
                public void onRefreshSuccess(RestAPIRecord valdatoRecord) {
                    prepareViewGroupMenuItem(group);
                }

                @Override
                public void onRefreshFailure(RestResponse restResponse) {
                    // Nothing to do
                }

            });
        } else {
            prepareViewGroupMenuItem(group);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setModel(GroupPost model) {
        Comments comments = model.getComments();
        // Only stale comments are refreshed, and the refresh starts before the base class stores
        // the model.
        if (comments.isStale()) {
            comments.refresh();
        }
        super.setModel(model);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Comments are refreshed separately from the post
        model.getComments().refresh();

        // refresh the wows for the post too
        model.getWows().refresh();
    }

    @Override
    public CharSequence getFragmentTitle() {
        // Outside a group no title is returned; the view-group menu item shows the group name
        // there instead.
        if (isInGroup) {
            return getString(R.string.group_post_discussion_title);
        }
        return null;
    }

    @Override
    public int getLeftNavIcon() {
        return R.drawable.icon_toolbar_closegray;
    }

    @Override
    public int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    public void onCommentAuthorAvatarClicked(View view, CommentViewBinder commentViewBinder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, commentViewBinder);
        ActivityLauncher.launchProfile(view.getContext(), commentViewBinder.getModel().getCommenter());
    }

    @Override
    public void onCommentReplyClicked(View view, CommentViewBinder commentViewBinder) {
        onReplyComment(commentViewBinder.getModel());
    }

    @Override
    public void onCommentLikeListClicked(View view, CommentViewBinder commentViewBinder) {
        ActivityLauncher.launchUserListLikers(view.getContext(), commentViewBinder.getModel());
    }

    @Override
    public void onCommentLikeClicked(View view, CommentViewBinder commentViewBinder) {
        // The clicked view must be a CheckedTextView, and its checked state is taken as the new
        // like state.
        CheckedTextView likeView = (CheckedTextView) view;
        Comment comment = commentViewBinder.getModel();
        boolean liked = likeView.isChecked();
        EventUtil.trackEvent(view.getContext(), liked ? "Liked Comment" : "Unliked Comment");
        // The old total is kept for rollback. The new total is, for example, 4 becoming 5 on a
        // like and 3 on an unlike, while a null total becomes 1 on a like and 0 on an unlike.
        final Long oldTotal = comment.getLikers().getTotalCount();
        Long totalCount = comment.getLikers().getTotalCount() != null ? comment.getLikers().getTotalCount() +
                                                                        (liked ? 1 : -1) : (liked ? 1 : 0);
        // Count and like state change locally before the save, so the list can show the new state
        // at once.
        comment.getLikers().setTotalCount(totalCount);
        comment.getLike().setLiked(liked);

        // The adapter is reloaded on both success and failure, so the list is redrawn after the
        // save finishes either way; a failure first restores the old count and like state.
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
    public void onCommentDeleteClicked(View view, CommentViewBinder commentViewBinder) {
        // Removed with no result listener, and the list is reloaded right away without waiting for
        // the server.
        getModel().getComments().removeComment(commentViewBinder.getModel(), null);
        adapter.reloadData();
    }

    @Override
    public void onLoadMoreCommentsButtonClicked(View view, LoadMoreViewBinder loadMoreViewBinder) {
        // Taps are ignored while an earlier load of older comments is still pending.
        if (loadMoreCommentsListener != null) {
            return;
        }
        // Load older comments.
        loadMoreViewBinder.setLoading(true);
        Comments comments = getModel().getComments();
        // The listener is added before pageOlder so it catches the change the page produces;
        // onLoadingMoreCommentsCompleted removes it again.
        loadMoreCommentsListener = (baseChangeList, changes) -> onLoadingMoreCommentsCompleted(baseChangeList, changes);
        comments.getComments().addListener(loadMoreCommentsListener);
        comments.pageOlder();
    }

    @Override
    public void onCommentHashtagClicked(String hashTag) {
        ActivityLauncher.launchSearchActivityHashtag(getContext(), SearchType.ITEMS, hashTag);
    }

    @Override
    public void onCommentMentionClicked(String userHandle) {
        ActivityLauncher.launchProfile(getContext(), User.get(userHandle));
    }

    @Override
    public void onShelfPostClicked(View view, FeedGroupPostShelfViewBinder binder) {
        ActivityLauncher.launchShelf(getContext(), binder.getModel().getShelf());
    }

    @Override
    public void onItemPostClicked(View view, FeedGroupPostItemViewBinder binder) {
        ActivityLauncher.launchItemContainerSingle(getContext(), binder.getModel().getItem(), false);
    }

    @Override
    public void onTextPostClicked(View view, FeedGroupPostTextViewBinder binder) {
    }

    @Override
    public void onSnuppdatePostClicked(View view, FeedGroupPostSnuppdateViewBinder binder) {
        ActivityLauncher.launchSnuppdate(getContext(), binder.getModel().getSnuppdate(), false);
    }

    @Override
    public void onCommentItemPost(View view, FeedGroupPostItemViewBinder binder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, binder);
        bottomCommentView.requestInputFocus();
    }

    @Override
    public void onCommentTextPost(View view, FeedGroupPostTextViewBinder binder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, binder);
        bottomCommentView.requestInputFocus();
    }

    @Override
    public void onCommentSnuppdatePost(View view, FeedGroupPostSnuppdateViewBinder binder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, binder);
        bottomCommentView.requestInputFocus();
    }

    @Override
    public void onCommentShelfPost(View view, FeedGroupPostShelfViewBinder binder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, binder);
        bottomCommentView.requestInputFocus();
    }

    @Override
    public void onManageShelfPostClicked(View view, FeedGroupPostShelfViewBinder binder) {
        onManageButtonClicked(view.getContext(), binder.getModel());
    }

    @Override
    public void onManageSnuppdatePostClicked(View view, FeedGroupPostSnuppdateViewBinder binder) {
        onManageButtonClicked(view.getContext(), binder.getModel());
    }

    @Override
    public void onManageItemPostClicked(View view, FeedGroupPostItemViewBinder binder) {
        onManageButtonClicked(view.getContext(), binder.getModel());
    }

    @Override
    public void onManageTextPostClicked(View view, FeedGroupPostTextViewBinder binder) {
        onManageButtonClicked(view.getContext(), binder.getModel());
    }

    @Override
    public void onGroupPostShelfShareClick(View view, FeedGroupPostShelfViewBinder binder) {
        ShareManager.share(getContext(), this, binder.getModel().getGroupPost());
    }

    @Override
    public void onGroupPostSnuppdateShareClick(View view, FeedGroupPostSnuppdateViewBinder binder) {
        ShareManager.share(getContext(), this, binder.getModel().getGroupPost());
    }

    @Override
    public void onGroupPostItemShareClicked(View view, FeedGroupPostItemViewBinder binder) {
        ShareManager.share(getContext(), this, binder.getModel().getGroupPost());
    }

    @Override
    public void onGroupPostTextShareClick(View view, FeedGroupPostTextViewBinder binder) {
        ShareManager.share(getContext(), this, binder.getModel().getGroupPost());
    }

    @Override
    public void onReplyComment(Comment comment) {
        // The commenter's user name becomes a mention with a trailing space, so "x" gives "@x ",
        // which is placed in the input before focus is requested.
        String mention = "@" + comment.getCommenter().getUserName() + " ";
        bottomCommentView.replyTo(mention);
        bottomCommentView.requestInputFocus();
    }

    @Override
    public void onPostComment(String commentText) {
        // The new comment is filled with the current user's id and names and added with no result
        // listener; the keyboard is hidden and the list reloaded so the comment shows at once.
        Comments comments = Comments.get(getModel());
        Comment comment = Comment.getNew(getModel());
        comment.setText(commentText);
        comment.setCommenterId(User.getMe().getUserId());
        comment.setUserName(User.getMe().getUserName());
        comment.setFamilyName(User.getMe().getFamilyName());
        comment.setGivenName(User.getMe().getGivenName());
        comments.addComment(comment, null);
        KeyboardUtil.hideKeyboard(getActivity());
        adapter.reloadData();

        // The handler's flag is set before scrollToLast so it is already in place when the scroll
        // to the new last row happens.
        scrollToCommentHandler.setIgnoreScrollEvent(true);
        this.scrollToLast();
    }

    @Override
    protected GroupPostAdapter makeAdapter(Context context) {
        // The adapter builds its rows from the post model, and this fragment receives all of its
        // events.
        GroupPostAdapter adapter = new GroupPostAdapter(model);
        adapter.setListener(this);
        scrollToCommentHandler = new ScrollToCommentHandler<>(recyclerView, adapter, this);
        return adapter;
    }

    @Override
    public BaseChangeList dataSource() {
        // Returns a new empty list each time; the rows come from the model given to
        // GroupPostAdapter.
        return new BaseChangeList();
    }

    @Override
    public RecyclerView.ItemDecoration getSpaceDecoration() {
        // Gives no item spacing and only a 16 dp left inset on sections; at a density of 2.0 that
        // inset is 32 px.
        int sectionPadding = DisplayUtil.dpToPx(getContext(), 16);
        SectionAwareInsetDecoration spaceDecoration = new SectionAwareInsetDecoration(0, 0);
        spaceDecoration.setSectionPadding(new Rect(sectionPadding, 0, 0, 0));
        return spaceDecoration;
    }

    @Override
    public void fillView() {
        super.fillView();
        // Commenting is enabled or disabled before the reload. invalidateOptionsMenu then runs
        // onPrepareOptionsMenu again, so the view-group item picks up the group once the post has
        // loaded.
        setCommentAvailability();
        // Reload the adapter once the post is loaded.
        adapter.reloadData();
        invalidateOptionsMenu();
    }

    private void prepareViewGroupMenuItem(final Group group) {
        String title = group.getTitle();
        // Without a title the item stays as inflated and no click listener is set.
        if (title == null) {
            return;
        }
        TextView actionText = (TextView) menuLayout.findViewById(R.id.action_text);
        actionText.setText(I18n.groupViewAction(getContext(), SpannableUtil.makeBold(title)));
        // The whole action view is clickable and opens the group.
        menuLayout.setOnClickListener(v -> ActivityLauncher.launchGroup(getContext(), group));
    }

    private void onLoadingMoreCommentsCompleted(BaseChangeList baseChangeList, List<Change> changeList) {
        // Acts as a one-shot listener: it removes itself and clears the guard, so the next tap can
        // load another page.
        getModel().getComments().getComments().removeListener(loadMoreCommentsListener);
        loadMoreCommentsListener = null;
        adapter.reloadData();
    }

    private void setCommentAvailability() {
        // The current user's membership type in the post's group decides whether the comment input
        // is enabled.
        GroupMember currentUser = GroupMember.get(User.getMe().getUserId(), model.getGroupId());
        boolean isCurrentUserMember = GroupPermissionUtil.canCommentPosts(currentUser.getMemberType());
        bottomCommentView.setCommentEnabled(isCurrentUserMember);
    }

    private void scrollToComments() {
        if (scrollToComments) {
            // The scroll is delayed by 500 ms, and the flag is cleared at once so later resumes
            // never schedule it again.
            new Handler().postDelayed(
                    () -> scrollToCommentHandler.doScrollToComment()
                    , 500);
            scrollToComments = false;
        }
    }

    private void onDeletePost(GroupPost post) {
        // A pinned post is first removed from the pinned list. It is then removed from the group
        // feed when inside a group, from the shareable's post list otherwise, or deleted directly
        // when there is no shareable. No listeners are passed, and the screen closes without
        // waiting for any result.
        if (post.isPinned()) {
            GroupPinnedPosts.get(groupId).removeContent(post, null);
        }
        if (isInGroup) {
            GroupFeed.get(post.getGroupId()).removeContent(post, null);
        } else {
            GroupShareable groupShareableModel = getModel().getGroupShareableModel();
            if (groupShareableModel != null) {
                GroupPosts.get(groupShareableModel).removeContent(post, null);
            } else {
                getModel().delete(null);
            }
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void onRemoveMemberConfirmationButtonClicked(String userId, String groupId) {
        GroupMember groupMember = GroupMember.get(userId, groupId);
        // The old type is kept so a failed save can restore it.
        GroupMemberType memberType = groupMember.getMemberType();
        // Change the group membership and save it.
        groupMember.setMemberType(GroupMemberType.NOT_MEMBER);
        // Membership removal is saved without feedback on success; a failure puts the membership
        // back and shows the error.
        groupMember.save(new RestListener() {
            // Success leaves the local change as it is.
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                //Nothing to do
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                groupMember.setMemberType(memberType);
                showErrorToast(R.string.error_default_message);
            }
        });
    }

    private void onPinPost(GroupPost post) {
        // Toggle the flag and keep the new value for the result message.
        post.setPinned(!post.isPinned());
        final boolean pin = post.isPinned();
        GroupPinnedPosts pinnedPosts = GroupPinnedPosts.get(groupId);
        RestListener listener = new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                // Toasts are skipped when the fragment is not resumed; on failure the flag is
                // still restored before this check.
                if (!isResumed()) {
                    return;
                }
                showTickedToast(pin ? R.string.group_post_pinned_title : R.string.group_post_unpinned_title);
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                // A failed request puts the flag back.
                post.setPinned(!pin);
                if (!isResumed()) {
                    return;
                }
                onPinError(updateRecord);
            }
        };

        // The new flag chooses between adding to and removing from the group's pinned list, and
        // the same listener handles both results.
        if (pin) {
            pinnedPosts.addContent(post, listener);
        } else {
            pinnedPosts.removeContent(post, listener);
        }
    }

    private void onPinError(UpdateRecord updateRecord) {
        final RestResponse response = updateRecord.getResponse();
        // Only a 400 response whose body names TOO_MANY_PINNED_POSTS is read for a limit; for
        // example errors.TOO_MANY_PINNED_POSTS.max of 3 shows the limit dialog with 3. A missing
        // key throws JSONException and falls back to the default error toast.
        if (response.getStatusCode().intValue() == 400
                && response.getBody() != null
                && response.getBody().contains("TOO_MANY_PINNED_POSTS")) {
            try {
                JSONObject errors = response.getJson().getJSONObject("errors");
                JSONObject max = errors.getJSONObject("TOO_MANY_PINNED_POSTS");
                int limit = JsonUtil.jsonInteger(max, "max");
                showPostPinLimitReachedView(limit);
            } catch (JSONException e) {
                showErrorToast(R.string.error_default_message);
            }
        } else {
            showErrorToast(R.string.error_default_message);
        }
    }

    private void showPostPinLimitReachedView(int limit) {
        // The dialog cannot be cancelled by back or by an outside tap; only the OK button closes
        // it.
        new MaterialDialog.Builder(getContext())
                .title(R.string.group_post_pin_limit_failure_alert_title)
                .content(getString(R.string.group_post_pin_limit_failure_alert_message, limit))
                .cancelable(false)
                .positiveText(R.string.action_ok)
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();
    }

    private void onManageButtonClicked(@NonNull Context context, FeedShareableModel model) {
        GroupPost post = model.getGroupPost();
        // Models without a group post are ignored, so no manage menu opens for them.
        if (post != null) {
            GroupPostActionManager.openManagePost(context, post, this);
        }
    }

}
