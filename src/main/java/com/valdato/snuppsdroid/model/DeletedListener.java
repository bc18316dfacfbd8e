/*
 * Listener type with one onDeleted callback that receives a Model.
 */
package com.valdato.snuppsdroid.model;

public interface DeletedListener extends Listener {
  void onDeleted(Model model);
}
