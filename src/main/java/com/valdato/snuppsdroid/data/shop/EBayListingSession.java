/*
 * Runs one eBay listing action at a time for an item: creating, editing, relisting, ending,
 * unlinking, or connecting the seller account. start or connect stores a SessionRecord. If no eBay
 * access token is stored, it goes to login; otherwise it loads the seller and, once the seller
 * qualifies, goToAction branches on the record's return action. Existing listings are fetched,
 * tagged with an EBayListing action, and then reviewed, sent to the form, or finished at once.
 * finish hands form results to ItemEditorManager or submits end, relist and unlink through
 * EBayListingService. Results are posted on Bus. sessionRecord, currentEbayListing,
 * managedEditMode and eBaySeller are shared mutable state, replaced by each new session.
 */
package com.valdato.snuppsdroid.data.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.activity.MainActivity;
import com.valdato.snuppsdroid.data.ItemEditorManager;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.Session;
import com.valdato.snuppsdroid.event.ListingChangedEvent;
import com.valdato.snuppsdroid.event.ToastEvent;
import com.valdato.snuppsdroid.listener.CancelledListener;
import com.valdato.snuppsdroid.model.EbayShopListing;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.LocalItem;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.ShopListingStatus;
import com.valdato.snuppsdroid.model.ShopListingType;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.CurrencyUtil;
import com.valdato.snuppsdroid.util.DateUtil;
import com.valdato.snuppsdroid.util.EbayLinkUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.EbayConnectSelectCountryView;
import com.valdato.snuppsdroid.widget.PathView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages an eBay listing session.
 */

public class EBayListingSession implements ListingSession {

    /**
     * Return-action codes kept in SessionRecord and passed on to the eBay login screen. goToAction
     * and finish branch on them. manage builds its record with 0, which matches none of these
     * codes.
     */
    public static final int RETURN_ACTION_NEW_FORM = 1;
    public static final int RETURN_ACTION_EDIT_FORM = 2;
    public static final int RETURN_ACTION_END_LISTING = 3;
    public static final int RETURN_ACTION_RELIST = 4;
    public static final int RETURN_ACTION_UNLINK = 5;
    public static final int RETURN_ACTION_CONNECT = 6;
    /**
     * Sheet created by endListing; kept so that doEndListing and the cancel button can close it.
     * Each call to endListing replaces it.
     */
    private BottomSheetDialog endReasonDialog;
    /**
     * Assigned at the end of manage, after the button listeners are attached. The buttons can only
     * be clicked once the sheet is shown, so the field is set whenever a listener uses it.
     */
    private BottomSheetDialog manageDialog;

    /**
     * Listing being built or submitted. The constructor creates it empty and start writes the item
     * ids onto it. loadEBayListingFromShopListing replaces it whole with the listing fetched for
     * an existing shop listing.
     */
    private EBayListing currentEbayListing;


    /**
     * True only after editItem made a local copy of a non-local item for the form. finish then
     * saves that copy and closes the editor on success, or deletes it on failure.
     * start(SessionRecord) and connect reset it to false.
     */
    private boolean managedEditMode = false;


    public boolean isManagedEditMode() {
        return managedEditMode;
    }

    public EBayListing getCurrentEbayListing() {
        return currentEbayListing;
    }

    public EbaySeller geteBaySeller() {
        return eBaySeller;
    }

    public void seteBaySeller(EbaySeller eBaySeller) {
        this.eBaySeller = eBaySeller;
    }

    /**
     * Set by the loadSeller and connectSeller callbacks. The non-form branch of finish reads its
     * country code, so a seller must have been loaded before finish runs for end, relist or
     * unlink.
     */
    private EbaySeller eBaySeller;


    /**
     * Marks int parameters meant to hold one of the RETURN_ACTION codes; it declares no members
     * and performs no check itself.
     */
    public @interface EBayListingAction {
    }

    /**
     * Null until start, connect or manage sets it. Most private methods dereference it directly;
     * only progressToggle and review test it for null first.
     */
    private SessionRecord sessionRecord = null;
    private RefreshAssuredListener itemRefreshListener;


    /**
     * Carries what one session needs: context, item and return action are fixed, while submitNow
     * and endReason are optional. The end-reason constructor forces RETURN_ACTION_END_LISTING, so
     * an end reason always comes with that action.
     */
    public static class SessionRecord {
        private final Context context;
        private final Item item;
        private final int returnAction;
        private boolean submitNow;


        /**
         * Stays null unless the end-reason constructor is used. loadEBayListingFromShopListing
         * copies it onto the fetched listing before finishing an END action.
         */
        private EBayListing.EndReason endReason = null;

        public SessionRecord(Context context, Item item, int returnAction) {
            this.context = context;
            this.item = item;
            this.returnAction = returnAction;
        }

        public SessionRecord(Context context, Item item, EBayListing.EndReason endReason) {
            this(context, item, EBayListingSession.RETURN_ACTION_END_LISTING);
            this.endReason = endReason;
        }

        /**
         * submitNow is read by goToForm and editItem and passed to the listing form when it
         * launches.
         */
        public SessionRecord(Context context, Item item, int returnAction, boolean submitNow) {
            this(context, item, returnAction);
            this.submitNow = submitNow;
        }

        public boolean getIsSubmitNow() {
            return submitNow;
        }

