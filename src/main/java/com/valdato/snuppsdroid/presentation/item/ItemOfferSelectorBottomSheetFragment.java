/*
 * Shows a bottom-sheet dialog that lists a shop listing's offers so the seller can pick a buyer
 * and mark the listing sold. During dialog setup the layout is inflated and bound, and the
 * listing's Offers model is fetched, registered with this fragment as its listener and refreshed.
 * The offer list from that model is handed to an OfferSelectorAdapter. Row selections come back
 * through the adapter's EventListener callbacks, which store the chosen offer and enable the sold
 * button. The sold button then calls markAsSold with that offer's offerer id, and the outcome goes
 * to the optional done and error consumers the caller supplies.
 */
package com.valdato.snuppsdroid.presentation.item;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdato.function.Consumer;
import com.valdato.function.ConsumerOf;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.PaddingDecorator;
import com.valdato.snuppsdroid.fragment.BaseBottomSheetDialogFragment;
import com.valdato.snuppsdroid.infrastructure.ui.ValdatoTheme;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.Offers;
import com.valdato.snuppsdroid.model.RefreshListener;
import com.valdato.snuppsdroid.model.ShopListingOfferStatus;
import com.valdato.snuppsdroid.model.ValdatoShopListing;
import com.valdato.snuppsdroid.presentation.common.Selectable;
import com.valdato.snuppsdroid.presentation.item.adapter.OfferSelectorAdapter;
import com.valdato.snuppsdroid.presentation.item.viewbinder.OfferListCardBinder;
import com.valdato.snuppsdroid.presentation.item.viewbinder.OtherBuyerViewBinder;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.DisplayUtil;

