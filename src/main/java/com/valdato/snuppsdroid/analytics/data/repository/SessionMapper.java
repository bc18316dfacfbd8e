/*
 * Converts between session rows and Session objects, reading optionally table-prefixed columns
 * from a cursor and building insert values from a Session.
 */
package com.valdato.snuppsdroid.analytics.data.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.valdato.snuppsdroid.analytics.model.Session;

final class SessionMapper extends Mapper {
	static Session mapFrom(Cursor cursor){
		return mapFrom(cursor, "");
	}

	static Session mapFrom(Cursor cursor, String tableName){
		tableName = normalizeTableName(tableName);

		// client_id is a long holding the client's local _id, while session_id is a string that
		// the repositories' queries test for null.
		return new Session(
			cursor.getLong(cursor.getColumnIndex(tableName + "_id")),
			cursor.getLong(cursor.getColumnIndex(tableName + "client_id")),
			cursor.getString(cursor.getColumnIndex(tableName + "session_id")),
			cursor.getString(cursor.getColumnIndex(tableName + "user_id")),
			cursor.getLong(cursor.getColumnIndex(tableName + "client_start_timestamp")),
			cursor.getString(cursor.getColumnIndex(tableName + "device_id"))
		);

	}

	static ContentValues mapToContentValues(Session session) {
		// _id is omitted so SQLite assigns it on insert.
		ContentValues values = new ContentValues();
		values.put("client_id", session.getClientId());
		values.put("session_id", session.getSessionId());
		values.put("user_id", session.getUserId());
		values.put("client_start_timestamp", session.getClientStartTime());
		values.put("device_id", session.getDeviceId());

		return values;
	}
}
