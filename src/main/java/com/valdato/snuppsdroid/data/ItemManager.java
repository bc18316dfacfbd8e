package com.valdato.snuppsdroid.data;

import android.content.Context;

import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.db.ImageRecord;
import com.valdato.snuppsdroid.data.db.ImageState;
import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.data.media.ImageData;
import com.valdato.snuppsdroid.infrastructure.ui.GenericRestListener;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemView;
import com.valdato.snuppsdroid.model.Items;
import com.valdato.snuppsdroid.model.ItemsUnshelved;
import com.valdato.snuppsdroid.model.LocalItem;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that create, update, delete and upload items from local image records; every
 * result is reported through listener callbacks, and a null listener is allowed everywhere.
 */
public class ItemManager {

    public interface CompletionListener {
        void onCompletion();
    }

    public interface GetItemsCompletionListener {
        void onCompletion(Map<Integer, LocalItem> newItems);
    }

    public interface NewItemsCompletionListener {
        void onCompletion(List<Integer> newRecordIds);
    }

    /**
     * Asynchronously creates a new item and uploads the image for that item - all data is
     * retrieved from the local store
     *
     * @param context
     * @param localImageId
     * @param shelfId
     * @param itemTitle
     */
    public static void createItem(final Context          context,
                                  final Long             localImageId,
                                  final String           shelfId,
                                  final String           itemTitle,
                                  final Listeners.ItemCompletionListener listener      ) {
        CaptureManager cm = getCaptureManager(context);
        if (cm == null) {
            if (listener != null) listener.onCompletion(null, false);
            return;
        }

        final ImageRecord ir = cm.getImageRecord(localImageId);

        if (ir == null) {
            if (listener != null) listener.onCompletion(null, false);
            return;
        }

        // Any state other than IMAGE_STATE_ADDED means the view was already uploaded, so the
        // existing item is reported as a success instead of creating a second item.
        if (ir.state != ImageState.IMAGE_STATE_ADDED) {
            // The image has already been added, just mark upload of image as done
            if (listener != null) listener.onCompletion(Item.get(ir.userId, ir.itemId), true);
            return;
        }

        // Hands off to the private overload, which saves the item first and uploads the image only
        // after the server returned an item ID.
        createItem(context, ir, shelfId, itemTitle, listener);
    }

