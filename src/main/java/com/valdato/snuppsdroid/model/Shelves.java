/*
 * Holds one user's ordered shelf list, loaded from and saved to the user's shelves URI, together
 * with a total count. get caches one instance per user and registers that User as a listener.
 * readFromJson resolves each listed shelf through the Shelf cache and replaces the list, while
 * save PUTs the shelf ids in list order. The total is an explicit count only until a list is read;
 * after that it follows the list size.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains a list of references to Shelf instances owned by a user.
 */
public class Shelves extends Owner implements Base57Model, ShelfCollection {
    /**
     * Order matters: add puts new shelves first, and save sends ids in this order.
     */
    private final ChangeModelList<Shelf> shelves = new ChangeModelList<>();
    /**
     * Null means the list size is used. A number comes from shelvesCount or from setTotalCount.
     */
    private Long totalCount;

    public static String createUri(String userId) {
        return "/users/" + userId + "/shelves";
    }

    public static Shelves get(String userId) {
        String key = createUri(userId);
        Shelves shelves = (Shelves) cacheManager.get(key);
        if (shelves == null) {
            shelves = new Shelves();
            shelves.setUserId(userId);
            cacheManager.put(shelves);
            shelves.addListener(User.get(userId));
        }
        return shelves;
    }

    public static Shelves getMine() {
        return Shelves.get(restApiManager.getSession().getUserId());
    }

    @Override
    public String getUri() {
        return Shelves.createUri(userId);
    }

    @Override
    public void readFromJson(JSONObject responseJsonObject) throws JSONException {
        super.readFromJson(responseJsonObject);
        // Falls back to the current total when shelvesCount is absent.
        setTotalCount(JsonUtil.jsonLong(responseJsonObject, "shelvesCount", getTotalCount()));
        JSONArray shelves = responseJsonObject.optJSONArray("shelves");
        if (shelves != null) {
            authoritativeIf(true);
            // Once a full list is read, the explicit count is dropped: a payload with shelvesCount
            // 12 and three shelves reports a total of 3. It is nulled directly, bypassing
            // setTotalCount.
            totalCount = null;
            List<Shelf> newShelves = new ArrayList<>();
            for (int i = 0; i < shelves.length(); i++) {
                JSONObject json = (JSONObject) shelves.get(i);
                String shelfId = json.optString("shelfId");
                // Each shelf comes from the shared Shelf cache and is updated in place, so the
                // list holds the same objects that other views hold.
                Shelf shelf = Shelf.get(userId, shelfId);
                shelf.readFromJson(json);
                newShelves.add(shelf);
            }
            this.shelves.replaceAll(newShelves);
        }
    }

    @Override
    public void save(RestListener restListener) {
        super.save(restListener);
        try {
            JSONObject requestJsonObject = new JSONObject();
            JSONArray shelfIds = new JSONArray();
            // Only ids are sent, so this saves membership and order, not shelf contents.
            for (Shelf shelf : shelves) {
                shelfIds.put(shelf.getShelfId());
            }
            requestJsonObject.put("shelves", shelfIds);
            SaveRecord saveRecord = new SaveRecord(getUri(), RestVerb.PUT, requestJsonObject.toString(), this, restListener);
            restApiManager.save(saveRecord);
        } catch (JSONException e) {
            restListener.onFailure(new UpdateRecord(new RestResponse(e)));
        }
    }

    public void add(@NonNull Shelf shelf) {
        // Duplicates are detected by shelfId, so a different object for the same shelf is not
        // added twice.
        if (contains(shelf)) {
            return; // quickly abort if shelf already exists.
        }
        // add new shelf at index 0
        shelves.insert(0, shelf);

        // increment total count
        if (totalCount != null) {
            // A null count is left null because getTotalCount already derives it from the list,
            // which now includes the new shelf.
            totalCount = totalCount + 1;
        }
    }

    public boolean contains(Shelf shelf) {
        if (shelf == null) {
            return false; // tolerate null
        }

        // Matches by shelfId, not by object identity.
        return IterableUtil.any(shelves, s -> s.getShelfId().equals(shelf.getShelfId()));
    }

    @Override
    public ChangeModelList<Shelf> getShelves() {
        return shelves;
    }

    public boolean isNameTaken(String name) {
        return isNameTaken(name, null);
    }

    /**
     * Names compare case-insensitively. Given a shelf "Books" with id a, isNameTaken("books") is
     * true but isNameTaken("books", "a") is false, so that shelf is not reported as clashing with
     * its own name.
     */
    public boolean isNameTaken(String name, String ignoreShelfId) {
        for (Shelf shelf : shelves) {
            if ((ignoreShelfId != null) && shelf.getShelfId().equals(ignoreShelfId)) {
                continue;
            }
            if (shelf.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the largest created value among the shelves, or null when the list is empty.
     */
    public Long getYoungestTimestamp() {
        Long mostRecentTimestamp = null;
        for (Shelf shelf : shelves) {
            if (mostRecentTimestamp == null || mostRecentTimestamp < shelf.getCreated()) {
                mostRecentTimestamp = shelf.getCreated();
            }
        }
        return mostRecentTimestamp;
    }

    public Long getTotalCount() {
        return totalCount == null ? shelves.size() : totalCount;
    }

    public void setTotalCount(Long totalCount) {
        ifChangingValue(this.totalCount, totalCount);
        this.totalCount = totalCount;
    }

    @Override
    public String getBase57Id() {
        // A shelf list has no Base57 id.
        return null;
    }
}
