/*
 * Shows a one-to-one message thread, either with a user alone or tied to one of their shop
 * listings, as a list of messages with a text input, a toolbar and an action sheet. onCreateView
 * picks a Thread or ThreadListing from the fragment arguments, wraps it in a ThreadModel and
 * builds the poller; fillView rebuilds that ThreadModel from the loaded data and refreshes the
 * toolbar, shop button and adapter. onResume starts polling and scroll tracking, and onPause stops
 * both. The action sheet offers profile, offer, report, block and delete or analytics entries,
 * chosen by seller or buyer role, offer status and block state. Most network results arrive
 * through RestListener callbacks that first check isResumed before touching the UI.
 */
package com.valdato.snuppsdroid.presentation.threads;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Optional;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.fragment.OfferDetailsFragment;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Block;
import com.valdato.snuppsdroid.model.BlockState;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.ShopListingOfferStatus;
import com.valdato.snuppsdroid.model.ShopListingStatus;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.ValdatoShopListing;
import com.valdato.snuppsdroid.model.Thread;
import com.valdato.snuppsdroid.model.ThreadListing;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.item.ItemListingBuyerManager;
import com.valdato.snuppsdroid.presentation.item.ItemListingManager;
import com.valdato.snuppsdroid.presentation.search.SearchType;
import com.valdato.snuppsdroid.presentation.threads.adapter.MessageRecyclerAdapter;
import com.valdato.snuppsdroid.presentation.threads.model.ThreadModel;
import com.valdato.snuppsdroid.presentation.threads.model.ThreadType;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.tips.service.TipReadAction;
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.ui.ToastUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.SuperImageView;

import static com.valdato.snuppsdroid.analytics.AnalyticsViewName.CONVERSATION;
import static com.valdato.snuppsdroid.analytics.AnalyticsViewName.CONVERSATION_BUYER;
import static com.valdato.snuppsdroid.analytics.AnalyticsViewName.CONVERSATION_SELLER;
import static com.valdato.snuppsdroid.infrastructure.Contracts.ensureNonNull;
import static com.valdato.snuppsdroid.widget.ActionSheetButtonType.BUTTON_TYPE_DEFAULT;
import static com.valdato.snuppsdroid.widget.ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE;

public class ThreadFragment extends BaseRecyclerFragment<Thread, MessageRecyclerAdapter> implements MessageRecyclerAdapter.EventListener {

	/**
	 * Copies the intent extras in as the fragment arguments; onCreateView needs PARAM_USER_ID from
	 * them and reads PARAM_LISTING_ID if it is present.
	 */
	public static ThreadFragment newInstance(Intent intent) {
		ThreadFragment fragment = new ThreadFragment();
		fragment.setArguments(intent.getExtras());
		return fragment;
	}

	/**
	 * Display wrapper over the current model; it is replaced in fillView after each load and
	 * handed to the adapter in updateUi, so both see the same instance.
	 */
	private ThreadModel thread;
	private Unbinder unbinder;
	/**
	 * Set once in onCreateView from whether a listing id was passed; the casts of getModel() to
	 * ThreadListing in the shop button and toolbar image handlers rely on it being true.
	 */
	private boolean isListingThread;
	/**
	 * Tracks how far the list has scrolled to fade the toolbar scrim; it is only attached between
	 * onResume and onPause.
	 */
	private final MessagesScrollPositionHandler scrollPositionHandler = new MessagesScrollPositionHandler();
	/**
	 * Built in onCreateView around the same model passed to setModel, so each poll pages newer
	 * messages into the list this fragment shows.
	 */
	private PollMessageRunnable pollNewMessagesRunnable;
	/**
	 * Message count seen on the latest refresh, updated in onRefresh.
	 */
	private int lastMessageCount = 0;

	@BindView(R.id.leave_comment_text)
	MultiAutoCompleteTextView inputMessageView;
	@BindView(R.id.appbar_layout)
	AppBarLayout appBarLayout;
	@BindView(R.id.toolbar_item_image)
	SuperImageView toolbarItemImageView;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitleTextView;
	@BindView(R.id.toolbar_subtitle)
	TextView toolbarSubtitleTextView;
	@BindView(R.id.toolbar_scrim)
	View toolbarScrim;
	@BindView(R.id.root_view)
	ConstraintLayout messageInputRootView;
	@BindView(R.id.send_button)
	TitledImageButton sendButton;
	@BindView(R.id.shop_button)
	TitledImageButton shopButton;
	/**
	 * Created lazily by getPostMessageListener and then reused for every send.
	 */
	@Nullable
	private RestListener postMessageListener;
	/**
	 * Running total of vertical scroll deltas, clamped at zero, that MessagesScrollPositionHandler
	 * turns into the scrim alpha.
	 */
	private int scrollPosition;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// The arguments and the user id are required; the listing id is optional and decides the
		// thread kind below.
		ensureNonNull(args, "Required arguments to show this listing thread are missing.");

