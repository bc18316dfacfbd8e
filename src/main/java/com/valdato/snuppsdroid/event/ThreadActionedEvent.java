/*
 * Marker event with no fields; its empty constructor only allows instantiation.
 */
package com.valdato.snuppsdroid.event;

public class ThreadActionedEvent {

    public ThreadActionedEvent() {
    }
}