        public void setSubmitNow(boolean submitNow) {
            this.submitNow = submitNow;
        }

        public Context getContext() {
            return context;
        }

        public Item getItem() {
            return item;
        }

        public int getReturnAction() {
            return returnAction;
        }

        public EBayListing.EndReason getEndReason() {
            return endReason;
        }

        /**
         * Returns the item's current eBay shop listing, or null when there is no item. manage,
         * endListing and loadEBayListingFromShopListing dereference the result, so those paths
         * need an item that already has a listing.
         */
        public EbayShopListing getShopItemListing() {
            if (item == null) {
                return null;
            }
            return item.getEbayShopListing();
        }


    }

    /**
     * The context argument is not used; only an empty listing is created here.
     */
    public EBayListingSession(Context context) {
        currentEbayListing = new EBayListing();
    }

    public SessionRecord getSessionRecord() {
        return sessionRecord;
    }

    /**
     * Replaces the record and clears managedEditMode before delegating. The no-argument start
     * reuses whatever record is current, so it needs one to have been set first.
     */
    public void start(SessionRecord session) {
        sessionRecord = session;
        managedEditMode = false;
        start();
    }

    public void start() {
        // Copy the Valdato identifiers onto the listing so the backend can tie the eBay listing to
        // this item.
        currentEbayListing.setValdatoUserId(sessionRecord.getItem().getUserId());
        currentEbayListing.setValdatoItemId(sessionRecord.getItem().getItemId());
        // Only a LocalItem supplies a local item id. For other items, whatever local id is already
        // on currentEbayListing is left as it is.
        if (sessionRecord.getItem() instanceof LocalItem) {
            currentEbayListing.setValdatoLocalItemId(((LocalItem) sessionRecord.getItem()).getLocalItemId());
        }
        ShopAuthorities shopAuthorities = ShopAuthorities.getInstance(sessionRecord.getContext());
        EBayAuthorisation eBayAuthorisation = shopAuthorities.getEBayAuthority();
        // With no token, login leaves through the eBay login screen carrying the return action.
        // With a token, the progress bar is shown and loadSeller continues the flow from its
        // callback.
        if (eBayAuthorisation.getAccessToken() == null) {
            login();
        } else {
            progressToggle(true);
            loadSeller();
        }
    }

    /**
     * Same token check as start, but it copies no item ids onto the listing and continues with
     * connectSeller, whose negative button still proceeds to goToAction.
     */
    public void connect(SessionRecord session) {
        sessionRecord = session;
        managedEditMode = false;
        ShopAuthorities shopAuthorities = ShopAuthorities.getInstance(sessionRecord.getContext());
        EBayAuthorisation eBayAuthorisation = shopAuthorities.getEBayAuthority();
        if (eBayAuthorisation.getAccessToken() == null) {
            login();
        } else {
            progressToggle(true);
            connectSeller();
        }
    }

