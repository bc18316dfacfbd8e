/*
 * Builds the rows of an item detail screen for a RecyclerView by turning the one Item found in the
 * adapter's data source into an ordered list of sections. reloadData finds that Item, derives a
 * listing model from it, and calls a factory method per section; factories return null when their
 * data is absent, and later sections use the returned flags to decide whether to show their own
 * headers. Each view binder created here forwards its clicks to the single EventListener given at
 * construction. Expanded attributes, the current image position and the first-time offer flag are
 * kept as fields so they survive the full rebuild that reloadData performs. A username lookup
 * listener, created on first use and shared by binders, triggers another rebuild when a lookup
 * succeeds.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;
import com.valdato.function.Function;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.Comments;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.ValdatoShopListing;
import com.valdato.snuppsdroid.presentation.item.model.ItemListingModel;
import com.valdato.snuppsdroid.presentation.item.model.ItemListingModelType;
import com.valdato.snuppsdroid.presentation.item.model.seller.ItemListingSellerModel;
import com.valdato.snuppsdroid.presentation.item.viewbinder.ItemAttributesViewBinder;
import com.valdato.snuppsdroid.presentation.item.viewbinder.ItemEbayListingDetailsViewBinder;
import com.valdato.snuppsdroid.presentation.item.viewbinder.ItemOwnerViewBinder;
import com.valdato.snuppsdroid.presentation.item.viewbinder.ItemTitleViewBinder;
import com.valdato.snuppsdroid.presentation.viewbinder.SmallSnuppdateCardViewBinder;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.LongUtil;
import com.valdato.snuppsdroid.viewBinder.AcceptingOfferNaggerViewBinder;
import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.ItemImageViewBinder;
import com.valdato.snuppsdroid.viewBinder.LoadMoreViewBinder;
import com.valdato.snuppsdroid.viewBinder.LocationViewBinder;
import com.valdato.snuppsdroid.viewBinder.OfferViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedItemViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedShelfViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewBinder.SeparatorViewBinder;
import com.valdato.snuppsdroid.viewBinder.SocialBarViewBinder;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;
import com.valdato.snuppsdroid.viewholder.CommentViewBinder;
import com.valdato.snuppsdroid.viewholder.ShelfCardViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows come from sections built in reloadData; none of its content is final, since
 * each reload replaces the whole data set.
 */
public class ItemAdapter extends ModelRecyclerViewAdapter<Model> {
    /**
     * Callbacks for every tap the item screen can report. Each method receives the clicked view
     * and the binder that owns it, so the receiver can read the bound model; mention and hashtag
     * callbacks receive only the user id or tag text.
     */
    public interface EventListener {
        void onTaggedSnuppdateClicked(View view, SmallSnuppdateCardViewBinder binder);

        void onSameShelfItemClicked(View v, RecommendedItemViewBinder binder);

        void onOtherShelfClicked(View view, RecommendedShelfViewBinder binder);

        void onCommentAuthorAvatarClicked(View v, CommentViewBinder binder);

        void onCommentDeleteClicked(View v, CommentViewBinder binder);

        void onCommentLikeListClicked(View v, CommentViewBinder binder);

        void onCommentLikeClicked(View v, CommentViewBinder binder);

        void onCommentReplyClicked(View v, CommentViewBinder binder);

        void onLoadMoreCommentsButtonClicked(View v, LoadMoreViewBinder binder);

        void onOfferClicked(View v, OfferViewBinder binder);

        void onItemImageClicked(View v, ItemImageViewBinder binder);

        void onItemWowButtonClicked(View v, SocialBarViewBinder binder);

        void onItemCommentButtonClicked(View v, SocialBarViewBinder binder);

        void onItemShareButtonClicked(View v, SocialBarViewBinder binder);

        void onItemOwnerAvatarClicked(View v, ItemOwnerViewBinder binder);

        void onItemShopButtonClicked(View v, ItemTitleViewBinder binder);

        void onItemMentionLinkClicked(String userId);

        void onItemOwnerAcceptOfferButtonClicked(View v, ItemOwnerViewBinder binder);

