package com.valdato.snuppsdroid.util;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List that holds its elements weakly, for listener registries: a listener that is no longer
 * referenced elsewhere can be collected without unregistering. get() returns null for a collected
 * element; iteration walks a snapshot of the elements still alive, so listeners may add or remove
 * themselves while being notified.
 */
public class WeakList<T> extends AbstractList<T> {

    private final List<WeakReference<T>> items = new ArrayList<>();

    public WeakList() {
    }

    @Override
    public synchronized T get(int index) {
        return items.get(index).get();
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    @Override
    public synchronized T set(int index, T element) {
        return items.set(index, new WeakReference<>(element)).get();
    }

    @Override
    public synchronized void add(int index, T element) {
        purge();
        items.add(index > items.size() ? items.size() : index, new WeakReference<>(element));
    }

    @Override
    public synchronized T remove(int index) {
        return items.remove(index).get();
    }

    @Override
    public synchronized boolean remove(Object element) {
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i).get();
            if (item != null && item.equals(element)) {
                items.remove(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized boolean contains(Object element) {
        for (WeakReference<T> reference : items) {
            T item = reference.get();
            if (item != null && item.equals(element)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public synchronized Iterator<T> iterator() {
        List<T> alive = new ArrayList<>(items.size());
        for (WeakReference<T> reference : items) {
            T item = reference.get();
            if (item != null) {
                alive.add(item);
            }
        }
        return alive.iterator();
    }

    /**
     * Drops the references whose elements have been collected.
     */
    private void purge() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).get() == null) {
                items.remove(i);
            }
        }
    }
}
