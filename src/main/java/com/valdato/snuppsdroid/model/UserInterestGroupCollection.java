/*
 * Contract for models that expose a list of per-interest group collections.
 */
package com.valdato.snuppsdroid.model;

public interface UserInterestGroupCollection extends Model {
	public ChangeModelList<UserInterestGroups> getUserInterestGroups();
}
