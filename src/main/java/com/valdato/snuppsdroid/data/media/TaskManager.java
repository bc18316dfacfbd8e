/*
 * Runs the upload of locally captured items and images to the server as a state machine whose
 * states are stored in the database. checkTasks hands this object to the DB helper as the
 * strategy: processTasks moves waiting tasks into their active states within a budget of running
 * slots, and the active tasks it returns are dispatched to createItem, updateItem, listItem,
 * uploadThumbImage, uploadHiResImage or cleanupImage. Each handler writes success back to the
 * helper, or deletes records or calls retryTask on failure. onStateChange, the helper's listener
 * callback, starts another scan. A single worker thread sleeps until the helper's next retry time.
 * Registered ItemCompletedListeners hear about item completion and failures.
 */
package com.valdato.snuppsdroid.data.media;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.RestApiManager;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.db.DBTask;
import com.valdato.snuppsdroid.data.db.DBTasks;
import com.valdato.snuppsdroid.data.db.ImageRecord;
import com.valdato.snuppsdroid.data.db.ImageState;
import com.valdato.snuppsdroid.data.db.ItemState;
import com.valdato.snuppsdroid.data.db.ValdatoDBHelper;
import com.valdato.snuppsdroid.data.db.TaskProcessingStrategy;
import com.valdato.snuppsdroid.helper.NewEntityShareHelper;
import com.valdato.snuppsdroid.helper.NewEntityShareRecord;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCover;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemView;
import com.valdato.snuppsdroid.model.LocalItem;
import com.valdato.snuppsdroid.model.LocalItemView;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.Profile;
import com.valdato.snuppsdroid.model.SaveRecord;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateImageObject;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.WeakList;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts in three roles: the DB helper's change listener, the strategy that picks which stored tasks
 * become active, and the Runnable body of the retry timer thread. It keeps no task list of its
 * own; every scan reads the current tasks from the database.
 */
public class TaskManager implements ValdatoDBHelper.DbStateChangeListener, TaskProcessingStrategy, Runnable {

    /**
     * Used only to reach the application object, so getApplicationContext() must return a
     * ValdatoApplication or the casts in the getters below throw ClassCastException.
     */
    private final Context context;

    /**
     * The owner of this queue. The thumb upload uses it to look up the local item view, the
     * snuppdate and the user avatar, while createItem takes its user id from the DB helper
     * instead.
     */
    private final String userId;

    /**
     * Fetched on each call, never cached. checkTasks and run treat a null helper as "nothing to
     * do"; the handlers below call it without a null check.
     */
    private ValdatoDBHelper getDBHelper() {
        return ((ValdatoApplication) context.getApplicationContext()).getDBHelper();
    }

    private CaptureManager getCaptureManager() {
        return ((ValdatoApplication) context.getApplicationContext()).getCaptureManager();
    }

    private RestApiManager getRestApiManager() {
        return ((ValdatoApplication) context.getApplicationContext()).getRestApiManager();
    }

    /**
     * Only stores its arguments; no thread starts and no scan happens until wakeUpThread or
     * checkTasks is called.
     */
    public TaskManager(Context context, String userId) {
        this.context = context;
        this.userId = userId;

    }

    public String getUserId() {
        return userId;
    }

    /**
     * The retry timer thread. It is null whenever no timer loop is running, and it is read and
     * written only while holding this object's monitor, so wakeUpThread never starts a second
     * loop.
     */
    private Thread thread = null;

    /**
     * Upper limit on tasks that processTasks lets run at the same time, counting the running tasks
     * the helper reports. High-resolution uploads have their own limit of one and don't use these
     * slots.
     */
    private static int MAX_TASKS_RUNNING = 5;
    /**
     * Sleep time of the timer thread, 30 000 ms, used when the helper reports no pending retry or
     * when the earliest retry is already overdue.
     */
    private static long FIXED_DELAY_RETRY_THREAD = 1000 * 30;

    /**
     * Registration and both notify methods are synchronized on this object, so adding a listener
     * cannot overlap a broadcast. The notify loops skip null entries they get back from the
     * WeakList.
     */
    private WeakList<ItemCompletedListener> itemCompletedListeners = new WeakList<>();
    public synchronized void addItemCompletedListener(ItemCompletedListener listener) {
        itemCompletedListeners.add(listener);
    }

    /**
     * Callbacks for the outcome of item work. onItemCompleted fires after an item update succeeds.
     * onCompletionFails fires after each failed create or update, including failures that are
     * being retried, and errorsJson is null unless the server sent a usable errors object.
     */
    public interface ItemCompletedListener {
        void onItemCompleted(Integer localItemId, String itemId);
        void onCompletionFails(@Nullable JSONObject errorsJson);
    }

    /**
     * Every state change reported by the DB helper leads to a full rescan. Nothing here debounces
     * or merges scans, so several changes close together start several AsyncTasks.
     */
    @Override
    public void onStateChange() {
        checkTasks();
    }

