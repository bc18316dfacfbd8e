package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.WeakList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * A read-only Model class to dispatch calls to changes and refresh failures.
 *
 * <p>
 * You should construct this class to specify a class where you want to coordinate these
 * signals between them. This is especially helpful in your adapters.
 * </p>
 */
public final class ModelContainer implements Model, RefreshListener {
    @NonNull
    private final ChangeModelList<Model> models;

    @NonNull
    private final List<Model> refreshingModels = new CopyOnWriteArrayList<>();

    @NonNull
    private final List<Listener> listeners = new WeakList<>();

    private final long modelId = ModelObjectIds.getNewId();

    @Nullable
    private List<RefreshError> errors;

    public ModelContainer(@NonNull Model...models) {
        this.models = new ChangeModelList<>(new ArrayList<>(Arrays.asList(models)));
        attachToModelsListener();
    }

    public final void add(@NonNull Model model) {
        models.add(model);
        model.addListener(this);
    }

    public final void onRefresh(Model model) {
        // Only take action for a model being waited on, unless the container is already loaded.
        if (!refreshingModels.remove(model) && !isLoaded()) {
            return;
        }

        models.onRefresh(model);

        // If the container is no longer busy, there are no active I/O calls and we can assume
        // that the container is finished handling callbacks.
        if (!isBusy()) {
            if (hasErrors()) {
                // There's no way to return multiple errors, so we pick the first one.
                RefreshError refreshError = IterableUtil.getFirstOrDefault(errors);
                dispatchToRefreshFailureListeners(refreshError != null ? refreshError.getError() : null);
            } else {
                dispatchToRefreshListeners();
            }
        }
    }

    public final void onFailure(Model model, RestResponse error) {
        LogUtil.error("Received refresh failure for %s. Waiting for all models to finish.", model);
        if (errors == null) {
            errors = new ArrayList<>();
        }
        // Removed before the busy check so the last failing model can trigger dispatch.
        refreshingModels.remove(model);
        errors.add(new RefreshError(model, error));

        if (!isBusy()) {
            dispatchToRefreshFailureListeners(error);
            LogUtil.error("Received refresh failure for %s. Dispatched refresh failure signal to listeners.", model);
        }
    }


    public final void dispatchToRefreshListeners() {
        // Now that all models have completed refreshing, dispatch change signals
        Dispatcher.dispatchRefresh(getListenersCopy(), this);

        // Also need to dispatch any item and list changes
        models.dispatchToChangeListListeners();
    }

    public final void dispatchToRefreshFailureListeners(@Nullable RestResponse error) {
        Dispatcher.dispatchRefreshFailure(getListenersCopy(), this, error);

        // Also need to dispatch any item and list changes
        models.dispatchToChangeListListeners();
    }

    public final Model get(int position) {
        return models.get(position);
    }

    @Override
    public final long getModelId() {
        return modelId;
    }


    @Override
    public final void setFromJson(RestResponse response) {
        LogUtil.error("setFromJson(RestResponse) is not supported.");
    }

    @Override
    public final void setFromJson(JSONObject data) {
        LogUtil.error("setFromJson(JSONObject) is not supported.");
    }

    @Override
    public final boolean isStale() {
        return IterableUtil.any(models, Model::isStale);
    }

    @Override
    public final boolean isStaleTimeOnly() {
        return IterableUtil.any(models, Model::isStaleTimeOnly);
    }

    @Override
    public final boolean isLoaded() {
        return IterableUtil.any(models, Model::isLoaded);
    }

    @Override
    public final long getLastRefreshed() {
        LogUtil.error("getLastRefreshed() is not supported.");
        return 0;
    }

    @Override
    public final void setLastRefreshed(long lastRefreshed) {
        LogUtil.error("setLastRefreshed(long) is not supported.");
    }

    @Override
    public final void resetLastRefreshed() {
        LogUtil.error("setLastRefreshed(long) is not supported.");
    }

    @Override
    public final void refresh() {
        errors = null;
        // Only stale, refreshable models are requested; if none are, listeners are notified at
        // once.
        for(Model model: models) {
            if (model.isRefreshable() && model.isStale()) {
                model.refresh();
                // Added after the request is issued, so a synchronous callback arriving first
                // would not find the model in the list.
                refreshingModels.add(model);
            }
        }

        // All models were fresh, so call the dispatches now
        if (!isBusy()) {
            dispatchToRefreshListeners();
        }
    }

    @Override
    public final void refreshAssured(RefreshAssuredListener listener) {
        errors = null;
        for(Model model: models) {
            // Unlike refresh, every refreshable model is requested regardless of staleness.
            if (model.isRefreshable()) {
                model.refreshAssured(listener);

                // This is safe as long as the models are only calling one exclusive thread
                // for the refresh listener
                if (!refreshingModels.contains(model)) {
                    refreshingModels.add(model);
                }
            }
        }

        // All models were fresh, so call the dispatches now
        if (!isBusy()) {
            dispatchToRefreshListeners();
        }
    }

    @Override
    public final boolean isRefreshable() {
        return IterableUtil.any(models, Model::isRefreshable);
    }

    @Override
    public final void save(RestListener listener) {
        for (Model model: models) {
            model.save(listener);
        }
    }

    @Override
    public final void delete() {
        LogUtil.error("delete is not supported.");
    }

    @Override
    public final void delete(RestListener listener) {
        for (Model model: models) {
            model.delete(listener);
        }
    }

    @Nullable
    @Override
    public final String getUri() {
        LogUtil.error("getUri() is not supported. Use getUri(int) instead.");
        return null;
    }

    public final String getUri(int pos) {
        return models.get(pos).getUri();
    }


    @Override
    public final void dispatchToDeletedListeners() {
        LogUtil.error("dispatchToDeletedListeners is not supported.");
    }

    @Override
    public final void checkChanged() {
        LogUtil.error("checkChanged is not supported.");
    }

    @Override
    public final boolean isPartial() {
        LogUtil.error("isPartial is not supported.");
        return false;
    }


    @Override
    public final boolean hasAggregations() {
        LogUtil.error("hasAggregations is not supported.");
        return false;
    }


    @Override
    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Please keep in mind that until the ModelContainer has been fully instantiated, you won't get
     * refresh events while the models are updating.
     *
     * @return ChangeModelList
     */
    @NonNull
    public final ChangeModelList<Model> toDataSource() {
        return models;
    }

    /**
     * @return True if any models are still refreshing.
     */
    public final boolean isBusy() {
        return !refreshingModels.isEmpty();
    }

    /** Just here as a shorthand for empty check. */
    public final boolean hasErrors() {
        return (errors != null) && !errors.isEmpty();
    }

    @Nullable
    public final List<RefreshError> getErrors() {
        return errors;
    }

    public final int size() {
        return models.size();
    }

    /** Returns a list of all listeners, avoiding any collisions in event processing. */
    @NonNull
    private Set<Listener> getListenersCopy() {
        Set<Listener> listenersCopy = new HashSet<>();

        // Copying under the lock lets dispatch run outside it, so listeners may add or remove
        // listeners during events.
        synchronized (this) {
            for (Listener listener: listeners) {
                if (listener != null) {
                    listenersCopy.add(listener);
                }
            }
        }
        return listenersCopy;
    }

    private void attachToModelsListener() {
        for(Model model: models) {
            model.addListener(this);
        }
    }
}