        void onItemOwnerShopButtonClicked(View v, ItemOwnerViewBinder binder);

        void onMessageButtonClicked(View v, ItemOwnerViewBinder binder);

        void onItemHashTagClicked(String hashtag);

        void onCommentMentionClicked(String userId);

        void onCommentHashtagClicked(String hashtag);

        void onOtherShelfViewAllButtonClicked(View v, ViewAllViewBinder binder);

        void onSnuppdatesViewAllButtonClicked(View v, ViewAllViewBinder binder);

        void onSameShelfItemViewAllButtonClicked(View v, ViewAllViewBinder binder);

        void onViewOnEbayButtonClicked(View v, ItemEbayListingDetailsViewBinder binder);

        void onManageEbayListingButtonClicked(View v, ItemEbayListingDetailsViewBinder binder);

        void onRellistEbayListingButtonClicked(View v, ItemEbayListingDetailsViewBinder binder);

        void onEndEbayListingButtonClicked(View v, ItemEbayListingDetailsViewBinder binder);

        void onItemLocationClicked(View view, LocationViewBinder locationViewBinder);

        void onItemAttributeExpanderClicked(View view, ItemAttributesViewBinder binder);

        void onWowsCountClicked(View view, ItemTitleViewBinder itemTitleViewBinder);

        void onPostsCountClicked(View view, ItemTitleViewBinder itemTitleViewBinder);

        void onCommentsCountClicked(View view, ItemTitleViewBinder itemTitleViewBinder);
    }

    /**
     * Section tags let a section be found again by tag, as notifyLocationSectionChanged does. Only
     * the offer tag is public, so code outside this adapter can refer to that section.
     */
    private static final String TAG_ATTRIBUTES_SECTION = "ItemAttributes";
    /**
     * Both shelf sections share this tag, which is unambiguous because createShelvesSection builds
     * at most one of them per reload.
     */
    private static final String TAG_ONSHELVES_SECTION = "OnShelves";
    private static final String TAG_ONTAG_SECTION = "OnTag";
    public static final String TAG_OFFER_SECTION = "AvailableOffers";
    private static final String TAG_COMMENT_SECTION = "CommentSection";
    private static final String TAG_LOCATION_SECTION = "itemLocation";

    /**
     * Every binder created below is wired to this listener through method references, so it must
     * be set before reloadData runs and cannot be swapped later.
     */
    @NonNull
    private final EventListener listener;
    /**
     * Used only to format header strings that take arguments, such as the offer count and the
     * shelf name.
     */
    private final Context context;

    /**
     * Created on first use by getUsernameLookupListener and then shared by the title, attributes
     * and comment binders.
     */
    private UsernameLookupListener usernameLookupListener;

    /**
     * These three fields hold UI state that reloadData reads into new binders. Their setters only
     * store the value, so a change shows after the next reloadData.
     */
    private boolean isItemAttributesExpanded;
    private int currentItemImagePosition;
    private boolean isFirstTimeOfferAccepting;

    /**
     * The constructor builds no sections; the list stays as the base class leaves it until
     * reloadData is called with an Item in the data source.
     */
    public ItemAdapter(Context context, @NonNull EventListener listener) {
        super();

        this.context = context;

        this.listener = listener;
    }

