/*
 * Shows one scrollable list of Snuppdates, and a list type read from the fragment arguments picks
 * the list's source: search results, an activity event, recommendations, one user's Snuppdates,
 * trending Snuppdates for an interest, or a group search. onCreateView reads the arguments and
 * runs one createViewFor helper, which sets the model, title resource and analytics name, and for
 * some types the current user, group id, event uri or search term. onViewCreated then builds the
 * toolbar, avatar and analytics from those fields. The same list type later picks the subtitle,
 * the empty-state text and the screen opened when a card is tapped. Card, tag and button taps
 * arrive through the adapter's EventListener callbacks.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.SnuppdateListRecyclerAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.infrastructure.ui.DisableWhileScrollingListener;
import com.valdato.snuppsdroid.model.ActivityEvent;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.InterestSnuppdates;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.RecommendationSnuppdates;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.SearchSnuppdates;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateCollection;
import com.valdato.snuppsdroid.model.SnuppdateTag;
import com.valdato.snuppsdroid.model.Snuppdates;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.extension.ToolbarUtil;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.BoldClickableSpan;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewBinder.SnuppdateCardViewBinder;
import com.valdato.snuppsdroid.widget.SnuppdateBubble;
import com.valdato.snuppsdroid.widget.SuperImageView;
import com.valdato.snuppsdroid.widget.WowButton;

import java.util.Locale;

/**
 * The model is a SnuppdateCollection, and dataSource() hands its getSnuppdates() change list to
 * the adapter.
 */
