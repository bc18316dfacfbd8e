/*
 * Caches models under URI keys: a concurrent map holds weak references for lookup, while a deque
 * of time-stamped slabs holds recently used models strongly so the garbage collector cannot
 * reclaim them yet. Each get or put adds the model to the newest slab. When that slab has passed
 * its minimum age, a new slab is appended and expired slabs at the head are dropped, always
 * keeping at least one. After slabs are dropped, a background thread is woken to remove map
 * entries whose models were collected.
 */
package com.valdato.snuppsdroid.model;

import android.content.Context;

import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.util.ImageCache;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.UriUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** Caches models by URI, holding them strongly in time-based slabs and weakly by lookup. */
@SuppressWarnings("WeakerAccess")
public class ModelCacheManager {
    /**
     * Supplies the two slab lifetimes read when each ModelSlab is created.
     */
    private final Configuration config;
    /**
     * An entry can outlive its model; get then finds a cleared reference and returns null until
     * the cleaner removes it.
     */
    private final ConcurrentMap<String, WeakReference<Model>> weakLookup;
    /**
     * Ordered by creation, oldest at the head and newest at the tail; only the tail receives
     * models.
     */
    private final Deque<ModelSlab> strongSlabs;
    private final WeakReferencesCleaner cleaner;
    /**
     * Keeps the first user id recorded for each username; later ids for the same name are ignored.
     */
    private final Map<String, String> usernames;
    public final ImageCache imageCache;

    public ModelCacheManager(Context context, Configuration config) {
        this.config = config;
        weakLookup = new ConcurrentHashMap<>();
        strongSlabs = new ArrayDeque<>();
        // The thread starts waiting at once and scans only when trim wakes it.
        cleaner = new WeakReferencesCleaner();  // use WeakReferencesCleaner to recycle "dead" references from weakLookup
        cleaner.start();
        usernames = new HashMap<>();
        imageCache = new ImageCache(context);
    }

    /** Returns @code{Model} with the specified URI. */
    public Model get(String uri) {
        if (uri == null) return null;

        Model model = null;
        WeakReference<Model> modelRef = weakLookup.get(uri);
        // An absent or already cleared reference leaves model null, which is what the caller gets.
        if (modelRef != null) model = modelRef.get();

        // A hit is re-added to the newest slab, so frequently read models stay strongly held
        // longer.
        addToSlab(model);
        return model;
    }

    /** Put Model in the cache, using model.getUri(). */
    public void put(Model model) {
        String uri = model.getUri();
        // Models without a URI are not cached at all.
        if (uri != null) put(model, uri);
    }

    /** Put Model in the cache, using the specified uri key. */
    public void put(Model model, String uri) {

        if (uri == null) return;

        // Holding the model strongly first means the weak reference stored next cannot be cleared
        // before the caller is done.
        addToSlab(model);
        weakLookup.put(uri, new WeakReference<>(model));

        if (model instanceof Owner) {
            Owner owner = (Owner) model;
            addUserIdForUsername(owner.getUserName(), owner.getUserId());
        }
    }

    /** Remove a Model from the weak lookup */
    public void remove(Model model) {
        // The key is the model's URI after UriUtil strips its parameters, so only entries stored
        // under that stripped form are removed.
        weakLookup.remove(UriUtil.uriParamsStripped(model.getUri()));
    }

    public void addUserIdForUsername(String username, String userId) {
        if (!usernames.containsKey(username))
            usernames.put(username, userId);
    }

    public String userIdFromUsername(String username) {
        return usernames.get(username);
    }

    /** Completely clear the cache. */
    public void clearCache() {
        weakLookup.clear();
        strongSlabs.clear();
        usernames.clear();
        imageCache.evictAll();
    }

    public void respondToMemoryPressure(String source) {
        imageCache.evictMemoryCache();
        // Passing true drops every slab except the newest, whether expired or not.
        trim(true);
        LogUtil.warn(source + " OutOfMemory");
    }

    /** Maybe not be very thread safe but still useful and pretty fail-tolerent so leaving it. */
    private void trim(boolean evictAny) {
        boolean trimmed = false;
        ModelSlab slab = strongSlabs.peekFirst();
        // Example with slabs A and B expired and C fresh: trim(false) drops A and B, then stops at
        // C, both because it is unexpired and because it is the last one.
        while ((slab != null) && (strongSlabs.size() > 1) && (slab.isExpired() || evictAny)) {
            strongSlabs.pollFirst();
            trimmed = true;
            slab = strongSlabs.peekFirst();
        }

        if (trimmed) {
            // Dropped models only become collectable; entries are removed once the collector has
            // actually cleared their references.
            cleaner.wakeUp();
        }
    }

    private void addToSlab(Model model) {
        ModelSlab slab = strongSlabs.peekLast();
        // Expiry is therefore checked only when a new slab is started, not on every access.
        if ((slab == null) || slab.isOld()) {
            slab = new ModelSlab();
            strongSlabs.add(slab);
            trim(false);
        }
        slab.add(model);
    }

    /** A task that, when woken, removes references from 'weakLookup' whose models are no longer referenced. */
    class WeakReferencesCleaner extends java.lang.Thread {
        /**
         * Becomes true only when the waiting thread is interrupted.
         */
        private boolean terminated = false;

        private WeakReferencesCleaner() {}

        public synchronized void wakeUp() {
            // Notify needs this object's monitor, which the synchronized modifier provides.
            notify();
        }

        @Override
        public void run() {
            while (!terminated) {
                pause();

                // Iterate around the references, removing any that are not holding models
                for (Iterator<Map.Entry<String, WeakReference<Model>>> i = weakLookup.entrySet().iterator(); !terminated && i.hasNext();) {
                    Map.Entry<String, WeakReference<Model>> entry = i.next();
                    if ((entry.getValue() == null) || (entry.getValue().get() == null)) {
                        i.remove();
                    }
                }
            }
        }

        private synchronized void pause() {
            try {
                wait();
            } catch (InterruptedException e) {
                terminated = true;
            }
        }
    }

    class ModelSlab {
        private Set<Model> models;
        private long expires;
        private long old;

        private ModelSlab() {
            this.models = new HashSet<>();
            // Example: with a maximum of 300000 ms, a slab created at time t can be dropped by
            // trim after t + 300000, once a newer slab exists.
            this.expires = System.currentTimeMillis() + config.getMaxTimeMillisecondsToKeepSlab();
            // Until this moment the slab keeps receiving models; after it, the next access starts
            // a fresh slab.
            this.old = System.currentTimeMillis() + config.getMinTimeMillisecondsBeforeNewSlab();
        }

        public boolean add(Model model) {
            return models.add(model);
        }

        public boolean isExpired() {
            return expires < System.currentTimeMillis();
        }

        public boolean isOld() {
            return old < System.currentTimeMillis();
        }
    }
}