    /**
     * The scan runs in two phases. doInBackground asks the helper to run this object's
     * processTasks on the stored tasks and returns them. onPostExecute, on the main thread, starts
     * the handler for each task that is marked active. The handlers start their own AsyncTasks or
     * REST calls, so this method returns before any work is done.
     */
    public void checkTasks() {
        new AsyncTask<Object, Void, DBTasks>() {
            @Override
            protected DBTasks doInBackground(Object... params) {
                ValdatoDBHelper dbHelper = getDBHelper();
                // With no DB helper the scan returns null, and onPostExecute then does nothing.
                if(dbHelper == null) {
                    return null;
                }
                // Passes this object as the TaskProcessingStrategy. The promotions processTasks
                // makes through setItemState, setImageState and setActive are on these same DBTask
                // objects, so the returned list already shows the tasks that were just activated.
                DBTasks tasks = dbHelper.processTasksUsingStrategy(TaskManager.this);
                LogUtil.debug(String.format("TASK: Scanning %d", tasks.getTasks().size()));
                for(DBTask task : tasks.getTasks()) {
                    LogUtil.debug(String.format("TASK: Scan:: %s", task));
                }
                return tasks;
            }

            @Override
            protected void onPostExecute(DBTasks dbTasks) {
                if(dbTasks == null) {
                    return;
                }
                // The item states are tested before the image states, so a task that is both
                // creating its item and uploading a thumb only gets createItem in this pass. Tasks
                // that processTasks left inactive are skipped here even if their state looks
                // active.
                for (DBTask task : dbTasks.getTasks()) {
                    if (!task.isActive()) {
                        LogUtil.debug(String.format("TASK: Ignored (not active): %s", task.toString()));
                        continue;
                    }

                    if (task.getItemState() == ItemState.ITEM_STATE_CREATING_ITEM) {
                        LogUtil.debug(String.format("TASK: Create Item: %s", task.toString()));
                        createItem(task);
                    }

                    else if (task.getItemState() == ItemState.ITEM_STATE_UPDATING_ITEM) {
                        LogUtil.debug(String.format("TASK: Update Item: %s", task.toString()));
                        updateItem(task);
                    }

                    else if (task.getItemState() == ItemState.ITEM_STATE_LISTING_ITEM) {
                        LogUtil.debug(String.format("TASK: List Item: %s", task.toString()));
                        listItem(task);
                    }

                    else if (task.getImageState() == ImageState.IMAGE_STATE_UPLOADING_THUMB) {
                        LogUtil.debug(String.format("TASK: Upload Thumb: %s", task.toString()));
                        uploadThumbImage(task);
                    }

                    else if (task.getImageState() == ImageState.IMAGE_STATE_UPLOADING_HIRES) {
                        LogUtil.debug(String.format("TASK: Upload HiRes: %s", task.toString()));
                        uploadHiResImage(task);
                    }

                    else if (task.getImageState() == ImageState.IMAGE_STATE_CLEANINGUP) {
                        LogUtil.debug(String.format("TASK: CleanUp: %s", task.toString()));
                        cleanupImage(task);
                    }

                    else {
                        LogUtil.debug(String.format("TASK: Ignored: %s", task.toString()));
                    }

                }
            }
        }.execute();
    }

    /**
     * Promotes waiting tasks in a fixed order: create items, upload thumbs, update items, list
     * items, upload one hi-res image, clean up. Slots are used up in that order, so earlier steps
     * come first. Example: with 3 tasks already running, countAvailableTasks is 5 - 3 = 2, so at
     * most two creates, thumb uploads, updates or listings start in this pass. Each promotion
     * changes the in-memory task and writes the new state through the helper with a null third
     * argument and false.
     */
    @Override
    public void processTasks(ValdatoDBHelper dbHelper, DBTasks dbTasks) {
        // Can be zero or negative if more than MAX_TASKS_RUNNING are already running. Every "> 0"
        // check below then fails and only the discard and cleanup moves, which need no slot, can
        // happen.
        int countAvailableTasks = MAX_TASKS_RUNNING - dbTasks.getRunningCount();
        // One hi-res upload at a time: if one is running this is 0 and step 5 starts nothing new;
        // otherwise it is 1.
        int countAvailableHiResTasks = 1 - dbTasks.getRunningHiResCount();

        // One timestamp for the whole pass, so every readyForRetry check compares against the same
        // moment.
        Date now = new Date();

        // Step 1: Create items (independent)
        for (DBTask task : dbTasks.getTasks()) {

            // A task waiting out its retry backoff, or any task once the slots run out, is left
            // for a later scan.
            if (!(countAvailableTasks > 0 && task.readyForRetry(now))) {
                continue;
            }

            if (task.getItemState() == ItemState.ITEM_STATE_RAW) {
                task.setItemState(ItemState.ITEM_STATE_CREATING_ITEM);
                task.setActive(true);
                LogUtil.debug(String.format("TASK: state change: %s", task));
                dbHelper.changeItemState(task.getLocalItemId(), task.getItemState(), null, false);
                countAvailableTasks--;
            }
        }

        // Step 2: Upload thumbs (dependent on creating item)
        for (DBTask task : dbTasks.getTasks()) {

            // Discarded images go to cleanup at once. That move uses no slot and ignores the retry
            // time, so discarding is never held back by a busy queue.
            if (task.getImageState()!= ImageState.IMAGE_STATE_UPLOAD_THUMB) {
                continue;
            }
            if (task.isImageDiscarded()){
                task.setImageState(ImageState.IMAGE_STATE_CLEANINGUP);
                task.setActive(true);
                LogUtil.debug(String.format("TASK: state change: %s", task));
                dbHelper.changeImageState(task.getLocalImageId(), task.getImageState(), null, false);

            } else if(countAvailableTasks > 0 && task.readyForRetry(now)){
                task.setImageState(ImageState.IMAGE_STATE_UPLOADING_THUMB);
                task.setActive(true);
                LogUtil.debug(String.format("TASK: state change: %s", task));
                dbHelper.changeImageState(task.getLocalImageId(), task.getImageState(), null, false);
                countAvailableTasks--;
            }
        }

        // Step 3: Update item (dependent on uploading thumbs)
        for (DBTask task : dbTasks.getTasks()) {
            // The lowest image state among all tasks of the same local item. It is null when the
            // item has no image tasks in this list, which lets an imageless item update right
            // away.
            ImageState lowestImageState = dbTasks.getLowestImageStateForLocalItem(task.getLocalItemId());

            // can I update item?
            if (countAvailableTasks > 0 && task.readyForRetry(now) &&
                    task.getItemState() == ItemState.ITEM_STATE_UPDATE_ITEM &&
                    !task.isItemEditMode() &&
                    (lowestImageState == null || lowestImageState.ordinal() >= ImageState.IMAGE_STATE_UPLOAD_HIRES.ordinal())) {
                task.setItemState(ItemState.ITEM_STATE_UPDATING_ITEM);
                task.setActive(true);
                LogUtil.debug(String.format("TASK: state change: %s", task));
                dbHelper.changeItemState(task.getLocalItemId(), task.getItemState(), null, false);
                countAvailableTasks--;
            }
        }

        // Step 4: List item
        for(DBTask task : dbTasks.getTasks()) {
            if (!(countAvailableTasks > 0 && task.readyForRetry(now))) {
                continue;
            }

            // Listing is only moved into its active state here; the listing work itself is done by
            // the ListItemAsyncTask started in listItem.
            if (task.getItemState() == ItemState.ITEM_STATE_LIST_ITEM) {
                task.setItemState(ItemState.ITEM_STATE_LISTING_ITEM);
                task.setActive(true);
                LogUtil.debug(String.format("TASK: state change: %s", task));
                dbHelper.changeItemState(task.getLocalItemId(), task.getItemState(), null, false);
                countAvailableTasks--;
            }
        }

        // Step 5: Upload hires (dependent on updating item) ONLY ONE
        for (DBTask task : dbTasks.getTasks()) {

            // Unlike the other steps this one ignores countAvailableTasks and is limited only by
            // the hi-res counter. Discarded images are sent to cleanup as in step 2.
            if (task.getImageState() == ImageState.IMAGE_STATE_UPLOAD_HIRES) {

                if (task.isImageDiscarded()){
                    task.setImageState(ImageState.IMAGE_STATE_CLEANINGUP);
                    task.setActive(true);
                    LogUtil.debug(String.format("TASK: state change: %s", task));
                    dbHelper.changeImageState(task.getLocalImageId(), task.getImageState(), null, false);
                } else if(task.readyForRetry(now) && countAvailableHiResTasks > 0){
                    task.setImageState(ImageState.IMAGE_STATE_UPLOADING_HIRES);
                    task.setActive(true);
                    LogUtil.debug(String.format("TASK: state change: %s", task));
                    dbHelper.changeImageState(task.getLocalImageId(), task.getImageState(), null, false);
                    // Set to zero instead of decremented, so the rest of the loop can still move
                    // discarded images to cleanup but cannot start a second upload.
                    countAvailableHiResTasks = 0;
                }
            }
        }

        // Step 6: Clean up
        for (DBTask task : dbTasks.getTasks()) {
            // Cleanup uses no slot but does respect the retry time.
            if (!task.readyForRetry(now)) continue;

            // Finished images that belong to no local item are cleaned up as well as those
            // explicitly in the cleanup state.
            if (task.getImageState() == ImageState.IMAGE_STATE_CLEANUP || (task.getImageState() == ImageState.IMAGE_STATE_COMPLETED && task.getLocalItemId() == null)) {
                task.setImageState(ImageState.IMAGE_STATE_CLEANINGUP);
                task.setActive(true);
                LogUtil.debug(String.format("TASK: state change: %s", task));
                dbHelper.changeImageState(task.getLocalImageId(), task.getImageState(), null, false);
            }
        }

        // Asks the helper to dispatch its listeners under its own condition for pending future
        // work; what that condition is lies in the helper.
        dbHelper.dispatchDbStateChangeListenerIfFuture();
    }

