/*
 * Callback that receives the source list and one dispatched batch of changes.
 */
package com.valdato.snuppsdroid.model;

import java.util.List;

public interface ChangedListListener
{
  public void onChangedList(BaseChangeList list, List<Change> changes);
}
