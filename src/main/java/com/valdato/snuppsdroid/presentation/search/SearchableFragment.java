/*
 * Contract for a search tab: accept the current term, which may be null, and supply the search bar
 * hint.
 */
package com.valdato.snuppsdroid.presentation.search;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.presentation.common.ResourceString;

public interface SearchableFragment {
  void performSearch(@Nullable String searchTerm);

  ResourceString getSearchBarHintTextResource();
}
