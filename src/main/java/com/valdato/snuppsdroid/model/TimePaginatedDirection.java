package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

/**
 * These enum values are used when requesting a new page of a paginated list.
 */
public enum TimePaginatedDirection {
	// No direction
	NONE(null),
	// Request a page of models that is older than our current page
	LESS_RECENT("lessrecent"),
	// Request a page of models that is more recent than our current page
	MORE_RECENT("morerecent");

	private final String value;

	TimePaginatedDirection(@Nullable String val)
	{
		this.value = val;
	}

	@Nullable
	public final String getValue() {
		return value;
	}
}