    @Override
    public void reloadData() {
        // Takes the Item out of the generic data source by type. With no Item the method returns
        // before calling setDataSet, so whatever sections were shown before stay on screen.
        Item item = IterableUtil.findType(getDataSource(), Item.class);
        if (item == null) {
            return;
        }

        // Builds the listing model from the item in its item appearance.
        ItemListingModel itemListingModel = ItemListingModel.create(item, ItemListingModel.APPEARANCE_ITEM);

        // Section order here is the order on screen: header, offers, listing details, location,
        // attributes, tagged posts, shelves, comments.
        ArrayList<SectionType> dataSet = new ArrayList<>();
        addSection(dataSet, createHeaderSection(itemListingModel));
        boolean hasOffers = addSection(dataSet, createAvailableOffersSection(item));
        boolean hasListingDetails = addSection(dataSet, createListingDetailsSection(itemListingModel));
        // The flags tell later sections whether anything sits between them and the header. For
        // example, with offers but no eBay details, hasOffers is true, so the location section
        // gets its title header, and attributes then get their public header because hasLocation
        // is true.
        boolean hasLocation = addSection(dataSet, createLocationSection(itemListingModel, item, hasOffers | hasListingDetails));
        addSection(dataSet, createAttributesSection(item, hasLocation | hasOffers | hasListingDetails));
        // A separator follows the tagged-posts carousel and the shelves carousel only when that
        // carousel was actually added, so an absent section leaves no stray divider.
        if (addSection(dataSet, createSnuppdateTagSection(item))) {
            addSection(dataSet, createSeparator());
        }
        if (addSection(dataSet, createShelvesSection(item))) {
            addSection(dataSet, createSeparator());
        }
        addSection(dataSet, createCommentSection(item));

        // The whole data set is replaced and a full change is notified, so no row animations or
        // partial updates happen here.
        setDataSet(dataSet);
        notifyDataSetChanged();
    }

    public boolean isItemAttributesExpanded() {
        return isItemAttributesExpanded;
    }

    public void setItemAttributesExpanded(boolean itemAttributesExpanded) {
        this.isItemAttributesExpanded = itemAttributesExpanded;
    }

    public int getCurrentItemImagePosition() {
        return currentItemImagePosition;
    }

    public void setCurrentItemImagePosition(int currentItemImagePosition) {
        this.currentItemImagePosition = currentItemImagePosition;
    }

    public void setFirstTimeOfferAccepting(boolean firstTimeOfferAccepting) {
        isFirstTimeOfferAccepting = firstTimeOfferAccepting;
    }

    /**
     * Refreshes just the location section by its tag, for use when location data changes without a
     * full rebuild.
     */
    public void notifyLocationSectionChanged() {
        notifySectionChanged(TAG_LOCATION_SECTION);
    }

    /**
     * Returns null unless the listing model is of the seller type and carries both a seller model
     * and an eBay seller model; only then is a titled listing-details section built.
     */
    @Nullable
    private SectionType createListingDetailsSection(@NonNull ItemListingModel itemListingModel) {
        if (itemListingModel.type != ItemListingModelType.SELLER || itemListingModel.sellerModel == null) {
            return null;
        }

        ItemListingSellerModel sellerModel = itemListingModel.sellerModel;
        if (sellerModel.ebaySellerModel == null) {
            return null;
        }


        return new Section<>(
                new SectionViewBinder(
                        R.layout.item_detail_section_header_layout,
                        R.string.listing_details_title,
                        false,
                        SectionViewBinder.DEFAULT_PADDING
                ),
                createListingDetailsViewBinders(sellerModel)
        );
    }

    @NonNull
    private ArrayList<ViewDataBinder> createListingDetailsViewBinders(ItemListingSellerModel sellerModel) {
        ArrayList<ViewDataBinder> viewDataBinders = new ArrayList<>();

        // ebay details
        ItemEbayListingDetailsViewBinder viewBinder = new ItemEbayListingDetailsViewBinder(sellerModel.ebaySellerModel);
        viewBinder.setOnEndListingClickListener(listener::onEndEbayListingButtonClicked);
        viewBinder.setOnManageListingClickListener(listener::onManageEbayListingButtonClicked);
        viewBinder.setOnViewOnEBayClickListener(listener::onViewOnEbayButtonClicked);
        viewBinder.setOnRelistClickListener(listener::onRellistEbayListingButtonClicked);
        viewDataBinders.add(viewBinder);

        return viewDataBinders;
    }

    /**
     * Adds a non-null section and reports whether it did, which lets reloadData turn each
     * factory's null result into the flags used for headers and separators.
     */
    private static boolean addSection(@NonNull List<SectionType> dataSet,
                                      @Nullable SectionType sectionType) {
        if (sectionType == null) {
            return false;
        }
        dataSet.add(sectionType);
        return true;
    }

