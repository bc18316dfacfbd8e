/*
 * Carries the integer id of a sliding tab clicked a second time.
 */
package com.valdato.snuppsdroid.event;

public class SlidingTabSecondClickEvent {

    private final int id;

    public SlidingTabSecondClickEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
