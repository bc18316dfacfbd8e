package com.valdato.snuppsdroid.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.tracker.FragmentTracker;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.RefreshListener;
import com.valdato.snuppsdroid.widget.ErrorToast;

/**
 * Fragment that shows one model. It listens to the model, fills the view from it and refreshes it
 * when it is stale.
 *
 * <p>On resume the view is filled from whatever the model already holds, if it is loaded, and a
 * stale model is refreshed through {@link #refreshModel()}; each refresh of a listened model then
 * fills the view again while the fragment is resumed. {@link #fillView()} therefore runs only after
 * the view is created and bound. A failed refresh shows an error alert: "content not available"
 * for 401, 403 and 404, otherwise a message with a retry.</p>
 *
 * <p>Subclasses may set the {@code model} field directly; it is then listened to on resume.</p>
 *
 * @param <E> the model shown
 */
public abstract class BaseModelFragment<E extends Model> extends BaseFragment implements RefreshListener {

    protected E model;

    private boolean loading;
    private boolean errorHandlingEnabled = true;
    @Nullable
    private ErrorToast errorToast;
    @Nullable
    private FragmentTracker fragmentTracker;

    public E getModel() {
        return model;
    }

    /**
     * Replaces the model: the old one is no longer listened to, the new one is, and a stale model
     * is refreshed at once while resumed. The view is not filled here.
     */
    @CallSuper
    public void setModel(E model) {
        if (this.model != null && this.model != model) {
            this.model.removeListener(this);
        }
        this.model = model;
        if (model != null) {
            model.addListener(this);
        }
        modelSet();
        if (model != null && isResumed() && model.isStale()) {
            refreshModel();
        }
    }

    /**
     * Hook called whenever a model has been set.
     */
    protected void modelSet() {
    }

    /**
     * Shows the model in the view. Runs on resume for a loaded model and after each refresh.
     */
    @CallSuper
    protected void fillView() {
    }

    /**
     * Requests a refresh of the model, if it can be refreshed; the view is filled when it arrives.
     */
    protected void refreshModel() {
        if (model == null || !model.isRefreshable()) {
            return;
        }
        setLoading(true);
        model.refresh();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Called when a refresh through refreshModel starts or ends.
     */
    protected void onLoadingStateChanged(boolean isLoading) {
    }

    private void setLoading(boolean isLoading) {
        if (loading != isLoading) {
            loading = isLoading;
            onLoadingStateChanged(isLoading);
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        if (model != null) {
            // The field may have been set directly, so the model is (re)subscribed here.
            model.addListener(this);
            if (model.isLoaded() || !model.isRefreshable()) {
                fillView();
            }
            if (model.isRefreshable() && model.isStale()) {
                refreshModel();
            }
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        if (model != null) {
            model.removeListener(this);
        }
        super.onDestroy();
    }

    /**
     * A listened model was refreshed: the loading state ends for the own model, and the view is
     * filled while resumed.
     */
    @CallSuper
    @Override
    public void onRefresh(Model model) {
        if (model == this.model) {
            setLoading(false);
        }
        if (isResumed() && getView() != null) {
            fillView();
        }
    }

    @CallSuper
    @Override
    public void onFailure(Model model, @Nullable RestResponse response) {
        if (model == this.model) {
            setLoading(false);
        }
        if (isResumed()) {
            handleRefreshErrors(response);
        }
    }

    /**
     * Shows the alert for a failed refresh, unless {@link #shouldShowRefreshError(int)} declines it
     * or an alert is already up.
     */
    protected void handleRefreshErrors(@Nullable RestResponse response) {
        if (response == null || !errorHandlingEnabled || !isResumed() || getView() == null) {
            return;
        }
        final int code = response.getStatusCodeValue();
        if (!shouldShowRefreshError(code)) {
            return;
        }
        if (errorToast != null && errorToast.isShown()) {
            return;
        }
        if (code == 401 || code == 403 || code == 404) {
            errorToast = new ErrorToast.ContentNotAvailable(this);
        } else {
            final CharSequence message = getString(response.isOnline()
                    ? R.string.error_retry_load_content_alert_message
                    : R.string.error_retry_network_unreachable_alert_message);
            errorToast = new ErrorToast.NonBlocking(this, message, v -> refreshModel());
        }
        errorToast.show();
    }

    /**
     * Turns the alerts for failed refreshes on or off.
     */
    protected void setErrorHandlingEnabled(boolean enabled) {
        errorHandlingEnabled = enabled;
    }

    /**
     * Whether a refresh failing with this HTTP status should be shown to the user.
     */
    protected boolean shouldShowRefreshError(int errorCode) {
        return true;
    }

    /**
     * True while the "content not available" alert is up, after the model was refused or not
     * found.
     */
    protected boolean contentNotAvailable() {
        return errorToast instanceof ErrorToast.ContentNotAvailable && errorToast.isShown();
    }

    /**
     * Dismisses a shown retry alert, then runs onDismissed once it is gone; without such an alert
     * onDismissed runs at once. The "content not available" alert stays.
     */
    protected void dismissErrorAlerts(@Nullable final Runnable onDismissed) {
        final ErrorToast toast = errorToast;
        if (toast instanceof ErrorToast.NonBlocking && toast.isShown()) {
            errorToast = null;
            if (onDismissed != null) {
                toast.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        toast.removeCallback(this);
                        onDismissed.run();
                    }
                });
            }
            toast.dismiss();
        } else if (onDismissed != null) {
            onDismissed.run();
        }
    }

    protected boolean hasFragmentTracker() {
        return fragmentTracker != null;
    }

    /**
     * Starts analytics tracking of this fragment; only the first call has an effect.
     */
    protected void enableAnalytics(@NonNull AnalyticsDescriptor descriptor) {
        if (fragmentTracker != null) {
            return;
        }
        fragmentTracker = new FragmentTracker(descriptor);
        addFragmentLifeCycleListener(fragmentTracker);
    }

    /**
     * Called when the shared-element transition that opened this fragment has ended.
     */
    public void onTransitionEnd() {
    }
}
