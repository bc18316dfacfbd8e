/*
 * Gives the app one shared handle on the analytics SQLite database and builds its schema from
 * Migration classes. initialize must run once before getInstance, which otherwise throws. Callers
 * then pair each openDatabase with a closeDatabase, and a counter keeps one writable connection
 * open while any caller holds it. The inner AnalyticsDbHelper answers SQLiteOpenHelper's create
 * and upgrade callbacks by building the registered migration classes by reflection and running
 * their up() or down() inside one transaction, so a failing step rolls back the whole change.
 */
package com.valdato.snuppsdroid.analytics.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdato.snuppsdroid.analytics.data.migration.InitialDatabase;
import com.valdato.snuppsdroid.analytics.data.migration.Migration;
import com.valdato.snuppsdroid.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnalyticsDatabaseManager {

    /**
     * Set once by initialize and never replaced; guarded by the class lock that both static
     * methods take.
     */
    private static AnalyticsDatabaseManager instance;

    private final AtomicInteger openDatabaseCounter = new AtomicInteger();
    private AnalyticsDbHelper databaseHelper;
    private SQLiteDatabase database;

    private AnalyticsDatabaseManager(Context context){
        databaseHelper = new AnalyticsDbHelper(context);
    }

    public static synchronized AnalyticsDatabaseManager getInstance(){
        if (instance == null){
            throw new IllegalStateException(AnalyticsDatabaseManager.class.getSimpleName() + " is not initialized, call initialize method first.");
        }

        return instance;
    }

    /**
     * Later calls return at once, so the first Context wins. The application context is kept
     * rather than the one passed in, so the singleton does not hold an Activity alive.
     */
    public static synchronized void initialize(Context context){
        if (instance != null) {
            return;
        }

        instance = new AnalyticsDatabaseManager(context.getApplicationContext());
    }

    /**
     * Only the first open after the counter was zero asks the helper for a writable database;
     * later opens return the same object. For example, open, open, close leaves the counter at 1
     * and the connection open.
     */
    public final synchronized SQLiteDatabase openDatabase() {
        if(openDatabaseCounter.incrementAndGet() == 1) {
            database = databaseHelper.getWritableDatabase();
        }

        return database;
    }

    /**
     * Closes and drops the connection only when the last holder releases it. Each call must follow
     * an openDatabase, because the counter alone decides when to close.
     */
    public final synchronized void closeDatabase() {
        if(openDatabaseCounter.decrementAndGet() == 0) {
            database.close();
            database = null;
        }
    }

    /**
     * DATABASE_VERSION is the number SQLiteOpenHelper compares with the version stored in the file
     * to choose between onCreate and onUpgrade.
     */
    class AnalyticsDbHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        private AnalyticsDbHelper(@NotNull Context context) {
            super(context, AnalyticsContract.DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.beginTransaction();
                // Threshold 0 selects every registered migration, e.g. InitialDatabase with
                // version 1.
                List<Migration> migrations = getMigrations(0, db);
                for (Migration m : migrations) {
                    m.up();
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.error("DeepAnalytics -> Unable to apply the create migration because of an unknown error.", e);
                // Rethrows after logging so SQLiteOpenHelper sees the failure. endTransaction then
                // runs without setTransactionSuccessful, which rolls back every statement the
                // migrations issued.
                throw e;
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                db.beginTransaction();
                boolean doDowngrade = newVersion < oldVersion;

                // Runs up() of every migration whose version exceeds oldVersion, or, when newVersion
                // is below oldVersion, down() of every migration whose version exceeds newVersion.
                @NotNull List<Migration> migrations = getMigrations(doDowngrade ? newVersion : oldVersion, db);
                for (Migration m : migrations) {
                    if (doDowngrade) {
                        m.down();
                    } else {
                        m.up();
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.error("DeepAnalytics -> Unable to apply the upgrade migration because of an unknown error.", e);
                throw e;
            } finally {
                db.endTransaction();
            }
        }

        /**
         * getConstructor finds only public constructors, so a migration needs a public constructor
         * taking SQLiteDatabase. Any reflection failure is printed and yields null.
         */
        @Nullable
        private Migration createMigration(Class<? extends Migration> migrationClass, @NotNull SQLiteDatabase db) {
            try {
                Constructor<? extends Migration> constructor = migrationClass.getConstructor(SQLiteDatabase.class);
                return constructor.newInstance(db);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The parameter is a threshold: only entries whose version is above it are built. Null
         * results from createMigration are dropped, so a class without the right constructor is
         * skipped without error. Entries come out in HashMap iteration order, which does not
         * follow version numbers.
         */
        @NotNull
        private List<Migration> getMigrations(int newVersion, @NotNull SQLiteDatabase db) {
            Map<Class<? extends Migration>, Integer> migrations = getMigrations();
            List<Migration> migrationsToRun = new ArrayList<>();
            for (Map.Entry<Class<? extends Migration>, Integer> migration : migrations.entrySet()) {
                if (migration.getValue() > newVersion) {
                    Migration m = createMigration(migration.getKey(), db);
                    if (m != null) {
                        migrationsToRun.add(m);
                    }
                }
            }
            return migrationsToRun;
        }

        /**
         * Registry of every migration class with its version; a migration runs only if it has an
         * entry here.
         */
        private Map<Class<? extends Migration>, Integer> getMigrations() {
            Map<Class<? extends Migration>, Integer> migrationVersions = new HashMap<>();
            migrationVersions.put(InitialDatabase.class, InitialDatabase.VERSION);
            return migrationVersions;
        }
    }
}