    /**
     * One listener serves all binders that look up usernames. A successful lookup rebuilds every
     * section through reloadData, which also rereads the state fields; a failed one only logs a
     * warning and leaves the list as it is.
     */
    private UsernameLookupListener getUsernameLookupListener() {
        if (usernameLookupListener == null) {
            usernameLookupListener = new UsernameLookupListener() {
                @Override
                public void onSuccess(String username, String userId) {
                    reloadData();
                }

                @Override
                public void onFailure(String username, RestResponse restResponse) {
                    LogUtil.warn("Unable to lookup username '%s'.", username);
                }
            };
        }
        return usernameLookupListener;
    }

    /**
     * The public header is shown only when some section sits between the item header and the
     * attributes. The expanded state comes from the adapter field, and the expander tap goes to
     * the listener, which is expected to store the new state and reload.
     */
    private ItemAttributesViewBinder createAttributesViewBinder(@NonNull Item item,
                                                                 boolean hasAnyEntriesAbove) {
        ItemAttributesViewBinder itemAttributesViewBinder = new ItemAttributesViewBinder(item, getUsernameLookupListener());
        itemAttributesViewBinder.setShowPublicHeader(hasAnyEntriesAbove);
        itemAttributesViewBinder.setExpanded(isItemAttributesExpanded());
        itemAttributesViewBinder.setHashTagClickListener(listener::onItemHashTagClicked);
        itemAttributesViewBinder.setMentionClickListener(listener::onItemMentionLinkClicked);
        itemAttributesViewBinder.setOnExpanderClickListener(listener::onItemAttributeExpanderClicked);

        return itemAttributesViewBinder;
    }

    /**
     * Attributes always form a section, even if the item has none, and it is tagged so it can be
     * located by TAG_ATTRIBUTES_SECTION.
     */
    private SectionType createAttributesSection(@NonNull Item item, boolean showAbove) {
        List<ViewDataBinder> child = new ArrayList<>();
        child.add(createAttributesViewBinder(item, showAbove));
        return new Section<>(child, TAG_ATTRIBUTES_SECTION);
    }

    private Section createSeparator() {
        return new Section<>(new SeparatorViewBinder(16, 4, 16, 0));
    }

    /**
     * Restores the saved image position so a rebuild does not scroll the image pager back to the
     * first image.
     */
    private ItemImageViewBinder createItemImageViewBinder(@NonNull Item item) {
        ItemImageViewBinder binder = new ItemImageViewBinder(item);
        binder.setOnItemImageClickListener(listener::onItemImageClicked);
        binder.setCurrentPosition(currentItemImagePosition);
        return binder;
    }

    /**
     * The title binder gets the username lookup listener as well as click hooks for hashtags,
     * mentions, the wow, post and comment counts, and the shop button.
     */
    private ItemTitleViewBinder createItemTitleViewBinder(@NonNull ItemListingModel itemListingModel) {
        ItemTitleViewBinder binder = new ItemTitleViewBinder(itemListingModel, getUsernameLookupListener());
        binder.setHashTagClickListener(listener::onItemHashTagClicked);
        binder.setMentionClickListener(listener::onItemMentionLinkClicked);
        binder.setOnWowsCountClickListener(listener::onWowsCountClicked);
        binder.setOnPostsCountClickListener(listener::onPostsCountClicked);
        binder.setOnCommentsCountClickListener(listener::onCommentsCountClicked);
        binder.setOnShopButtonClickListener(listener::onItemShopButtonClicked);
        return binder;
    }

    private SocialBarViewBinder createItemSocialBarViewBinder(@NonNull Item item) {
        SocialBarViewBinder binder = new SocialBarViewBinder(item);
        binder.setOnWowClickListener(listener::onItemWowButtonClicked);
        binder.setOnCommentClickListener(listener::onItemCommentButtonClicked);
        binder.setShareButtonClickListener(listener::onItemShareButtonClicked);
        return binder;
    }

