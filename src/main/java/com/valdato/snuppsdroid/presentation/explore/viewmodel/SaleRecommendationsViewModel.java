/*
 * Keeps the sale-recommendations screen state: the user, a mutable current location and the
 * recommendation items wrapped in a ModelContainer. The container is rebuilt whenever items are
 * set, so a container taken earlier from toModelContainer no longer reflects later items.
 * toDataSource returns null until items are set, which separates not loaded from loaded.
 * setCurrentLocation changes the shared LocationViewModel in place and persists the location
 * through LocationManager.
 */
package com.valdato.snuppsdroid.presentation.explore.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Location;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.RecommendationItems;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.infrastructure.location.LocationManager;

public final class SaleRecommendationsViewModel {
    @NonNull private final LocationViewModel currentLocation;
    @NonNull private final User currentUser;

    @NonNull private ModelContainer modelContainer;
    private RecommendationItems recommendationItems;

    public SaleRecommendationsViewModel(@NonNull User user, @Nullable Location currentLocation) {
        this.currentLocation = new LocationViewModel(currentLocation);
        this.currentUser = user;
        // The container starts with only the user because there are no recommendation items yet.
        this.modelContainer = createModelContainer(user, null);
    }

    /**
     * Returns a modelContainer that is not nullable
     * @return a modelContainer
     */
    @NonNull public ModelContainer toModelContainer() {
        return modelContainer;
    }

    /**
     * Returns the data source of the modelContainer, or null while no recommendation items are set
     * @return the data source, or null
     */
    @Nullable public BaseChangeList toDataSource() {
        // The check is on recommendationItems, not on the container, because a container exists
        // from construction even with no items.
        if(recommendationItems == null) {
            return null;
        }

        return modelContainer.toDataSource();
    }

    public void setCurrentLocation(@NonNull Context context, @Nullable Location currentLocation) {
        // Updating in place keeps the object returned by getCurrentLocation current.
        this.currentLocation.setLocation(currentLocation);
        LocationManager.saveLastKnownLocation(context, currentUser, currentLocation);
    }

    @NonNull public LocationViewModel getCurrentLocation() {
        return currentLocation;
    }

    @NonNull public User getCurrentUser() {
        return currentUser;
    }

    @NonNull public String getCurrentUserId() {
        return currentUser.getUserId();
    }

    public RecommendationItems getRecommendationItems() {
        return recommendationItems;
    }

    public void setRecommendationItems(RecommendationItems recommendationItems) {
        this.recommendationItems = recommendationItems;
        // Builds a fresh container instead of adding to the old one. Passing null resets it to a
        // user-only container and makes toDataSource return null again.
        this.modelContainer = createModelContainer(currentUser, recommendationItems);
    }

    @NonNull
    private ModelContainer createModelContainer(@NonNull User user, @Nullable RecommendationItems recommendationItems) {
        final ModelContainer container = new ModelContainer(user);
        if(recommendationItems != null)
            container.add(recommendationItems);
        return container;
    }
}
