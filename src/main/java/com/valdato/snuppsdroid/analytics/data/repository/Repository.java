/*
 * Base for the analytics repositories: it holds the shared database manager and a page size for
 * paged queries, and turns cursors into entities through the subclass's createFrom.
 */
package com.valdato.snuppsdroid.analytics.data.repository;

import android.database.Cursor;

import com.valdato.snuppsdroid.analytics.data.AnalyticsDatabaseManager;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

abstract class Repository<T> {
	/**
	 * Cap on the ids bound into one IN clause by the batched deletes.
	 */
	static final int HOST_PARAM_MAX_NUMBER = 300;

	@NotNull
	protected final AnalyticsDatabaseManager dbHelper;
	protected final Scheduler scheduler;
	protected final int pageSize;

	Repository(int pageSize) {
		this.scheduler = Schedulers.io();
		this.pageSize = pageSize;
		this.dbHelper = AnalyticsDatabaseManager.getInstance();
	}

	protected abstract T createFrom(Cursor cursor);

	/**
	 * Maps every row starting from the first; the count check turns an empty cursor into an empty
	 * list. The caller closes the cursor.
	 */
	ArrayList<T> readAll(Cursor cursor) {
		ArrayList<T> elements = new ArrayList<>();

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			do {
				T element = createFrom(cursor);

				elements.add(element);
			} while (cursor.moveToNext());
		}

		return elements;
	}

	T readSingleOrDefault(Cursor cursor) {
		// Only the first row is read; an empty cursor gives null.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			return createFrom(cursor);
		} else {
			return null;
		}
	}
}
