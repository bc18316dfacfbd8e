/*
 * Shows the current listing's title, image and a list of item specifics, and lets the user pick a
 * value for each through a bottom sheet search view. Views are bound in onCreateView and the list
 * is wired in onViewCreated. onResume first takes the hosting activity as the delegate and then
 * fills the screen from the persisted listing session. After each pick the list reloads, and the
 * delegate is told whether every field is filled, which decides whether the flow can proceed.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.EbayListingActivity;
import com.valdato.snuppsdroid.adapter.EbayItemSpecificAdapter;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.ItemEditorManager;
import com.valdato.snuppsdroid.data.shop.EBayItemSpecific;
import com.valdato.snuppsdroid.data.shop.EBayListing;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.listener.EbayListingDelegate;
import com.valdato.snuppsdroid.model.ViewImageObject;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.EbayListingItemSpecificSearchView;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class EbayListingItemSpecsFragment extends BaseFragment implements EbayItemSpecificAdapter.OnItemSpecificClickListener {

    /**
     * Stops a second sheet from opening while one is visible. The sheet's show listener sets it to
     * true and its dismiss listener sets it back to false.
     */
    private boolean hasShownSpecsBottomSheet = false;
    /**
     * Created lazily by getAdapter() and kept across view recreation. canProceed() reads this
     * field directly, which works because onViewCreated has already created it before any resume
     * or click.
     */
    private EbayItemSpecificAdapter adapter;
    private Unbinder unbinder;
    /**
     * Set in onResume when the host is the listing activity. While it is null, completeness is not
     * reported and the image model is null.
     */
    private EbayListingDelegate ebayListingDelegate;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.imageView)
    SuperImageView imageView;

    public static EbayListingItemSpecsFragment newInstance() {
        return new EbayListingItemSpecsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        View rootView = inflater.inflate(R.layout.ebay_listing_form_item_specific, container, false);
        // The unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAdapter().setItemSpecificClickListener(this);
        recyclerView.setAdapter(getAdapter());
        // A vertical list whose section dividers use the same line divider as the rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        TableViewDecorator tableViewDecorator = new TableViewDecorator(getContext());
        tableViewDecorator.setSectionDivider(tableViewDecorator.getLineDivider());
        recyclerView.addItemDecoration(tableViewDecorator);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delegate is assigned before the screen is filled, because getItemViewObject() and
        // checkCompleteness() both depend on it.
        if (getActivity() instanceof EbayListingActivity) {
            setEbayListingDelegate((EbayListingActivity)getActivity());
        }
        // With no current listing the views keep their previous content and no data source is set.
        if (getListing() == null) return;
        title.setText(getListing().getTitle());
        imageView.setModel(getItemViewObject());
        getAdapter().setDataSource(getListing().getCategoryFeatures().getItemSpecifics());
        checkCompleteness();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onEbayItemSpecificClick(final EBayItemSpecific itemSpecific) {
        // Ignores taps while a sheet is already open.
        if(hasShownSpecsBottomSheet) return;
        String parentValue = null;
        // A specific that has a parent can be edited only after the parent has a selection, and
        // the parent's value goes to the search view. For example, a tap on a child of an
        // unselected parent returns here; with no parent at all, parentValue stays null and the
        // sheet opens.
        if (itemSpecific.getParent() == null || itemSpecific.getParent().getSelected() != null) {
            if(itemSpecific.getParent() != null) {
                parentValue = itemSpecific.getParent().getSelected().getValue();
            }
        } else {
            return;
        }

        final EbayListingItemSpecificSearchView ebayListingItemSpecificSearchView = new EbayListingItemSpecificSearchView(getContext(), itemSpecific, parentValue);

        final BottomSheetDialog bottomSheet = BottomSheetDialogFactory.getBottomSheetDialog(getContext(), ebayListingItemSpecificSearchView);
        // Picking a value records the screen view, stores the value on the specific, redraws the
        // list and reports completeness again. Dismissing the sheet then fires the dismiss
        // listener, which resets hasShownSpecsBottomSheet.
        ebayListingItemSpecificSearchView.setEbayListingItemSpecificSearchDelegate(new EbayListingItemSpecificSearchView.EbayListingItemSpecificSearchDelegate() {
            @Override
            public void onItemSpecificSelected(String value) {
                EventUtil.trackScreen(getActivity());
                itemSpecific.selectValue(value);
                adapter.reloadData();
                checkCompleteness();
                bottomSheet.dismiss();
            }
        });
        ebayListingItemSpecificSearchView.setUp();

		bottomSheet.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				hasShownSpecsBottomSheet = true;
			}
		});
		bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				hasShownSpecsBottomSheet = false;
			}
		});

        bottomSheet.show();

    }

    public void setEbayListingDelegate(EbayListingDelegate listener) {
        this.ebayListingDelegate = listener;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.listing_ebay_item_specifics_title);
    }

    /**
     * Does nothing when no delegate is attached.
     */
    private void checkCompleteness() {
        if(ebayListingDelegate != null) {
            ebayListingDelegate.onReadyForProceed(canProceed());
        }
    }

    private boolean canProceed() {
        return adapter.checkIfAllFieldsFilled();
    }

    private EBayListing getListing() {
        // Looks the listing up again from the persisted session on every call instead of caching
        // it.
        return ShopPersistence.getInstance(getContext()).geteBayListingSession(getContext()).getCurrentEbayListing();
    }

    private ViewImageObject getItemViewObject() {
        if (ebayListingDelegate != null) {
            // Resolves the local item by the id the delegate supplies and returns the view object
            // of its default item view.
            return ItemEditorManager.getInstance(getActivity()).getLocalItemFromId(ebayListingDelegate.getLocalItemId()).getDefaultItemView().getView();
        }
        return null;
    }

    private EbayItemSpecificAdapter getAdapter() {
        if(adapter == null) {
            // The listener is also set here, so an adapter created from any caller is already
            // wired.
            adapter = new EbayItemSpecificAdapter();
            adapter.setItemSpecificClickListener(this);
        }
        return adapter;
    }
}
