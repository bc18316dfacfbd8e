/*
 * Exposes a change-tracked list of group posts for any model holding them.
 */
package com.valdato.snuppsdroid.model;

public interface PostCollection extends Model {
    ChangeModelList<GroupPost> getGroupPosts();
}
