package com.valdato.snuppsdroid.analytics;

/**
 * Model that is provided with a base57 id
 */
public interface Base57Model {

    /**
     * Returns the base57 id of the resource
     */
    String getBase57Id();
}
