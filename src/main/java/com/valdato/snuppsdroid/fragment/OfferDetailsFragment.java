/*
 * Shows one offer on a shop listing together with the offering user's profile, and lets the user
 * accept or reject it. onCreateView reads ids from the arguments, loads the listing, offer and
 * offerer profile, and hands all three to the base class as one container; fillView then writes
 * the buyer card and the offer amount into the bound views. Accept and reject both set the offer
 * status locally and save it. Any result that reaches a resumed fragment ends in onOfferSaved,
 * which resets the listed item and closes the activity.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.Profile;
import com.valdato.snuppsdroid.model.ShopListingOfferStatus;
import com.valdato.snuppsdroid.model.ValdatoShopListing;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.tips.service.TipReadAction;
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.ui.ToastUtil;
import com.valdato.snuppsdroid.util.DateUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class OfferDetailsFragment extends BaseModelFragment<ModelContainer> {

    /**
     * Values for the PARAM_NAVIGATE argument; with ON_ACCEPT_FINISH a successful accept only
     * closes the activity.
     */
    public static final int ON_ACCEPT_FINISH = 0;
    public static final int ON_ACCEPT_NAVIGATE_TO_THREAD_LISTING = 1;
    /**
     * Read in onCreateView and defaulting to ON_ACCEPT_NAVIGATE_TO_THREAD_LISTING when the
     * argument is absent, so a caller must pass ON_ACCEPT_FINISH explicitly to skip the thread
     * screen.
     */
    @NavigatePath
    private int successNavigatePath;
    /**
     * Set only when arguments are present; onViewCreated, fillView and the click handlers read
     * offer, offererProfile and listing directly, so the fragment needs its arguments.
     */
    private Offer offer;
    private Profile offererProfile;
    private ValdatoShopListing listing;

    @BindView(R.id.user_avatar)
    SuperImageView userAvatar;
    @BindView(R.id.user_displayname)
    TextView userDisplayname;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.user_bio)
    TextView userBio;
    @BindView(R.id.action_view_profile)
    Button actionViewProfile;

    @BindView(R.id.status_offer)
    TitledImageButton statusOffer;
    @BindView(R.id.status_profile)
    TitledImageButton statusProfile;

    @BindView(R.id.action_reject_offer)
    Button actionRejectOffer;
    @BindView(R.id.action_accept_offer)
    Button actionAcceptOffer;
    @BindView(R.id.action_cancel)
    Button actionCancel;

    /**
     * Assigned in onViewCreated and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * The intent's extras become the arguments, so the caller must put the PARAM_* keys read in
     * onCreateView on the intent.
     */
    public static OfferDetailsFragment newInstance(Intent data) {
        OfferDetailsFragment fragment = new OfferDetailsFragment();
        fragment.setArguments(data.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String itemId = arguments.getString("PARAM_ITEM_ID");
            String listingId = arguments.getString("PARAM_LISTING_ID");
            String offerId = arguments.getString("PARAM_OFFERER_ID");
            String userId = arguments.getString("PARAM_USER_ID");
            this.successNavigatePath = arguments.getInt("PARAM_NAVIGATE", ON_ACCEPT_NAVIGATE_TO_THREAD_LISTING);
            // Listing and offer share the user, item and listing ids, while the profile is looked
            // up by the PARAM_OFFERER_ID value alone.
            listing = ValdatoShopListing.get(userId, itemId, listingId);
            offer = Offer.get(userId,  itemId, listingId, offerId);
            offererProfile = Profile.get(offerId);
            // The container passes the offer, profile and listing to the base class together, so
            // all three must be loaded before setModel runs.
            setModel(new ModelContainer(offer, offererProfile, listing));
        }
        return inflater.inflate(R.layout.fragment_offer_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.unbinder = ButterKnife.bind(this, view);

        // Both descriptors add the same constant to their model id and pass -1 as the third
        // argument. The offer view is tracked with the offerer as its subject, and a listing
        // descriptor with view name NONE is attached as its parent.
        AnalyticsDescriptor descriptor = new AnalyticsDescriptorObject(AnalyticsViewName.OFFER_DETAILS, offer.getModelId() + 2131427516L, -1, offer.getOfferer());
        descriptor.setParentDescriptor(new AnalyticsDescriptorObject(AnalyticsViewName.NONE, listing.getModelId() + 2131427516L, -1, listing));

        enableAnalytics(descriptor);
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it is called twice, so it pairs with exactly one bind in onViewCreated.
        unbinder.unbind();
    }

    @OnClick(R.id.action_view_profile)
    public void onViewProfile() {
        ActivityLauncher.launchProfile(getContext(), offer.getOfferer());
    }

    @OnClick(R.id.action_accept_offer)
    public void onAcceptOfferClicked() {
        // The context is taken once here, so the save callbacks use the context from the time of
        // the click rather than calling getContext later.
        Context context = getContext();
        // Before any save work starts, the accept-offer tip is marked read and two analytics
        // events are sent.
        TipsAndTricksService.markAsRead(context, TipReadAction.TradeAcceptOffer);
        EventUtil.trackEvent(context, "Selected Offer Interested");
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OFFER_INTERESTED, AnalyticsViewName.OFFER_DETAILS, offer.getOfferer(), offer.getListing());
        // The status is set locally before the save and put back on failure.
        final ShopListingOfferStatus previousStatus = offer.getOfferStatus();
        offer.setOfferStatus(ShopListingOfferStatus.ACCEPTED);
        offer.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                // A success that arrives while the fragment is not resumed is dropped entirely, so
                // nothing navigates and the activity is not finished by this path.
                if (!isResumed()) {
                    return;
                }
                // With the default path, a successful accept opens the thread listing for this
                // offerer and listing; onOfferSaved then finishes this activity.
                if (successNavigatePath == ON_ACCEPT_NAVIGATE_TO_THREAD_LISTING) {
                    ActivityLauncher.launchThreadListing(context, offer.getOffererId(), offer.getListingId());
                }
                onOfferSaved();
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                // The restore runs before the resumed check, so the in-memory offer is corrected
                // even when the screen is no longer active.
                offer.setOfferStatus(previousStatus);
                if (!isResumed()) {
                    return;
                }
                ToastUtil.showError(context, R.string.listing_offer_accept_failure_alert_message);
                // A failed save still finishes the activity after the error toast.
                onOfferSaved();
            }
        });
    }

    @OnClick(R.id.action_reject_offer)
    public void onRejectOfferClicked() {
        // Rejecting asks for confirmation first: only the destructive button reaches
        // onRejectOffer, and the cancel button adds no handler of its own.
        ActionSheetBuilder.create(getContext())
                .addTitleHint(R.string.listing_offer_reject_message)
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE,
                R.drawable.icon_actionsheet_general_discard,
                R.string.listing_offer_reject_action,
                this::onRejectOffer)
                .showNegativeButton(R.string.action_cancel)
                .show();
    }


    @OnClick(R.id.action_cancel)
    public void onCancel() {
        getActivity().finish();
    }

    @Override
    protected void fillView() {
        // Runs the base fill first, then the buyer card and the offer card; both read offer and
        // offererProfile, which onCreateView must have set.
        super.fillView();
        setBuyerProfile();
        setOfferDetails();
    }

    /**
     * Follows the accept flow with REJECTED as the status, but a successful reject shows a ticked
     * toast instead of navigating. It returns true to the action sheet in every case, whatever the
     * save later reports.
     */
    private boolean onRejectOffer(ActionSheet actionSheet, TitledImageButton button) {
        EventUtil.trackEvent(getContext(), "Selected Reject Offer");
        DeepAnalytics.getInstance().trackInteraction(InteractionType.REJECT_OFFER, AnalyticsViewName.OFFER_DETAILS, offer.getOfferer(), offer.getListing());
        final ShopListingOfferStatus previousStatus = offer.getOfferStatus();
        offer.setOfferStatus(ShopListingOfferStatus.REJECTED);
        offer.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                if (!isResumed()) {
                    return;
                }
                showTickedToast(R.string.listing_offer_rejected_short_title);
                onOfferSaved();
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                offer.setOfferStatus(previousStatus);
                if (!isResumed()) {
                    return;
                }
                ToastUtil.showError(getContext(), R.string.listing_offer_reject_failure_alert_message);
                onOfferSaved();
            }
        });

        return true;
    }

    /**
     * Both save outcomes end here. The item is fetched by the current user's id and the offer's
     * item id, resetPartialAndStale is called on it, and then the activity finishes.
     */
    private void onOfferSaved() {
        Item listedItem = Item.get(User.getMe().getUserId(), offer.getItemId());
        listedItem.resetPartialAndStale();

        getActivity().finish();
    }

    private void setBuyerProfile() {
        // Avatar and names come from the offer's offerer, while the biography and the join date
        // come from offererProfile.
        User offerer = offer.getOfferer();
        userAvatar.setModel(offerer.getAvatar());
        userDisplayname.setText(offerer.getDisplayName());
        username.setText(offerer.getUserName());
        // The biography comes from the separately fetched profile and follows once it has loaded.
        userBio.setText(offererProfile.getBiography());
        statusProfile.setTitle(getString(R.string.app_valdato_title));
        // Example: a created timestamp is turned into a month-and-year text placed into the
        // member-since subtitle.
        // The container fills as soon as the offer has loaded; the date follows with the profile.
        if (offererProfile.getCreated() != null) {
            statusProfile.setSubtitleText(getString(R.string.member_since_subtitle, DateUtil.getTimestampMonthAndYearMessage(getResources(), offererProfile.getCreated())));
        }
    }

    private void setOfferDetails() {
        // The offer card has a fixed title and uses the formatted amount as its subtitle.
        statusOffer.setTitle(R.string.listing_offer_title);
        statusOffer.setSubtitleText(offer.getAmountFormatted());
    }

    /**
     * Limits successNavigatePath to the two ON_ACCEPT_* constants so that lint can flag any other
     * int.
     */
    @IntDef({ON_ACCEPT_FINISH, ON_ACCEPT_NAVIGATE_TO_THREAD_LISTING})
    public @interface NavigatePath {

    }
}
