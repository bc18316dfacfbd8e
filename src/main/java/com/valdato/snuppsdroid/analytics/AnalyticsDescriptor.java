package com.valdato.snuppsdroid.analytics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Describes an analytics view node: its name, id, source view, model and tree links.
 */
public interface AnalyticsDescriptor {

    /**
     * Id value meaning no id.
     */
    int NO_ID = -1;

    /**
     * Returns the descriptor name
     */
    @NotNull
    AnalyticsViewName getDescriptorName();

    /**
     * Returns the descriptor id
     */
    long getDescriptorId();

    /**
     * Returns the view item id that triggered the descriptor creation
     */
    int getViewItemId();

    /**
     * Returns the possible base57 model used by the descriptor
     */
    @Nullable
    Base57Model getBase57Model();

    /**
     * Sub descriptors
     */
    @Nullable
    AnalyticsDescriptor[] getSubDescriptors();

    /**
     * Parent descriptor
     */
    @Nullable
    AnalyticsDescriptor getParentDescriptor();
    /**
     * The parent is set after construction, since it is not a constructor argument.
     */
    void setParentDescriptor(AnalyticsDescriptor parentDescriptor);
}