		String userId = args.getString("PARAM_USER_ID");
		String listingId = args.getString("PARAM_LISTING_ID");
		ensureNonNull(userId, "userId is required");

		Thread threadModel;
		// With no listing id this is a plain user thread. Otherwise the thread is keyed by both
		// user and listing, and isListingThread enables the listing-only actions.
		if (listingId == null) {
			threadModel = Thread.get(userId);
			this.isListingThread = false;
		} else {
			threadModel = ThreadListing.get(userId, listingId);
			this.isListingThread = true;
		}
		// The ThreadModel is built before the layout exists so the screen name below can use
		// isSeller; fillView rebuilds it once data has loaded.
		this.thread = ThreadModel.create(threadModel);
		this.pollNewMessagesRunnable = new PollMessageRunnable(threadModel);
		setModel(threadModel);

		// Example: no listing id tracks "Conversation". A listing id with the current user as
		// seller tracks "Conversation Seller", and otherwise "Conversation Buyer".
		EventUtil.trackScreen(getContext(), listingId == null ? "Conversation" : (this.thread.isSeller() ? "Conversation Seller" : "Conversation Buyer"));

		return inflater.inflate(R.layout.thread_listing_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must come before initializeView, which touches the bound views; the unbinder is
		// released in onDestroyView.
		unbinder = ButterKnife.bind(this, view);

		initializeView();

		final AnalyticsViewName screenName = isListingThread ?
				thread.isSeller() ? CONVERSATION_SELLER : CONVERSATION_BUYER
				: CONVERSATION;
		// Uses the same role-based choice as the screen tracked in onCreateView, but as an
		// AnalyticsViewName.
		this.enableAnalytics(screenName);

		// Marks both the message list and the text input as sensitive for tracking.
		EventUtil.markScreenAsSensitive(recyclerViewId(), R.id.leave_comment_text);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Schedules the first poll after the configured delay; each run schedules the next, and
		// onPause removes any pending run.
		pollNewMessagesRunnable.start();
		recyclerView.addOnScrollListener(scrollPositionHandler);
		// This call is not forced, so it only jumps to the end when the user is already at or next
		// to it.
		scrollToLast();
	}

	@Override
	public void onPause() {
		super.onPause();
		pollNewMessagesRunnable.stop();
		recyclerView.removeOnScrollListener(scrollPositionHandler);
	}

	/**
	 * The layout manager is reversed, so adapter position 0 sits at the bottom of the screen. A
	 * first visible position of 0 or 1 means the user is at or one message from that end. A
	 * non-forced call leaves a user who has scrolled further away in place, and a forced call
	 * always scrolls. Always returns true.
	 */
	public boolean scrollToLast(boolean force) {
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
		if (force || firstVisiblePosition <= 1) {
			UiUtil.recyclerViewScrollToTop(this.recyclerView);
		}
		return true;
	}

	@Override
	public boolean scrollToLast() {
		return scrollToLast(false);
	}

	@Override
	public void onRefreshSuccess(RestAPIRecord results) {
		// Scrolls before the base class handles the results, under the same near-the-end rule as
		// scrollToLast(false).
		scrollToLast();
		super.onRefreshSuccess(results);
	}

