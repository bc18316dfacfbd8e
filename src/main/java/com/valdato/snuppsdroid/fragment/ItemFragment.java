/*
 * Shows one item as a scrolling list fed by a ModelContainer that holds the item with its wows,
 * comments and group posts, plus a comment input pinned at the bottom and an edit action for the
 * owner. onCreateView builds the model from the user and item ids in the arguments. fillView
 * pushes restored UI state into the adapter, reloads it and refreshes shelves. Row taps arrive
 * through ItemAdapter.EventListener and launch screens, edit comments and likes, or drive buyer
 * and seller listing flows through RxJava chains. Between onResume and onPause the fragment
 * listens on the Otto Bus, and onRefresh adds offers to the model once a listing is active.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.ItemAdapter;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.service.ValdatoSellerListingService;
import com.valdato.snuppsdroid.data.shop.EBayListing;
import com.valdato.snuppsdroid.data.shop.EBayListingSession;
import com.valdato.snuppsdroid.data.shop.LocationFactory;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.event.ContainerToolbarBackgroundChangedEvent;
import com.valdato.snuppsdroid.event.ListingChangedEvent;
import com.valdato.snuppsdroid.event.ToastEvent;
import com.valdato.snuppsdroid.listener.Commentable;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.ChangedListListener;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.Comments;
import com.valdato.snuppsdroid.model.EbayShopListing;
import com.valdato.snuppsdroid.model.GroupPosts;
import com.valdato.snuppsdroid.model.GroupShareableType;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Location;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.Offers;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.RefreshListener;
import com.valdato.snuppsdroid.model.Settings;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.ShopListingOfferStatus;
import com.valdato.snuppsdroid.model.ValdatoShopListing;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.Wows;
import com.valdato.snuppsdroid.presentation.item.ItemEBayListingManager;
import com.valdato.snuppsdroid.presentation.item.ItemListingBuyerManager;
import com.valdato.snuppsdroid.presentation.item.ItemListingManager;
import com.valdato.snuppsdroid.presentation.item.model.ItemListingModel;
import com.valdato.snuppsdroid.presentation.item.model.ItemListingModelType;
import com.valdato.snuppsdroid.presentation.item.model.buyer.EbayListingBuyerModel;
import com.valdato.snuppsdroid.presentation.item.model.buyer.ItemListingBuyerModel;
import com.valdato.snuppsdroid.presentation.item.model.buyer.ValdatoListingBuyerModel;
import com.valdato.snuppsdroid.presentation.item.model.seller.ItemListingSellerModel;
import com.valdato.snuppsdroid.presentation.item.model.seller.ValdatoListingSellerModel;
import com.valdato.snuppsdroid.presentation.item.viewbinder.ItemAttributesViewBinder;
import com.valdato.snuppsdroid.presentation.item.viewbinder.ItemEbayListingDetailsViewBinder;
import com.valdato.snuppsdroid.presentation.item.viewbinder.ItemOwnerViewBinder;
import com.valdato.snuppsdroid.presentation.item.viewbinder.ItemTitleViewBinder;
import com.valdato.snuppsdroid.presentation.search.SearchType;
import com.valdato.snuppsdroid.presentation.viewbinder.SmallSnuppdateCardViewBinder;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.share.impls.EbayShare;
import com.valdato.snuppsdroid.tips.service.TipReadAction;
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.CommentInputBottomView;
import com.valdato.snuppsdroid.ui.ContainerToolbarBackgroundManager;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.ui.ToastUtil;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.LocationUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.NetworkObservableUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.ItemImageViewBinder;
import com.valdato.snuppsdroid.viewBinder.LoadMoreViewBinder;
import com.valdato.snuppsdroid.viewBinder.LocationViewBinder;
import com.valdato.snuppsdroid.viewBinder.OfferViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedItemViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedShelfViewBinder;
import com.valdato.snuppsdroid.viewBinder.SocialBarViewBinder;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;
import com.valdato.snuppsdroid.viewholder.CommentViewBinder;
import com.valdato.snuppsdroid.viewholder.LocationViewHolder;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.Expander;
import com.valdato.snuppsdroid.widget.LocationPickerBottomSheetDialog;
import com.valdato.snuppsdroid.widget.WowButton;
import com.squareup.otto.Subscribe;

import io.reactivex.Maybe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public class ItemFragment extends BaseRecyclerFragment<ModelContainer, ItemAdapter> implements ItemAdapter.EventListener, Commentable, RefreshListener {

    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.listing_buffer)
    public View listingBuffer;
    @BindView(R.id.item_title_toolbar)
    public TextView darkTitle;
    @BindView(R.id.owner_buffer)
    public View ownerBuffer;
    @BindView(R.id.toolbar_dark_background)
    public ViewGroup darkBackground;
    @BindView(R.id.comment_bottom_sheet)
    CommentInputBottomView bottomCommentView;

    /**
     * Argument key for the flag that makes the first fillView scroll to the newest comment and
     * focus the input.
     */
    private static final String SCROLL_TO_COMMENTS = "ItemFragment.SCROLL_TO_COMMENTS";
    /**
     * Saved-state key for the attributes expander; onSaveInstanceState writes it and onCreateView
     * reads it back.
     */
    public static final String ITEM_ATTRIBUTES_EXPANDED_STATE = "ITEM_ATTRIBUTES_EXPANDED_VALUE";
    private static final String ITEM_IMAGE_CURRENT_POSITION_STATE = "ITEM_IMAGE_CURRENT_POSITION";

    /**
     * The shown item, resolved in onCreateView from the argument ids. Most handlers read it
     * without a null check, so they rely on the fragment having been created with arguments.
     */
    private Item item;
    private Unbinder unbinder;
    /**
     * Action view of the edit menu entry, captured in onPrepareOptionsMenu so
     * onToolbarBackgroundChanged can restyle it. It stays null for non-owners, because their empty
     * menu has no such entry.
     */
    private View menuLayout;

    /**
     * Created lazily by addToDisposable and disposed and nulled in onPause, so a listing chain
     * started before a pause never reports back afterwards.
     */
    private CompositeDisposable disposables;
    private boolean isItemAttributeExpanded;
    /**
     * One-shot flag: fillView clears it after the first scroll, so later refills of the view do
     * not jump to the comments again.
     */
    private boolean scrollToComments;
    private ContainerToolbarBackgroundManager containerToolbarBackgroundManager;
    /**
     * Non-null only while an older page of comments is loading. It doubles as the guard against
     * starting a second load.
     */
    private ChangedListListener loadMoreCommentsListener;
    /**
     * Index of the image the gallery shows. Image taps, the previewer result and saved state all
     * update it, and the adapter receives it before each bind.
     */
    private int currentItemImagePosition;
    private boolean embedded;

    /**
     * Opens the item without scrolling to comments, in the regular (not embedded) layout.
     */
    public static ItemFragment newInstance(@NotNull String userSnuppdateId, @NotNull String snuppdateId) {
        return newInstance(userSnuppdateId, snuppdateId, false, false);
    }

    public static ItemFragment newInstance(@NotNull String userSnuppdateId, @NotNull String snuppdateId, boolean scrollToComments) {
        return newInstance(userSnuppdateId, snuppdateId, scrollToComments, false);
    }

    /**
     * Packs both ids and both flags into the arguments bundle so the fragment can be recreated by
     * the system. onCreateView reads them back under the same keys.
     */
    public static ItemFragment newInstance(@NotNull String userSnuppdateId, @NotNull String snuppdateId, boolean scrollToComments, boolean embedded) {
        Bundle args = new Bundle();
        args.putString("PARAM_USER_ID", userSnuppdateId);
        args.putString("PARAM_ITEM_ID", snuppdateId);
        args.putBoolean(SCROLL_TO_COMMENTS, scrollToComments);
        args.putBoolean("PARAM_EMBEDDED", embedded);
        ItemFragment fragment = new ItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The model and flags are rebuilt from arguments on every view creation. Without
        // arguments, item stays null and later lifecycle steps that dereference it cannot run.
        Bundle arguments = getArguments();
        if (arguments != null) {
            final String userId = arguments.getString("PARAM_USER_ID");
            final String itemId = arguments.getString("PARAM_ITEM_ID");
            scrollToComments = arguments.getBoolean(SCROLL_TO_COMMENTS);
            embedded = arguments.getBoolean("PARAM_EMBEDDED", false);
            item = Item.get(userId, itemId);
            setModel(new ModelContainer(item, Wows.get(item), Comments.get(item), GroupPosts.get(item)));
        }

        if (savedInstanceState != null) {
            isItemAttributeExpanded = savedInstanceState.getBoolean(ITEM_ATTRIBUTES_EXPANDED_STATE);
            // A positive position already held by this instance, for example one set by
            // onPreviewEventReceived, wins over the saved one. Only a zero value is replaced from
            // the bundle.
            if (currentItemImagePosition <= 0) {
                currentItemImagePosition = savedInstanceState.getInt(ITEM_IMAGE_CURRENT_POSITION_STATE);
            }
        }

        // The embedded flag picks the layout: item_embedded_layout when true, item_layout
        // otherwise.
        return inflater.inflate(embedded ? R.layout.item_embedded_layout : R.layout.item_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        enableAnalytics(AnalyticsViewName.ITEM);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before the next lines touch bottomCommentView and recyclerView.
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        bottomCommentView.init(item.getComments(), this);
        // Tells the CoordinatorLayout that the comment sheet changed, so views whose behaviours
        // depend on it lay themselves out again.
        coordinatorLayout.dispatchDependentViewsChanged(bottomCommentView);

        UiUtil.disableRecyclerViewChangeAnimation(recyclerView);
        // Location rows hold a GoogleMap, and onViewRecycled empties it whenever such a row is
        // recycled.
        recyclerView.setRecyclerListener(this::onViewRecycled);

        enableAnalytics(AnalyticsViewName.ITEM, item);
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    public void fillView() {
        super.fillView();

        // Expander state and image position are pushed before reloadData, so the rebound rows come
        // back as they were before rotation or a trip to the previewer.
        adapter.setCurrentItemImagePosition(currentItemImagePosition);
        adapter.setItemAttributesExpanded(isItemAttributeExpanded);
        adapter.reloadData();

        darkTitle.setText(item.getTitle());

        ownerBuffer.setVisibility(item.isMine() ? View.VISIBLE : View.GONE);
        // The listing buffer follows shouldShowShopButton. The owner buffer shows only when the
        // item belongs to the current user.
        listingBuffer.setVisibility(shouldShowShopButton() ? View.VISIBLE : View.GONE);

        containerToolbarBackgroundManager = new ContainerToolbarBackgroundManager(darkBackground, recyclerView);

        refreshShelves();

        if (scrollToComments) {
            // Non-smooth mode means the 500 ms delay in scrollToLastComment, which leaves the
            // reload just above time to run before the scroll.
            scrollToLastComment(false);
            bottomCommentView.requestInputFocus();
            scrollToComments = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the ButterKnife-bound views. Any delayed callback that runs later has
        // to cope with them being gone, as scrollToLastComment does.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, and so are results without extras, since both
        // handled requests read their data from the extras.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        final Bundle args = data.getExtras();
        if (args == null) {
            return;
        }

        // REQUEST_IMAGE_PREVIEW carries the index the image previewer was showing, so the gallery
        // here stays on the same picture.
        if (requestCode == Params.REQUEST_IMAGE_PREVIEW) {
            onPreviewEventReceived(args.getInt("PARAM_PREVIEW_INDEX"));
        } else if (requestCode == LocationPickerBottomSheetDialog.REQUEST_LOCATION_PICKER) {
            // Set Item Location
            Location location = LocationUtil.fromBundle(args);
            // A location chosen in the picker becomes both the default selling location and the
            // item's location, and then the item is saved and listed.
            onItemLocationChanged(item, location);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so entries inflated earlier, for example by the host, are not
        // shown twice. Owners get menu_item; everyone else gets an empty menu.
        menu.clear();
        inflater.inflate(item.isMine() ? R.menu.menu_item : R.menu.menu_empty, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Only menu_item contains action_edit_item, so for non-owners the lookup returns null and
        // nothing else runs.
        MenuItem menuItem = menu.findItem(R.id.action_edit_item);
        if (menuItem == null) {
            return;
        }

        if (contentNotAvailable()) {
            menuItem.setVisible(false);
            return;
        }

        menuLayout = menuItem.getActionView();
        if (menuLayout == null) {
            return;
        }

        ((TextView) menuLayout.findViewById(R.id.action_text)).setText(R.string.action_edit);
        // An action view with its own layout consumes the click itself, so the edit tap is wired
        // here rather than through onOptionsItemSelected.
        menuLayout.setOnClickListener(v -> onEditItemButtonClicked(v));
    }

    @Override
    protected ItemAdapter makeAdapter(Context context) {
        // The adapter starts with the fragment's current expander, image and first-time-offer
        // state, so its first bind matches what fillView sets later.
        ItemAdapter itemAdapter = new ItemAdapter(getContext(), this);
        itemAdapter.setItemAttributesExpanded(isItemAttributeExpanded);
        itemAdapter.setCurrentItemImagePosition(currentItemImagePosition);
        itemAdapter.setFirstTimeOfferAccepting(ValdatoSellerListingService.Factory.with(context).isFirstTimeAcceptingOffer());
        // The adapter listens for changes on the item's views list directly.
        item.getViews().addListener(itemAdapter);
        return itemAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        // Sections get a left inset of 16 dp converted to pixels, with no top, right or bottom
        // inset.
        int sectionPadding = DisplayUtil.dpToPx(getContext(), 16);
        SectionAwareInsetDecoration decoration = new SectionAwareInsetDecoration(0, 0);
        decoration.setSectionPadding(new Rect(sectionPadding, 0, 0, 0));
        return decoration;
    }

    @Override
    protected boolean recyclerViewHasFixedSize() {
        return false;
    }

    @Override
    protected BaseChangeList dataSource() {
        // The list rows come from the current model container. onRefresh scans this same source to
        // decide whether offers are already shown.
        return getModel().toDataSource();
    }

    @Override
    protected int recyclerViewId() {
        return R.id.recycler_view;
    }

    /**
     * EventListener
     */
    @Override
    public void onItemAttributeExpanderClicked(View buttonView, ItemAttributesViewBinder binder) {
        // The new state is always remembered. It reaches the adapter right away only while
        // resumed; otherwise fillView or makeAdapter applies it later.
        isItemAttributeExpanded = ((Expander) buttonView).isExpanded();
        if (isResumed() && adapter != null) {
            adapter.setItemAttributesExpanded(isItemAttributeExpanded);
        }
    }

    @Override
    public void onOfferClicked(View v, OfferViewBinder binder) {
        Offer offer = binder.getModel();
        // An accepted offer already has a conversation, so the seller goes to the listing thread
        // with the offerer. Any other status opens the offer detail.
        if (offer.getOfferStatus() == ShopListingOfferStatus.ACCEPTED) {
            ActivityLauncher.launchThreadListing(getContext(), offer.getOffererId(), offer.getListingId());
            EventUtil.trackEvent(getContext(), "Selected Message Item Seller");
        } else {
            ActivityLauncher.launchOfferDetail(getContext(), offer);
            EventUtil.trackEvent(getContext(), "Selected Offer from Offers List");
        }
    }

    @Override
    public void onItemOwnerAcceptOfferButtonClicked(View buttonView, ItemOwnerViewBinder binder) {
        ItemListingModel itemOwnerModel = binder.getModel();
        // Only the seller variant of the owner row can accept offers. A buyer model or a missing
        // seller model ends the tap without tracking.
        if (itemOwnerModel.type != ItemListingModelType.SELLER || itemOwnerModel.sellerModel == null) {
            return;
        }

        ItemListingSellerModel model = itemOwnerModel.sellerModel;
        ValdatoListingSellerModel valdatoSellerModel = model.valdatoSellerModel;

        // With no Valdato seller listing yet the tap starts accepting offers; otherwise it edits
        // the existing listing.
        if (valdatoSellerModel == null) {
            enableAcceptingOffer(item);
        } else {
            editOwnerListing(valdatoSellerModel);
        }

        // Both paths mark the accept-offers tip as read and log the same event, whichever branch
        // ran.
        TipsAndTricksService.markAsRead(buttonView.getContext(), TipReadAction.TradeAcceptOffers);
        EventUtil.trackEvent(getContext(), "Selected Accepting Offers");
    }

    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only location rows carry a map. Clearing it and setting MAP_TYPE_NONE leaves no markers
        // or tiles from the previous bind in the recycled row.
        if (!(holder instanceof LocationViewHolder)) return;

        GoogleMap map = ((LocationViewHolder) holder).getMap();
        if (map == null) return;

        map.clear();
        map.setMapType(GoogleMap.MAP_TYPE_NONE);
    }

    @Override
    public void onItemOwnerShopButtonClicked(View view, ItemOwnerViewBinder binder) {
        ItemListingModel model = binder.getModel();

        ItemListingBuyerModel buyerModel = model.buyerModel;
        // Without a buyer model there is nothing to show. With neither a Valdato nor an eBay
        // listing the tap does nothing.
        if (buyerModel == null) {
            return;
        }

        ValdatoListingBuyerModel valdatoBuyerModel = buyerModel.valdatoListingBuyerModel;
        EbayListingBuyerModel ebayBuyerModel = buyerModel.ebayListingBuyerModel;

        // A Valdato listing takes precedence over an eBay listing; the eBay buyer model is still
        // passed along so editing can show it.
        if (valdatoBuyerModel != null) {
            manageBuyerListing(view.getContext(), valdatoBuyerModel, buyerModel.ebayListingBuyerModel);
        } else if (ebayBuyerModel != null) {
            EbayShopListing listing = ebayBuyerModel.listing;
            Context context = view.getContext();
            // eBay listings open in an in-app web view at the listing's item URL, titled with the
            // eBay listing string.
            ActivityLauncher.launchWebUrl(context, context.getString(R.string.listing_ebay_title), listing.getItemUrl());
        }
    }

    @Override
    public void onItemShopButtonClicked(View view, ItemTitleViewBinder binder) {
        ItemListingModel model = binder.getModel();

        // A seller model means the current user owns the item; otherwise the buyer branch runs,
        // and it accepts a null buyer model.
        if (model.sellerModel != null) {
            onSellerShopButtonClicked(view, model.sellerModel);
        } else {
            onBuyerShopButtonClicked(view, model.buyerModel);
        }
    }

    @Override
    public void onEndEbayListingButtonClicked(View view, ItemEbayListingDetailsViewBinder binder) {
        // End, manage, view and relist all hand the shown item to ItemEBayListingManager; only the
        // action and the tracked event differ.
        ItemEBayListingManager.with(view.getContext()).endListing(item);
        EventUtil.trackEvent(getContext(), "Selected End eBay Listing");
    }

    @Override
    public void onMessageButtonClicked(View view, ItemOwnerViewBinder binder) {
        ItemListingModel model = binder.getModel();
        User itemOwner = item.getUser();

        // A buyer whose Valdato offer was accepted talks to the owner in the listing's thread.
        // Every other case, sellers included, opens a plain thread with the owner.
        if (model.type == ItemListingModelType.BUYER && model.buyerModel != null) {
            ValdatoListingBuyerModel valdatoListingBuyerModel = model.buyerModel.valdatoListingBuyerModel;
            if (valdatoListingBuyerModel != null && valdatoListingBuyerModel.offerStatus == ShopListingOfferStatus.ACCEPTED) {
                ActivityLauncher.launchThreadListing(view.getContext(), itemOwner.getUserId(), valdatoListingBuyerModel.getListingId());
                EventUtil.trackEvent(getContext(), "Selected Message Item Owner");
                return;
            }
        }

        ActivityLauncher.launchThread(view.getContext(), itemOwner);
    }

    @Override
    public void onManageEbayListingButtonClicked(View view, ItemEbayListingDetailsViewBinder binder) {
        ItemEBayListingManager.with(view.getContext()).manageListing(item);
        EventUtil.trackEvent(getContext(), "Selected Manage Listing");
    }

    @Override
    public void onViewOnEbayButtonClicked(View view, ItemEbayListingDetailsViewBinder binder) {
        ItemEBayListingManager.with(view.getContext()).viewListing(item);
        EventUtil.trackEvent(getContext(), "Selected View on eBay");
    }

    @Override
    public void onRellistEbayListingButtonClicked(View view, ItemEbayListingDetailsViewBinder binder) {
        ItemEBayListingManager.with(view.getContext()).relistListing(item);
        EventUtil.trackEvent(getContext(), "Selected Relist on eBay");
    }

    @Override
    public void onItemLocationClicked(View view, LocationViewBinder binder) {
        Location location = binder.getModel();
        // Owners edit the location in the picker, which reports back through onActivityResult.
        // Other users see the spot in the maps app.
        if (item.isMine()) {
            showLocationPicker(location);
        } else {
            launchMaps(location);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(ITEM_ATTRIBUTES_EXPANDED_STATE, isItemAttributeExpanded);
        outState.putInt(ITEM_IMAGE_CURRENT_POSITION_STATE, currentItemImagePosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemImageClicked(View view, ItemImageViewBinder binder) {
        // The tapped image's position travels in the view's tag. It is stored before launching the
        // previewer so it survives the round trip.
        currentItemImagePosition = (int) view.getTag(R.id.tag_position);
        ActivityLauncher.launchImagePreviewer(getActivity(), this, binder.getItem(), currentItemImagePosition);
    }

    @Override
    public void onItemHashTagClicked(String hashTag) {
        ActivityLauncher.launchSearchActivityHashtag(getContext(), SearchType.ALL, hashTag);
    }

    @Override
    public void onItemMentionLinkClicked(String userName) {
        ActivityLauncher.launchProfile(getContext(), User.get(userName));
    }

    @Override
    public void onItemWowButtonClicked(View buttonView, SocialBarViewBinder binder) {
        // The model in a social bar is cast to Item, since this screen's social bar belongs to the
        // shown item.
        ButtonUtil.handleWowItemButtonClick(((WowButton) buttonView), (Item) binder.getModel());
    }

    @Override
    public void onItemCommentButtonClicked(View buttonView, SocialBarViewBinder binder) {
        // Unlike the initial scroll in fillView, this one uses the 1 ms delay.
        scrollToLastComment(true);
        bottomCommentView.requestInputFocus();
    }

    @Override
    public void onItemShareButtonClicked(View buttonView, SocialBarViewBinder binder) {
        ShareManager.share(buttonView.getContext(), this, binder.getModel());
    }

    @Override
    public void onItemOwnerAvatarClicked(View view, ItemOwnerViewBinder binder) {
        // The interaction is tracked before the profile opens, with the binder as its subject.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, binder);
        ActivityLauncher.launchProfile(view.getContext(), binder.getModel().item.getUser());
    }

    @Override
    public void onTaggedSnuppdateClicked(View view, SmallSnuppdateCardViewBinder binder) {
        ActivityLauncher.launchSnuppdateContainerShelves(getContext(), binder.getModel(), item);
    }

    @Override
    public void onSameShelfItemClicked(View view, RecommendedItemViewBinder binder) {
        Item item = binder.getModel();
        Item shelfItem = this.item;

        // The check compares the item with this.item, so the shown item is not relaunched.
        if (item.equals(shelfItem)) return;

        EventUtil.trackEvent(getContext(), "Select Item on Shelf Carousel");

        // The first shelf of the shown item is passed as the context of the launched item screen,
        // matching the shelf that onSameShelfItemViewAllButtonClicked opens.
        Shelf shelf = shelfItem.getShelvesCopy().get(0);
        ActivityLauncher.launchItemContainerShelf(getContext(), item, shelf, false);
    }

    @Override
    public void onOtherShelfClicked(View view, RecommendedShelfViewBinder binder) {
        ActivityLauncher.launchShelfContainerItem(getContext(), binder.getModel(), this.item);
    }

    @Override
    public void onSameShelfItemViewAllButtonClicked(View buttonView, ViewAllViewBinder binder) {
        // An item on no shelves has nothing to open, so the tap is ignored. Otherwise the first
        // shelf is opened.
        List<Shelf> shelves = item.getShelvesCopy();
        if (shelves.isEmpty()) {
            return;
        }

        Shelf shelf = shelves.get(0);
        ActivityLauncher.launchShelf(buttonView.getContext(), shelf);
    }

    @Override
    public void onOtherShelfViewAllButtonClicked(View buttonView, ViewAllViewBinder binder) {

    }

    @Override
    public void onSnuppdatesViewAllButtonClicked(View buttonView, ViewAllViewBinder binder) {

    }

    @Override
    public void onCommentAuthorAvatarClicked(View view, CommentViewBinder binder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, binder);
        ActivityLauncher.launchProfile(view.getContext(), binder.getModel().getCommenter());
    }

    @Override
    public void onCommentReplyClicked(View anchor, CommentViewBinder binder) {
        onReplyComment(binder.getModel());
    }

    @Override
    public void onCommentLikeListClicked(View anchor, CommentViewBinder binder) {
        ActivityLauncher.launchUserListLikers(anchor.getContext(), binder.getModel());
    }

    @Override
    public void onCommentLikeClicked(View view, CommentViewBinder binder) {
        // The view has already toggled when this runs, so isChecked gives the new like state.
        CheckedTextView likeView = (CheckedTextView) view;
        final Comment comment = binder.getModel();
        final boolean state = likeView.isChecked();
        EventUtil.trackEvent(view.getContext(), state ? "Liked Comment" : "Unliked Comment");
        final Long oldTotal = comment.getLikers().getTotalCount();
        long likes;
        if (comment.getLikers().getTotalCount() != null) {
            // Adjust the like count by the new checked state
            likes = comment.getLikers().getTotalCount() + (state ? 1 : -1);
        } else {
            // With no known total the count starts fresh: a like makes it 1, an unlike makes it 0.
            // With a known total of 4, a like gives 5 and an unlike gives 3.
            likes = state ? 1 : 0;
        }
        // The count and the like flag change locally before saving, so the UI updates
        // optimistically. oldTotal holds the value to restore if the save fails.
        comment.getLikers().setTotalCount(likes);
        comment.getLike().setLiked(state);
        // The list reloads after both success and failure. A failure first restores the old count
        // and like state, so the list never shows a like the server did not store.
        comment.getLike().save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                adapter.reloadData();
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                comment.getLikers().setTotalCount(oldTotal);
                comment.getLike().setLiked(!state);
                adapter.reloadData();
            }
        });
    }

    @Override
    public void onCommentDeleteClicked(View view, CommentViewBinder binder) {
        // Deleting only happens after the confirmation sheet's action calls
        // onConfirmDeleteCommentButtonClicked.
        ActionSheetBuilder.Defaults.deleteConfirmationActionSheet(view.getContext(), () -> onConfirmDeleteCommentButtonClicked(binder))
                .show();
    }

    @Override
    public void onCommentHashtagClicked(String hashtagValue) {
        ActivityLauncher.launchSearchActivityHashtag(getContext(), SearchType.ITEMS, hashtagValue);
    }

    @Override
    public void onCommentMentionClicked(String userName) {
        ActivityLauncher.launchProfile(getContext(), User.get(userName));
    }

    @Override
    public void onWowsCountClicked(View buttonView, ItemTitleViewBinder binder) {
        ActivityLauncher.launchUserListItemWowers(getContext(), binder.getModel().item);
    }

    @Override
    public void onPostsCountClicked(View buttonView, ItemTitleViewBinder binder) {
        Item item = binder.getModel().item;
        // The post list is opened by the item's social topic owner and topic ids, not by the item
        // id.
        ActivityLauncher.launchGroupPostList(getContext(), GroupShareableType.ITEM, item.getSocialTopicOwnerId(), item.getSocialTopicId(), false);
    }

    @Override
    public void onCommentsCountClicked(View buttonView, ItemTitleViewBinder binder) {
        scrollToLastComment(true);
        bottomCommentView.requestInputFocus();
    }

    @Override
    public void onLoadMoreCommentsButtonClicked(View buttonView, LoadMoreViewBinder binder) {
        // A load still in flight makes further taps no-ops until onLoadingMoreCommentsCompleted
        // clears the listener.
        if (loadMoreCommentsListener != null) return;
        binder.setLoading(true);
        Comments comments = item.getComments();
        loadMoreCommentsListener = (changeList, changes) -> onLoadingMoreCommentsCompleted(changeList, changes);
        // The listener is attached before pageOlder starts, so the change that ends the load
        // cannot slip past unheard.
        comments.getComments().addListener(loadMoreCommentsListener);
        comments.pageOlder();
    }

    /**
     * Commentable
     */
    @Override
    public void onReplyComment(Comment comment) {
        // The reply prefix is the commenter's user name with an at sign and a trailing space; a
        // user named x gives "@x ", ready for the reply text.
        final String replyMention = "@" + comment.getCommenter().getUserName() + " ";
        bottomCommentView.replyTo(replyMention);
    }

    @Override
    public void onPostComment(String commentText) {
        Comments comments = Comments.get(item);
        // The new comment is filled with the current user's id and names so it can render at once,
        // before any server reply. addComment gets no listener, so the outcome is not reported
        // here.
        Comment comment = Comment.getNew(item);
        comment.setText(commentText);
        comment.setCommenterId(User.getMe().getUserId());
        comment.setUserName(User.getMe().getUserName());
        comment.setFamilyName(User.getMe().getFamilyName());
        comment.setGivenName(User.getMe().getGivenName());
        comments.addComment(comment, null);
        // getActivity() is dereferenced without a check, so posting relies on the fragment being
        // attached to its activity.
        KeyboardUtil.hideKeyboard(getContext(), getActivity().getCurrentFocus());
        adapter.reloadData();
        // The list is reloaded first so the new comment exists as the last row before the delayed
        // scroll reaches it.
        scrollToLastComment(false);
    }

    private void onConfirmDeleteCommentButtonClicked(CommentViewBinder binder) {
        // The comment is removed locally with no completion listener, and the list reloads right
        // away.
        item.getComments().removeComment(binder.getModel(), null);
        adapter.reloadData();
    }

    private void launchMaps(Location location) {
        // Builds a geo URI at zoom 15 from the coordinates; latitude 1.5 and longitude -2.25 give
        // geo:1.5,-2.25?z=15.
        Uri gmmIntentUri = Uri.parse(String.format("geo:%s,%s?z=15", Double.toString(location.getLatitude()), Double.toString(location.getLongitude())));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // The intent is pinned to the Google Maps package. When no activity resolves it, or the
        // fragment is detached, nothing starts and no error is shown.
        if (getContext() != null && mapIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    private void onSellerShopButtonClicked(View v, ItemListingSellerModel listingModel) {
        // A seller with an eBay listing views it on eBay; otherwise the list scrolls to the offers
        // section.
        if (listingModel.ebaySellerModel != null) {
            ItemEBayListingManager.with(v.getContext()).viewListing(item);
        } else {
            scrollToSection("AvailableOffers");
        }
    }

    private void scrollToSection(String sectionTag) {
        // An empty adapter has no sections to look up, so the scroll is skipped.
        if (adapter.getItemCount() <= 0) {
            return;
        }

        SectionType type = adapter.getSectionForTag(sectionTag);
        int section = adapter.getSectionIndex(type);
        // Row 0 of the section is its first row, and the adapter maps that index path to a flat
        // list position.
        IndexPath indexPath = new IndexPath(section, 0);

        int position = adapter.getDataPositionForIndexPath(indexPath);

        // NO_POSITION means the section has no row in the list, so there is nothing to scroll to.
        if (position != RecyclerView.NO_POSITION) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    private void onBuyerShopButtonClicked(View view, ItemListingBuyerModel listingBuyerModel) {
        if (listingBuyerModel == null) {
            return;
        }
        EbayListingBuyerModel ebayBuyerModel = listingBuyerModel.ebayListingBuyerModel;
        // Here an eBay listing takes precedence over a Valdato listing, the reverse of
        // onItemOwnerShopButtonClicked.
        if (ebayBuyerModel != null) {
            EbayShopListing listing = ebayBuyerModel.listing;
            Context context = view.getContext();
            ActivityLauncher.launchWebUrl(context, context.getString(R.string.listing_ebay_title), listing.getItemUrl());
        } else {
            ValdatoListingBuyerModel valdatoBuyerModel = listingBuyerModel.valdatoListingBuyerModel;
            if (valdatoBuyerModel != null) {
                // With no eBay listing in this branch, the editor is given no eBay listing either.
                manageBuyerListing(view.getContext(), valdatoBuyerModel, null);
            }
        }
    }

    private void manageBuyerListing(@NonNull Context context, @NonNull ValdatoListingBuyerModel valdatoBuyerModel, @Nullable EbayListingBuyerModel ebayBuyerModel) {
        ItemListingBuyerManager itemListingBuyerManager = ItemListingBuyerManager.with(context, AnalyticsViewName.ITEM);

        // Statuses with no live offer (never offered, rejected, withdrawn) start a new offer. A
        // pending or accepted offer is edited instead, along with any eBay listing. Other statuses
        // only get the callbacks.
        switch (valdatoBuyerModel.offerStatus) {
            case NOT_OFFERED:
            case REJECTED:
            case WITHDRAWN:
                itemListingBuyerManager.makeOffer(valdatoBuyerModel.listing, User.getMe());
                EventUtil.trackEvent(getContext(), "Selected Make Offer");
                break;
            case OFFERED:
            case ACCEPTED:
                EbayShopListing ebayEbayShopListing = null;
                if (ebayBuyerModel != null) {
                    ebayEbayShopListing = ebayBuyerModel.listing;
                }
                itemListingBuyerManager.edit(valdatoBuyerModel.listing, ebayEbayShopListing);
                break;
            default:
                break;
        }

        // Whichever action ran, success shows the done toast and reloads, and failure shows the
        // manager's error message.
        itemListingBuyerManager.onDone(() -> onListingUpdated())
                .onError(errMsg -> onListingUpdateError(errMsg));
    }

    private Maybe<Location> getLocationFromSettings() {
        // Refreshes the user's settings from the network. The filter turns a missing default
        // location into an empty Maybe, which enableAcceptingOffer treats as the signal to ask for
        // a location.
        return NetworkObservableUtil.refresh(Settings.getMine())
                .filter(settings -> settings.getDefaultSellingLocation() != null)
                .map(Settings::getDefaultSellingLocation);
    }

    private void onItemLocationChanged(@NonNull Item item, Location location) {
        updateSettingsDefaultLocation(location);
        updateItemLocation(item, location);
    }

    private void updateSettingsDefaultLocation(Location location) {
        Settings settings = Settings.getMine();
        settings.setDefaultSellingLocation(location);
        // The settings are saved with no listener, so this save is not awaited and its failure is
        // not reported.
        settings.save(null);
    }

    private void updateItemLocation(@NonNull Item item, Location location) {
        item.setLocation(location);
        // Once the item is saved with its location, a Valdato listing is created for it.
        Disposable saveItemDisposable = NetworkObservableUtil.save(item)
                .subscribe(savedItem -> createValdatoListing(savedItem),
                        error -> onListingUpdateError(R.string.listing_offer_accept_failure_alert_message));
        addToDisposable(saveItemDisposable);
    }

    private void addToDisposable(Disposable disposable) {
        // A fresh composite is made after onPause has disposed and dropped the old one, because a
        // disposed CompositeDisposable would dispose anything added to it at once.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(disposable);
    }

    private void enableAcceptingOffer(@NonNull Item item) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        boolean isFirstTimeAcceptingOffer = ValdatoSellerListingService.Factory.with(context).isFirstTimeAcceptingOffer();
        // The first-time flag is read again at tap time so the adapter reflects the service's
        // current answer.
        adapter.setFirstTimeOfferAccepting(isFirstTimeAcceptingOffer);

        DeepAnalytics.getInstance().trackInteraction(InteractionType.ACCEPT_OFFERS, AnalyticsViewName.ITEM, item, null);

        // The listing needs a location. An item that has one is listed directly; otherwise the
        // settings default is tried first.
        if (item.getLocation() != null) {
            createValdatoListing(item);
            return;
        }

        // Three outcomes: a default location is saved onto the item and then listed, a failed
        // settings refresh shows the error, and an empty result opens the picker with no preset
        // location.
        Disposable saveLocationDisposable = getLocationFromSettings()
                .subscribe(location -> updateItemLocation(item, location),
                        error -> onListingUpdateError(R.string.listing_offer_accept_failure_alert_message),
                        () -> showLocationPicker(null));
        addToDisposable(saveLocationDisposable);
    }

    private void createValdatoListing(@NonNull Item item) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        ValdatoSellerListingService service = ValdatoSellerListingService.Factory.with(context);
        Disposable disposable = service.listItem(item)
                .subscribe(listing -> {
                    // The new listing is added to the item's shop listings before reloadData, so
                    // the reload shows the item as accepting offers.
                    item.getShopListings().add(listing);
                    adapter.reloadData();
                    showTickedToast(R.string.listing_offers_accepting_title);
                }, error -> onListingUpdateError(R.string.listing_offer_accept_failure_alert_message));
        composeDisposable(disposable);
    }

    private void showLocationPicker(@Nullable Location location) {
        // The picker is a dialog tied to this fragment, so it cannot show without a fragment
        // manager.
        if (getFragmentManager() == null) {
            return;
        }

        LocationPickerBottomSheetDialog.show(ItemFragment.this, location);
        EventUtil.trackEvent(getContext(), "Selected Set Location");
    }

    private void editOwnerListing(ValdatoListingSellerModel valdatoSellerModel) {
        FragmentManager fragmentManager = getFragmentManager();
        Context context = getContext();
        // The listing editor needs both a fragment manager and a context; a detached fragment does
        // nothing.
        if (fragmentManager == null || context == null) {
            return;
        }

        ItemListingManager.with(context, AnalyticsViewName.ITEM)
                .edit(fragmentManager, valdatoSellerModel.listing)
                .onDone(() -> onListingUpdated())
                .onError(errMsg -> onListingUpdateError(errMsg));
    }

    private void onListingUpdated() {
        showTickedToast(R.string.action_done);
        adapter.reloadData();
    }

    private void onListingUpdateError(@StringRes int errMsgId) {
        onListingUpdateError(getResources().getString(errMsgId));
    }

    private void onListingUpdateError(String errMsg) {
        // Errors that arrive while the fragment is not resumed are dropped without a toast.
        if (!isResumed()) {
            return;
        }

        ToastUtil.showError(getContext(), errMsg);
    }

    private void onPreviewEventReceived(int previewImageIndex) {
        this.currentItemImagePosition = previewImageIndex;
        // The previewer's last index becomes the gallery position, both in the field and in the
        // adapter, before the rows rebind.
        adapter.setCurrentItemImagePosition(previewImageIndex);
        adapter.reloadData();
    }

    private void onLoadingMoreCommentsCompleted(BaseChangeList changeList, List<Change> changes) {
        // The one-shot listener removes itself, and clearing the field lets the next load-more tap
        // start another page.
        item.getComments().getComments().removeListener(loadMoreCommentsListener);
        loadMoreCommentsListener = null;
        adapter.reloadData();
    }

    private void refreshShelves() {
        List<Shelf> shelves = item.getShelvesCopy();
        for (Shelf shelf : shelves) {
            // Only stale or partial shelves are refreshed. Each success reloads the whole list,
            // and failures are ignored, so the shelf rows keep what they already had.
            if (shelf.isStale() || shelf.isPartial()) {
                shelf.refreshAssured(new RefreshAssuredListener() {
                    @Override
                    public void onRefreshSuccess(RestAPIRecord record) {
                        adapter.reloadData();
                    }

                    @Override
                    public void onRefreshFailure(RestResponse response) {
                    }
                });
            }
        }
    }

    private boolean shouldShowShopButton() {
        // Non-owners never see the shop button, and neither does an owner whose eBay listing is
        // already valid.
        if (!item.isMine() || EbayShopListing.isValid(item.getEbayShopListing())) {
            return false;
        }

        if (item.getEbayShopListing() == null) {
            // With no eBay listing at all, the button shows when there is at least one available
            // location.
            return !LocationFactory.getAvailableLocations().isEmpty();
        }

        // With an invalid existing listing, the button shows only when that listing's country code
        // is still among the available locations.
        return LocationFactory.getAvailableLocations().contains(item.getEbayShopListing().getCountryCode());
    }

    private void scrollToLastComment(boolean smoothScroll) {
        // The Handler uses the calling thread's looper. The flag chooses only the delay, 1 ms when
        // true and 500 ms when false, and both paths scroll smoothly to the last row.
        Handler handler = new Handler();
        handler.postDelayed(
                () -> {
                    // The check covers a view destroyed during the delay, since unbinding leaves
                    // recyclerView null.
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                },
                smoothScroll ? 1 : 500);
    }

    private void onSellButtonClicked(View v) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.LIST_FOR_SALE, AnalyticsViewName.ITEM, item);
        EbayShare share = new EbayShare();
        share.setContext(getActivity());
        share.share(item);
    }

    private void onEditItemButtonClicked(View v) {
        // Attributes are collapsed before opening the editor, so the item comes back with them
        // closed.
        isItemAttributeExpanded = false;
        EditItemFragment.openEditItem(getActivity(), item);
    }

    @Subscribe
    public void onToolbarBackgroundChanged(ContainerToolbarBackgroundChangedEvent event) {
        // Non-owners never capture a menu layout, so the event is ignored for them. A gradient
        // toolbar gets the white button background; otherwise the translucent one is used.
        if (menuLayout != null) {
            FrameLayout containerView = menuLayout.findViewById(R.id.action_layout_container);
            containerView.setBackgroundResource(event.isBecomeGradient() ?
                    R.drawable.button_white_90_r100_background_selector : R.drawable.button_action_translucent_r100_background_selector);
        }
    }

    @Subscribe
    public void showToast(ToastEvent toastEvent) {
        // A string resource reference wins over a plain message. An event with neither shows
        // nothing.
        if (toastEvent.getRef() != null) {
            showToast(toastEvent.getRef().intValue());
        } else if (toastEvent.getMsg() != null) {
            showToast(toastEvent.getMsg());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits Bus events to the resumed window.
        Bus.register(this);
        // An item deleted while the screen was away, for example from the edit screen, closes the
        // whole activity on return.
        if (item != null && item.isDeleted()) {
            getActivity().finish();
        }
    }

    @Subscribe
    public void onListingChangedEvent(ListingChangedEvent event) {
        // Events that arrive while not resumed are dropped, so the reload below is skipped for
        // them.
        if (!isResumed()) return;
        if (!event.isWasError()) {
            // Each successful eBay action ticks its own title in the listing session; an error
            // skips this step.
            if (event.getAction() == EBayListing.Action.UNLINK) {
                EBayListingSession.tickActionState(getActivity(), R.string.listing_unlinked_title, false);
            } else if (event.getAction() == EBayListing.Action.END) {
                EBayListingSession.tickActionState(getActivity(), R.string.title_ended, false);
            } else if (event.getAction() == EBayListing.Action.RELIST) {
                EBayListingSession.tickActionState(getActivity(), R.string.listing_relisted_title, false);
            }
        }

        // After any listing change the list reloads, the model refreshes, and the aggregations
        // restart. A JSON failure there is only logged.
        adapter.reloadData();
        model.refresh();
        try {
            restApiManager.launchAggregations(model);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.warn("Failed to launch item " + model + " aggregation on return " + e.toString());
        }

        String errorMessage = event.getError();
        // A detailed error message is shown in a dialog that must be dismissed with OK. A failure
        // without a message falls back to the default error toast.
        if (StringUtil.isNotNullNotEmpty(errorMessage)) {
            MaterialDialog.Builder allErrorsBuilder = new MaterialDialog.Builder(getContext());
            allErrorsBuilder
                    .content(errorMessage)
                    .title(R.string.error_default_alert_title)
                    .cancelable(false)
                    .positiveText(getContext().getString(R.string.action_ok))
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });

            allErrorsBuilder.show();
        } else if (event.isWasError()) {
            showErrorToast(R.string.error_default_message);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing here cancels pending listing chains so their callbacks do not touch the
        // adapter or show toasts after the pause.
        Bus.unregister(this);
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public void onRefresh(Model model) {
        super.onRefresh(model);

        // Offers join the model only once the item has an active Valdato listing.
        ValdatoShopListing activeValdatoListing = item.getActiveValdatoShopListing();
        if (activeValdatoListing == null) {
            return;
        }

        // When offers already appear in the data source the model is left alone. Without this
        // check, each refresh would rebuild the container and add them again.
        if (IterableUtil.any(dataSource(), o -> o instanceof Offers || o instanceof Offer)) {
            return;
        }

        // A fresh container holds the same four parts as onCreateView, plus offers. The owner gets
        // the listing's full offers collection; any other user gets only their own offer, if there
        // is one.
        ModelContainer container = new ModelContainer(item, Wows.get(item), Comments.get(item), GroupPosts.get(item));
        if (item.isMine()) {
            Offers offers = activeValdatoListing.getOffers();
            container.add(offers);
        } else {
            Offer myOffer = activeValdatoListing.getOffer();
            if (myOffer != null) {
                container.add(myOffer);
            }
        }

        setModel(container);
    }
}
