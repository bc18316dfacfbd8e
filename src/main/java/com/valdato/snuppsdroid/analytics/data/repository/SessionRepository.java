/*
 * Stores and reads analytics sessions in the local SQLite "session" table, using the base class's
 * dbHelper and pageSize. Each method opens the shared database, runs one query or write, and then
 * closes its cursor and the database. findNotRegisteredSessions joins the client table so that
 * each returned session carries its client, and updateSessionId then writes the server-assigned id
 * back. safeDeleteSessions prunes registered sessions that no interaction or presentation row
 * points to.
 */
package com.valdato.snuppsdroid.analytics.data.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.valdato.snuppsdroid.analytics.data.AnalyticsContract;
import com.valdato.snuppsdroid.analytics.data.SqliteHelper;
import com.valdato.snuppsdroid.analytics.model.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SessionRepository extends Repository<Session> {

    /**
     * pageSize goes to the base class and later becomes the LIMIT of findNotRegisteredSessions.
     */
    public SessionRepository(int pageSize) {
        super(pageSize);
    }

    /**
     * Writes the server's session id onto the row whose local _id is sessionId and stamps
     * updated_on. If no row has that _id, nothing changes.
     */
    public void updateSessionId(long sessionId, String newSessionId) {
        SQLiteDatabase dbw = dbHelper.openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("session_id", newSessionId);
        cv.put("updated_on", SqliteHelper.getNow());
        dbw.update("session", cv, "_id=?", new String[]{String.valueOf(sessionId)});
        dbHelper.closeDatabase();
    }

    /**
     * Finds the session of one local client that started at one moment. The timestamp is formatted
     * with SqliteHelper.toString, so it has to match the way add stored it. The caller treats null
     * as "no such session".
     */
    @Nullable
    public Session find(long clientId, Date clientStartTimestamp) {
        SQLiteDatabase dbr = dbHelper.openDatabase();
        Cursor cursor = dbr.query(
                "session",
                AnalyticsContract.Session.COLUMN_ALL,
                "client_id = ? AND client_start_timestamp=?",
                new String[]{String.valueOf(clientId), SqliteHelper.toString(clientStartTimestamp)},
                null,
                null,
                null);

        // readSingleOrDefault comes from the base class and builds the result through createFrom
        // from unprefixed columns.
        Session session = readSingleOrDefault(cursor);
        cursor.close();
        dbHelper.closeDatabase();
        return session;
    }

    /**
     * Returns at most pageSize sessions, oldest local _id first, that have no server session_id
     * yet but whose client already has a server client_id. Sessions of unregistered clients stay
     * out because the server cannot take them before their client.
     */
    public List<Session> findNotRegisteredSessions() {
        SQLiteDatabase dbr = dbHelper.openDatabase();
        SQLiteQueryBuilder query = new SQLiteQueryBuilder();
        // The join uses the local key, session.client_id = client._id, and not the server-side
        // client.client_id.
        query.setTables(
                "session INNER JOIN client ON " + SqliteHelper.getFullColumnName("session", "client_id") + " = " +
                        SqliteHelper.getFullColumnName("client", "_id"));
        // Both tables have _id and client_id columns, so every column is exposed under its
        // table-qualified name. This keeps the two tables apart, and readAll reads them back with
        // the "session" and "client" prefixes.
        query.setProjectionMap(SqliteHelper.buildProjectionMap(
                SqliteHelper.buildProjectionMap("session", AnalyticsContract.Session.COLUMN_ALL),
                SqliteHelper.buildProjectionMap("client", AnalyticsContract.Client.COLUMN_ALL)));
        Cursor cursor = query.query(dbr,
                SqliteHelper.buildProjection(
                        SqliteHelper.getFullColumnNames("session", AnalyticsContract.Session.COLUMN_ALL),
                        SqliteHelper.getFullColumnNames("client", AnalyticsContract.Client.COLUMN_ALL)),
                SqliteHelper.getFullColumnName("session", "session_id") + " IS NULL" +
                        " AND " + SqliteHelper.getFullColumnName("client", "client_id") + " IS NOT NULL",
                null,
                null,
                null,
                SqliteHelper.getFullColumnName("session", "_id"),
                String.valueOf(pageSize));

        // true makes readAll build each session's Client from the joined client columns.
        ArrayList<Session> sessions = readAll(cursor, true);
        cursor.close();
        dbHelper.closeDatabase();
        return sessions;
    }

    /**
     * Example: a registered session from an earlier start time with no interaction or presentation
     * rows is removed. The current session survives even when nothing references it yet. Sessions
     * with a null session_id are never removed.
     */
    public void safeDeleteSessions(String currentClientId, Date clientStartTimestamp) {
        // Deletes registered sessions other than the current one that are no longer
        // referenced by any interaction or presentation. The caller passes the client's server id,
        // so it is matched through the client table to the local client_id.
        String sql = "DELETE FROM session WHERE session_id IS NOT NULL AND " +
                "NOT (client_id IN (SELECT _id FROM client WHERE client_id = ?) AND " +
                "client_start_timestamp = " + SqliteHelper.toString(clientStartTimestamp) + ") AND " +
                "_id NOT IN (SELECT session_id FROM interaction) AND " +
                "_id NOT IN (SELECT session_id FROM presentation)";

        SQLiteDatabase dbr = dbHelper.openDatabase();
        // Only currentClientId is bound as a parameter. The rest of the statement is fixed text.
        dbr.execSQL(sql, new Object[]{String.valueOf(currentClientId)});
        dbHelper.closeDatabase();
    }

    /**
     * Reads every session row, with no paging and no ORDER BY.
     */
    public List<Session> getAll() {
        SQLiteDatabase dbr = dbHelper.openDatabase();
        Cursor cursor = dbr.query(
                "session",
                AnalyticsContract.Session.COLUMN_ALL,
                null,
                null,
                null,
                null,
                null
        );

        List<Session> sessions = readAll(cursor);
        cursor.close();
        dbHelper.closeDatabase();
        return sessions;
    }

    /**
     * Sets created_on and updated_on to the same moment. SQLite's insert returns -1 on failure, so
     * the id is copied into the passed object only on success. The same object is returned either
     * way.
     */
    @NotNull
    public Session add(@NotNull Session session) {
        SQLiteDatabase dbw = dbHelper.openDatabase();
        ContentValues cv = SessionMapper.mapToContentValues(session);
        String now = SqliteHelper.getNow();
        cv.put("created_on", now);
        cv.put("updated_on", now);
        long id = dbw.insert("session", null, cv);
        if (id > 0) {
            session.setId(id);
        }
        dbHelper.closeDatabase();
        return session;
    }

    /**
     * The base class calls this hook for single-table reads such as find and getAll, where column
     * names carry no prefix.
     */
    @Override
    protected Session createFrom(Cursor cursor) {
        return SessionMapper.mapFrom(cursor);
    }

    /**
     * When readClient is false, this falls back to the base readAll. Otherwise every joined row
     * becomes a Session read from "session"-prefixed columns, with a Client read from
     * "client"-prefixed ones. An empty cursor gives an empty list.
     */
    private ArrayList<Session> readAll(Cursor cursor, boolean readClient) {
        if (!readClient) {
            return super.readAll(cursor);
        }

        ArrayList<Session> sessions = new ArrayList<>();
        // Without this check, the do-while would map a row from an empty cursor before moveToNext
        // is ever tested.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Session session = SessionMapper.mapFrom(cursor, "session");
                session.setClient(ClientMapper.mapFrom(cursor, "client"));
                sessions.add(session);
            } while (cursor.moveToNext());
        }
        return sessions;
    }
}