	@Override
	public void onRefresh(Model result) {
		super.onRefresh(result);

		// Records the new message count only when it differs from the last one seen.
		if (lastMessageCount != ((Thread) result).getMessages().size()) {
			lastMessageCount = ((Thread) result).getMessages().size();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onUserClick(String userId) {
		// Hides the keyboard before leaving for the profile screen so it does not stay open over
		// the new screen.
		KeyboardUtil.hideKeyboard(getActivity());
		ActivityLauncher.launchProfile(getActivity(), User.get(userId));
	}

	@Override
	public void onShelfClick(String userId, String shelfId) {
		KeyboardUtil.hideKeyboard(getActivity());
		ActivityLauncher.launchShelf(getActivity(), Shelf.get(userId, shelfId));
	}

	@Override
	public void onItemClick(String userId, String itemId) {
		KeyboardUtil.hideKeyboard(getActivity());
		ActivityLauncher.launchItemContainerSingle(getActivity(), Item.get(userId, itemId), false);
	}

	@Override
	public void onSnuppdateClick(String userId, String snuppdateId) {
		KeyboardUtil.hideKeyboard(getActivity());
		ActivityLauncher.launchSnuppdate(getActivity(), Snuppdate.get(userId, snuppdateId), false);
	}

	@Override public void onMessageHashtagClick(String hashtag) {
		ActivityLauncher.launchSearchActivityHashtag(getContext(), SearchType.ALL, hashtag);
	}

	@Override
	public void onMentionClick(String userId) {
		ActivityLauncher.launchProfile(getActivity(), User.get(userId));
	}

	@Override
	public boolean onContentLongClick(View view, Model model) {
		// Returns false when detached so the long click is not consumed; otherwise it opens
		// sharing for the pressed content.
		if (getContext() == null) return false;

		ShareManager.share(getContext(), this, model);
		return true;
	}

	@OnClick(R.id.send_button)
	public void onSendButtonClicked(View view) {
		// Blank or whitespace-only input is ignored, even if the button was somehow enabled.
		if (StringUtil.isNullOrWhitespace(inputMessageView.getText())) {
			return;
		}
		KeyboardUtil.hideKeyboard(getActivity());
		// Sending disables the button, and only a later text change turns it back on. After a
		// successful send the input is cleared, which fires onMessageContentChanged with blank
		// text and keeps the button off.
		setCanSendMessage(false);
		thread.sendTextMessage(inputMessageView.getText().toString(), getPostMessageListener());
		// Marks the messaging tip as read once a message has been submitted, whether or not the
		// send later succeeds.
		TipsAndTricksService.markAsRead(view.getContext(), TipReadAction.SocializeMessage);
	}

	@OnClick(R.id.shop_button)
	public void onMarkAsSoldClicked(View view) {
		// Plain user threads have no listing, so the cast below is only reached for listing
		// threads.
		if (!isListingThread) { return; }
		ItemListingManager.with(getContext(), CONVERSATION_SELLER)
			.onDone(this::onMarkSoldDone)
			.onError(this::showError)
			.markAsSold(getChildFragmentManager(), ((ThreadListing) getModel()).getListing());
		// The event is tracked when the flow starts, not when marking as sold completes.
		EventUtil.trackEvent(getContext(), "Selected Mark as Sold Buyer Current");
	}

	@Optional
	@OnClick(R.id.toolbar_item_image)
	public void onToolbarItemImageClicked(View view) {
		if (getContext() == null) return;
		if (!isListingThread) {
			return;
		}
		ActivityLauncher.launchItemContainerSingle(getContext(), ((ThreadListing) getModel()).getItem(), false);
	}

	@OnTextChanged(R.id.leave_comment_text)
	public void onMessageContentChanged(CharSequence text, int start, int before, int count) {
		setCanSendMessage(!StringUtil.isNullOrWhitespace(text));
	}

	@OnClick(R.id.actionButton)
	public void onToolbarActionButtonClicked(View view) {
		@NonNull Context context = view.getContext();
		// Buttons go in this order: an optional listing header when the item is available, then
		// view profile, then the role-specific offer actions, report, block or unblock, and
		// finally either analytics or delete.
		ActionSheet threadSheet = ActionSheetBuilder.create(context)
				.addViewIf(thread.isItemAvailable(), ViewBuilder.createActionSheetThreadListingHeader(context, thread))
				.addButton(BUTTON_TYPE_DEFAULT, R.drawable.icon_actionsheet_social_viewprofile, context.getString(R.string.user_profile_view_param_action, thread.getUserDisplayName()), this::onViewProfileButtonClicked);
		if (thread.isSeller()) {
			buildSellerThreadActionButtons(threadSheet);
		} else {
			buildBuyerThreadActionButtons(threadSheet);
		}

		threadSheet.addButton(BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_groups_bottomsheet_report, R.string.thread_report_action, this::onReportButtonClicked);

		// Adds block or unblock depending on the current block state and returns the same sheet.
		ActionSheet sheet = buildBlockStateThreadActionButtons(threadSheet);

		// Listing threads get an analytics descriptor and no delete button. Plain threads get a
		// delete button, so only they can be deleted from here.
		if (thread.getType() == ThreadType.LISTING_THREAD) {
			AnalyticsDescriptor analyticsDescriptor = createConversationDetailDescriptor(thread);
			sheet.enableAnalytics(analyticsDescriptor);
		} else {
			sheet.addButton(BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_groups_bottomsheet_delete, R.string.thread_delete_action, this::onDeleteConversationButtonClicked);
		}
		sheet
				.showNegativeButton()
				.show();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Context menu entries carry the text to copy in their intent; the result is true only
		// when copying actually happened.
		final Intent intent = item.getIntent();
		if (intent == null) return false;

		String copyText = intent.getStringExtra("PARAM_COPY_TEXT");
		return copyText != null && copyToClipboard(copyText);
	}

	/**
	 * Deletes the whole thread. On success the hosting activity closes, and if the fragment is
	 * already detached nothing happens.
	 */
	public boolean onDeleteConversationButtonClicked(ActionSheet actionSheet, TitledImageButton actionSheetButton) {
		final RestListener statusListener = new RestListener() {
			@Override
			public void onSuccess(UpdateRecord record) {
				FragmentActivity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.finish();
			}

			@Override
			public void onFailure(UpdateRecord record) {
				showErrorToast(R.string.error_default_message);
			}
		};
		getModel().delete(statusListener);
		return true;
	}

	@Override
	public RecyclerView.LayoutManager makeLayoutManager(Context context) {
		// A reversed vertical layout puts adapter position 0 at the bottom, which is why
		// scrollToLast checks the first visible position for being near the newest end.
		LinearLayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
		lm.setStackFromEnd(true);
		return lm;
	}

	@Override
	public void fillView() {
		super.fillView();

		// Rebuilt after each load so role, offer status and block state reflect the latest data
		// before the toolbar and input are updated.
		this.thread = ThreadModel.create(model);
		updateUi(this.thread);
		Resources resources = getResources();

		toolbarTitleTextView.setText(this.thread.getUserDisplayName());
		toolbarSubtitleTextView.setText(this.thread.getSubtitle(resources));
		toolbarItemImageView.setModel(this.thread.getListingDefaultView());

		// Focus is only requested when not blocked, because updateMessageEntryLayout below hides
		// the input in that case.
		if (!this.thread.isBlocked()) {
			inputMessageView.requestFocus();
		}
		// The send button starts disabled on every fill and waits for the user to type.
		setCanSendMessage(false);

		updateMessageEntryLayout(this.thread.isBlocked());
		getModel().action();
		scrollToLast();
	}

	@Override
	public InfiniteScrollType getInfiniteScrollType() {
		// Further pages load when the user reaches the top of the list, where the reversed layout
		// places the older messages.
		return BaseRecyclerFragment.InfiniteScrollType.INFINITE_SCROLL_TOP;
	}

	@Override
	protected MessageRecyclerAdapter makeAdapter(Context context) {
		// At creation the adapter gets the ThreadModel built in onCreateView; updateUi swaps in
		// the newer one after each fill.
		MessageRecyclerAdapter adapter = new MessageRecyclerAdapter(this);
		adapter.setThread(this.thread);
		return adapter;
	}

	@Override
	public boolean recyclerViewHasFixedSize() {
		return false;
	}

	@Override
	public BaseChangeList dataSource() {
		return getModel().getMessages();
	}

	@Override
	public RecyclerView.ItemDecoration getSpaceDecoration() {
		return new MessageItemDecorator();
	}

	@Override
	public CharSequence getFragmentTitle() {
		return thread.getTitle();
	}

	@Override
	public boolean getActionButtonVisibility() {
		return true;
	}

	@Override
	public int recyclerViewId() {
		return R.id.recycler_view;
	}

	@Override
	public int getLeftNavIconTintColor() {
		return R.color.colorTint;
	}

	private boolean copyToClipboard(String copyText) {
		FragmentActivity activity = getActivity();
		if (activity == null) return false;

		// Returns false without copying when the clipboard service is unavailable.
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard == null) return false;

		// Creates a new text clip to put on the clipboard
		ClipData clip = ClipData.newPlainText(null, copyText);

		clipboard.setPrimaryClip(clip);
		return true;
	}

	/**
	 * Requires both an item and a listing, so it is only used for listing threads. The view name
	 * follows the role. The descriptor id is the item's model id plus R.id.actionButton, with a
	 * parent descriptor built the same way from the listing's model id.
	 */
	private static AnalyticsDescriptor createConversationDetailDescriptor(@NonNull ThreadModel thread) {
		Item item = thread.getItem();
		ValdatoShopListing listing = thread.getListing();
		ensureNonNull(item, "item cannot be null.");
		ensureNonNull(listing, "listing cannot be null.");

		AnalyticsDescriptor descriptor;
		final long baseId = item.getModelId() + R.id.actionButton;
		Base57Model root = item;
		descriptor = new AnalyticsDescriptorObject(
				thread.isSeller() ? AnalyticsViewName.CONVERSATION_SELLER_DETAILS : AnalyticsViewName.CONVERSATION_BUYER_DETAILS,
				baseId, -1, root
		);

		final AnalyticsDescriptor parentDescriptor = new AnalyticsDescriptorObject(AnalyticsViewName.NONE, listing.getModelId() + R.id.actionButton, -1, listing);

		descriptor.setParentDescriptor(parentDescriptor);
		return descriptor;
	}

	private ActionSheet buildBlockStateThreadActionButtons(ActionSheet threadSheet) {
		final ThreadModel thread = this.thread;
		// The block button targets the thread's sender, whose display name goes into the button
		// titles.
		BlockState blockState = thread.getBlockState();
		String userDisplayName = thread.getSender().getDisplayName();
		// BLOCKED_BY_BOTH and BLOCKED_BY_YOU mean the current user has blocked the sender, so the
		// sheet offers unblock. BLOCKED_BY_THEM and NOT_BLOCKED offer block. Either button first
		// opens a confirmation sheet.
		if (blockState == BlockState.BLOCKED_BY_BOTH || blockState == BlockState.BLOCKED_BY_YOU) {
			threadSheet
				.addButton(
					BUTTON_TYPE_DESTRUCTIVE,
					R.drawable.icon_actionsheet_social_block,
					getString(R.string.user_unblock_param_action, userDisplayName),
					(sheet, chosenButton) -> createBlockActionsheet(chosenButton.getContext(), false)
			);
		} else {
			threadSheet
				.addButton(
					BUTTON_TYPE_DESTRUCTIVE,
					R.drawable.icon_actionsheet_social_block,
					getString(R.string.user_block_param_action, userDisplayName),
					(sheet, chosenButton) -> createBlockActionsheet(chosenButton.getContext(), true)
			);
		}
		return threadSheet;
	}


	/**
	 * Seller actions appear only on an active listing that has an offer status. OFFERED adds a
	 * button to view the offer, ACCEPTED adds a reject button, and any other status adds nothing.
	 */
	private void buildSellerThreadActionButtons(ActionSheet actionsheet) {
		ShopListingOfferStatus status = thread.getOfferStatus();
		if (thread.getListingStatus() != ShopListingStatus.ACTIVE || status == null) {
			return;
		}
		switch (status) {
			case OFFERED: {
				actionsheet.addButton(R.drawable.icon_actionsheet_item_makeoffer, R.string.listing_offer_view_action, (sheet, chosenButton) -> onSellerViewOfferButtonClicked(thread.getOffer()));
				break;
			}
			case ACCEPTED: {
				actionsheet.addButton(BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_discard, R.string.listing_offer_reject_action, (sheet, chosenButton) -> onSellerRejectOfferButtonClicked(sheet, chosenButton));
				break;
			}
		}
	}

	private void buildBuyerThreadActionButtons(ActionSheet sheet) {
		// Buyer offer actions need an available item on an active listing; with no offer yet the
		// status is null and counts as not offered.
		if (!thread.isItemAvailable() || thread.getListingStatus() != ShopListingStatus.ACTIVE) {
			return;
		}

		ShopListingOfferStatus offerStatus = thread.getOfferStatus();
		if (offerStatus == null) {
			offerStatus = ShopListingOfferStatus.NOT_OFFERED;
		}

		// An open or accepted offer can be changed or withdrawn. With no live offer (none yet,
		// withdrawn or rejected) a new offer can be made, and any other status adds no button.
		switch (offerStatus) {
			case OFFERED:
			case ACCEPTED: {
				sheet.addButton(R.drawable.icon_actionsheet_item_editlisting, R.string.listing_offer_change_title, this::onBuyerChangeOfferButtonClicked);
				sheet.addButton(BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_discard, R.string.listing_offer_withdraw_action, this::onBuyerWithdrawOfferButtonClicked);
				break;
			}
			case NOT_OFFERED:
			case WITHDRAWN:
			case REJECTED: {
				sheet.addButton(R.drawable.icon_actionsheet_item_makeoffer, R.string.listing_offer_make_title, this::onBuyerMakeAnOfferButtonClicked);
				break;
			}
		}
	}

	/**
	 * Confirmation handler for unblocking; returning true reports the button as handled to the
	 * action sheet.
	 */
	private boolean onUnblockButtonClicked(ActionSheet actionSheet, TitledImageButton chosenButton) {
		updateUserBlockState(false);
		return true;
	}

	/**
	 * Besides blocking, marks the privacy tip as read and tracks the choice from this confirmation
	 * sheet.
	 */
	private boolean onBlockButtonClicked(ActionSheet actionSheet, TitledImageButton chosenButton) {
		@NonNull Context context = chosenButton.getContext();
		updateUserBlockState(true);
		TipsAndTricksService.markAsRead(context, TipReadAction.PrivacyBlockUsers);
		EventUtil.trackEvent(context, "Selected Block User");
		return true;
	}


	/**
	 * Shows a confirmation sheet whose title and button text follow the target state in blocked;
	 * confirming routes to onBlockButtonClicked or onUnblockButtonClicked.
	 */
	private boolean createBlockActionsheet(Context context, boolean blocked) {
		String userDisplayName = thread.getSender().getDisplayName();
		ActionSheetBuilder.create(context)
			.addTitleHint(blocked ?
				I18n.userBlockAlertMessage(context, userDisplayName) :
				I18n.userUnblockAlertMessage(context, userDisplayName)
		)
			.addButton(BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_discard, blocked ? I18n.userBlockParamAction(context, userDisplayName) : I18n.userUnblockParamAction(context, userDisplayName),
				(sheet, chosenButton) -> blocked
					? onBlockButtonClicked(sheet, chosenButton)
					: onUnblockButtonClicked(sheet, chosenButton)
			)
			.showNegativeButton()
			.show();
		return true;
	}

	/**
	 * Changes only the current user's side of the block and keeps the sender's side. Example:
	 * BLOCKED_BY_THEM plus block gives BLOCKED_BY_BOTH, and BLOCKED_BY_BOTH plus unblock gives
	 * BLOCKED_BY_THEM. The thread state is updated locally before the save is sent, so the adapter
	 * reload and the input visibility below reflect the new state at once.
	 */
	private boolean updateUserBlockState(boolean blocked) {
		User me = User.getMe();
		User other = thread.getSender();
		Block block = Block.get(me.getUserId(), other.getUserId());
		block.setBlocked(blocked);
		switch (thread.getBlockState()) {
			case BLOCKED_BY_BOTH:
			case BLOCKED_BY_THEM:
				thread.setBlockState(blocked ? BlockState.BLOCKED_BY_BOTH : BlockState.BLOCKED_BY_THEM);
				break;
			case BLOCKED_BY_YOU:
			case NOT_BLOCKED:
				thread.setBlockState(blocked ? BlockState.BLOCKED_BY_YOU : BlockState.NOT_BLOCKED);
				break;
		}
		if (blocked) {
			EventUtil.trackEvent(getActivity(), "Blocked User");
			DeepAnalytics.getInstance().trackInteraction(InteractionType.BLOCK_USER, CONVERSATION, block.getUser());
		} else {
			EventUtil.trackEvent(getActivity(), "Unblocked User");
		}
		// A successful save shows the done tick; a failed save shows the default alert message.
		block.save(createGenericRestListener(R.string.error_default_alert_message));
		adapter.reloadData();
		updateMessageEntryLayout(this.thread.isBlocked());
		return true;
	}

	private boolean onSellerRejectOfferButtonClicked(ActionSheet actionSheet, TitledImageButton actionSheetButton) {
		// Rejects the thread's current offer. The done tick reloads the adapter, and errors are
		// shown only while the fragment is resumed.
		ItemListingManager.with(getContext(), CONVERSATION_SELLER)
				.rejectOffer(this.thread.getOffer())
				.onDone(this::showDoneTick)
				.onError(this::showError);
		return true;
	}

	private boolean onSellerViewOfferButtonClicked(Offer offer) {
		ensureNonNull(offer, "offer cannot be null.");
		// Opens the offer details screen with the ON_ACCEPT_FINISH option; the offer must exist
		// when the button is tapped.
		ActivityLauncher.launchOfferDetail(getContext(), offer, OfferDetailsFragment.ON_ACCEPT_FINISH);
		return true;
	}

	private boolean onReportButtonClicked(ActionSheet actionSheet, TitledImageButton actionSheetButton) {
		// Opens the report screen for the thread's sender, looked up again by user id.
		ActivityLauncher.launchReportThread(getActivity(), User.get(this.thread.getSender().getUserId()));
		EventUtil.trackEvent(getContext(), "Selected Report This");
		return true;
	}

	private boolean onBuyerWithdrawOfferButtonClicked(ActionSheet actionSheet, TitledImageButton actionSheetButton) {
		// Withdraws the current user's offer on this listing, with the same done and error
		// handling as the other offer actions.
		ItemListingBuyerManager.with(getContext(), CONVERSATION_BUYER)
				.withdrawOffer(this.thread.getListing())
				.onDone(this::showDoneTick)
				.onError(this::showError);
		return true;
	}

	private boolean onBuyerChangeOfferButtonClicked(ActionSheet actionSheet, TitledImageButton actionSheetButton) {
		// Changing an offer reuses the make-offer flow on the same listing.
		return onBuyerMakeAnOfferButtonClicked(actionSheet, actionSheetButton);
	}

	private boolean onBuyerMakeAnOfferButtonClicked(ActionSheet actionSheet, TitledImageButton actionSheetButton) {
		User user = User.getMe();
		// Makes an offer on the thread's listing as the current user.
		ItemListingBuyerManager.with(getContext(), CONVERSATION_BUYER)
				.makeOffer(this.thread.getListing(), user)
				.onDone(this::showDoneTick)
				.onError(this::showError);
		return true;
	}

	/**
	 * Resolves the string resource and delegates to the String overload; success shows the done
	 * tick and failure shows this message.
	 */
	private RestListener createGenericRestListener(@StringRes int errorMessage) {
		return createGenericRestListener(getResources().getString(errorMessage));
	}

	private RestListener createGenericRestListener(@NonNull String errorMessage) {
		return new RestListener() {
			@Override
			public void onSuccess(UpdateRecord record) {
				showDoneTick();
			}

			@Override
			public void onFailure(UpdateRecord record) {
				showError(errorMessage);
			}
		};
	}

	/**
	 * Skipped when the fragment is not resumed; otherwise it also reloads the adapter so the
	 * message list reflects the finished action.
	 */
	private void showDoneTick() {
		if (!isResumed()) {
			return;
		}
		showTickedToast(R.string.action_done);
		adapter.reloadData();
	}

	private void showError(String errorMessage) {
		if (!isResumed()) {
			return;
		}
		ToastUtil.showError(getContext(), errorMessage);
	}

	private boolean onViewProfileButtonClicked(ActionSheet actionSheet, TitledImageButton actionSheetButton) {
		DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, AnalyticsViewName.PROFILE, thread.getSender());
		ActivityLauncher.launchProfile(getContext(), this.thread.getSender());
		return true;
	}

