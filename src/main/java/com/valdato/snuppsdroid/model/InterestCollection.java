/*
 * Interface for models that expose a change-tracked list of interests.
 */
package com.valdato.snuppsdroid.model;

public interface InterestCollection
        extends Model {
    ChangeModelList<Interest> getInterests();
}
