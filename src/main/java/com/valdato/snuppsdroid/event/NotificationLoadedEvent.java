/*
 * Marker event with no fields; receivers react to its type alone.
 */
package com.valdato.snuppsdroid.event;

public class NotificationLoadedEvent {
}