public final class ItemOfferSelectorBottomSheetFragment extends BaseBottomSheetDialogFragment
        implements RefreshListener, OfferSelectorAdapter.EventListener {

    /**
     * Row height in dp, used only to work out the capped list height in requestRecyclerViewLayout.
     */
    private static final int OFFER_ROW_HEIGHT = 64;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.sold_button)
    TitledImageButton soldButton;
    @Nullable
    private ConsumerOf<String> errorConsumer;
    @Nullable
    private Consumer doneConsumer;
    /**
     * Offer of the row last tapped; it stays null until a row is tapped and is read both by the
     * sold button and by the success callback.
     */
    @Nullable
    private Offer selectedOffer;
    /**
     * Must be set through setListing before the dialog is set up, because initializeView reads its
     * offers.
     */
    private ValdatoShopListing listing;
    private Offers model;

    public ItemOfferSelectorBottomSheetFragment() {
        // Required empty public constructor
        // Dialog must have a non args constructor
    }

    /**
     * Binding has to run before initializeView, which uses the bound soldButton and recyclerView.
     * initializeView in turn must run before analytics are enabled, because it assigns model,
     * whose id is read there.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public final void setupDialog(final Dialog dialog, int style) {

        super.setupDialog(dialog, style);

        Context context = getContext();
        View contentView = View.inflate(context, R.layout.item_offer_selector_layout, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        ValdatoTheme.applyRoundedCornersDialogTheme(dialog);

        initializeView(context);

        enableAnalytics(
                new AnalyticsDescriptorObject(
                        AnalyticsViewName.SELECT_BUYER,
                        2131427574L + model.getModelId(),
                        R.id.recycler_view,
                        listing
                )
        );

    }

    @Override
    public final void onSelectedOfferChanged(View view, ViewDataBinder dataBinder) {
        // The button follows the selection state of the tapped row, so deselecting a row disables
        // it again, yet selectedOffer is still replaced with that row's model.
        soldButton.setEnabled(((Selectable) dataBinder).isSelected());
        selectedOffer = (Offer) dataBinder.getModel();
        if (dataBinder instanceof OtherBuyerViewBinder) {
            EventUtil.trackEvent(getContext(), "Selected Mark as Sold Someone Else");
        } else {
            // Offers without a status send no tracking event at all.
            if (selectedOffer.getOfferStatus() == null) {
                return;
            }
            String event = selectedOffer.getOfferStatus() == ShopListingOfferStatus.ACCEPTED
                    ? "Selected Mark as Sold Buyer Accepted"
                    : "Selected Mark as Sold Buyer";
            EventUtil.trackEvent(getContext(), event);
        }
    }

    @Override
    public final void onPriceTagClicked(View view, OfferListCardBinder binder) {
        Offer offer = binder.getModel();
        ActivityLauncher.launchThreadListing(getContext(), offer.getOffererId(), offer.getListingId());
    }

    public final void setListing(ValdatoShopListing listing) {
        this.listing = listing;
    }

    public final void setDoneConsumer(@Nullable Consumer doneConsumer) {
        this.doneConsumer = doneConsumer;
    }

    public final void setErrorConsumer(@Nullable ConsumerOf<String> errorConsumer) {
        this.errorConsumer = errorConsumer;
    }

    @Override
    public final void onRefresh(Model model) {
        // Refreshes that arrive while the fragment is not resumed are ignored. The model passed in
        // is not used; the height check runs on this.model.
        if (!isResumed()) {
            return;
        }
        requestRecyclerViewLayout(getContext(), recyclerView, this.model);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // model stays null until initializeView runs during dialog setup.
        if (model != null) {
            model.removeListener(this);
        }
    }

    @Override
    public final void onFailure(Model model, @Nullable RestResponse response) {
        raiseError(R.string.error_default_message);
    }

    @OnClick(R.id.cancel_button)
    final void onCancelButtonClicked() {
        dismiss();
    }

    @OnClick(R.id.sold_button)
    final void onMarkAsSoldButtonClicked() {
        // With no offer selected, the listing is marked sold with a null offerer id.
        String offererId = selectedOffer != null ? selectedOffer.getOffererId() : null;
        listing.markAsSold(offererId, createUpdateListingListener());
    }

    @NonNull
    private RestListener createUpdateListingListener() {
        return new RestListener() {
            @Override
            public void onSuccess(UpdateRecord data) {
                // The dialog is dismissed only while the fragment is resumed and the dialog is
                // visible, but the done consumer is notified in either case.
                if (isResumed() && getDialog().isShowing()) {
                    dismiss();
                }
                raiseDone();
                // The interaction is tracked only when an offer was chosen, since its offerer is
                // needed for it.
                if (selectedOffer == null) {
                    return;
                }
                DeepAnalytics.getInstance().trackInteraction(
                        InteractionType.MARK_AS_SOLD, AnalyticsViewName.ACCEPTING_OFFER_ACTIONS, selectedOffer.getOfferer(), listing
                );
            }

            @Override
            public void onFailure(UpdateRecord record) {
                raiseError(R.string.listing_mark_sold_failure_alert_message);
            }
        };
    }

    /**
     * Called when we want to broadcast that the action was performed successfully
     */
    private void raiseDone() {
        if (doneConsumer != null) {
            doneConsumer.accept();
        }
    }

    /**
     * Called when an error occur
     *
     * @param message the error message, may be null
     */
    private void raiseError(@Nullable String message) {
        if (errorConsumer != null) {
            errorConsumer.accept(message);
        }
    }

    /**
     * Called to show an error message
     *
     * @param stringResId the string resource id value of the error message
     */
    private void raiseError(@StringRes int stringResId) {
        // Messages are dropped when the fragment is not resumed, so no string is looked up through
        // the context then.
        if (isResumed()) {
            raiseError(getContext().getString(stringResId));
        }
    }

    private void initializeView(Context context) {
        soldButton.setBackgroundTint(R.color.colorTint);
        soldButton.setTitleColor(R.color.colorTitleSecondary);
        soldButton.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new PaddingDecorator(DisplayUtil.dpToPx(context, 8), 0));
        // The listener is registered before refresh so that the refresh result reaches onRefresh
        // or onFailure.
        model = listing.getOffers();
        model.addListener(this);
        model.refresh();
        OfferSelectorAdapter adapter = new OfferSelectorAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setLoading(false);
        // The adapter gets the model's offer list directly; later refreshes only re-run the height
        // check below.
        adapter.setDataSource(model.getOffers());
        requestRecyclerViewLayout(context, recyclerView, model);
    }

    private void requestRecyclerViewLayout(@NonNull Context context, @NonNull RecyclerView recyclerView, @NonNull Offers model) {
        // With more than four offers, cap the list height at five rows
        if (model.getOffers().size() <= 4) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Example: with 5 offers the adapter shows 6 rows, five offer cards plus the other-buyer
        // row. The height is fixed to 5 × 64 dp, so the sixth row is reached by scrolling. With 4
        // or fewer offers, the inflated layout params are kept.
        layoutParams.height = DisplayUtil.dpToPx(context, OFFER_ROW_HEIGHT) * 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(layoutParams);
    }

}
