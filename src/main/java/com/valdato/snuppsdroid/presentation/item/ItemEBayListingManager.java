package com.valdato.snuppsdroid.presentation.item;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.shop.EBayListingSession;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.model.EbayShopListing;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemAttribute;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;

/**
 * A {@link ItemEBayListingManager} class manages various actions that takes place
 * when the user interacts with the eBay listing items.
 *
 * <p>Getting an instance of a {@link ItemEBayListingManager} object:
 * <code>ItemEBayListingManager.with(context)</code></p>
 *
 * <p>Begins the flow of ending the eBay listing item:
 * <pre>
 * {@code
 *
 * itemEBayListingManager.endListing(item);
 * }
 * </pre>
 *
 * <p>Begins the flow of relisting the eBay listing item:
 * <pre>
 * {@code
 *
 * itemEBayListingManager.relistListing(item);
 * }
 * </pre>
 *
 * <p>Begins the flow of managing the eBay listing item:
 * <pre>
 * {@code
 *
 * itemEBayListingManager.manageListing(item);
 * }
 * </pre>
 *
 * <p>Opens the web page of the eBay listing item:
 * <pre>
 * {@code
 *
 * itemEBayListingManager.viewListing(item);
 * }
 * </pre>
 */
public final class ItemEBayListingManager {

  @NonNull
  private final Context context;

  private ItemEBayListingManager(@NonNull Context context) {
    this.context = context;
  }

  public static ItemEBayListingManager with(@NonNull Context context) {
    // A new, stateless manager is made per call; it holds the context only for sheets, launches
    // and sessions.
    return new ItemEBayListingManager(context);
  }

  /**
   * Begins the flow of ending the eBay listing item.
   *
   * @param item the item to which the ending listing action is taken for.
   */
  public final void endListing(@NonNull Item item) {
    // Same action code as the end path in actOnEbayAction, which ends the listing without starting
    // a session.
    actOnEbayAction(item, EBayListingSession.RETURN_ACTION_END_LISTING);
  }

  /**
   * Begins the flow of relisting the eBay listing item.
   *
   * @param item the item to which the relist listing action is taken for.
   */
  public final void relistListing(@NonNull Item item) {
    // Relist is not handled specially below, so it starts a listing session.
    actOnEbayAction(item, EBayListingSession.RETURN_ACTION_RELIST);
  }

  /**
   * Begins the flow of managing the eBay listing item.
   *
   * @param item the item to which the managing listing action is taken for.
   */
  public final void manageListing(@NonNull Item item) {
    // The session's manage sheet offers edit, view, end, relist and unlink as its rules allow.
    ((EBayListingSession) ShopPersistence.getInstance(context)
        .newSession(context, item, ShopListingAuthority.EBAY)).manage(context, item);
  }

  /**
   * Opens the web page of the eBay listing item.
   *
   * @param item the item to which the viewing listing action is taken for.
   */
  public final void viewListing(@NonNull Item item) {
    EbayShopListing listing = item.getEbayShopListing();
    // Items without an eBay listing have no page to open, so this does nothing.
    if (listing == null) {
      return;
    }
    ActivityLauncher.launchWebUrl(context,
        context.getString(R.string.listing_ebay_title), listing.getItemUrl());
  }

  private boolean onEditEBayListingButtonClicked(@NonNull Item item) {
    actOnEbayAction(item, EBayListingSession.RETURN_ACTION_EDIT_FORM);
    EventUtil.trackEvent(context, "Selected Edit Listing");
    // Returning true reports the sheet button click as handled.
    return true;
  }

  private boolean onEndEBayListingButtonClicked(@NonNull Item item) {
    actOnEbayAction(item, EBayListingSession.RETURN_ACTION_END_LISTING);
    EventUtil.trackEvent(context, "Selected End eBay Listing");
    return true;
  }

  private void actOnEbayAction(@NonNull Item item,
      @EBayListingSession.EBayListingAction int action) {
    // Casts the new session to the eBay type; this relies on the EBAY authority producing an
    // EBayListingSession.
    EBayListingSession current = (EBayListingSession)
        ShopPersistence.getInstance(context)
            .newSession(context, item, ShopListingAuthority.EBAY);

    // Title and description are copied from the item before any action, so every path works on the
    // item's current text.
    String title = item.getTitle();
    current.getCurrentEbayListing().setTitle(title);

    String description = item.getAttributes()
        .get(ItemAttribute.DESCRIPTION.getName());
    current.getCurrentEbayListing().setDescription(description);

    // Ending the listing and unlinking the item act at once; anything else starts a session
    if (action == EBayListingSession.RETURN_ACTION_END_LISTING) {
      current.endListing(context, item, null);
    } else if (action == EBayListingSession.RETURN_ACTION_UNLINK) {
      current.unlinkItem(context, item);
    } else {
      // The false flag and action are passed through to the session record unchanged.
      current.start(new EBayListingSession.SessionRecord(context, item, action, false));
    }
  }
}
