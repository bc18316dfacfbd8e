/*
 * Keeps a per-user SQLite queue of captured images and the items built from them, so that item
 * creation, image uploads, listing and cleanup can move forward one step at a time and survive a
 * restart. Each row holds a state ordinal and retry data. processTasksUsingStrategy reads both
 * tables into DBTasks and passes them to a strategy, which reports back through the success and
 * retry methods that move rows to their next state. Database access goes through one
 * ReentrantReadWriteLock, and many methods call each other while holding the write lock, which
 * works because that lock is reentrant. Changes are announced by posting onStateChange for each
 * registered listener to the main thread, either at once or deferred until
 * dispatchDbStateChangeListenerIfFuture.
 */
package com.valdato.snuppsdroid.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.shop.BaseListing;
import com.valdato.snuppsdroid.data.shop.ListingFactory;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemView;
import com.valdato.snuppsdroid.model.LocalItem;
import com.valdato.snuppsdroid.model.LocalItemView;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.WeakList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one writable database, opened in the constructor and used through the db field for every
 * query and update.
 */
public class ValdatoDBHelper extends SQLiteOpenHelper {

	/**
	 * Joined with the user id to form the database file name, so changing it makes the helper open
	 * a new, empty file.
	 */
	private static final String BASE_DATABASE_NAME = "ValdatoDB";
    /**
     * Retry ceiling for retryItem and retryImage: once the incremented count reaches this value
     * (1000), they return null and leave the row unchanged.
     */
    private static int MAX_RETRIES = 1000;
    /*
     * Common Columns
     */
    private static final String COMMON_CREATED = "created_date";
    /**
     * Created, last-updated and next-retry hold epoch milliseconds from Date.getTime, and retries
     * holds a count; addCommonColumns appends all four to both tables.
     */
    private static final String COMMON_LAST_UPDATED = "last_updated_date";
    private static final String COMMON_NEXT_RETRY = "next_retry_date";
    private static final String COMMON_RETRIES = "retries";
    /*
     * Image Columns
     */
    private static final String TABLE_IMAGES = "images";
    /**
     * Autoincrement primary key of the images table, exposed as localImageId on ImageRecord and
     * DBTask.
     */
    private static final String IMAGE_LOCAL_ID = "local_image_id";
    private static final String IMAGE_CAPTURE_SESSION_ID = "capture_session_id";
    private static final String IMAGE_USER_ID = "user_id";
    private static final String IMAGE_AVATAR_ID = "avatar_id";
    /**
     * Server item id copied onto the image once its item exists on the server, by
     * createdItemSuccess or addCaptureSessionImagesToItem.
     */
    private static final String IMAGE_ITEM_ID = "item_id";
    /**
     * Server view id written by uploadThumbSuccess and uploadHiResSuccess and copied onto
     * LocalItemViews by loadItem.
     */
    private static final String IMAGE_VIEW_ID = "view_id";
    private static final String IMAGE_GROUP_ID = "group_id";
    private static final String IMAGE_SNUPPDATE_ID = "snuppdate_id";
    /**
     * Set to 1 for an image abandoned while it is in a state other than ADDED, UPLOAD_THUMB or
     * UPLOAD_HIRES; discardImageToCleanUp later moves such a row to cleanup when an upload step
     * reports success.
     */
    private static final String IMAGE_DISCARD = "discard";
    /**
     * Base crop rectangle; written only when the record carries a rectangle, so an update without
     * one keeps the stored values.
     */
    private static final String IMAGE_CROP_LEFT = "crop_left";
    private static final String IMAGE_CROP_TOP = "crop_top";
    private static final String IMAGE_CROP_RIGHT = "crop_right";
    private static final String IMAGE_CROP_BOTTOM = "crop_bottom";
    /**
     * Final crop rectangle; unlike the base crop, updateImageRecord resets it to all zeros when
     * the record has none.
     */
    private static final String IMAGE_FINAL_CROP_LEFT = "final_crop_left";
    private static final String IMAGE_FINAL_CROP_TOP = "final_crop_top";
    private static final String IMAGE_FINAL_CROP_RIGHT = "final_crop_right";
    private static final String IMAGE_FINAL_CROP_BOTTOM = "final_crop_bottom";
    private static final String IMAGE_IMAGE_WIDTH = "image_width";
    private static final String IMAGE_IMAGE_HEIGHT = "image_height";
    private static final String IMAGE_DISPLAY_ORIENTATION = "display_orientation";
    private static final String IMAGE_IMAGE_ORIENTATION = "image_orientation";
    private static final String IMAGE_ROTATION = "image_rotation";
    private static final String IMAGE_USE_DEVICE_ORIENTATION = "use_device_orientation";
    private static final String IMAGE_SHOULD_FLIP = "should_flip";
    private static final String IMAGE_SHOULD_MIRROR = "should_mirror";
    /**
     * Holds an ImageState ordinal and is read back with ImageState.values()[n], so reordering or
     * inserting enum constants changes the meaning of rows already stored.
     */
    private static final String IMAGE_STATE = "state";
    private static final String IMAGE_FILE_PATH = "file_path";
    private static final String IMAGE_DELETE_FILE_PATH = "delete_file_path";
    /*
     * Item Columns
     */
    private static final String TABLE_ITEMS = "items";
    /**
     * Primary key of the items table; the images table has a column with the same name linking an
     * image to its item, and image queries use this constant for that link.
     */
    private static final String ITEM_LOCAL_ID = "local_item_id";
    /**
     * Same column name as IMAGE_STATE but in the items table, holding an ItemState ordinal with
     * the same reordering hazard.
     */
    private static final String ITEM_STATE = "state";
    private static final String ITEM_USER_ID = "user_id";
    private static final String ITEM_ITEM_ID = "item_id";
    /**
     * Item JSON from LocalItem.writeToJson, read back by loadItem through setFromJson.
     */
    private static final String ITEM_JSON_DATA = "data";
    /**
     * 1 while the item is being edited; editItemDone sets it to 0, and recovery deletes any item
     * still at 1.
     */
    private static final String ITEM_EDIT_MODE = "edit_mode";
    private static final String ITEM_SHARE_FACEBOOK = "share_to_fb";
    private static final String ITEM_SHARE_TWITTER = "share_to_twitter";
    /**
     * Group share JSON; loadItem reports shareToGroup when it is non-null and non-empty, and
     * updatedItemSuccess checks it for null to decide whether the item still needs listing.
     */
    private static final String ITEM_SHARE_GROUP_JSON = "item_share_group_json";
    /**
     * 1 for rows added by insertExistingItem; recovery deletes these rows along with edit-mode
     * rows.
     */
    private static final String ITEM_EXISTING_ITEM = "existing_item";
    /**
     * Serialized BaseListing, written by saveItem and listItem and parsed by loadListing through
     * ListingFactory.
     */
    private static final String ITEM_LISTING_JSON = "item_listing_json";
    /**
     * Full image projection used wherever fillImageRecord reads a row; a column left out here
     * would make getColumnIndex return -1 for it there.
     */
    private static final String[] IMAGE_COLUMNS = new String[]{
            IMAGE_LOCAL_ID, IMAGE_CAPTURE_SESSION_ID, IMAGE_USER_ID,
            IMAGE_AVATAR_ID, IMAGE_ITEM_ID, IMAGE_VIEW_ID,
            IMAGE_GROUP_ID, IMAGE_DISCARD, IMAGE_SNUPPDATE_ID,
            COMMON_CREATED, COMMON_NEXT_RETRY, COMMON_LAST_UPDATED,
            COMMON_RETRIES, ITEM_LOCAL_ID, IMAGE_CROP_LEFT,
            IMAGE_CROP_TOP, IMAGE_CROP_RIGHT, IMAGE_CROP_BOTTOM,
            IMAGE_FINAL_CROP_LEFT, IMAGE_FINAL_CROP_TOP, IMAGE_FINAL_CROP_RIGHT,
            IMAGE_FINAL_CROP_BOTTOM, IMAGE_IMAGE_WIDTH, IMAGE_IMAGE_HEIGHT,
            IMAGE_DISPLAY_ORIENTATION, IMAGE_IMAGE_ORIENTATION, IMAGE_ROTATION,
            IMAGE_USE_DEVICE_ORIENTATION, IMAGE_SHOULD_FLIP, IMAGE_SHOULD_MIRROR,
            IMAGE_STATE, IMAGE_FILE_PATH, IMAGE_DELETE_FILE_PATH
    };
    /**
     * Full item projection used by recovery, loadItem, loadListing, addCaptureSessionImagesToItem
     * and updatedItemSuccess.
     */
    private static final String[] ITEM_COLUMNS = new String[]{
            ITEM_LOCAL_ID, ITEM_USER_ID, ITEM_ITEM_ID, ITEM_STATE,
            COMMON_CREATED, COMMON_NEXT_RETRY, COMMON_LAST_UPDATED,
            COMMON_RETRIES, ITEM_JSON_DATA, ITEM_EDIT_MODE,
            ITEM_EXISTING_ITEM, ITEM_SHARE_FACEBOOK, ITEM_SHARE_TWITTER,
            ITEM_LISTING_JSON, ITEM_SHARE_GROUP_JSON
    };

    private final ValdatoApplication application;
    private final SQLiteDatabase db;
    /**
     * Guards every table access; write-lock holders may call other locking methods, including
     * readers, because ReentrantReadWriteLock lets the write owner take either lock again.
     */
    private final ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread after the
     * dispatching call has returned.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by this object's monitor through the synchronized add, remove and dispatch methods.
     */
    private final WeakList<DbStateChangeListener> dbStateChangeListeners = new WeakList<DbStateChangeListener>();
    private final String userId;
    /**
     * Set when a dispatch was deferred; cleared only by an immediate dispatch, so several deferred
     * requests collapse into a single later notification.
     */
    private boolean dispatchFuture = false;
    /**
     * Any change to this number sends an existing file through onUpgrade, which drops all queued
     * images and items.
     */
    private static final int DATABASE_VERSION = 43;

