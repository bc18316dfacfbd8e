/*
 * A model that exposes a list of groups through getGroups.
 */
package com.valdato.snuppsdroid.model;

public interface GroupCollection  extends Model {
    ChangeModelList<Group> getGroups();
}
