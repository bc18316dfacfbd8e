package com.valdato.snuppsdroid.service;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valdato.snuppsdroid.ValdatoApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The push messages received and not yet dealt with, oldest first, kept in shared preferences so
 * that notification jobs and grouped summaries survive a process restart. Changes are written by
 * saveRecords() (newRecord and clearedNotificationsTo write at once).
 */
public final class PushNotificationsPersistence {

    public static final String NOTIFICATION_GROUP_FOLLOW_REQUEST = "com.valdato.snuppsdroid.FOLLOW_REQUESTS";
    public static final String NOTIFICATION_GROUP_THREAD_MESSAGES = "com.valdato.snuppsdroid.THREAD_MESSAGES";
    public static final String NOTIFICATION_GROUP_THREAD_LISTING_MESSAGES = "com.valdato.snuppsdroid.THREAD_LISTING_MESSAGES";
    public static final String NOTIFICATION_GROUP_NOTIFICATIONS = "com.valdato.snuppsdroid.NOTIFICATIONS";

    private static final String PREFERENCES_NAME = "PUSH_NOTIFICATIONS";
    private static final String KEY_RECORDS = "RECORDS";
    private static final String KEY_NEXT_ID = "NEXT_ID";

    private static PushNotificationsPersistence instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private final List<PushNotificationRecord> records;
    private int nextId;

    private PushNotificationsPersistence(@NonNull ValdatoApplication application) {
        preferences = application.getSharedPreferences(PREFERENCES_NAME);
        nextId = preferences.getInt(KEY_NEXT_ID, 1);
        records = loadRecords();
    }

    public static synchronized PushNotificationsPersistence getInstance(@NonNull ValdatoApplication application) {
        if (instance == null) {
            instance = new PushNotificationsPersistence(application);
        }
        return instance;
    }

    /**
     * Stores the push data as a new record with the next local id, and saves.
     */
    @NonNull
    public synchronized PushNotificationRecord newRecord(@NonNull Map<String, String> data) {
        PushNotificationRecord record = new PushNotificationRecord(nextId++, System.currentTimeMillis(), data);
        records.add(record);
        saveRecords();
        return record;
    }

    /**
     * The live list, oldest first; job parameters refer to records by their id.
     */
    @NonNull
    public synchronized List<PushNotificationRecord> getRecords() {
        return records;
    }

    /**
     * The records bundled by notification group id, each list oldest first. Groups without records
     * are absent.
     */
    @NonNull
    public synchronized Map<String, List<PushNotificationRecord>> getNotificationGroup() {
        Map<String, List<PushNotificationRecord>> groups = new HashMap<>();
        for (PushNotificationRecord record : records) {
            List<PushNotificationRecord> group = groups.get(record.getNotificationGroupId());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(record.getNotificationGroupId(), group);
            }
            group.add(record);
        }
        return groups;
    }

    /**
     * Drops the record with the given local id, if there is one.
     */
    public synchronized void remove(int recordId) {
        Iterator<PushNotificationRecord> iterator = records.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == recordId) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops every follow request record, once the user has seen the follow requests.
     */
    public synchronized void clearedFollowRequests() {
        Iterator<PushNotificationRecord> iterator = records.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getPushType() == PushType.PUSH_TYPE_FOLLOW_REQUEST) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops the notification records received up to the given time (all of them when it is null),
     * once the notifications list has been cleared to that point, and saves.
     */
    public synchronized void clearedNotificationsTo(@Nullable Long timestamp) {
        Iterator<PushNotificationRecord> iterator = records.iterator();
        while (iterator.hasNext()) {
            PushNotificationRecord record = iterator.next();
            if (record.getPushType() == PushType.PUSH_TYPE_NOTIFICATION
                    && (timestamp == null || record.getReceivedTime() <= timestamp)) {
                iterator.remove();
            }
        }
        saveRecords();
    }

    public synchronized void saveRecords() {
        preferences.edit()
                .putString(KEY_RECORDS, gson.toJson(records))
                .putInt(KEY_NEXT_ID, nextId)
                .apply();
    }

    @NonNull
    private List<PushNotificationRecord> loadRecords() {
        List<PushNotificationRecord> loaded = null;
        String json = preferences.getString(KEY_RECORDS, null);
        if (json != null) {
            try {
                loaded = gson.fromJson(json, new TypeToken<List<PushNotificationRecord>>() {}.getType());
            } catch (JsonParseException e) {
                loaded = null;
            }
        }
        return loaded == null ? new ArrayList<PushNotificationRecord>() : new ArrayList<>(loaded);
    }
}
