/*
 * Keeps the in-memory list of LocalItems being edited and drives their database work through
 * ValdatoDBHelper. Each operation runs its database calls in an AsyncTask on a shared thread pool
 * and reports back on the main thread through a CompletionListener. The list is touched from both
 * background tasks and the main thread, so every access is synchronized on the manager and
 * background loops iterate over copies. A capture session fills the list, editItem replaces it
 * with one existing item, and TaskManager upload callbacks fill in server item ids and notify
 * session listeners once every item has one.
 */
package com.valdato.snuppsdroid.data;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.db.ValdatoDBHelper;
import com.valdato.snuppsdroid.data.media.TaskManager;
import com.valdato.snuppsdroid.data.shop.BaseListing;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.model.LocalItem;
import com.valdato.snuppsdroid.model.LocalItemView;
import com.valdato.snuppsdroid.util.WeakList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ItemEditorManager implements TaskManager.ItemCompletedListener {
    /**
     * Lazily created singleton; the first getInstance call builds it with that call's context, and
     * contexts passed later are ignored.
     */
    private static ItemEditorManager instance = null;
    private List<LocalItem> localItems = new ArrayList<>();
    /**
     * Listeners are held in a WeakList; the loops that call them skip null entries.
     */
    private WeakList<ItemListener> itemListeners = new WeakList<>();
    /**
     * The capture session the list was last built from; a second start with the same id calls back
     * at once without reloading.
     */
    private String captureSessionId;
    private String shelfId;
    /**
     * Told when every current item has a server item id or when an upload fails;
     * addCompletionListener does not check for duplicates, unlike addItemListener.
     */
    private WeakList<CompletionListener> sessionCompletionListeners = new WeakList<>();
    private Context context;
    private EditorListener editorListener = null;
    /**
     * With an unbounded LinkedBlockingQueue the pool never grows past its 5 core threads, so up to
     * 5 tasks run at once and later ones wait in submission order.
     */
    private Executor executorFIFO = new ThreadPoolExecutor(5, 20, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    /**
     * Registering with the application's TaskManager is what routes upload results into
     * onItemCompleted and onCompletionFails.
     */
    public ItemEditorManager(Context context) {
        this.context = context.getApplicationContext();
        ((ValdatoApplication) context.getApplicationContext()).getTaskManager().addItemCompletedListener(this);
    }

    public static ItemEditorManager getInstance(Context context) {
        if (instance == null) {
            instance = new ItemEditorManager(context);
        }
        return instance;
    }

    public void addItemListener(ItemListener itemListener) {
        if (!itemListeners.contains(itemListener)) {
            itemListeners.add(itemListener);
        }
    }

    public void removeItemListener(ItemListener itemListener) {
        itemListeners.remove(itemListener);
    }

    public void addCompletionListener(CompletionListener completionListener) {
        sessionCompletionListeners.add(completionListener);
    }

    public void setEditorListener(EditorListener editorListener) {
        this.editorListener = editorListener;
    }

    /**
     * Starts from the camera, and create local items from a capture session.
     */
    public void startFromCaptureSessionId(String captureSessionId, String shelfId, CompletionListener completionListener) {
        // If already having that session id, just call back because everything is
        // in already.
        if (this.captureSessionId != null && Objects.equals(this.captureSessionId, captureSessionId)) {
            // completionListener must be non-null on this path, since it is called without the
            // null check used in onPostExecute.
            completionListener.onCompletion();
            return;
        }

        // Id and shelf are recorded and the list emptied before the background load starts, so a
        // repeat call with the same id during loading returns at once while items are still being
        // added.
        this.captureSessionId = captureSessionId;
        this.shelfId = shelfId;
        synchronized (this) { localItems.clear(); }

        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object[] context) {
                // Create Item Records from Capture Session
                List<Integer> localItemIds = getDBHelper().addItemsPostCaptureSession(captureSessionId, shelfId);

                // Get Item Records
                for (Integer itemLocalId : localItemIds) {
                    LocalItem localItem = new LocalItem();
                    localItem.setLocalItemId(itemLocalId);
                    // Only items the DB helper manages to load are added; ids whose load returns
                    // false are left out of the list.
                    if (getDBHelper().loadItem(itemLocalId, localItem)) addItem(localItem);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String x) {
                if (completionListener != null) completionListener.onCompletion();
            }
        }.executeOnExecutor(executorFIFO);
    }

    /**
     * Add images from a capture session.
     */
    public void addCaptureSessionImagesToItem(String captureSessionId, Integer localItemId, CompletionListener completionListener) {
        // If already having that session id, just call back because everything is
        // in already.
        if (this.captureSessionId != null && Objects.equals(this.captureSessionId, captureSessionId)) {
            // A matching session means no images are attached and the listener is told straight
            // away.
            if (completionListener != null) completionListener.onCompletion();
            return;
        }

        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object[] context) {
                // The item is saved before the images are attached and reloaded only when
                // attaching reports success, so its views reflect the new image records.
                LocalItem localItem = getLocalItemFromId(localItemId);
                // Create Item Records from Capture Session
                getDBHelper().saveItem(localItem);
                if (getDBHelper().addCaptureSessionImagesToItem(captureSessionId, localItemId)) {
                    // Reload Item Records
                    getDBHelper().loadItem(localItem.getLocalItemId(), localItem);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String x) {
                if (completionListener != null) completionListener.onCompletion();
            }
        }.executeOnExecutor(executorFIFO);
    }

    /**
     * Cancels camera session. All captured images and records are lost.
     */
    public void abortDeleteItems(CompletionListener completionListener) {
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object[] context) {
                // The ids are taken from the list when the background task runs; the in-memory
                // list is cleared only in onPostExecute, after the callback.
                getDBHelper().deleteItems(getLocalItemIds());
                return null;
            }

            @Override
            protected void onPostExecute(String x) {
                if (completionListener != null) completionListener.onCompletion();
                synchronized (ItemEditorManager.this) { localItems.clear(); }
            }
        }.executeOnExecutor(executorFIFO);
    }

    public void deleteItem(Integer localItemId, CompletionListener completionListener) {
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object[] context) {
                getDBHelper().deleteItemRecordAbortingImages(localItemId);
                return null;
            }

            @Override
            protected void onPostExecute(String x) {
                // The in-memory entry is removed on the main thread only after its DB record is
                // gone, then the completion and editor listeners are told.
                deleteItem(getLocalItemFromId(localItemId));
                if (completionListener != null) completionListener.onCompletion();
                if (editorListener != null) editorListener.itemHasBeenDeleted();
            }
        }.executeOnExecutor(executorFIFO);
    }

    /**
     * Update any field of the item record.
     */
    public void saveItem(LocalItem localItem, boolean shareToFacebook, boolean shareToTwitter, String shareToGroupJson, CompletionListener completionListener) {
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object[] context) {
                getDBHelper().saveItem(localItem, shareToFacebook, shareToTwitter, shareToGroupJson);
                return null;
            }

            @Override
            protected void onPostExecute(String x) {
                if (completionListener != null) completionListener.onCompletion();
            }
        }.executeOnExecutor(executorFIFO);
    }

    /**
     * Mark the item as listed.
     */
    public void listItem(Integer localItemId, BaseListing baseListing, CompletionListener completionListener) {
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object[] context) {
                getDBHelper().listItem(localItemId, baseListing);
                return null;
            }

            @Override
            protected void onPostExecute(String x) {
                if (completionListener != null) completionListener.onCompletion();
            }
        }.executeOnExecutor(executorFIFO);
    }

    /**
     * Edit Mode.
     */
    public void editItem(LocalItem localItem, CompletionListener completionListener) {
        // Edit mode works on one existing item: the list is emptied at once and the item is added
        // back only after insertExistingItem has run.
        synchronized (this) { localItems.clear(); }
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object[] context) {

                getDBHelper().insertExistingItem(localItem);
                return null;
            }

            @Override
            protected void onPostExecute(String x) {
                addItem(localItem);
                if (completionListener != null) completionListener.onCompletion();
            }
        }.executeOnExecutor(executorFIFO);
    }

    /**
     * The callback of the get listings done.
     */
    public interface ListingsListener {
        void onListingsDone(BaseListings listings);
    }

    /**
     * Gets the listings for this edited item.
     */
    public void getListingsDone(ListingsListener listingsListener) {
        // Collects the stored listing of each current item; items without one are skipped, so the
        // result can hold fewer listings than there are items.
        new AsyncTask<Object, Void, BaseListings>() {
            @Override
            protected BaseListings doInBackground(Object[] context) {
                BaseListings baseListings = new BaseListings();
                for (LocalItem localItem : getLocalItemsCopy()) {
                    BaseListing baseListing = getDBHelper().loadListing(localItem.getLocalItemId());
                    if (baseListing != null) baseListings.listings.add(baseListing);
                }
                return baseListings;
            }

            @Override
            protected void onPostExecute(BaseListings baseListings) {
                if (listingsListener != null) listingsListener.onListingsDone(baseListings);
            }
        }.executeOnExecutor(executorFIFO);
    }

    /**
     * Marks editing as done in the DB for all current items.
     */
    public void editItemsDone(CompletionListener completionListener) {
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object[] context) {
                for (LocalItem localItem : getLocalItemsCopy()) {
                    getDBHelper().editItemDone(localItem.getLocalItemId());
                }
                return null;
            }

            @Override
            protected void onPostExecute(String x) {
                if (completionListener != null) completionListener.onCompletion();
            }
        }.executeOnExecutor(executorFIFO);
    }

    public void addImagesResult(Integer localItemId, String captureSessionId) {
        // Create Item Records from Capture Session
        addCaptureSessionImagesToItem(captureSessionId, localItemId, null);
    }

    /**
     * A snapshot lets background loops iterate while the main thread adds or removes items.
     */
    public synchronized List<LocalItem> getLocalItemsCopy() {
        return new ArrayList<>(localItems);
    }

    /**
     * index is a list position, not a local item id.
     */
    public synchronized LocalItem getLocalItem(int index) {
        return localItems.get(index);
    }

    public synchronized LocalItem getLocalItemFromId(Integer localItemId) {
        for (LocalItem localItem : localItems) {
            if (localItem.getLocalItemId().equals(localItemId)) return localItem;
        }
        return null;
    }

    public synchronized LocalItem getLocalItemFromItemId(String itemId) {
        for (LocalItem localItem : localItems) {
            if (itemId != null && localItem.getItemId() != null && itemId.equals(localItem.getItemId()))
                return localItem;
        }
        return null;
    }

    /**
     * Returns -1 when the id is not in the list, as List.indexOf does.
     */
    public synchronized int positionOfLocalItemId(Integer localItemId) {
        return getLocalItemIds().indexOf(localItemId);
    }

    public synchronized List<Integer> getLocalItemIds() {
        List<Integer> localItemIds = new ArrayList<>();
        for (LocalItem localItem : localItems) {
            localItemIds.add(localItem.getLocalItemId());
        }
        return localItemIds;
    }

    public synchronized void deleteLocalItemView(Integer localItemId, LocalItemView localItemView) {
        // localItemId must be in the current list; the view is removed from the item in memory and
        // its image record discarded in the DB.
        getLocalItemFromId(localItemId).getViews().remove(localItemView);
        // Abort image from publishing
        getDBHelper().discardImageRecord(localItemView.getLocalImageId());
    }

    public synchronized int size() {
        return localItems.size();
    }

    /**
     * Asks every item listener to save the item at the given position.
     */
    public synchronized void save(Integer localItemId, CompletionListener completionListener) {
        try {
            // The argument is used as a list position: 0 picks the first item, whose real local id
            // is passed on. An out-of-range position is caught and the listener completed
            // directly, as when no item listener is registered.
            Integer lid = getLocalItem(localItemId).getLocalItemId();
            if (itemListeners.size() == 0) {
                completionListener.onCompletion();
                return;
            }
            // Every item listener gets the same completionListener, so with two listeners it may
            // be completed twice.
            for (ItemListener itemListener : itemListeners)
                if (itemListener != null) itemListener.save(lid, completionListener);
        } catch (IndexOutOfBoundsException ioobe) {
            ioobe.printStackTrace();
            completionListener.onCompletion();
        }
    }

    @Override
    public synchronized void onItemCompleted(Integer localItemId, String itemId) {
        // Check if the item uploaded truly correspond to the current list.
        boolean allFound = true;
        // Stores the server id on the matching item and checks the rest: with three items, two
        // already holding ids and the third completing, allFound stays true and listeners fire;
        // one other item still without an id keeps them silent. An empty list also counts as all
        // found.
        for (LocalItem localItem : localItems) {
            if (localItem.getLocalItemId() != null && localItem.getLocalItemId().equals(localItemId)) {
                localItem.setItemId(itemId);
            } else {
                if (localItem.getItemId() == null) allFound = false;
            }
        }
        if (allFound) {
            for (CompletionListener sessionCompletionListener : sessionCompletionListeners) {
                if (sessionCompletionListener != null) sessionCompletionListener.onCompletion();
            }
        }
    }

    @Override
    public void onCompletionFails(@Nullable JSONObject data) {
        // Upload failures go to every session listener's onError with the failure data, which may
        // be null.
        for (CompletionListener sessionCompletionListener : sessionCompletionListeners) {
            if (sessionCompletionListener != null) sessionCompletionListener.onError(data);
        }
    }

    public interface CompletionListener {
        void onCompletion();

        void onError(@Nullable JSONObject data);
    }

    public interface ItemListener {
        void save(Integer localItemId, CompletionListener completionListener);
    }

    public interface EditorListener {
        void itemHasBeenDeleted();
    }

    private ValdatoDBHelper getDBHelper() {
        // Assumes the application context is a ValdatoApplication.
        return ((ValdatoApplication) context).getDBHelper();
    }

    private synchronized void addItem(LocalItem localItem) {
        localItems.add(localItem);
    }

    private synchronized void deleteItem(LocalItem localItem) {
        localItems.remove(localItem);
    }

    public static class BaseListings {
        public List<BaseListing> listings = new ArrayList<>();

        /**
         * Returns true at the first listing with that authority type, and false for an empty list.
         */
        public boolean containsOne(ShopListingAuthority type) {
            for (BaseListing listing : listings) {
                if (type == listing.getAuthorityType()) return true;
            }

            return false;
        }
    }
}