	//the user ID ensures that there is one local db per user
    public ValdatoDBHelper(ValdatoApplication application, String userId) {
        // The file name is "ValdatoDB-" followed by the user id, so each user gets a separate
        // database file. The database is opened writable at construction and kept for the life of
        // the helper.
        super(application, String.format("%s-%s", BASE_DATABASE_NAME, userId), null, DATABASE_VERSION);
        this.application = application;
        this.userId = userId;
        // getWritableDatabase runs onCreate for a new file or onUpgrade for a version mismatch
        // before it returns, so the tables exist once construction finishes.
        this.db = this.getWritableDatabase();
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Synchronized on the helper, the same monitor the dispatch methods hold, so the list is not
     * changed while a dispatch is iterating it.
     */
    public synchronized void addDbStateChangeListener(DbStateChangeListener dbStateChangeListener) {
        dbStateChangeListeners.add(dbStateChangeListener);
    }

    public synchronized void removeDbStateChangeListener(DbStateChangeListener dbStateChangeListener) {
        dbStateChangeListeners.remove(dbStateChangeListener);
    }

    public synchronized void dispatchDbStateChangeListener() {
        dispatchDbStateChangeListener(true);
    }

    /**
     * With immediately false nothing is posted; the flag records that a notification is owed until
     * dispatchDbStateChangeListenerIfFuture or another immediate dispatch sends it.
     */
    public synchronized void dispatchDbStateChangeListener(boolean immediately) {
        if (immediately) {
            dispatchFuture = false;
            for (final DbStateChangeListener dbStateChangeListener : dbStateChangeListeners) {
                // One Runnable per listener is queued on the main thread; the listener is captured
                // in a final variable so each Runnable calls its own listener.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dbStateChangeListener.onStateChange();
                    }
                });
            }
        } else {
            dispatchFuture = true;
        }
    }

    /**
     * Sends the owed notification, if any, as a single immediate dispatch, which also clears the
     * flag.
     */
    public synchronized void dispatchDbStateChangeListenerIfFuture() {
        if (dispatchFuture) dispatchDbStateChangeListener(true);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Booleans and enum states are stored as INTEGER; the image's link to its item is a plain
        // INTEGER column with no foreign-key constraint, so deleting an item leaves its images'
        // links as they were unless a method clears them.
        StringBuilder imageTable = new StringBuilder();
        imageTable.append(String.format("CREATE TABLE %s (", TABLE_IMAGES));
        imageTable.append(String.format("%s INTEGER PRIMARY KEY AUTOINCREMENT", IMAGE_LOCAL_ID));
        imageTable.append(String.format(", %s INTEGER", IMAGE_STATE));
        imageTable.append(String.format(", %s TEXT", IMAGE_CAPTURE_SESSION_ID));
        imageTable.append(String.format(", %s TEXT", IMAGE_USER_ID));
        imageTable.append(String.format(", %s TEXT", IMAGE_AVATAR_ID));
        imageTable.append(String.format(", %s TEXT", IMAGE_ITEM_ID));
        imageTable.append(String.format(", %s TEXT", IMAGE_VIEW_ID));
        imageTable.append(String.format(", %s TEXT", IMAGE_GROUP_ID));
        imageTable.append(String.format(", %s TEXT", IMAGE_SNUPPDATE_ID));
        imageTable.append(String.format(", %s INTEGER", IMAGE_DISCARD));
        imageTable.append(String.format(", %s INTEGER", ITEM_LOCAL_ID));
        imageTable.append(String.format(", %s INTEGER", IMAGE_CROP_LEFT));
        imageTable.append(String.format(", %s INTEGER", IMAGE_CROP_TOP));
        imageTable.append(String.format(", %s INTEGER", IMAGE_CROP_RIGHT));
        imageTable.append(String.format(", %s INTEGER", IMAGE_CROP_BOTTOM));
        imageTable.append(String.format(", %s INTEGER", IMAGE_FINAL_CROP_LEFT));
        imageTable.append(String.format(", %s INTEGER", IMAGE_FINAL_CROP_TOP));
        imageTable.append(String.format(", %s INTEGER", IMAGE_FINAL_CROP_RIGHT));
        imageTable.append(String.format(", %s INTEGER", IMAGE_FINAL_CROP_BOTTOM));
        imageTable.append(String.format(", %s INTEGER", IMAGE_IMAGE_WIDTH));
        imageTable.append(String.format(", %s INTEGER", IMAGE_IMAGE_HEIGHT));
        imageTable.append(String.format(", %s INTEGER", IMAGE_DISPLAY_ORIENTATION));
        imageTable.append(String.format(", %s INTEGER", IMAGE_IMAGE_ORIENTATION));
        imageTable.append(String.format(", %s INTEGER", IMAGE_ROTATION));
        imageTable.append(String.format(", %s INTEGER", IMAGE_USE_DEVICE_ORIENTATION));
        imageTable.append(String.format(", %s INTEGER", IMAGE_SHOULD_FLIP));
        imageTable.append(String.format(", %s INTEGER", IMAGE_SHOULD_MIRROR));
        imageTable.append(String.format(", %s TEXT", IMAGE_FILE_PATH));
        imageTable.append(String.format(", %s TEXT", IMAGE_DELETE_FILE_PATH));
        // Common columns come after the table's own columns and before the closing parenthesis,
        // since each fragment begins with a comma.
        addCommonColumns(imageTable);
        imageTable.append(")");
        db.execSQL(imageTable.toString());

        StringBuilder itemTable = new StringBuilder();
        itemTable.append(String.format("CREATE TABLE %s (", TABLE_ITEMS));
        itemTable.append(String.format("%s INTEGER PRIMARY KEY AUTOINCREMENT", ITEM_LOCAL_ID));
        itemTable.append(String.format(", %s INTEGER", ITEM_STATE));
        itemTable.append(String.format(", %s TEXT", ITEM_USER_ID));
        itemTable.append(String.format(", %s TEXT", ITEM_ITEM_ID));
        itemTable.append(String.format(", %s TEXT", ITEM_JSON_DATA));
        itemTable.append(String.format(", %s INTEGER", ITEM_EDIT_MODE));
        itemTable.append(String.format(", %s INTEGER", ITEM_SHARE_FACEBOOK));
        itemTable.append(String.format(", %s INTEGER", ITEM_SHARE_TWITTER));
        itemTable.append(String.format(", %s TEXT", ITEM_SHARE_GROUP_JSON));
        itemTable.append(String.format(", %s INTEGER", ITEM_EXISTING_ITEM));
        itemTable.append(String.format(", %s TEXT", ITEM_LISTING_JSON));
        addCommonColumns(itemTable);
        itemTable.append(")");
        db.execSQL(itemTable.toString());
    }

    /**
     * Every fragment starts with ", ", so it must follow at least one column definition.
     */
    private void addCommonColumns(StringBuilder table) {
        table.append(String.format(", %s INTEGER", COMMON_RETRIES));
        table.append(String.format(", %s INTEGER", COMMON_CREATED));
        table.append(String.format(", %s INTEGER", COMMON_LAST_UPDATED));
        table.append(String.format(", %s INTEGER", COMMON_NEXT_RETRY));
    }

    /**
     * Next-retry starts at 0 rather than null; getNextRetry counts both 0 and null as due now, so
     * a fresh row is picked up at once.
     */
    private void createdCommonValues(ContentValues values, Date now) {
        values.put(COMMON_CREATED, now.getTime());
        values.put(COMMON_NEXT_RETRY, 0);
        values.put(COMMON_LAST_UPDATED, 0);
        values.put(COMMON_RETRIES, 0);
    }

    /**
     * On upgrade delete all tables and re-create.
     *
     * @param db         Database to upgrade.
     * @param oldVersion The old version.
     * @param newVersion The new version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrade has no migration: both tables are dropped and rebuilt, so every pending upload
        // and unsaved item is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEMS);
        onCreate(db);
    }

    /**
     * Change the state of the image record.
     *
     * @param localImageId The image to change
     * @param newState   The new state
     * @param values     The additional values to update
     * @return true if successful. false otherwise.
     */
    public boolean changeImageState(Long localImageId, ImageState newState, ContentValues values, boolean immediateUIUpdate) {
        // Callers such as uploadThumbSuccess and retryImage already hold the write lock; the
        // reentrant lock simply raises the hold count here.
        writeLock();
        try {
            // The caller's ContentValues, when given, is changed in place by adding the state
            // column.
            if (values == null) values = new ContentValues();
            values.put(IMAGE_STATE, newState.ordinal());
            // Moving into UPLOADING_HIRES or UPLOADING_THUMB sends no notification; every other
            // state notifies, at once or deferred as immediateUIUpdate chooses, even if the update
            // below matches no row.
            switch (newState) {
                case IMAGE_STATE_UPLOADING_HIRES:
                case IMAGE_STATE_UPLOADING_THUMB:
                    break;
                default:
                    dispatchDbStateChangeListener(immediateUIUpdate);
                    break;
            }
            // True only when a row with this local id exists; any exception is logged and reported
            // as false.
            return db.update(TABLE_IMAGES, values, IMAGE_LOCAL_ID + " = ?", new String[]{ localImageId.toString()}) > 0;
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
            return false;
        } finally {
            writeUnLock();
        }
    }

    /**
     * Change the state of the item record.
     *
     * @param localItemId The item to change
     * @param newState   The new state
     * @param values     The additional values to update
     * @return true if successful. false otherwise.
     */
    public boolean changeItemState(Integer localItemId, ItemState newState, ContentValues values, boolean immediateUIUpdate) {
        // Mirrors changeImageState for items: CREATING_ITEM and UPDATING_ITEM are silent, every
        // other state notifies.
        writeLock();
        try {
            if (values == null) values = new ContentValues();
            values.put(ITEM_STATE, newState.ordinal());
            switch (newState) {
                case ITEM_STATE_CREATING_ITEM:
                case ITEM_STATE_UPDATING_ITEM:
                    break;
                default:
                    dispatchDbStateChangeListener(immediateUIUpdate);
                    break;
            }
            return db.update(TABLE_ITEMS, values, ITEM_LOCAL_ID + " = ?", new String[]{ localItemId.toString()}) > 0;
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
            return false;
        } finally {
            writeUnLock();
        }
    }

    /**
     * Implementation of a task processor that takes in a set of DBTasks, and
     * performs an implementation defined processing on each. The task processing
     * implementation components update the database references in the db itself.
     */
    public DBTasks processTasksUsingStrategy(TaskProcessingStrategy strategy) {
        // The tasks object is returned whether or not the strategy ran, so callers also see
        // whatever was read before a failure.
        DBTasks dbTasks = new DBTasks();
        Cursor cursor = null;
        writeLock();
        try {
            // Items come first, sorted by state ordinal and then creation time, so within each
            // state the oldest item is processed first.
            cursor = db.rawQuery("SELECT items." + ITEM_LOCAL_ID + ", items." + ITEM_ITEM_ID  + ", items." + ITEM_STATE + ", items." + ITEM_JSON_DATA + ", items." + ITEM_EDIT_MODE + ", items." + ITEM_EXISTING_ITEM + ", items." + COMMON_RETRIES + ", items." + COMMON_NEXT_RETRY + " FROM " + TABLE_ITEMS + " items ORDER BY items." + ITEM_STATE + " ASC, items." + COMMON_CREATED + " ASC", null);
            if (cursor != null) {
                // Local ids of every item read, used below to tell which images still point at an
                // existing item.
                Set<Integer> itemIds = new HashSet<Integer>();
                if (cursor.moveToFirst()) {
                    do {
                        // Each column is read as a nullable boxed value, so a NULL in the row
                        // becomes null in the task instead of 0.
                        Integer localItemId = cursor.isNull(cursor.getColumnIndex(ITEM_LOCAL_ID)) ? null : cursor.getInt(cursor.getColumnIndex(ITEM_LOCAL_ID));
                        String itemId = cursor.isNull(cursor.getColumnIndex(ITEM_ITEM_ID)) ? null : cursor.getString(cursor.getColumnIndex(ITEM_ITEM_ID));
                        // Relies on the stored ordinal being within the current ItemState range;
                        // an out-of-range value throws and ends the read in the catch below.
                        ItemState state = cursor.isNull(cursor.getColumnIndex(ITEM_STATE)) ? null : ItemState.values()[cursor.getInt(cursor.getColumnIndex(ITEM_STATE))];
                        String localItemJsonData = cursor.isNull(cursor.getColumnIndex(ITEM_JSON_DATA)) ? null : cursor.getString(cursor.getColumnIndex(ITEM_JSON_DATA));
                        Boolean editMode = cursor.isNull(cursor.getColumnIndex(ITEM_EDIT_MODE)) ? null : (cursor.getInt(cursor.getColumnIndex(ITEM_EDIT_MODE)) == 1);
                        Boolean existingItem = cursor.isNull(cursor.getColumnIndex(ITEM_EXISTING_ITEM)) ? null : (cursor.getInt(cursor.getColumnIndex(ITEM_EXISTING_ITEM)) == 1);
                        Integer retries = cursor.isNull(cursor.getColumnIndex(COMMON_RETRIES)) ? null : cursor.getInt(cursor.getColumnIndex(COMMON_RETRIES));
                        Long nextRetry = cursor.isNull(cursor.getColumnIndex(COMMON_NEXT_RETRY)) ? null : cursor.getLong(cursor.getColumnIndex(COMMON_NEXT_RETRY));
                        if (localItemId != null) itemIds.add(localItemId);
                        // Item tasks leave the image fields null and discard false; existingItem
                        // comes from the row.
                        dbTasks.addTask(new DBTask(localItemId, itemId, state, localItemJsonData, editMode, null, null, null, false, retries, nextRetry, existingItem));
                    } while (cursor.moveToNext());
                }
                // The item cursor is closed before the variable is reused, so only the image
                // cursor is left for the finally block.
                cursor.close();
                // Images use the same ordering, state first and then creation time, and are added
                // after all item tasks.
                cursor = db.rawQuery("SELECT images." + IMAGE_LOCAL_ID + ", images." + ITEM_LOCAL_ID + ", images." + IMAGE_ITEM_ID + ", images." + IMAGE_VIEW_ID + ", images." + IMAGE_DISCARD + ", images." + COMMON_RETRIES + ", images." + COMMON_NEXT_RETRY + ", images." + IMAGE_STATE + " FROM " + TABLE_IMAGES + " images ORDER BY images." + IMAGE_STATE + " ASC, images." + COMMON_CREATED + " ASC", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            Integer localItemId = cursor.isNull(cursor.getColumnIndex(ITEM_LOCAL_ID)) ? null : cursor.getInt(cursor.getColumnIndex(ITEM_LOCAL_ID));
                            // An image whose item row is gone, for example after deleteItemRecord,
                            // has its link dropped in the task; e.g. an image with local item 7
                            // and no item 7 in the table gets a null item id.
                            if ((localItemId != null) && (!itemIds.contains(localItemId))) {
                                localItemId = null;
                            }
                            Long localImageId = cursor.isNull(cursor.getColumnIndex(IMAGE_LOCAL_ID)) ? null : cursor.getLong(cursor.getColumnIndex(IMAGE_LOCAL_ID));
                            String itemId = cursor.isNull(cursor.getColumnIndex(IMAGE_ITEM_ID)) ? null : cursor.getString(cursor.getColumnIndex(IMAGE_ITEM_ID));
                            String viewId = cursor.isNull(cursor.getColumnIndex(IMAGE_VIEW_ID)) ? null : cursor.getString(cursor.getColumnIndex(IMAGE_VIEW_ID));
                            ImageState state = cursor.isNull(cursor.getColumnIndex(IMAGE_STATE)) ? null : ImageState.values()[cursor.getInt(cursor.getColumnIndex(IMAGE_STATE))];
                            Boolean discard = cursor.isNull(cursor.getColumnIndex(IMAGE_DISCARD)) ? null : (cursor.getInt(cursor.getColumnIndex(IMAGE_DISCARD)) == 1);
                            Integer retries = cursor.isNull(cursor.getColumnIndex(COMMON_RETRIES)) ? null : cursor.getInt(cursor.getColumnIndex(COMMON_RETRIES));
                            Long nextRetry = cursor.isNull(cursor.getColumnIndex(COMMON_NEXT_RETRY)) ? null : cursor.getLong(cursor.getColumnIndex(COMMON_NEXT_RETRY));
                            // Image tasks carry no item state, JSON or edit mode, and existingItem
                            // is always false.
                            dbTasks.addTask(new DBTask(localItemId, itemId, null, null, null, localImageId, state, viewId, discard, retries, nextRetry, false));
                        } while (cursor.moveToNext());
                    }
                    // The strategy runs while this thread still holds the write lock, so other
                    // threads wait for the whole pass, while calls the strategy makes back into
                    // this helper re-enter the lock.
                    strategy.processTasks(this, dbTasks); // Process the tasks if there are no exceptions.
                }
            }
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex1) {
                    LogUtil.error(ex1.getMessage());
                    ex1.printStackTrace();
                }
            }
            writeUnLock();
        }
        // After an exception this holds every task added before the failure, but the strategy was
        // not run.
        return dbTasks;
    }

    /**
     * In case the app gets terminated then we can be not consistent, so we clean up and mark all running as reset.
     */
    public void recovery() {
        // Expected to run while nothing is mid-step, since it rewrites every in-flight state to
        // its pending one.
        writeLock();
        Cursor cursor = null;
        try {
            List<Integer> localItemsToDelete = new ArrayList<Integer>();
            // Items still in edit mode or loaded as existing items are dropped whole; deleteItems
            // releases their images before removing the rows.
            cursor = db.query(TABLE_ITEMS, ITEM_COLUMNS, ITEM_EXISTING_ITEM + " = ? OR " + ITEM_EDIT_MODE + " = ?", new String[]{"1", "1"}, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                do {
                    localItemsToDelete.add(cursor.getInt(cursor.getColumnIndex(ITEM_LOCAL_ID)));
                } while (cursor.moveToNext());
                // Runs under the write lock already held here, so the nested locking in
                // deleteItems and deleteItemRecordAbortingImages re-enters it.
                deleteItems(localItemsToDelete);
            }
            if (cursor != null) cursor.close();
            // Images still in ADDED with no item were captured but never attached, so their rows
            // are removed; images released by the step above are in CLEANUP or flagged for discard
            // and are not matched.
            cursor = db.query(TABLE_IMAGES, IMAGE_COLUMNS, IMAGE_STATE + " = ? AND " + ITEM_LOCAL_ID + " IS NULL", new String[]{String.format("%d", ImageState.IMAGE_STATE_ADDED.ordinal())}, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                do {
                    // The id is read as int and widened to long for deleteImageRecord, which
                    // dispatches a notification for each row.
                    deleteImageRecord((long) cursor.getInt(cursor.getColumnIndex(IMAGE_LOCAL_ID)));
                } while (cursor.moveToNext());
            }
            ContentValues itemValues;

            // CREATING_ITEM goes back to RAW so the item is created again on the next processing
            // pass.
            itemValues = new ContentValues();
            itemValues.put(ITEM_STATE, ItemState.ITEM_STATE_RAW.ordinal());
            db.update(TABLE_ITEMS, itemValues, ITEM_STATE + " = ?", new String[]{String.format("%d", ItemState.ITEM_STATE_CREATING_ITEM.ordinal())});
            itemValues = new ContentValues();
            // UPDATING_ITEM goes back to UPDATE_ITEM.
            itemValues.put(ITEM_STATE, ItemState.ITEM_STATE_UPDATE_ITEM.ordinal());
            db.update(TABLE_ITEMS, itemValues, ITEM_STATE + " = ?", new String[]{String.format("%d", ItemState.ITEM_STATE_UPDATING_ITEM.ordinal())});
            itemValues = new ContentValues();
            // LISTING_ITEM goes back to LIST_ITEM.
            itemValues.put(ITEM_STATE, ItemState.ITEM_STATE_LIST_ITEM.ordinal());
            db.update(TABLE_ITEMS, itemValues, ITEM_STATE + " = ?", new String[]{String.format("%d", ItemState.ITEM_STATE_LISTING_ITEM.ordinal())});

            ContentValues imageValues;
            imageValues = new ContentValues();
            // Each UPLOADING state returns to its pending UPLOAD state, and CLEANINGUP returns to
            // CLEANUP, so the interrupted step is repeated.
            imageValues.put(IMAGE_STATE, ImageState.IMAGE_STATE_UPLOAD_THUMB.ordinal());
            db.update(TABLE_IMAGES, imageValues, IMAGE_STATE + " = ?", new String[]{String.format("%d", ImageState.IMAGE_STATE_UPLOADING_THUMB.ordinal())});
            imageValues = new ContentValues();
            imageValues.put(IMAGE_STATE, ImageState.IMAGE_STATE_UPLOAD_HIRES.ordinal());
            db.update(TABLE_IMAGES, imageValues, IMAGE_STATE + " = ?", new String[]{String.format("%d", ImageState.IMAGE_STATE_UPLOADING_HIRES.ordinal())});
            imageValues = new ContentValues();
            imageValues.put(IMAGE_STATE, ImageState.IMAGE_STATE_CLEANUP.ordinal());
            db.update(TABLE_IMAGES, imageValues, IMAGE_STATE + " = ?", new String[]{String.format("%d", ImageState.IMAGE_STATE_CLEANINGUP.ordinal())});

            ContentValues sharedValues = new ContentValues();
            // Every row in both tables gets its retry count reset and its next retry cleared,
            // which getNextRetry treats as due now.
            sharedValues.put(COMMON_RETRIES, 0);
            sharedValues.putNull(COMMON_NEXT_RETRY);
            db.update(TABLE_IMAGES, sharedValues, null, null);
            db.update(TABLE_ITEMS, sharedValues, null, null);

        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex1) {
                    LogUtil.error(ex1.getMessage());
                    ex1.printStackTrace();
                }
            }
            writeUnLock();
            // Notification is sent after the lock is released, even if a step above failed.
            dispatchDbStateChangeListener();
        }
    }

    /**
     * Create an image record in the database.
     *
     * @param sessionId    The capture session to which this image belongs.
     * @return An ImageRecord or null.
     */
    public ImageRecord createImageRecord(String sessionId) {
        // Without a logged-in session no row is written and null is returned; the session's user
        // id is stored on both the record and the row.
        if (!ModelObject.restApiManager.isLoggedIn()) return null;

        ImageRecord record = new ImageRecord(sessionId);
        record.userId = ModelObject.restApiManager.getSession().getUserId();
        record.createdDate = new Date();
        record.state = ImageState.IMAGE_STATE_ADDED;

        // Begin the insert into the database.
        ContentValues values = new ContentValues();
        values.put(IMAGE_CAPTURE_SESSION_ID, sessionId); // Capture Session Id
        values.put(IMAGE_USER_ID, record.userId); // User ID
        // A new image has no item; it is linked later by addItemsPostCaptureSession or
        // addCaptureSessionImagesToItem.
        values.putNull(ITEM_LOCAL_ID); // Local Item ID
        values.put(IMAGE_DISCARD, 0); // Discard
        values.put(IMAGE_STATE, record.state.ordinal()); // State
        // Both paths are taken from the record as its constructor left them.
        values.put(IMAGE_FILE_PATH, record.filePath);
        if (record.deleteFilePath == null) values.putNull(IMAGE_DELETE_FILE_PATH);
        else values.put(IMAGE_DELETE_FILE_PATH, record.deleteFilePath);
        createdCommonValues(values, record.createdDate);
        // Crop rectangles start as zeros so that fillImageRecord builds zero rectangles for a
        // fresh row.
        values.put(IMAGE_CROP_LEFT, 0);
        values.put(IMAGE_CROP_TOP, 0);
        values.put(IMAGE_CROP_RIGHT, 0);
        values.put(IMAGE_CROP_BOTTOM, 0);
        values.put(IMAGE_FINAL_CROP_LEFT, 0);
        values.put(IMAGE_FINAL_CROP_TOP, 0);
        values.put(IMAGE_FINAL_CROP_RIGHT, 0);
        values.put(IMAGE_FINAL_CROP_BOTTOM, 0);

        // Only the insert needs the lock; the values above are built from local data.
        writeLock();
        try {
            // insert returns -1 on failure, and then no record is returned; otherwise the new row
            // id becomes localImageId.
            long id = db.insert(TABLE_IMAGES, null, values);
            if (id == -1) { // Insert failed.
                return null;
            } else {
                record.localImageId = id;
            }
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
            return null;
        } finally {
            writeUnLock();
        }
        return record;
    }

    /**
     * Update an image record with cropping information as well as item and avatar references.
     * This can be called whenever an image record is in an editable state.
     *
     * @param record Full image record information to be updated.
     * @return true if successful, false otherwise.
     */
    public boolean updateImageRecord(ImageRecord record) {
        // Returns false without touching the row when no user is logged in.
        if (!ModelObject.restApiManager.isLoggedIn()) return false;

        ContentValues values = new ContentValues();
        // The item link is written only when set, so this update can attach an image to an item
        // but never detach it.
        if (record.localItemId != null) values.put(ITEM_LOCAL_ID, record.localItemId);
        values.put(IMAGE_ITEM_ID, record.itemId);
        values.put(IMAGE_VIEW_ID, record.viewId);
        values.put(IMAGE_SNUPPDATE_ID, record.snuppdateId);
        values.put(IMAGE_AVATAR_ID, record.avatarId);
        values.put(IMAGE_GROUP_ID, record.groupId);
        Rect baseImageCropRect = record.baseImageCropRect;
        if (baseImageCropRect != null) {
            values.put(IMAGE_CROP_LEFT, record.baseImageCropRect.left);
            values.put(IMAGE_CROP_TOP, record.baseImageCropRect.top);
            values.put(IMAGE_CROP_RIGHT, record.baseImageCropRect.right);
            values.put(IMAGE_CROP_BOTTOM, record.baseImageCropRect.bottom);
        }
        // With no final crop the stored one is reset to zeros, whereas a missing base crop leaves
        // the stored base crop as it was.
        Rect baseImageFinalCropRect = record.baseImageFinalCropRect;
        if (baseImageFinalCropRect != null) {
            values.put(IMAGE_FINAL_CROP_LEFT, record.baseImageFinalCropRect.left);
            values.put(IMAGE_FINAL_CROP_TOP, record.baseImageFinalCropRect.top);
            values.put(IMAGE_FINAL_CROP_RIGHT, record.baseImageFinalCropRect.right);
            values.put(IMAGE_FINAL_CROP_BOTTOM, record.baseImageFinalCropRect.bottom);
        } else {
            values.put(IMAGE_FINAL_CROP_LEFT, 0);
            values.put(IMAGE_FINAL_CROP_TOP, 0);
            values.put(IMAGE_FINAL_CROP_RIGHT, 0);
            values.put(IMAGE_FINAL_CROP_BOTTOM, 0);
        }
        values.put(IMAGE_IMAGE_WIDTH, record.imageWidth);
        values.put(IMAGE_IMAGE_HEIGHT, record.imageHeight);
        values.put(IMAGE_DISPLAY_ORIENTATION, record.displayOrientation);
        values.put(IMAGE_IMAGE_ORIENTATION, record.imageOrientation);
        // The boolean fields go in as Boolean values, stored as 1 or 0 and read back by
        // fillImageRecord with != 0.
        values.put(IMAGE_USE_DEVICE_ORIENTATION, record.useDeviceOrientation);
        values.put(IMAGE_ROTATION, record.imageRotation);
        values.put(IMAGE_SHOULD_FLIP, record.shouldFlip);
        values.put(IMAGE_SHOULD_MIRROR, record.shouldMirror);
        // The record's state is written as given, so callers must pass the state they expect the
        // row to keep.
        values.put(IMAGE_STATE, record.state.ordinal());
        values.put(IMAGE_FILE_PATH, record.filePath);
        values.put(IMAGE_DELETE_FILE_PATH, record.deleteFilePath);
        writeLock();
        try {
            // Matches on the record's local id; true only when that row exists.
            return db.update(TABLE_IMAGES, values, IMAGE_LOCAL_ID + " = ?", new String[]{String.format("%d", record.localImageId) }) > 0;
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
            return false;
        } finally {
            writeUnLock();
            // Listeners are notified after unlock whether or not the update succeeded.
            dispatchDbStateChangeListener();
        }
    }

    /**
     * Get a list of all images for a capture session.
     *
     * @param sessionId The capture session id.
     */
    public List<ImageRecord> getImageRecordsForSession(String sessionId) {
        // Rows come back oldest first; the list is never null, is empty when no row matches, and
        // may be partial if reading fails midway.
        List<ImageRecord> records = new ArrayList<ImageRecord>();
        readLock();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_IMAGES, IMAGE_COLUMNS, " " + IMAGE_CAPTURE_SESSION_ID + " = ?", new String[]{ sessionId }, null, null, COMMON_CREATED, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                do {
                    ImageRecord record = fillImageRecord(cursor);
                    records.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex1) {
                    LogUtil.error(ex1.getMessage());
                    ex1.printStackTrace();
                }
            }
            readUnLock();
        }
        return records;
    }

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public ImageRecord getImageRecord(Long localImageId) {
        readLock();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_IMAGES, IMAGE_COLUMNS, " " + IMAGE_LOCAL_ID + " = ?", new String[]{ localImageId.toString() }, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                return fillImageRecord(cursor);
            }
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex1) {
                    LogUtil.error(ex1.getMessage());
                    ex1.printStackTrace();
                }
            }
            readUnLock();
        }
        return null;
    }

    /**
     * The write lock is held across the read and the update so the state cannot change in between.
     */
    public boolean discardImageRecord(Long localImageId) {
        Cursor cursor = null;
        boolean result = false;
        writeLock();
        try {
            cursor = db.query(TABLE_IMAGES, IMAGE_COLUMNS, " " + IMAGE_LOCAL_ID + " = ?", new String[]{ localImageId.toString() }, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                ContentValues values = new ContentValues();
                // Reads the stored ordinal directly; a row is expected to always have a state.
                ImageState state = ImageState.values()[cursor.getInt(cursor.getColumnIndex(IMAGE_STATE))];
                if (state == null) {
                    return false;
                }
                // The server item id is cleared in every case, so the image no longer counts as
                // belonging to its item.
                values.put(IMAGE_ITEM_ID, (String) null);
                // Images not yet uploaded, in ADDED, UPLOAD_THUMB or UPLOAD_HIRES, go straight to
                // CLEANUP.
                switch (state) {
                    case IMAGE_STATE_ADDED:
                    case IMAGE_STATE_UPLOAD_THUMB:
                        values.put(IMAGE_STATE, ImageState.IMAGE_STATE_CLEANUP.ordinal());
                        break;
                    case IMAGE_STATE_UPLOAD_HIRES:
                        values.put(IMAGE_STATE, ImageState.IMAGE_STATE_CLEANUP.ordinal());
                        break;
                    // Any other state, such as an upload in progress, keeps its state and is
                    // flagged; the next upload success moves it to cleanup through
                    // discardImageToCleanUp.
                    default:
                        values.put(IMAGE_DISCARD, 1);
                        break;
                }
                result = db.update(TABLE_IMAGES, values, IMAGE_LOCAL_ID + " = ?", new String[]{ localImageId.toString()}) > 0;
            } else {
                // Returning here still runs the finally block, so the lock is released and
                // listeners are notified.
                return false;
            }
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex1) {
                    LogUtil.error(ex1.getMessage());
                    ex1.printStackTrace();
                }
            }
            writeUnLock();
            dispatchDbStateChangeListener();
        }
        return result;
    }

    /**
     * Every image of the session goes to CLEANUP whatever its current state, including ones
     * mid-upload or completed.
     */
    public boolean discardCaptureSession(String captureSessionId) {
        writeLock();
        try {
            ContentValues values = new ContentValues();
            values.put(IMAGE_STATE, ImageState.IMAGE_STATE_CLEANUP.ordinal());
            return db.update(TABLE_IMAGES, values, IMAGE_CAPTURE_SESSION_ID + " = ?", new String[]{captureSessionId}) > 0;
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
            return true;
        } finally {
            writeUnLock();
            dispatchDbStateChangeListener();
        }
    }

    /**
     * Create/add items for all images in a session.
     *
     * @param sessionId The capture session id.
     */
    public List<Integer> addItemsPostCaptureSession(String sessionId, final String shelf) {
        // Creates one item per image in the session, so three captured images become three items
        // with one view each.
        writeLock();
        try {
            List<Integer> localItemIds = new ArrayList<Integer>();
            List<Long> imageIds = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Images are taken oldest first, which sets the order of the returned item ids.
                cursor = db.query(TABLE_IMAGES, IMAGE_COLUMNS, " " + IMAGE_CAPTURE_SESSION_ID + " = ?", new String[]{ sessionId }, null, null, COMMON_CREATED, null);
                if (cursor.moveToFirst()) {
                    do {
                        imageIds.add(cursor.getLong(cursor.getColumnIndex(IMAGE_LOCAL_ID)));
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                // A failed read is logged and processing goes on with the ids gathered so far, so
                // fewer items may be created.
                LogUtil.error(ex.getMessage());
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ex1) {
                        LogUtil.error(ex1.getMessage());
                        ex1.printStackTrace();
                    }
                }
            }
            // All items of the session share one creation timestamp.
            Date now = new Date();
            for (final Long imageId : imageIds) {
                // createItem returns null when its insert fails; the null is still added so the
                // result stays aligned with the image order.
                Integer localItemId = createItem(now);
                localItemIds.add(localItemId);
                if (localItemId != null) {
                    ContentValues values = new ContentValues();
                    values.put(ITEM_LOCAL_ID, localItemId);
                    try {
                        // Links the image to its new item; anything other than exactly one updated
                        // row is logged, not thrown.
                        int rowsUpdated = db.update(TABLE_IMAGES, values, IMAGE_LOCAL_ID + " = ?", new String[]{ imageId.toString() });
                        if (rowsUpdated != 1) {
                            LogUtil.error("Failed to connect image(" + imageId + ") to item(" + localItemId + ") in db on session " + sessionId);
                        }
                    } catch (Exception ex) {
                        LogUtil.error(ex.getMessage());
                        ex.printStackTrace();
                    }
                }
                // Item JSON is built with the image's local id as its only view and the helper's
                // user id, then written by saveItem, whose result is ignored.
                LocalItem item = new LocalItem();
                item.setLocalItemId(localItemId);
                item.setUserId(this.getUserId());
                item.addView(imageId);
                if (shelf != null) {
                    item.setShelf(shelf);
                }
                saveItem(item);
            }
            // The whole loop ran under one write lock, so no other thread sees the session partly
            // converted.
            return localItemIds;
        } finally {
            writeUnLock();
        }
	}
	
    /**
     * Leaves edit mode, so recovery will no longer delete this item; a row count other than
     * exactly one is logged, and listeners are notified either way.
     */
    public void editItemDone(Integer localItemId)
    {
        writeLock();
        try
        {
            ContentValues itemValues = new ContentValues();
            itemValues.put(ITEM_EDIT_MODE, 0);
            if (db.update(TABLE_ITEMS, itemValues, " " + ITEM_LOCAL_ID + " = ?", new String[]{ localItemId.toString() }) != 1)
            {
                LogUtil.error("Item " + localItemId + " could NOT be marked as edit mode TRUE");
            }
        }
        catch (Exception ex)
        {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        }
        finally
        {
            writeUnLock();
            dispatchDbStateChangeListener();
        }
    }
	
	/**
	 * This adds all the images that were part of a capture session to the specified item
	 * 
	 * @param sessionId The capture session id.
	 * @param localItemId The item to add the images to.
	 * @return True if the images were added and the item saved, false otherwise.
	 */
	public boolean addCaptureSessionImagesToItem(String sessionId, Integer localItemId)
	{
        // Gives the item's local id to every image of the session and adds each image as a view in
        // the item's JSON.
        writeLock();
		Cursor cursor = null;
		boolean result = false;
        try
        {
        	// A missing item row leaves result false and changes nothing.
        	cursor = db.query(TABLE_ITEMS, ITEM_COLUMNS, " " + ITEM_LOCAL_ID + " = ?", new String[]{ localItemId.toString() }, null, null, null, null);
        	if ((cursor != null) && (cursor.moveToFirst()))
        	{
                String itemId = cursor.getString(cursor.getColumnIndex(ITEM_ITEM_ID));
	            ContentValues values = new ContentValues();
	            values.put(ITEM_LOCAL_ID, localItemId);
                // If the item already has a server id, the images take it and move to UPLOAD_THUMB
                // at once; otherwise they keep their state until createdItemSuccess promotes them.
                if (itemId != null)
                {
                    values.put(IMAGE_ITEM_ID, itemId);
                    values.put(IMAGE_STATE, ImageState.IMAGE_STATE_UPLOAD_THUMB.ordinal());
                }
	            // Update all images from this session with the passed in localItemId and item's updated item id
	            result = db.update(TABLE_IMAGES, values, IMAGE_CAPTURE_SESSION_ID + " = ?", new String[]{ sessionId }) > 0;
	            // When no image of the session matched, the item JSON is not touched and false is
	            // returned.
	            if (result)
	            {
	            	LocalItem item = new LocalItem();
	            	// loadItem takes the read lock while this thread holds the write lock, which
	            	// ReentrantReadWriteLock permits.
	            	result = loadItem(localItemId, item);
		            if (result)
		            {
	                    // Closed before the variable is reused so the first cursor is not left
	                    // open.
	                    cursor.close();
                    	// Re-reads the session images to collect their local ids, now that they
                    	// all point at this item.
                    	cursor = db.query(TABLE_IMAGES, IMAGE_COLUMNS, IMAGE_CAPTURE_SESSION_ID + " = ?", new String[]{ sessionId }, null, null, null, null);
                    	result = cursor != null && cursor.moveToFirst();
		                if (result)
                        {
		                	do {
				                // Every session image is added as a view, by local image id.
				                item.addView(cursor.getLong(cursor.getColumnIndex(IMAGE_LOCAL_ID)));
			                } while (cursor.moveToNext());
		                	// The result is true only if every step succeeded, ending with the
		                	// JSON write.
		                	result = saveItem(item);
		                }
		            }	           
	            }
        	}
        }
        catch (Exception ex)
        {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
            // An exception is reported as failure.
            result = false;
        }
        finally
        {
            if (cursor != null)
            {
                try
                {
                    cursor.close();
                }
                catch (Exception ex1)
                {
                    LogUtil.error(ex1.getMessage());
                    ex1.printStackTrace();
                }
            }
            writeUnLock();
            dispatchDbStateChangeListener();
        }
        return result;
	}

    /**
     * Returns the raw group JSON string, or null when the row is missing or the column is NULL;
     * query errors are not caught here and reach the caller.
     */
    public String loadPostGroupJsonString(Integer localItemId)
    {
        Cursor cursor = null;
        readLock();
        try
        {
            cursor = db.query(TABLE_ITEMS, new String[]{ITEM_SHARE_GROUP_JSON}, " " + ITEM_LOCAL_ID + " = ?", new String[]{localItemId.toString()}, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst()))
            {
                return cursor.getString(cursor.getColumnIndex(ITEM_SHARE_GROUP_JSON));
            }
        }
        finally
        {
            if (cursor != null)
            {
                try
                {
                    cursor.close();
                }
                catch (Exception ex1)
                {
                    LogUtil.error(ex1.getMessage());
                }
            }
            readUnLock();
        }
        return null;
    }

    /**
     * Fills the given item from its row and returns true; false when the row is missing or its
     * JSON fails to parse.
     */
    public boolean loadItem(Integer localItemId, Item item)
    {
        readLock();
        Cursor cursor = null;
        try
        {
            cursor = db.query(TABLE_ITEMS, ITEM_COLUMNS, " " + ITEM_LOCAL_ID + " = ?", new String[]{localItemId.toString()}, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst()))
            {
                // Share flags and the local id exist only on LocalItem; for other Item types only
                // user id, item id and JSON are filled.
                if (item instanceof LocalItem)
                {
                    LocalItem localItem = (LocalItem) item;
                    localItem.setLocalItemId(cursor.getInt(cursor.getColumnIndex(ITEM_LOCAL_ID)));
                    localItem.setShareToFacebook(!cursor.isNull(cursor.getColumnIndex(ITEM_SHARE_FACEBOOK)) && (cursor.getInt(cursor.getColumnIndex(ITEM_SHARE_FACEBOOK)) == 1));
                    localItem.setShareToTwitter(!cursor.isNull(cursor.getColumnIndex(ITEM_SHARE_TWITTER)) && (cursor.getInt(cursor.getColumnIndex(ITEM_SHARE_TWITTER)) == 1));
                    // Group sharing is on when the stored group JSON is non-null and not empty.
                    localItem.setShareToGroup(!cursor.isNull(cursor.getColumnIndex(ITEM_SHARE_GROUP_JSON)) && !cursor.getString(cursor.getColumnIndex(ITEM_SHARE_GROUP_JSON)).isEmpty());
                }
                item.setUserId(cursor.getString(cursor.getColumnIndex(ITEM_USER_ID)));
                item.setItemId(cursor.getString(cursor.getColumnIndex(ITEM_ITEM_ID)));
                try
                {
                    String itemDataJson = cursor.getString(cursor.getColumnIndex(ITEM_JSON_DATA));
                    // An item row with no JSON still counts as loaded, with only its ids set.
                    if (itemDataJson == null) return true;
                    // Views are rebuilt from the JSON, then each local view has its server view id
                    // refreshed from the image table.
                    item.setFromJson(new JSONObject(itemDataJson));
                    // Views that are not LocalItemView have no local image to look up and are
                    // skipped.
                    for (ItemView view : item.getViews())
                    {
                        if (!(view instanceof LocalItemView))
                        {
                            continue;
                        }
                        LocalItemView localItemView = (LocalItemView) view;
                        // The previous cursor is closed before each lookup reuses the variable, so
                        // at most one cursor is open at a time.
                        cursor.close();
                        // Limit "1" fetches at most the single image row for this view.
                        cursor = db.query(TABLE_IMAGES, IMAGE_COLUMNS, " " + IMAGE_LOCAL_ID + " = ?", new String[]{localItemView.getLocalImageId().toString()}, null, null, null, "1");
                        if ((cursor != null) && cursor.moveToFirst())
                        {
                            // If the image row is gone, the view keeps whatever view id its JSON
                            // held.
                            view.setViewId(cursor.getString(cursor.getColumnIndex(IMAGE_VIEW_ID)));
                        }
                    }
                    return true;
                }
                catch (JSONException ex2)
                {
                    // A parse failure is logged and the method falls through to return false.
                    LogUtil.error("loadItem JSON error");
                    ex2.printStackTrace();
                }
            }
        }
        finally
        {
            if (cursor != null)
            {
                try
                {
                    cursor.close();
                }
                catch (Exception ex)
                {
                    LogUtil.error(ex.getMessage());
                }
            }
            readUnLock();
        }

        return false;
    }

    /**
     * Returns null when the item row is missing, has no listing JSON or holds JSON that fails to
     * parse.
     */
    public BaseListing loadListing(Integer localItemId)
	{
        Cursor cursor = null;
        BaseListing listing;
        readLock();
        try
        {
            cursor = db.query(TABLE_ITEMS, ITEM_COLUMNS, " " + ITEM_LOCAL_ID + " = ?", new String[]{ localItemId.toString() }, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst()))
            {
                try
                {
                    String jsonString = cursor.getString(cursor.getColumnIndex(ITEM_LISTING_JSON));
                    if (jsonString == null) return null;
                    JSONObject json = new JSONObject(jsonString);
                    // ListingFactory may return null, in which case null is returned without
                    // setting the ids.
                    listing = ListingFactory.from(json);
                    if (listing != null)
                    {
                        String userId = cursor.getString(cursor.getColumnIndex(ITEM_USER_ID));
                        String itemId = cursor.getString(cursor.getColumnIndex(ITEM_ITEM_ID));
                        // The listing is given this item's user id and server item id from the
                        // row, not from the JSON.
                        listing.setValdatoUserId(userId);
                        listing.setValdatoItemId(itemId);
                    }
                }
                catch (JSONException ex2)
                {
                    LogUtil.error(ex2, "loadListing JSON error");
                    return null;
                }
            }
            else
            {
                return null;
            }
        }
        finally
        {
            if (cursor != null)
            {
                try
                {
                    cursor.close();
                }
                catch (Exception ex)
                {
                    LogUtil.error(ex.getMessage());
                }
            }
            readUnLock();
        }
        return listing;
	}
	
    /**
     * Writes only the item JSON and, if present, listing JSON; the share columns are left as they
     * are.
     */
    public boolean saveItem(LocalItem item)
    {
    	return saveItem(item, null);
    }
    
    /**
     * Stores both share flags as 1 or 0 before writing the item JSON.
     */
    public boolean saveItem(LocalItem item, boolean shareToFacebook, boolean shareToTwitter, String groupJson)
    {
        ContentValues values = new ContentValues();
        values.put(ITEM_SHARE_FACEBOOK, shareToFacebook ? 1 : 0);
        values.put(ITEM_SHARE_TWITTER, shareToTwitter ? 1 : 0);
        // A null or empty group JSON leaves the stored value unchanged rather than clearing it.
        if ((groupJson != null) && (!groupJson.isEmpty()))
        {
            values.put(ITEM_SHARE_GROUP_JSON, groupJson);
        }
        return saveItem(item, values);
    }

    /**
     * A null listing stores NULL, which lets updatedItemSuccess delete the item if no group JSON
     * is stored either.
     */
    public boolean listItem(Integer localItemId, BaseListing listing)
    {
        writeLock();
        try
        {
            ContentValues values = new ContentValues();
            if (listing == null)
            {
                values.putNull(ITEM_LISTING_JSON);
            }
            else
            {
                JSONObject listingJson = listing.saveToJson();
                values.put(ITEM_LISTING_JSON, listingJson.toString());
            }
            // Locale.US keeps the id in plain ASCII digits so it matches the integer key under any
            // device locale.
            int rowsUpdated = db.update(TABLE_ITEMS, values, ITEM_LOCAL_ID + " = ?", new String[]{String.format(Locale.US, "%d", localItemId)});
            return (rowsUpdated > 0);
        }
        catch (Exception ex)
        {
            LogUtil.error(ex, "Unable to list item.");
            return false;
        }
        finally
        {
            writeUnLock();
        }
    }

    /**
     * Deletes each item in one write-lock hold; per-item results are ignored, so this returns true
     * even if some deletes failed.
     */
    public boolean deleteItems(List<Integer> localItemIds)
    {
        writeLock();
        try
        {
            for (Integer itemId : localItemIds)
            {
                deleteItemRecordAbortingImages(itemId);
            }
        }
        finally
        {
            writeUnLock();
        }
        return true;
    }

    /**
     * Deletes the item and releases its images: not-yet-uploaded images go to cleanup, the rest
     * are flagged for discard, and all are detached from the item.
     */
    public boolean deleteItemRecordAbortingImages(Integer localItemId)
    {
        writeLock();
        try
        {
            // Remove the images that are not fully baked from this item record
            // so that we don't upload them.

            ContentValues cleanupValues = new ContentValues();
            // Values for images that can be cleaned up now: CLEANUP state and no item link.
            cleanupValues.put(IMAGE_STATE, ImageState.IMAGE_STATE_CLEANUP.ordinal());
            cleanupValues.putNull(ITEM_LOCAL_ID);
            // Values for images mid-upload or finished: kept in their state, flagged for discard
            // and unlinked.
            ContentValues discardValues = new ContentValues();
            discardValues.putNull(ITEM_LOCAL_ID);
            discardValues.put(IMAGE_DISCARD, 1);

            try
            {
                // Runs first, while images still carry this item id; only images in ADDED,
                // UPLOAD_THUMB or UPLOAD_HIRES are matched.
                db.update(TABLE_IMAGES, cleanupValues, ITEM_LOCAL_ID + " = ? AND ("
                        + IMAGE_STATE + " = ? OR " + IMAGE_STATE + " = ? OR " + IMAGE_STATE + " = ?)",
                        new String[]{
                                localItemId.toString(),
                                String.format("%d", ImageState.IMAGE_STATE_ADDED.ordinal()),
                                String.format("%d", ImageState.IMAGE_STATE_UPLOAD_THUMB.ordinal()),
                                String.format("%d", ImageState.IMAGE_STATE_UPLOAD_HIRES.ordinal())
                        });
                // Must run second: it clears the item link on all remaining images, and running it
                // first would leave nothing for the cleanup update to match.
                db.update(TABLE_IMAGES, discardValues, ITEM_LOCAL_ID + " = ?", new String[]{localItemId.toString()});
                // True only if the item row itself was deleted; zero matched images does not
                // affect the result.
                return db.delete(TABLE_ITEMS, ITEM_LOCAL_ID + " = ?", new String[]{localItemId.toString()}) > 0;
            }
            catch (Exception e)
            {
                LogUtil.error("deleteItemRecordAbortingImages(): " + e.getMessage());
                e.printStackTrace();
                return false;
            }
        }
        finally
        {
            writeUnLock();
            dispatchDbStateChangeListener();
        }
    }

	/**
	 * Delete an item record from the database. Maintain connection to image records.
	 * 
	 * @param localItemId The item to delete.
	 * @return True is successful, false otherwise.
	 */
	public boolean deleteItemRecord(Integer localItemId, boolean shouldCleanImages)
	{
        // Removes only the item row; its images keep their item link, which
        // processTasksUsingStrategy later drops because no such item remains.
        writeLock();
        try
        {
			try
            {
				return db.delete(TABLE_ITEMS, ITEM_LOCAL_ID + " = ?", new String[]{localItemId.toString()}) > 0;
			}
			catch (Exception ex)
			{
		        LogUtil.error("deleteItemRecord(): " + ex.getMessage());
		        ex.printStackTrace();
				return false;
			}
		}
		finally
		{
			writeUnLock();
            dispatchDbStateChangeListener();
		}
	}

    /**
     * Set item record in proper state upon successful item creation.
     *
     * @param localItemId The item synced to the server from the task processor.
     * @param serverItemId The item id set by the server for this record.
     * @return True if successful. False otherwise.
     */
    public boolean createdItemSuccess(Integer localItemId, String serverItemId) {
        // Stores the server id, resets retry data, moves the item to UPDATE_ITEM and starts thumb
        // uploads for its images.
        writeLock();
        try {
            ContentValues itemValues = new ContentValues();
            itemValues.put(ITEM_ITEM_ID, serverItemId);
            itemValues.put(COMMON_RETRIES, 0);
            itemValues.putNull(COMMON_NEXT_RETRY);

            // changeItemState re-enters the write lock already held and notifies listeners at once
            // for UPDATE_ITEM.
            if (changeItemState(localItemId, ItemState.ITEM_STATE_UPDATE_ITEM, itemValues, true)) {
                final ContentValues imageValues = new ContentValues();
                imageValues.put(IMAGE_STATE, ImageState.IMAGE_STATE_UPLOAD_THUMB.ordinal());
                imageValues.put(IMAGE_ITEM_ID, serverItemId);

                // True only when at least one image is linked to the item; with none, the item is
                // left in UPDATE_ITEM and false is returned.
                if (db.update(TABLE_IMAGES, imageValues, ITEM_LOCAL_ID + " = ?", new String[]{ localItemId.toString()}) > 0) {
                    return true;
                }
            }
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        } finally {
            writeUnLock();
            dispatchDbStateChangeListener();
        }
        return false;
    }

    /**
     * Update record, and image record with server view id.
     *
     * @param localImageId   The image that was uploaded to the server.
     * @param serverViewId The server view id for the thumb view upload.
     * @return True if success, false otherwise.
     */
    public boolean uploadThumbSuccess(Long localImageId, String serverViewId) {
        // Either moves a discarded image to cleanup, or stores the view id and advances the image
        // to UPLOAD_HIRES.
        writeLock();
        try {
            // A discarded image counts as done: it moves to cleanup and the view id is not stored.
            if (discardImageToCleanUp(localImageId)) return true;
            final ContentValues imageValues = new ContentValues();
            imageValues.put(IMAGE_VIEW_ID, serverViewId);
            imageValues.put(COMMON_RETRIES, 0);
            imageValues.putNull(COMMON_NEXT_RETRY);
            // Retry data is reset here so the hi-res step starts with no wait.
            if (changeImageState(localImageId, ImageState.IMAGE_STATE_UPLOAD_HIRES, imageValues, true)) return true;
        } finally {
            writeUnLock();
            dispatchDbStateChangeListener();
        }
        return false;
    }

    /**
     * Update image record with server view id.
     *
     * @param localImageId   The image that was uploaded to the server.
     * @param serverViewId The server view id for the hi res view upload.
     * @return True if success, false otherwise.
     */
    public boolean uploadHiResSuccess(Long localImageId, String serverViewId) {
        // Final upload step: a discarded image goes to cleanup, otherwise the view id is stored
        // and the image is COMPLETED.
        writeLock();
        try {
            if (discardImageToCleanUp(localImageId)) return true;
            final ContentValues imageValues = new ContentValues();
            imageValues.put(IMAGE_VIEW_ID, serverViewId);
            // Retry data is not reset here, unlike uploadThumbSuccess.
            return changeImageState(localImageId, ImageState.IMAGE_STATE_COMPLETED, imageValues, true);
        } finally {
            writeUnLock();
            dispatchDbStateChangeListener();
        }
    }

    /**
     * Given a local item id, this simply deletes the item record, if there is no listing info
     * to upload. Otherwise it returns it to a state, that it will try to list the item
     * on the server.
     * @param localItemId The item to possible list.
     * @return True if successful, false otherwise.
     */
    public boolean updatedItemSuccess(Integer localItemId, Item item) {
        // Returns false when the item row is not found; exceptions are not caught here.
        boolean result = false;
        Cursor cursor = null;
        writeLock();
        try {
            cursor = db.query(TABLE_ITEMS, ITEM_COLUMNS, " " + ITEM_LOCAL_ID + " = ?", new String[]{localItemId.toString()}, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                // Simple update of item record here is successful if there is no listing info.
                // Otherwise, return the item to a state it may be listed... Listing is next.
                if (cursor.isNull(cursor.getColumnIndex(ITEM_LISTING_JSON)) && cursor.isNull(cursor.getColumnIndex(ITEM_SHARE_GROUP_JSON))) {
                    // Nothing left to list or share, so only the item row is deleted; its images
                    // keep their link.
                    result = deleteItemRecord(localItemId, false);
                } else {
                    // Listing or group JSON is stored, so the item moves to LIST_ITEM for the next
                    // step.
                    result = changeItemState(localItemId, ItemState.ITEM_STATE_LIST_ITEM, null, true);
                }
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    LogUtil.error(ex.getMessage());
                }
            }
            writeUnLock();
        }
        return result;
    }

    /**
     * This is last step - done after capture if there is info to save.
     * So this deletes records of item and images since it is no longer needed.
     * Notice, whenever an item listing is deleted, it should call deleteItems
     * which will properly set the image records to be deleted.
     *
     * @param localItemId The item that was listed successfully.
     * @return True if successful, false otherwise.
     */
    public boolean listItemComplete(Integer localItemId) {
        // Images not yet uploaded go to cleanup and the rest are flagged for discard before the
        // item row is deleted.
        return deleteItemRecordAbortingImages(localItemId);
    }

	/**
	 * Delete an image record from the database.
	 * 
	 * @param localImageId The image to delete.
	 * @return True is successful, false otherwise.
	 */
	public boolean deleteImageRecord(Long localImageId)
	{
        writeLock();
        try
        {
			// Removes the row only; any file named by its paths is not touched here.
			return db.delete(TABLE_IMAGES, IMAGE_LOCAL_ID + " = ?", new String[]{ localImageId.toString() }) > 0;
		} 
		catch (Exception ex)
		{
	        LogUtil.error(ex.getMessage());
	        ex.printStackTrace();
			return false;
		}
		finally
		{
			writeUnLock();
            dispatchDbStateChangeListener();
		}
	}
    
    /**
     * Add a record of the existing item locally so that it can be
     * edited and put through the normal process as added images/items
     * @param item The loaded existing item
     * @return the integer local id of the existing item
     */
    public Integer insertExistingItem(LocalItem item) {
        // The row starts in UPDATE_ITEM with edit mode and existing-item both 1, so it goes
        // through the normal update path, and recovery deletes it if the process restarts first.
        writeLock();
        try {
            ContentValues values = new ContentValues();
            values.put(ITEM_STATE, ItemState.ITEM_STATE_UPDATE_ITEM.ordinal());
            values.put(ITEM_USER_ID, item.getUserId());
            values.put(ITEM_ITEM_ID, item.getItemId());
            values.put(ITEM_EDIT_MODE, 1);
            values.put(ITEM_EXISTING_ITEM, 1);
            Date now = new Date();
            createdCommonValues(values, now);

            JSONObject json;
            try {
                // A serialization failure returns null; the finally block still releases the lock.
                json = item.writeToJson();
            } catch (JSONException ex) {
                return null;
            }
            values.put(ITEM_JSON_DATA, json.toString());
            long id = db.insert(TABLE_ITEMS, null, values);
            if (id == -1) {
                return null;
            } else {
                // The row id is narrowed to int and also stored on the item as its local id.
                Integer itemId = (int) id;
                item.setLocalItemId(itemId);
                return itemId;
            }
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        } finally {
            writeUnLock();
        }
        return null;
    }
    
    /**
     * Returns true only if both tables had rows. Both deletes always run.
     */
    public boolean deleteAll() {
        // A null where clause deletes every row, and listeners are notified after the lock is
        // released.
        writeLock();
        try {
            return (db.delete(TABLE_IMAGES, null, new String[0]) > 0) & (db.delete(TABLE_ITEMS, null, new String[0]) > 0);
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        } finally {
            writeUnLock();
            dispatchDbStateChangeListener();
        }
        return false;
    }
    
    /**
     * Records one more failure and schedules the next attempt; returns the new retry time in epoch
     * milliseconds, or null at the ceiling or on failure.
     */
    public Long retryItem(Integer localItemId, ItemState state, Integer prevRetries) {
        writeLock();
        try {
            // A null previous count counts as 0, so the first retry stores 1.
            Integer retries = prevRetries == null ? 0 : prevRetries;
            retries++; // Increment retries
            // With prevRetries 999 the count reaches 1000 and null is returned without updating
            // the row.
            if (retries >= MAX_RETRIES) {
                return null;
            }
            ContentValues taskValues = new ContentValues();
            // The delay tier uses one more than the stored count: prevRetries 9 stores 10, and
            // calculateNextRetry(11) gives a 3-second wait.
            Integer newRetries = retries + 1;
            taskValues.put(COMMON_RETRIES, retries);
            Long nextRetry = calculateNextRetry(newRetries);
            taskValues.put(COMMON_NEXT_RETRY, nextRetry);

            // The caller's state is written with the retry data, so a task can be put back into
            // the state it should retry from.
            if (changeItemState(localItemId, state, taskValues, true)) {
                return nextRetry;
            }
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        } finally {
            writeUnLock();
            dispatchDbStateChangeListener();
        }
        return null;
    }

    /**
     * Same schedule as retryItem, but for an image row.
     */
    public Long retryImage(Long localImageId, ImageState state, Integer prevRetries) {
        writeLock();
        try {
            // prevRetries is unboxed here, so callers must pass a count; image tasks read it from
            // the retries column, which new rows set to 0.
            Integer retries = prevRetries + 1; // Increment retries
            if (retries >= MAX_RETRIES) {
                return null;
            }
            ContentValues taskValues = new ContentValues();
            Integer newRetries = retries + 1;
            taskValues.put(COMMON_RETRIES, retries);
            Long nextRetry = calculateNextRetry(newRetries);
            taskValues.put(COMMON_NEXT_RETRY, nextRetry);
            if (changeImageState(localImageId, state, taskValues, true)) {
                return nextRetry;
            }
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        } finally {
            writeUnLock();
            dispatchDbStateChangeListener();
        }
        return null;
    }

    /**
     * Finds the earliest pending retry time across items waiting in RAW or UPDATE_ITEM and images
     * waiting in UPLOAD_THUMB or UPLOAD_HIRES. Returns null when neither table has a pending
     * row.
     */
    public Long getNextRetry() {
        // Returns 0 when a pending row is due now, a future time in epoch milliseconds, or null
        // when no row is pending.
        writeLock();
        Cursor cursor = null;
        try {
            // SQLite sorts NULL before any value in ASC order, so if any matching row has a null
            // next retry, the first row is null and that table counts as due now (0).
            cursor = db.query(TABLE_ITEMS, new String[]{ COMMON_NEXT_RETRY }, ITEM_STATE + " = ? OR " + ITEM_STATE + " = ?", new String[]{ String.format("%d", ItemState.ITEM_STATE_RAW.ordinal()), String.format("%d", ItemState.ITEM_STATE_UPDATE_ITEM.ordinal()) }, null, null, COMMON_NEXT_RETRY + " ASC", null);
            // Stays null when no item is in RAW or UPDATE_ITEM.
            Long itemNextRetry = null;
            if ((cursor != null) && (cursor.moveToFirst())) {
                itemNextRetry = 0L;
                if (!cursor.isNull(cursor.getColumnIndex(COMMON_NEXT_RETRY))) {
                    itemNextRetry = cursor.getLong(cursor.getColumnIndex(COMMON_NEXT_RETRY));
                }
                cursor.close();
            }
            if (cursor != null) cursor.close();
            // Only UPLOAD_THUMB and UPLOAD_HIRES images count; rows in UPLOADING or CLEANUP states
            // do not set the timer.
            cursor = db.query(TABLE_IMAGES, new String[]{ COMMON_NEXT_RETRY }, IMAGE_STATE + " = ? OR " + IMAGE_STATE + " = ?", new String[]{ String.format("%d", ImageState.IMAGE_STATE_UPLOAD_THUMB.ordinal()), String.format("%d", ImageState.IMAGE_STATE_UPLOAD_HIRES.ordinal()) }, null, null, COMMON_NEXT_RETRY + " ASC", null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                Long imageNextRetry = 0L;
                if (!cursor.isNull(cursor.getColumnIndex(COMMON_NEXT_RETRY))) {
                    imageNextRetry = cursor.getLong(cursor.getColumnIndex(COMMON_NEXT_RETRY));
                }
                if (imageNextRetry != null) {
                    // The smaller of the two times wins; e.g. items at 5000 and images at 3000
                    // give 3000, and items missing with images at 3000 also give 3000.
                    if ((itemNextRetry == null) || (imageNextRetry < itemNextRetry)) {
                        itemNextRetry = imageNextRetry;
                    }
                }
            }
            return itemNextRetry;
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    LogUtil.error(ex.getMessage());
                    ex.printStackTrace();
                }
            }
            writeUnLock();
        }
        return null;
    }

    /**
     * Each lock call is paired with an unlock in a finally block; unlocking a lock this thread
     * does not hold throws IllegalMonitorStateException.
     */
    private void writeLock() {
        logLock(true, true, true);
        reentrantReadWriteLock.writeLock().lock();
        logLock(true, true, false);
    }

    private void writeUnLock() {
        logLock(true, false, true);
        reentrantReadWriteLock.writeLock().unlock();
        logLock(true, false, false);
    }

    /**
     * A thread holding the read lock must not ask for the write lock, since the lock cannot be
     * upgraded and would wait forever.
     */
    private void readLock() {
        logLock(false, true, true);
        reentrantReadWriteLock.readLock().lock();
        logLock(false, true, false);
    }

    private void readUnLock() {
        logLock(false, false, true);
        reentrantReadWriteLock.readLock().unlock();
        logLock(false, false, false);
    }

    /**
     * Has an empty body, so the calls around each lock and unlock do nothing.
     */
    private void logLock(boolean isWrite, boolean isLock, boolean tryLock) {
    }

    /**
     * The crop rectangles are always non-null on read; unset crops come back as zero rectangles. A
     * null local item id reads back as null.
     */
    private ImageRecord fillImageRecord(Cursor cursor) {
        // The cursor must be on a row and include every column in IMAGE_COLUMNS.
        int cropLeft = cursor.getInt(cursor.getColumnIndex(IMAGE_CROP_LEFT));
        int cropTop = cursor.getInt(cursor.getColumnIndex(IMAGE_CROP_TOP));
        int cropRight = cursor.getInt(cursor.getColumnIndex(IMAGE_CROP_RIGHT));
        int cropBottom = cursor.getInt(cursor.getColumnIndex(IMAGE_CROP_BOTTOM));

        int finalCropLeft = cursor.getInt(cursor.getColumnIndex(IMAGE_FINAL_CROP_LEFT));
        int finalCropTop = cursor.getInt(cursor.getColumnIndex(IMAGE_FINAL_CROP_TOP));
        int finalCropRight = cursor.getInt(cursor.getColumnIndex(IMAGE_FINAL_CROP_RIGHT));
        int finalCropBottom = cursor.getInt(cursor.getColumnIndex(IMAGE_FINAL_CROP_BOTTOM));

        ImageRecord record = new ImageRecord(cursor.getString(cursor.getColumnIndex(IMAGE_CAPTURE_SESSION_ID)));
        record.localImageId = cursor.getLong(cursor.getColumnIndex(IMAGE_LOCAL_ID));
        record.userId = cursor.getString(cursor.getColumnIndex(IMAGE_USER_ID));
        record.avatarId = cursor.getString(cursor.getColumnIndex(IMAGE_AVATAR_ID));
        record.itemId = cursor.getString(cursor.getColumnIndex(IMAGE_ITEM_ID));
        record.viewId = cursor.getString(cursor.getColumnIndex(IMAGE_VIEW_ID));
        record.snuppdateId = cursor.getString(cursor.getColumnIndex(IMAGE_SNUPPDATE_ID));
        record.groupId = cursor.getString(cursor.getColumnIndex(IMAGE_GROUP_ID));
        // The item link is the only field read as nullable here.
        record.localItemId = cursor.isNull(cursor.getColumnIndex(ITEM_LOCAL_ID)) ? null : cursor.getInt(cursor.getColumnIndex(ITEM_LOCAL_ID));
        // The created date is stored in milliseconds.
        record.createdDate = new Date(cursor.getLong(cursor.getColumnIndex(COMMON_CREATED)));
        record.baseImageCropRect = new Rect(cropLeft, cropTop, cropRight, cropBottom);
        record.baseImageFinalCropRect = new Rect(finalCropLeft, finalCropTop, finalCropRight, finalCropBottom);
        record.imageWidth = cursor.getInt(cursor.getColumnIndex(IMAGE_IMAGE_WIDTH));
        record.imageHeight = cursor.getInt(cursor.getColumnIndex(IMAGE_IMAGE_HEIGHT));
        record.displayOrientation = cursor.getInt(cursor.getColumnIndex(IMAGE_DISPLAY_ORIENTATION));
        record.imageOrientation = cursor.getInt(cursor.getColumnIndex(IMAGE_IMAGE_ORIENTATION));
        record.imageRotation = cursor.getInt(cursor.getColumnIndex(IMAGE_ROTATION));
        record.useDeviceOrientation = cursor.getInt(cursor.getColumnIndex(IMAGE_USE_DEVICE_ORIENTATION)) != 0;
        record.shouldFlip = cursor.getInt(cursor.getColumnIndex(IMAGE_SHOULD_FLIP)) != 0;
        record.shouldMirror = cursor.getInt(cursor.getColumnIndex(IMAGE_SHOULD_MIRROR)) != 0;
        // State comes from the stored ordinal, as in processTasksUsingStrategy.
        record.state = ImageState.values()[cursor.getInt(cursor.getColumnIndex(IMAGE_STATE))];
        record.filePath = cursor.getString(cursor.getColumnIndex(IMAGE_FILE_PATH));
        record.deleteFilePath = cursor.getString(cursor.getColumnIndex(IMAGE_DELETE_FILE_PATH));
        return record;
    }

    /**
     * If the image was marked as discarded, moves it to the cleanup state.
     *
     * @param localImageId The image id so that we can look up the image.
     * @return True if the image was moved to cleanup, false otherwise.
     */
    private boolean discardImageToCleanUp(Long localImageId) {
        // Called by the upload success methods while they hold the write lock; a false result
        // tells them to go on with the normal state change.
        Cursor cursor = null;
        boolean result = false;
        writeLock();
        try {
            cursor = db.query(TABLE_IMAGES, IMAGE_COLUMNS, " " + IMAGE_LOCAL_ID + " = ?", new String[]{ localImageId.toString() }, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                // Only the exact value 1 counts as discarded.
                int discardResult = cursor.getInt(cursor.getColumnIndex(IMAGE_DISCARD));
                if (discardResult == 1) {
                    ContentValues values = new ContentValues();
                    values.put(IMAGE_ITEM_ID, (String) null);
                    values.put(IMAGE_STATE, ImageState.IMAGE_STATE_CLEANUP.ordinal());
                    // This notification is sent before the update and another after unlock, so
                    // listeners are notified twice for one change.
                    dispatchDbStateChangeListener();
                    result = db.update(TABLE_IMAGES, values, IMAGE_LOCAL_ID + " = ?", new String[]{ localImageId.toString() }) > 0;

                }
            }
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex1) {
                    LogUtil.error(ex1.getMessage());
                    ex1.printStackTrace();
                }
            }
            writeUnLock();
            dispatchDbStateChangeListener();
        }
        return result;
    }

    /**
     * Create a new item record from a capture session done in the UI.
     *
     * @return THe local item id of the new item.
     */
    private Integer createItem(Date now) {
        // New capture items start in RAW with edit mode on and are not existing items; the user id
        // comes from the current session.
        writeLock();
        try {
            ContentValues values = new ContentValues();
            values.put(ITEM_STATE, ItemState.ITEM_STATE_RAW.ordinal());
            values.put(ITEM_USER_ID, ModelObject.restApiManager.getSession().getUserId()); // User ID
            values.put(ITEM_EDIT_MODE, 1);
            values.put(ITEM_EXISTING_ITEM, 0);
            createdCommonValues(values, now);
            // A failed insert (-1) returns null; otherwise the row id is narrowed to int.
            long id = db.insert(TABLE_ITEMS, null, values);
            if (id == -1) {
                return null;
            } else {
                return (int) id;
            }
        } catch (Exception ex) {
            LogUtil.error(ex.getMessage());
            ex.printStackTrace();
        } finally {
            writeUnLock();
            dispatchDbStateChangeListener();
        }
        return null;
    }

    /**
     * Updates an existing row only and never inserts, so the item must already have a local id
     * from createItem or insertExistingItem.
     */
    private boolean saveItem(LocalItem item, ContentValues contentValues)
	{
		// Share values from the public overload ride along in the same update as the JSON columns.
		if (contentValues == null) contentValues = new ContentValues();
		
		JSONObject json = null;
		try
		{
			// Serialization happens before locking, so a failure returns false without touching
			// the database.
			json = item.writeToJson();
			contentValues.put(ITEM_JSON_DATA, json.toString());
		}
		catch (JSONException ex)
		{
			LogUtil.error(ex, "Unable to write local item to JSON.");
			return false;
		}

		JSONObject listingJson = null;
		BaseListing listing = item.getListing();
		// With no listing on the item, the stored listing JSON is left as is; listItem(id, null)
		// is the way to clear it.
		if (listing != null)
		{
			try
			{
				listingJson = listing.saveToJson();
				contentValues.put(ITEM_LISTING_JSON, listingJson.toString());
			}
			catch (JSONException ex)
			{
				LogUtil.error(ex, "Unable to write local item listing to JSON.");
				return false;
			}
		}

		int localItemId = item.getLocalItemId();

        try
        {
            // The lock is taken inside the try, and the finally block releases it whether the
            // update succeeds or throws.
            writeLock();
			// Returns true only when a row with this local id was updated.
			int rowsUpdated = db.update(TABLE_ITEMS, contentValues, ITEM_LOCAL_ID + " = ?", new String[]{String.format(Locale.US, "%d", localItemId)});
			if (rowsUpdated > 0) return true;
		}
		catch (Exception ex)
        {
        	LogUtil.error(ex, "Error occurred while saving local item to database.");
        }
        finally
        {
            writeUnLock();
        }
        
        return false;
	}

    /**
     * Returns the time of the next attempt in epoch milliseconds, now plus a delay that grows in
     * steps with the retry count.
     */
    private long calculateNextRetry(Integer retries) {
        Calendar cal = DateUtils.toCalendar(new Date());
        if (retries == null) retries = 0;
        // Counts 0 to 9 wait 1 s, 10 to 19 wait 3 s, 20 to 24 wait 5 s, 25 to 29 wait 10 s, 30 to
        // 34 wait 20 s and 35 or more wait 30 s; e.g. a count of 12 gives now plus 3000 ms.
        if (retries < 10) {
            cal.add(Calendar.SECOND, 1);
        } else if (retries < 20) {
            cal.add(Calendar.SECOND, 3);
        } else if (retries < 25) {
            cal.add(Calendar.SECOND, 5);
        } else if (retries < 30) {
            cal.add(Calendar.SECOND, 10);
        } else if (retries < 35) {
            cal.add(Calendar.SECOND, 20);
        } else {
            cal.add(Calendar.SECOND, 30);
        }
        return cal.getTime().getTime();
    }

    /**
     * Called on the main thread with no arguments; listeners re-read whatever state they need.
     */
    public interface DbStateChangeListener {
        void onStateChange();
    }
}
