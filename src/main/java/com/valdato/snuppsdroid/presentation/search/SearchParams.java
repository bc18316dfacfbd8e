/*
 * Holds the string keys under which the search screen passes and reads its parameters: term,
 * history key, keyboard flag, search type, group id, selected type and box hint, plus a
 * recent-search channel name.
 */
package com.valdato.snuppsdroid.presentation.search;

/**
 * Params used by the search screen.
 */

public final class SearchParams {
  public static String PARAM_SEARCH_TERM = "PARAM_SEARCH_TERM";
  public static String PARAM_SEARCH_HISTORY_KEY = "PARAM_SEARCH_HISTORY_KEY";
  public static String PARAM_SHOW_SOFT_KEYBOARD = "PARAM_SHOW_SOFT_KEYBOARD";
  public static String PARAM_SEARCH_TYPE = "PARAM_SEARCH_TYPE";
  public static String PARAM_GROUP_ID = "PARAM_GROUP_ID";
  public static String PARAM_SEARCH_SELECTED_TYPE = "PARAM_SEARCH_SELECTED_TYPE";
  public static String RECENT_SEARCH_CHANNEL = "RECENT_SEARCH_CHANNEL";
  public static final String PARAM_SEARCH_BOX_HINT = "PARAM_SEARCH_BOX_HINT";
}