    /**
     * There are three outcomes. Success for NEW or EDIT form actions gives the listing to
     * ItemEditorManager.listItem. Success for any other action (end, relist, unlink) submits it
     * remotely. Failure hides the progress bar and either deletes the managed local copy or calls
     * listItem with a null listing.
     */
    public void finish(Context context, boolean success) {
        if (success) {
            if (sessionRecord.getReturnAction() == RETURN_ACTION_NEW_FORM || sessionRecord.getReturnAction() == RETURN_ACTION_EDIT_FORM) {
                // Prefers the id stored on the listing and falls back to the LocalItem's own id.
                // It can stay null for a non-local item that has no managed copy.
                Integer localItemId = currentEbayListing.getValdatoLocalItemId();
                if (localItemId == null) {
                    if (sessionRecord.getItem() instanceof LocalItem) {
                        localItemId = ((LocalItem) sessionRecord.getItem()).getLocalItemId();
                    }
                }

                final Integer preferredLocalItemId = localItemId;
                ItemEditorManager itemEditorManager = ItemEditorManager.getInstance(context);
                itemEditorManager.listItem(localItemId, currentEbayListing, new ItemEditorManager.CompletionListener() {
                    @Override
                    public void onCompletion() {
                        // An existing shop listing is flagged as processing. Otherwise a
                        // placeholder with ACTIVE status and processing set is attached to the
                        // item, so the item shows a listing until the backend reports one.
                        if (sessionRecord != null && sessionRecord.getShopItemListing() != null) {
                            // processing bar will show now until we get an update
                            sessionRecord.getShopItemListing().setProcessing(true);
                        } else {
                            EbayShopListing shopListing = new EbayShopListing();
                            shopListing.setListingStatus(ShopListingStatus.ACTIVE.getValue());
                            shopListing.setProcessing(true);
                            sessionRecord.getItem().setEbayShopListing(shopListing);
                        }
                        // In managed edit mode the temporary local copy made by editItem is saved,
                        // and on success the editor session is closed with editItemsDone. A save
                        // error hides the progress bar and shows the default error toast.
                        if (managedEditMode) {
                            LocalItem localItem = itemEditorManager.getLocalItemFromId(preferredLocalItemId);
                            itemEditorManager.saveItem(localItem, false, false, null, new ItemEditorManager.CompletionListener() {
                                @Override
                                public void onCompletion() {
                                    itemEditorManager.editItemsDone(null);
                                }

                                @Override
                                public void onError(@Nullable JSONObject input) {
                                    progressToggle(false);
                                    showToast(R.string.error_default_message);
                                }
                            });
                        }

                        // getShopItemListing reads the item, so the event carries either the
                        // flagged existing listing or the new placeholder. In managed mode this is
                        // posted before the save above completes.
                        Bus.post(new ListingChangedEvent(sessionRecord.getShopItemListing(), currentEbayListing));
                        progressToggle(false);


                    }

                    @Override
                    public void onError(@Nullable JSONObject input) {
                        progressToggle(false);
                        showToast(R.string.error_default_message);
                    }
                });


            } else {
                // The item's shop listing is detached before the request and kept in
                // oldShopListing. The response handler can then restore it or reattach an updated
                // version.
                Item item = sessionRecord.getItem();
                EbayShopListing oldShopListing = item.getEbayShopListing();
                item.setEbayShopListing(null);
                // Only a LocalItem is a separate object from the pooled item. For other items
                // actualItem stays null and only item is updated.
                Item actualItem = null; // the item in the shared item pool
                if (item instanceof LocalItem) {
                    actualItem = Item.get(item.getUserId(), item.getItemId());
                    if (actualItem != null) {
                        actualItem.setEbayShopListing(null);
                    }
                }
                final Item actualItemFinal = actualItem;
                // The request uses the seller's country. What it does is decided by the action
                // that loadEBayListingFromShopListing set on currentEbayListing.
                EBayListingService service = new EBayListingService(context, null, geteBaySeller().getCountryCode(), new ListingCompleted() {
                    @Override
                    public void onCompletion(RestResponse response, BaseListing listing) {
                        progressToggle(false);

                        EbayShopListing shopListing = null;
                        // On 200 or 204, END reattaches the old listing marked ENDED, and RELIST
                        // reattaches it with the new listing id. Any other action, such as UNLINK,
                        // leaves shopListing null: the item stays detached and the event carries
                        // null.
                        if (response.getStatusCode() == 200 || response.getStatusCode() == 204) {
                            if (currentEbayListing.getAction() == EBayListing.Action.END) {
                                shopListing = oldShopListing;
                                shopListing.setListingStatus(ShopListingStatus.ENDED.getValue());
                                item.setEbayShopListing(shopListing);
                                if (actualItemFinal != null) {
                                    actualItemFinal.setEbayShopListing(shopListing);
                                }
                            } else if (currentEbayListing.getAction() == EBayListing.Action.RELIST) {
                                // keep the old listing's info, only take the new listing id
                                shopListing = oldShopListing;
                                shopListing.setListingId(listing.getListingId());
                                item.setEbayShopListing(shopListing);
                                if (actualItemFinal != null) {
                                    actualItemFinal.setEbayShopListing(shopListing);
                                }

                            }
                            Bus.post(new ListingChangedEvent(shopListing, currentEbayListing));
                        } else if (response.getStatusCode() == 400) {
                            // fill in old shop listing
                            item.setEbayShopListing(oldShopListing);
                            if (actualItemFinal != null) {
                                actualItemFinal.setEbayShopListing(oldShopListing);
                            }
                            // Takes the first validation error's message, or an empty string when
                            // the 400 response produced no errors.
                            String firstErrorMessage = (currentEbayListing.getErrors().size() == 0 ? ""
                                    : (currentEbayListing.getErrors().get(0)).getMessage());
                            Bus.post(new ListingChangedEvent(oldShopListing, currentEbayListing, firstErrorMessage));
                        } else {
                            // put back old shop listing, on the pooled item as well
                            item.setEbayShopListing( oldShopListing);
                            if (actualItemFinal != null) {
                                actualItemFinal.setEbayShopListing(oldShopListing);
                            }
                            // Unlike the 400 branch, other statuses (for example 500) pass no
                            // message and also show the default error toast.
                            Bus.post(new ListingChangedEvent(oldShopListing, currentEbayListing, null));
                            showToast(R.string.error_default_message);

                        }

                    }
                });

                // false makes this a real submission; review uses true for its check-only pass.
                service.setVerifyOnly(false);
                ModelObject.restApiManager.launchAPIService(service);
            }
        } else {
            // The progress bar is hidden first. A managed copy existed only for this listing
            // attempt, so it is deleted. Otherwise listItem is called with a null listing and no
            // listener.
            progressToggle(false);

            Integer localItemId = currentEbayListing.getValdatoLocalItemId();
            ItemEditorManager itemEditorManager = ItemEditorManager.getInstance(context);
            if (managedEditMode) {
                itemEditorManager.deleteItem(localItemId, null);
            } else {
                itemEditorManager.listItem(localItemId, null, null);
            }
        }
    }


