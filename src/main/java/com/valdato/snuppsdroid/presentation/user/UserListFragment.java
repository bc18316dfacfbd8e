/*
 * Shows a recycler list of users whose source is picked from the launching intent's extras:
 * followers, following, likers, shelf watchers, wows, notification and activity aggregates,
 * recommendations, trending users, people search, group search, associations or blocked users.
 * onCreateView decodes the list type, resolves the backing UserCollection, the toolbar title and
 * the analytics view name, and hands the model to the base class through setModel. onViewCreated
 * then registers analytics with those values, so it relies on onCreateView having run first.
 * fillView redraws the title, with counts for follower and following lists and an optional
 * clickable "by" subtitle. Adapter card events come back here to open profiles, toggle follows, or
 * confirm an unblock.
 */
package com.valdato.snuppsdroid.presentation.user;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.fragment.Searchable;
import com.valdato.snuppsdroid.infrastructure.ui.GenericRestListener;
import com.valdato.snuppsdroid.model.ActivityEvent;
import com.valdato.snuppsdroid.model.Associations;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Block;
import com.valdato.snuppsdroid.model.Blocks;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.Followers;
import com.valdato.snuppsdroid.model.Following;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.InterestUsers;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Likers;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.model.RecommendationUsers;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.SearchUserFilter;
import com.valdato.snuppsdroid.model.SearchUsers;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.ShelfWatchers;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SocialTopicModel;
import com.valdato.snuppsdroid.model.SocialTopicType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserCollection;
import com.valdato.snuppsdroid.model.Wows;
import com.valdato.snuppsdroid.presentation.user.adapter.UserListAdapter;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.BoldClickableSpan;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewBinder.UserListCardViewBinder;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.ValdatoToolbar;

import org.apache.commons.text.WordUtils;
import org.json.JSONException;

