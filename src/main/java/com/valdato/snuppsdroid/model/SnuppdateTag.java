/*
 * Base for tags placed on a snuppdate image by x and y offsets. Subclasses add the tagged model,
 * its title and the nested JSON for it.
 */
package com.valdato.snuppsdroid.model;

import android.content.Context;

import com.valdato.snuppsdroid.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SnuppdateTag extends ModelObject
{
    private Double xOffset;
    private Double yOffset;
    private Long created;

    @Override
    public String getUri() {
        // Tags have no URI of their own; they travel inside their snuppdate's JSON.
        return null;
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // optDouble yields NaN for a missing key, so absent offsets are held as NaN rather than
        // null. created is read here but not written back.
        this.xOffset = json.optDouble("xOffset");
        this.yOffset = json.optDouble("yOffset");
        this.created = JsonUtil.jsonLong(json, "created", null);
    }

    public void writeToJson(JSONObject json) throws JSONException {
        // A null or NaN (missing) offset puts no key in the JSON.
        json.put("xOffset", validOffset(this.xOffset));
        json.put("yOffset", validOffset(this.yOffset));
    }

    private static Double validOffset(Double offset) {
        return (offset == null || offset.isNaN()) ? null : offset;
    }

    abstract public String getTitle(Context ctx);

    abstract public Model getContextModel();

    // Accessors
    public Double getxOffset() {
        return xOffset;
    }

    public void setxOffset(Double xOffset) {
        this.xOffset = xOffset;
    }

    public Double getyOffset() {
        return yOffset;
    }

    public void setyOffset(Double yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * Needs an array of at least two values, with x first; the floats are widened to Double.
     */
    public void setOffset(float[] offset) {
        setxOffset((double) offset[0]);
        setyOffset((double) offset[1]);
    }

}
