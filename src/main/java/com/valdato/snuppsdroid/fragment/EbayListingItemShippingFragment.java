/*
 * Runs the shipping step of an eBay listing form: the seller picks a package size on a
 * five-position slider, and the fragment fetches and lists matching shipping services. Positions 0
 * to 3 are fixed sizes with preset texts; position 4 ("Other") shows dimension and weight pickers
 * whose values are normalized into the listing. Every slider change or picker result goes through
 * checkShipping, which stores the size on the listing and, when the input is complete, calls
 * changeShippingOptions to send an EBayShippingService request. The reply is cached per size in
 * the shippings array, and populateShippingOptions binds it to an adapter whose checked IDs flow
 * back through onCheckedShippings. onPause hands the picker values to the delegate as a Bundle,
 * and onResume restores them in fillView.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.EbayListingActivity;
import com.valdato.snuppsdroid.adapter.EbayListingItemShippingOptionsAdapter;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.shop.EBayListing;
import com.valdato.snuppsdroid.data.shop.EBayShipping;
import com.valdato.snuppsdroid.data.shop.EBayShippingOptions;
import com.valdato.snuppsdroid.data.shop.EBayShippingService;
import com.valdato.snuppsdroid.data.shop.EBayShippingSize;
import com.valdato.snuppsdroid.data.shop.ShopAuthorities;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.listener.EbayListingDelegate;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.UnitLocale;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.EbayListingDimensionPickerView;
import com.valdato.snuppsdroid.widget.EbayListingWeightPickerView;
import com.valdato.snuppsdroid.widget.SellShippingSlider;
import com.valdato.snuppsdroid.widget.TitleButton;

import java.util.HashSet;
import java.util.Set;

/**
 * Receives checked-shipping callbacks from the adapter it creates in populateShippingOptions, so
 * checkbox changes land in the slot for the current slider size.
 */
public class EbayListingItemShippingFragment extends BaseFragment implements EbayListingItemShippingOptionsAdapter.OnShippingIdCheckedListener {

    /**
     * Bundle keys shared by onPause, which writes the picker state, and fillView, which reads the
     * same keys back from the delegate.
     */
    private final String KEY_DIMENSION_STATE = "KEY_DIMENSION_STATE";
    private final String KEY_WEIGHT_STATE = "KEY_WEIGHT_STATE";

    @BindView(R.id.sell_shipping_slider)
    SellShippingSlider sellShippingSlider;
    @BindView(R.id.shipping_layout)
    LinearLayout shippingLayout;
    @BindView(R.id.package_size)
    LinearLayout packageSize;
    @BindView(R.id.package_size2)
    LinearLayout packageSize2;
    @BindView(R.id.recycler_view)
    BaseRecyclerView recyclerView;
    @BindView(R.id.package_examples)
    TextView packageExamples;
    @BindView(R.id.package_dimensions)
    TextView packageDimensions;
    @BindView(R.id.package_dimensions_layout)
    LinearLayout packageDimensionsLayout;
    @BindView(R.id.package_dimensions_other_layout)
    LinearLayout packageDimensionsOtherLayout;
    @BindView(R.id.package_dimension_other_size_button)
    TitleButton packageDimensionsOtherSize;
    @BindView(R.id.package_dimension_other_weight_button)
    TitleButton packageWeightOther;

    private Unbinder unbinder;
    private EbayListingDelegate ebayListingDelegate;
    private EbayListingItemShippingOptionsAdapter shippingOptionsAdapter;
    private UnitLocale unitLocale;

    /**
     * -1 marks a picker value the user has not set yet; the "> -1" and ">= 0" checks in
     * checkDisplayShippingAndPackaging and changeShippingOptions treat those values as missing,
     * and fillView replaces them with defaults once a delegate is present.
     */
    private double packageWeightOtherSelected = -1;
    private int packageSizeOtherLengthSelected = -1;
    private int packageSizeOtherWidthSelected = -1;
    private int packageSizeOtherHeightSelected = -1;

