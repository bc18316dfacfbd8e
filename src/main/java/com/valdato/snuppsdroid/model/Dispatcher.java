/*
 * Sends model events to sets of listeners, posting each callback to a Handler on the main looper
 * so listeners run on the UI thread whichever thread dispatched. Each method that takes a set of
 * plain Listeners picks out only those that implement the matching callback interface, so one set
 * can hold mixed kinds of listener. Refresh and refresh-failure dispatches can be held back: while
 * suspended they are stored as listener/model pairs in a shared static set. When suspension ends,
 * every stored pair is replayed as an onRefresh call.
 */
package com.valdato.snuppsdroid.model;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.RestResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Dispatcher {
    /**
     * While true, dispatchRefresh and dispatchRefreshFailure add pairs to suspendedDispatches
     * instead of posting anything.
     */
    private static boolean suspendDispatchRefresh = false;
    /**
     * Because SuspendedDispatch compares by listener and model, repeated refreshes for the same
     * pair during one suspension collapse into a single replay.
     */
    private static Set<SuspendedDispatch> suspendedDispatches = new HashSet<>();

    /**
     * Posted Runnables run later on the UI thread, in the order they were posted, after the
     * dispatching method has returned.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every listener in the set gets a post, with no type filter, because the set is already typed
     * as ChangedListListener.
     */
    public static void dispatchChangedList(Set<ChangedListListener> changedListListeners,
                                           final BaseChangeList changeList,
                                           final List<Change> changes) {
        for (final ChangedListListener listener : changedListListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onChangedList(changeList, changes);
                }
            });
        }
    }

    /**
     * Listeners that are not DeletedListener are skipped without error.
     */
    public static void dispatchDeleted(Set<Listener> listeners, final Model model) {
        for (final Listener listener : listeners) {
            if (listener instanceof DeletedListener) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((DeletedListener) listener).onDeleted(model);
                    }
                });
            }
        }
    }

    public static void dispatchNewsEvent(Set<Listener> listeners, final NewsEventFactory.NewsEventNOTUSED newsEvent) {
        for (final Listener listener : listeners) {
            if (listener instanceof RefreshNewsEventListener) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((RefreshNewsEventListener) listener).onRefreshNewsEvent(newsEvent);
                    }
                });
            }
        }
    }

    public static void dispatchNotificationEvent(Set<Listener> listeners, final Notification notificationEvent) {
        for (final Listener listener : listeners) {
            if (listener instanceof RefreshNotificationEventListener) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((RefreshNotificationEventListener) listener).onRefreshNotificationEvent(notificationEvent);
                    }
                });
            }
        }
    }

    /**
     * The suspend flag is checked for each listener, so while suspended every listener in the set
     * is queued with this model.
     */
    public static void dispatchRefresh(Set<Listener> listeners, final Model model) {
        for (final Listener listener : listeners) {
            if (suspendDispatchRefresh) {
                suspendedDispatches.add(new SuspendedDispatch(listener, model));
                continue;
            }

            doDispatchRefresh(listener, model);
        }
    }

    /**
     * Only the listener and model are queued while suspended; the response is not kept, so a
     * replayed entry carries no failure details.
     */
    public static void dispatchRefreshFailure(Set<Listener> listeners, final Model model, @Nullable final RestResponse response) {
        for (final Listener listener : listeners) {
            if (suspendDispatchRefresh) {
                suspendedDispatches.add(new SuspendedDispatch(listener, model));
                continue;
            }

            doDispatchRefreshFailure(listener, model, response);
        }
    }

    /**
     * Does nothing when the state is unchanged, so a second suspend(true) does not wipe the queue
     * and a second suspend(false) does not replay it again. Entering suspension clears pairs left
     * from an earlier one. Leaving it replays in HashSet iteration order, not in arrival order,
     * and the set is not emptied until the next suspension starts.
     */
    public static void suspendDispatchRefreshes(boolean suspend) {
        if (suspend != suspendDispatchRefresh) {
            suspendDispatchRefresh = suspend;

            if (suspendDispatchRefresh) {
                suspendedDispatches.clear();
            }
            else {
                for (SuspendedDispatch suspendedDispatch : suspendedDispatches) {
                    doDispatchRefresh(suspendedDispatch.getListener(), suspendedDispatch.getModel());
                }
            }
        }
    }

    /**
     * Queued listeners that are not RefreshListener are dropped here at replay time, just as they
     * would be when dispatching directly.
     */
    private static void doDispatchRefresh(final Listener listener, final Model model) {
        if (listener instanceof RefreshListener) {
            mainHandler.post(new Runnable() {
                public void run() {
                    ((RefreshListener) listener).onRefresh(model);
                }
            });
        }
    }

    private static void doDispatchRefreshFailure(final Listener listener, final Model model, @Nullable final RestResponse response) {
        if (listener instanceof RefreshListener) {
            mainHandler.post(() -> ((RefreshListener) listener).onFailure(model, response));
        }
    }

    /**
     * Key for a held-back refresh; equals and hashCode call methods on both fields, so the
     * listener and the model must be non-null.
     */
    public static class SuspendedDispatch {
        private Listener listener;
        private Model model;

        public SuspendedDispatch(Listener listener, Model model) {
            this.listener = listener;
            this.model = model;
        }

        public Listener getListener() {
            return listener;
        }

        public Model getModel() {
            return model;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            SuspendedDispatch that = (SuspendedDispatch) o;

            if (!getListener().equals(that.getListener())) {
                return false;
            }

            return getModel().equals(that.getModel());
        }

        @Override
        public int hashCode() {
            int result = getListener().hashCode();
            result = 31 * result + getModel().hashCode();
            return result;
        }
    }
}
