/*
 * Search model that also exposes its sort type and its result list.
 */
package com.valdato.snuppsdroid.model;

public interface SearchStuffModel<T extends Model> extends SearchModel{

    SearchSortType getSortType();

    ChangeModelList<T> getContent();

}
