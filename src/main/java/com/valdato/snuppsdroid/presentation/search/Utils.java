/*
 * Helper that decides whether a search model container has any content to show.
 */
package com.valdato.snuppsdroid.presentation.search;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.SearchStuffModel;

final class Utils {

  @SuppressWarnings("rawtypes")
  static boolean isModelEmpty(final ModelContainer modelContainer) {
    // A null container counts as empty. Otherwise items that are not search models are ignored,
    // and every search model must have empty content.
    return modelContainer == null || IterableUtil.all(modelContainer.toDataSource(), it -> !(it instanceof SearchStuffModel) || ((SearchStuffModel) it).getContent().isEmpty());
  }
}