    /**
     * Indexed by slider ordinal 0 to 3; ordinal 4 has no entry, so changeSliderSelection reads
     * these arrays only when the ordinal is below 4.
     */
    private static String[] packageDimensionsTextsImperial = {
            "8.6\" x 5.4\" x 1.6\" (~0.2 lbs)",
            "13.6\" x 11.9\" x 3.4\" (~0.8 lbs)",
            "12\" x 12\" x 5.5\" (~1.5 lbs)",
            "Longer than 1ft (~5 lbs)"
    };

    private static String[] packageDimensionsTextsMetric = {
            "21.8cm x 13.7cm x 4.0cm (~90.7 g)",
            "34.5cm x 30.2cm x 8.6cm (~0.36 kg)",
            "30.5cm x 30.5cm x 14.0cm (~0.68 kg)",
            "Longer than 0.3m (~2.3 kg)"
    };

    /**
     * Per-size cache: the last options reply, the request body that produced it and the IDs the
     * user checked for that size.
     */
    static class Shipping {
        private EBayShippingOptions shippingOptions;
        private String shippingOptionsServiceBody;
        /**
         * This set object is never replaced, so references handed out by getShippingIdsChecked,
         * such as the adapter's, keep seeing later changes.
         */
        private Set<String> shippingIdsChecked = new HashSet<>();

        private Shipping() {}

        public EBayShippingOptions getShippingOptions() {
            return shippingOptions;
        }

        public void setShippingOptions(EBayShippingOptions shippingOptions) {
            this.shippingOptions = shippingOptions;
        }

        public String getShippingOptionsServiceBody() {
            return shippingOptionsServiceBody;
        }

        public void setShippingOptionsServiceBody(String shippingOptionsServiceBody) {
            this.shippingOptionsServiceBody = shippingOptionsServiceBody;
        }

        public Set<String> getShippingIdsChecked() {
            return shippingIdsChecked;
        }

        /**
         * Copies the contents into the existing set instead of swapping the reference, which keeps
         * the set shared with the adapter valid.
         */
        public void setShippingIdsChecked(Set<String> shippingIdsChecked) {
            this.shippingIdsChecked.clear();
            this.shippingIdsChecked.addAll(shippingIdsChecked);
        }
    }

    /**
     * One slot per slider position 0 to 4, so slider ordinals index this array directly and
     * switching sizes keeps each size's options and checks.
     */
    private Shipping[] shippings = {
            new Shipping(),
            new Shipping(),
            new Shipping(),
            new Shipping(),
            new Shipping(),
    };

    /**
     * Size last applied by fillView; checkShipping fetches options only after this is non-null.
     */
    private EBayShippingSize shippingSizeSet = null;

    public static EbayListingItemShippingFragment newInstance() {
        return new EbayListingItemShippingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ebay_listing_form_shipping, container, false);
        unbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is embedded with nested scrolling off, so it scrolls with the surrounding form
        // instead of on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new TableViewDecorator(getContext()));
        recyclerView.setNestedScrollingEnabled(false);

