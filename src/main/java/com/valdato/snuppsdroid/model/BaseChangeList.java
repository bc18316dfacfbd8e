/*
 * Wraps a backing list so that every mutation made through its own methods is recorded as a
 * Change, and each element gets this list as its listener. While reading is false, each recorded
 * change is dispatched at once through Dispatcher to the weakly held listeners. While reading is
 * true, changes pile up until setReading(false) flushes them as one batch. Elements call changed
 * directly because the class implements Listener, so an element's own notifications join the same
 * pending batch as the list's structural changes.
 */
package com.valdato.snuppsdroid.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.WeakHashMap;

public class BaseChangeList<E extends Subscribable> implements Listener, List<E> {
    /**
     * Pending changes since the last dispatch; replaced with a fresh list rather than cleared,
     * because the old list object is handed to the Dispatcher.
     */
    private List<Change> changes = new ArrayList<Change>();
    private boolean reading = false;
    /**
     * Used as a weak set: values are always null, and a listener held by nothing else can be
     * collected without calling removeListener.
     */
    private WeakHashMap<ChangedListListener, String> listeners = new WeakHashMap<ChangedListListener, String>();
    /**
     * The one-argument constructor stores the caller's list itself as backing storage, so edits
     * made directly to that list record no changes.
     */
    private List<E> list;

    public BaseChangeList(){
        list = new ArrayList<E>();
    }

    public BaseChangeList(List<E> list) {
        this.list = list;
    }


    public boolean isReading() {
        return reading;
    }

    /**
     * Setting false flushes whatever accumulated while reading; setting true only starts batching.
     */
    public void setReading(boolean reading) {
        this.reading = reading;
        if(!isReading()) {
            dispatchToChangeListListeners();
        }
    }

    /**
     * Entry point for both the list's own operations and element notifications. Example: pending
     * [ADD 0, ADD 1], then CHANGE_ALL arrives: the list is cleared and becomes [CHANGE_ALL], and a
     * later REMOVE 3 is dropped until dispatch.
     */
    public void changed(Change change) {
        if (change.getType() == Change.ChangeType.CHANGE_ALL) {
            changes.clear();
        }
        // Once a CHANGE_ALL is pending, further changes are not recorded until the next dispatch
        // clears the list, since it covers them.
        if (changes.size() != 1 ||
                changes.get(0).getType() != Change.ChangeType.CHANGE_ALL) {
            changes.add(change);

        }
        if (!isReading()) {
            dispatchToChangeListListeners();
        }

    }

    public void addListener(ChangedListListener listener) {
        listeners.put(listener, null);
    }

    public void removeListener(ChangedListListener listener) {
        listeners.remove(listener);
    }

    /**
     * Does nothing when nothing is pending, so flushing an empty batch sends no callback.
     */
    public void dispatchToChangeListListeners() {
        if (changes.size() > 0) {
            // hand the pending changes over and start a fresh list
            Dispatcher.dispatchChangedList(listeners.keySet(), this, changes);
            changes = new ArrayList<Change>();
        }
    }


    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean add(E subscribable) {

        // The ADD index is taken after insertion, e.g. a list of 2 grows to 3 and records ADD at
        // index 2.
        boolean added = list.add(subscribable);
        if (added) {
            subscribable.addListener(this);
            changed(new Change(Change.ChangeType.ADD, size() - 1));
        }
        return added;
    }

    /**
     * Same effect as add(int, E); a null element is skipped silently with no change recorded.
     */
    public void insert(int index, E subscribable)
    {
        if (subscribable != null)
        {
            subscribable.addListener(this);
            list.add(index, subscribable);
            changed(new Change(Change.ChangeType.ADD, index));
        }
    }

    /**
     * Calls with a List<E> argument resolve here rather than to the Collection override. The range
     * spans the new tail, e.g. 2 existing plus 3 new gives ADD 2..4.
     */
    public void addAll(final List<E> list)
    {
        for (E subscribable : list)
            subscribable.addListener(this);
        this.list.addAll(list);
        if (list.size() > 0)
            changed(new Change(Change.ChangeType.ADD, size() - list.size(), size() - 1));
    }

    /**
     * The range covers the inserted block, e.g. index 1 with 2 items records ADD 1..2.
     */
    public void addAll(final int index, final List<E> list)
    {
        for (E subscribable : list)
            subscribable.addListener(this);
        this.list.addAll(index, list);
        if (list.size() > 0)
            changed(new Change(Change.ChangeType.ADD, index, index + list.size() - 1));
    }





    @Override
    public void add(int i, E subscribable) {
        if (subscribable!=null) {

            subscribable.addListener(this);

            list.add(i, subscribable);
            changed(new Change(Change.ChangeType.ADD, i));
        }

    }

