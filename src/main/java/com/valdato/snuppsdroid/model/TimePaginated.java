/*
 * Lets callers page a time-ordered list older or newer and check its sizes.
 */
package com.valdato.snuppsdroid.model;

public interface TimePaginated
{
	Long getSizeLastPageLoaded();

	int getSize();

	void pageOlder();

	void pageNewer();
}
