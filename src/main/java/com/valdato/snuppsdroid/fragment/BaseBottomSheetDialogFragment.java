/*
 * A BottomSheetDialogFragment that passes its lifecycle callbacks to registered
 * OnLifecycleChangeListeners and its user-visible-hint changes to visibility listeners. Each
 * callback calls super first, then raises a named event that riseFragmentLifeCycleChangedEvent
 * maps to the matching listener method. Both listener lists are created on first add and cleared
 * in onDestroy once DESTROY has been delivered. enableAnalytics registers a FragmentTracker as one
 * of these lifecycle listeners, so analytics follows the same events.
 */
package com.valdato.snuppsdroid.fragment;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.tracker.FragmentTracker;
import com.valdato.snuppsdroid.listener.OnLifecycleChangeListener;
import com.valdato.snuppsdroid.listener.OnUserVisibilityHintChangedListener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment implements UserVisibilityHintProvider {

    /**
     * Unlike the visibility list, this list does not check for repeats. A listener added twice
     * gets every event twice.
     */
    private ArrayList<OnLifecycleChangeListener> lifeCycleChangedListeners;
    private ArrayList<OnUserVisibilityHintChangedListener> userVisibilityHintChangedListeners;

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        riseFragmentLifeCycleChangedEvent("ACTIVITY_CREATED");
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        riseFragmentLifeCycleChangedEvent("RESUME");
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        riseFragmentLifeCycleChangedEvent("PAUSE");
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        riseFragmentLifeCycleChangedEvent("START");
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        riseFragmentLifeCycleChangedEvent("STOP");
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Raised before the lists are cleared, so every listener, including the tracker, still
        // receives DESTROY.
        riseFragmentLifeCycleChangedEvent("DESTROY");

        // After clearing, no further events reach old listeners; the lists stay allocated and can
        // be added to again.
        if (lifeCycleChangedListeners != null) {
            lifeCycleChangedListeners.clear();
        }
        if (userVisibilityHintChangedListeners != null) {
            userVisibilityHintChangedListeners.clear();
        }
    }

    public void addFragmentLifeCycleListener(@NonNull OnLifecycleChangeListener listener) {
        if (lifeCycleChangedListeners == null) {
            lifeCycleChangedListeners = new ArrayList<>();
        }

        lifeCycleChangedListeners.add(listener);
    }

    @Override
    public void addOnUserVisibilityHintChangedListener(OnUserVisibilityHintChangedListener listener) {
        if (userVisibilityHintChangedListeners == null) {
            userVisibilityHintChangedListeners = new ArrayList<>();
        }
        // The contains check makes adding idempotent. Registering the same listener again leaves a
        // single entry.
        if (!userVisibilityHintChangedListeners.contains(listener)) {
            userVisibilityHintChangedListeners.add(listener);
        }
    }

    @Override
    public void removeOnUserVisibilityHintChangedListener(OnUserVisibilityHintChangedListener listener) {
        // Before any listener is added the list is null, so removing is a no-op.
        if (userVisibilityHintChangedListeners == null) {
            return;
        }

        userVisibilityHintChangedListeners.remove(listener);
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call happens first; listeners are notified only when at least one has been
        // added.
        super.setUserVisibleHint(isVisibleToUser);
        if (userVisibilityHintChangedListeners == null) {
            return;
        }

        for (OnUserVisibilityHintChangedListener listener : userVisibilityHintChangedListeners) {
            listener.onVisibilityHintChanged(isVisibleToUser);
        }
    }

    /**
     * Set at most once, by the first enableAnalytics call.
     */
    private FragmentTracker fragmentTracker;

    protected FragmentTracker enableAnalytics(AnalyticsDescriptor descriptor) {
        // Only the first call creates a tracker. Later calls return null rather than the existing
        // tracker, so callers keep the first result.
        if (fragmentTracker != null) {
            return null;
        }

        fragmentTracker = new FragmentTracker(descriptor);
        // From here on the tracker gets the same lifecycle events as other listeners, starting
        // with the next callback raised.
        addFragmentLifeCycleListener(fragmentTracker);
        return fragmentTracker;
    }

    private void riseFragmentLifeCycleChangedEvent(@NotNull String eventName) {
        // With no listeners this returns before the switch, so even an unknown name does not
        // throw.
        if (lifeCycleChangedListeners == null) {
            return;
        }

        for (OnLifecycleChangeListener listener : lifeCycleChangedListeners) {
            // The name is matched once per listener. The six cases match the strings used by the
            // callbacks above.
            switch (eventName) {
                case "START":
                    listener.onStart(this);
                    break;
                case "STOP":
                    listener.onStop(this);
                    break;
                case "ACTIVITY_CREATED":
                    listener.onActivityCreated(this);
                    break;
                case "RESUME":
                    listener.onResume(this);
                    break;
                case "PAUSE":
                    listener.onPause(this);
                    break;
                case "DESTROY":
                    listener.onDestroy(this);
                    break;
                default:
                    // A name outside the six cases throws on the first listener, so no listener
                    // receives it.
                    throw new IllegalStateException("\"" + eventName + "\" is not a valid event name.");
            }
        }
    }
}
