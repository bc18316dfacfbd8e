/*
 * Extends a category with its eBay listing features: a list of conditions and an ordered list of
 * item specifics, each with an enabled flag. readFromJson first reads the base category and then
 * each optional section. Item specifics are linked to their parent by name and ordered so that
 * children follow their parent. migrateSelections carries chosen values over from an older feature
 * set by specific name, and pickDefault picks a condition.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.model.BaseChangeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EBayCategoryFeatures extends EBayCategory {

    private BaseChangeList<EBayCondition> conditions;
    private boolean conditionEnabled;
    private List<EBayItemSpecific> itemSpecifics;
    private boolean specificsEnabled;

    public EBayCategoryFeatures() {
        conditions = new BaseChangeList<>();
        itemSpecifics = new ArrayList<>();
        conditionEnabled = false;
        specificsEnabled = false;
    }

    @Override
    public void readFromJson(JSONObject src) throws JSONException {
        // The base fields and parent categories are read first, using the same source object.
        super.readFromJson(src);

        if (src.has("conditions")) {
            JSONObject conditionsJson = src.getJSONObject("conditions");
            // getJSONObject throws if "conditions" is present but not an object, which stops the
            // read before item specifics.
            setConditionEnabled(conditionsJson.optBoolean("enabled", false));

            JSONArray conditionsArray = conditionsJson.optJSONArray("values");
            if (conditionsArray != null) {
                List<EBayCondition> conditionArray = new ArrayList<>();
                for (int i = 0; i < conditionsArray.length(); i++) {
                    JSONObject conditionJson = (JSONObject) conditionsArray.get(i);

                    EBayCondition category = new EBayCondition();
                    category.readFromJson(conditionJson);
                    conditionArray.add(category);
                }
                // Conditions are replaced only when a values array is present; otherwise the old
                // ones stay.
                this.conditions.clear();
                this.conditions.addAll(conditionArray);
            }
        }

        if (src.has("itemSpecifics")) {
            JSONObject specificsConditionsJson = src.getJSONObject("itemSpecifics");
            setSpecificsEnabled(specificsConditionsJson.optBoolean("enabled"));

            JSONArray specificsArray = specificsConditionsJson
                    .optJSONArray("values");
            if (specificsArray != null) {
                // The map looks parents up by name, and the list keeps the original response
                // order.
                Map<String, EBayItemSpecific> specificsMap = new HashMap<>();
                List<EBayItemSpecific> itemSpecificList = new ArrayList<>();
                for (int i = 0; i < specificsArray.length(); i++) {
                    JSONObject specificJson = (JSONObject) specificsArray.get(i);

                    EBayItemSpecific category = new EBayItemSpecific();
                    category.readFromJson(specificJson);

                    itemSpecificList.add(category);
                    // When two specifics share a name, the later one wins in the map and becomes
                    // the parent used for that name.
                    specificsMap.put(category.getName(), category);
                }
                this.itemSpecifics.clear();
                for (EBayItemSpecific specific : itemSpecificList) {
                    // A parentName that matches no specific gives a null parent, so that specific
                    // is treated as top level.
                    EBayItemSpecific parent = specificsMap.get(specific.getParentName());
                    specific.setParent(parent);
                    if (parent == null) {
                        // Top-level specifics go in first, in response order; children are
                        // inserted among them in the next loop.
                        this.itemSpecifics.add(specific);
                    }
                }
                // Children are placed directly after their parent
                for (EBayItemSpecific specific : itemSpecificList) {
                    if (specific.getParent() == null) {
                        continue;
                    }
                    // indexOf needs the parent placed earlier; a child whose parent is itself a
                    // child ends up at the end. Later siblings go in after earlier ones, e.g.
                    // children A then B give parent, A, B.
                    int index = itemSpecifics.indexOf(specific.getParent());
                    if (index == -1) {
                        this.itemSpecifics.add(specific);
                        continue;
                    }
                    // For example, values [P, A(parent P), Q, B(parent P)] first give [P, Q]. A
                    // lands at 1 because Q is not P's child, giving [P, A, Q]. B steps past A to
                    // index 2, giving [P, A, B, Q].
                    int insertAt = index + 1;
                    while (insertAt < itemSpecifics.size()
                            && itemSpecifics.get(insertAt).getParent() == specific.getParent()) {
                        insertAt++;
                    }
                    this.itemSpecifics.add(insertAt, specific);
                }
            }
        }
    }

    public void migrateSelections(EBayCategoryFeatures oldDetails) {
        if (oldDetails == null) {
            return;
        }
        // Maps each specific name to its selected value's getValue; specifics with nothing
        // selected are skipped.
        Map<String, String> oldSelectionMap = new HashMap<>();

        for (EBayItemSpecific oldSpecific : oldDetails.getItemSpecifics()) {
            if (oldSpecific.getSelected() != null) {
                oldSelectionMap.put(oldSpecific.getName(), oldSpecific.getSelected().getValue());
            }
        }

        // With no old selections, the new specifics are left alone.
        if (oldSelectionMap.size() == 0) {
            return;
        }

        for (EBayItemSpecific newSpecific : this.getItemSpecifics()) {
            String id = oldSelectionMap.get(newSpecific.getName());
            // Specifics whose names had no old selection are passed null.
            newSpecific.selectValue(id);
        }
    }

    public boolean getConditionEnabled() {
        return conditionEnabled;
    }

    public void setConditionEnabled(boolean conditionEnabled) {
        this.conditionEnabled = conditionEnabled;
    }

    public boolean getSpecificsEnabled() {
        return specificsEnabled;
    }

    public void setSpecificsEnabled(boolean specificsEnabled) {
        this.specificsEnabled = specificsEnabled;
    }

    public BaseChangeList<EBayCondition> getConditions() {
        return conditions;
    }

    public List<EBayItemSpecific> getItemSpecifics() {
        return itemSpecifics;
    }

    /**
     * Returns the condition whose id equals conditionId if there is one, otherwise the one with id
     * "3000", otherwise null. For example, asking for "1000" when only "3000" exists returns the
     * "3000" condition.
     */
    public EBayCondition pickDefault(String conditionId) {
        EBayCondition selected = null;
        EBayCondition defaultNew = null;
        for (EBayCondition condition : conditions) {
            if (conditionId != null && condition.getConditionId().equals(conditionId)) {
                selected = condition;
            }
            // The loop does not stop at a match, so if several conditions share an id, the last
            // one wins.
            if (condition.getConditionId().equals("3000")) {
                defaultNew = condition;
            }
        }
        if (selected == null) {
            return defaultNew;
        }
        return selected;
    }
}
