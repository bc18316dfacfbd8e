/*
 * Records one presentation of a named item: an optional model and context model, start and end
 * times, and a numeric presentation id. The name, models and start time are fixed at construction.
 * The end time and id have setters, so they can be filled in later.
 */
package com.valdato.snuppsdroid.analytics;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PresentationAttribute {
    @NotNull
    private final String name;
    private final Base57Model model;
    private final Base57Model contextModel;
    private Date startTime;
    private Date endTime;
    /**
     * The constructor does not set this, so it stays 0 until setPresentationId is called.
     */
    private long presentationId;

    public PresentationAttribute(@NotNull String name, @Nullable Base57Model model,
                                 @Nullable Base57Model contextModel, Date startTime, Date endTime) {
        this.name = name;
        this.model = model;
        this.contextModel = contextModel;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public Base57Model getModel() {
        return model;
    }

    @Nullable
    public Base57Model getContextModel() {
        return contextModel;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public long getPresentationId() {
        return presentationId;
    }

    public void setPresentationId(long presentationId) {
        this.presentationId = presentationId;
    }
}
