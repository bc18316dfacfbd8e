package com.valdato.snuppsdroid.gallery;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;

/**
 * Side drawer of the gallery: an "all photos" entry and the list of photo folders on the device.
 * A choice is passed to the FolderSelectionDelegate; "all photos" is reported as a null folder.
 * It is a plain Fragment so that it leaves the gallery's toolbar and menu alone.
 */
public class DrawerFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /** Activity-wide loader id; GalleryFragment uses 161 on the same loader manager. */
    private static final int LOADER_FOLDERS = 162;

    @BindView(R.id.library_folder_list)
    ListView folderListView;

    @BindView(R.id.library_all)
    ViewGroup allImageButton;

    private Unbinder unbinder;
    private FolderListAdapter adapter;
    @Nullable
    private FolderSelectionDelegate folderSelectionDelegate;

    public static DrawerFragment newInstance() {
        return new DrawerFragment();
    }

    public void setFolderSelectionDelegate(@Nullable FolderSelectionDelegate delegate) {
        folderSelectionDelegate = delegate;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library_drawer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        adapter = new FolderListAdapter(getActivity());
        folderListView.setAdapter(adapter);
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Each row keeps its folder in the holder set as its tag by the adapter.
                final Object tag = row.getTag();
                if (tag instanceof FolderListAdapter.FolderViewHolder && folderSelectionDelegate != null) {
                    final FolderListAdapter.FolderViewHolder holder = (FolderListAdapter.FolderViewHolder) tag;
                    folderSelectionDelegate.onFolderSelected(holder.getFolderId(), holder.getFolderName());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restart, not init: the activity replaces this fragment on every resume, and a new
        // adapter needs a fresh cursor.
        getActivity().getLoaderManager().restartLoader(LOADER_FOLDERS, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            getActivity().getLoaderManager().destroyLoader(LOADER_FOLDERS);
        }
        unbinder.unbind();
    }

    @OnClick(R.id.library_all)
    public void onAllImageClick() {
        if (folderSelectionDelegate != null) {
            folderSelectionDelegate.onFolderSelected(null, null);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new GalleryBucketCursorLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (adapter != null) {
            adapter.changeCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }
}
