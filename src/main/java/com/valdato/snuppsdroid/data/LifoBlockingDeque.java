/*
 * Makes a LinkedBlockingDeque behave as a stack: every queue-style insert goes to the head, and
 * since poll and take also remove from the head, the newest element is consumed first.
 */
package com.valdato.snuppsdroid.data;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * A LinkedBlockingDeque that only adds / inserts items at the first place.
 */
public class LifoBlockingDeque<E> extends LinkedBlockingDeque<E> {

    private static final long serialVersionUID = -4854985351588039351L;

    @Override
    public boolean offer(E e) {
        return super.offerFirst(e);
    }

    @Override
    public boolean offer(E e, long timeout, TimeUnit unit)
            throws InterruptedException {
        return super.offerFirst(e, timeout, unit);
    }

    /**
     * Because this delegates to offerFirst, a full bounded deque makes add return false rather
     * than throw.
     */
    @Override
    public boolean add(E e) {
        return super.offerFirst(e);
    }

    @Override
    public void put(E e) throws InterruptedException {
        super.putFirst(e);
    }
}
