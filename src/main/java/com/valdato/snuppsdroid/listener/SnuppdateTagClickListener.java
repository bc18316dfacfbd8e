/*
 * Tag clicks by id: either a user, or an item with its name and user.
 */
package com.valdato.snuppsdroid.listener;

public abstract interface SnuppdateTagClickListener {
    public abstract void OnUserTagClick(String userId);

    public abstract void OnItemTagClick(String itemId, String itemName, String userId);
}
