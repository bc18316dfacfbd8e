/*
 * Converts between presentation rows and Presentation objects, reading optionally table-prefixed
 * columns from a cursor and building insert values for PresentationRepository.add.
 */
package com.valdato.snuppsdroid.analytics.data.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.valdato.snuppsdroid.analytics.model.Presentation;

final class PresentationMapper extends Mapper {
	static Presentation mapFrom(Cursor cursor){
		return mapFrom(cursor, "");
	}
	static Presentation mapFrom(Cursor cursor, String tableName){

		tableName = normalizeTableName(tableName);

		// session_id and view_id are the local _id values of the parent rows, matching the joins
		// in PresentationRepository; start_time and end_time are read as longs.
		return new Presentation(
			cursor.getLong(cursor.getColumnIndex(tableName + "_id")),
			cursor.getLong(cursor.getColumnIndex(tableName + "session_id")),
			cursor.getLong(cursor.getColumnIndex(tableName + "view_id")),
			cursor.getString(cursor.getColumnIndex(tableName + "resource_id")),
			cursor.getString(cursor.getColumnIndex(tableName + "context_resource_id")),
			cursor.getLong(cursor.getColumnIndex(tableName + "start_time")),
			cursor.getLong(cursor.getColumnIndex(tableName + "end_time"))
		);
	}

	static ContentValues mapToContentValues(Presentation presentation) {
		// _id, created_on and updated_on are left out: SQLite assigns the first and the repository
		// adds the timestamps.
		ContentValues values = new ContentValues();

		values.put("context_resource_id", presentation.getContextResourceId());
		values.put("resource_id", presentation.getResourceId());
		values.put("end_time", presentation.getEndTime());
		values.put("session_id", presentation.getSessionId());
		values.put("start_time", presentation.getStartTime());
		values.put("view_id", presentation.getViewId());

		return values;
	}
}
