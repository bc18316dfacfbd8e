/*
 * Holds one eBay item condition (ID, name and whether a description is required), filled from JSON
 * by readFromJson. Each instance takes a fresh ID from ModelObjectIds when constructed, for use as
 * a listener key. The Subscribable methods have empty bodies, so adding or removing a listener has
 * no effect.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.model.Listener;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.Subscribable;
import com.valdato.snuppsdroid.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EBayCondition implements Subscribable
{
    private String conditionId;
    private String name;
    private Boolean descriptionRequired;
    private long modelId;
    
    public EBayCondition()
    {
        modelId = ModelObjectIds.getNewId();
    }

    public void readFromJson(JSONObject json) throws JSONException
    {
        // optString returns an empty string rather than null when a key is absent.
        this.conditionId = json.optString("conditionId");
        this.name = json.optString("name");
        // May leave the field null; getDescriptionRequired treats null as false.
        this.descriptionRequired = JsonUtil.jsonBoolean(json, "descriptionRequired");
    }

    public String getConditionId()
    {
        return conditionId;
    }

    public void setConditionId(String conditionId)
    {
        this.conditionId = conditionId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public boolean getDescriptionRequired()
    {
        // Unboxes with null mapped to false, so callers never get a NullPointerException here.
        return descriptionRequired == null ? false : descriptionRequired;
    }

    public void setDescriptionRequired(Boolean descriptionRequired)
    {
        this.descriptionRequired = descriptionRequired;
    }
    
    /**
     * @return A unique ID for this object that can be used for listeners, etc.
     */
    public long getModelId()
    {
        return modelId;
    }

    @Override
    public void addListener(Listener listener)
    {
    }

    @Override
    public void removeListener(Listener listener)
    {
    }
}