    /**
     * Starts the timer thread on first use. Later calls call notify so a thread sleeping in wait
     * wakes early and works out its sleep time again, for example after a retry has been
     * scheduled. Both actions hold the monitor, which notify requires.
     */
    public void wakeUpThread() {
        synchronized (this) {
            if (thread == null) {
                thread = new Thread(this);
                thread.start();
            } else {
                this.notify();
            }
        }
    }

    /**
     * The timer loop. Each round reads the helper's earliest retry time and sleeps until then.
     * Example: a retry due 5000 ms from now gives wait(5000); no pending retry gives 30 000 ms. An
     * overdue retry makes the loop dispatch the helper's listeners at once and then sleep the
     * fixed 30 000 ms. The loop ends only when the helper is gone or the thread is interrupted.
     */
    @Override
    public void run() {
        boolean finished = false;
        while (!finished) {
            Date now = new Date();
            ValdatoDBHelper dbHelper = getDBHelper();
            if(dbHelper == null) {
                finished = true;
                break;
            }
            // A timestamp in milliseconds since the epoch, the same clock as Date.getTime(), or
            // null when nothing is waiting for a retry.
            Long wakeUpTs = dbHelper.getNextRetry();

            long msWakeUp;
            if (wakeUpTs == null) {
                msWakeUp = FIXED_DELAY_RETRY_THREAD;
            } else {
                msWakeUp = wakeUpTs - now.getTime();
            }
            // A negative value means the earliest retry is already overdue, so the helper is asked
            // to dispatch its state-change listeners before the thread sleeps.
            if (msWakeUp < 0) {
                getDBHelper().dispatchDbStateChangeListener(true);
            }
            synchronized (this) {
                try {
                    // A negative timeout would make Object.wait throw IllegalArgumentException, so
                    // an overdue time is replaced by the fixed delay after the dispatch above.
                    if (msWakeUp < 0) {
                        msWakeUp = FIXED_DELAY_RETRY_THREAD;
                    }
                    LogUtil.debug(String.format("TASK: Sleep TaskManager ... %dms", msWakeUp));
                    // wait releases the monitor while sleeping, which lets wakeUpThread take the
                    // lock and call notify.
                    wait(msWakeUp);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    finished = true;
                }
            }
        }
        // Cleared under the monitor so a later wakeUpThread sees null and starts a new loop.
        synchronized (this) {
            thread = null;
        }
    }

    /**
     * Creates the server item for a raw local item. Only the local id and user id are set on the
     * LocalItem before save. On success the helper records the item id held by localItem after the
     * save. On failure the response is sorted in the background into a shelf-fixing retry, a plain
     * retry, deletion of the local item, or errors returned for the listeners.
     */
    private void createItem(final DBTask task) {
        final LocalItem localItem = new LocalItem();
        localItem.setLocalItemId(task.getLocalItemId());
        // The user id comes from the DB helper here, not from this manager's userId field.
        localItem.setUserId(getDBHelper().getUserId());

        localItem.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                // The DB write goes through its own AsyncTask so that it runs off the thread the
                // REST listener was called on.
                new AsyncTask<Object, Void, String>() {
                    @Override
                    protected String doInBackground(Object[] params) {
                        getDBHelper().createdItemSuccess(localItem.getLocalItemId(), localItem.getItemId());
                        LogUtil.debug(String.format("TASK: Created Item: localItemId=%d itemId=%s", localItem.getLocalItemId(), localItem.getItemId()));

                        return null;
                    }
                }.execute();
            }

