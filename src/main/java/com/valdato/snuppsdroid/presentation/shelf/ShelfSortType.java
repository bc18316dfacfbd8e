/*
 * Sort choices for shelf items, each convertible into the model's ShelfItemsSortType.
 */
package com.valdato.snuppsdroid.presentation.shelf;

import com.valdato.snuppsdroid.model.ShelfItemsSortType;

public enum ShelfSortType
{
    MANUAL,
    TITLE,
    CREATED,
    VALUE;

    /**
     * Manual order ignores isReversed and returns the shared instance, while the other three carry
     * the direction: TITLE with true gives a reversed Title sort. Default shares the MANUAL branch
     * so every path returns.
     */
    final ShelfItemsSortType toSortType(boolean isReversed)
    {
        switch (this) {
            case MANUAL:
            default:
                return ShelfItemsSortType.Manual.INSTANCE;

            case TITLE:
                return new ShelfItemsSortType.Title(isReversed);

            case CREATED:
                return new ShelfItemsSortType.Created(isReversed);

            case VALUE:
                return new ShelfItemsSortType.Value(isReversed);
        }
    }
}