    /**
     * Wires the owner row's avatar, accept-offer, shop and message buttons to the listener.
     */
    private ItemOwnerViewBinder createItemOwnerViewBinder(@NonNull ItemListingModel itemListingModel) {
        ItemOwnerViewBinder binder = new ItemOwnerViewBinder(itemListingModel);
        binder.setOnOwnerAvatarClickListener(listener::onItemOwnerAvatarClicked);
        binder.setOnAcceptButtonClickListener(listener::onItemOwnerAcceptOfferButtonClicked);
        binder.setOnShopButtonClickListener(listener::onItemOwnerShopButtonClicked);
        binder.setOnMessageButtonClickListener(listener::onMessageButtonClicked);
        return binder;
    }

    /**
     * Builds the offers carousel only for an item with an active shop listing that has at least
     * one offer; otherwise returns null and hasOffers stays false.
     */
    private Section createAvailableOffersSection(@NonNull Item item) {
        ValdatoShopListing listing = item.getActiveValdatoShopListing();
        if (listing == null) {
            return null;
        }

        ChangeModelList<Offer> offerChangeModelList = listing.getOffers().getOffers();
        if (offerChangeModelList.isEmpty()) {
            return null;
        }

        // The carousel gets a new ChangeModelList built from the offers rather than the listing's
        // own list object.
        ChangeModelList<Offer> copy = new ChangeModelList<>(offerChangeModelList);

        // The total feeds the header string as its format argument, so a listing with 3 offers
        // passes 3 into the short title.
        final int totalCount = offerChangeModelList.size();
        SectionViewBinder header = new SectionViewBinder(
                R.layout.item_detail_section_header_layout,
                context.getString(R.string.listing_offer_make_short_title, totalCount),
                false
        );
        // The header keeps the bottom padding its layout already has.
        header.setBottomPadding(SectionViewBinder.DEFAULT_PADDING);

        // Null is passed as the view-all listener, so the offers carousel has no view-all action
        // wired, unlike the other carousels.
        return createCarouselSection(R.id.item_detail_available_offers_section, header, TAG_OFFER_SECTION, copy, AnalyticsViewName.OFFERS, null,
                offer -> {
                    final OfferViewBinder binder = new OfferViewBinder(offer);
                    binder.setOnClickListener(listener::onOfferClicked);
                    return binder;
                });

    }

    /**
     * Returns null when the item is tagged in no posts, which in reloadData also suppresses the
     * separator after it.
     */
    @Nullable
    private Section createSnuppdateTagSection(@NonNull Item item) {
        List<Snuppdate> snuppdates = item.getSnuppdatesCopy();
        if (snuppdates.isEmpty()) {
            return null;
        }

        return createCarouselSection(R.id.item_detail_tagged_on_section,
                new SectionViewBinder(R.string.item_tagged_on_title),
                TAG_ONTAG_SECTION,
                new ChangeModelList<>(snuppdates),
                AnalyticsViewName.SNUPPDATES,
                listener::onSnuppdatesViewAllButtonClicked,
                (Snuppdate snuppdate) -> {
                    // The display flags are combined with bitwise OR into one options value:
                    // title, stats, an always-shown tag and fixed width.
                    final SmallSnuppdateCardViewBinder binder = new SmallSnuppdateCardViewBinder(snuppdate,
                            SmallSnuppdateCardViewBinder.SHOW_TITLE | SmallSnuppdateCardViewBinder.SHOW_STATS
                                    | SmallSnuppdateCardViewBinder.ALWAYS_SHOW_TAG | SmallSnuppdateCardViewBinder.FIXED_WIDTH);
                    binder.setOnClickListener(listener::onTaggedSnuppdateClicked);
                    return binder;
                });
    }