	/**
	 * Creates the listener on first use and returns the same instance after that.
	 */
	private RestListener getPostMessageListener() {
		if (postMessageListener == null) {
			postMessageListener = createPostMessageListener();
			return postMessageListener;
		}
		return postMessageListener;
	}

	private void setCanSendMessage(boolean canSendMessage) {
		sendButton.setEnabled(canSendMessage);
	}

	/**
	 * Blocked threads hide the input completely (GONE), so no space is left for it.
	 */
	private void updateMessageEntryLayout(boolean isBlocked) {
		inputMessageView.setVisibility(isBlocked ? View.GONE : View.VISIBLE);
	}

	@NonNull
	private RestListener createPostMessageListener() {
		return new RestListener() {
			@Override
			public void onSuccess(UpdateRecord record) {
				// After a send succeeds the input is cleared and the list is forced to the newest
				// end, even if the user had scrolled away.
				if (!isResumed()) {
					return;
				}
				inputMessageView.setText("");
				scrollToLast(true);
			}

			@Override
			public void onFailure(UpdateRecord record) {
				if (!isResumed()) {
					return;
				}
				// On failure the typed text stays in place, and the model is refreshed so the list
				// matches the server again.
				showErrorToast(R.string.error_default_message);
				model.refresh();
			}
		};
	}

