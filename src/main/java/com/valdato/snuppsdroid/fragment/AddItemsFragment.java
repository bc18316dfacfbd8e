package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.ItemEditorManager;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.LocalItem;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;

import org.json.JSONObject;

import java.util.List;

/**
 * Form for the new items of a capture session, one item per photo. The items' editors are shown
 * one after the other; Done saves the item on screen and moves to the next, and after the last
 * one the items are handed over for upload. The screen closes with RESULT_OK once all of them
 * are uploaded, naming the shelf they went to (PARAM_SHELF_ID, null for unshelved). Leaving
 * before that discards the items.
 */
public class AddItemsFragment extends BaseFragment implements ItemEditorManager.CompletionListener {

    private View doneButton;
    private ProgressBar progressBar;
    private View overlayView;

    private int currentIndex = 0;
    private boolean uploading;
    private boolean listingDialogFirst;

    public static AddItemsFragment newInstance(Intent intent) {
        final AddItemsFragment fragment = new AddItemsFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_item_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doneButton = view.findViewById(R.id.action_done);
        progressBar = view.findViewById(R.id.progressBar);
        overlayView = view.findViewById(R.id.overlay_view);
        doneButton.setOnClickListener(v -> onClickDone());

        final Bundle args = getArguments();
        final String captureSessionId = args != null ? args.getString("PARAM_CAPTURE_SESSION_ID") : null;
        final String shelfId = args != null ? args.getString("PARAM_SHELF_ID") : null;
        // The capture screen has already made the items of this session; this call then only
        // confirms they are loaded.
        getItemEditManager().startFromCaptureSessionId(captureSessionId, shelfId, new ItemEditorManager.CompletionListener() {
            @Override
            public void onCompletion() {
                if (getItemEditManager().size() == 0) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                }
                openEditor(currentIndex);
            }

            @Override
            public void onError(@Nullable JSONObject data) {
                showErrorToast(R.string.error_default_message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        doneButton = null;
        progressBar = null;
        overlayView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Told when every item of the session has been uploaded.
        getItemEditManager().addCompletionListener(this);
        toggleProgressBar(uploading);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.empty_menu, menu);
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.item_add_title);
    }

    @Override
    protected int getLeftNavIcon() {
        return R.drawable.icon_toolbar_closeorange;
    }

    @Override
    public boolean onBackPressed() {
        KeyboardUtil.hideKeyboard(getActivity());
        // New items are not kept unless the form is completed.
        ActionSheetBuilder.Defaults.discardActionSheet(getContext(), () -> abort()).show();
        return false;
    }

    /**
     * All items of the session are uploaded.
     */
    @Override
    public void onCompletion() {
        if (!isResumed() || !uploading || listingDialogFirst) {
            return;
        }
        final Activity activity = getActivity();
        final Intent data = new Intent();
        data.putExtra("PARAM_SHELF_ID", getResultShelfId());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onError(@Nullable JSONObject error) {
        uploading = false;
        toggleProgressBar(false);
        showErrorToast(R.string.error_default_message);
    }

    private ItemEditorManager getItemEditManager() {
        return ItemEditorManager.getInstance(getActivity());
    }

    private void openEditor(final int index) {
        final LocalItem localItem = getItemEditManager().getLocalItem(index);
        final Bundle editorArgs = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        editorArgs.putInt("PARAM_LOCAL_ITEM_ID", localItem.getLocalItemId());
        // Posted, like the edit form, so the editor opens after this pass; it opens only while
        // this fragment is resumed.
        new Handler().post(() -> {
            if (isResumed()) {
                openFragment(ItemEditorFragment.newInstance(new Intent().putExtras(editorArgs)),
                        R.id.editor, "Add Item " + index, true, false);
            }
        });
    }

    private void onClickDone() {
        KeyboardUtil.hideKeyboard(getActivity());
        toggleProgressBar(true);
        getItemEditManager().save(currentIndex, new ItemEditorManager.CompletionListener() {
            @Override
            public void onCompletion() {
                if (currentIndex < getItemEditManager().size() - 1) {
                    currentIndex++;
                    toggleProgressBar(false);
                    openEditor(currentIndex);
                } else {
                    submitItems();
                }
            }

            @Override
            public void onError(@Nullable JSONObject data) {
                toggleProgressBar(false);
                showErrorToast(R.string.error_default_message);
            }
        });
    }

    /**
     * Ends editing of all items, which lets them upload. An item listed on eBay goes on to the
     * listing-submitted screen instead of waiting here.
     */
    private void submitItems() {
        getItemEditManager().getListingsDone(listings -> {
            if (listings.containsOne(ShopListingAuthority.EBAY)) {
                listingDialogFirst = true;
            }
            uploading = true;
            getItemEditManager().editItemsDone(new ItemEditorManager.CompletionListener() {
                @Override
                public void onCompletion() {
                    if (listingDialogFirst && getActivity() != null) {
                        toggleProgressBar(false);
                        getActivity().finish();
                        ActivityLauncher.launchEbayListingSubmitted(getActivity());
                    }
                }

                @Override
                public void onError(@Nullable JSONObject data) {
                    uploading = false;
                    toggleProgressBar(false);
                    showErrorToast(R.string.error_default_message);
                }
            });
        });
    }

    private void abort() {
        final MaterialDialog dialog = ProgressDialogLauncher.show(getActivity());
        getItemEditManager().abortDeleteItems(new ItemEditorManager.CompletionListener() {
            @Override
            public void onCompletion() {
                ProgressDialogLauncher.dismiss(dialog);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(@Nullable JSONObject data) {
                ProgressDialogLauncher.dismiss(dialog);
                showErrorToast(R.string.error_default_message);
            }
        });
    }

    /**
     * The launch shelf if an item is still on it, else the first shelf of any item, else null.
     */
    @Nullable
    private String getResultShelfId() {
        final Bundle args = getArguments();
        final String shelfId = args != null ? args.getString("PARAM_SHELF_ID") : null;
        final List<LocalItem> localItems = getItemEditManager().getLocalItemsCopy();
        String firstShelfId = null;
        for (LocalItem localItem : localItems) {
            final List<String> shelfIds = localItem.getShelfIds();
            if (shelfId != null && shelfIds.contains(shelfId)) {
                return shelfId;
            }
            if (firstShelfId == null && !shelfIds.isEmpty()) {
                firstShelfId = shelfIds.get(0);
            }
        }
        return firstShelfId;
    }

    private void toggleProgressBar(boolean on) {
        if (doneButton == null) {
            return;
        }
        progressBar.setVisibility(on ? View.VISIBLE : View.GONE);
        doneButton.setVisibility(on ? View.GONE : View.VISIBLE);
        overlayView.setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
