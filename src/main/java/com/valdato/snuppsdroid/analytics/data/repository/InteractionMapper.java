/*
 * Converts between interaction rows and Interaction objects: mapFrom reads one row, with an
 * optional table prefix for joined cursors, and mapToContentValues builds the insert values for
 * InteractionRepository.add.
 */
package com.valdato.snuppsdroid.analytics.data.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.valdato.snuppsdroid.analytics.model.Interaction;

final class InteractionMapper extends Mapper {
	static Interaction mapFrom(Cursor cursor){
		return mapFrom(cursor, "");
	}

	static Interaction mapFrom(Cursor cursor, String tableName){
		tableName = normalizeTableName(tableName);

		// session_id and view_id hold the local _id of the parent session and view rows, which is
		// what InteractionRepository joins on.
		return new Interaction(
			cursor.getLong(cursor.getColumnIndex(tableName + "_id")),
			cursor.getLong(cursor.getColumnIndex(tableName + "session_id")),
			cursor.getLong(cursor.getColumnIndex(tableName + "view_id")),
			cursor.getString(cursor.getColumnIndex(tableName + "target_resource_id")),
			cursor.getString(cursor.getColumnIndex(tableName + "context_resource_id")),
			cursor.getInt(cursor.getColumnIndex(tableName + "type_id")),
			cursor.getLong(cursor.getColumnIndex(tableName + "start_time"))
		);
	}

	static ContentValues mapToContentValues(Interaction interaction) {
		// _id is omitted so SQLite assigns it, and the interaction's time is stored as start_time.
		ContentValues values = new ContentValues();
		values.put("view_id", interaction.getViewId());
		values.put("session_id", interaction.getSessionId());
		values.put("type_id", interaction.getType());
		values.put("context_resource_id", interaction.getContextResourceId());
		values.put("target_resource_id", interaction.getTargetResourceId());
		values.put("start_time", interaction.getTime());

		return values;
	}
}
