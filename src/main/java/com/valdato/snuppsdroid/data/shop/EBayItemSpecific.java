/*
 * Models one eBay item-specific field: a name, a parent field it may depend on, recommended
 * values, an optional user-entered custom value and a selected index. readFromJson fills the field
 * from JSON, treating current values as defaults. getRecommendations joins the custom value
 * (first) and the recommendations into one list, and selectedIndex, selectValue and getSelected
 * all use positions in that joined list. getSelected also checks the chosen value against the
 * parent's selection, so a child selection becomes null when it does not fit the parent's value.
 */
package com.valdato.snuppsdroid.data.shop;

import android.text.TextUtils;

import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EBayItemSpecific
{
    private String                     name;
    private String                     parentName;
    /**
     * Only this link is used by getSelected; parentName is just stored, and the parent must be
     * linked through setParent.
     */
    private EBayItemSpecific           parent;
    private Boolean                    required;
    private Integer                    maxValues;
    private Integer                    selectedIndex; // index into
                                                      // getRecommendations(),
                                                      // null for no selection
    private Boolean                    selectionOnly;
    /**
     * Holds only values from JSON or setValue; the custom value is kept apart and joined in by
     * getRecommendations.
     */
    private List<Recommendation>       recommendations = new ArrayList<Recommendation>();
    private Recommendation             customSelection;

    /**
     * Each scalar key falls back to the current value, so partial JSON updates only the keys it
     * contains. The list is replaced only when a "recommendations" or "values" array exists.
     * selectedIndex and customSelection are not reset, so an existing index then points into the
     * reloaded list.
     */
    public void readFromJson(JSONObject json) throws JSONException
    {
        this.setName(json.optString("name", getName()));
        this.setMaxValues(JsonUtil.jsonInteger(json, "maxValues", getMaxValues()));
        this.setRequired(JsonUtil.jsonBoolean(json, "required", getRequired()));
        this.setSelectionOnly(JsonUtil.jsonBoolean(json, "selectionOnly",
                getSelectionOnly()));
        this.setParentName(json.optString("parentName", getParentName()));
        JSONArray recommendations = json.optJSONArray("recommendations");
        if (recommendations == null)
            recommendations = json.optJSONArray("values");
        if (recommendations != null)
        {
            this.recommendations.clear();
            for (int i = 0; i < recommendations.length(); i += 1)
            {
                Object recommendationObject = recommendations.get(i);
                Recommendation recommendation;
                // Entries may be objects carrying a value and parent values, or plain strings;
                // entries of any other type are skipped.
                if (recommendationObject instanceof JSONObject)
                {
                    JSONObject recommendationJson = (JSONObject) recommendations.get(i);
                    recommendation = new Recommendation();
                    recommendation.setValue(recommendationJson.optString("value"));
                    // The single "parentValue" and the "parentValues" array are merged into one
                    // list, and addParentValue drops nulls and duplicates.
                    recommendation.clearParentValues();
                    recommendation.addParentValue(recommendationJson
                            .optString("parentValue"));
                    JSONArray parentValues = recommendationJson
                            .optJSONArray("parentValues");
                    if (parentValues != null)
                    {
                        for (int j = 0; j < parentValues.length(); j += 1)
                        {
                            Object parentValue = parentValues.get(j);
                            if (parentValue instanceof String)
                                recommendation.addParentValue((String) parentValue);
                        }
                    }
                    this.recommendations.add(recommendation);
                } else if (recommendationObject instanceof String)
                {
                    recommendation = new Recommendation();
                    recommendation.setValue((String) recommendationObject);
                    this.recommendations.add(recommendation);
                }
            }
        }
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getParentName()
    {
        return parentName;
    }

    public void setParentName(String parentName)
    {
        this.parentName = parentName;
    }

    public EBayItemSpecific getParent()
    {
        return parent;
    }

    public void setParent(EBayItemSpecific parent)
    {
        this.parent = parent;
    }

    public Boolean getRequired()
    {
        return required;
    }

    public void setRequired(Boolean required)
    {
        this.required = required;
    }

    public Integer getMaxValues()
    {
        return maxValues;
    }

    public void setMaxValues(Integer maxValues)
    {
        this.maxValues = maxValues;
    }

    /**
     * Builds a new list on each call with the custom value at index 0, which shifts the others by
     * one: recommendations [A, B] with custom C give [C, A, B], so index 1 means A.
     */
    public List<Recommendation> getRecommendations()
    {
        List<Recommendation> allRecommendations = new ArrayList<Recommendation>();
        if (customSelection != null)
            allRecommendations.add(customSelection);
        allRecommendations.addAll(recommendations);
        return allRecommendations;
    }

    public Integer getSelectedIndex()
    {
        return selectedIndex;
    }

    public void setSelectedIndex(Integer selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    public Boolean getSelectionOnly()
    {
        return selectionOnly;
    }

    public void setSelectionOnly(Boolean selectionOnly)
    {
        this.selectionOnly = selectionOnly;
    }

    public Recommendation getCustomSelection()
    {
        return customSelection;
    }

    /*
     * 
     * @return The Recommendation object selected, or null.
     */
    public Recommendation getSelected()
    {
        List<Recommendation> allRecommendations = getRecommendations();
        // A null index or one past the end of the joined list means nothing is selected.
        if (selectedIndex != null && selectedIndex < allRecommendations.size())
        {
            Recommendation recommendation = allRecommendations.get(selectedIndex);
            // Recursive: the parent's own selection is checked against its parent first. Example:
            // if the parent selects "Shoes" and this recommendation's parent values are ["Bags"],
            // the result is null.
            if (parent != null)
            {
                Recommendation parentRecommendation = parent.getSelected();
                // If the parent has nothing selected, no filtering is applied.
                if (parentRecommendation != null)
                {
                    if (!recommendation.matchesParentValue(parentRecommendation
                            .getValue()))
                        return null;
                }
            }
            return recommendation;
        } else
        {
            return null;
        }
    }

    /**
     * Method to set the selected value of this ItemSpecific to a known value, or
     * a custom value if not in the list of recommendations
     * 
     * @param value
     */
    public void selectValue(String value)
    {
        // A null value is ignored and the current selection stays.
        if (value == null)
            return;
        int index = 0;
        List<Recommendation> allRecommendations = getRecommendations();
        // Searches the joined list, so the index matches getRecommendations and a value equal to
        // the current custom value selects that entry again.
        for (Recommendation recommendation : allRecommendations)
        {
            if (TextUtils.equals(recommendation.getValue(), value))
            {
                setSelectedIndex(index);
                return;
            }
            index += 1;
        }
        // Replaces any earlier custom value; index 0 is right because getRecommendations puts the
        // custom value first. Example: [A, B] with selectValue("Z") becomes [Z, A, B], selected
        // index 0.
        this.customSelection = new CustomRecommendation();
        this.customSelection.setValue(value);
        this.setSelectedIndex(0);
    }

    /**
     * Method to set a single value for an ItemSpecific. Useful when there is no
     * recommendations list, and the field content is entirely free form.
     * 
     * @param value
     *            The value to use.
     */
    public void setValue(String value)
    {
        // Drops all recommendations and any custom selection, so index 0 selects this value.
        Recommendation recommendation = new Recommendation();
        recommendation.setValue(value);
        this.customSelection = null;
        this.recommendations.clear();
        this.recommendations.add(recommendation);
        this.setSelectedIndex(0);
    }

    /**
     * Inner class; a value plus the parent values under which it is valid.
     */
    public class Recommendation
    {
        private String       value;
        private List<String> parentValues = new ArrayList<String>();

        public String getValue()
        {
            return value;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        public void clearParentValues()
        {
            parentValues.clear();
        }

        public void addParentValue(String parentValue)
        {
            // Null and already-present values are ignored, so the list holds no duplicates.
            if (parentValue != null)
                if (!parentValues.contains(parentValue))
                    parentValues.add(parentValue);
        }

        public boolean matchesParentValue(String value)
        {
            // A null value, or an empty parent-value list, never matches; other values need an
            // exact equals match.
            if (value == null)
                return false;
            for (String parentValue : parentValues)
                if (parentValue.equals(value))
                    return true;
            return false;
        }
    }

    /**
     * A recommendation for a selection the user may make manually. This
     * recommendation is unique because it will return true for
     * matchesParentValue for any value passed, meaning that it can be selected
     * regardless of any dependencies on parent selections.
     */
    public class CustomRecommendation extends Recommendation
    {
        @Override
        public boolean matchesParentValue(String value)
        {
            return true;
        }
    }
}
