/*
 * Runs the item details step of an eBay listing. The user picks a product title from a search
 * sheet and a category from a category sheet, while the inherited item editor supplies the
 * description. Title, description and category go straight into the current listing of the
 * ShopPersistence session. Picking a category or title may start an asynchronous fetch of that
 * category's features. The step is ready only when title, description, category and freshly loaded
 * features are all present, and each change reports this to the host's EbayListingDelegate. Both
 * sheets share a soft-input switch and flags that stop a sheet from opening twice.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.EbayListingActivity;
import com.valdato.snuppsdroid.activity.MainActivity;
import com.valdato.snuppsdroid.adapter.EditItemViewsAdapter;
import com.valdato.snuppsdroid.data.shop.EBayCategory;
import com.valdato.snuppsdroid.data.shop.EBayCategoryFeatures;
import com.valdato.snuppsdroid.data.shop.EBayCategoryFeaturesService;
import com.valdato.snuppsdroid.data.shop.EBayListing;
import com.valdato.snuppsdroid.data.shop.EbaySeller;
import com.valdato.snuppsdroid.data.shop.ShopListingBusinessLogic;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.listener.EbayListingDelegate;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemAttribute;
import com.valdato.snuppsdroid.model.ItemView;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.util.DialogUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.EbayListingCategorySearchView;
import com.valdato.snuppsdroid.widget.EbayListingProductSearchView;
import com.valdato.snuppsdroid.widget.TitleButton;

import java.util.List;

public class EbayListingItemDetailsFragment extends BaseItemEditorFragment {
    //copies of the item's title, description and views taken when the model is set
    private String oldLocalItemTitle;

    private String oldLocalItemDescription;

    private List<ItemView> oldLocalItemViews;

    private EbayListingDelegate ebayListingDelegate;

    public static EbayListingItemDetailsFragment newInstance(Bundle bundle) {
        EbayListingItemDetailsFragment fragment = new EbayListingItemDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.category_button)
    TitleButton categoryButton;

    @BindView(R.id.product_title)
    TextView productTitle;

    private Unbinder unbinder;

    /**
     * This flag is set while the category sheet is showing and cleared on dismiss, so repeated
     * clicks do not stack sheets. The next flag does the same for the product search sheet.
     */
    private boolean hasShownCategoryBottomSheet = false;

    private boolean hasShownProductSearchBottomSheet = false;

    // True while a features fetch is running, so features of an earlier category do not count.
    private boolean categoryFeaturesPending = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ebay_listing_form_item_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The category button is filled first because refreshCategoryFeatures compares the
        // listing's category name with the button title. A matching name plus already loaded
        // features skips the fetch.
        updateCategory();
        Bundle args = getArguments();
        if (args != null) {
            String query = args.getString("PARAM_SEARCH_QUERY");
            // A non-empty search query from the arguments seeds the title, but a product title
            // already stored on the listing takes precedence. titleChanged then copies the shown
            // text into the listing.
            if (StringUtil.isNotNullNotEmpty(query)) {
                if (getListing().getProductTitle() != null) {

                    productTitle.setText(getListing().getProductTitle());
                } else {

                    productTitle.setText(query);
                }
                titleChanged();
                refreshCategoryFeatures();

            }
        }
        // This dereferences model, so the base editor must have set it by now.
        shopListingBusinessLogic = new ShopListingBusinessLogic(model.getEbayShopListing());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delegate is read again on each resume; until it is set, checkCompleteness sends
        // nothing.
        if (getActivity() instanceof EbayListingActivity) {
            setEbayListingDelegate((EbayListingActivity) getActivity());
        }
        checkCompleteness();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.product_title)
    public void onTitleClick() {
        onShowProductSearchBottomSheet(productTitle.getText()
                .toString());
    }

    @OnClick(R.id.category_button)
    public void onCategoryClick() {
        onShowCategoryBottomSheet();
    }

    public void setEbayListingDelegate(EbayListingDelegate ebayListingDelegate) {
        this.ebayListingDelegate = ebayListingDelegate;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.listing_ebay_list_on_title);
    }

    @Override
    protected int viewsOffset() {
        return 0;
    }

    @Override
    protected EditItemViewsAdapter makeAdapter(Context context) {
        EditItemViewsAdapter adapter = super.makeAdapter(context);
        adapter.setShowFirstItem(true);
        return adapter;
    }

    @Override
    protected void fillTitleAndDescription() {
        super.fillTitleAndDescription();
        // After the base fills its fields, the title view is overwritten with the listing's title.
        // If there is no current listing, the model's title is used instead.
        updateTitle();
    }

    @Override
    protected void modelSet() {
        oldLocalItemTitle = this.model.getTitle();
        oldLocalItemDescription = this.model.getAttributes()
                .get(ItemAttribute.DESCRIPTION.getName());
        oldLocalItemViews = this.model.getViewsCopy();
    }

    @Override
    protected void setTitleValue() {
        super.setTitleValue();
        // Copies the title shown on screen into the model, after the base has set its own value.
        model.setTitle(productTitle.getText()
                .toString());
    }

    @Override
    protected void titleChanged() {
        super.titleChanged();
        String title = productTitle.getText()
                .toString();
        if (getListing() != null) {
            // The listing title is written only when it is missing or differs from the shown text.
            // For example, listing "Desk lamp" with text "Desk lamp" is left alone, while text
            // "Desk lamp, brass" replaces it. Readiness is rechecked either way.
            if (getListing().getTitle() != null && !title.equals(getListing().getTitle()) || getListing().getTitle() == null) {
                getListing().setTitle(title);
            }
        }
        checkCompleteness();
    }

    @Override
    protected void descriptionChanged() {
        super.descriptionChanged();
        String description = descriptionView.getText()
                .toString();
        // With no current listing, the description edit is neither stored nor reported.
        if (getListing() != null) {
            getListing().setDescription(description);
            checkCompleteness();
        }
    }

    private EBayListing getListing() {
        return ShopPersistence.getInstance(getContext())
                .geteBayListingSession(getContext())
                .getCurrentEbayListing();
    }

    private EbaySeller getEbaySeller() {
        return ShopPersistence.getInstance(getContext())
                .geteBayListingSession(getContext())
                .geteBaySeller();
    }

    /**
     * Shows the category name when a category is set and the generic "select" label otherwise.
     * With no listing, the button is left as it is.
     */
    private void updateCategory() {
        EBayListing listing = getListing();
        if (listing != null) {
            if (listing.getCategory() != null) {
                categoryButton.setTitle(listing.getCategoryName());
            } else {
                categoryButton.setTitle(getResources().getString(R.string.action_select));
            }
        }
    }

    private void updateTitle() {
        EBayListing listing = getListing();
        productTitle.setText(listing == null
                ? model.getTitle()
                : listing.getTitle());
    }

    private void checkCompleteness() {
        if (ebayListingDelegate != null) {
            ebayListingDelegate.onReadyForProceed(canProceed());
        }
    }

    /**
     * For example, title "Lamp", description "Brass", a category and loaded features give true.
     * While a fetch is still pending, the result is false even if features of the previous
     * category remain on the listing.
     */
    private boolean canProceed() {
        EBayListing listing = getListing();
        if (listing != null) {
            return StringUtil.isNotNullNotEmpty(listing.getTitle()) && StringUtil.isNotNullNotEmpty(listing.getDescription()) && listing.getCategoryFeatures() != null && !categoryFeaturesPending && listing.getCategory() != null;
        }
        return false;
    }

    private void onShowCategoryBottomSheet() {
        if (hasShownCategoryBottomSheet) {
            return;
        }
        EbayListingCategorySearchView view = new EbayListingCategorySearchView(getContext());
        BottomSheetDialog dialog = BottomSheetDialogFactory.getBottomSheetDialog(getContext(),
                view);
        setDialogSoftInputMode(dialog);
        view.setDelegate(new EbayListingCategorySearchView.EbayListingCategorySearchDelegate() {
            @Override
            public void onCategorySelected(EBayCategory ebayCategory) {
                // The condition is cleared, so the condition step picks a default again for the
                // new category. Features are refreshed before the button is updated. At that
                // moment the button still shows the old name, so the names differ and a fetch
                // starts. In the other order, the names would match and any features already
                // loaded would be kept.
                getListing().setCategory(ebayCategory);
                getListing().setCondition(null);
                refreshCategoryFeatures();
                updateCategory();
                checkCompleteness();
                dialog.dismiss();
            }

            @Override
            public void onClosePressed() {
                // Closing the category sheet keeps the current category.
                dialog.dismiss();
            }
        });
        view.setUp();
        dialog.setOnShowListener((dialog1) -> hasShownCategoryBottomSheet = true);
        dialog.setOnDismissListener((dialog1) -> {
            EbayListingItemDetailsFragment.this.hasShownCategoryBottomSheet = false;
            EbayListingItemDetailsFragment.this.resetSoftInputMode();
        });
        dialog.show();
    }

    private void setDialogSoftInputMode(BottomSheetDialog dialog) {
        // While a sheet is up, both the dialog and the activity window switch to pan mode.
        // resetSoftInputMode sets the window to resize mode on dismiss, whatever mode it had
        // before.
        DialogUtil.setSoftInputAdjustPan(getActivity(),
                dialog);
        if (getActivity() != null) {
            getActivity().getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    private void resetSoftInputMode() {
        if (getActivity() != null) {
            getActivity().getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private void onShowProductSearchBottomSheet(String text) {
        if (hasShownProductSearchBottomSheet) {
            return;
        }
        EbayListingProductSearchView view = new EbayListingProductSearchView(getContext(),
                text);
        BottomSheetDialog dialog = BottomSheetDialogFactory.getBottomSheetDialog(getContext(),
                view);
        setDialogSoftInputMode(dialog);
        view.setDelegate(new EbayListingProductSearchView.EbayListingProductSearchDelegate() {
            @Override
            public void onProductSelected(String title) {

                // As with the search query, a product title already on the listing takes
                // precedence over the picked one. Then, as with category selection, the features
                // are refreshed before the button is updated.
                if (getListing().getProductTitle() != null) {
                    productTitle.setText(getListing().getProductTitle());

                } else {
                    productTitle.setText(title);

                }

                titleChanged();
                refreshCategoryFeatures();
                updateCategory();
                dialog.dismiss();
                KeyboardUtil.hideKeyboard(getActivity());
            }

            @Override
            public void onCloseClicked() {
                dialog.dismiss();
                // Closing the product search finishes the whole host activity, not only the sheet.
                getActivity().finish();
            }
        });
        view.setUp();
        dialog.setOnShowListener((dialog1) -> hasShownProductSearchBottomSheet = true);
        dialog.setOnDismissListener((dialog1) -> {
            EbayListingItemDetailsFragment.this.hasShownProductSearchBottomSheet = false;
            EbayListingItemDetailsFragment.this.resetSoftInputMode();
        });
        dialog.show();
    }


    private void refreshCategoryFeatures() {

        // A fetch starts only when the listing has a category and a category name, and either the
        // name differs from the button title or no features are loaded. For example, button
        // "Lamps", category name "Lamps" and features present means nothing happens.
        if (getListing().getCategory() != null && getListing().getCategoryName() != null) {
            if (!getListing().getCategoryName()
                    .equals(categoryButton.getTitle()
                            .toString()) || getListing().getCategoryFeatures() == null) {

                // The host is used as a MainActivity to show a progress bar for the length of the
                // request.
                MainActivity activity = (MainActivity) getActivity();
                activity.toggleProgressBar(true);
                // The flag is raised before the request so that canProceed refuses to advance
                // until this category's features arrive.
                categoryFeaturesPending = true;
                EBayCategoryFeaturesService service = new EBayCategoryFeaturesService(getContext(),
                        getListing().getCountryCode(),
                        new EBayCategoryFeaturesService.EBayCategoryFeaturesCompleted() {
                            @Override
                            public void onCompletion(EBayCategoryFeatures features) {
                                // Results arriving after the fragment was removed are dropped,
                                // though the progress bar is still ended; a paused step still
                                // stores them.
                                activity.toggleProgressBar(false);
                                categoryFeaturesPending = false;
                                if (isAdded()) {

                                    getListing().setCategoryFeatures(features);
                                    checkCompleteness();
                                }
                            }
                        });
                // The category id is set on the service before it is launched through the shared
                // REST API manager.
                service.setCategoryId(getListing().getCategoryId());
                ModelObject.restApiManager.launchAPIService(service);
            }
        }
    }
}