    @Nullable
    private Section createMoreOnSameShelfSection(Item singleItem, @NonNull List<Shelf> shelves) {
        final Shelf oneShelf = shelves.get(0);
        // Drops the current item from its own shelf by comparing item ids. For a shelf holding
        // items A and B while viewing A, the carousel shows only B; if A is the shelf's sole item,
        // the list is empty and the method returns null.
        final ChangeModelList<Item> items = new ChangeModelList<>(
                IterableUtil.filter(
                        oneShelf.getItems(),
                        i -> !i.getItemId().equals(singleItem.getItemId())
                )
        );

        if (items.size() == 0) {
            return null;
        } else {
            return createCarouselSection(R.id.item_detail_more_on_shelf_section,
                    new SectionViewBinder(context.getString(R.string.item_more_on_shelf_title, oneShelf.getName())),
                    TAG_ONSHELVES_SECTION,
                    items,
                    AnalyticsViewName.SHELVES,
                    listener::onSameShelfItemViewAllButtonClicked,
                    (Item item) -> {
                        RecommendedItemViewBinder viewBinder = new RecommendedItemViewBinder(item, RecommendedItemViewBinder.SHOW_STATS);
                        viewBinder.setOnClickListener(listener::onSameShelfItemClicked);
                        return viewBinder;
                    });
        }
    }

    @Nullable
    private Section createShelvesSection(@NonNull Item item) {
        List<Shelf> shelves = item.getShelvesCopy();

        if (shelves.isEmpty()) {
            return null;
        }

        if (shelves.size() > 1) {
            return createMoreOnOtherShelvesSection(shelves);
        } else {
            return createMoreOnSameShelfSection(item, shelves);
        }
    }

    @Nullable
    private Section createMoreOnOtherShelvesSection(@NonNull List<Shelf> shelves) {
        // The shelves are wrapped in a new ChangeModelList because the carousel factory needs that
        // type; each shelf becomes a card with the secondary background look.
        ChangeModelList<Shelf> copy = new ChangeModelList<>(shelves);
        return createCarouselSection(R.id.item_detail_more_on_other_shelf_section,
                new SectionViewBinder(context.getString(R.string.item_on_these_shelves_title)),
                TAG_ONSHELVES_SECTION,
                copy,
                AnalyticsViewName.SHELVES,
                listener::onOtherShelfViewAllButtonClicked,
                (Shelf shelf) -> {
                    RecommendedShelfViewBinder binder = new RecommendedShelfViewBinder(shelf, ShelfCardViewHolder.AppearanceType.DEFAULT_SECONDARY_BACKGROUND);
                    binder.setClickListener(listener::onOtherShelfClicked);
                    return binder;
                });
    }

    @Nullable
    private Section createCommentSection(@NonNull Item item) {
        Comments comments = item.getComments();
        if (comments.getSize() != 0 && LongUtil.getValueOrDefault(comments.getTotalCount(), 0L) != 0) {

            List<ViewDataBinder> binders = new ArrayList<>();

            // When the server total exceeds the loaded comments, a load-more row goes above them.
            // For example, 3 loaded of 10 total gives four rows: load-more, then the 3 comments in
            // list order.
            if (comments.getTotalCount() > comments.getSize()) {
                binders.add(createLoadMoreCommentsViewBinder());
            }

            for (Comment c : comments.getComments()) {
                binders.add(createCommentViewBinder(c));
            }

            // The header gets a fixed view id, so the comments header can be found by that id.
            SectionViewBinder header = new SectionViewBinder(R.string.comments_title);
            header.setViewId(R.id.item_detail_comment_section_header);

            return new Section(header, binders, TAG_COMMENT_SECTION);
        }

        return null;
    }

    private LoadMoreViewBinder createLoadMoreCommentsViewBinder() {
        // The row's label is the load-more action string, and its tap goes to
        // onLoadMoreCommentsButtonClicked.
        LoadMoreViewBinder binder = new LoadMoreViewBinder(R.string.comment_load_more_action);
        binder.setOnClickListener(listener::onLoadMoreCommentsButtonClicked);
        return binder;
    }

    /**
     * Binds one comment and routes its taps: the like-count tap goes to onCommentLikeListClicked
     * and the like tap to onCommentLikeClicked. It also shares the username lookup listener so
     * mentions in comments can trigger a reload.
     */
    private CommentViewBinder createCommentViewBinder(Comment comment) {
        CommentViewBinder binder = new CommentViewBinder(comment);
        binder.setUserClickListener(listener::onCommentAuthorAvatarClicked);
        binder.setReplyClickListener(listener::onCommentReplyClicked);
        binder.setLikeButtonClickListener(listener::onCommentLikeListClicked);
        binder.setLikeClickListener(listener::onCommentLikeClicked);
        binder.setDeleteClickListener(listener::onCommentDeleteClicked);
        binder.setHashTagClickListener(listener::onCommentHashtagClicked);
        binder.setUsernameLookupListener(getUsernameLookupListener());
        binder.setMentionClickListener(listener::onCommentMentionClicked);
        return binder;
    }

