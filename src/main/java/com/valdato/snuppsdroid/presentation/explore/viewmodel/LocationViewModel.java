/*
 * Mutable holder for an optional Location that is shared by reference. A setLocation call is seen
 * by everyone holding the same instance.
 */
package com.valdato.snuppsdroid.presentation.explore.viewmodel;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.model.Location;

public final class LocationViewModel {
    @Nullable private Location location;

    /**
     * Starts with no location.
     */
    public LocationViewModel() {
        this(null);
    }

    public LocationViewModel(@Nullable Location location) {
        this.location = location;
    }

    @Nullable public Location getLocation() {
        return location;
    }

    public void setLocation(@Nullable Location location) {
        this.location = location;
    }
}
