/*
 * Model that exposes its comments as a ChangeModelList of Comment.
 */
package com.valdato.snuppsdroid.model;

public interface CommentCollection extends Model {
  ChangeModelList<Comment> getComments();
}