            @Override
            public void onFailure(final UpdateRecord updateRecord) {
                new AsyncTask<Object, Void, JSONObject>() {
                    @Override
                    protected JSONObject doInBackground(Object[] params) {
                        int statusCode = updateRecord.getResponse().getStatusCode();
                        // A 400 response is read for structured errors before the status-code
                        // rules below, even though isNotRecoverable also counts 400.
                        if (statusCode == HttpsURLConnection.HTTP_BAD_REQUEST) {
                            try {
                                JSONObject json = updateRecord.getResponse().getJson();
                                // Errors nested under "attributes" are passed to the listeners as
                                // they are; this branch neither deletes the item nor retries it.
                                if(json.has("attributes")) {
                                    JSONObject attributesJson = json.getJSONObject("attributes");
                                    if(attributesJson.has("errors")) {
                                        return attributesJson.getJSONObject("errors");
                                    }
                                } else if(json.has("errors")) {
                                    JSONObject errorsJson = json.getJSONObject("errors");
                                    // Example: errors {"SHELVES_NOT_FOUND": ["a","b"]} removes
                                    // both ids from the item's shelf set, saving after each
                                    // removal, then queues the create again without them. The
                                    // listeners are still told of the failure, with a null errors
                                    // object.
                                    if(errorsJson.has("SHELVES_NOT_FOUND")) {
                                        JSONArray shelfsArray = errorsJson.getJSONArray("SHELVES_NOT_FOUND");
                                        for (int i = 0; i < shelfsArray.length(); i++) {
                                            // The cast expects each array entry to be a JSON
                                            // string; any other type throws ClassCastException,
                                            // which the JSONException handler below does not
                                            // catch.
                                            String invalidShelfId = (String) shelfsArray.get(i);
                                            localItem.getShelfIds().remove(invalidShelfId);
                                            getDBHelper().saveItem(localItem);
                                            LogUtil.warn("TASK: Item cannot be created with shelf " + invalidShelfId + ": removing id and retrying");
                                        }
                                        retryTask(task);
                                        return null;
                                    } else {
                                        // delete item
                                        LogUtil.warn("TASK: Item cannot be created with errors: " +
                                                json.toString() + ": deleting item");
                                        // Any other structured error is treated as final: the
                                        // local item goes and its pending images are aborted, and
                                        // the errors reach the listeners.
                                        getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());
                                        return errorsJson;
                                    }
                                }
                            } catch (JSONException e) {
                                // A 400 body that cannot be read as the expected JSON also deletes
                                // the item; the listeners then get null.
                                LogUtil.warn("TASK: Item cannot be created with json errors: " +
                                        e.toString() + ": deleting item");
                                getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());
                            }
                        } else if (isNotRecoverable(statusCode)) {
                            LogUtil.warn("TASK: Item cannot be created, authentication issue: deleting item");
                            getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());
                        } else {
                            LogUtil.warn("TASK: Item cannot be created, authentication issue: deleting item");
                            retryTask(task);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(JSONObject errorsJson) {
                        super.onPostExecute(errorsJson);
                        notifyCompletedListenersFailed(errorsJson);
                    }
                }.execute();
            }
        });
    }

    /**
     * Holds the same lock as addItemCompletedListener. A listener that blocks here also blocks
     * registration and the failure broadcast.
     */
    private synchronized void notifyCompletedListeners(Integer localItemId, String itemId) {
        for(ItemCompletedListener itemCompletedListener : itemCompletedListeners) {
            if (itemCompletedListener != null) {
                itemCompletedListener.onItemCompleted(localItemId, itemId);
            }
        }
    }

    private synchronized void notifyCompletedListenersFailed(@Nullable JSONObject errorsJson) {
        for(ItemCompletedListener itemCompletedListener : itemCompletedListeners) {
            if (itemCompletedListener != null) {
                itemCompletedListener.onCompletionFails(errorsJson);
            }
        }
    }

    /**
     * Uses one default message from string resources for each chosen network. The group post is
     * sent separately through postToGroup, and shareToSocial is called even when the set is empty
     * because no network was chosen.
     */
    private void postSocialsIfNeeded(LocalItem localItem, Item item) {
        Set<NewEntityShareRecord> socialPreferences = new HashSet<>();
        String message = context.getString(R.string.share_content_default_message);
        if(localItem.isShareToFacebook()) {
            socialPreferences.add(new NewEntityShareRecord(message, NewEntityShareRecord.NewEntityShareType.FACEBOOK));
        }
        if(localItem.isShareToTwitter()) {
            socialPreferences.add(new NewEntityShareRecord(message, NewEntityShareRecord.NewEntityShareType.TWITTER));
        }
        if(localItem.isShareToGroup()) {
            postToGroup(localItem.getLocalItemId(), item.getItemId());
        }
        NewEntityShareHelper.shareToSocial(item, item.getTitle(), socialPreferences);
    }

    /**
     * Sends the local item's full state to the server. loadItem runs in the background and fills
     * localItem; the conversion and save start on the main thread in onPostExecute. Any exception
     * thrown while converting or starting the save is only logged, and the task stays as it is in
     * the database.
     */
    private void updateItem(final DBTask task) {
        final LocalItem localItem = new LocalItem();
        new AsyncTask<Object, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Object[] params) {
                return getDBHelper().loadItem(task.getLocalItemId(), localItem);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // When the local record could not be loaded nothing is sent, nobody is notified,
                // and the task is not retried here.
                if (!success) return;
                try {
                    final Item item = localItem.getAsItem();
                    item.save(new RestListener() {
                        @Override
                        public void onSuccess(UpdateRecord updateRecord) {
                            new AsyncTask<Object, Void, String>() {
                                @Override
                                protected String doInBackground(Object[] params) {
                                    // This DB update runs on its own AsyncTask, so it is not
                                    // guaranteed to be finished before the listener callbacks and
                                    // sharing below run.
                                    getDBHelper().updatedItemSuccess(task.getLocalItemId(), item);
                                    LogUtil.debug(String.format("TASK: Updated Item: Success: localItemId=%d itemId=%s", localItem.getLocalItemId(), localItem.getItemId()));
                                    return null;
                                }
                            }.execute();
                            // The item's shelves are set again from a copy of its own list just
                            // before refresh listeners are dispatched.
                            List<Shelf> shelves = item.getShelvesCopy();
                            item.setShelves(shelves);
                            item.dispatchToRefreshListeners();
                            // Listeners get the local id and the server item id once the server
                            // has accepted the update; the social and group posting follow after.
                            notifyCompletedListeners(task.getLocalItemId(), item.getItemId());
                            postSocialsIfNeeded(localItem, item);
                        }

                        @Override
                        public void onFailure(final UpdateRecord updateRecord) {
                            new AsyncTask<Object, Void, JSONObject>() {
                                @Override
                                protected JSONObject doInBackground(Object[] params) {

                                    int statusCode = updateRecord.getResponse().getStatusCode();
                                    if (statusCode == HttpsURLConnection.HTTP_BAD_REQUEST) {
                                        JSONObject responseJson = updateRecord.getResponse().getJson();
                                        try {
                                            // Same error sorting as in createItem, plus two
                                            // self-repairs: a private first view is made public,
                                            // and an item with too many views is trimmed. Each
                                            // repair saves the item and queues a retry.
                                            if (responseJson.has("attributes")) {
                                                JSONObject attributesJson = responseJson.getJSONObject("attributes");
                                                if (attributesJson.has("errors")) {
                                                    return attributesJson.getJSONObject("errors");
                                                }
                                            } else if (responseJson.has("errors")) {
                                                JSONObject errorsJson = responseJson.getJSONObject("errors");
                                                if (errorsJson.has("SHELVES_NOT_FOUND")) {
                                                    JSONArray shelfsArray = errorsJson.getJSONArray("SHELVES_NOT_FOUND");
                                                    for (int i = 0; i < shelfsArray.length(); i++) {
                                                        String invalidShelfId = (String) shelfsArray.get(i);
                                                        localItem.getShelfIds().remove(invalidShelfId);
                                                        getDBHelper().saveItem(localItem);
                                                        LogUtil.warn("TASK: Item cannot be updated with shelf " + invalidShelfId + ": removing id and retrying");
                                                    }
                                                    retryTask(task);
                                                } else if (errorsJson.has("FIRST_VIEW_NOT_PUBLIC")) {
                                                    // Example: with three views, only the view at index
                                                    // 0 is made public and the update is retried. With
                                                    // no views the error cannot be repaired, so the item
                                                    // is deleted and the errors go to the listeners.
                                                    if (localItem.getViews().size() > 0) {
                                                        ItemView firstView = localItem.getViews().get(0);
                                                        firstView.setPrivacyPublic(true);
                                                        getDBHelper().saveItem(localItem);
                                                        retryTask(task);
                                                        return null;
                                                    } else {
                                                        LogUtil.warn("TASK: Item cannot be updated without views: deleting item");
                                                        getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());
                                                        return errorsJson;
                                                    }
                                                } else if (errorsJson.has("TOO_MANY_VIEWS")) {
                                                    // Keeps the first 12 views, indices 0 to 11,
                                                    // removing from the end. Example: 15 views removes
                                                    // indices 14, 13 and 12. Views that are
                                                    // LocalItemView also lose their stored image record;
                                                    // other views are only taken out of the list.
                                                    for (int i = localItem.getViews().size() - 1; i > 11; i--) {
                                                        ItemView hiResView = localItem.getViews().get(i);
                                                        LocalItemView localHiResView = hiResView instanceof LocalItemView ? (LocalItemView) hiResView : null;
                                                        if (localHiResView != null) {
                                                            getDBHelper().deleteImageRecord(localHiResView.getLocalImageId());
                                                        }
                                                        localItem.getViews().remove(i);
                                                    }
                                                    getDBHelper().saveItem(localItem);
                                                    retryTask(task);
                                                } else {
                                                    // delete item
                                                    LogUtil.warn("TASK: Item cannot be updated with errors: " +
                                                            responseJson.toString() + ": deleting item");
                                                    getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());

                                                    return errorsJson;
                                                }
                                            }
                                        } catch(JSONException e) {
                                            // An unreadable 400 body deletes the item, and the
                                            // listeners get null.
                                            LogUtil.warn("TASK: Item cannot be updated with json errors: " +
                                                    e.toString() + ": deleting item");
                                            getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());
                                        }
                                    } else if (isNotRecoverable(statusCode)) {
                                        LogUtil.warn("TASK: Item cannot be updated");
                                        getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());
                                    } else {
                                        LogUtil.warn(String.format("Error: " + statusCode + " "));
                                        retryTask(task);
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(JSONObject errorsJson) {
                                    super.onPostExecute(errorsJson);
                                    notifyCompletedListenersFailed(errorsJson);
                                }
                            }.execute();


                        }
                    });
                } catch (Exception e) {
                    LogUtil.error("TASK: Error during update item, in Item " + localItem.toString());
                    success = false;
                }
            }
        }.execute();
    }

    /**
     * Posts the new item to a group using post data stored for the local item. The stored JSON
     * must have "groupId" and a "newPosts" object holding an "item" object. The item gets the
     * server item id and the current user's id before newPosts is sent by POST. Failure is only
     * logged and never retried.
     */
    private void postToGroup(final Integer localItemId, final String itemId) {
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object... objects) {
                return getDBHelper().loadPostGroupJsonString(localItemId);
            }

            @Override
            protected void onPostExecute(String postGroupString) {
                super.onPostExecute(postGroupString);
                // No stored post data means the item was not meant for a group post, so nothing is
                // sent.
                if (postGroupString == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(postGroupString);
                    final String groupId = jsonObject.optString("groupId");
                    final JSONObject newPosts = jsonObject.optJSONObject("newPosts");
                    JSONObject item = newPosts.optJSONObject("item");
                    item.put("itemId", itemId);
                    item.put("userId", User.getMe().getUserId());
                    GroupPost groupPost = GroupPost.getNew(groupId);
                    // The request is built by hand and queued with the REST manager instead of
                    // through a model save; the GroupPost object goes along as the model for the
                    // response.
                    SaveRecord saveRecord = new SaveRecord(groupPost.createNewUri(), RestVerb.POST, newPosts.toString(), groupPost, new RestListener() {
                        @Override
                        public void onSuccess(UpdateRecord updateRecord) {
                            LogUtil.debug("TASK: Completed post to group " + groupId);
                        }

                        @Override
                        public void onFailure(UpdateRecord updateRecord) {
                            LogUtil.warn("TASK: Failed post to group " + groupId);
                        }
                    });
                    getRestApiManager().save(saveRecord);
                } catch (JSONException e) {
                    LogUtil.warn("TASK: Failed post to group");
                }

            }
        }.execute();

    }


    /**
     * The listing work lives in ListItemAsyncTask, which gets the application and the task; this
     * class only starts it.
     */
    private void listItem(final DBTask task) {

        ListItemAsyncTask listItemAsyncTask = new ListItemAsyncTask((ValdatoApplication)context.getApplicationContext(), task);
        listItemAsyncTask.execute();
    }

    /**
     * Picks the model object a hi-res upload targets, testing the record's ids in a fixed order:
     * item view, snuppdate image, avatar, group cover. Example: a record with itemId and groupId
     * set but no viewId fails the first two tests and becomes GroupCover.get(groupId, null). A
     * record with no userId, or none of these ids, gives null.
     */
    private static ModelObject modelObjectForRecord(ImageRecord imageRecord) {
        if (imageRecord.userId == null) return null;

        if (imageRecord.itemId != null && imageRecord.viewId != null) {
            return ItemView.get(imageRecord.userId, imageRecord.itemId, imageRecord.viewId);
        } else if (imageRecord.snuppdateId != null && imageRecord.viewId != null) {
            return SnuppdateImageObject.get(imageRecord.userId, imageRecord.snuppdateId, imageRecord.viewId);
        } else if (imageRecord.avatarId != null) {
            return AvatarImageObject.get(imageRecord.userId, imageRecord.avatarId);
        } else if (imageRecord.groupId != null) {
            return GroupCover.get(imageRecord.groupId, imageRecord.viewId);
        }

        return null;
    }

    /**
     * Reads the image record and a thumbnail-sized copy of its data in the background, then saves
     * it through the model that fits the record: an item view when itemId is set, else a snuppdate
     * view when snuppdateId is set, else the user's avatar. A failed item thumb that cannot be
     * recovered deletes the whole local item; for snuppdates and avatars only the image record is
     * deleted.
     */
    private void uploadThumbImage(final DBTask task) {

        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object[] params) {
                final ImageRecord imageRecord = getDBHelper().getImageRecord(task.getLocalImageId());
                // A record that is already gone, for example after a delete or cleanup, ends the
                // task with no further DB change.
                if (imageRecord == null) {
                    LogUtil.debug(String.format("TASK: Uploading Thumb: localImageId=%d: Nothing to upload", task.getLocalImageId()));
                    return null;
                }
                int scaledImageSize = Configuration.getInstance().imageMaxScaledThumbnailImageUpload();
                // The size limit comes from Configuration. The hi-res upload calls this same
                // method with a different size limit and different final flags.
                final ImageData imageData = getCaptureManager().retrieveImageData(imageRecord, scaledImageSize, 85, true, true);
                if (imageRecord.itemId != null) {
                    // item
                    if (imageData != null) {

                        // A local view object bound to the record's local item and image, given
                        // the server item id the create step stored on the record.
                        final LocalItemView view = LocalItemView.getLocal(userId, imageRecord.localItemId, imageRecord.localImageId);
                        view.setItemId(imageRecord.itemId);
                        // A photo rewritten after its upload (a crop) keeps its view id and goes
                        // to that view again, not to a new one.
                        if (imageRecord.viewId != null) view.setViewId(imageRecord.viewId);
                        view.save(imageData, new RestListener() {
                            @Override
                            public void onSuccess(UpdateRecord updateRecord) {
                                new AsyncTask<Object, Void, String>() {
                                    @Override
                                    protected String doInBackground(Object[] params) {
                                        // Stores the server's view id, read from the view after
                                        // the save, against the local image.
                                        getDBHelper().uploadThumbSuccess(task.getLocalImageId(), view.getViewId());
                                        LogUtil.debug(String.format("TASK: Uploaded Item Thumb: Success: %d", task.getLocalItemId()));
                                        return null;
                                    }
                                }.execute();
                            }

                            @Override
                            public void onFailure(final UpdateRecord updateRecord) {
                                new AsyncTask<Object, Void, String>() {
                                    @Override
                                    protected String doInBackground(Object[] params) {
                                        int statusCode = updateRecord.getResponse().getStatusCode();
                                        if (isNotRecoverable(statusCode)) {
                                            LogUtil.warn("TASK: Uploading Item Thumb: Image cannot be created with errors: " +
                                                    updateRecord.getResponse().getBody() + ": deleting item " + task.getLocalItemId());
                                            getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());
                                        } else {
                                            LogUtil.warn(String.format("Error: " + statusCode + " "));
                                            retryTask(task);
                                        }
                                        return null;
                                    }
                                }.execute();
                            }
                        });
                    } else {
                        // Without image data the thumb can never be uploaded, so the whole local
                        // item and its other images are dropped.
                        LogUtil.warn("TASK: Uploading Item Thumb: Image cannot be created, no blob: deleting item");
                        getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());
                    }
                } else if (imageRecord.snuppdateId != null) {
                    // snuppdate
                    if (imageData != null) {
                        Snuppdate snuppdate = Snuppdate.get(userId, imageRecord.snuppdateId);
                        final SnuppdateImageObject view = snuppdate.getView();

                        // When not logged in no request is made and this handler changes no DB
                        // state, leaving the task in whatever state the helper holds.
                        if (getRestApiManager().isLoggedIn()) {
                            view.save(imageData, new RestListener() {
                                @Override
                                public void onSuccess(UpdateRecord updateRecord) {
                                    new AsyncTask<Object, Void, String>() {
                                        @Override
                                        protected String doInBackground(Object[] params) {
                                            getDBHelper().uploadThumbSuccess(task.getLocalImageId(), view.getViewId());
                                            LogUtil.debug(String.format("TASK: Uploaded Snuppdate Thumb: Success: %d", task.getLocalImageId()));
                                            return null;
                                        }
                                    }.execute();
                                }

                                @Override
                                public void onFailure(final UpdateRecord updateRecord) {
                                    new AsyncTask<Object, Void, String>() {
                                        @Override
                                        protected String doInBackground(Object[] params) {
                                            int statusCode = updateRecord.getResponse().getStatusCode();
                                            if (isNotRecoverable(statusCode)) {
                                                LogUtil.warn("TASK: Uploading Snuppdate Thumb: Image cannot be created with errors: " +
                                                        updateRecord.getResponse().getBody() + ": deleting image " + task.getLocalImageId());
                                                // For a snuppdate only this image's record is
                                                // removed; no item record is involved.
                                                getDBHelper().deleteImageRecord(task.getLocalImageId());
                                            } else {
                                                LogUtil.warn(String.format("Error: " + statusCode + " "));
                                                retryTask(task);
                                            }
                                            return null;
                                        }
                                    }.execute();
                                }
                            });
                        }
                    } else {
                        LogUtil.warn("TASK: Uploading Snuppdate Thumb: Image cannot be created, no blob: deleting image " + task.getLocalImageId());
                        getDBHelper().deleteImageRecord(task.getLocalImageId());
                    }
                } else {
                    // user profile avatar
                    if (imageData != null)  {
                        final User user = User.get(userId);
                        final  AvatarImageObject view = user.getAvatar();

                        if (getRestApiManager().isLoggedIn()) {
                            // The boolean passed is true when the user has no avatar id yet.
                            view.save(imageData, user.getAvatarId() == null, new RestListener() {
                                @Override
                                public void onSuccess(UpdateRecord updateRecord) {
                                    new AsyncTask<Object, Void, String>() {
                                        @Override
                                        protected String doInBackground(Object[] params) {
                                            // Stores the avatar id, read from the view after the
                                            // save, as the image's server id.
                                            getDBHelper().uploadThumbSuccess(task.getLocalImageId(), view.getAvatarId() );
                                            LogUtil.warn("TASK: Uploading Avatar Thumb: Success: " + task.getLocalImageId());
                                            return null;
                                        }
                                    }.execute();
                                }

                                @Override
                                public void onFailure(final UpdateRecord updateRecord) {
                                    new AsyncTask<Object, Void, String>() {
                                        @Override
                                        protected String doInBackground(Object[] params) {
                                            int statusCode = updateRecord.getResponse().getStatusCode();
                                            if (isNotRecoverable(statusCode)) {
                                                LogUtil.warn("TASK: Uploading Avatar Thumb: Image cannot be created with errors: " +
                                                        updateRecord.getResponse().getBody() + ": deleting image " + task.getLocalImageId());
                                                getDBHelper().deleteImageRecord(task.getLocalImageId());
                                            } else {
                                                LogUtil.warn(String.format("Error: " + statusCode + " "));
                                                retryTask(task);
                                            }
                                            return null;
                                        }
                                    }.execute();
                                }
                            });
                        }
                    } else {
                        LogUtil.warn("TASK: Uploading Avatar Thumb: Image cannot be created, no blog: deleting image " + task.getLocalImageId());
                        getDBHelper().deleteImageRecord(task.getLocalImageId());
                    }
                }
                return null;
            }
        }.execute();
    }


    /**
     * Unlike the thumb upload, the REST call here runs synchronously inside doInBackground and the
     * response is handled in the same background task. Failures before the call, a missing model
     * or missing image data, discard only the image record for standalone images but delete the
     * whole local item for item images.
     */
    private void uploadHiResImage(final DBTask task) {
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object[] params) {
                LogUtil.debug(String.format("TASK: Uploading HiRes: localImageId=%d: start", task.getLocalImageId()));

                final ImageRecord imageRecord = getDBHelper().getImageRecord(task.getLocalImageId());
                if (imageRecord == null) {
                    LogUtil.debug(String.format("TASK: Uploading HiRes: localImageId=%d: Nothing to upload", task.getLocalImageId()));
                    return null;
                }

                int scaledImageSize = Configuration.getInstance().imageMaxScaledImageUpload();
                final ModelObject modelObject = modelObjectForRecord(imageRecord);
                if (modelObject == null) {
                    if (task.getLocalItemId() == null) {
                        // for views, delete image upon failure
                        LogUtil.warn(String.format("TASK: Uploading HiRes: localImageId=%d: Model does not exist", task.getLocalImageId()));
                        // Standalone images are discarded, not deleted outright, leaving what
                        // happens next to the helper and the discard checks in processTasks.
                        getDBHelper().discardImageRecord(task.getLocalImageId());
                    } else {
                        // for items
                        LogUtil.warn(String.format("TASK: Uploading HiRes: localImageId=%d: Model does not exist: deleting item %d", task.getLocalImageId(), task.getLocalItemId()));
                        getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());
                    }
                    return null;
                }
                // The last flag is false only for group covers.
                final ImageData imageData = getCaptureManager().retrieveImageData(imageRecord, scaledImageSize, 85, false, !(modelObject instanceof GroupCover));
                if (imageData == null) {
                    if (task.getLocalItemId() == null) {
                        // for views, delete image upon failure
                        LogUtil.warn(String.format("TASK: Uploading HiRes: localImageId=%d: Cannot find image record blob", task.getLocalImageId()));
                        getDBHelper().discardImageRecord(task.getLocalImageId());
                    } else {
                        // for items
                        LogUtil.warn(String.format("TASK: Uploading HiRes: localImageId=%d: Cannot find image record blob deleting item %d", task.getLocalImageId(), task.getLocalItemId()));
                        getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());
                    }
                    return null;
                }
                LogUtil.debug(String.format("TASK: Uploading HiRes: localImageId=%d: calling REST API", task.getLocalImageId()));
                // Sends the image blob by PUT to the model's own URI.
                RestResponse response = getRestApiManager().getSession().uploadImage(
                        modelObject.getUri(),
                        imageData.getBlob(),
                        RestVerb.PUT
                );
                LogUtil.debug(String.format("TASK: Uploading HiRes: localImageId=%d: response REST API: %s", task.getLocalImageId(), response.toString()));
                int statusCode = response.getStatusCodeValue();
                if (response.isSuccess()) {

                    try {
                        // The response JSON updates the model in memory. The server id then goes
                        // into the local variable itemId: the avatar id, view id or cover id
                        // depending on the model type.
                        modelObject.setFromJson(response.getJson());
                        String itemId = null;
                        if (modelObject instanceof AvatarImageObject) {
                            AvatarImageObject avatarImageObject = (AvatarImageObject) modelObject;
                            // Avatar, snuppdate and group uploads also reset the partial and stale
                            // state of their owning profile, snuppdate or group, as well as the
                            // model itself below.
                            Profile.get(imageRecord.userId).resetPartialAndStale();
                            itemId = avatarImageObject.getAvatarId();
                        } else if (modelObject instanceof ItemView) {
                            itemId = ((ItemView) modelObject).getViewId() ;
                        } else if (modelObject instanceof SnuppdateImageObject) {
                            SnuppdateImageObject snuppdateImageObject = (SnuppdateImageObject) modelObject;
                            Snuppdate snuppdate = Snuppdate.get(imageRecord.userId, imageRecord.snuppdateId);
                            snuppdate.resetPartialAndStale();
                            itemId = snuppdateImageObject.getViewId();
                        } else if (modelObject instanceof GroupCover) {
                            Group group = Group.get(imageRecord.groupId);
                            group.resetPartialAndStale();
                            itemId = ((GroupCover) modelObject).getCoverId();
                        }
                        modelObject.resetPartialAndStale();

                        getDBHelper().uploadHiResSuccess(task.getLocalImageId(), itemId);
                        LogUtil.debug(String.format("TASK: Uploaded HiRes: Success: localImageId=%d: %s", task.getLocalImageId(), modelObject.getUri()));
                    } catch (JSONException e) {
                        LogUtil.error(String.format("TASK: Uploading HiRes: localImageId=%d: JSON error for %s", task.getLocalImageId(), modelObject));
                        // A success response whose body does not parse is retried like a transient
                        // failure rather than dropped.
                        retryTask(task);
                    }
                } else if (isNotRecoverable(statusCode)) {
                    LogUtil.warn(String.format("Error: " + statusCode + " TASK: Uploading HiRes: localImageId=%s: Image cannot be created with errors: %s: deleting item %s", task.getLocalImageId(), response.getBody(), task.getLocalItemId()));
                    // Images without a local item have only their own row removed.
                    if (task.getLocalItemId() == null) {
                        getDBHelper().deleteImageRecord(task.getLocalImageId());
                    } else {
                        getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());
                    }
                } else {
                    LogUtil.warn(String.format("Error: " + statusCode + " "));
                    retryTask(task);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Deletes the image's file from disk and then its DB row. Any exception from the disk step,
     * including a missing record making imageRecord null, is swallowed, and the finally block
     * still removes the row.
     */
    private void cleanupImage(final DBTask task) {
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object[] params) {
                ImageRecord imageRecord = getDBHelper().getImageRecord(task.getLocalImageId());
                try {
                    getCaptureManager().deleteImageFromDisk(imageRecord.deleteFilePath);
                } catch(Exception ignored) {
                } finally {
                    getDBHelper().deleteImageRecord(task.getLocalImageId());
                }

                return null;
            }
        }.execute();
    }

    /**
     * Puts a failed task back into its waiting state with the retry count it had. A null item
     * state marks an image task. Thumb uploads go back to IMAGE_STATE_UPLOAD_THUMB and every other
     * image state goes to IMAGE_STATE_UPLOAD_HIRES. Creating items go back to raw and any other
     * item state, listing included, goes to ITEM_STATE_UPDATE_ITEM. A null result from the helper
     * means no retry was scheduled, and the records are removed.
     */
    private void retryTask(DBTask task) {
        if (task.getItemState() == null) {
            // image
            boolean thumb = task.getImageState() == ImageState.IMAGE_STATE_UPLOADING_THUMB;
            LogUtil.debug(String.format("TASK: Retry Image " + (thumb ? "Thumb" : "HiRes") + ": localItemId=%d", task.getLocalItemId()));
            ImageState state = thumb ? ImageState.IMAGE_STATE_UPLOAD_THUMB : ImageState.IMAGE_STATE_UPLOAD_HIRES;
            if(getDBHelper().retryImage(task.getLocalImageId(), state, task.getRetries()) == null) {
                LogUtil.debug(String.format("TASK: Failed Retry Image " + (thumb ? "Thumb" : "HiRes") + ": localItemId=%d", task.getLocalItemId()));

                // fall back on item delete
                if (task.getLocalItemId() == null || state != ImageState.IMAGE_STATE_UPLOAD_THUMB) {
                    getDBHelper().deleteImageRecord(task.getLocalImageId());
                } else {
                    getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());
                }
            }
        } else {
            LogUtil.debug(String.format("TASK: Retry Item: localItemId=%d itemId=%s", task.getLocalItemId(), task.getItemId()));
            ItemState state = task.getItemState() == ItemState.ITEM_STATE_CREATING_ITEM ? ItemState.ITEM_STATE_RAW : ItemState.ITEM_STATE_UPDATE_ITEM;
            if(getDBHelper().retryItem(task.getLocalItemId(), state, task.getRetries()) == null){
                getDBHelper().deleteItemRecordAbortingImages(task.getLocalItemId());
            }
        }
        // Wakes or starts the timer thread so it reads the newly scheduled retry time instead of
        // sleeping out its old timeout.
        wakeUpThread();
    }

    /**
     * The HTTP statuses treated as final: 400, 403, 404, 409 and 410. Any other failing code, such
     * as 401, 500 or 503, is retried.
     */
    private boolean isNotRecoverable(int statusCode) {
        return statusCode == HttpsURLConnection.HTTP_BAD_REQUEST ||
                statusCode == HttpsURLConnection.HTTP_FORBIDDEN ||
                statusCode == HttpsURLConnection.HTTP_NOT_FOUND ||
                statusCode == HttpsURLConnection.HTTP_CONFLICT ||
                statusCode == HttpsURLConnection.HTTP_GONE;
    }

}
