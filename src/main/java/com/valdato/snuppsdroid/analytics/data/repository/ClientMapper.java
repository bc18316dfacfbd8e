/*
 * Converts between client table rows and Client objects: mapFrom reads one cursor row, optionally
 * with table-prefixed column names from a joined query, and mapToContentValues builds the insert
 * values that ClientRepository.add then completes with timestamps.
 */
package com.valdato.snuppsdroid.analytics.data.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.valdato.snuppsdroid.analytics.model.Client;

final class ClientMapper extends Mapper {
	static Client mapFrom(Cursor cursor){
		return mapFrom(cursor, "");
	}

	static Client mapFrom(Cursor cursor, String tableName){
		tableName = normalizeTableName(tableName);

		// The constructor takes the remote client_id and device fields, while the local _id and
		// platform are set afterwards, so all seven columns must be present in the cursor.
		Client client = new Client(
				cursor.getString(cursor.getColumnIndex(tableName + "client_id")),
				cursor.getString(cursor.getColumnIndex(tableName + "device")),
				cursor.getInt(cursor.getColumnIndex(tableName + "device_version")),
				cursor.getString(cursor.getColumnIndex(tableName + "client_version")),
				cursor.getInt(cursor.getColumnIndex(tableName + "client_variant"))
		);

		client.setId(cursor.getLong(cursor.getColumnIndex(tableName + "_id")));
		client.setPlatform(cursor.getString(cursor.getColumnIndex(tableName + "platform")));

		return client;
	}

	static ContentValues mapToContentValues(Client client) {
		// _id is left out so SQLite assigns it on insert; created_on and updated_on are added by
		// the caller.
		ContentValues values = new ContentValues();
		values.put("client_id", client.getClientId());
		values.put("platform", client.getPlatform());
		values.put("device", client.getDevice());
		values.put("device_version", client.getDeviceVersion());
		values.put("client_version", client.getClientVersion());
		values.put("client_variant", client.getClientVariant());

		return values;
	}
}
