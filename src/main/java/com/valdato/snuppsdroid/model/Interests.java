/*
 * Holds the list of interests read from the /interests resource, kept as one cached instance keyed
 * by that URI with its query part stripped. readFromJson replaces the list's contents with
 * Interest objects resolved by id and filled from each JSON entry. getInterests hands out that
 * same list object.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.UriUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Interests extends ModelObject implements InterestCollection {
    private final ChangeModelList<Interest> interestList = new ChangeModelList<>();

    public static Interests get(final String userId) {
        final String url = UriUtil.uriParamsStripped(createUri());
        Interests result = (Interests) cacheManager.get(url);
        if (result == null) {
            result = new Interests();
            cacheManager.put(result, url);
        }
        return result;
    }

    public static Interests get() {
        return get(null);
    }

    @Override
    public String getUri() {
        return createUri();
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        final JSONArray interests = json.optJSONArray("interests");
        // The list is cleared before parsing and filled only after every entry has been read. So a
        // missing "interests" key, or an exception partway through, leaves it empty rather than
        // half filled.
        interestList.clear();
        if (interests != null) {
            final List<Interest> result = new ArrayList<>();
            for (int i = 0; i < interests.length(); i++) {
                final JSONObject interestJson = (JSONObject) interests.get(i);
                final Interest interest = Interest.get(interestJson.optString("interestId"));
                interest.setFromJson(interestJson);
                result.add(interest);
            }
            interestList.addAll(result);
        }
    }

    @Override
    public ChangeModelList<Interest> getInterests() {
        return interestList;
    }

    private static String createUri() {
        return "/interests";
    }
}