        // The listener fires only when the value really changes, so fillView also calls
        // changeSliderSelection directly.
        sellShippingSlider.setOnSelectionChangeListener(new SellShippingSlider.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(int selection) {
                changeSliderSelection();
            }
        });
        sellShippingSlider.setSelectionValue(2); // select default L size

        // Both picker buttons hide the keyboard first so the bottom sheet is not covered by an
        // open input method.
        packageDimensionsOtherSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(getActivity());

                showDimensionPickerBottomSheet();
            }
        });
        packageWeightOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(getActivity());

                showWeightPickerBottomSheet();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The delegate is re-attached on every resume; without it fillView() stops before the
        // saved picker state is restored.
        if (getActivity() instanceof EbayListingActivity) {
            setEbayListingDelegate((EbayListingActivity) getActivity());
        }

        fillView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without a delegate the picker state is not saved, so a later fillView falls back to its
        // defaults.
        if (ebayListingDelegate != null) {
            Bundle payload = new Bundle();
            // Saved in length, width, height order; fillView reads indexes 0, 1 and 2 in that same
            // order.
            payload.putIntArray(KEY_DIMENSION_STATE, new int[] {
                    packageSizeOtherLengthSelected,
                    packageSizeOtherWidthSelected,
                    packageSizeOtherHeightSelected
            });
            payload.putDouble(KEY_WEIGHT_STATE, packageWeightOtherSelected);

            ebayListingDelegate.onSaveShippingInfo(payload);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // ButterKnife's unbind clears the bound views, which is why displayShipping checks
        // shippingLayout for null before touching views.
        unbinder.unbind();
    }

    @Override
    public void onCheckedShippings(Set<String> shippingIds) {
        // The adapter reports IDs for whatever size is showing, so the current slider value picks
        // the slot that stores them.
        int shippingSizeOrdinal = sellShippingSlider.getSelectionValue();

        shippings[shippingSizeOrdinal].setShippingIdsChecked(shippingIds);
        setListingShippingOptions(shippingSizeOrdinal);
    }

    public void setEbayListingDelegate(EbayListingDelegate ebayListingDelegate) {
        this.ebayListingDelegate = ebayListingDelegate;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.listing_shipping_title);
    }

    private void fillView() {
        // get default package size
        shippingSizeSet = getListing().getShippingSize() == null ? EBayShippingSize.SMALL : getListing().getShippingSize();

        // The unit system comes from the listing's country and decides imperial or metric texts,
        // titles and picker defaults below.
        unitLocale = UnitLocale.getFrom(getListing().getCountryCode());

        sellShippingSlider.setSelectionValue(shippingSizeSet.ordinal());
        changeSliderSelection(); // change slider selection manual because only if the value really change the listener work as expected

        // Without a delegate, restoring saved pickers, applying defaults and reloading the
        // listing's stored options are all skipped.
        if (ebayListingDelegate == null) {
            return;
        }

        Bundle shippingInfo = ebayListingDelegate.getSavedShippingInfo();
        // A value is restored only when its key is present, so a fresh form keeps the -1 markers
        // and reaches the default branches below.
        if (shippingInfo != null && shippingInfo.containsKey(KEY_WEIGHT_STATE)) {
            packageWeightOtherSelected = shippingInfo.getDouble(KEY_WEIGHT_STATE, unitLocale == UnitLocale.Imperial ? 0.5 : 0.1);
        }
        if (shippingInfo != null && shippingInfo.containsKey(KEY_DIMENSION_STATE)) {
            int lengthWidthHeight[] = shippingInfo.getIntArray(KEY_DIMENSION_STATE);

            packageSizeOtherLengthSelected = lengthWidthHeight[0];
            packageSizeOtherWidthSelected = lengthWidthHeight[1];
            packageSizeOtherHeightSelected = lengthWidthHeight[2];
        }

        // A dimension of zero or less counts as unset, and all three become 1 together; for
        // example a saved [20, 0, 5] is replaced by [1, 1, 1] and the button shows the default
        // title instead of the numbers.
        if (packageSizeOtherLengthSelected <= 0 || packageSizeOtherWidthSelected <= 0 || packageSizeOtherHeightSelected <= 0) {
            packageSizeOtherLengthSelected = 1;
            packageSizeOtherWidthSelected = 1;
            packageSizeOtherHeightSelected = 1;

            packageDimensionsOtherSize.setTitle(getResources().getString(unitLocale == UnitLocale.Imperial ? R.string.listing_ebay_imperial_size_default_title : R.string.listing_ebay_metric_size_default_title));
        } else {
            setDimensionsText(new String[] {
                    String.valueOf(packageSizeOtherLengthSelected),
                    String.valueOf(packageSizeOtherWidthSelected),
                    String.valueOf(packageSizeOtherHeightSelected)
            });
        }

        // An unset weight becomes 0.5 for imperial or 0.1 for metric, while the button keeps its
        // default title rather than showing that number.
        if (packageWeightOtherSelected <= 0.0) {
            packageWeightOtherSelected = unitLocale == UnitLocale.Imperial ? 0.5 : 0.1;

            packageWeightOther.setTitle(getString(unitLocale == UnitLocale.Imperial ? R.string.listing_ebay_imperial_weight_default_title : R.string.listing_ebay_metric_weight_default_title));
        } else {
            setWeightText(String.valueOf(packageWeightOtherSelected));
        }

        // Restores the choice already on the listing: its checked IDs are copied into that size's
        // slot only when non-empty, so an empty list never wipes existing checks.
        if (getListing() != null && getListing().getShippingSize() != null) {
            int shippingSizeOrdinal = getListing().getShippingSize().ordinal();

            if (getListing().getShippingIdsChecked().size() > 0) {
                shippings[shippingSizeOrdinal].setShippingIdsChecked(getListing().getShippingIdsChecked());
            }
            populateShippingOptions(shippingSizeOrdinal);
            sellShippingSlider.setSelectionValue(shippingSizeOrdinal);
        }
    }

    private void showWeightPickerBottomSheet() {
        // The picker shows units matching the listing's country; its onDone result is parsed,
        // shown on the button and then run through checkShipping.
        final EbayListingWeightPickerView weightPickerView = new EbayListingWeightPickerView(getContext(), unitLocale);

        final BottomSheetDialog bottomSheetDialog = BottomSheetDialogFactory.getBottomSheetDialogWrapHeight(getContext(), weightPickerView);
        weightPickerView.setDelegate(new EbayListingWeightPickerView.WeightPickerDelegate() {
            @Override
            public void onCancel() {
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onDone(String weight) {
                bottomSheetDialog.dismiss();

                // update value and check for shipping options
                packageWeightOtherSelected = Double.valueOf(weight);
                // Parsing happens before the title is set, so the stored weight and the shown text
                // always come from the same string.
                setWeightText(weight);
                checkShipping();
            }
        });
        bottomSheetDialog.show();

    }

    private void showDimensionPickerBottomSheet() {
        final EbayListingDimensionPickerView dimensionPickerView = new EbayListingDimensionPickerView(getContext(), unitLocale);

        final BottomSheetDialog bottomSheetDialog = BottomSheetDialogFactory.getBottomSheetDialogWrapHeight(getContext(), dimensionPickerView);
        dimensionPickerView.setDelegate(new EbayListingDimensionPickerView.DimensionPickerDelegate() {
            @Override
            public void onCancel() {
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onDone(String[] lengthWidthHeight) {
                bottomSheetDialog.dismiss();

                // update text, set new values and check for new shipping options
                setDimensionsText(lengthWidthHeight);

                // Stored as whole numbers; checkShipping afterwards writes them to the listing in
                // millimeters and may request new options.
                packageSizeOtherLengthSelected = Integer.valueOf(lengthWidthHeight[0]);
                packageSizeOtherWidthSelected = Integer.valueOf(lengthWidthHeight[1]);
                packageSizeOtherHeightSelected = Integer.valueOf(lengthWidthHeight[2]);

                checkShipping();
            }
        });
        bottomSheetDialog.show();
    }

    private void setWeightText(String weight) {
        packageWeightOther.setTitle(getString(unitLocale == UnitLocale.Imperial ? R.string.listing_ebay_imperial_weight_title : R.string.listing_ebay_metric_weight_title, weight));
    }

    private void setDimensionsText(String[] lengthWidthHeight) {
        packageDimensionsOtherSize.setTitle(getString(unitLocale == UnitLocale.Imperial ? R.string.listing_ebay_imperial_size_title : R.string.listing_ebay_metric_size_title, lengthWidthHeight[0], lengthWidthHeight[1], lengthWidthHeight[2]));
    }

    private void checkShipping(){
        // Does nothing except the completeness check until fillView has set shippingSizeSet, and
        // fetches options only when the input for the selected size is complete.
        if (shippingSizeSet != null) {
            if (checkDisplayShippingAndPackaging()) {
                changeShippingOptions();
            }
        }

        checkCompleteness();
    }

    private void checkCompleteness() {
        // Tells the delegate whether the form can move on; with no delegate attached the result is
        // dropped.
        if(ebayListingDelegate != null){
            ebayListingDelegate.onReadyForProceed(canProceed());
        }
    }

    private boolean canProceed(){
        // True only when the slot for the current size has at least one checked ID; for example a
        // slot holding {"A"} lets the form proceed and an empty slot does not.
        int shippingSizeOrdinal = sellShippingSlider.getSelectionValue();

        return  shippings[shippingSizeOrdinal].getShippingIdsChecked().size() > 0;
    }

    private boolean checkDisplayShippingAndPackaging(){
        boolean isValid = false;

        int shippingSizeOrdinal = sellShippingSlider.getSelectionValue();

        // Writes the size to the listing before validation, so the listing follows the slider even
        // when the "Other" input is still incomplete.
        getListing().setShippingSize(EBayShippingSize.values()[shippingSizeOrdinal]);

        // Only the "Other" size carries custom measurements; unset values are written as null
        // rather than converted.
        if (shippingSizeOrdinal == 4) {
            UnitLocale unitLocale = UnitLocale.getFrom(getListing().getCountryCode());

            // save value normalized in the listing (in grams and millimeters)
            getListing().setShippingOtherWeight(packageWeightOtherSelected > -1 ? unitLocale.convertWeightToGrams(packageWeightOtherSelected) : null);
            getListing().setShippingOtherLength(packageSizeOtherLengthSelected >=0 ? unitLocale.convertSizeToMMs(packageSizeOtherLengthSelected) : null);
            getListing().setShippingOtherWidth(packageSizeOtherWidthSelected >= 0 ? unitLocale.convertSizeToMMs(packageSizeOtherWidthSelected) : null);
            getListing().setShippingOtherHeight(packageSizeOtherHeightSelected >= 0 ? unitLocale.convertSizeToMMs(packageSizeOtherHeightSelected) : null);
        }

        // Fixed sizes are always valid; "Other" needs a weight above -1 and all three dimensions
        // at 0 or more, so a weight left at -1 hides the shipping list.
        if (shippingSizeOrdinal < 4) {
            isValid = true;
        } else {
            if (packageWeightOtherSelected > -1 && packageSizeOtherLengthSelected >=0 && packageSizeOtherWidthSelected >= 0 && packageSizeOtherHeightSelected >= 0) {
                isValid = true;
            }
        }

        displayShipping(isValid);

        return isValid;
    }

    private void displayShipping(boolean display) {
        // Async service callbacks can arrive after onDestroyView has cleared the bound views, so a
        // null layout ends the method early.
        if (shippingLayout == null) {
            return;
        }
        shippingLayout.setVisibility(display ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    private void changeSliderSelection() {
        KeyboardUtil.hideKeyboard(getActivity());

        int shippingSizeOrdinal = sellShippingSlider.getSelectionValue();

        // Exactly one of the two dimension areas is visible: preset text for ordinals 0 to 3, the
        // picker buttons for 4.
        packageDimensionsLayout.setVisibility(shippingSizeOrdinal < 4 ? View.VISIBLE : View.GONE);
        packageDimensionsOtherLayout.setVisibility(shippingSizeOrdinal == 4 ? View.VISIBLE : View.GONE);

        if (shippingSizeOrdinal < 4) {
            packageDimensions.setText(unitLocale == UnitLocale.Imperial ? packageDimensionsTextsImperial[shippingSizeOrdinal] : packageDimensionsTextsMetric[shippingSizeOrdinal]);

            packageExamples.setText(getPackageExampleTexts(getContext(), shippingSizeOrdinal));
        }

        // Sends one analytics event per slider ordinal; values outside 0 to 4 send nothing.
        switch (shippingSizeOrdinal) {
            case 0:
                EventUtil.trackEvent(getContext(), "Selected Package Size S");
                break;
            case 1:
                EventUtil.trackEvent(getContext(), "Selected Package Size M");
                break;
            case 2:
                EventUtil.trackEvent(getContext(), "Selected Package Size L");
                break;
            case 3:
                EventUtil.trackEvent(getContext(), "Selected Package Size XL");
                break;
            case 4:
                EventUtil.trackEvent(getContext(), "Selected Package Size Other");
                break;
        }

        // Order matters: checkShipping may start a request and update visibility, then the current
        // slot's cached options and checks are copied into the listing by
        // setListingShippingOptions.
        checkShipping();
        checkCompleteness();
        setListingShippingOptions(shippingSizeOrdinal);
    }

    @Nullable
    private CharSequence getPackageExampleTexts(Context context, int ordinal) {
        // Returns null when the fragment has no context or for ordinal 4, which has no example
        // text.
        if (context == null) {
            return null;
        }
        switch(ordinal){
            case 0:
                return I18n.listingSizeSSubtitle(context);
            case 1:
                return I18n.listingSizeMSubtitle(context);
            case 2:
                return I18n.listingSizeLSubtitle(context);
            case 3:
                return I18n.listingSizeXLSubtitle(context);
        }

        return null;
    }

    private EBayListing getListing(){
        // Reads the current listing from the shop session on each call, so every getListing() call
        // sees whatever the session holds at that moment.
        return ShopPersistence.getInstance(getContext()).geteBayListingSession(getContext()).getCurrentEbayListing();
    }

    private void changeShippingOptions(){
        final int shippingSizeOrdinal = sellShippingSlider.getSelectionValue();
        // Repeats the completeness rule of checkDisplayShippingAndPackaging, so no request is
        // built for an "Other" size with unset values.
        if (shippingSizeOrdinal < 4 || (packageWeightOtherSelected > -1 && packageSizeOtherLengthSelected >= 0 && packageSizeOtherWidthSelected >= 0&& packageSizeOtherHeightSelected >= 0)) {

            // The country is sent only when it differs from the eBay authority's country; a
            // listing in the authority's own country sends null.
            String countryCode = getListing().getCountryCode().equals(ShopAuthorities.getInstance(getContext()).getEBayAuthority().getCountryCode()) ? null : getListing().getCountryCode();
            EBayShippingService eBayShippingService = new EBayShippingService(getContext(), countryCode, new EBayShippingService.EBayShippingCompletedListener() {
                @Override
                public void onCompletion(EBayShippingOptions shippingOptions) {
                    // The ordinal is captured when the request starts, so a late reply fills the
                    // slot it was requested for, even if the slider has moved since.
                    if (shippingOptions != null) {
                        // With options present the previous checks are filtered against the new
                        // IDs; for example checks {A, C} with reply [A, B] leave {A}, while checks
                        // {C} leave nothing and the first option A is checked instead.
                        if (shippingOptions.getShippingOptions().size() > 0) {

                            // try to keep already selected options
                            Set<String> selectedShippingIds = new HashSet<>();
                            // Filtering into a separate set and then clearing and refilling the
                            // slot's set keeps the same set instance the adapter may already hold.
                            for (EBayShipping shipping : shippingOptions.getShippingOptions()) {
                                if (shippings[shippingSizeOrdinal].getShippingIdsChecked().contains(shipping.getShippingId())) {
                                    selectedShippingIds.add(shipping.getShippingId());
                                }
                            }

                            shippings[shippingSizeOrdinal].getShippingIdsChecked().clear();
                            shippings[shippingSizeOrdinal].getShippingIdsChecked().addAll(selectedShippingIds);

                            // or set first one
                            if (shippings[shippingSizeOrdinal].getShippingIdsChecked().isEmpty()) {
                                shippings[shippingSizeOrdinal].getShippingIdsChecked().add(shippingOptions.getShippingOptions().get(0).getShippingId());
                            }

                            displayShipping(true);
                        } else {
                            displayShipping(false);
                        }
                        // An empty reply is still cached, so its slot has options again and a
                        // later identical request body reuses it.
                        shippings[shippingSizeOrdinal].setShippingOptions(shippingOptions);

                        // only update the list if the fragment is resumed and the size selection is unchanged
                        if (EbayListingItemShippingFragment.this.isResumed() && sellShippingSlider.getSelectionValue() == shippingSizeOrdinal) {
                            // Builds the list only for the visible size while resumed; other
                            // replies stay cached until that size is shown again.
                            populateShippingOptions(shippingSizeOrdinal);
                        }
                    } else {
                        // A null reply also clears the stored body, so the next checkShipping for
                        // this size sends the request again instead of matching the old body.
                        shippings[shippingSizeOrdinal].setShippingOptions(shippingOptions);
                        shippings[shippingSizeOrdinal].setShippingOptionsServiceBody(null);
                        displayShipping(false);
                    }

                }
            });
            // The slider ordinal maps straight onto EBayShippingSize.values(), so the enum's order
            // has to match the slider positions 0 to 4.
            eBayShippingService.setSize(EBayShippingSize.values()[shippingSizeOrdinal]);
            // Custom measurements come from the listing in grams and millimeters as written by
            // checkDisplayShippingAndPackaging, not from the raw picker fields.
            if (shippingSizeOrdinal == 4) {
                eBayShippingService.setLength(getListing().getShippingOtherLength());
                eBayShippingService.setWidth(getListing().getShippingOtherWidth());
                eBayShippingService.setHeight(getListing().getShippingOtherHeight());
                eBayShippingService.setWeight(getListing().getShippingOtherWeight());
            }
            eBayShippingService.setPostcode(getListing().getLocationPostalCode());
            eBayShippingService.setCurrencyCode(getListing().getCurrencyCode());

            // send start price
            eBayShippingService.setValue(getListing().getStartPrice().toString());

            // The request body acts as a cache key: a changed postcode, price or measurement sends
            // a new request, while an identical body redraws the cached options without a network
            // call.
            if (shippings[shippingSizeOrdinal].getShippingOptionsServiceBody() == null || !shippings[shippingSizeOrdinal].getShippingOptionsServiceBody().equals(eBayShippingService.getBody())) {
                shippings[shippingSizeOrdinal].setShippingOptionsServiceBody(eBayShippingService.getBody());

                // The body is stored before launching, so a repeat check while the request is
                // pending takes the cached branch.
                restApiManager.launchAPIService(eBayShippingService);
            } else {
                populateShippingOptions(shippingSizeOrdinal);
            }
        }
    }

    private void populateShippingOptions(int shippingSizeOrdinal){
        // With nothing cached for this size the list is hidden, but the listing is still updated
        // and the completeness check still runs below.
        EBayShippingOptions eBayShippingOptions = shippings[shippingSizeOrdinal].getShippingOptions();
        if (eBayShippingOptions != null) {
            // The adapter gets the slot's own set, and it reports changes through
            // onCheckedShippings.
            shippingOptionsAdapter = new EbayListingItemShippingOptionsAdapter(shippings[shippingSizeOrdinal].getShippingIdsChecked());
            shippingOptionsAdapter.setOnShippingIdCheckedListener(this);
            recyclerView.setAdapter(shippingOptionsAdapter);
            shippingOptionsAdapter.setDataSource(eBayShippingOptions.getShippingOptions());

            // Re-runs validation so the list's visibility matches the current size, and for
            // "Other" writes the current measurements to the listing.
            checkDisplayShippingAndPackaging();
        } else {
            displayShipping(false);
        }
        
        // Runs whether or not options exist, so the listing and the proceed state always follow
        // the displayed size.
        setListingShippingOptions(shippingSizeOrdinal);
    }

    private void setListingShippingOptions(int shippingSizeOrdinal){
        // The listing takes options and checks only from a slot that has options, so an empty slot
        // leaves its earlier values in place.
        EBayShippingOptions eBayShippingOptions = shippings[shippingSizeOrdinal].getShippingOptions();
        if (eBayShippingOptions != null) {
            getListing().setShippingOptions(eBayShippingOptions);
            getListing().setShippingIdsChecked(shippings[shippingSizeOrdinal].getShippingIdsChecked());
        }
        // Repeats the normalized "Other" write so measurements stay on the listing even on paths
        // that do not pass through checkDisplayShippingAndPackaging.
        if (shippingSizeOrdinal == 4) {
            UnitLocale unitLocale = UnitLocale.getFrom(getListing().getCountryCode());
            getListing().setShippingOtherWeight(packageWeightOtherSelected > -1 ? unitLocale.convertWeightToGrams(packageWeightOtherSelected) : null);
            getListing().setShippingOtherLength(packageSizeOtherLengthSelected >=0 ? unitLocale.convertSizeToMMs(packageSizeOtherLengthSelected) : null);
            getListing().setShippingOtherWidth(packageSizeOtherWidthSelected >= 0 ? unitLocale.convertSizeToMMs(packageSizeOtherWidthSelected) : null);
            getListing().setShippingOtherHeight(packageSizeOtherHeightSelected >= 0 ? unitLocale.convertSizeToMMs(packageSizeOtherHeightSelected) : null);
        }

        // Ends each update by reporting readiness, so the delegate learns right away when checks
        // appear or disappear.
        checkCompleteness();
    }
}
