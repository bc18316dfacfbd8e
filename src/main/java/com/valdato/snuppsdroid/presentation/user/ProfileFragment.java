/*
 * Shows a user's profile screen: a header with avatar, names, biography, stats and action buttons
 * above a two-column grid of the user's shelves, snuppdates and items for sale. onCreateView
 * builds a ModelContainer from the user id in the arguments, and adds a Block model when the
 * viewed user is not the signed-in one. fillView (also reached from onFailure) derives a UserState
 * in the order blocked, own profile, protected, public. setUserState then pushes that state into
 * the header layout, follow button, stats and adapter visibility. The same state decides whether
 * the empty-state layout replaces the content and whether the stats lists can be opened. A loading
 * overlay hides the bars until the first fill, and a progress dialog covers the unblock request.
 */
package com.valdato.snuppsdroid.presentation.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Block;
import com.valdato.snuppsdroid.model.DeletedListener;
import com.valdato.snuppsdroid.model.Follow;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.ItemsForSale;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.Profile;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.model.Snuppdates;
import com.valdato.snuppsdroid.model.Stats;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.user.adapter.ProfileRecyclerAdapter;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.FontUtil;
import com.valdato.snuppsdroid.util.LongUtil;
import com.valdato.snuppsdroid.util.SpannableUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.ItemsForSaleViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShelfCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.SnuppdatesCardViewBinder;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.RoundImageView;
import com.valdato.snuppsdroid.widget.ValdatoToolbar;
import com.valdato.snuppsdroid.widget.WatchButton;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Listens to app bar offsets to toggle the collapsing title, and receives card taps from the
 * adapter through ProfileStuffEventListener.
 */
