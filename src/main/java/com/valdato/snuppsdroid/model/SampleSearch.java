/*
 * Holds the mixed results of a search whose response carries several entity kinds at once: groups,
 * users, shelves, snuppdates and items. readFromJson reads each kind's array, resolves every entry
 * to a model through that type's static get, fills it from its JSON, and replaces the matching
 * typed list; the models of every kind read are then gathered into allResults. The typed lists
 * back the five collection interfaces, and isStale reports stale on every check. Subclasses such
 * as Search supply the request URI.
 */
package com.valdato.snuppsdroid.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SampleSearch extends SearchPaginatedModel implements GroupCollection, ItemCollection, ShelfCollection, SnuppdateCollection, UserCollection {

    private ChangeModelList<User> users = new ChangeModelList<>();
    private ChangeModelList<Group> groups = new ChangeModelList<>();
    private ChangeModelList<Item> items = new ChangeModelList<>();
    private ChangeModelList<Shelf> shelves = new ChangeModelList<>();
    private ChangeModelList<Snuppdate> snuppdates = new ChangeModelList<>();
    /**
     * Concatenation of every kind read by the last readFromJson, in the fixed order groups, users,
     * shelves, snuppdates, items.
     */
    private ChangeModelList<Model> allResults = new ChangeModelList<>();

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        authoritativeIf(true);
        setChanged();
        List<Model> allModels = new ArrayList<>();

        // A missing key leaves that kind's list as it was; only arrays present in the response
        // replace their list. For example, a response holding just a users array of two entries
        // replaces users, keeps the previous groups, and leaves allResults with only those two
        // users.
        JSONArray jsonModelArray = jsonObject.optJSONArray("groups");
        if (jsonModelArray != null) {
            List<Group> models = new ArrayList<>();
            for(int i = 0; i < jsonModelArray.length(); i++) {
                // The cast throws ClassCastException if an array element is not a JSON object.
                JSONObject jsonModel = (JSONObject)jsonModelArray.get(i);
                String groupId = jsonModel.optString("groupId");
                Group model = Group.get(groupId);
                model.readFromJson(jsonModel);
                models.add(model);
            }
            allModels.addAll(models);
            // The list is replaced only after the loop finishes, so a JSONException part way
            // through an array leaves this list's previous contents in place.
            groups.replaceAll(models);
        }

        jsonModelArray = jsonObject.optJSONArray("users");
        if (jsonModelArray != null) {
            List<User> models = new ArrayList<>();
            for(int i = 0; i < jsonModelArray.length(); i++) {
                JSONObject jsonModel = (JSONObject)jsonModelArray.get(i);
                String userId = jsonModel.optString("userId");
                User model = User.get(userId);
                model.readFromJson(jsonModel);
                models.add(model);
            }
            allModels.addAll(models);
            users.replaceAll(models);
        }

        jsonModelArray = jsonObject.optJSONArray("shelves");
        if (jsonModelArray != null) {
            List<Shelf> models = new ArrayList<>();
            for(int i = 0; i < jsonModelArray.length(); i++) {
                JSONObject jsonModel = (JSONObject)jsonModelArray.get(i);
                // Shelves, snuppdates and items are identified by owner userId plus their own id,
                // while groups and users use a single id.
                String userId = jsonModel.optString("userId");
                String shelfId = jsonModel.optString("shelfId");
                Shelf model = Shelf.get(userId, shelfId);
                model.readFromJson(jsonModel);
                models.add(model);
            }
            allModels.addAll(models);
            shelves.replaceAll(models);
        }

        jsonModelArray = jsonObject.optJSONArray("snuppdates");
        if (jsonModelArray != null) {
            List<Snuppdate> models = new ArrayList<>();
            for(int i = 0; i < jsonModelArray.length(); i++) {
                JSONObject jsonModel = (JSONObject)jsonModelArray.get(i);
                String userId = jsonModel.optString("userId");
                String snuppdateId = jsonModel.optString("snuppdateId");
                Snuppdate model = Snuppdate.get(userId, snuppdateId);
                model.readFromJson(jsonModel);
                models.add(model);
            }
            allModels.addAll(models);
            snuppdates.replaceAll(models);
        }

        jsonModelArray = jsonObject.optJSONArray("items");
        if (jsonModelArray != null) {
            List<Item> models = new ArrayList<>();
            for(int i = 0; i < jsonModelArray.length(); i++) {
                JSONObject jsonModel = (JSONObject)jsonModelArray.get(i);
                String userId = jsonModel.optString("userId");
                String itemId = jsonModel.optString("itemId");
                Item model = Item.get(userId, itemId);
                model.readFromJson(jsonModel);
                models.add(model);
            }
            allModels.addAll(models);
            items.replaceAll(models);
        }

        // Replaced even when no array was present, in which case allResults becomes empty.
        allResults.replaceAll(allModels);
    }

    @Override
    public ChangeModelList<Group> getGroups() {
        return groups;
    }

    @Override
    public ChangeModelList<User> getUsers() {
        return users;
    }

    @Override
    public ChangeModelList<Item> getItems() {
        return items;
    }

    @Override
    public ChangeModelList<Shelf> getShelves() {
        return shelves;
    }

    @Override
    public ChangeModelList<Snuppdate> getSnuppdates() {
        return snuppdates;
    }

    public ChangeModelList<Model> getAllResults() {
        return allResults;
    }

    /**
     * Always reports stale, however recently the results were read.
     */
    @Override
    public boolean isStale() {
        return true;
    }
}
