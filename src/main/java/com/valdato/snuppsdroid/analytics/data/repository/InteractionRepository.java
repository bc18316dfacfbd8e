/*
 * Persists interaction rows, pages out those whose session and view already have remote ids, and
 * deletes rows by id in batches. findNotRegisteredInteractions joins interaction with session and
 * view and builds each Interaction together with both parents through the prefixed mapper
 * overloads; delete removes the rows for any list of interactions by their ids. Each public method
 * that reaches the database opens it through the shared manager and closes it before returning.
 */
package com.valdato.snuppsdroid.analytics.data.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.valdato.snuppsdroid.analytics.data.AnalyticsContract;
import com.valdato.snuppsdroid.analytics.data.SqliteHelper;
import com.valdato.snuppsdroid.analytics.model.Interaction;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class InteractionRepository extends Repository<Interaction> {
	public InteractionRepository(int pageSize) {
		super(pageSize);
	}

	@Override
	protected Interaction createFrom(Cursor cursor) {
		return InteractionMapper.mapFrom(cursor);
	}

	public Interaction add(Interaction interaction){
		SQLiteDatabase database = dbHelper.openDatabase();

		ContentValues values = InteractionMapper.mapToContentValues(interaction);

		String todayString = SqliteHelper.getNow();

		values.put("created_on", todayString);
		values.put("updated_on", todayString);

		// insert returns -1 on failure, in which case the interaction comes back without a new id.
		long rowId = database.insert("interaction", null, values);

		if(rowId > 0)
			interaction.setId(rowId);

		dbHelper.closeDatabase();

		return interaction;
	}

	public List<Interaction> findNotRegisteredInteractions(){
		SQLiteDatabase database = dbHelper.openDatabase();

		String interactionTableName = "interaction";
		String sessionTableName = "session";
		String viewTableName = "view";

		// Both remote ids must be set, so interactions under a session or view still lacking
		// session_id or view_id are skipped until those are filled.
		String selection = SqliteHelper.getFullColumnName(sessionTableName, "session_id") + " IS NOT NULL AND " +
				SqliteHelper.getFullColumnName(viewTableName, "view_id") + " IS NOT NULL";

		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

		// Inner joins drop any interaction whose session_id or view_id matches no local row.
		builder.setTables(
			interactionTableName + " INNER JOIN " + sessionTableName +
				" ON " + SqliteHelper.getFullColumnName(interactionTableName, "session_id") + " = " + SqliteHelper.getFullColumnName(sessionTableName, "_id") +
				" INNER JOIN " + viewTableName +
				" ON " + SqliteHelper.getFullColumnName(interactionTableName, "view_id") + " = " + SqliteHelper.getFullColumnName(viewTableName, "_id")
		);

		// The mappers below read each column under its table name plus an underscore, e.g.
		// session_client_id, so the projection must expose every column of the three tables under
		// such a name.
		builder.setProjectionMap(SqliteHelper.buildProjectionMap(
				SqliteHelper.buildProjectionMap(interactionTableName, AnalyticsContract.Interaction.COLUMN_ALL),
				SqliteHelper.buildProjectionMap(sessionTableName, AnalyticsContract.Session.COLUMN_ALL),
				SqliteHelper.buildProjectionMap(viewTableName, AnalyticsContract.View.COLUMN_ALL)));

		String[] interactionColumns = SqliteHelper.getFullColumnNames(interactionTableName, AnalyticsContract.Interaction.COLUMN_ALL);
		String[] sessionColumns = SqliteHelper.getFullColumnNames(sessionTableName, AnalyticsContract.Session.COLUMN_ALL);
		String[] viewColumns = SqliteHelper.getFullColumnNames(viewTableName, AnalyticsContract.View.COLUMN_ALL);

		// At most pageSize rows come back, ordered by the interaction's created_on; a page size of
		// 0 returns none.
		Cursor cursor = builder.query(database,
				SqliteHelper.buildProjection(interactionColumns, sessionColumns, viewColumns),
				selection,
				null,
				null,
				null,
				SqliteHelper.getFullColumnName(".", interactionTableName, "created_on"),
				String.valueOf(pageSize));

		ArrayList<Interaction> interactions = readAll(cursor, true);

		cursor.close();
		dbHelper.closeDatabase();

		return interactions;
	}

	public void delete(@NotNull List<Interaction> interactions){
		// An empty list returns before the database is opened.
		if(interactions.size() == 0)
			return;

		SQLiteDatabase database = dbHelper.openDatabase();

		StringBuilder stringBuilder = new StringBuilder();
		ArrayList<String> idsList = new ArrayList<>();

		// Ids are deleted in batches to stay under the host parameter limit
		for(int i = 0; i < interactions.size(); i++) {
			Interaction interaction = interactions.get(i);

			stringBuilder.append("?,");

			idsList.add(String.valueOf(interaction.getId()));

			// With 650 interactions, batches of 300 and 300 are deleted inside the loop and the
			// last 50 after it.
			if(idsList.size() == HOST_PARAM_MAX_NUMBER) {
				delete(database, stringBuilder, idsList);

				// The helper has stripped the trailing comma and copied the ids into an array, so
				// a fresh builder and an empty list start the next batch.
				stringBuilder = new StringBuilder();
				idsList.clear();
			}
		}

		if(!idsList.isEmpty())
			delete(database, stringBuilder, idsList);

		dbHelper.closeDatabase();
	}

	private void delete(SQLiteDatabase database, StringBuilder stringBuilder, List<String> idsList) {
		// Drops the trailing comma, turning "?,?," into "?,?" for the IN list.
		stringBuilder.deleteCharAt(stringBuilder.length() - 1);

		String deleteWhere = "_id" + " IN (" + stringBuilder + ")";
		String[] whereArgs = idsList.toArray(new String[idsList.size()]);

		database.delete("interaction", deleteWhere, whereArgs);
	}

	private ArrayList<Interaction> readAll(Cursor cursor, boolean alreadyJoined) {
		// false falls back to the base readAll over unprefixed columns via createFrom; true maps
		// each joined row into the interaction plus its session and view.
		if(!alreadyJoined){
			return super.readAll(cursor);
		} else {
			ArrayList<Interaction> interactions = new ArrayList<>();

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();

				do {
					Interaction interaction = InteractionMapper.mapFrom(cursor, "interaction");
					interaction.setSession(SessionMapper.mapFrom(cursor, "session"));
					interaction.setView(ViewMapper.mapFrom(cursor, "view"));

					interactions.add(interaction);
				} while (cursor.moveToNext()) ;
			}

			return interactions;
		}
	}
}