public class ProfileFragment
        extends BaseRecyclerFragment<ModelContainer, ProfileRecyclerAdapter>
        implements AppBarLayout.OnOffsetChangedListener, ProfileRecyclerAdapter.ProfileStuffEventListener {

    /**
     * fillView picks a value in priority order: BLOCKED first, then ME, then PROTECTED, otherwise
     * PUBLIC.
     */
    enum UserState {
        ME,
        PUBLIC,
        PROTECTED,
        BLOCKED
    }

    /**
     * Uses every extra of the launching intent as the arguments; if the intent has no extras the
     * arguments are null and onCreateView throws IllegalStateException.
     */
    public static ProfileFragment newInstance(Intent intent) {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    /**
     * Stores only the user id, under the same "PARAM_USER_ID" key that onCreateView reads.
     */
    public static ProfileFragment newInstance(@NotNull String userId) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle arguments = new Bundle();
        arguments.putString("PARAM_USER_ID", userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @BindView(R.id.toolbar)
    ValdatoToolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.user_image)
    RoundImageView userImage;
    @BindView(R.id.username)
    TextView userNameText;
    @BindView(R.id.display_name)
    TextView userDisplayNameText;
    @BindView(R.id.bio_text)
    TextView bioText;
    @BindView(R.id.edit_profile_button)
    TitledImageButton editProfileButton;
    @BindView(R.id.settings_button)
    TitledImageButton settingsButton;
    @BindView(R.id.message_button)
    TitledImageButton messageButton;
    @BindView(R.id.followers_count)
    TextView followersCountText;
    @BindView(R.id.following_count)
    TextView followingCountText;
    @BindView(R.id.groups_count)
    TextView groupCount;
    @BindView(R.id.wows_count)
    TextView wowsCountText;
    @BindView(R.id.follow_button)
    FollowButton followButton;
    @BindView(R.id.layout_notice)
    View layoutNotice;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.icon_privacy)
    ImageView iconPrivacy;
    @BindView(R.id.block_button)
    TitledImageButton blockButton;
    @BindView(R.id.emptyStateLayout)
    ConstraintLayout emptyStateLayout;
    @BindView(R.id.container_stats)
    ViewGroup statsContainer;

    /**
     * Block relation between the signed-in user and the viewed user; stays null on the user's own
     * profile, so every read is null-checked.
     */
    @Nullable
    private Block blockStatusProvider;

    private User currentUser;
    private Shelves shelves;

    /**
     * Holds PUBLIC until fillView or onUserBlocked sets the real state.
     */
    @NonNull
    private UserState userState = UserState.PUBLIC;

    private Unbinder unbinder;

    /**
     * Non-null exactly while the loading overlay is attached, so repeated setIsLoading(true) calls
     * add only one overlay.
     */
    @Nullable
    private View loadingIndicator;
    /**
     * Non-null only while the unblock progress dialog is showing; setIsBusy(true) reuses an
     * existing one.
     */
    private MaterialDialog busyIndicator;

    /**
     * Kept in a field so the same instance can be removed in onDestroyView; its callback moves the
     * screen into the blocked state.
     */
    private DeletedListener currentUserBlockedListener = model -> onUserBlocked();

    @OnClick(R.id.block_button)
    public void onBlockButtonClicked(View view) {
        // Unblocking is never offered on the user's own profile, and nothing happens when
        // localized strings are unavailable.
        if (currentUser.isMe()) return;

        Context context = view.getContext();
        I18n i18n = getI18n();
        if (i18n == null) return;

        String userName = currentUser.getDisplayName();
        // The destructive button starts the unblock request; the negative button only closes the
        // sheet.
        ActionSheetBuilder.create(context)
                          .addTitleHint(i18n.userUnblockAlertMessage(userName))
                          .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE,
                                     R.drawable.icon_actionsheet_general_discard,
                                     i18n.userUnblockParamAction(userName),
                                     () -> onUnblockUserButtonClicked(currentUser))
                          .showNegativeButton()
                          .show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Both factories set arguments, but newInstance(Intent) can set null ones when the intent
        // has no extras.
        if (args == null) throw new IllegalStateException("Arguments are required");

        String userId = args.getString("PARAM_USER_ID");
        currentUser = User.get(userId);
        // Paired with the removal in onDestroyView, so the listener only lives as long as the
        // view.
        currentUser.addListener(currentUserBlockedListener);

        // Kept in a field so the follow callback can mark the shelves stale and reload them.
        shelves = Shelves.get(userId);
        ModelContainer model = new ModelContainer(currentUser,
                                                  ItemsForSale.get(userId),
                                                  Snuppdates.get(userId),
                                                  shelves);
        // Block status is only tracked for other users; it is added to the container so it loads
        // together with the rest of the profile data.
        if (!currentUser.isMe()) {
            blockStatusProvider = Block.get(User.getMe().getUserId(), userId);
            model.add(blockStatusProvider);
        }

        // The model is set before the layout is inflated; views are bound later, in onViewCreated.
        setModel(model);
        return inflater.inflate(R.layout.fragment_profile, parent, false);
    }

    @Override
    public void onFailure(Model model, RestResponse response) {
        super.onFailure(model, response);
        // Filling the view on failure too removes the loading overlay and shows whatever data is
        // already present instead of leaving the screen loading.
        fillView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupCollapsedTitleStyle and any state update, because both
        // touch bound views.
        unbinder = ButterKnife.bind(this, view);
        setupCollapsedTitleStyle();

        userDisplayNameText.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.real_name_text_max_width));

        enableAnalytics(AnalyticsViewName.PROFILE, currentUser);
        // Shows the loading overlay; fillView removes it once data has arrived or failed.
        setIsLoading(true);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // True only when the bar is fully collapsed: with a scroll range of 300, an offset of -300
        // gives 300 - 300 = 0 (true), while an offset of -120 gives 120 - 300 = -180 (false).
        boolean expendedState = Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0;
        // The collapsed title shows only at full collapse, because the display name is already
        // visible in the expanded header.
        getBarsViewHolder().getCollapsingToolbarLayout().setTitleEnabled(expendedState);

        if (expendedState) {
            getToolbar().setNavigationIcon(R.drawable.icon_actionbar_back_gray);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so offset callbacks only arrive while the
        // fragment is resumed.
        appBarLayout.addOnOffsetChangedListener(this);
        // Recomputed on every resume, because the height depends on the current display height.
        adjustEmptyStateLayoutHeight();
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
        // Clears the activity's touch-event listener while paused; only done when the host is a
        // BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setDispatchTouchEventListener(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onCreateView so the blocked callback cannot reach a
        // destroyed view, then releases the ButterKnife bindings.
        currentUser.removeListener(currentUserBlockedListener);
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added earlier in the chain, so only the profile menu's items
        // remain.
        menu.clear();
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is handled here and consumed; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_share) {
            ShareManager.share(getActivity(), this, currentUser);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onShelfClicked(View view, ShelfCardViewBinder viewBinder) {
        // Tracks the open interaction before launching the shelf screen.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, viewBinder);
        ActivityLauncher.launchShelfContainerShelves(view.getContext(), viewBinder.getModel(), true);
    }

    @Override
    public void onSnuppdatesClicked(View view, SnuppdatesCardViewBinder viewBinder) {
        ActivityLauncher.launchUserSnuppdateList(getContext(), currentUser.getUserId(), true);
    }

    @OnClick(R.id.user_image)
    public void onUserAvatarClicked(View view) {
        // Taps are ignored when the avatar id is null or blank, since there is no image to
        // preview.
        if (StringUtil.isNullOrWhitespace(currentUser.getProfile().getAvatarId())) return;
        ActivityLauncher.launchImagePreviewer(view.getContext(), currentUser);
    }

    @Override
    public void onItemsForSaleClicked(View view, ItemsForSaleViewBinder viewBinder) {
        ActivityLauncher.launchShelfContainerSale(getContext(), viewBinder.getModel());
    }

    @Override
    public void onShelfWatchClicked(View view, ShelfCardViewBinder viewBinder) {
        // Casts the host to BaseActivity and the tapped view to WatchButton, so the callback must
        // come from a WatchButton inside a BaseActivity.
        ButtonUtil.handleWatchShelfButtonClick((BaseActivity)getActivity(),
                                               (WatchButton)view,
                                               viewBinder.getModel(),
                                               false);
    }

    @OnClick(R.id.message_button)
    @Nullable
    public void onMessageClick() {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.MESSAGE, AnalyticsViewName.PROFILE, currentUser);
        ActivityLauncher.launchThread(getActivity(), currentUser);
    }

    @OnClick(R.id.follow_button)
    public void onFollowClick() {
        if (currentUser.getFollow().getFollowed() == FollowedState.NOT_FOLLOWED) {
            // When we execute the follow click then the FollowedState it's not updated, so we need
            // to check the current FollowedState before execute the follow click.
            DeepAnalytics.getInstance().trackInteraction(InteractionType.FOLLOW, AnalyticsViewName.PROFILE, currentUser);
        }

        // The callback marks the user and the shelves as partial and stale and refreshes the whole
        // container, so counts and protected content reload after the follow change.
        ButtonUtil.handleFollowUserButtonClick(this.followButton, this.currentUser, () -> {
            //Expire all related models and refresh it
            this.currentUser.resetPartialAndStale();
            this.shelves.resetPartialAndStale();
            this.getModel().refresh();
        });
        // Notifies the follow model's refresh listeners right after the click is handed to
        // ButtonUtil.
        currentUser.getFollow().dispatchToRefreshListeners();
    }

    @OnClick(R.id.followers_count)
    public void onFollowersClick() {
        // Opens the followers list only when the profile is neither blocked nor
        // protected-and-unfollowed.
        if (canNavigateToStats(currentUser, userState)) {
            ActivityLauncher.launchUserListFollowers(getContext(), currentUser);
        }

    }


    @OnClick(R.id.following_count)
    public void onFollowingsClick() {
        if (canNavigateToStats(currentUser, userState)) {
            ActivityLauncher.launchUserFollowingsContainer(getContext(), currentUser);
        }
    }

    @OnClick(R.id.groups_count)
    public void onGroupsCountClicked() {
        if (canNavigateToStats(currentUser, userState)) {
            ActivityLauncher.launchGroupListUserGroups(getContext(), currentUser.getUserId());
        }
    }

    @OnClick(R.id.wows_count)
    public void onWowsClick() {
        // Unlike the other stats, this opens without a canNavigateToStats check.
        ActivityLauncher.launchProfileWows(getContext(), currentUser);
    }

    @OnClick(R.id.settings_button)
    public void onSettingsClick() {
        ActivityLauncher.launchSettings(getContext());
    }

    /**
     * Shows the empty state layout when the profile content must stay hidden,
     * otherwise falls back to the default empty data check.
     *
     * @return true when the profile content is hidden, else the default check's result.
     */
    @Override
    public boolean onEmptyDataCheck(int emptyDataViewResourceId) {
        //Instead of implementing the same behavior of this check, uses a super call only when the content can be shown
        if (canShowProfileContent()) {
            return super.onEmptyDataCheck(emptyDataViewResourceId);
        } else {
            // Sets the base class's empty-state fields directly, so the empty layout shows even
            // when the grid has data.
            emptyState = true;
            this.emptyDataViewResourceId = emptyDataViewResourceId;
            // While loading, visibility is left alone, which keeps the empty layout from flashing
            // under the overlay.
            if (!isLoading()) {
                setEmptyDataViewVisibility();
            }
            return true;
        }
    }

    @Override
    protected ProfileRecyclerAdapter makeAdapter(Context context) {
        // The adapter gets this fragment as its card-event listener.
        return new ProfileRecyclerAdapter(this);
    }

    @Override
    public RecyclerView.LayoutManager makeLayoutManager(Context context) {
        // Two columns; the space decoration below adds the insets between cells.
        return new GridLayoutManager(context, 2);
    }

    @Override
    public CharSequence getFragmentTitle() {
        // No fragment title; the display name is shown through the collapsing toolbar instead.
        return null;
    }

    @Override
    public int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    public BaseChangeList dataSource() {
        // The adapter reads from the container, so every model added in onCreateView, including
        // the block status, feeds the list.
        return getModel().toDataSource();
    }

    @Override
    public RecyclerView.ItemDecoration getSpaceDecoration() {
        // 16 dp and 8 dp in pixels; on a screen with density 2.0 these are 32 px and 16 px.
        int normalSpace = DisplayUtil.dpToPx(getContext(), 16);
        int smallSpace = DisplayUtil.dpToPx(getContext(), 8);
        return new SectionAwareInsetDecoration(0, smallSpace, normalSpace);
    }

    @Override
    public void refreshModel() {
        super.refreshModel();
        // The own profile needs no follow data, so it stops after the base refresh.
        if (userState == UserState.ME) {
            return;
        }

        ArrayList<Model> follows = new ArrayList<>();
        // The following model may be null, so it is only refreshed when present.
        if (currentUser.getFollowing() != null) {
            follows.add(currentUser.getFollowing());
        }

        // Both follow directions are only loaded for a signed-in session.
        if (restApiManager.isLoggedIn()) {
            follows.add(currentUser.getFollow());
            follows.add(Follow.getFromMe(currentUser.getUserId()));
        }

        for (Model follow : follows) {
            // Only stale follow models are refreshed, so fresh ones are not requested again.
            if (follow.isStale()) {
                follow.refresh();
            }
        }
    }

    @Override
    public boolean shouldShowRefreshError(int errorCode) {
        // With no loaded block status, such as on the user's own profile, no refresh errors are
        // shown. Blocked with 401 returns false; blocked with 500, or not blocked with 401, defers
        // to the superclass.
        return blockStatusProvider != null
                && blockStatusProvider.isLoaded()
                // When the user is blocked, 401 errors
                // produced in this view are ignored.
                && (!blockStatusProvider.isBlocked() || errorCode != 401)
                && super.shouldShowRefreshError(errorCode);
    }

    @Override
    public void fillView() {
        super.fillView();
        // Blocked wins over every other state: a protected user who is blocked becomes BLOCKED,
        // not PROTECTED.
        boolean blocked = blockStatusProvider != null && blockStatusProvider.isBlocked();
        setUserState(blocked ? UserState.BLOCKED
                             : currentUser.isMe() ? UserState.ME
                                                  : currentUser.getIsProtectedUser() ?
                                                    UserState.PROTECTED : UserState.PUBLIC);
        // The adapter reloads before the overlay is removed, so the grid already reflects the new
        // state when it appears.
        adapter.reloadData();
        setIsLoading(false);
    }

    @Override
    public void setEmptyDataViewVisibility() {
        // Updates only while resumed and when localized strings are available.
        if (!isResumed()) return;

        I18n i18n = getI18n();
        if (i18n == null) return;

        View emptyLayout = getEmptyDataView(emptyDataViewResourceId);
        CharSequence title, message;

        // A blocked user gets a title with their name and no message.
        if (userState == UserState.BLOCKED) {
            title = i18n.userBlockPlaceholderTitle(currentUser.getDisplayName());
            message = null;
        } else {
            String userName = currentUser.getDisplayName();
            // A protected profile that is already followed falls through to the normal
            // empty-shelves texts.
            if (userState == UserState.PROTECTED
                    && !isFollowing(currentUser)) {
                title = i18n.userProfileProtectedEmptyTitle();
                message = i18n.userProfileProtectedEmptySubtitle(userName);
            } else {
                title = i18n.shelvesEmptyTitle();
                // The own profile uses the owner wording; other users get a subtitle that includes
                // their display name.
                message = userState == UserState.ME ?
                          i18n.userProfilePublicShelvesOwnerEmptySubtitle() :
                          i18n.userProfilePublicShelvesEmptySubtitle(userName);
            }
        }

        emptyTitle.setText(title);
        emptyMessage.setText(message);
        // While the empty layout shows, header collapsing is turned off so the app bar cannot be
        // dragged over it.
        emptyLayout.setVisibility(UiUtil.toVisibility(emptyState));
        setEnableHeaderCollapsing(!emptyState);
    }

    /**
     * Same rule as canNavigateToStats but based on the current field: content is hidden when
     * blocked, or when protected and not followed.
     */
    private boolean canShowProfileContent() {
        return userState != UserState.BLOCKED
                && (userState != UserState.PROTECTED || isFollowing(currentUser));
    }

    private void onUnblockUserButtonClicked(User currentUser) {
        // The progress dialog is dismissed on both success and failure; on success the profile
        // reloads first.
        setIsBusy(true);
        User.getMe().unblock(currentUser, new RestListener() {
            @Override
            public void onSuccess(UpdateRecord record) {
                onUserUnblocked();
                setIsBusy(false);
            }

            @Override
            public void onFailure(UpdateRecord record) {
                setIsBusy(false);
            }
        });
    }

    private void onUserUnblocked() {
        // Reloads only while resumed; otherwise this reload is skipped.
        if (!isResumed()) return;
        refreshModel();
    }

    private void setIsBusy(boolean isBusy) {
        // Showing requires a resumed fragment and a context, but hiding always runs, so a dialog
        // is never left open after a pause.
        if (isBusy && !isResumed()) return;
        if (isBusy) {
            Context context = getContext();
            if (context == null) return;

            if (busyIndicator == null) {
                busyIndicator = ProgressDialogLauncher.show(context);
            }
        } else if (busyIndicator != null) {
            ProgressDialogLauncher.dismiss(busyIndicator);
            busyIndicator = null;
        }
    }

    private void adjustEmptyStateLayoutHeight() {
        ViewGroup.LayoutParams params = emptyStateLayout.getLayoutParams();
        // Half the display height; on a 1920 px tall display this gives 960 px.
        params.height = DisplayUtil.getDisplayHeight(getContext()) / 2;
        emptyStateLayout.setLayoutParams(params);
    }

    private boolean isFollowing(@NonNull User user) {
        // Reads only the user's Follow model; any state other than FOLLOWED counts as not
        // following.
        return user.getFollow().getFollowed() == FollowedState.FOLLOWED;
    }

    private boolean canNavigateToStats(@NonNull User user,
                                       @NonNull UserState userState) {
        // Stats lists open unless the user is blocked, or protected and not followed.
        return userState != UserState.BLOCKED
                && (userState != UserState.PROTECTED || isFollowing(user));
    }

    private void setIsLoading(boolean isLoading) {
        ViewGroup layout = (ViewGroup) getView();
        // Returns when there is no view yet; the root view must be a ViewGroup for the cast.
        if (layout == null) return;
        View barsLayout = getBarsViewHolder().getCollapsingToolbarLayout();

        if (isLoading) {
            if (loadingIndicator == null) {
                View loadingIndicator = View.inflate(layout.getContext(),
                                                     R.layout.fragment_profile_loading_layout,
                                                     null);
                // Inserted at childCount - 1, just below the last child: with 3 children it goes
                // to index 2, leaving the last child drawn above it.
                layout.addView(loadingIndicator,
                               layout.getChildCount() - 1,
                               new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                this.loadingIndicator = loadingIndicator;
                // The bars stay hidden while the overlay covers the screen.
                barsLayout.setVisibility(View.GONE);
            }
        } else {
            if (loadingIndicator != null) {
                // Removing the overlay restores the bars and clears the field, so a later call can
                // add a fresh overlay.
                layout.removeView(loadingIndicator);
                barsLayout.setVisibility(View.VISIBLE);
                loadingIndicator = null;
            }
        }
    }

    private void onUserBlocked() {
        // Only reacts while resumed; it switches to BLOCKED and reloads the grid so the content
        // hides.
        if (!isResumed()) return;
        setUserState(UserState.BLOCKED);
        adapter.reloadData();
    }

    private void setUserState(@NonNull UserState userState) {
        // The field is stored even while loading, so later checks see the new state; views are
        // updated only once loading has finished.
        this.userState = userState;

        if (isLoading()) return;

        updateUserInformation();
        updateLayout(userState);
        // Must run before setupUserStats, because it sets the stats' enabled state and
        // setupUserStats picks the stats colour from it.
        setupUserFollowStatus(userState);
        setupUserStats(userState);
        // The adapter can still be null here, so it is checked before content visibility is set.
        if (adapter != null) {
            adapter.setContentVisible(canShowProfileContent());
        }
    }

    private void updateLayout(@NonNull UserState userState) {
        I18n i18n = getI18n();
        if (i18n == null) return;

        // Defaults reset before the switch (block button hidden, stats shown, pull-to-refresh on);
        // only BLOCKED overrides them.
        blockButton.setVisibility(View.GONE);
        statsContainer.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setEnabled(true);
        switch (userState) {
            // The own profile shows edit and settings and hides messaging and following.
            case ME:
                messageButton.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
                layoutNotice.setVisibility(View.VISIBLE);
                editProfileButton.setVisibility(View.VISIBLE);
                settingsButton.setVisibility(View.VISIBLE);
                editProfileButton.setOnClickListener(this::onEditProfileButtonClicked);
                iconPrivacy.setVisibility(View.GONE);
                break;
            case PROTECTED:
                editProfileButton.setVisibility(View.GONE);
                editProfileButton.setOnClickListener(null);
                settingsButton.setVisibility(View.GONE);
                messageButton.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.VISIBLE);
                iconPrivacy.setVisibility(View.VISIBLE);
                break;
            case PUBLIC:
                layoutNotice.setVisibility(View.GONE);
                editProfileButton.setVisibility(View.GONE);
                editProfileButton.setOnClickListener(null);
                settingsButton.setVisibility(View.GONE);
                messageButton.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.VISIBLE);
                iconPrivacy.setVisibility(View.GONE);
                break;
            // Blocked hides stats and actions, turns off pull-to-refresh and fills the empty texts
            // directly; edit and settings are left as they were.
            case BLOCKED:
                blockButton.setVisibility(View.VISIBLE);
                statsContainer.setVisibility(View.GONE);
                iconPrivacy.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
                messageButton.setVisibility(View.GONE);
                swipeRefreshLayout.setEnabled(false);
                emptyTitle.setText(i18n.userBlockPlaceholderTitle(currentUser.getDisplayName()));
                emptyMessage.setText("");
                break;
        }
        // Final privacy icon visibility comes from this line: shown whenever the user is
        // protected, whatever the state.
        iconPrivacy.setVisibility(currentUser.getIsProtectedUser() ? View.VISIBLE : View.GONE);

    }

    private void onEditProfileButtonClicked(@NonNull View button) {
        ActivityLauncher.launchEditProfile(button.getContext(), this);
    }

    private void updateUserInformation() {
        userImage.setModel(currentUser.getAvatar());
        Profile profile = currentUser.getProfile();
        // True when both given and family names are null or blank, for example given "  " and
        // family null.
        boolean isFirstNameAndLastNameWhitespaceEmpty = StringUtil.isNullOrWhitespace(profile.getGivenName()) &&
                StringUtil.isNullOrWhitespace(profile.getFamilyName());

        // Set only for a non-empty username; otherwise the previous text stays.
        if (currentUser.getUserName() != null && !currentUser.getUserName().isEmpty()) {
            // Prefixes "@", so "name" becomes "@name".
            userNameText.setText(String.format(LocaleUtil.getDefaultLocale(getContext()), "@%s", currentUser.getUserName()));
        }

        String displayName = profile.getDisplayName();
        userDisplayNameText.setText(displayName);
        getBarsViewHolder().getCollapsingToolbarLayout().setTitle(displayName);
        // The title is set but disabled; onOffsetChanged enables it when the bar is fully
        // collapsed.
        getBarsViewHolder().getCollapsingToolbarLayout().setTitleEnabled(false);
        // INVISIBLE rather than GONE, so the username keeps its space in the header.
        userNameText.setVisibility(isFirstNameAndLastNameWhitespaceEmpty ? View.INVISIBLE :
                View.VISIBLE);

        if (profile.getBiography() != null) {
            // Line breaks become spaces so the biography reads as one line; "a\r\nb" becomes "a
            // b".
            String biographyText = profile.getBiography()
                    .replace("\n", " ")
                    .replace("\r", " ");
            SpannableString string = SpannableUtil.linkify(biographyText,
                                                           getResources().getColor(R.color.colorTitle),
                                                           true,
                                                           false,
                                                           false,
                                                           null,
                                                           null,
                                                           null,
                                                           null);
            // Hidden when the biography is empty; a non-null but empty biography still hides the
            // view.
            bioText.setVisibility(biographyText.isEmpty() ? View.GONE : View.VISIBLE);
            bioText.setText(string, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod makes the linkified spans clickable.
            bioText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            bioText.setVisibility(View.GONE);
        }
    }

    private void setupUserFollowStatus(@NonNull UserState userState) {
        // Nothing is done for blocked users; the own profile is only handled here when signed out.
        if (userState == UserState.BLOCKED) return;

        if (userState != UserState.ME && restApiManager.isLoggedIn()) {
            FollowedState followedByUserState = currentUser.getFollow().getFollowed();
            // The button shows the state of the user's Follow model, and the same state decides
            // whether protected content opens.
            followButton.setFollowState(followedByUserState);
            setProfileProtectedState(userState, followedByUserState);
            FollowedState followedByMeState = Follow.getFromMe(currentUser.getUserId()).getFollowed();
            // When that model reads NOT_FOLLOWED but the follow from the signed-in user reads
            // FOLLOWED, the button is retitled to the follow-back action.
            if (followedByUserState == FollowedState.NOT_FOLLOWED && followedByMeState == FollowedState.FOLLOWED) {
                followButton.setTitle(R.string.user_follow_back_action);
            }
        } else if (!restApiManager.isLoggedIn()) {
            // Signed out, the profile is treated as not followed, so a protected profile stays
            // closed.
            setProfileProtectedState(userState, FollowedState.NOT_FOLLOWED);
        }
    }

    private void setProfileProtectedState(@NonNull UserState userState, FollowedState followedByUserState) {
        if (userState == UserState.BLOCKED) return;

        // Protected and not followed: the stats are disabled and not clickable, and the grid is
        // made INVISIBLE.
        if (userState == UserState.PROTECTED && followedByUserState != FollowedState.FOLLOWED) {
            followersCountText.setClickable(false);
            followingCountText.setClickable(false);
            groupCount.setClickable(false);
            wowsCountText.setClickable(false);
            recyclerView.setVisibility(View.INVISIBLE);
            setUserStatsEnable(false);
        } else if (followedByUserState == FollowedState.FOLLOWED || followedByUserState == FollowedState.NOT_FOLLOWED) {
            followersCountText.setClickable(true);
            followingCountText.setClickable(true);
            groupCount.setClickable(true);
            wowsCountText.setClickable(true);
            recyclerView.setVisibility(View.VISIBLE);
            setUserStatsEnable(true);
        }
    }

    /**
     * The enabled state is later read by setupUserStats to choose the text colour.
     */
    private void setUserStatsEnable(boolean enable) {
        followersCountText.setEnabled(enable);
        followingCountText.setEnabled(enable);
        groupCount.setEnabled(enable);
        wowsCountText.setEnabled(enable);
    }

    private void setupUserStats(@NonNull UserState userState) {
        if (userState == UserState.BLOCKED) return;
        Context context = getContext();
        I18n i18n = getI18n();
        if (i18n == null || context == null) return;

        // The colour is taken from the followers view's enabled state and applied to all four
        // stats, since setUserStatsEnable sets them together.
        int followersColor = ContextCompat.getColor(context, followersCountText.isEnabled() ?
                R.color.colorTitle : R.color.colorTitleDisabled);
        Stats userStats = currentUser.getStats();

        Long followersCount = userStats.getFollowersCount();
        CharSequence followersText = getUserStatsText(followersCountText, followersCount, followersColor);
        // The count is passed as an int for the localized wording and as styled text for display;
        // a null count shows a placeholder.
        followersCountText.setText(i18n.userStatsFollowersCountTitle(LongUtil.toIntOrDefault(followersCount),
                                                                    followersText));
        followersCountText.setTextColor(followersColor);

        Long followingsCount = userStats.getFollowingCount();
        CharSequence followingsText = getUserStatsText(followingCountText, followingsCount, followersColor);
        followingCountText.setText(i18n.userStatsFollowingCountTitle(LongUtil.toIntOrDefault(followingsCount),
                                                                    followingsText));
        followingCountText.setTextColor(followersColor);

        Long groupsCount = userStats.getGroupsCount();
        CharSequence groupsText = getUserStatsText(groupCount, groupsCount, followersColor);
        groupCount.setText(i18n.userStatsGroupsCountTitle(LongUtil.toIntOrDefault(groupsCount), groupsText));
        groupCount.setTextColor(followersColor);

        Long wowsCount = userStats.getWowsCount();
        CharSequence wowsText = getUserStatsText(wowsCountText, wowsCount, followersColor);
        wowsCountText.setText(i18n.userStatsWowsCountTitle(LongUtil.toIntOrDefault(wowsCount), wowsText));
        wowsCountText.setTextColor(followersColor);
    }

    private CharSequence getUserStatsText(TextView statsText, @Nullable Long count, @ColorInt int textColor) {
        Context context = statsText.getContext();
        // A null count shows the placeholder string instead of a number; otherwise the count is
        // formatted by StringUtil.getNumbers.
        CharSequence number = count == null ?
                context.getString(R.string.empty_number_placeholder) :
                StringUtil.getNumbers(context.getResources(), count);
        // Only the number gets the emphasized title style and colour; the surrounding label is
        // added by the I18n string.
        return com.valdato.text.SpannableUtil.withTextAppearance(number, context, R.style.FontTitle3_Emphasized, textColor);
    }

    private void setEnableHeaderCollapsing(boolean isEnabled) {
        // Turning off nested scrolling stops grid scrolls from collapsing the app bar.
        ViewCompat.setNestedScrollingEnabled(recyclerView, isEnabled);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        // Installs a default behavior when none is set, so a drag callback can always be attached.
        if (params.getBehavior() == null) {
            params.setBehavior(new AppBarLayout.Behavior());
        }

        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();

        // Each call replaces the callback; it captures isEnabled, so dragging follows the latest
        // call.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return isEnabled;
            }
        });
    }

    private void setupCollapsedTitleStyle() {
        // The collapsed title's typeface is read from the collapsed-title style and applied to the
        // collapsing toolbar.
        Typeface typeface = FontUtil.readFontFamilyTypeface(getContext(), R.style.CollapsingToolbarCollapsedTitle);
        getBarsViewHolder().getCollapsingToolbarLayout().setCollapsedTitleTypeface(typeface);
    }
}