    // Manage dialog
    @Override
    public void manage(final Context context, final Item item) {
        // Return action 0 matches no RETURN_ACTION code, so this record only holds the context and
        // item. Each button starts a fresh record through startSession. The context must be an
        // Activity, and the item must already have an eBay shop listing.
        sessionRecord = new SessionRecord(context, item, 0);
        ViewGroup dialogView = (LinearLayout) ((Activity) sessionRecord.getContext()).getLayoutInflater().inflate(R.layout.manage_dialog, null);

        View editButton = dialogView.findViewById(R.id.edit_listing);
        View viewButton = dialogView.findViewById(R.id.view_listing);
        View relistButton = dialogView.findViewById(R.id.relist_listing);
        View unlinkButton = dialogView.findViewById(R.id.unlink_listing);
        View endListing = dialogView.findViewById(R.id.end_listing);
        View cancelButton = dialogView.findViewById(R.id.cancel);
        TextView text = dialogView.findViewById(R.id.manage_header_text);
        // The header text is built from the listing's end time.
        String headerText = DateUtil.getTimestampListingMenuHeader(sessionRecord.getContext(), sessionRecord.getShopItemListing().getEndTime(), null);
        text.setText(headerText);

        ShopListingBusinessLogic businessLogic = new ShopListingBusinessLogic(sessionRecord.getShopItemListing());

        // The view button uses the same canEdit rule as the edit button, so the two always appear
        // or hide together.
        editButton.setVisibility(businessLogic.canEdit(ShopListingBusinessLogic.Where.ITEM_VIEW) ? View.VISIBLE : View.GONE);
        viewButton.setVisibility(businessLogic.canEdit(ShopListingBusinessLogic.Where.ITEM_VIEW) ? View.VISIBLE : View.GONE);
        relistButton.setVisibility(businessLogic.canRelist(ShopListingBusinessLogic.Where.ITEM_VIEW) ? View.VISIBLE : View.GONE);
        unlinkButton.setVisibility(businessLogic.canUnlink(ShopListingBusinessLogic.Where.ITEM_VIEW) ? View.VISIBLE : View.GONE);
        endListing.setVisibility(businessLogic.canEnd(ShopListingBusinessLogic.Where.ITEM_VIEW) ? View.VISIBLE : View.GONE);


        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit path: start loads the seller, loadEBayListingFromShopListing fetches the
                // listing and tags it EDIT, then goToForm opens the form.
                startSession(sessionRecord, EBayListingSession.RETURN_ACTION_EDIT_FORM);
                manageDialog.cancel();
            }
        });

        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the listing's own item URL in an in-app web screen.
                ActivityLauncher.launchWebUrl(sessionRecord.getContext(), sessionRecord.getContext().getString(R.string.listing_ebay_title),
                        sessionRecord.getShopItemListing().getItemUrl());
                manageDialog.cancel();

            }
        });
        endListing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this sheet and opens the end-reason sheet with no cancel listener, so
                // cancelling there only dismisses it.
                manageDialog.cancel();
                endListing(context, item, null);
            }
        });

        relistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relist path: the fetched listing is tagged RELIST, verified by review(null), and
                // a successful review finishes the session.
                startSession(sessionRecord, EBayListingSession.RETURN_ACTION_RELIST);
                manageDialog.cancel();
            }
        });
        unlinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlinking is not started here; unlinkItem first asks for confirmation in an
                // action sheet.
                manageDialog.cancel();
                unlinkItem(context, item);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageDialog.cancel();
            }
        });


        // Created only after all listeners are attached and stored in the field those listeners
        // cancel.
        manageDialog = BottomSheetDialogFactory.getBottomSheetDialogWrapHeight(sessionRecord.getContext(), dialogView);
        manageDialog.show();

    }

    // End Listing dialog
    @Override
    public void endListing(final Context context, final Item item, CancelledListener cancelledListener) {

        // The context must be an Activity, and the item must already have an eBay shop listing.
        ViewGroup dialogView = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.end_reason_dialog, null);

        View buttonIncorrect = dialogView.findViewById(R.id.end_incorrect);
        View buttonLost = dialogView.findViewById(R.id.end_lost);
        View buttonUnavailable = dialogView.findViewById(R.id.end_unavailable);
        View buttonOther = dialogView.findViewById(R.id.end_other);
        View buttonSell = dialogView.findViewById(R.id.end_sell);
        View buttonCancel = dialogView.findViewById(R.id.cancel);

        // The sell-to-high-bidder option is offered only when the listing type is AUCTION.
        buttonSell.setVisibility((item.getEbayShopListing().getListingType() == ShopListingType.AUCTION) ? View.VISIBLE : View.GONE);

        TextView text = (dialogView.findViewById(R.id.end_reason_text));
        text.setText(R.string.listing_end_alert_title);

        buttonIncorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each reason button goes through doEndListing, which closes this sheet and starts
                // an END session carrying the chosen reason.
                doEndListing(context, item, EBayListing.EndReason.INCORRECT);
            }
        });
        buttonLost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEndListing(context, item, EBayListing.EndReason.LOST_OR_BROKEN);
            }
        });
        buttonUnavailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEndListing(context, item, EBayListing.EndReason.NOT_AVAILABLE);
            }
        });
        buttonOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEndListing(context, item, EBayListing.EndReason.OTHER_LISTING_ERROR);
            }
        });
        buttonSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEndListing(context, item, EBayListing.EndReason.SELL_TO_HIGH_BIDDER);
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel button notifies the optional listener; choosing a reason does
                // not call it.
                endReasonDialog.cancel();
                if (cancelledListener != null)
                    cancelledListener.onCancelled();
            }
        });
        // Kept in the field so doEndListing and the cancel button can dismiss it.
        endReasonDialog = BottomSheetDialogFactory.getBottomSheetDialogWrapHeight(context, dialogView);
        endReasonDialog.show();
    }

    // Relist Item
    @Override
    public void relistItem(final Context context, final Item item) {
        // Skips the manage sheet and starts a RELIST session straight away.
        start(new SessionRecord(context, item, RETURN_ACTION_RELIST));
    }

    @Override
    public void unlinkItem(final Context context, final Item item) {
        // The destructive button starts an UNLINK session, which loads the listing and then
        // finishes directly. The negative button only closes the sheet.
        ActionSheetBuilder.create(context)
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, 0, R.string.listing_ebay_unlink_action, () -> start(new SessionRecord(context, item, EBayListingSession.RETURN_ACTION_UNLINK)))
                .showNegativeButton()
                .show();
    }

    /**
     * Shows a non-cancellable dialog with an animated tick and the given message, dismisses it
     * after 1700 ms, and finishes the activity when finishContext is true. It is static and
     * touches no session state.
     */
    public static void tickActionState(final Activity context, int titleId, boolean finishContext) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        LinearLayout view = (LinearLayout) context.getLayoutInflater().inflate(R.layout.tick_action_state_dialog, null);

        PathView check = view.findViewById(R.id.tick);
        TextView message = view.findViewById(R.id.tick_message);
        message.setText(titleId);
        dialog.setCancelable(false);

        dialog.setView(view);
        AlertDialog d = dialog.create();
        d.show();
        Window win = d.getWindow();
        // The width comes from a dimension resource and the height wraps the content.
        win.setLayout(context.getResources().getDimensionPixelSize(R.dimen.tick_action_dialog_size), ViewGroup.LayoutParams.WRAP_CONTENT);
        check.start(700);
        final AlertDialog tickDialog = d;
        final boolean closeActivity = finishContext;
        final Activity finalContext = context;
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tickDialog.dismiss();
                if (closeActivity)
                    finalContext.finish();
            }
        }, 1700);

    }

    /**
     * Only the context and item are copied into the new record, so submitNow and any end reason
     * are not carried over.
     */
    private void startSession(SessionRecord session, @EBayListingSession.EBayListingAction int action) {
        EBayListingSession.this.start(new SessionRecord(session.getContext(), session.getItem(), action));

    }

    /**
     * Closes the reason sheet before starting the END session that carries the chosen reason.
     */
    private void doEndListing(Context context, Item item, EBayListing.EndReason endReason) {
        endReasonDialog.cancel();
        start(new EBayListingSession.SessionRecord(context, item, endReason));
    }

    /**
     * When no country is stored and more than one location is available, the country picker opens
     * and login continues from its selection. Otherwise the single available location is used, or
     * the device country if none are listed, and login starts at once.
     */
    private void login() {
        EBayAuthorisation eBayAuthorisation = ShopAuthorities.getInstance(sessionRecord.getContext()).getEBayAuthority();
        Session session = ((ValdatoApplication) sessionRecord.getContext().getApplicationContext()).getRestApiManager().getSession();
        if (eBayAuthorisation.getCountryCode() == null || eBayAuthorisation.getCountryCode().isEmpty()) {
            if (LocationFactory.getAvailableLocations().size() > 1) {
                showSelectCountryDialog(eBayAuthorisation, session);
                return;
            } else {
                // Try and set country automatically via location.
                eBayAuthorisation.setCountryCode(LocationFactory.getAvailableLocations().isEmpty() ? LocationFactory.getDeviceCountryCode() : LocationFactory.getAvailableLocations().iterator().next());
            }
        }
        performEbayLogin(eBayAuthorisation, session);
    }

    /**
     * Builds the shop API login URL from the authorisation's URL and passes the session's return
     * action to the login screen.
     */
    private void performEbayLogin(EBayAuthorisation authorisation, Session session) {
        ActivityLauncher.launchEBayLogin(sessionRecord.getContext(), sessionRecord.getContext().getResources().getString(R.string.listing_ebay_connect_title),
                session.getUrlAsString(Session.APIType.VALDATO_SHOP_API, authorisation.getUrl()),
                sessionRecord.getReturnAction());
    }

    /**
     * Choosing a country dismisses the sheet, stores the code on the authorisation, and then
     * launches login.
     */
    private void showSelectCountryDialog(EBayAuthorisation eBayAuthority, Session session) {
        EbayConnectSelectCountryView ebayConnectSelectCountryView = new EbayConnectSelectCountryView(sessionRecord.getContext());
        BottomSheetDialog dialog = BottomSheetDialogFactory.getBottomSheetDialogWrapHeight(sessionRecord.getContext(), ebayConnectSelectCountryView);
        ebayConnectSelectCountryView.setDelegate(new EbayConnectSelectCountryView.EbayConnectSelectCountryDelegate() {

            @Override
            public void onCountrySelected(String countryCode) {
                dialog.dismiss();
                eBayAuthority.setCountryCode(countryCode);
                // Now we have the country code perform eBay login
                performEbayLogin(eBayAuthority, session);
            }
        });
        ebayConnectSelectCountryView.reloadData();
        dialog.show();
    }

    /**
     * Fetches the seller for the stored country. On completion it stores the seller, fills in
     * country and currency, and continues only if the seller qualifies.
     */
    private void loadSeller() {
        EBaySellerService service = new EBaySellerService(sessionRecord.getContext(), ShopAuthorities.getInstance(sessionRecord.getContext()).getEBayAuthority().getCountryCode(), new EBaySellerService.EbaySellerCompleted() {
            @Override
            public void onCompletion(RestResponse response, EbaySeller ebaySeller) {
                seteBaySeller(ebaySeller);

                if (currentEbayListing != null) {
                    // Country and currency come from the existing shop listing when it has them.
                    // Otherwise both are derived from the authorisation's country: for a new
                    // listing with stored country C, the currency becomes
                    // CurrencyUtil.getCurrencyCode(C).
                    currentEbayListing.setCountryCode((sessionRecord.getShopItemListing() != null && sessionRecord.getShopItemListing().getCountryCode() != null) ? sessionRecord.getShopItemListing().getCountryCode()
                            : ShopAuthorities.getInstance(sessionRecord.getContext()).getEBayAuthority().getCountryCode());
                    currentEbayListing.setCurrencyCode((sessionRecord.getShopItemListing() != null && sessionRecord.getShopItemListing().getCurrencyCode() != null) ? sessionRecord.getShopItemListing().getCurrencyCode()
                            : CurrencyUtil.getCurrencyCode(ShopAuthorities.getInstance(sessionRecord.getContext()).getEBayAuthority().getCountryCode()));
                }
                // A null qualification counts as unqualified. In that case OK opens the
                // seller-account page and any other button just closes the dialog, so the action
                // does not continue.
                if (ebaySeller.getQualifiesForSelling() == null || !ebaySeller.getQualifiesForSelling()) {
                    progressToggle(false);
                    showDialogUnqualifiedSeller(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            switch (which) {
                                case POSITIVE:
                                    String sellerAccountUrl = EbayLinkUtil.getEbayLink(EbayLinkUtil.EbayLinkType.SELLER_ACCOUNT, ebaySeller.getCountryCode());
                                    ActivityLauncher.launchWebUrl(sessionRecord.getContext(), sessionRecord.getContext().getString(R.string.listing_ebay_title), sellerAccountUrl);
                                    break;
                                default:
                                    break;

                            }
                        }
                    });
                } else {
                    goToAction();
                }

            }

            @Override
            public void onError(RestResponse response) {
                LogUtil.warn("EBayListingSession loadSeller error");
                progressToggle(false);
                showToast(R.string.error_default_message);
                // reset the stored country code and access token
                if (response.getStatusCode() < 500) {
                    ShopAuthorities.getInstance(sessionRecord.getContext()).getEBayAuthority().setCountryCode(null);
                    ShopAuthorities.getInstance(sessionRecord.getContext()).getEBayAuthority().setAccessToken(null);
                    ShopAuthorities.getInstance(sessionRecord.getContext()).storeAuthority(ShopListingAuthority.EBAY);
                }
            }
        });
        ModelObject.restApiManager.launchAPIService(service);

    }

    /**
     * Works like loadSeller but sets no listing fields. An unqualified seller can still continue:
     * the negative button calls goToAction.
     */
    private void connectSeller() {
        EBaySellerService service = new EBaySellerService(sessionRecord.getContext(), ShopAuthorities.getInstance(sessionRecord.getContext()).getEBayAuthority().getCountryCode(), new EBaySellerService.EbaySellerCompleted() {
            @Override
            public void onCompletion(RestResponse response, EbaySeller ebaySeller) {
                seteBaySeller(ebaySeller);
                if (ebaySeller.getQualifiesForSelling() == null || !ebaySeller.getQualifiesForSelling()) {
                    showDialogUnqualifiedSeller(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            switch (which) {
                                case POSITIVE:
                                    String sellerAccountUrl = EbayLinkUtil.getEbayLink(EbayLinkUtil.EbayLinkType.SELLER_ACCOUNT, ebaySeller.getCountryCode());
                                    ActivityLauncher.launchWebUrl(sessionRecord.getContext(), sessionRecord.getContext().getString(R.string.listing_ebay_title), sellerAccountUrl);
                                    break;
                                case NEGATIVE:
                                    goToAction();
                                    break;
                            }

                        }
                    });

                } else {
                    goToAction();
                }
            }

            @Override
            public void onError(RestResponse response) {
                LogUtil.warn("EBayListingSession connect seller error");
                progressToggle(false);
                showToast(R.string.error_default_message);
                // reset the stored country code and access token
                if (response.getStatusCode() < 500) {
                    ShopAuthorities.getInstance(sessionRecord.getContext()).getEBayAuthority().setCountryCode(null);
                    ShopAuthorities.getInstance(sessionRecord.getContext()).getEBayAuthority().setAccessToken(null);
                    ShopAuthorities.getInstance(sessionRecord.getContext()).storeAuthority(ShopListingAuthority.EBAY);
                }
            }
        });
        ModelObject.restApiManager.launchAPIService(service);

    }

    /**
     * Cancelable dialog with OK and Not now buttons; onAny sends either button to the given
     * callback.
     */
    private void showDialogUnqualifiedSeller(MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(sessionRecord.getContext());
        builder.content(R.string.listing_ebay_set_up_seller_alert_message)
                .cancelable(true)
                .title(R.string.listing_ebay_set_up_seller_alert_title)
                .positiveText(sessionRecord.getContext().getString(R.string.action_ok))
                .negativeText(sessionRecord.getContext().getString(R.string.action_not_now))

                .onAny(callback);
        builder.show();
    }

    /**
     * Branches on the return action. NEW_FORM opens the form; EDIT, END, RELIST and UNLINK fetch
     * the existing listing first; CONNECT opens the connect settings. Any other value, such as
     * manage's 0, does nothing.
     */
    private void goToAction() {
        if (sessionRecord.getReturnAction() == RETURN_ACTION_NEW_FORM) {
            goToForm();
        } else if (sessionRecord.getReturnAction() == RETURN_ACTION_EDIT_FORM ||
                sessionRecord.getReturnAction() == RETURN_ACTION_END_LISTING ||
                sessionRecord.getReturnAction() == RETURN_ACTION_RELIST ||
                sessionRecord.getReturnAction() == RETURN_ACTION_UNLINK) {
            loadEBayListingFromShopListing();
        } else if (sessionRecord.getReturnAction() == RETURN_ACTION_CONNECT) {
            progressToggle(false);
            ActivityLauncher.launchEbayConnectSettings(sessionRecord.getContext());
        }
    }

    /**
     * A LocalItem can open the form directly. Any other item needs a fresh local copy first, made
     * by refreshAndEditItem.
     */
    private void goToForm() {
        if (sessionRecord.getItem() instanceof LocalItem) {
            progressToggle(false);
            LocalItem localItem = (LocalItem) sessionRecord.getItem();
            ActivityLauncher.launchEbayListingForm(sessionRecord.getContext(), localItem.getLocalItemId(), sessionRecord.getIsSubmitNow(), false);
        } else {
            refreshAndEditItem();
        }
    }

    /**
     * A stale item is refreshed first; success continues to editItem, and failure hides the
     * progress bar and shows a toast.
     */
    private void refreshAndEditItem() {
        if (sessionRecord.getItem().isStale()) {
            // The request holds its listener weakly, so the session keeps it until it answers.
            itemRefreshListener = new RefreshAssuredListener() {
                @Override
                public void onRefreshSuccess(RestAPIRecord record) {
                    EBayListingSession.this.editItem();
                }

                @Override
                public void onRefreshFailure(RestResponse response) {
                    progressToggle(false);
                    showToast(R.string.error_default_message);
                }
            };
            sessionRecord.getItem().refreshAssured(itemRefreshListener);
        } else {
            editItem();
        }
    }

    /**
     * Builds a LocalItem from the item, which can throw JSONException, and registers it with
     * ItemEditorManager. The form opens only once the copy can be found again by its local id.
     */
    private void editItem() {
        try {
            LocalItem localItem = LocalItem.getFromItem(sessionRecord.getItem());
            ItemEditorManager itemEditorManager = ItemEditorManager.getInstance(sessionRecord.getContext());
            itemEditorManager.editItem(localItem, new ItemEditorManager.CompletionListener() {
                @Override
                public void onCompletion() {
                    Integer localItemId = localItem.getLocalItemId();
                    // If no local copy was created, the progress bar is hidden and an error shown.
                    if (localItemId != null && itemEditorManager.getLocalItemFromId(localItemId) != null) {
                        EBayListingSession.this.progressToggle(false);
                        // This is the only place managed mode is switched on. The local id is
                        // stored on the listing so finish saves or deletes this copy.
                        managedEditMode = true;
                        currentEbayListing.setValdatoLocalItemId(localItemId);
                        ActivityLauncher.launchEbayListingForm(EBayListingSession.this.sessionRecord.getContext(), localItem.getLocalItemId(), EBayListingSession.this.sessionRecord.getIsSubmitNow(), false);
                    } else {
                        EBayListingSession.this.progressToggle(false);
                        showToast(R.string.error_default_message);
                    }
                }

                @Override
                public void onError(@Nullable JSONObject input) {
                    progressToggle(false);
                    showToast(R.string.error_default_message);
                }
            });
        } catch (JSONException e) {
            LogUtil.warn("EBayListingSession editItem error");
            e.printStackTrace();
            progressToggle(false);
            showToast(R.string.error_default_message);
        }

    }

    /**
     * Fetches the live listing described by the item's shop listing, in that listing's country, so
     * the item must already have a shop listing.
     */
    private void loadEBayListingFromShopListing() {
        EBayLoadListingService service = new EBayLoadListingService(sessionRecord.getContext(), sessionRecord.getShopItemListing(), sessionRecord.getShopItemListing().getCountryCode(), new ListingCompleted() {
            @Override
            public void onCompletion(RestResponse response, BaseListing listing) {
                // On a null listing, the progress bar is hidden and a toast is shown.
                if (listing == null) {
                    progressToggle(false);
                    showToast(R.string.error_default_message);
                } else {
                    EBayListing ebayListing = (EBayListing) listing;

                    // A listing that comes back with errors stops the session and shows only the
                    // first error message.
                    if (ebayListing.getErrors().size() > 0) {
                        progressToggle(false);
                        String firstErrorMessage = (ebayListing.getErrors().size() == 0 ? ""
                                : (ebayListing.getErrors().get(0)).getMessage());
                        showToast(firstErrorMessage);
                    } else {
                        // The fetched listing replaces the earlier object, including the country
                        // and currency loadSeller set, so the ids and end reason are applied
                        // again. For a LocalItem, finish falls back to the item's own local id if
                        // this listing has none.
                        currentEbayListing = ebayListing;
                        currentEbayListing.setValdatoUserId(sessionRecord.getItem().getUserId());
                        currentEbayListing.setValdatoItemId(sessionRecord.getItem().getItemId());
                        currentEbayListing.setEndReason(sessionRecord.getEndReason());
                        // Maps return actions to listing actions: RELIST to RELIST, END_LISTING to
                        // END, UNLINK to UNLINK, EDIT_FORM to EDIT.
                        if (sessionRecord.getReturnAction() == RETURN_ACTION_RELIST) {
                            currentEbayListing.setAction(EBayListing.Action.RELIST);
                        } else if (sessionRecord.getReturnAction() == RETURN_ACTION_END_LISTING) {
                            currentEbayListing.setAction(EBayListing.Action.END);
                        }else if (sessionRecord.getReturnAction() == RETURN_ACTION_UNLINK) {
                            currentEbayListing.setAction(EBayListing.Action.UNLINK);
                        } else if (sessionRecord.getReturnAction() == RETURN_ACTION_EDIT_FORM) {
                            currentEbayListing.setAction(EBayListing.Action.EDIT);
                        }

                        // RELIST is verified first, EDIT goes to the form, and END or UNLINK
                        // submit straight away through finish.
                        if (sessionRecord.getReturnAction() == RETURN_ACTION_RELIST) {
                            // Verify the relisting first; a successful review then finishes the session.
                            review(null);
                        } else if (sessionRecord.getReturnAction() == RETURN_ACTION_EDIT_FORM) {
                            goToForm();
                        } else {

                            finish(sessionRecord.getContext(), true);
                        }


                    }
                }
            }
        });
        ModelObject.restApiManager.launchAPIService(service);
    }

    /**
     * Casts the session context to MainActivity, so that context must be a MainActivity. It does
     * nothing when there is no record.
     */
    private void progressToggle(boolean show) {
        Context context = (sessionRecord != null) ? sessionRecord.getContext() : null;
        if (context != null) {
            ((MainActivity) context).toggleProgressBar(show);
        }
    }

    /**
     * Submits currentEbayListing in verify-only mode. On 200 it either finishes through
     * ShopPersistence's session (frag null) or reopens the form for the local item. On 400 with
     * errors it shows the first error in a dialog. Every other response, including a 400 without
     * errors, shows the default toast.
     */
    private void review(Fragment frag) {
        Context context = (sessionRecord != null) ? sessionRecord.getContext() : null;
        if (context != null) {
            EBayListingService service = new EBayListingService(context, null, currentEbayListing.getCountryCode(), new ListingCompleted() {
                @Override
                public void onCompletion(RestResponse response, BaseListing listing) {
                    progressToggle(false);
                    EBayListing ebayListing = (EBayListing) listing;
                    if (response.getStatusCode() == 200) {
                        if (frag == null) {
                            // No form to submit, finish the session directly
                            final Context fContext = context;
                            // Finishes through the listing session held by ShopPersistence rather
                            // than calling this object directly.
                            ShopPersistence.getInstance(fContext).geteBayListingSession(fContext).finish(fContext, true);
                        } else {
                            // Launch a new form with the review check box ticked.
                            LocalItem item = (LocalItem) sessionRecord.getItem();
                            ActivityLauncher.launchEbayListingForm(context, item.getLocalItemId(), false, true);

                        }
                    } else if (response.getStatusCode() == 400 && ebayListing.getErrors().size() > 0) {
                        final EBayListing.Error error = ebayListing.getErrors().get(0);
                        final Context fContext = context;

                        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                        builder.content(error.getMessage())
                                .title(R.string.error_default_alert_title)
                                .cancelable(false)
                                .positiveText(fContext.getString(R.string.action_ok))
                                        .onAny(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                                switch (which) {
                                                    case POSITIVE:
                                                        // OK opens the error's URL only when one is present;
                                                        // otherwise it just closes the dialog.
                                                        if (StringUtil.isNotNullNotEmpty(error.getUrl())) {
                                                            ActivityLauncher.launchWebUrl(fContext, fContext.getString(R.string.listing_ebay_title), error.getUrl());
                                                        }
                                                        break;
                                                    default:
                                                        break;

                                                }
                                            }
                                        });

                        // A Cancel button is offered only when the error has a URL, since only
                        // then does OK do more than close the dialog.
                        if (StringUtil.isNotNullNotEmpty(error.getUrl())) {
                            builder.negativeText(fContext.getString(R.string.action_cancel));
                        }
                        builder.show();
                    } else {
                        showToast(R.string.error_default_message);
                    }
                }
            });
            // true makes this a validation pass with no real submission; finish later submits with
            // false.
            service.setVerifyOnly(true);
            ModelObject.restApiManager.launchAPIService(service);
        }
    }

    /**
     * Toasts are posted on Bus as ToastEvent, so this needs no context and works even without a
     * session record.
     */
    public void showToast(@StringRes int resId) {
        Bus.post(new ToastEvent(resId));
    }

    public void showToast(String str) {
        Bus.post(new ToastEvent(str));
    }

}
