/*
 * Declares how a Listener is added to and removed from an object.
 */
package com.valdato.snuppsdroid.model;

public interface Subscribable {
    public void addListener(Listener listener);
    public void removeListener(Listener listener);
}
