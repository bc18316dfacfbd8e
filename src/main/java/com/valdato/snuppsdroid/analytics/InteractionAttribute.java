/*
 * Records one user interaction: a required name, an InteractionType, an optional model and context
 * model, and a time. Every field is fixed at construction except the time.
 */
package com.valdato.snuppsdroid.analytics;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InteractionAttribute {

    @NotNull
    private final String name;
    private final InteractionType type;
    private final Base57Model model;
    private final Base57Model contextModel;
    /**
     * The only field that is not final, so setTime can replace the time after construction.
     */
    private Date time;

    public InteractionAttribute(@NotNull String name,
                                InteractionType type,
                                @Nullable Base57Model model,
                                @Nullable Base57Model contextModel,
                                Date time) {
        this.name = name;
        this.type = type;
        this.model = model;
        this.contextModel = contextModel;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public InteractionType getType() {
        return type;
    }

    @Nullable
    public Base57Model getModel() {
        return model;
    }

    @Nullable
    public Base57Model getContextModel() {
        return contextModel;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