//handle both the social user list (followers, following, etc) and the search user list
public class UserListFragment extends BaseRecyclerFragment<UserCollection, UserListAdapter>
    implements Searchable, UserListAdapter.EventListener
{
    /**
     * Cached activity event behind the activity-event list type; it is assigned only in that case.
     */
    private ActivityEvent activityEvent;

    //owner of the user list
    //it is not the currently logged in user "me"
    private String userId;

    //contributed the social object
    private String groupId;

    /**
     * Notification being listed; loaded by notificationId only for the notification list type.
     */
    private Notification notification;
    private String notificationId;
    private String socialTopicId;
    private String shelfId;
    private String commentId;
    /**
     * Kind of social object whose likers or wowers are listed; it decides which model lookup
     * resolves socialTopicId.
     */
    private SocialTopicType socialTopicType;
    /**
     * Decoded from an ordinal in the arguments; onCreateView, fillView, makeAdapter, the empty
     * view and analytics all branch on it.
     */
    private Params.UserListType type;
    /**
     * Owner of the list from PARAM_USER_ID, replaced by the logged-in user for the blocked list;
     * the empty-state text needs it and returns early when it is null.
     */
    protected User user;
    /**
     * Last query applied; setSearchExpr ignores a repeat of it, and group search seeds it
     * directly.
     */
    private String mLastSearchExpr;
    //if show, show "by User Name" under the toolbar
    protected User ownerHeaderUser = null;
    /**
     * Starts empty, so list types that never assign it show an empty toolbar title.
     */
    private String title = "";
    /**
     * Cleared only when PARAM_NO_TITLE_BAR is present and true; onViewCreated then hides the
     * action bar.
     */
    private boolean showTitleBar = true;
    //for analytics
    @NonNull
    private AnalyticsViewName descriptorName = AnalyticsViewName.NONE;
    /**
     * Model the analytics view is about, set per list type alongside descriptorName.
     */
    private Base57Model descriptorModel;

    /**
     * The whole extras bundle becomes the arguments, so every PARAM_ key that onCreateView reads
     * must travel on the launching intent; with no extras the arguments are null and onCreateView
     * skips all setup.
     */
    public static UserListFragment newInstance(Intent intent)
    {
        UserListFragment fragment = new UserListFragment();
        Bundle args = intent.getExtras();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final Bundle args = getArguments();
        // Default layout; the search list type inflates a different one over it below.
        View view = inflater.inflate(R.layout.user_list_fragment, container, false);
        if (args != null)
        {
            userId = args.getString("PARAM_USER_ID");

            if (userId != null)
            {
                // A missing PARAM_USER_ID leaves user null, which later suppresses the custom
                // empty-state text.
                user = User.get(userId);
            }

            //reference to the group user list
            groupId = args.getString("PARAM_SOCIAL_OWNER_ID");
            notificationId = args.getString("PARAM_NOTIFICATION_ID");

            //id of social object
            socialTopicId = args.getString("PARAM_SOCIAL_TOPIC_ID");
            shelfId = args.getString("PARAM_SHELF_ID");
            commentId = args.getString("PARAM_COMMENT_ID");
            // Bundle.getInt returns 0 for a missing key, so an absent type falls back to the first
            // enum constant; an ordinal past the end throws.
            type = Params.UserListType.values()[args.getInt("PARAM_USER_LIST_TYPE")];
            // The topic type is stored as a serialized enum, so the untyped get plus cast recovers
            // it.
            socialTopicType = (SocialTopicType) args.get("PARAM_SOCIAL_TOPIC_TYPE");

            //if not set, default value is true
            showTitleBar = !args.containsKey("PARAM_NO_TITLE_BAR") || !args.getBoolean("PARAM_NO_TITLE_BAR");

            String searchQuery = args.getString("PARAM_SEARCH_QUERY");
            String activityEventUri = args.getString("PARAM_ACTIVITY_EVENT_URI");
            // Filled before the type switch because the likers and wows lists need the social
            // topic; observeModel collects the model for the single setModel call after the
            // switch.
            SocialTopicModel socialTopic = null;
            ModelObject observeModel = null;

            // Items and snuppdates are looked up under the list owner's id, group posts under the
            // id from PARAM_SOCIAL_OWNER_ID; any other topic type leaves socialTopic null.
            if (socialTopicType != null)
            {
                switch (socialTopicType)
                {
                    case ITEM:
                        socialTopic = Item.get(userId, socialTopicId);
                        break;
                    case SNUPPDATE:
                        socialTopic = Snuppdate.get(userId, socialTopicId);
                        break;
                    case POST:
                        socialTopic = GroupPost.get(groupId, socialTopicId);
                        break;
                }
            }

            // Cases that set observeModel defer setModel to the end of the method; cases that call
            // setModel themselves leave observeModel null so the final cast is skipped.
            switch (type)
            {
                case USER_LIST_TYPE_FOLLOWERS:
                    observeModel = Followers.get(userId);
                    title = getResources().getString(R.string.user_followers_title);
                    descriptorName = AnalyticsViewName.FOLLOWERS;
                    descriptorModel = user;
                    break;
                case USER_LIST_TYPE_LIKERS:
                    // Likers are scoped to one comment of the social topic, so both the topic and
                    // commentId are needed.
                    observeModel = Likers.get(socialTopic, commentId);
                    title = getResources().getString(R.string.likes_title);
                    descriptorName = AnalyticsViewName.LIKES;
                    descriptorModel = Comment.get(socialTopic, commentId);
                    break;
                case USER_LIST_TYPE_SHELF_WATCHING:
                    observeModel = ShelfWatchers.get(userId, shelfId);
                    title = getResources().getString(R.string.shelf_watching_title);
                    descriptorName = AnalyticsViewName.WATCHERS;
                    descriptorModel = Shelf.get(userId, shelfId);
                    break;
                case USER_LIST_TYPE_USER_FOLLOWING:
                    observeModel = Following.get(userId);
                    title = getResources().getString(R.string.user_following_title);
                    descriptorName = AnalyticsViewName.FOLLOWING;
                    descriptorModel = user;
                    break;
                case USER_LIST_TYPE_WOWS:
                    observeModel = Wows.get(socialTopic);
                    title = getResources().getString(R.string.wows_title);
                    descriptorName = AnalyticsViewName.WOWS;
                    // The resolved topic doubles as the analytics model through this cast.
                    descriptorModel = (Base57Model) socialTopic;
                    break;
                case USER_LIST_TYPE_NOTIFICATION:
                    notification = Notification.get(notificationId);
                    observeModel = notification;
                    try
                    {
                        // Aggregation loading is started here; a JSONException is swallowed and
                        // the list is still built from the notification as it stands.
                        restApiManager.launchAggregations(notification);
                    }
                    catch (JSONException e)
                    {
                        // Do nothing
                    }

                    // With no notification type the activity is closed and this break leaves the
                    // outer switch, so title stays empty and descriptorName stays NONE, while the
                    // notification is still set as the model below.
                    if (notification.getNotificationType() == null)
                    {
                        getActivity().finish();
                        break;
                    }

                    // Notification types not listed here keep the empty title and the NONE
                    // descriptor, which turns analytics off.
                    switch (notification.getNotificationType())
                    {
                        case NEW_FOLLOWER:
                            title = getString(R.string.notification_user_new_followers_title);
                            descriptorName = AnalyticsViewName.NEW_FOLLOWERS;
                            break;
                        case WATCHED_SHELF:
                            // Watched-shelf notifications name their user, which makes fillView
                            // add the "by" subtitle.
                            ownerHeaderUser = notification.getUser();
                            title = getString(R.string.notification_watched_by_title);
                            descriptorName = AnalyticsViewName.WATCHING;
                            break;
                        case LIKED_ITEM_COMMENT:
                        case LIKED_SNUPPDATE_COMMENT:
                            title = getString(R.string.notification_liked_by_title);
                            descriptorName = AnalyticsViewName.LIKES;
                            break;
                        case WOWED_ITEM:
                            title = getString(R.string.notification_wowed_by_title);
                            descriptorName = AnalyticsViewName.ITEMS_WOWED;
                            break;
                        case WOWED_SNUPPDATE:
                            title = getString(R.string.notification_wowed_by_title);
                            descriptorName = AnalyticsViewName.SNUPPDATES_WOWED;
                            break;
                        case NEW_ITEM_COMMENT:
                        case ALSO_ITEM_COMMENTED:
                            title = getString(R.string.notification_commented_by_title);
                            descriptorName = AnalyticsViewName.ITEM_ADDED;
                            break;
                        case NEW_SNUPPDATE_COMMENT:
                        case ALSO_SNUPPDATE_COMMENTED:
                            title = getString(R.string.notification_commented_by_title);
                            descriptorName = AnalyticsViewName.SNUPPDATES_ADDED;
                            break;
                    }
                    break;
                case USER_LIST_TYPE_ACTIVITY_EVENT:
                    // The event comes from the cache by URI, and its user drives the "by" subtitle
                    // as for watched shelves.
                    activityEvent = ActivityEvent.getFromCache(activityEventUri);
                    ownerHeaderUser = activityEvent.getUser();
                    observeModel = activityEvent;
                    title = getString(R.string.activity_users_followed_title);
                    descriptorName = AnalyticsViewName.USERS_FOLLOWED;
                    break;
                case USER_LIST_TYPE_RECOMMEND:
                    title = getString(R.string.recommended_users_title);
                    final NewsEvent newsEvent = NewsEvent.getFromCache(activityEventUri);
                    // Recommended users come from a cached news event, set as the model directly
                    // rather than through observeModel.
                    setModel(newsEvent);
                    descriptorName = AnalyticsViewName.RECOMMENDED_PROFILES;
                    break;
                case USER_LIST_TYPE_RECOMMEND_EXPLORE:
                    title = getString(R.string.recommended_users_title);
                    // Recommendations for the explore screen are keyed by the logged-in user, not
                    // by PARAM_USER_ID.
                    setModel(RecommendationUsers.get(User.getMe().getUserId()));
                    descriptorName = AnalyticsViewName.RECOMMENDED_PROFILES;
                    break;
                case USER_LIST_TYPE_TRENDING_EXPLORE:
                    title = getString(R.string.users_trending_title);
                    setModel(InterestUsers.get(args.getString("PARAM_INTEREST_ID"), SearchSortType.TRENDING));
                    descriptorName = AnalyticsViewName.TRENDING_PROFILES;
                    break;
                case USER_LIST_TYPE_SEARCH:
                    title = getString(R.string.title_people);
                    // A null query makes setSearchExpr return at once, leaving no model set for
                    // this list.
                    setSearchExpr(searchQuery);
                    // The search layout replaces the default view; the first one was inflated
                    // without attaching, so it is simply dropped.
                    view = inflater.inflate(R.layout.search_user_list_fragment, container, false);
                    descriptorName = AnalyticsViewName.SEARCH_PROFILES_RESULT;
                    break;
                case USER_LIST_TYPE_BLOCKED:
                    title = getString(R.string.users_blocked_title);
                    // The blocked list always belongs to the logged-in user, overriding any owner
                    // passed in the arguments.
                    user = User.getMe();
                    observeModel = Blocks.get(user.getUserId());
                    descriptorName = AnalyticsViewName.NONE;
                    break;
                case USER_LIST_TYPE_ASSOCIATION:
                    observeModel = Associations.get(User.getMe().getUserId());
                    title = getString(R.string.friends_invite_people_you_may_know_title);
                    descriptorName = AnalyticsViewName.PEOPLE_YOU_MAY_KNOW;
                    break;
                //group search
                case USER_LIST_TYPE_RECENT_GROUP_SEARCH:
                case USER_LIST_TYPE_TRENDING_GROUP_SEARCH:
                    // Both group search types share one setup, which reads the group and query
                    // from the arguments.
                    setupGroupSearchUserList(args);
                    break;

            }

            // Every model gathered through observeModel is assumed to be a UserCollection; this
            // cast would throw otherwise.
            if (observeModel != null)
            {
                setModel((UserCollection) observeModel);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // With no item animator, the reloadData calls after follow or unblock redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);

        if (!showTitleBar)
        {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null)
            {
                actionBar.hide();
            }
        }

        // Runs after onCreateView has set descriptorName, groupId and type, which enableAnalytics
        // reads.
        enableAnalytics();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with the unregister in onPause, so bus events reach this fragment only while it
        // is resumed.
        Bus.register(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Bus.unregister(this);
    }

    @Override
    public void onRefresh(Model model)
    {
        super.onRefresh(model);
        // After the base class handles the model refresh, the adapter rebinds so cards show the
        // new data.
        adapter.reloadData();
    }

    @Override
    public void setSearchExpr(String searchExpr)
    {
        // Null and repeated queries are ignored, so typing "ann" twice fetches once, while "ann"
        // then "anna" builds a new SearchUsers model.
        if(searchExpr == null || searchExpr.equals(mLastSearchExpr))
        {
            return;
        }

        mLastSearchExpr = searchExpr;
        UserCollection userCollection = SearchUsers.get(searchExpr);

        if (adapter != null)
        {
            // An existing adapter is pointed at the new collection's users before the model
            // switches, so rows follow the new query.
            adapter.setDataSource(userCollection.getUsers());
        }

        setModel(userCollection);
    }

    @Override
    public RecyclerView.ItemDecoration getSpaceDecoration()
    {
        int size = DisplayUtil.dpToPx(getContext(), 16);
        // The same 16dp inset, converted to pixels, is used for all three sides given to the
        // decoration.
        return new SectionAwareInsetDecoration(size, size, size);
    }

    @Override
    protected UserListAdapter makeAdapter(Context context)
    {
        // The flag is true only for the blocked-users list, the list that has an unblock action.
        return new UserListAdapter(this, type == Params.UserListType.USER_LIST_TYPE_BLOCKED);
    }

    @Override
    public CharSequence getFragmentTitle()
    {
        return title;
    }

    @Override
    public BaseChangeList dataSource() {
        // Rows always come from the current model's users, so each setModel call changes what the
        // adapter shows.
        return getModel().getUsers();
    }

    @Override
    public void onUserListCardClicked(View view, UserListCardViewBinder binder)
    {
        // Tapping anywhere on a card behaves exactly like tapping the user.
        onUserClicked(view, binder);
    }

    @Override
    // follow/unfollow clicked
    public void onFollowButtonClicked(View view, UserListCardViewBinder binder)
    {
        User user = binder.getModel();

        // The state is read before the click is handled, so only a follow from NOT_FOLLOWED is
        // tracked under FOLLOW.
        if (user.getFollow().getFollowed() == FollowedState.NOT_FOLLOWED)
        {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.FOLLOW, binder);
        }

        // The helper handles the follow button for this user; refresh listeners on the user's
        // follow object are then notified so other views bound to it update.
        ButtonUtil.handleFollowUserButtonClick((FollowButton) view, user);

        user.getFollow().dispatchToRefreshListeners();
    }

    @Override
    public void onUnblockButtonClicked(View view, UserListCardViewBinder binder)
    {
        Context context = view.getContext();
        I18n i18n = getI18n();
        // Without localized strings the confirmation sheet cannot be built, so the tap does
        // nothing.
        if (i18n == null)
        {
            return;
        }

        User user = binder.getModel();
        String userDisplayName = user.getDisplayName();

        // The user is unblocked only after the destructive button in the sheet is confirmed; the
        // negative button just closes it.
        ActionSheetBuilder.create(context)
        .addTitleHint(i18n.userUnblockAlertMessage(userDisplayName))
        .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_discard,
            i18n.userUnblockParamAction(userDisplayName), () -> onUnblockUserConfirmButtonClicked(user))
        .showNegativeButton()
        .show();
    }

    @Override
    public void onUserClicked(View view, UserListCardViewBinder binder)
    {
        // The keyboard is hidden first, since the search list can leave it open when a profile
        // opens.
        KeyboardUtil.hideKeyboard(getActivity());
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, binder);
        ActivityLauncher.launchProfile(getActivity(), binder.getModel());
    }

    @Override
    public void fillView()
    {
        super.fillView();
        Resources resources = getResources();

        // The "by" subtitle appears only where onCreateView set ownerHeaderUser: watched-shelf
        // notifications and activity events.
        if (ownerHeaderUser != null)
        {
            setSubtitle();
        }

        String formattedTitle = title;
        // Follower and following lists swap the plain title for a plural one built from the
        // model's total count; a count of 1 picks the singular quantity string and the number is
        // formatted by StringUtil.getNumbers.
        switch (type)
        {
            case USER_LIST_TYPE_FOLLOWERS:
                int count = ((Followers) getModel()).getTotalCount().intValue();
                formattedTitle = resources.getQuantityString(R.plurals.user_follower_count_title, count, StringUtil.getNumbers(resources, count));
                break;
            case USER_LIST_TYPE_USER_FOLLOWING:
                count = ((Following)getModel()).getTotalCount().intValue();
                formattedTitle = resources.getQuantityString(R.plurals.user_following_count_title, count, StringUtil.getNumbers(resources, count));
                break;
        }

        ValdatoToolbar toolbar = getToolbar();
        if (toolbar != null)
        {
            // WordUtils.capitalize uppercases the first letter of each whitespace-separated word
            // in the title.
            toolbar.setTitle(WordUtils.capitalize(formattedTitle));
        }

        adapter.reloadData();
    }

    //handling the empty data
    @Override
    public void setEmptyDataViewVisibility()
    {
        // Only follower, following and blocked lists get custom empty-state text; every other type
        // goes straight to the base behaviour.
        if (type != null && (type.equals(Params.UserListType.USER_LIST_TYPE_FOLLOWERS) ||
                             type.equals(Params.UserListType.USER_LIST_TYPE_USER_FOLLOWING) ||
                             type.equals(Params.UserListType.USER_LIST_TYPE_BLOCKED)))
        {
            View view = getView();
            String titleText = "";
            String subtitleText = "";

            // Without a view or an owner, the method returns before the text is set and before the
            // base visibility update.
            if (view == null || user == null)
            {
                return;
            }

            TextView emptyDataViewMessage = (TextView)view.findViewById(R.id.empty_users_list_message);
            TextView emptyDataViewTitle = (TextView)view.findViewById(R.id.empty_users_list_title);

            if (type.equals(Params.UserListType.USER_LIST_TYPE_FOLLOWERS))
            {
                // The logged-in user's own list gets owner wording; anyone else's list formats the
                // subtitle with their user name.
                subtitleText = user.isMe() ?
                               getString(R.string.user_followers_owner_empty_subtitle) :
                               String.format(getString(R.string.user_followers_empty_subtitle), user.getUserName());
                titleText = getString(R.string.user_followers_empty_title);
            }
            else if (type.equals(Params.UserListType.USER_LIST_TYPE_USER_FOLLOWING))
            {
                subtitleText = user.isMe() ?
                               getString(R.string.user_following_owner_empty_subtitle) :
                               String.format(getString(R.string.user_following_empty_subtitle), user.getUserName());
                titleText = getString(R.string.user_following_empty_title);
            }
            else if (type.equals(Params.UserListType.USER_LIST_TYPE_BLOCKED))
            {
                titleText = getString(R.string.users_blocked_empty_title);
                subtitleText = getString(R.string.users_blocked_subtitle);
            }

            emptyDataViewMessage.setText(subtitleText);
            emptyDataViewTitle.setText(titleText);
        }

        super.setEmptyDataViewVisibility();
    }

    private void onUnblockUserConfirmButtonClicked(User user)
    {
        // The block record for the logged-in user and this user is cleared and the row removed
        // locally first, so the list updates at once while save sends the change with a generic
        // listener.
        Block block = Block.get(User.getMe().getUserId(), user.getUserId());
        block.setBlocked(false);
        adapter.getDataSource().remove(user);
        adapter.reloadData();
        block.save(new GenericRestListener());
    }

    //show "by User Name" under the title
    private void setSubtitle()
    {
        //create a bold clickable span
        BoldClickableSpan span = new BoldClickableSpan();
        // The span colours and links the owner's name; tapping it opens that user's profile.
        span.setColour(getActivity().getResources().getColor(R.color.colorTitle));
        span.setListener(() -> ActivityLauncher.launchProfile(getContext(), ownerHeaderUser));

        //append and set the subtitle and movement method
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String userName = ownerHeaderUser.getDisplayName();
        spannable.append(getActivity().getResources().getString(R.string.user_by_title, userName));
        // The span covers the last userName.length() characters, for example "by Ann Lee" (10
        // chars) with "Ann Lee" (7) spans 3 to 10, so it marks the name only when the format
        // string ends with it.
        spannable.setSpan(span, spannable.length() - userName.length(), spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        getToolbar().setSubtitle(spannable);
        // LinkMovementMethod is needed for the clickable span in the subtitle to receive taps.
        getToolbar().getSubtitleTextView().setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void enableAnalytics()
    {
        // NONE means no analytics, as for the blocked list and unhandled or typeless
        // notifications.
        if (descriptorName == AnalyticsViewName.NONE)
        {
            return;
        }

        // Each call gets a fresh descriptor id tied to this fragment's recycler view.
        AnalyticsDescriptorObject descriptorObject = new AnalyticsDescriptorObject(descriptorName, ModelObjectIds.getNewId(), recyclerViewId(), null);
        // For a group search, the descriptor is nested under a GROUP_SEARCH parent for that group.
        if (groupId != null && (type == Params.UserListType.USER_LIST_TYPE_RECENT_GROUP_SEARCH ||
                                type == Params.UserListType.USER_LIST_TYPE_TRENDING_GROUP_SEARCH))
        {
            Group group = Group.get(groupId);
            // The parent descriptor carries the group's model id, this fragment's id and the group
            // itself.
            descriptorObject.setParentDescriptor(new AnalyticsDescriptorObject(AnalyticsViewName.GROUP_SEARCH, group.getModelId(), getId(), group));
        }

        enableAnalytics(descriptorObject);
    }

    @Override
    public int recyclerViewId()
    {
        // The analytics descriptor and the base class both refer to the recycler by this id.
        return R.id.users_recycler_view;
    }


    /*
    * just to differentiate RECENT/TRENDING user search for a group
     */
    public void setupGroupSearchUserList(Bundle args)
    {
        // Group search reads its group from PARAM_GROUP_ID, replacing the value taken from
        // PARAM_SOCIAL_OWNER_ID.
        groupId = args.getString("PARAM_GROUP_ID");
        // The query is stored directly instead of through setSearchExpr, so a later setSearchExpr
        // with the same text is ignored.
        mLastSearchExpr = args.getString("PARAM_SEARCH_QUERY");

        UserCollection userCollection = null;

        if (type == Params.UserListType.USER_LIST_TYPE_TRENDING_GROUP_SEARCH)
        {
            // Trending and recent group searches differ only in sort order, title and analytics
            // name; both search all users within the group.
            userCollection = SearchUsers.get(mLastSearchExpr, SearchUserFilter.ALL, groupId, SearchSortType.TRENDING);
            title = getString(R.string.users_trending_title);
            descriptorName = AnalyticsViewName.GROUP_TRENDING_PROFILES;
        }
        else if (type == Params.UserListType.USER_LIST_TYPE_RECENT_GROUP_SEARCH)
        {
            userCollection = SearchUsers.get(mLastSearchExpr, SearchUserFilter.ALL, groupId, SearchSortType.LATEST);
            title = getString(R.string.users_recent_title);
            descriptorName = AnalyticsViewName.GROUP_RECENT_PROFILES;
        }
        else
        {
            // Any other list type leaves the model, title and descriptor untouched.
            return;
        }

        setModel(userCollection);
    }
}
