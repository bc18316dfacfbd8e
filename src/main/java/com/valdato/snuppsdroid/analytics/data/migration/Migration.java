/*
 * Base for one schema step. It keeps the database the step runs on and the step's version;
 * subclasses write up() and down(). AnalyticsDbHelper builds subclasses by reflection through a
 * public constructor that takes a SQLiteDatabase.
 */
package com.valdato.snuppsdroid.analytics.data.migration;

import android.database.sqlite.SQLiteDatabase;

public abstract class Migration {

    private final SQLiteDatabase database;
    private final int version;

    protected Migration(SQLiteDatabase database, int version) {
        this.database = database;
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    protected SQLiteDatabase getDatabase() {
        return database;
    }

    public abstract void up();

    public abstract void down();
}
