/*
 * Runs the condition step of an eBay listing. It shows the listing's condition on a button, lets
 * the user pick a condition from a bottom sheet, and shows a description field only when the
 * chosen condition requires one. Every read and write goes to the current listing in the
 * ShopPersistence listing session, so values set here outlive this view. onResume fills the view
 * and picks a default condition when none is set, then checkDescriptionRequired sets the field's
 * visibility, which canProceed reads as the "description needed" flag. Each change ends in
 * checkCompleteness, which reports readiness to the host's delegate.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.EbayListingActivity;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.shop.EBayCondition;
import com.valdato.snuppsdroid.data.shop.EBayListing;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.listener.EbayListingDelegate;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.EbayListingConditionView;
import com.valdato.snuppsdroid.widget.TitleButton;

public class EbayListingItemConditionFragment extends BaseFragment {

    public static EbayListingItemConditionFragment newInstance() {
        return new EbayListingItemConditionFragment();
    }

    /**
     * Stops a second condition sheet from opening: it becomes true once the dialog is showing and
     * false again when the dialog is dismissed.
     */
    private boolean hasShownConditionBottomSheet = false;

    @BindView(R.id.condition_button)
    TitleButton conditionButton;

    @BindView(R.id.condition_description)
    EditText conditionDescription;

    @BindView(R.id.condition_description_layout)
    LinearLayout conditionDescriptionLayout;

    /**
     * Stays null unless the host is an EbayListingActivity; while it is null, checkCompleteness
     * reports nothing.
     */
    private EbayListingDelegate ebayListingDelegate;

    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ebay_listing_form_condition,
                container,
                false);
        // Binding happens here because onViewCreated uses conditionDescription right after. The
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this,
                view);
        return view;
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,
                savedInstanceState);
        conditionDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while the fragment is not resumed are not copied into the listing.
                // Otherwise each edit replaces the listing's condition description and rechecks
                // readiness.
                if (isResumed()) {
                    String description = conditionDescription.getText()
                            .toString();
                    getListing().setConditionDescription(description);
                    checkCompleteness();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delegate is read again on every resume, so readiness updates reach the current host.
        if (getActivity() instanceof EbayListingActivity) {
            setEbayListingDelegate((EbayListingActivity) getActivity());
        }
        EBayListing listing = getListing();
        // With no current listing, the view keeps its inflated state and no readiness is reported.
        if (listing == null) {
            return;
        }
        if (listing.getCondition() == null) {
            conditionButton.setTitle(getResources().getString(R.string.action_select));
            conditionDescriptionLayout.setVisibility(View.GONE);
            // With no condition yet, the button shows the generic "select" label. The category
            // features are then asked for a default based on the listing's condition id. If one
            // comes back, it is stored on the listing and its name replaces the label.
            EBayCondition condition = listing.getCategoryFeatures()
                    .pickDefault(listing.getConditionId());
            if (condition != null) {
                listing.setCondition(condition);
                conditionButton.setTitle(listing.getCondition() == null ? "" : listing.getCondition()
                        .getName());
            }
        } else {
            conditionButton.setTitle(listing.getCondition()
                    .getName());
            //if condition is not nil
            // and requires a description
            // set value
            if (conditionDescriptionLayout.getVisibility() == View.VISIBLE
                    && listing.getConditionDescription() != null) {
                // This fills the field only when it is already visible from an earlier pass.
                // Visibility for this pass is decided afterwards by checkDescriptionRequired.
                conditionDescription.setText(listing.getConditionDescription());
            }
        }
        EventUtil.trackScreen(getContext(),
                "Ebay Conditions");
        // This must run before checkCompleteness, because canProceed uses the layout's visibility
        // to decide whether a description is needed.
        checkDescriptionRequired();
        checkCompleteness();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and detaches the button's click listener.
        unbinder.unbind();
    }

    @OnClick(R.id.condition_button)
    public void onConditionClick(View view) {
        showBottomSheet();
    }

    public void setEbayListingDelegate(EbayListingDelegate ebayListingDelegate) {
        this.ebayListingDelegate = ebayListingDelegate;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.listing_condition_title);
    }

    /**
     * The listing is looked up on every call rather than cached, so the latest session listing is
     * always used. The result may be null.
     */
    private EBayListing getListing() {
        return ShopPersistence.getInstance(getContext())
                .geteBayListingSession(getContext())
                .getCurrentEbayListing();
    }

    private void checkCompleteness() {
        if (ebayListingDelegate != null) {
            ebayListingDelegate.onReadyForProceed(canProceed());
        }
    }

    /**
     * The step is ready when a condition is set and either no description is needed (the layout is
     * GONE) or the listing holds a non-empty description. For example, a condition that needs a
     * description gives false with text "" and true once "Minor scratches" is typed.
     */
    private boolean canProceed() {
        EBayListing listing = getListing();
        if (listing == null) {
            return false;
        }
        return listing.getCondition() != null && (conditionDescriptionLayout.getVisibility() == View.GONE || StringUtil.isNotNullNotEmpty(listing.getConditionDescription()));
    }

    private void checkDescriptionRequired() {
        // The field shows only when a condition is set and its getDescriptionRequired is true;
        // with no condition it is hidden.
        boolean required = getListing().getCondition() != null && getListing().getCondition()
                .getDescriptionRequired();
        conditionDescriptionLayout.setVisibility(required ? View.VISIBLE : View.GONE);
    }

    private void showBottomSheet() {
        // A sheet is already open, so a repeated click does nothing.
        if (hasShownConditionBottomSheet) {
            return;
        }
        EbayListingConditionView view = new EbayListingConditionView(getContext());
        BottomSheetDialog dialog = BottomSheetDialogFactory.getBottomSheetDialog(getContext(),
                view);
        view.setDelegate(new EbayListingConditionView.EbayConditionViewDelegate() {
            @Override
            public void onConditionSelected(EBayCondition condition) {
                if (getListing() == null) {
                    return;
                }
                // The description visibility is updated for the new condition before readiness is
                // checked, because canProceed reads that visibility.
                getListing().setCondition(condition);
                conditionButton.setTitle(condition.getName());
                checkDescriptionRequired();
                dialog.dismiss();
                checkCompleteness();
            }

            @Override
            public EBayListing getListing() {
                return EbayListingItemConditionFragment.this.getListing();
            }
        });
        view.reloadData();
        // The flag is raised only once the dialog is actually showing. It is cleared on any
        // dismiss, whether by selection or by the user.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                hasShownConditionBottomSheet = true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hasShownConditionBottomSheet = false;
            }
        });
        dialog.show();
    }
}
