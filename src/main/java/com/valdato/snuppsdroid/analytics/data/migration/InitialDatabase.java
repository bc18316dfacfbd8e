/*
 * Builds the version 1 analytics schema from five tables named through AnalyticsContract, each
 * with an INTEGER PRIMARY KEY _id and INTEGER created_on and updated_on columns. up() creates
 * client, view, session, presentation and interaction in that order, so every table named in a
 * REFERENCES clause exists before the table that refers to it. View and session point at client;
 * presentation and interaction point at session and view. Every link uses ON DELETE CASCADE, so
 * removing a client removes its whole subtree when SQLite foreign key enforcement is on for the
 * connection.
 */
package com.valdato.snuppsdroid.analytics.data.migration;

import android.database.sqlite.SQLiteDatabase;

import com.valdato.snuppsdroid.analytics.data.AnalyticsContract.Client;
import com.valdato.snuppsdroid.analytics.data.AnalyticsContract.Interaction;
import com.valdato.snuppsdroid.analytics.data.AnalyticsContract.Presentation;
import com.valdato.snuppsdroid.analytics.data.AnalyticsContract.Session;
import com.valdato.snuppsdroid.analytics.data.AnalyticsContract.View;

public final class InitialDatabase extends Migration {

    /**
     * AnalyticsDbHelper registers this class under this value, so it runs during onCreate
     * (threshold 0) but not during an upgrade from version 1 or later.
     */
    public static final int VERSION = 1;

    public InitialDatabase(SQLiteDatabase db) {
        super(db, VERSION);
    }

    @Override
    public final void up() {
        createClientTable();
        createViewTable();
        createSessionTable();
        createPresentationTable();
        createInteractionTable();
    }

    private void createClientTable() {
        SQLiteDatabase db = getDatabase();
        // IF NOT EXISTS makes a repeated run leave an existing table and its rows as they are. As
        // an INTEGER PRIMARY KEY, _id aliases SQLite's rowid, so an insert without it gets a fresh
        // id. Under INTEGER affinity, the numeric strings from SqliteHelper.toString are stored as
        // integers.
        String query = "CREATE TABLE IF NOT EXISTS " + Client.TABLE_NAME + " (" +
                Client._ID + " INTEGER PRIMARY KEY, " +
                Client.COLUMN_CLIENT_ID + " TEXT, " +
                Client.COLUMN_PLATFORM + " TEXT, " +
                Client.COLUMN_DEVICE + " TEXT, " +
                Client.COLUMN_DEVICE_VERSION + " TEXT, " +
                Client.COLUMN_CLIENT_VERSION + " TEXT, " +
                Client.COLUMN_CLIENT_VARIANT + " TEXT, " +
                Client.COLUMN_CREATED_ON + " INTEGER, " +
                Client.COLUMN_UPDATED_ON + " INTEGER " +
                ")";
        db.execSQL(query);
    }

    private void createViewTable() {
        SQLiteDatabase db = getDatabase();
        // client_id here is INTEGER and holds client._id, not the TEXT client.client_id.
        String query = "CREATE TABLE IF NOT EXISTS " + View.TABLE_NAME + " (" +
                View._ID + " INTEGER PRIMARY KEY, " +
                View.COLUMN_CLIENT_ID + " INTEGER, " +
                View.COLUMN_VIEW_ID + " TEXT, " +
                View.COLUMN_NAME + " TEXT, " +
                View.COLUMN_CREATED_ON + " INTEGER, " +
                View.COLUMN_UPDATED_ON + " INTEGER, " +
                "FOREIGN KEY(" + View.COLUMN_CLIENT_ID + ") REFERENCES " + Client.TABLE_NAME + "(" + Client._ID + ")" + "ON DELETE CASCADE" +
                ")";
        db.execSQL(query);
    }

