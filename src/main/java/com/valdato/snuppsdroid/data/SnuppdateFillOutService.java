/*
 * Builds a request naming snuppdates by user and snuppdate ID, one page of a list at a time, and
 * turns the reply into filled-in Snuppdate objects passed to the response callback.
 */
package com.valdato.snuppsdroid.data;

import com.valdato.snuppsdroid.model.Snuppdate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnuppdateFillOutService extends APIService<Snuppdate> {
    private String body;

    public SnuppdateFillOutService() {
    }

    /**
     * A body passed in here is sent as is, without calling buildBody.
     */
    public SnuppdateFillOutService(String body) {
        this.body = body;
    }

    @Override
    public long buildBody(long startingIndex, long count, List<Snuppdate> query) throws JSONException {
        JSONObject result = new JSONObject();
        JSONArray snuppdates = new JSONArray();

        // The page is clipped to the list end: with 5 snuppdates, start 3 and count 10, count
        // becomes 2 and indices 3 and 4 are sent.
        if ((startingIndex + count) > query.size()) {
            count = query.size() - startingIndex;
        }

        for (int i = (int) startingIndex; i < startingIndex + count; i++) {
            Snuppdate snuppdate = query.get(i);

            JSONObject jsonSnuppdate = new JSONObject();
            jsonSnuppdate.put("userId", snuppdate.getUserId());
            jsonSnuppdate.put("snuppdateId", snuppdate.getSnuppdateId());
            snuppdates.put(jsonSnuppdate);
        }

        result.put("snuppdates", snuppdates);
        body = result.toString();

        // The returned index is where the next page starts; it equals the list size once the last
        // page has been built.
        return startingIndex + count;
    }

    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public void handleResponse(RestResponse response) throws JSONException {
        // A null body yields no callback.
        JSONObject result = (response.getBody() == null) ? null : new JSONObject(response.getBody());
        if (result != null) {
            JSONArray snuppdates = result.optJSONArray("snuppdates");

            if (snuppdates != null) {
                List<Snuppdate> userSnuppdates = new ArrayList<>();
                for (int i = 0; i < snuppdates.length(); i++) {
                    JSONObject snuppdateData = (JSONObject) snuppdates.get(i);
                    // optString returns an empty string for a missing id, so such an entry is
                    // still looked up, with "".
                    Snuppdate snuppdate = Snuppdate.get(snuppdateData.optString("userId"), snuppdateData.optString("snuppdateId"));
                    snuppdate.setFromJson(snuppdateData);
                    userSnuppdates.add(snuppdate);
                }
                // The callback fires whenever the array is present, even if it is empty.
                executeHandleResponseCallback(userSnuppdates);
            }
        }
    }

    @Override
    public String getUri() {
        return "/search/snuppdates";
    }

    /**
     * Nothing is done here; all parsing happens in handleResponse.
     */
    @Override
    public void handleResponseBackground(RestResponse response) throws JSONException {
    }

    @Override
    public String toString() {
        return "SnuppdateFillOutService{} " + getUri();
    }
}