    public static void deleteItem(Item item, final Listeners.CompletionListener listener) {
        item.delete(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                if (listener != null) listener.onCompletion(true);
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) listener.onCompletion(false);
            }
        });
    }

    /**
     * Discards the local changes for an image. Unless keepItem is set, the item that was
     * created for the image is also deleted from the server.
     * @param context
     * @param localImageId
     * @param keepItem
     */
    public static void discardChanges(Context           context,
                                      final Long        localImageId,
                                      final boolean     keepItem) {

        CaptureManager cm = getCaptureManager(context);
        if (cm == null) {
            return;
        }

        final ImageRecord ir = cm.getImageRecord(localImageId);

        if (ir == null) {
            return;
        }

        // If we have the item ID in the image record, the item exists on the server
        // and has to be deleted there.
        if (ir.itemId != null && keepItem != true) {
            Item item = Item.get(ir.userId, ir.itemId);
            // Fire-and-forget delete; the local record is discarded whether or not the server
            // delete succeeds.
            item.delete();
        }

        cm.discardChangesForRecord(ir);
    }

    /**
     * Deletes the local session. Unless keepItems is set, the items that were created for the
     * images of the session are also deleted from the server.
     * @param context
     * @param sessionId
     * @param keepItems
     */
    public static void discardChangesForSession(Context context, final String sessionId, final boolean keepItems) {

        CaptureManager cm = getCaptureManager(context);
        if (cm == null) {
            return;
        }

        // If we have the item IDs in the image records, we have to delete them from the server.
        if (keepItems != true) {
            final List<ImageRecord> irl = cm.getImageRecordsForSession(sessionId);
            final List<Item> items = new ArrayList<>();

            for (ImageRecord ir : irl) {
                if (ir.userId != null && ir.itemId != null) {
                    Item item = Item.get(ir.userId, ir.itemId);
                    items.add(item);
                }
            }

            for (Item item : items) {
                item.delete();
            }

        }

        // The local session is deleted even when server deletes are still pending or fail.
        cm.deleteSession(sessionId);
    }

    public static void updateItem(Item item, final Listeners.CompletionListener listener) {
        // Normalizes title, rating and first-view privacy before every save.
        cleanUpItem(item);
        item.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                if (listener != null) listener.onCompletion(true);
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) listener.onCompletion(false);
            }
        });
    }

    public static void updateItemForSession(Context        context,
                                            Item           item,
                                            String         sessionId,
                                            final Listeners.CompletionListener listener) {

        CaptureManager cm = getCaptureManager(context);
        if (cm == null) {
            if (listener != null) listener.onCompletion(false);
            return;
        }

        final List<ImageRecord> irl = cm.getImageRecordsForSession(sessionId);

        if (irl == null) {
            if (listener != null) listener.onCompletion(false);
            return;
        }

        // Views are appended to the item's existing views, unlike updateNewItemsForSession, which
        // replaces them.
        for (ImageRecord ir: irl) {
            item.getViews().add(ItemView.get(ir.userId, ir.itemId, ir.viewId));
        }

        updateItem(item, new UpdateItemCompletionListener() {
            @Override
            public void onCompletion(boolean success, Item updatedItem) {
                if (listener != null) listener.onCompletion(success);
            }
        });

    }

    /**
     * Updates all items referenced by the image records of a session and adds them to the
     * current user's item lists. The listener reports whether all items were updated.
     * @param context
     * @param sessionId
     * @param listener
     */
    public static void updateNewItemsForSession(Context        context,
                                                String         sessionId,
                                                final Listeners.CompletionListener listener) {

        CaptureManager cm = getCaptureManager(context);
        if (cm == null) {
            if (listener != null) listener.onCompletion(false);
            return;
        }

        final List<ImageRecord> irl = cm.getImageRecordsForSession(sessionId);

        if (irl == null) {
            if (listener != null) listener.onCompletion(false);
            return;
        }

        // Get current user (items, shelves, etc.)
        User user = User.getMe();

        final ItemsUnshelved unshelvedItems = user.getItemsUnshelved();
        final Items items = user.getItems();

        // Completion is counted against this size; an empty session reports success right away.
        final int recordsCount = irl.size();
        if (recordsCount == 0) {
            if (listener != null) listener.onCompletion(true);
            return;
        }
        final List<Item> checkedItems = new ArrayList<>();
        final boolean[] didFailOnUpdate = {false};

        for (ImageRecord ir: irl) {

            Item item = Item.get(ir.userId, ir.itemId);
            // Each item is reset so that only the view from this record is saved with it.
            item.getViews().clear();

            ItemView iv = ItemView.get(ir.userId, ir.itemId, ir.viewId);
            item.getViews().add(iv);

            updateItem(item, new UpdateItemCompletionListener() {
                @Override
                public void onCompletion(boolean success, Item updatedItem) {

                    // Callbacks may arrive in any order; the listener fires once, after the last
                    // of recordsCount responses.
                    checkedItems.add(updatedItem);

                    if (!success) {
                        didFailOnUpdate[0] = true;
                    }

                    // A single failure turns the whole result to false and none of the items are
                    // added to the user's lists.
                    if (checkedItems.size() == recordsCount) {
                        if (didFailOnUpdate[0]) {
                            if (listener != null) listener.onCompletion(false);
                        } else {
                            for (Item item: checkedItems) {
                                // Newest items go to the front; items without a shelf are also put
                                // at the front of the unshelved list.
                                items.getItems().add(0, item);
                                if (item.getShelvesCopy().size() == 0) {
                                    unshelvedItems.getItems().add(0, item);
                                }
                            }
                            if (listener != null) listener.onCompletion(true);
                        }
                    }
                }
            });
        }
    }

    public static void uploadView(Context context, Long localImageId, final Item item, final Listeners.CompletionListener listener) {
        //Add the capture for the local image as view of the item

        CaptureManager cm = getCaptureManager(context);
        if (cm == null) {
            if (listener != null) listener.onCompletion(false);
            return;
        }

        final ImageRecord ir = cm.getImageRecord(localImageId);

        if (ir == null) {
            if (listener != null) listener.onCompletion(false);
            return;
        }

        // Already uploaded, so success is reported without a second upload.
        if (ir.state != ImageState.IMAGE_STATE_ADDED) {
            // The image has already been added, just mark upload of image as done
            if (listener != null) listener.onCompletion(true);
            return;
        }

        ItemView itemView = ItemView.getNew(ir.userId, item.getItemId());
        uploadView(context, ir, item, itemView, new Listeners.ItemCompletionListener() {
            @Override
            public void onCompletion(Item item, boolean success) {
                if (listener != null) listener.onCompletion(success);
            }
        });
    }

    /**
     * Internal callback that also passes the saved item back, for counting in batch updates.
     */
    interface UpdateItemCompletionListener {
        void onCompletion(boolean success, Item item);
    }

    private static void updateItem(final Item item, final UpdateItemCompletionListener listener) {

        cleanUpItem(item);
        item.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                if (listener != null) listener.onCompletion(true, item);
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) listener.onCompletion(false, item);
            }
        });
    }

    /**
     * Retrieve an image from the local store and create a new Item for it
     *
     * Returns this new item in the callback
     *
     * @param context
     * @param ir
     * @param shelfId
     * @param itemTitle
     */
    private static void createItem(final Context               context,
                                   final ImageRecord           ir,
                                   final String                shelfId,
                                   final String                itemTitle,
                                   final Listeners.ItemCompletionListener listener) {

        // Shelf lookups and the new view use the session user, not the image record's user.
        final String userId = ModelObject.restApiManager.getSession().getUserId();
        Item item = Item.getNew();
        // Item.getNew may return null, which is reported as a failure.
        if (item == null) {
            if (listener != null) listener.onCompletion(null, false);
            return;
        }

        //Create item with title
        item.setTitle(itemTitle);

        //Create associated shelf
        if (shelfId != null) {
            item.addShelves(Shelf.get(userId, shelfId));
        }

        cleanUpItem(item);
        item.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                // The item is taken from the save result so that the server-assigned item ID is
                // used for the view.
                final Item item = (Item) updateRecord.getSaveRecord().getObject();
                //Add the capture for the local image as view of the item
                ItemView itemView = ItemView.getNew(userId, item.getItemId());

                uploadView(context, ir, item, itemView, listener);

                // Mark the template as saved
                saveShelf(userId, shelfId);
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) listener.onCompletion(null, false);
            }
        });
    }

    private static void saveShelf(String userId, String shelfId) {
        if (shelfId == null) {
            return;
        }

        Shelf shelf = Shelf.get(userId, shelfId);
        // Only template shelves are saved again; other shelves are not touched.
        if (shelf.isTemplate()) {
            // Mark the template as saved
            shelf.setTemplate(false);
            shelf.save(new GenericRestListener());
        }
    }

    /**
     * This method takes an image from the local image store and uploads it as a view to the
     * specified item. After uploading the image successfully, the state will be updated to
     * IMAGE_STATE_UPLOAD_HIRES.
     * @param context
     * @param ir
     * @param item
     * @param itemView
     * @param listener
     */
    private static void uploadView(final Context               context,
                                   final ImageRecord           ir,
                                   final Item                  item,
                                   final ItemView              itemView,
                                   final Listeners.ItemCompletionListener listener) {
        CaptureManager cm = getCaptureManager(context);
        if (cm == null) {
            if (listener != null) listener.onCompletion(null, false);
            return;
        }

        final CaptureManager captureManager = cm;

        int imageSize = Configuration.getInstance().imageMaxScaledThumbnailImageUpload();

        // The image is scaled to the configured upload size at quality 85 before the view is
        // saved.
        captureManager.retrieveImageData(ir.localImageId, imageSize, 85, true, true, new CaptureManager.OnCaptureManagerDataRequestListener() {
            @Override
            public void onImageDataProcessed(Long id, ImageData imageData) {
                itemView.save(imageData, new RestListener() {
                    @Override
                    public void onSuccess(UpdateRecord updateRecord) {
                        boolean uploadStateUpdated = false;

                        ItemView savedItemView = (ItemView) updateRecord.getSaveRecord().getObject();

                        // Stores the server IDs in the record so that later calls see the image as
                        // uploaded and can find its item.
                        ir.itemId = savedItemView.getItemId();
                        ir.viewId = savedItemView.getViewId();
                        ir.state = ImageState.IMAGE_STATE_UPLOAD_HIRES;

                        uploadStateUpdated = captureManager.updateImageRecord(ir);

                        // Success here also needs the local record update; a failed local write
                        // reports false even though the upload succeeded.
                        if (listener != null) listener.onCompletion(item, uploadStateUpdated);
                    }

                    @Override
                    public void onFailure(UpdateRecord updateRecord) {
                        if (listener != null) listener.onCompletion(null, false);
                    }
                });
            }

            @Override
            public void onImageDataProcessFailed(Long localId) {
                if (listener != null) listener.onCompletion(null, false);
            }
        });

    }

    private static void cleanUpItem(Item item) {
        // Set title
        String title = item.getTitle();
        if (title == null || title.isEmpty()) {
            // Null and empty titles become "" so that trim() never runs on null.
            title = "";
        }
        item.setTitle(title.trim());

        // Set rating
        if (item.getRating() == null) {
            item.setRating(0L);
        }

        // Make first view public
        if (item.getViews().size() > 0) {
            ItemView iv = item.getViews().get(0);
            // Only the first view is made public; any later views keep their own privacy setting.
            iv.setPrivacyPublic(true);
        }
    }

    private static CaptureManager getCaptureManager(Context context) {
        if (context == null) {
            return null;
        }
        // Assumes the application object is a ValdatoApplication; any other application type makes
        // this cast throw.
        ValdatoApplication app = (ValdatoApplication) context.getApplicationContext();
        return app.getCaptureManager();
    }
}
