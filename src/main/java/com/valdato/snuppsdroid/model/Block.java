/*
 * Models whether one user blocks another, cached under a URI built from both ids. Reading JSON
 * sets the blocked flag and marks the object authoritative. Saving sends a PUT with that flag; on
 * success it adds the blocked user to, or removes them from, the owner's cached Blocks list, then
 * forwards the result to the caller's listener.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class Block extends Owner {


    /**
     * Returns the cached instance or creates and caches a new one; the owning User is added as
     * listener on every call, whether the instance is new or cached.
     */
    public static Block get(String userId, String blockId) {
        String uri = createUri(userId, blockId);
        Block object = (Block) cacheManager.get(uri);
        if (object == null) {
            object = new Block();
            object.setUserId(userId);
            object.setBlockId(blockId);
            cacheManager.put(object);
        }
        object.addListener(User.get(userId));
        return object;
    }
    private String blockId;
    private boolean isBlocked;

    @Override
    public boolean hasAggregations() {
        return false;
    }

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);


        setBlocked(jsonObject.optBoolean("blocked"));

        // now that we've read from json, we're good to go.
        authoritativeIf(true);
    }

    @Override
    public String getUri()
    {
        return createUri(userId, blockId);
    }

    /**
     * When not logged in, the method returns after super.save without calling the listener.
     */
    @Override
    public void save(final RestListener listener) {
        super.save(listener);
        if (!this.restApiManager.isLoggedIn())
            return;
        try
        {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("blocked", isBlocked);

            // The body is a JSON object holding only the blocked flag, sent as a PUT to this
            // block's URI.
            SaveRecord saveRecord = new SaveRecord(createUri(userId, blockId), RestVerb.PUT, jsonObject.toString(), this, new RestListener()
            {
                @Override
                public void onSuccess(UpdateRecord updateRecord) {
                    // The flag is read when the response arrives, so a change made after save is
                    // what decides the list update.
                    if (isBlocked) {
                        addToBlocksList();
                    }
                    else {
                        removeFromBlocksList();
                    }
                    if (listener != null) {
                        listener.onSuccess(updateRecord);
                    }
                }

                @Override
                public void onFailure(UpdateRecord updateRecord) {
                    if (listener != null) {
                        listener.onFailure(updateRecord);
                    }
                }
            });

            restApiManager.save(saveRecord);
        }
        catch (JSONException e)
        {
            // A JSON build error is reported to the listener as a failed UpdateRecord.
            if (listener != null) {
                listener.onFailure(new UpdateRecord(new RestResponse(e)));
            }
        }

    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    // Kludge: add blocked user to blocks collection
    private void addToBlocksList() {
        Blocks blocks = Blocks.get(userId);
        boolean notFound = IterableUtil.all(blocks.getUsers(), (p) -> !p.userId.equals(blockId));
        if (notFound) {
            // Goes through ChangeModelList.add, so an ADD change is recorded and the list is
            // registered on the user.
            blocks.getUsers().add(User.get(blockId));
        }
    }

    // Kludge: remove unblocked user from blocks collection
    private void removeFromBlocksList() {
        Blocks blocks = Blocks.get(userId);
        User user = IterableUtil.find(blocks.getUsers(), (p) -> p.userId.equals(blockId));
        if (user != null) {
            // remove(Object) records a REMOVE carrying the user object.
            blocks.getUsers().remove(user);
        }
    }

    private static String createUri(String userId, String blockId) {
        return "/users/" + userId + "/blocks/" + blockId;
    }
}
