/*
 * Extends the change-recording list for Model elements, turning an element's refresh into a CHANGE
 * and its deletion into a removal.
 */
package com.valdato.snuppsdroid.model;

import java.util.List;

public class ChangeModelList<E extends Model> extends BaseChangeList<E> implements DeletedListener, RefreshListener{
    public ChangeModelList() {

    }
    public ChangeModelList(List<E> list) {
        super(list);
    }
    @Override
    public void onRefresh(Model model)
    {
        // Only the first occurrence is reported, e.g. a refresh of the element at 4 records CHANGE
        // 4.
        int index = this.indexOf(model);
        if (index != -1)
        {
            changed(new Change(Change.ChangeType.CHANGE, index));
        }
    }

    @Override
    public void onDeleted(Model model)
    {
        int index = this.indexOf(model);
        if (index != -1)
        {
            // remove(int) detaches the list and records a REMOVE carrying the model.
            this.remove(index);
        }
    }
}