    /**
     * Location is shown only for items with an active shop listing; without one this returns null,
     * and the flag passed to attributes then depends on offers and listing details.
     */
    private Section createLocationSection(ItemListingModel itemListingModel, Item item, boolean hasAnyEntriesAbove) {
        ValdatoShopListing listing = item.getActiveValdatoShopListing();
        if (listing == null) {
            return null;
        }

        List<ViewDataBinder> child = new ArrayList<>();

        LocationViewBinder locationViewBinder = new LocationViewBinder(item.getLocation());
        locationViewBinder.setClickListener(listener::onItemLocationClicked);

        // The offer-accepting prompt goes above the location row only when the listing has a
        // seller model and the first-time flag was set before this reload.
        if (itemListingModel.sellerModel != null && isFirstTimeOfferAccepting) {
            AcceptingOfferNaggerViewBinder acceptingOfferNagger = new AcceptingOfferNaggerViewBinder("");
            child.add(acceptingOfferNagger);
        }

        child.add(locationViewBinder);
        // The header stays null when nothing is above this section, so the location then follows
        // the item header with no title of its own.
        SectionViewBinder viewBinder = null;
        if (hasAnyEntriesAbove) {
            viewBinder = new SectionViewBinder(R.layout.item_detail_section_header_layout,
                    R.string.item_attribute_location_title,
                    false,
                    SectionViewBinder.DEFAULT_PADDING);
        }

        return new Section<>(viewBinder, child, TAG_LOCATION_SECTION);
    }

    /**
     * Wraps a list of models in one horizontal carousel row under the given header. The id serves
     * as both the carousel id and its view id; the item count is the list size at build time, and
     * viewBinderFunc makes the binder for each model shown.
     */
    private <M extends Model, VB extends ModelDataBinder> Section createCarouselSection(long id,
                                                                                        SectionViewBinder header,
                                                                                        String sectionTag,
                                                                                        ChangeModelList<M> models,
                                                                                        AnalyticsViewName analyticsViewName,
                                                                                        ViewHolderClickListener<ViewAllViewBinder> onSectionViewAllClickListener,
                                                                                        Function<M, VB> viewBinderFunc) {
        List<ViewDataBinder> child = new ArrayList<>();

        final CarouselViewBinder<M, VB> binder = new CarouselViewBinder<>(id, models, models.size(), analyticsViewName, viewBinderFunc);
        binder.setHorizontalPadding(R.dimen.screen_padding);
        binder.setVerticalPadding(R.dimen.screen_padding);
        // A null listener, as the offers section passes, is handed through unchanged.
        binder.setOnViewAllButtonClickListener(onSectionViewAllClickListener);
        binder.setViewId(id);
        child.add(binder);

        final Section<ViewDataBinder> sectionModel = new Section<>(header, child);
        // The tag is set after construction so the section can later be found by tag, as with the
        // other tagged sections.
        sectionModel.setSectionTag(sectionTag);
        return sectionModel;
    }

    /**
     * The header section has no header binder of its own and holds four rows in fixed order: image
     * pager, title, social bar, then owner.
     */
    private SectionType createHeaderSection(@NonNull ItemListingModel itemListingModel) {
        List<ViewDataBinder> viewDataBinders = new ArrayList<>();
        viewDataBinders.add(createItemImageViewBinder(itemListingModel.item));
        viewDataBinders.add(createItemTitleViewBinder(itemListingModel));
        viewDataBinders.add(createItemSocialBarViewBinder(itemListingModel.item));
        viewDataBinders.add(createItemOwnerViewBinder(itemListingModel));
        return new Section<>(viewDataBinders);
    }
}