    private void createSessionTable() {
        SQLiteDatabase db = getDatabase();
        String query = "CREATE TABLE IF NOT EXISTS " + Session.TABLE_NAME + " (" +
                Session._ID + " INTEGER PRIMARY KEY, " +
                Session.COLUMN_CLIENT_ID + " INTEGER, " +
                Session.COLUMN_SESSION_ID + " TEXT, " +
                Session.COLUMN_USER_ID + " TEXT, " +
                Session.COLUMN_CLIENT_START_TIMESTAMP + " INTEGER, " +
                Session.COLUMN_DEVICE_ID + " TEXT, " +
                Session.COLUMN_CREATED_ON + " INTEGER, " +
                Session.COLUMN_UPDATED_ON + " INTEGER, " +
                "FOREIGN KEY(" + Session.COLUMN_CLIENT_ID + ") REFERENCES " + Client.TABLE_NAME + "(" + Client._ID + ")" + "ON DELETE CASCADE" +
                ")";
        db.execSQL(query);
    }

    private void createPresentationTable() {
        SQLiteDatabase db = getDatabase();
        // Two foreign keys, separated by the comma after the first CASCADE. Under enforcement, a
        // presentation row is removed when either its session or its view is deleted.
        String query = "CREATE TABLE IF NOT EXISTS " + Presentation.TABLE_NAME + " (" +
                Presentation._ID + " INTEGER PRIMARY KEY, " +
                Presentation.COLUMN_SESSION_ID + " INTEGER, " +
                Presentation.COLUMN_VIEW_ID + " INTEGER, " +
                Presentation.COLUMN_RESOURCE_ID + " TEXT, " +
                Presentation.COLUMN_CONTEXT_RESOURCE_ID + " TEXT, " +
                Presentation.COLUMN_START_TIME + " INTEGER, " +
                Presentation.COLUMN_END_TIME + " INTEGER, " +
                Presentation.COLUMN_CREATED_ON + " INTEGER, " +
                Presentation.COLUMN_UPDATED_ON + " INTEGER, " +
                "FOREIGN KEY(" + Presentation.COLUMN_SESSION_ID + ") REFERENCES " + Session.TABLE_NAME + "(" + Session._ID + ")" + "ON DELETE CASCADE, " +
                "FOREIGN KEY(" + Presentation.COLUMN_VIEW_ID + ") REFERENCES " + View.TABLE_NAME + "(" + View._ID + ")" + "ON DELETE CASCADE" +
                ")";
        db.execSQL(query);
    }

    private void createInteractionTable() {
        SQLiteDatabase db = getDatabase();
        // Same layout as presentation, but with target_resource_id and type_id, and a start time
        // only.
        String query = "CREATE TABLE IF NOT EXISTS " + Interaction.TABLE_NAME + " (" +
                Interaction._ID + " INTEGER PRIMARY KEY, " +
                Interaction.COLUMN_SESSION_ID + " INTEGER, " +
                Interaction.COLUMN_VIEW_ID + " INTEGER, " +
                Interaction.COLUMN_TARGET_RESOURCE_ID + " TEXT, " +
                Interaction.COLUMN_CONTEXT_RESOURCE_ID + " TEXT, " +
                Interaction.COLUMN_TYPE_ID + " INTEGER, " +
                Interaction.COLUMN_START_TIME + " INTEGER, " +
                Interaction.COLUMN_CREATED_ON + " INTEGER, " +
                Interaction.COLUMN_UPDATED_ON + " INTEGER, " +
                "FOREIGN KEY(" + Interaction.COLUMN_SESSION_ID + ") REFERENCES " + Session.TABLE_NAME + "(" + Session._ID + ")" + "ON DELETE CASCADE, " +
                "FOREIGN KEY(" + Interaction.COLUMN_VIEW_ID + ") REFERENCES " + View.TABLE_NAME + "(" + View._ID + ")" + "ON DELETE CASCADE" +
                ")";
        db.execSQL(query);
    }

    @Override
    public final void down() {

    }
}
