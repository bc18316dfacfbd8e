/*
 * Looks up an item from the fragment arguments, by server id first and by local row id otherwise,
 * and closes the host activity when none is found. For a found item it opens a full-screen bottom
 * sheet holding a product search view seeded with the item title. Picking a product returns its
 * query string to the caller as an OK result under PARAM_SEARCH_QUERY, while the close button and
 * cancelling the sheet both return a cancelled result. Every path out of the sheet finishes the
 * host activity.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.ItemEditorManager;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.EbayListingProductSearchView;

public class EbayListingItemMatchingItemFragment extends BaseFragment {
    private Unbinder unbinder;

    /**
     * The launching intent's extras become the arguments, so the intent must carry PARAM_ITEM_ID
     * or PARAM_LOCAL_ITEM_ID for onViewCreated to find an item.
     */
    public static EbayListingItemMatchingItemFragment newInstance(Intent intent) {
        EbayListingItemMatchingItemFragment fragment = new EbayListingItemMatchingItemFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_dialog_full, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        Item item = null;
        String itemId = null;

        if (bundle != null) {
            itemId = bundle.getString("PARAM_ITEM_ID");
        }



        // A server id takes priority; the local editor copy is looked up only when no
        // PARAM_ITEM_ID was passed.
        if (itemId == null) {
            Integer itemRowId = bundle != null ? bundle.getInt("PARAM_LOCAL_ITEM_ID") : null;
            if (itemRowId != null) {
                item = ItemEditorManager.getInstance(getActivity()).getLocalItemFromId(itemRowId);
            }
        } else {
            item = Item.get(User.getMe().getUserId(), itemId);
        }

        if (item == null) {
            // Without an item there is nothing to search for, so the activity closes without
            // setting a result here.
            getActivity().finish();
            return;
        }

        final EbayListingProductSearchView searchView = new EbayListingProductSearchView(getContext(), item.getTitle());
        final BottomSheetDialog dialog = BottomSheetDialogFactory.getBottomSheetDialogFullScreen(getContext(), searchView);

        searchView.setDelegate(new EbayListingProductSearchView.EbayListingProductSearchDelegate() {

            @Override
            public void onProductSelected(String query) {
                Intent intent = new Intent();
                intent.putExtra("PARAM_SEARCH_QUERY", query);
                // The result has to be set before finish() for the calling activity to receive the
                // query.
                getActivity().setResult(Activity.RESULT_OK, intent);
                dialog.dismiss();
                KeyboardUtil.hideKeyboard(getActivity());
                getActivity().finish();
            }

            @Override
            public void onCloseClicked() {
                getActivity().setResult(Activity.RESULT_CANCELED);
                dialog.dismiss();
                getActivity().finish();
            }
        });

        searchView.setUp();
        searchView.setNeedCloseButton(true);

        // Cancelling the sheet, for example with Back, reports a cancelled result and closes the
        // activity just as the close button does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        });

        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
