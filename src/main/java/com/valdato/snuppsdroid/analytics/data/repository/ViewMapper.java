/*
 * Converts between rows of the view table and View objects. mapFrom reads columns by name, with an
 * optional table prefix for joined queries, and mapToContentValues builds the values for an
 * insert.
 */
package com.valdato.snuppsdroid.analytics.data.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.valdato.snuppsdroid.analytics.model.View;

final class ViewMapper extends Mapper {

    /**
     * An empty prefix reads plain column names, as single-table queries return them.
     */
    static View mapFrom(Cursor cursor) {
        return mapFrom(cursor, "");
    }

    static View mapFrom(Cursor cursor, String tablePrefix) {
        tablePrefix = normalizeTableName(tablePrefix);
        return new View(
                cursor.getLong(cursor.getColumnIndex(tablePrefix + "_id")),
                cursor.getString(cursor.getColumnIndex(tablePrefix + "view_id")),
                cursor.getLong(cursor.getColumnIndex(tablePrefix + "client_id")),
                cursor.getString(cursor.getColumnIndex(tablePrefix + "name"))
        );
    }

    /**
     * _id, created_on and updated_on are left out. SQLite assigns _id, and the repository sets the
     * timestamps.
     */
    static ContentValues mapToContentValues(View view) {
        ContentValues cv = new ContentValues();
        cv.put("client_id", view.getClientId());
        cv.put("view_id", view.getViewId());
        cv.put("name", view.getName());
        return cv;
    }
}
