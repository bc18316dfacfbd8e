/*
 * Stores and queries client rows in the analytics SQLite database. It inserts clients, finds one
 * by its device and version fields, lists those still lacking a remote client_id, records that id
 * once known, and prunes old registered clients. Each query or update opens the database through
 * the shared manager, maps rows with ClientMapper via createFrom, closes its cursor, then closes
 * the database before returning.
 */
package com.valdato.snuppsdroid.analytics.data.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valdato.snuppsdroid.analytics.data.AnalyticsContract;
import com.valdato.snuppsdroid.analytics.data.SqliteHelper;
import com.valdato.snuppsdroid.analytics.model.Client;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ClientRepository extends Repository<Client> {

	public ClientRepository() {
		// No query here is paged, so the page size is passed as 0.
		super(0);
	}

	@Override
	protected Client createFrom(Cursor cursor) {
		return ClientMapper.mapFrom(cursor);
	}

	public List<Client> getAll() {
		SQLiteDatabase database = dbHelper.openDatabase();

		Cursor cursor = database.query("client", AnalyticsContract.Client.COLUMN_ALL,
				null, null, null, null, null);

		// readAll runs every row through createFrom and gives an empty list when the table has no
		// rows.
		List<Client> clients = readAll(cursor);

		cursor.close();
		dbHelper.closeDatabase();

		return clients;
	}

	public List<Client> findNotRegisteredClients(){
		SQLiteDatabase database = dbHelper.openDatabase();

		// A null client_id marks a client that updateClientId has not yet given a remote id.
		String selection = "client_id" + " IS NULL";

		Cursor cursor = database.query("client",
				AnalyticsContract.Client.COLUMN_ALL,
				selection,
				null,
				null,
				null,
				null);

		List<Client> clients = readAll(cursor);
		cursor.close();

		dbHelper.closeDatabase();

		return clients;
	}

	// Removes registered clients whose sessions have no pending data, keeping the most recently created one
	public void deleteOldClients(){

		SQLiteDatabase database = dbHelper.openDatabase();

		String clientTableName = "client";
		String sessionTableName = "session";
		String presentationTableName = "presentation";
		String interactionTableName = "interaction";
		String viewTableName = "view";

		String clientColumnId = clientTableName + "." + "_id";
		String sessionColumnSessionId = sessionTableName + "." + "session_id";
		// session.client_id is matched against client._id, so a session points to its client by
		// local row id, not by the remote client_id.
		String sessionColumnClientId = sessionTableName + "." + "client_id";
		String sessionColumnId = sessionTableName + "." + "_id";
		String presentationColumnSessionId = presentationTableName + "." + "session_id";
		String interactionColumnSessionId = interactionTableName + "." + "session_id";
		String viewColumnClientId = viewTableName + "." + "client_id";
		String viewColumnViewId = viewTableName + "." + "view_id";

		// Candidates are ranked newest first by created_on so that OFFSET 1 below spares the
		// newest one.
		String clientOrderColumn = clientTableName + "." + "created_on";

		// Candidates are registered clients that have a view with a view_id and a session with a
		// session_id lacking presentations and interactions, and no session holding either.
		String sqliteStatement = "DELETE FROM " + clientTableName + " WHERE ( " + clientColumnId + " IN ( " +
				"SELECT " + clientColumnId + " " +
				"FROM " + clientTableName + " " +
				"WHERE (" + clientTableName + "." + "client_id" + " IS NOT NULL AND " +
						clientColumnId + " IN ( " +
						"SELECT " + sessionColumnClientId + " " +
						"FROM " + sessionTableName + " " +
						"WHERE " + sessionColumnSessionId + " IS NOT NULL " +
						"AND " + sessionColumnId + " NOT IN (SELECT " + presentationColumnSessionId + " FROM " + presentationTableName + ") " +
						"AND " + sessionColumnId + " NOT IN (SELECT " + interactionColumnSessionId + " FROM " + interactionTableName + ")) "+
						"AND " + clientColumnId + " NOT IN (SELECT " + sessionColumnClientId + " FROM " + sessionTableName + " WHERE " + sessionColumnClientId + " IS NOT NULL AND (" +
						sessionColumnId + " IN (SELECT " + presentationColumnSessionId + " FROM " + presentationTableName + ") OR " +
						sessionColumnId + " IN (SELECT " + interactionColumnSessionId + " FROM " + interactionTableName + "))) " +
						"AND " + clientColumnId + " IN (SELECT " + viewColumnClientId + " FROM " + viewTableName + " WHERE " + viewColumnViewId + " IS NOT NULL)"+
						") " +
				"ORDER BY " + clientOrderColumn + " DESC " +
				"LIMIT -1 OFFSET 1 ))";

		// LIMIT -1 places no cap and OFFSET 1 skips the first row: with three candidates created
		// on different days the two older ones are deleted and the newest stays, and a single
		// candidate deletes nothing.
		database.execSQL(sqliteStatement);

		dbHelper.closeDatabase();
	}

	@Nullable
	public Client find(String platform, String device, int deviceVersion, String clientVersion, int clientVariant){
		SQLiteDatabase database = dbHelper.openDatabase();

		// The five placeholders must line up with selectionArgs in order; the int fields are bound
		// as decimal text, e.g. deviceVersion 28 as "28".
		String selection = "platform" + " = ?" +
				" AND " + "device" + " = ?" +
				" AND " + "device_version" + " = ?" +
				" AND " + "client_version" + " = ?" +
				" AND " + "client_variant" + " = ?";

		String[] selectionArgs = { platform, device, Integer.toString(deviceVersion), clientVersion, Integer.toString(clientVariant) };

		Cursor cursor = database.query("client",
				AnalyticsContract.Client.COLUMN_ALL,
				selection,
				selectionArgs,
				null,
				null,
				null);

		// Only the first matching row is returned; with no match the result is null.
		Client client = readSingleOrDefault(cursor);

		cursor.close();
		dbHelper.closeDatabase();

		return client;
	}

	@NotNull
	public Client add(@NotNull Client client){
		SQLiteDatabase database = dbHelper.openDatabase();

		ContentValues values = ClientMapper.mapToContentValues(client);

		// One timestamp fills both created_on and updated_on, so a new row starts with them equal.
		String todayString = SqliteHelper.getNow();

		values.put("created_on", todayString);
		values.put("updated_on", todayString);

		// insert returns -1 on failure, so the id is set only on success; the client is returned
		// either way, just without a new id when the insert failed.
		long rowId = database.insert("client", null, values);

		if(rowId > 0)
			client.setId(rowId);

		dbHelper.closeDatabase();

		return client;
	}

	public void updateClientId(long clientRowId, String remoteId){
		SQLiteDatabase database = dbHelper.openDatabase();

		// Sets the remote id on the row whose local _id is clientRowId and refreshes updated_on;
		// if no row has that _id nothing changes.
		ContentValues values = new ContentValues();

		values.put("client_id", remoteId);
		values.put("updated_on", SqliteHelper.getNow());

		String selection = "_id" + "=?";
		String[] selectionArgs = { String.valueOf(clientRowId) };

		database.update("client", values, selection, selectionArgs);

		dbHelper.closeDatabase();
	}
}
