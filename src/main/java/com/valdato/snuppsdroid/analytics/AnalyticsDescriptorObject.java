/*
 * A mutable holder for the AnalyticsDescriptor fields: name, id, view item id, base57 model,
 * sub-descriptors and parent. The constructor sets every field except the parent, which is set
 * afterwards. createFrom copies the first five fields from another descriptor, not its parent, and
 * shares its sub-descriptor array instead of copying it.
 */
package com.valdato.snuppsdroid.analytics;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnalyticsDescriptorObject implements AnalyticsDescriptor {

    private AnalyticsViewName   descriptorName;
    private long                descriptorId;
    private int                 viewItemId;
    private Base57Model         model;
    /**
     * Set by no constructor, so it starts null until setParentDescriptor is called.
     */
    private AnalyticsDescriptor parentDescriptor;
    private AnalyticsDescriptor[] subDescriptors;

    /**
     * Constructor
     */
    public AnalyticsDescriptorObject(AnalyticsViewName descriptorName, long descriptorId,
                                     int viewItemId, Base57Model model,
                                     AnalyticsDescriptor... subDescriptors) {
        this.descriptorName  = descriptorName;
        this.descriptorId    = descriptorId;
        this.viewItemId      = viewItemId;
        this.model           = model;
        // The varargs array is stored as is: with no extra arguments it is empty, not null, and an
        // explicit null array stays null.
        this.subDescriptors  = subDescriptors;
    }

    /**
     * Creates a {@link AnalyticsDescriptor} based on the descriptor
     */
    public static AnalyticsDescriptor createFrom(AnalyticsDescriptor descriptor) {
        // The parent is not carried over, so the new descriptor starts with none.
        return new AnalyticsDescriptorObject(descriptor.getDescriptorName(),
                descriptor.getDescriptorId(), descriptor.getViewItemId(),
                descriptor.getBase57Model(), descriptor.getSubDescriptors());
    }

    @Override
    @NonNull
    public AnalyticsViewName getDescriptorName() {
        return descriptorName;
    }

    public void setDescriptorName(@NotNull AnalyticsViewName descriptorName) {
        this.descriptorName = descriptorName;
    }

    @Override
    public long getDescriptorId() {
        return descriptorId;
    }

    public void setDescriptorId(long descriptorId) {
        this.descriptorId = descriptorId;
    }

    @Override
    public int getViewItemId() {
        return viewItemId;
    }

    public void setViewItemId(int viewItemId) {
        this.viewItemId = viewItemId;
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return model;
    }

    public void setBase57Model(@Nullable Base57Model model) {
        this.model = model;
    }

    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // Returns the stored array itself, so callers can change its entries.
        return subDescriptors;
    }

    public void setSubDescriptors(AnalyticsDescriptor[] subDescriptors) {
        this.subDescriptors = subDescriptors;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@Nullable AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }
}
