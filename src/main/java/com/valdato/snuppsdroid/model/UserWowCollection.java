/*
 * Any model that exposes an ordered list of user wows.
 */
package com.valdato.snuppsdroid.model;

public interface UserWowCollection extends Model {
	
	/**
	 * @return Always non-null.
	 */
	ChangeModelList<UserWow> getUserWows();
}
