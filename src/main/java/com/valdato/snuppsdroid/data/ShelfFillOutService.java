/*
 * Builds the JSON body for a shelf search from a slice of a shelf list, one userId and shelfId
 * pair per shelf. Each call replaces the stored body. buildBody returns the index after the slice,
 * so a caller can walk the list in batches. handleResponse turns the "shelves" array of the reply
 * into Shelf objects through Shelf.get and setFromJson. It then hands the list to the response
 * callback.
 */
package com.valdato.snuppsdroid.data;

import com.valdato.snuppsdroid.model.Shelf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShelfFillOutService extends APIService<Shelf> {
    private String body;

    public ShelfFillOutService() {
        super();
    }

    public ShelfFillOutService(String newBody) {
        super();
        body = newBody;
    }

    @Override
    public long buildBody(long startIndex, long count, List<Shelf> shelves) throws JSONException {
        JSONObject mainJSON = new JSONObject();
        JSONArray  shelvesJSON = new JSONArray();

        // Clamps the slice to the list. For example, with 10 shelves, start 8 and count 5, count
        // becomes 2, shelves 8 and 9 are added and 10 is returned. A start past the end makes
        // count negative, adds nothing and returns the list size.
        if (startIndex + count > shelves.size()) { count = shelves.size() - startIndex; }
        for (int i = (int) startIndex; i < startIndex + count; i++) {
            Shelf shelf = shelves.get(i);

            JSONObject shelfJSON = new JSONObject();
            shelfJSON.put("userId", shelf.getUserId());
            shelfJSON.put("shelfId", shelf.getShelfId());
            shelvesJSON.put(shelfJSON);
        }
        mainJSON.put("shelves", shelvesJSON);
        // Overwrites any body set before, so getBody reflects only the latest batch.
        body = mainJSON.toString();
        return startIndex + count;
    }

    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String newBody) { body = newBody; }


    @Override
    public String getUri() {
        return "/search/shelves";
    }


    @Override
    public void handleResponseBackground(RestResponse restResponse) throws JSONException { }

    @Override
    public void handleResponse(RestResponse restResponse) throws JSONException {
        // A null body, or a reply without a "shelves" array, ends here without calling the
        // callback.
        JSONObject rootJson = (restResponse.getBody() == null) ? null : new JSONObject(restResponse.getBody());
        if (rootJson != null) {
            JSONArray shelfJSON = rootJson.optJSONArray("shelves");
            if (shelfJSON != null) {
                List<Shelf> shelves = new ArrayList<>();
                for (int i = 0; i < shelfJSON.length(); i++) {
                    // Each array element must be a JSON object, or the cast throws.
                    JSONObject aShelfJSON = (JSONObject) shelfJSON.get(i);
                    String valdatoUserId = aShelfJSON.optString("userId");
                    String shelfId = aShelfJSON.optString("shelfId");
                    Shelf aShelf = Shelf.get(valdatoUserId, shelfId);
                    // The Shelf returned by Shelf.get is filled from the element's JSON before it
                    // is added to the list.
                    aShelf.setFromJson(aShelfJSON);
                    shelves.add(aShelf);
                }
                executeHandleResponseCallback(shelves);
            }
        }
    }

    @Override
    public String toString() {
        return "ShelfFillOutService{} " + getUri();
    }

}
