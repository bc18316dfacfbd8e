/*
 * Shows gallery images in a three-column grid, lets the user pick some and returns the picks to
 * the hosting activity as its result. onCreateView reads the optional selection limit, then
 * onViewCreated binds views and calls initDefaultGalleryImages, which builds the adapter and
 * starts GalleryCursorLoader for every bucket; onFolderSelected restarts that loader for one
 * bucket. Loaded cursors reach the adapter through onLoadFinished, and the adapter's delegate
 * either shows the Done button or, with a limit of one, finishes at once through onClickDone.
 */
package com.valdato.snuppsdroid.gallery;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.decorator.CardPaddingDecorator;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.util.FileUtil;

import java.util.ArrayList;
import java.util.Set;

public class GalleryFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, FolderSelectionDelegate {
    /**
     * Loader id used by initLoader and restartLoader and to match results in onLoadFinished.
     */
    private static final int LOADER_MERGED_IMAGES = 161;

    @BindView(R.id.gallery_recycler)
    RecyclerView gridView;
    @BindView(R.id.action_done)
    View doneButton;

    private Unbinder unbinder;
    /**
     * Null means no limit; 1 means a single pick that finishes the screen on tap.
     */
    private Long maxSelectionCount;
    private GalleryGridImageAdapter adapter;

    /**
     * A null maxSelection leaves the key out of the arguments, which onCreateView reads as no
     * limit.
     */
    public static GalleryFragment newInstance(Long maxSelection) {
        GalleryFragment galleryFragment = new GalleryFragment();
        Bundle bundleData = new Bundle();
        if (maxSelection != null) {
            bundleData.putLong("PARAM_MAX_GALLERY_SELECTION_COUNT", maxSelection);
        }
        galleryFragment.setArguments(bundleData);
        return galleryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Read here so the limit is set before onViewCreated hands it to the adapter.
        if (bundle != null && bundle.containsKey("PARAM_MAX_GALLERY_SELECTION_COUNT")) {
            maxSelectionCount = bundle.getLong("PARAM_MAX_GALLERY_SELECTION_COUNT");
        }
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        initDefaultGalleryImages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        unbinder.unbind();
    }

    @Override
    public int getLeftNavIcon() {
        return R.drawable.icon_appbar_close;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_gallery, menu);
    }

    @OnClick(R.id.action_done)
    public void onClickDone() {
        // The result depends on the count: one pick goes out as a file Uri through setData, two or
        // more as a string list of paths under KEY_GALLERY_SELECTIONS in pick order, and none as
        // an empty Intent, still with RESULT_OK.
        Set<String> selectedURIs = adapter.getSelectedURIs();
        Intent data = new Intent();
        if (selectedURIs.size() == 1) {
            data.setData(FileUtil.getFileUri(selectedURIs.iterator().next()));
        }
        if (selectedURIs.size() > 1) {
            ArrayList<String> selectedURLs = new ArrayList<>(selectedURIs.size());
            selectedURLs.addAll(selectedURIs);
            data.putStringArrayListExtra("KEY_GALLERY_SELECTIONS", selectedURLs);
        }
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onFolderSelected(Long bucketId, String folderName) {
        // A null bucketId sends an empty bundle, so the loader shows every bucket and the title
        // returns to the default.
        Bundle bundle = new Bundle();
        if(bucketId != null){
            bundle.putLong("PARAM_BUCKET_ID", bucketId);
            setFragmentTitle(folderName);
        }else{
            setFragmentTitle(getString(R.string.photos_title));
        }
        // restartLoader replaces the current loader with one built from the new bundle; the cursor
        // it delivers clears the selection through changeCursor.
        getActivity().getLoaderManager().restartLoader(LOADER_MERGED_IMAGES, bundle, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderID, Bundle bundle) {
        // Unknown ids get null; only LOADER_MERGED_IMAGES is requested here.
        switch (loaderID) {
            case LOADER_MERGED_IMAGES: {
                return new GalleryCursorLoader(getActivity(), bundle);
            }
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor mergedImagesCursor) {
        if (loader.getId() == LOADER_MERGED_IMAGES) {
            // The adapter's changeCursor also clears the current selection.
            adapter.changeCursor(mergedImagesCursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor so it stops reading one the loader is closing.
        adapter.changeCursor(null);
    }

    @Override
    public CharSequence getFragmentTitle() {
        return getString(R.string.photos_title);
    }

    private RecyclerView.ItemDecoration createDecorator() {
        // The same padding is used for both spacing values of the decorator.
        int paddingSize = getResources().getDimensionPixelSize(R.dimen.screen_padding_3dp);
        return new CardPaddingDecorator(paddingSize, paddingSize, true, true);
    }

    private void initDefaultGalleryImages() {
        // The adapter starts with no cursor; rows appear when onLoadFinished delivers one.
        adapter = new GalleryGridImageAdapter(getActivity(), null);
        adapter.setMaxSelectionCount(maxSelectionCount);
        adapter.setDelegate(new GalleryGridImageAdapter.GalleryDelegate() {
            @Override
            public void selectionsChanged() {
                // no limit given means multiple selection
                if(maxSelectionCount == null || maxSelectionCount > 1){
                    // Done shows only while something is picked, for example with a limit of 3
                    // after the first pick.
                    doneButton.setVisibility(adapter.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
                }else if(maxSelectionCount == 1){
                    onClickDone();
                }

            }
        });
        // Three columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        gridView.setLayoutManager(manager);
        gridView.setAdapter(adapter);
        gridView.addItemDecoration(createDecorator());
        // Null args start the loader with no bucket filter; the loader lives in the activity's
        // LoaderManager, so initLoader reuses an existing loader with the same id.
        getActivity().getLoaderManager().initLoader(LOADER_MERGED_IMAGES, null, this);
    }

}