    /**
     * The element is removed first, so to is an index into the shortened list; Change requires an
     * end for MOVE, and to is passed as that end.
     */
    public void move(int from, int to) {
        if (from == to) {
            return;
        }
        else {
            E subscribable = list.remove(from);
            list.add(to, subscribable);

            changed(new Change(Change.ChangeType.MOVE, from, to));
        }

    }

    @Override
    public boolean containsAll(Collection<?> objects) {
        return list.containsAll(objects);
    }

    @Override
    public boolean contains(Object object) {
        return list.contains(object);
    }

    @Override
    public Object[] toArray() {
        return list.toArray();
    }



    /**
     * The new element is registered before replacement and a single CHANGE at i is recorded.
     */
    @Override
    public E set(int i, E subscribable) {
        subscribable.addListener(this);

        Subscribable replaced = list.set(i, subscribable);
        changed(new Change(Change.ChangeType.CHANGE, i));

        return (E) replaced;
    }



















    /**
     * Records one CHANGE_ALL instead of per-index removals, and detaches from every Subscribable
     * in the argument.
     */
    @Override
    public boolean removeAll(Collection<?> objects) {
        boolean removedItem = list.removeAll(objects);
        if(removedItem) {
            for (Object object : objects) {
                if (object instanceof Subscribable) {
                    ((Subscribable) object).removeListener(this);
                }
            }
            changed(new Change(Change.ChangeType.CHANGE_ALL));
        }
        return removedItem;
    }

    /**
     * subList, iterator and listIterator return views of the backing list, so edits made through
     * them record no changes.
     */
    @Override
    public List<E> subList(int i, int i2) {
        return list.subList(i, i2);
    }

    /**
     * Listeners are registered only when the backing list reports a change.
     */
    @Override
    public boolean addAll(int i, Collection<? extends E> es) {
        boolean added = list.addAll(i, es);

        if(added) {
            for (Subscribable subscribable : es) {
                subscribable.addListener(this);
            }
            changed(new Change(Change.ChangeType.ADD, i, i+es.size()-1));
        }
        return added;
    }

    @Override
    public Iterator<E> iterator() {
        return list.iterator();
    }

    /**
     * The range is computed after insertion, e.g. size 5 after adding 2 gives ADD 3..4.
     */
    @Override
    public boolean addAll(Collection<? extends E> es) {
        boolean added = list.addAll(es);
        if(added) {
            for (Subscribable subscribable : es) {
                subscribable.addListener(this);

            }
            changed(new Change(Change.ChangeType.ADD, size() - es.size(), size() - 1));
        }
        return added;
    }

    /**
     * Clears the backing list directly, so no change is recorded for the clear; only the ADD
     * 0..n-1 from addAll is recorded, and an empty argument records nothing.
     */
    public boolean replaceAll(Collection<? extends E> es)
        {
            for (E e : this) {
                if(e!=null) {
                    e.removeListener(this);
                }
            }
            list.clear();
            return addAll(es);
    }

    @Override
    public int lastIndexOf(Object object) {
        return list.lastIndexOf(object);
    }

    @Override
    public ListIterator<E> listIterator() {
        return list.listIterator();
    }

    /**
     * Records CHANGE_ALL even when the list was already empty.
     */
    @Override
    public void clear() {

        for (E e : this) {
            if (e!=null) e.removeListener(this);
        }
        list.clear();
        changed(new Change(Change.ChangeType.CHANGE_ALL));
    }

    /**
     * Detaches from every element first, then re-attaches to the survivors; a change is recorded
     * only when something was removed.
     */
    @Override
    public boolean retainAll(Collection<?> objects) {
        for (E object : this) {
            if (object!=null) object.removeListener(this);
        }
        boolean retained = list.retainAll(objects);
        for (E object : this) {
            if (object!=null) object.addListener(this);
        }
        if(retained) {
            changed(new Change(Change.ChangeType.CHANGE_ALL));
        }

        return retained;
    }

    @Override
    public E get(int i) {
        return list.get(i);
    }

    /**
     * Removes the first equal element; the change carries the object so receivers can identify it
     * after it leaves the list.
     */
    @Override
    public boolean remove(Object object) {
        int i = indexOf(object);
        if (i != -1) {
            list.remove(i);
            if (object instanceof Subscribable) {
                ((Subscribable) object).removeListener(this);
            }
            changed(new Change(Change.ChangeType.REMOVE, i).setObject(object));
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Example: remove(2) records REMOVE at 2 with the removed element attached.
     */
    @Override
    public E remove(int i) {
        Subscribable subscribable = list.remove(i);

        subscribable.removeListener(this);
        changed(new Change(Change.ChangeType.REMOVE, i).setObject(subscribable));
        return (E) subscribable;
    }

    @Override
    public int indexOf(Object object) {
        return list.indexOf(object);
    }

    @Override
    public <T> T[] toArray(T[] ts) {
        return list.toArray(ts);
    }



    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public ListIterator<E> listIterator(int i) {
        return list.listIterator(i);
    }
}
