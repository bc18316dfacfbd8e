/*
 * Chooses which empty-state texts the post search list shows.
 */
package com.valdato.snuppsdroid.presentation.search;

public enum SearchResultViewType
{
  SEARCH_RESULT,
  GROUP_SUGGESTED_RESULT
}
