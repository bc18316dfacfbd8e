/*
 * Stores and reads named views in the local "view" table and tracks which ones already have a
 * server view_id. ViewHandler uses find and add to reuse or create a row per name. It uses
 * findNotRegisteredViews to fetch a page of views that lack a server id, each with its client, and
 * updateViewId to save the id it gets back. Each method opens the shared database, does one
 * operation, and then closes the cursor and the database.
 */
package com.valdato.snuppsdroid.analytics.data.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.valdato.snuppsdroid.analytics.data.AnalyticsContract;
import com.valdato.snuppsdroid.analytics.data.SqliteHelper;
import com.valdato.snuppsdroid.analytics.model.View;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ViewRepository extends Repository<View> {

    /**
     * pageSize becomes the LIMIT of findNotRegisteredViews.
     */
    public ViewRepository(int pageSize) {
        super(pageSize);
    }

    /**
     * Matches on name alone, across all clients. ViewHandler treats a null result as "not found"
     * and inserts a new row.
     */
    public View find(String name) {
        SQLiteDatabase dbr = dbHelper.openDatabase();
        Cursor cursor = dbr.query(
                "view",
                AnalyticsContract.View.COLUMN_ALL,
                "name = ?",
                new String[]{name},
                null,
                null,
                null
        );

        View view = readSingleOrDefault(cursor);
        cursor.close();
        dbHelper.closeDatabase();
        return view;
    }

    /**
     * Only created_on is set here, and updated_on stays empty until updateViewId runs. Because
     * insert returns -1 on failure, the row id is copied into view only on success.
     */
    @NotNull
    public View add(@NotNull View view) {
        SQLiteDatabase dbw = dbHelper.openDatabase();
        ContentValues cv = ViewMapper.mapToContentValues(view);
        cv.put("created_on", SqliteHelper.getNow());
        long id = dbw.insert("view", null, cv);
        if (id > 0) {
            view.setId(id);
        }
        dbHelper.closeDatabase();
        return view;
    }

    /**
     * Sets the server view id, the name and updated_on on the row with local _id id.
     */
    public void updateViewId(long id, String viewId, String name) {
        SQLiteDatabase dbw = dbHelper.openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("view_id", viewId);
        cv.put("name", name);
        cv.put("updated_on", SqliteHelper.getNow());
        dbw.update("view", cv, "_id=?", new String[]{String.valueOf(id)});
        dbHelper.closeDatabase();
    }

    /**
     * Returns up to pageSize views, oldest _id first, that have a null view_id and whose client
     * already has a server client_id. The joined client columns let each View carry its client for
     * the server call.
     */
    public List<View> findNotRegisteredViews() {
        SQLiteDatabase dbr = dbHelper.openDatabase();
        SQLiteQueryBuilder query = new SQLiteQueryBuilder();
        query.setTables(
                "view INNER JOIN client ON " + SqliteHelper.getFullColumnName("view", "client_id") + " = " +
                        SqliteHelper.getFullColumnName("client", "_id"));
        // Table-qualified names keep view._id apart from client._id and view.client_id apart from
        // client.client_id.
        query.setProjectionMap(SqliteHelper.buildProjectionMap(
                SqliteHelper.buildProjectionMap("view", AnalyticsContract.View.COLUMN_ALL),
                SqliteHelper.buildProjectionMap("client", AnalyticsContract.Client.COLUMN_ALL)));
        Cursor cursor = query.query(dbr,
                SqliteHelper.buildProjection(
                        SqliteHelper.getFullColumnNames("view", AnalyticsContract.View.COLUMN_ALL),
                        SqliteHelper.getFullColumnNames("client", AnalyticsContract.Client.COLUMN_ALL)),
                SqliteHelper.getFullColumnName("view", "view_id") + " IS NULL" +
                        " AND " + SqliteHelper.getFullColumnName("client", "client_id") + " IS NOT NULL",
                null,
                null,
                null,
                SqliteHelper.getFullColumnName("view", "_id"),
                String.valueOf(pageSize));

        ArrayList<View> views = readAll(cursor, true);
        cursor.close();
        dbHelper.closeDatabase();
        return views;
    }

    @Override
    protected View createFrom(Cursor cursor) {
        return ViewMapper.mapFrom(cursor);
    }

    /**
     * With readClient false, this uses the base readAll. Otherwise each joined row gives a View
     * from "view"-prefixed columns, with its Client from "client"-prefixed ones.
     */
    private ArrayList<View> readAll(Cursor cursor, boolean readClient) {
        if (!readClient) {
            return super.readAll(cursor);
        }

        ArrayList<View> views = new ArrayList<>();
        // This guard stops the do-while from reading a row of an empty cursor.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                View view = ViewMapper.mapFrom(cursor, "view");
                view.setClient(ClientMapper.mapFrom(cursor, "client"));
                views.add(view);
            } while (cursor.moveToNext());
        }
        return views;
    }
}
