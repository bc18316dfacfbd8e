/*
 * Builds paged POST bodies that ask /search/groups to fill out groups, and turns the reply into
 * Group objects. buildBody writes the group ids of one slice of the list into the body and returns
 * where the next slice starts. getBody supplies that body for the request, and handleResponse
 * reads the "groups" array back and passes the updated groups to the registered callback.
 */
package com.valdato.snuppsdroid.data;

import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupFillOutService extends APIService<Group> {

    private String body;
    private Model model;

    public GroupFillOutService(Model model) {
        this.model = model;
    }

    @Override
    public long buildBody(long startIndex, long count, List<Group> groups) throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        // Clamps the slice to the end of the list: with 12 groups, startIndex 10 and count 5,
        // count becomes 2, ids 10 and 11 are sent, and 12 is returned.
        if (startIndex + count > groups.size()) {
            count = groups.size() - startIndex;
        }
        for (long i = startIndex; i < startIndex + count; i++) {
            array.put(groups.get((int) i).getGroupId());
        }
        object.put("groups", array);
        body = object.toString();
        return startIndex + count;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void handleResponse(RestResponse response) throws JSONException {
        JSONObject jsonObject = response.getBody() == null ? null : new JSONObject(response.getBody());
        if (jsonObject == null) return;

        JSONArray jsonGroups = jsonObject.optJSONArray("groups");
        if (jsonGroups == null) return;

        List<Group> groups = new ArrayList<>();
        for (int i = 0; i < jsonGroups.length(); i++) {
            JSONObject jsonGroup = (JSONObject) jsonGroups.get(i);
            // Groups are looked up by "groupId" and updated in place from their JSON before being
            // collected.
            Group group = Group.get(jsonGroup.optString("groupId"));
            group.setFromJson(jsonGroup);
            groups.add(group);
        }
        executeHandleResponseCallback(groups);
    }

    @Override
    public void handleResponseBackground(RestResponse response) throws JSONException {

    }

    @Override
    public String getUri() {
        return "/search/groups";
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public GroupFillOutService() {
        this(null);
    }

}