public class SnuppdateListFragment extends BaseRecyclerFragment<SnuppdateCollection, SnuppdateListRecyclerAdapter>
	implements SnuppdateListRecyclerAdapter.EventListener {

	/**
	 * Set in onCreateView from an ordinal in the arguments. Every later switch on it dereferences
	 * it, so the fragment needs arguments before its view is used.
	 */
	private Params.SnuppdateListType listType;

	/**
	 * Name given to enableAnalytics. For activity lists it is set only for wowed or commented
	 * events and otherwise stays null.
	 */
	private AnalyticsViewName descriptorName;
	/**
	 * Zero means no title was chosen, and updateFragmentTitle then falls back to the generic
	 * Snuppdates title. User lists never set it.
	 */
	@StringRes
	private int fragmentTitleRes;
	/**
	 * Read only for user lists. It is handed to the adapter, selects the public count in the
	 * subtitle, and keeps the add button hidden.
	 */
	private boolean publicOnly = false; // Only display public Snuppdates

	/*
		Account for multiple searches in session.
	 */
	private String lastSearchTerm;
	/**
	 * Cache key of the activity or news event. It is set for activity and plain recommend lists
	 * and passed on when a card is opened.
	 */
	@Nullable
	private String activityUri;
	/**
	 * User whose Snuppdates or activity is shown. It is null for search, recommend, trending and
	 * group lists, which hides the avatar.
	 */
	private User currentUser;

	@BindView(R.id.add_selector)
	FloatingActionButton addSnuppdateButton;
	@BindView(R.id.toolbar_title)
	TextView titleTextView;
	@BindView(R.id.toolbar_subtitle)
	TextView subtitleTextView;
	@BindView(R.id.user_avatar)
	SuperImageView userAvatarImageView;
	@BindView(R.id.empty_state_title)
	TextView emptyStateTitle;
	@BindView(R.id.empty_state_message)
	TextView emptyStateMessage;
	Unbinder unbinder;

	/**
	 * Set only for group searches. When non-null, enableAnalytics nests the list under a
	 * group-search parent descriptor, and card taps pass it on.
	 */
	private String groupId;

	@Override
	protected CharSequence getFragmentTitle() {
		// No title is given here; updateFragmentTitle writes the title straight into the toolbar
		// text view.
		return null;
	}

	@Override
	protected int recyclerViewId() {
		return R.id.recycler_view;
	}

	@Override
	protected RecyclerView.ItemDecoration getSpaceDecoration() {
		// No spacing decoration is added between cards.
		return null;
	}

	public static SnuppdateListFragment newInstance(Intent intent) {
		SnuppdateListFragment fragment = new SnuppdateListFragment();
		// The intent's extras become the arguments, so the PARAM_ keys read in onCreateView must
		// be set on the launching intent.
		fragment.setArguments(intent.getExtras());
		return fragment;
	}

	@OnClick(R.id.add_selector)
	public void onAddSnuppdateButtonClicked(View view) {
		ActivityLauncher.launchSnuppdateCapture(this, getActivity());
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		Bundle bundle = getArguments();
		if (bundle != null) {
			// The stored int is an ordinal of SnuppdateListType, so it must follow the enum's
			// order. A missing key reads as 0, which is the first constant.
			listType = Params.SnuppdateListType.values()[bundle.getInt("PARAM_SNUPPDATE_LIST_TYPE")];

			switch (listType) {
				case SNUPPDATE_LIST_TYPE_SEARCH:
					createViewForSearchType(bundle);
					break;
				case SNUPPDATE_LIST_TYPE_ACTIVITY:
					createViewForActivityType(bundle);
					break;
				case SNUPPDATE_LIST_TYPE_RECOMMEND:
				case SNUPPDATE_LIST_TYPE_RECOMMEND_EXPLORE:
					createViewForRecommendedType(bundle);
					break;
				case SNUPPDATE_LIST_TYPE_USER:
					createViewForUserType(bundle);
					break;
				case SNUPPDATE_LIST_TYPE_TRENDING_EXPLORE:
					createViewForTrendingType(bundle);
					break;
				case SNUPPDATE_LIST_TYPE_RECENT_GROUP_SEARCH:
				case SNUPPDATE_LIST_TYPE_TRENDING_GROUP_SEARCH:
					createViewForGroupSearch(bundle);
					break;
			}
		}

		unbinder = ButterKnife.bind(this,
				inflater.inflate(R.layout.snuppdates_list_fragment_layout,
						container, false));
		return inflater.inflate(R.layout.snuppdates_list_fragment_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binds the @BindView fields to the view returned by onCreateView, which initializeView
		// and the later callbacks use.
		ButterKnife.bind(this, view);

		initializeView();

		recyclerView.setItemAnimator(null);

		// Runs after initializeView and uses the descriptor name and group id set during
		// onCreateView.
		enableAnalytics();
	}

	private void enableAnalytics() {
		// Each call makes a fresh model id for the list's descriptor and ties it to the recycler
		// view id.
		AnalyticsDescriptorObject analyticsDescriptorObject =
				new AnalyticsDescriptorObject(descriptorName, ModelObjectIds.getNewId(), recyclerViewId(), null);
		if (groupId != null) {
			// For a group search, the group is looked up by id and attached as the parent
			// descriptor, so list events are reported under that group.
			Group group = Group.get(groupId);
			analyticsDescriptorObject.setParentDescriptor(new AnalyticsDescriptorObject(
					AnalyticsViewName.GROUP_SEARCH, group.getModelId(), getId(), group));
		}
		enableAnalytics(analyticsDescriptorObject);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the add button can slide in again whenever it is not already
		// visible.
		showAddSnuppdateButton();
	}

	@Override
	public void onSnuppdateClicked(View view, SnuppdateCardViewBinder viewBinder) {
		Snuppdate snuppdate = viewBinder.getModel();
		Context context = getContext();

		// The list type decides which container opens and what context goes with it. Searches pass
		// the search term and group, activity and recommend lists pass the event uri, and group
		// searches pass their sort-specific data type. User and trending lists fall to the
		// default.
		switch (listType) {
			case SNUPPDATE_LIST_TYPE_SEARCH:
				ActivityLauncher.launchSnuppdateContainerSearch(context, snuppdate,
					lastSearchTerm, null, this.groupId, false);
				break;
			case SNUPPDATE_LIST_TYPE_ACTIVITY:
				ActivityLauncher.launchSnuppdateContainer(context, snuppdate, activityUri);
				break;
			case SNUPPDATE_LIST_TYPE_RECOMMEND :
				ActivityLauncher.launchSnuppdateContainerRecommend(context, snuppdate, activityUri);
				break;
			case SNUPPDATE_LIST_TYPE_RECOMMEND_EXPLORE :
				ActivityLauncher.launchSnuppdateContainerRecommendExplore(context, snuppdate);
				break;
			case SNUPPDATE_LIST_TYPE_RECENT_GROUP_SEARCH:
				ActivityLauncher.launchSnuppdateContainerGroupSearch(getContext(), snuppdate, this.groupId,
					this.lastSearchTerm, Params.SnuppdateDataType.SNUPPDATE_DATA_TYPE_RECENT_GROUP_SEARCH);
				break;
			case SNUPPDATE_LIST_TYPE_TRENDING_GROUP_SEARCH:
				ActivityLauncher.launchSnuppdateContainerGroupSearch(getContext(), snuppdate, this.groupId,
					this.lastSearchTerm, Params.SnuppdateDataType.SNUPPDATE_DATA_TYPE_TRENDING_GROUP_SEARCH);
				break;
			default :
				ActivityLauncher.launchSnuppdateContainerNoItem(context, snuppdate);
		}
	}

	@Override
	public void onSnuppdateWowButtonClicked(View view, SnuppdateCardViewBinder viewBinder) {
		// The cast expects the clicked view to be the card's WowButton.
		ButtonUtil.handleWowSnuppdateButtonClick((WowButton)view, viewBinder.getModel());
	}

	@Override
	public void onSnuppdateCommentButtonClicked(View view, SnuppdateCardViewBinder viewBinder) {
		// A comment tap opens the same container that a tap on a user or trending list card opens.
		ActivityLauncher.launchSnuppdateContainerNoItem(view.getContext(), viewBinder.getModel());
	}

	@Override
	public void onSnuppdateShareButtonClicked(View view, SnuppdateCardViewBinder viewBinder) {
		ShareManager.share(view.getContext(), this, viewBinder.getModel());
	}

	@Override
	public void onUserClicked(View view, SnuppdateCardViewBinder viewBinder) {
		ActivityLauncher.launchProfile(getActivity(), viewBinder.getModel().getUser());
	}

	@Override
	public void onSnuppdateTagClicked(SnuppdateBubble snuppdateBubble, SnuppdateTag snuppdateTag) {
		Model model = snuppdateBubble.getModel();

		// A tag bubble may carry an Item or a User; any other model type is ignored.
		if (model instanceof Item) {
			Item item = (Item) model;
			ActivityLauncher.launchItemContainerSingle(getActivity(), item, false);
		}
		else if (model instanceof User) {
			User user = (User) model;
			ActivityLauncher.launchProfile(getActivity(), user);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the binding made in onCreateView.
		unbinder.unbind();
	}

	// region Empty Messages
	@Override
	protected void setEmptyDataViewVisibility() {
		super.setEmptyDataViewVisibility();

		// Search lists put the query into the empty message; every other list type shows the
		// generic owner text.
		if (listType == Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_SEARCH) {
			emptyStateTitle.setText(R.string.search_empty_title);
			emptyStateMessage.setText(getString(R.string.search_empty_subtitle, lastSearchTerm));
		} else {
			emptyStateTitle.setText(R.string.snuppdates_empty_title);
			emptyStateMessage.setText(R.string.snuppdates_owner_empty_subtitle);
		}
	}
	// endregion

	@Override
	protected SnuppdateListRecyclerAdapter makeAdapter(Context context) {
		// The adapter keeps publicOnly as it stands when the adapter is made, so the arguments
		// must be read first.
		return new SnuppdateListRecyclerAdapter(this, publicOnly);
	}

	@Override
	protected BaseChangeList dataSource() { return getModel().getSnuppdates(); }

	@Override
	protected void updateFragmentTitle() {
		// For example, a user list leaves the resource at 0 and shows snuppdates_title, while a
		// trending list shows snuppdates_trending_title.
		titleTextView.setText(fragmentTitleRes == 0 ? R.string.snuppdates_title : fragmentTitleRes);
	}

	@Override
	protected void fillView() {
		super.fillView();
		// The subtitle is refreshed each time the view is filled, so a user list's count follows
		// the latest model.
		updateSubtitleText(getModel());
    }

	private void updateSubtitleText(SnuppdateCollection snuppdates) {

		// Any list type without a case here throws, so each new list type needs a subtitle rule.
		switch (listType) {
			case SNUPPDATE_LIST_TYPE_SEARCH:
			case SNUPPDATE_LIST_TYPE_RECOMMEND:
			case SNUPPDATE_LIST_TYPE_RECOMMEND_EXPLORE:
			case SNUPPDATE_LIST_TYPE_TRENDING_EXPLORE:
			case SNUPPDATE_LIST_TYPE_RECENT_GROUP_SEARCH:
			case SNUPPDATE_LIST_TYPE_TRENDING_GROUP_SEARCH:
				subtitleTextView.setVisibility(View.GONE);
				break;
			case SNUPPDATE_LIST_TYPE_ACTIVITY:
				// Clear the subtitle background and show a clickable user name
				subtitleTextView.setBackground(null);
				setClickableUserSubtitle();
				break;
			case SNUPPDATE_LIST_TYPE_USER:
				// Casts to Snuppdates, which createViewForUserType set as the model. publicOnly
				// picks the public count over the total count.
				Long numSnuppdates = publicOnly
					?((Snuppdates)snuppdates).getPublicCount()
					:((Snuppdates)snuppdates).getTotalCount();
				subtitleTextView.setBackground(null);
				subtitleTextView.setText(StringUtil.getSnuppdates(getResources(), numSnuppdates));
				break;
			default :
				throw new IllegalStateException("Invalid list type.");
		}
	}

	private void setClickableUserSubtitle() {
		// Tapping the bold name opens the profile of currentUser.
		BoldClickableSpan boldClickableSpan = new BoldClickableSpan();
		boldClickableSpan.setColour(getActivity().getResources().getColor(R.color.colorTitle));
		boldClickableSpan.setListener(() -> ActivityLauncher.launchProfile(getContext(), currentUser));

		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		String displayName = currentUser.getDisplayName();
		spannableStringBuilder.append(getActivity().getResources().getString(R.string.user_by_title, displayName));

		// The span covers the last displayName.length() characters, which expects user_by_title to
		// end with the name. For example, "By Ann" has length 6 and the name has length 3, so
		// characters 3 to 6 become clickable.
		spannableStringBuilder.setSpan(
		boldClickableSpan, spannableStringBuilder.length() -
		displayName.length(), spannableStringBuilder.length(),
		Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		subtitleTextView.setText(spannableStringBuilder);
		// Without a link movement method, taps would not reach the span's listener.
		subtitleTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void initializeView() {
		// The add button gets a DisableWhileScrollingListener tied to this list's scrolling.
		recyclerView.addOnScrollListener(new DisableWhileScrollingListener(addSnuppdateButton));
		ToolbarUtil.setupActionBarWith(this, R.id.list_toolbar);
		initializeUserAvatar();
		updateFragmentTitle();
	}

	private void initializeUserAvatar() {
		// Hide avatar when there is no user or for activity lists
		if (currentUser == null || listType == Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_ACTIVITY) {
			userAvatarImageView.setVisibility(View.GONE);
			return;
		}

		// The avatar is clickable only when it is shown.
		userAvatarImageView.setOnClickListener(this::onUserAvatarClicked);

		// My Snuppdates - no refresh needed
		if (isMySnuppdates()) {
			// The signed-in user's own avatar is used directly, without a refresh.
			userAvatarImageView.setModel(User.getMe().getAvatar());
			return;
		}

		// Other users are refreshed first so the avatar is current.
		currentUser.refreshAssured(new RefreshAssuredListener() {
			@Override
			public void onRefreshSuccess(RestAPIRecord value) {
				// The view can be unbound before the refresh returns, which nulls this field,
				// hence the check.
				if (userAvatarImageView != null) {
					userAvatarImageView.setModel(currentUser.getAvatar());
				}
			}

			@Override
			public void onRefreshFailure(RestResponse restResponse) {
				// On failure the avatar is left unset and only a log entry is written.
				LogUtil.error(String.format(Locale.US, "Unable to set user (%s) avatar.", currentUser.getUserId()));
			}
		});
	}

	private void onUserAvatarClicked(View view) {
		// The profile opening is tracked before the launch.
		DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, currentUser);
		ActivityLauncher.launchProfile(getActivity(), currentUser);
	}

	private void createViewForUserType(Bundle bundle) {
		String userId = bundle.getString("PARAM_USER_ID");
		publicOnly = bundle.getBoolean("PARAM_PUBLIC_ONLY");
		// A null or blank user id stops setup with an exception. A valid id makes that user's
		// Snuppdates the model.
		if (StringUtil.isNullOrWhitespace(userId)) {
			throw new IllegalStateException("User id is required.");
		}

		currentUser = User.get(userId);
		descriptorName = AnalyticsViewName.SNUPPDATES;
		setModel(Snuppdates.get(userId));
	}

	private void createViewForRecommendedType(Bundle bundle) {
		// Plain recommend lists read a cached news event keyed by the uri. Explore recommendations
		// use the signed-in user's recommendations.
		if (listType == Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_RECOMMEND) {
			activityUri = bundle.getString("PARAM_ACTIVITY_EVENT_URI");
			setModel(NewsEvent.getFromCache(activityUri));
		} else {
			setModel(RecommendationSnuppdates.get(User.getMe().getUserId()));
		}

		descriptorName = AnalyticsViewName.RECOMMENDED_SNUPPDATES;
		fragmentTitleRes = R.string.recommended_snuppdates_title;
	}

	private void createViewForTrendingType(Bundle bundle) {
		fragmentTitleRes = R.string.snuppdates_trending_title;
		descriptorName = AnalyticsViewName.TRENDING_SNUPPDATES;

		String interestId = bundle.getString("PARAM_INTEREST_ID");
		setModel(InterestSnuppdates.get(interestId, SearchSortType.TRENDING));
	}

	private void createViewForActivityType(Bundle bundle) {
		activityUri = bundle.getString("PARAM_ACTIVITY_EVENT_URI");
		// The event must already be cached under this uri, because its user and type are read at
		// once.
		ActivityEvent activityEvent = ActivityEvent.getFromCache(activityUri);
		currentUser = activityEvent.getUser();
		setModel(activityEvent);

		ActivityEvent.ActivityEventType type = activityEvent.getType();
		// With a null type, or a type other than the two below, the title stays 0 and
		// descriptorName stays unset.
		if (type == null) { return; }

		switch (type) {
			case WOWED_SNUPPDATES :
				fragmentTitleRes = R.string.activity_snuppdates_wowed_title;
				descriptorName = AnalyticsViewName.SNUPPDATES_WOWED;
				break;
			case COMMENTED_SNUPPDATES :
				fragmentTitleRes = R.string.activity_commented_on_title;
				descriptorName = AnalyticsViewName.SNUPPDATES_COMMENTED;
				break;
		}
	}

	private void createViewForSearchType(Bundle bundle) {
		String searchQuery = bundle.getString("PARAM_SEARCH_QUERY");
		fragmentTitleRes = R.string.snuppdates_title;
		descriptorName = AnalyticsViewName.SEARCH_SNUPPDATES_RESULT;

		// A null query, or one equal to the last search, keeps the current model, so a repeated
		// search does not reload.
		if (searchQuery == null || searchQuery.equals(lastSearchTerm)) { return; }

		lastSearchTerm = searchQuery;
		SnuppdateCollection snuppdates = SearchSnuppdates.get(searchQuery, "");
		// Update search data
		if (adapter != null) {
			adapter.setDataSource(snuppdates.getSnuppdates());
		}
		setModel(snuppdates);
	}

	private void createViewForGroupSearch(Bundle bundle) {
		this.groupId = bundle.getString("PARAM_GROUP_ID");
		this.lastSearchTerm = bundle.getString("PARAM_SEARCH_QUERY");
		SearchSnuppdates searchSnuppdates;

		// Trending group searches sort by TRENDING and recent ones by LATEST. Any other type
		// returns without setting a model.
		if (this.listType == Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_TRENDING_GROUP_SEARCH) {
			this.fragmentTitleRes = R.string.snuppdates_trending_title;
			this.descriptorName = AnalyticsViewName.GROUP_TRENDING_SNUPPDATES;
			searchSnuppdates = SearchSnuppdates.get(this.lastSearchTerm, groupId,
					SearchSortType.TRENDING);
		} else if (this.listType == Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_RECENT_GROUP_SEARCH) {
			this.fragmentTitleRes = R.string.snuppdates_recent_title;
			this.descriptorName = AnalyticsViewName.GROUP_RECENT_SNUPPDATES;
			searchSnuppdates = SearchSnuppdates.get(this.lastSearchTerm, groupId,
					SearchSortType.LATEST);
		} else {
			return;
		}
		// Update search data
		if (adapter != null) {
			adapter.setDataSource(searchSnuppdates.getSnuppdates());
		}
		setModel(searchSnuppdates);
	}

	private boolean isMySnuppdates() {
		// True only when a user is set and that user is the signed-in user.
		return currentUser != null && currentUser.isMe();
	}

	private void showAddSnuppdateButton() {
		// The button is shown only on the signed-in user's full list, and only when not already
		// visible, so repeated resumes do not replay the slide.
		if (isMySnuppdates() && !publicOnly && addSnuppdateButton.getVisibility() != View.VISIBLE) {

			Animation bottomUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
			// Keeps the button at its end position once the slide finishes.
			bottomUp.setFillAfter(true);
			bottomUp.setInterpolator(new DecelerateInterpolator());
			bottomUp.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// Made visible at the start so the slide can be seen. Clicks are enabled only
					// when it ends.
					addSnuppdateButton.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					addSnuppdateButton.setClickable(true);
					addSnuppdateButton.setEnabled(true);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});

			addSnuppdateButton.startAnimation(bottomUp);
		}
	}
}
