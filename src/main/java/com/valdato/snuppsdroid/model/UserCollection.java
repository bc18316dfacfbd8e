package com.valdato.snuppsdroid.model;

/**
 * Defines a model with a collection of {@link User}s
 */
public interface UserCollection extends Model {
	/**
	 * Users held by this model, in a list that reports its own changes.
	 */
	public ChangeModelList<User> getUsers();
}
