/*
 * Runs a multi-step wizard that turns a local item into an eBay listing. It shows one step
 * fragment at a time in the container and keeps the header (title, "n/total" counter, progress
 * bar, next/previous buttons, monthly selling-limit banner) in line with currentStep and its
 * position in ebayListingSteps. The listing being built and the seller are read from the
 * ShopPersistence session on every access, so fragments and this activity work on the same
 * objects. onCreate picks a starting path: jump to review, search products by the item's title,
 * fetch category features for an edit, or go straight to details. Next on the second-to-last step
 * verifies the listing with the server, and next on the last step completes it; closing offers to
 * discard and restores the item fields captured at start.
 */
package com.valdato.snuppsdroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.ItemEditorManager;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.shop.BaseListing;
import com.valdato.snuppsdroid.data.shop.EBayCategoryFeatures;
import com.valdato.snuppsdroid.data.shop.EBayCategoryFeaturesService;
import com.valdato.snuppsdroid.data.shop.EBayCondition;
import com.valdato.snuppsdroid.data.shop.EBayListing;
import com.valdato.snuppsdroid.data.shop.EBayListingService;
import com.valdato.snuppsdroid.data.shop.EBayProductSearchService;
import com.valdato.snuppsdroid.data.shop.EBayProducts;
import com.valdato.snuppsdroid.data.shop.EbaySeller;
import com.valdato.snuppsdroid.data.shop.ListingCompleted;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.fragment.EbayListingItemConditionFragment;
import com.valdato.snuppsdroid.fragment.EbayListingItemDetailsFragment;
import com.valdato.snuppsdroid.fragment.EbayListingItemPriceFragment;
import com.valdato.snuppsdroid.fragment.EbayListingItemReviewFragment;
import com.valdato.snuppsdroid.fragment.EbayListingItemShippingFragment;
import com.valdato.snuppsdroid.fragment.EbayListingItemSpecsFragment;
import com.valdato.snuppsdroid.listener.EbayListingDelegate;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemAttribute;
import com.valdato.snuppsdroid.model.ItemView;
import com.valdato.snuppsdroid.model.LocalItem;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.ShopListingType;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.CurrencyUtil;
import com.valdato.snuppsdroid.util.EbayLinkUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EbayListingActivity extends MainActivity implements EbayListingDelegate {
    /**
     * Steps in wizard order. MATCH_ITEM has no fragment or title here; it only marks that a
     * matching-item screen was launched from onCreate.
     */
    enum EbayListingStep {
        MATCH_ITEM, DETAILS, SPECS, CONDITIONS, PRICE, SHIPPING, REVIEW
    }

    /**
     * Steps active for this listing. The index of currentStep in this list drives the counter, the
     * progress bar and next/previous. onNoMatchingItem appends four steps, and onReadyForProceed
     * rebuilds the list while on DETAILS. The capacity of 6 is only an initial size hint.
     */
    private List<EbayListingStep> ebayListingSteps = new ArrayList<>(6);

    /**
     * Null until onCreate or a callback chooses a step; indexOf(null) is -1, so progress and next
     * do nothing while it is unset.
     */
    private EbayListingStep currentStep;

    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.bottom_button_container)
    ConstraintLayout bottomButtonContainer;

    @BindView(R.id.nextButton)
    Button nextButton;

    @BindView(R.id.prevButton)
    ImageButton prevButton;

    @BindView(R.id.action_button)
    Button actionButton;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.action_close)
    ImageButton actionClose;

    @BindView(R.id.listing_title)
    TextView title;

    /**
     * Banner with the seller's remaining monthly limit. Its text is filled in onResume, and
     * setShowMonthlyLimit controls whether it is visible.
     */
    @BindView(R.id.monthly_selling_limit_container)
    FrameLayout monthlySellingLimitContainer;

    @BindView(R.id.monthly_selling_limit_value)
    TextView monthlySellingLimitValue;

    @BindView(R.id.monthly_selling_limit_items)
    TextView monthlySellingLimitItems;

    private Unbinder unbinder;

    /**
     * Taken from the intent extra and 0 when it is absent. It is used to look up the local item
     * and is passed to the details fragment.
     */
    private int localItemId;
    /**
     * Bundle handed over by the shipping step through onSaveShippingInfo and returned by
     * getSavedShippingInfo. It is held here, so it outlives any single shipping fragment instance.
     */
    private Bundle savedShippingInfo;
    /**
     * Defaults to true. When set, onSubmitListing opens the "submitted" screen before this
     * activity finishes.
     */
    private boolean submitNow;

    /**
     * When set, onCreate only marks REVIEW as current. It runs no search, loads no fragment and
     * leaves ebayListingSteps empty.
     */
    private boolean redirectToReview;

    // Set when the eBay message screen returns OK; the review step is then loaded in onResumeFragments.
    private boolean landFromEbayMessage = false;

    /**
     * Title, description and views of the local item, captured in onCreate before any step edits
     * it; abort writes them back.
     */
    private String oldLocalItemTitle;
    private String oldLocalItemDescription;
    private List<ItemView> oldLocalItemViews;

    /**
     * The request-code checks are separate ifs rather than else-if chains, so every check runs for
     * each result, but only one request code can match.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Params.REQUEST_EBAY_MESSAGE_CONFIRM && resultCode == Activity.RESULT_OK) {
            landFromEbayMessage = true;
        }

        if (requestCode == Params.REQUEST_EBAY_LISTING_SUBMITTED && resultCode == Activity.RESULT_OK) {
            finish();
        }

        // Ends the listing session as successful but leaves this activity open.
        if (requestCode == Params.REQUEST_EBAY_LISTING && Activity.RESULT_OK == resultCode) {
            boolean finishSuccessfully = true;
            ShopPersistence.getInstance(this).geteBayListingSession(this).finish(this, finishSuccessfully);
        }

        // Any result other than OK from the matching-item screen closes the wizard. On OK, data is
        // read without a null check.
        if (requestCode == Params.REQUEST_EBAY_LISTING_MATCHING_ITEM) {
            if (resultCode == Activity.RESULT_OK) {
                String searchQuery = data.getStringExtra("PARAM_SEARCH_QUERY");
                // ebayListingSteps is still empty on this path, so updateListingProgress returns
                // early here. The list is filled once the details fragment calls onReadyForProceed
                // while on DETAILS.
                currentStep = EbayListingStep.DETAILS;
                setShowMonthlyLimit(true);
                updateTitle(EbayListingStep.DETAILS);
                updateListingProgress();
                Bundle bundle = new Bundle();
                bundle.putInt("PARAM_LOCAL_ITEM_ID", localItemId);
                bundle.putString("PARAM_SEARCH_QUERY", searchQuery);

                openFragment(EbayListingItemDetailsFragment.newInstance(bundle), R.id
                        .container, "EbayListingItemDetail", true, true);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With one or no entries on the back stack, back asks whether to discard rather than
        // popping the only step fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            onClose();
        } else {
            // The banner is shown again only when going back to DETAILS or PRICE. Example: steps
            // [DETAILS, PRICE, SHIPPING, REVIEW] on SHIPPING gives index 2, so PRICE becomes
            // current, the counter reads "2/4" and the banner shows.
            int prevIndex = ebayListingSteps.indexOf(currentStep);

            if (prevIndex > 0) {
                currentStep = ebayListingSteps.get(prevIndex - 1);
                updateTitle(currentStep);
                updateListingProgress();
                setShowMonthlyLimit(currentStep == EbayListingStep.DETAILS || currentStep == EbayListingStep.PRICE);
            }

            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @OnClick(R.id.action_close)
    public void onClose() {
        askToAbort();
    }

    @OnClick({R.id.nextButton, R.id.prevButton})
    public void onNavigationButtonClick(View view) {
        switch (view.getId()) {
            case R.id.nextButton:
                loadNextStep();
                break;
            case R.id.prevButton:
                loadPreviousStep();
                break;
        }
    }

    /**
     * Step fragments call this to enable or disable next. Only DETAILS changes the plan: the list
     * is cleared and rebuilt, so repeated calls never duplicate steps. SPECS and CONDITIONS are
     * added only when the listing's category features enable them. With both enabled there are 6
     * steps; with neither there are 4.
     */
    @Override
    public void onReadyForProceed(boolean ready) {
        nextButton.setEnabled(ready);

        switch (currentStep) {
            case MATCH_ITEM:
                break;
            case DETAILS:
                ebayListingSteps.clear();
                ebayListingSteps.add(EbayListingStep.DETAILS);

                if (getListing().getCategoryFeatures() != null
                        && getListing().getCategoryFeatures().getSpecificsEnabled()) {
                    ebayListingSteps.add(EbayListingStep.SPECS);
                }

                if (getListing().getCategoryFeatures() != null
                        && getListing().getCategoryFeatures().getConditionEnabled()) {
                    ebayListingSteps.add(EbayListingStep.CONDITIONS);
                }

                ebayListingSteps.add(EbayListingStep.PRICE);
                ebayListingSteps.add(EbayListingStep.SHIPPING);
                ebayListingSteps.add(EbayListingStep.REVIEW);
                break;
            case SPECS:
                break;
            case CONDITIONS:
                break;
            case PRICE:
                break;
            case SHIPPING:
                break;
            case REVIEW:
                break;
        }

        // Runs for every step because the total may have just changed, e.g. the counter goes from
        // "1/4" to "1/6".
        updateListingProgress();
    }

    @Override
    public int getLocalItemId() {
        return localItemId;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ebay_listing;
    }

    @Override
    public boolean hasWhiteToolbar() {
        return true;
    }

    @Override
    public void onSaveShippingInfo(Bundle bundle) {
        savedShippingInfo = bundle;
    }

    @Override
    public Bundle getSavedShippingInfo() {
        return savedShippingInfo;
    }

    /**
     * Read from the session on each call, so setCategoryFeatures and setCondition below change the
     * session's listing itself.
     */
    public EBayListing getListing() {
        return ShopPersistence.getInstance(this).geteBayListingSession(this).getCurrentEbayListing();
    }

    public EbaySeller getEbaySeller() {
        return ShopPersistence.getInstance(this).geteBayListingSession(this).geteBaySeller();
    }

    /**
     * The bus registration here is paired with unregister in onDestroy. Without an intent, the
     * method returns with currentStep null and no step loaded.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        Bus.register(this);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        localItemId = intent.getIntExtra("PARAM_LOCAL_ITEM_ID", 0);
        submitNow = intent.getBooleanExtra("PARAM_ACTION_NOW", true);
        redirectToReview = intent.getBooleanExtra("PARAM_ACTION_LISTING_REVIEW", false);

        // Must run before any step can edit the local item; otherwise abort would restore edited
        // values.
        saveLocalItemInfo(localItemId);

        if (redirectToReview) {
            currentStep = EbayListingStep.REVIEW;
        } else {
            // Chooses among three starts. A new listing whose item has a non-empty title searches
            // products by that title. An edit fetches category features first. Anything else goes
            // straight to details.
            final Item itemModel = ItemEditorManager.getInstance(this).getLocalItemFromId(localItemId);
            boolean isEditAction = getListing().getAction().equals(EBayListing.Action.EDIT);
            EBayProductSearchService apiProductSearchService = new EBayProductSearchService(this, getListing()
                    .getCountryCode(), new EBayProductSearchService.EBayProductSearchCompleted() {
                // Runs only for the search launched below, which requires a non-null itemModel, so
                // the null check never skips the launch. One or more product hits open the
                // matching-item screen; zero hits start at details with the four-step plan.
                @Override
                public void onCompletion(RestResponse response, EBayProducts result) {
                    toggleProgressBar(false);

                    if (result.getProducts().size() > 0) {
                        currentStep = EbayListingStep.MATCH_ITEM;

                        if (itemModel != null) {
                            ActivityLauncher.launchEbayListingMatchingItem(EbayListingActivity.this, null, itemModel);
                        }
                    } else {
                        onNoMatchingItem();
                    }
                }
            });

            if (itemModel != null && StringUtil.isNotNullNotEmpty(itemModel.getTitle()) && !isEditAction) {
                apiProductSearchService.setQuery(itemModel.getTitle());
                toggleProgressBar(true);
                ModelObject.restApiManager.launchAPIService(apiProductSearchService);
            } else if (isEditAction) {
                retriveCategory();
            } else {
                onNoMatchingItem();
            }
        }
    }

    /**
     * Fills the banner text each time the activity resumes, only when the seller has a remaining
     * amount limit. The amount is formatted in the seller's currency, and the item count uses a
     * plural string keyed on the remaining quantity. An IllegalArgumentException while formatting
     * is printed and leaves the text as it was.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getEbaySeller().getAmountLimitRemaining() != null) {
            try {
                DecimalFormat currencyFormatter = CurrencyUtil.getCurrencyFormatter(LocaleUtil
                        .getDefaultLocale(this), getEbaySeller().getCurrencyCode());
                monthlySellingLimitValue.setText(currencyFormatter.format(getEbaySeller().getAmountLimitRemaining()));
                monthlySellingLimitItems.setText(String.format(getResources().getQuantityString(R.plurals
                        .item_count_title, getEbaySeller().getQuantityLimitRemaining().intValue()), getEbaySeller()
                        .getQuantityLimitRemaining()));

                // Tapping the banner opens the seller-limit page for the seller's country inside
                // the app's web screen.
                monthlySellingLimitContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = EbayLinkUtil.getEbayLink(EbayLinkUtil.EbayLinkType.SELLER_LIMIT,
                                getEbaySeller().getCountryCode());
                        ActivityLauncher.launchWebUrl(EbayListingActivity.this,
                                getString(R.string.listing_ebay_title), url);
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The flag is cleared before loading, so the review step is loaded once per confirmed message
     * and not again on later resumes.
     */
    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        if (landFromEbayMessage) {
            landFromEbayMessage = false;
            currentStep = EbayListingStep.REVIEW;
            loadListingStep(currentStep);
        }
    }

    /**
     * Unregisters and unbinds before super.onDestroy, in reverse order of onCreate.
     */
    @Override
    public void onDestroy() {
        Bus.unregister(this);
        unbinder.unbind();

        super.onDestroy();
    }

    /**
     * Minimal plan without SPECS or CONDITIONS. The details fragment may widen it through
     * onReadyForProceed. It appends without clearing, so it is meant to run once per activity.
     */
    private void onNoMatchingItem() {
        currentStep = EbayListingStep.DETAILS;

        ebayListingSteps.add(EbayListingStep.DETAILS);
        ebayListingSteps.add(EbayListingStep.PRICE);
        ebayListingSteps.add(EbayListingStep.SHIPPING);
        ebayListingSteps.add(EbayListingStep.REVIEW);

        loadListingStep(currentStep);
    }

    /**
     * Used for edits. The category's features are stored on the listing, so later steps and
     * onReadyForProceed can use them. If conditions are enabled and the listing already has a
     * condition id, the matching EBayCondition object is attached. Every outcome then continues to
     * details.
     */
    private void retriveCategory() {
        toggleProgressBar(true);
        EBayCategoryFeaturesService categoryFeatureService = new EBayCategoryFeaturesService(this,
                getListing().getCountryCode(), new EBayCategoryFeaturesService.EBayCategoryFeaturesCompleted() {
            @Override
            public void onCompletion(EBayCategoryFeatures result) {
                toggleProgressBar(false);
                getListing().setCategoryFeatures(result);

                if (result.getConditionEnabled() && StringUtil.isNotNullNotEmpty(getListing().getConditionId())) {
                    for (EBayCondition condition : result.getConditions()) {
                        if (condition.getConditionId().equals(getListing().getConditionId())) {
                            getListing().setCondition(condition);
                            onNoMatchingItem();
                            // Returning here keeps onNoMatchingItem from running a second time and
                            // appending the four steps twice.
                            return;
                        }
                    }
                }

                onNoMatchingItem();
            }
        });

        categoryFeatureService.setCategoryId(getListing().getCategoryId());
        ModelObject.restApiManager.launchAPIService(categoryFeatureService);
    }

    /**
     * Remembers the PayPal email and postal code in ShopPersistence, then sends the listing in
     * verify-only mode. A 200 with a message opens the message screen, and its OK result loads
     * review through landFromEbayMessage. A 200 without a message loads review directly. A 400
     * with errors shows the first error only. Any other response shows a generic toast.
     */
    private void onVerifyListing() {
        ShopPersistence persistence = ShopPersistence.getInstance(this);
        persistence.setEBayPayPalEmail(getListing().getPaypalEmailAddress());
        persistence.setEBayLocation(getListing().getLocationPostalCode());

        toggleProgressBar(true);
        EBayListingService submitService = new EBayListingService(this, getListing(), getListing()
                .getCountryCode(), new ListingCompleted() {
            @Override
            public void onCompletion(RestResponse response, BaseListing baseListing) {
                EBayListing listing = (EBayListing) baseListing;

                toggleProgressBar(false);

                if (response.getStatusCode() == 200) {
                    if (StringUtil.isNotNullNotEmpty(listing.getMessage())) {
                        ActivityLauncher.launchEbayMessage(EbayListingActivity.this, null, listing.getMessage());
                    } else {
                        currentStep = EbayListingStep.REVIEW;
                        loadListingStep(currentStep);
                    }
                } else if (response.getStatusCode() == 400 && listing.getErrors().size() > 0) {
                    final EBayListing.Error error = listing.getErrors().get(0);
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(EbayListingActivity.this);
                    // The dialog cannot be dismissed by tapping outside, so the user must press a
                    // button.
                    builder.content(error.getMessage()).title(R.string.error_default_alert_title).cancelable(false)
                            .positiveText(getString(R.string.action_ok))
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();

                                    // onAny fires for every button; only the positive button opens
                                    // the error's link, and only when it has one.
                                    switch (which) {
                                        case POSITIVE:
                                            if (StringUtil.isNotNullNotEmpty(error.getUrl())) {
                                                ActivityLauncher.launchWebUrl(EbayListingActivity.this,
                                                        getString(R.string.listing_ebay_title), error.getUrl());
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });

                    // A cancel button is added only when the error carries a URL, so the user can
                    // decline opening it; otherwise OK is the only choice.
                    if (StringUtil.isNotNullNotEmpty(error.getUrl())) {
                        builder.negativeText(getString(R.string.action_cancel));
                    }

                    builder.show();
                } else {
                    showErrorToast(R.string.error_default_message);
                }
            }
        });

        // Must be set before the launch so the server only checks the listing; the review step is
        // loaded from the callback, not by loadNextStep.
        submitService.setVerifyOnly(true);
        ModelObject.restApiManager.launchAPIService(submitService);
    }

    /**
     * Completes the wizard. It records the listing type event, copies the final title and
     * description into the local item and the cached Item, and replaces the Item's views with the
     * local item's views when both exist. It then saves the category as recent, ends the session
     * successfully, optionally opens the submitted screen, and returns RESULT_OK to the caller.
     */
    private void onSubmitListing() {
        EBayListing listing = getListing();
        LocalItem valdato = ItemEditorManager.getInstance(this).getLocalItemFromItemId(listing.getValdatoItemId());
        Item item = Item.get(listing.getValdatoUserId(), listing.getValdatoItemId());

        // Track the listing type
        if (listing.getListingTypeEnum() == ShopListingType.FIXED_PRICE_ITEM) {
            EventUtil.trackEvent(this, "Listed Fixed Price");
        } else {
            EventUtil.trackEvent(this, "Listed Auction");
        }

        if (valdato != null) {
            valdato.setTitle(listing.getTitle());
            valdato.getAttributes().put(ItemAttribute.DESCRIPTION.getName(), listing.getDescription());
        }

        if (item != null) {
            item.setTitle(listing.getTitle());
            item.getAttributes().put(ItemAttribute.DESCRIPTION.getName(), listing.getDescription());

            if (valdato != null) {
                item.getViews().clear();
                item.getViews().addAll(valdato.getViews());
            }
        }

        ShopPersistence.getInstance(this).addRecentEBayCategory(getListing().getCategory());

        // Finish the listing session
        ShopPersistence.getInstance(this).geteBayListingSession(this).finish(this, true);

        if (submitNow) {
            ActivityLauncher.launchEbayListingSubmitted(this);
        }

        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Derives the header from the position of currentStep. Example: index 2 of 4 gives "3/4" and
     * (float)3/4*100 = 75, so next reads "next" and the action button is disabled. On the last
     * step, 4/4 gives 100, so next shows the submit label. The float cast keeps 3/4 from becoming
     * 0. If the step is not in the list or the list is empty, the header is left unchanged.
     */
    private void updateListingProgress() {
        int currentIndex = ebayListingSteps.indexOf(currentStep);
        int totalSteps = ebayListingSteps.size();

        if (currentIndex == -1 || totalSteps == 0) {
            return;
        }

        currentIndex++;
        actionButton.setText(currentIndex + "/" + totalSteps);

        int currentProgress = (int) ((float) currentIndex / totalSteps * 100);
        progressBar.setProgress(currentProgress);

        if (currentProgress >= 100) {
            nextButton.setText(R.string.listing_submit_action);
            actionButton.setEnabled(true);
        } else {
            nextButton.setText(R.string.action_next);
            actionButton.setEnabled(false);
        }

        if (currentIndex == 1) {
            // Hide previous button on first step
            prevButton.setVisibility(View.GONE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown only when the caller asks for it and the seller has a remaining amount limit.
     */
    private void setShowMonthlyLimit(boolean show) {
        monthlySellingLimitContainer.setVisibility(show && getEbaySeller().getAmountLimitRemaining() != null ?
                View.VISIBLE : View.GONE);
    }

    /**
     * From the second-to-last step, next runs verification instead of loading REVIEW; the
     * verification callback loads the review step. From the last step, next completes the listing.
     * Example with 4 steps: index 1 loads SHIPPING, index 2 verifies, index 3 submits. A step
     * missing from the list does nothing.
     */
    private void loadNextStep() {
        int nextIndex = ebayListingSteps.indexOf(currentStep);

        if (nextIndex < 0) {
            return;
        }

        if (nextIndex < ebayListingSteps.size() - 1) {
            if (nextIndex == ebayListingSteps.size() - 2) {
                onVerifyListing();
            } else {
                loadListingStep(ebayListingSteps.get(nextIndex + 1));
            }
        }

        if (nextIndex == ebayListingSteps.size() - 1) {
            onSubmitListing();
        }
    }

    /**
     * onBackPressed moves currentStep back and updates the header before popping the fragment. On
     * the first step the index stays 0, and onBackPressed then offers to discard.
     */
    private void loadPreviousStep() {
        int prevIndex = ebayListingSteps.indexOf(currentStep);

        if (prevIndex < 0) {
            return;
        }

        onBackPressed();
    }

    /**
     * MATCH_ITEM leaves the resource id at 0; every other step maps to its own header string.
     */
    private void updateTitle(EbayListingStep step) {
        int titleResource = 0;

        switch (step) {
            case SPECS:
                titleResource = R.string.listing_ebay_item_specifics_title;
                break;
            case CONDITIONS:
                titleResource = R.string.listing_condition_title;
                break;
            case DETAILS:
                titleResource = R.string.listing_ebay_list_on_title;
                break;
            case PRICE:
                titleResource = R.string.listing_price_location_title;
                break;
            case SHIPPING:
                titleResource = R.string.listing_shipping_title;
                break;
            case REVIEW:
                titleResource = R.string.listing_ebay_confirm_action;
                break;
            case MATCH_ITEM:
                break;
        }

        title.setText(titleResource);
    }

    /**
     * Builds the fragment for a step and only then changes state. MATCH_ITEM yields no fragment
     * and returns before currentStep or the header are touched. Unlike the matching-item path in
     * onActivityResult, the details bundle carries no search query.
     */
    private void loadListingStep(EbayListingStep step) {
        BaseFragment fragment = null;
        String tag = "";

        switch (step) {
            case DETAILS:
                tag = "EbayListingItemDetail";
                Bundle bundle = new Bundle();
                bundle.putInt("PARAM_LOCAL_ITEM_ID", localItemId);
                fragment = EbayListingItemDetailsFragment.newInstance(bundle);
                break;
            case SPECS:
                tag = "EbayListingItemSpecs";
                fragment = EbayListingItemSpecsFragment.newInstance();
                break;
            case CONDITIONS:
                tag = "EbayListingItemCondition";
                fragment = EbayListingItemConditionFragment.newInstance();
                break;
            case PRICE:
                tag = "EbayListingItemPrice";
                fragment = EbayListingItemPriceFragment.newInstance();
                break;
            case SHIPPING:
                tag = "EbayListingItemShipping";
                fragment = EbayListingItemShippingFragment.newInstance();
                break;
            case REVIEW:
                tag = "EbayListingItemReview";
                fragment = EbayListingItemReviewFragment.newInstance();
                break;
            case MATCH_ITEM:
                break;
        }

        if (fragment == null) {
            return;
        }

        // The header is updated before the fragment opens, so the title, counter and banner
        // already match the new step when it appears.
        setShowMonthlyLimit(step == EbayListingStep.DETAILS || step == EbayListingStep.PRICE);
        currentStep = step;
        updateTitle(step);
        updateListingProgress();
        openFragment(fragment, R.id.container, tag, true, true);
    }

    /**
     * Stores nothing when no local item exists for the id, which leaves oldLocalItemViews null and
     * turns the restore in abort into a no-op.
     */
    private void saveLocalItemInfo(int localItemId) {
        Item valdato = ItemEditorManager.getInstance(this).getLocalItemFromId(localItemId);
        if (valdato != null) {
            this.oldLocalItemTitle = valdato.getTitle();
            this.oldLocalItemDescription = valdato.getAttributes().get(ItemAttribute.DESCRIPTION.getName());
            this.oldLocalItemViews = valdato.getViewsCopy();
        }
    }

    private void askToAbort() {
        // abort is handed to the discard action sheet as its action.
        ActionSheetBuilder.Defaults.discardActionSheet(this, this::abort).show();
    }

    /**
     * The item fields are restored only when saveLocalItemInfo captured them. The session is
     * always ended as unsuccessful, and the activity is always closed.
     */
    private void abort() {
        Item valdato = ItemEditorManager.getInstance(this).getLocalItemFromId(getLocalItemId());
        if (valdato != null && oldLocalItemViews != null) {
            valdato.setTitle(oldLocalItemTitle);
            valdato.getAttributes().put(ItemAttribute.DESCRIPTION.getName(), oldLocalItemDescription);
            valdato.getViews().clear();
            valdato.getViews().addAll(oldLocalItemViews);
        }
        boolean finishSuccessfully = false;
        ShopPersistence.getInstance(this).geteBayListingSession(this).finish(this, finishSuccessfully);
        finish();
    }
}
