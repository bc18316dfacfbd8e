/*
 * Exposes the changeable list of conversation threads a model holds.
 */
package com.valdato.snuppsdroid.model;

public interface ThreadCollection extends Model
{
	ChangeModelList<Thread> getThreads();
}
