/*
 * Page kinds a response can be read as, including an undecided INIT state.
 */
package com.valdato.snuppsdroid.model;

public enum TimePaginatedLoadingState
{
	INIT,
	LESS_RECENT_PAGE,
	MORE_RECENT_PAGE,
	REFRESH
}
