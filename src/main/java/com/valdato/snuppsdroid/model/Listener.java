package com.valdato.snuppsdroid.model;

/** Marker interface for objects that can be registered as listeners on model objects. */
public interface Listener {
}
