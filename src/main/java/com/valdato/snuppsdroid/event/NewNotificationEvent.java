/*
 * Marker event with no fields; its explicit no-argument constructor does nothing.
 */
package com.valdato.snuppsdroid.event;

public class NewNotificationEvent {


    public NewNotificationEvent() {
    }

}
