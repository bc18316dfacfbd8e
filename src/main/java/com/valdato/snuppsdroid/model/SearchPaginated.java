/*
 * Paging contract; getTotalCount unboxes getFullcount, so a null full count throws
 * NullPointerException.
 */
package com.valdato.snuppsdroid.model;

public interface SearchPaginated {

    default long getTotalCount(){
        return getFullcount();
    }

    Long nextPage();
    Long getFullcount();

}