	private void initializeView() {
		// The scrim starts fully transparent; MessagesScrollPositionHandler sets its alpha as the
		// list scrolls.
		toolbarScrim.setAlpha(0);
		UiUtil.setBackgroundTintColor(messageInputRootView, R.color.colorActionTranslucent);
		inputMessageView.setHint(R.string.thread_type_message_input_hint);
		sendButton.setIconTint(R.color.colorTint);
	}

	/**
	 * Shown only to the seller of a listing with a known status. ACTIVE gives an enabled "mark
	 * sold" button, SOLD a disabled "sold" label, and ENDED hides it. Any other status leaves it
	 * visible with its previous look.
	 */
	private void updateShopButton() {
		if (thread.getListingStatus() != null && this.thread.isSeller()) {
			shopButton.setVisibility(View.VISIBLE);
			switch (thread.getListingStatus()) {
				case ACTIVE: {
					UiUtil.setBackgroundTintColor(shopButton, R.color.colorTint);
					shopButton.setTitle(R.string.listing_mark_sold_short_action);
					shopButton.setEnabled(true);
					break;
				}
				case SOLD: {
					UiUtil.setBackgroundTintColor(shopButton, R.color.colorAction);
					shopButton.setTitle(R.string.listing_sold_title);
					shopButton.setEnabled(false);
					break;
				}
				case ENDED: {
					shopButton.setVisibility(View.GONE);
					break;
				}
			}
		} else {
			shopButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing when no model is given; otherwise it refreshes the shop button and gives the
	 * adapter the current ThreadModel before reloading it.
	 */
	private void updateUi(ThreadModel model) {
		if (model == null) {
			return;
		}
		updateShopButton();
		adapter.setThread(this.thread);
		adapter.reloadData();
	}

	/**
	 * Refreshes the shop button so a sold listing shows its sold state, then shows the done tick.
	 */
	private void onMarkSoldDone() {
		if (!isResumed()) {
			return;
		}
		updateShopButton();
		showDoneTick();
	}

	/**
	 * Fades the toolbar scrim by how far the list has scrolled, measured against the height of the
	 * view for the last adapter position.
	 */
	class MessagesScrollPositionHandler extends RecyclerView.OnScrollListener {
		private MessagesScrollPositionHandler() {}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			// Example: with that view 200 pixels high, scrolling 50 gives a factor of 0.25 and an
			// alpha of 0.75, and 200 or more gives an alpha of 0. When the view is not on screen
			// the factor is 1, so the alpha is 0.
			scrollPosition += dy;
			if (scrollPosition < 0) {
				scrollPosition = 0;
			}
			View lastItem = getView(recyclerView);
			float factor = lastItem == null ? 1f : Math.min(1f, (float) scrollPosition / lastItem.getHeight());
			toolbarScrim.setAlpha(1f - factor);
		}

		@Nullable
		private View getView(RecyclerView recyclerView) {
			// Returns null for an empty adapter; findViewByPosition also returns null when the
			// last position is not currently laid out.
			LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
			RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
			if (adapter == null || adapter.getItemCount() == 0) {
				return null;
			}
			return lm.findViewByPosition(adapter.getItemCount() - 1);
		}
	}

	/**
	 * Polls for newer messages on a fixed delay. The Handler is tied to the looper of the thread
	 * that builds it, here in onCreateView. Each run pages newer messages and reschedules itself.
	 * If paging throws, the error is logged and no further run is scheduled until start is called
	 * again.
	 */
	static class PollMessageRunnable implements Runnable {

		private final Handler handler = new Handler();
		private final Thread model;

		PollMessageRunnable(Thread model) {
			this.model = model;
		}

		public void start() {
			// The delay comes from the shared model configuration.
			handler.postDelayed(this, ModelObject.config.getPollingDelayBetweenNewerMessagesCheck());
		}

		public void stop() {
			// Removes every pending post of this runnable, so no poll fires while the fragment is
			// paused.
			handler.removeCallbacks(this);
		}

		@Override
		public void run() {
			try {
				model.pageNewer();
				start();
			} catch (Exception e) {
				LogUtil.error("An unhandled error happened during poll new threads.", e);
				e.printStackTrace();
			}
		}
	}
}
