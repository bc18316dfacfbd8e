/*
 * Persists presentation rows, pages out those whose session and view already carry remote ids, and
 * deletes rows by id in batches of at most HOST_PARAM_MAX_NUMBER. The paged query joins
 * presentation with session and view, and the private readAll overload fills each Presentation
 * with its parent Session and View through the prefixed mapper overloads. Public methods that
 * reach the database open it through the shared manager and close it before returning.
 */
package com.valdato.snuppsdroid.analytics.data.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.valdato.snuppsdroid.analytics.data.AnalyticsContract;
import com.valdato.snuppsdroid.analytics.data.SqliteHelper;
import com.valdato.snuppsdroid.analytics.model.Presentation;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PresentationRepository extends Repository<Presentation> {
	public PresentationRepository(int pageSize) {
		super(pageSize);
	}

	public List<Presentation> findNotRegisteredPresentations(){
		SQLiteDatabase database = dbHelper.openDatabase();

		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

		// Inner joins leave out any presentation whose session_id or view_id has no matching local
		// row.
		builder.setTables(
			"presentation INNER JOIN session" +
				" ON presentation.session_id = session._id" +
				" INNER JOIN view" +
				" ON presentation.view_id = view._id"
		);

		// Each column must be exposed as its table name plus an underscore and the column, e.g.
		// view_view_id, because that is the name the prefixed mappers look up.
		builder.setProjectionMap(SqliteHelper.buildProjectionMap(
				SqliteHelper.buildProjectionMap("presentation", AnalyticsContract.Presentation.COLUMN_ALL),
				SqliteHelper.buildProjectionMap("session", AnalyticsContract.Session.COLUMN_ALL),
				SqliteHelper.buildProjectionMap("view", AnalyticsContract.View.COLUMN_ALL)));

		String[] presentationColumns = SqliteHelper.getFullColumnNames("presentation", AnalyticsContract.Presentation.COLUMN_ALL);
		String[] sessionColumns = SqliteHelper.getFullColumnNames("session", AnalyticsContract.Session.COLUMN_ALL);
		String[] viewColumns = SqliteHelper.getFullColumnNames("view", AnalyticsContract.View.COLUMN_ALL);

		// Rows qualify only once both the session's session_id and the view's view_id are set.
		String selection = SqliteHelper.getFullColumnName("session", "session_id") + " IS NOT NULL AND " +
				SqliteHelper.getFullColumnName("view", "view_id") + " IS NOT NULL";

		// Results are ordered by presentation _id and capped at pageSize rows.
		Cursor cursor = builder.query(database,
				SqliteHelper.buildProjection(presentationColumns, sessionColumns, viewColumns),
				selection,
				null,
				null,
				null,
				SqliteHelper.getFullColumnName("presentation", "_id"),
				String.valueOf(pageSize));

		ArrayList<Presentation> presentationsList = readAll(cursor, true);

		cursor.close();
		dbHelper.closeDatabase();

		return presentationsList;
	}

	public Presentation add(@NotNull Presentation presentation) {
		SQLiteDatabase database = dbHelper.openDatabase();

		ContentValues values = PresentationMapper.mapToContentValues(presentation);

		// Both timestamps share one value; insert returns -1 on failure, in which case the
		// presentation comes back without a new id.
		String todayString = SqliteHelper.getNow();

		values.put("created_on", todayString);
		values.put("updated_on", todayString);

		long rowId = database.insert("presentation", null, values);

		if(rowId > 0)
			presentation.setId(rowId);

		dbHelper.closeDatabase();

		return presentation;
	}

	public void delete(@NotNull List<Presentation> presentations){
		// Nothing is opened for an empty list.
		if(presentations.size() == 0)
			return;

		SQLiteDatabase database = dbHelper.openDatabase();

		StringBuilder stringBuilder = new StringBuilder();
		ArrayList<String> idsList = new ArrayList<>();

		// Ids are deleted in batches to stay under the host parameter limit
		for(int i = 0; i < presentations.size(); i++) {
			Presentation presentation = presentations.get(i);

			stringBuilder.append("?,");

			idsList.add(String.valueOf(presentation.getId()));

			// With 301 presentations, one batch of 300 is deleted inside the loop and the
			// remaining one after it.
			if(idsList.size() == HOST_PARAM_MAX_NUMBER) {
				delete(database, stringBuilder, idsList);

				// The helper has already removed the trailing comma and copied the ids into an
				// array, so both are reset here.
				stringBuilder = new StringBuilder();
				idsList.clear();
			}
		}

		if(!idsList.isEmpty())
			delete(database, stringBuilder, idsList);
		dbHelper.closeDatabase();
	}

	private void delete(SQLiteDatabase database, StringBuilder stringBuilder, List<String> idsList) {
		// e.g. "?,?,?," becomes "?,?,?" to close the IN list.
		stringBuilder.deleteCharAt(stringBuilder.length() - 1);

		String deleteWhere = "_id" + " IN (" + stringBuilder + ")";
		String[] whereArgs = idsList.toArray(new String[idsList.size()]);

		database.delete("presentation", deleteWhere, whereArgs);
	}

	@Override
	protected Presentation createFrom(Cursor cursor) {
		return PresentationMapper.mapFrom(cursor);
	}

	private ArrayList<Presentation> readAll(Cursor cursor, boolean alreadyJoined) {
		// true is for the joined cursor, whose columns carry the presentation_, session_ and view_
		// prefixes; false uses the base readAll over unprefixed columns.
		if(!alreadyJoined){
			return super.readAll(cursor);
		} else {
			ArrayList<Presentation> presentations = new ArrayList<>();

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();

				do {
					Presentation presentation = PresentationMapper.mapFrom(cursor, "presentation");
					presentation.setSession(SessionMapper.mapFrom(cursor, "session"));
					presentation.setView(ViewMapper.mapFrom(cursor, "view"));

					presentations.add(presentation);
				} while (cursor.moveToNext()) ;
			}

			return presentations;
		}
	}
}
