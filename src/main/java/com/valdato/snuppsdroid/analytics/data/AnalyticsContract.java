/*
 * Names every table and column of the analytics SQLite database as string constants, so the schema
 * in InitialDatabase, the queries and SqliteHelper's projection builders all spell them the same
 * way. Each nested class covers one table. TABLE_NAME holds the table name, COLUMN_* the bare
 * column names, FULL_* the "table.column" forms that qualify a column when tables are joined, and
 * COLUMN_ALL the columns a full row read returns. The _ID column name comes from BaseColumns.
 */
package com.valdato.snuppsdroid.analytics.data;

import android.provider.BaseColumns;

public final class AnalyticsContract {
    /**
     * The outer class only groups constants and is never instantiated.
     */
    private AnalyticsContract (){}
    /**
     * Package-private, so only code in this package, such as the helper in
     * AnalyticsDatabaseManager, opens the database file by this name.
     */
    static final String DATABASE_NAME = "analytics.db";

    public static final class Session implements BaseColumns {

        public static final String TABLE_NAME = "session";
        /**
         * COLUMN_ALL leaves out created_on and updated_on, so a projection built from it returns
         * no timestamps. The array names COLUMN_* constants that are declared further down. That
         * works because they are compile-time constant Strings, which Java resolves before this
         * initializer runs. Turning any of them into a non-constant would put null into the array.
         */
        public static final String[] COLUMN_ALL = new String[] {
                _ID,
                Session.COLUMN_CLIENT_ID,
                Session.COLUMN_SESSION_ID,
                Session.COLUMN_USER_ID,
                Session.COLUMN_CLIENT_START_TIMESTAMP,
                Session.COLUMN_DEVICE_ID
        };

        /**
         * In the schema built by InitialDatabase this column is INTEGER and holds client._id,
         * unlike client.client_id, which is TEXT.
         */
        public static final String COLUMN_CLIENT_ID = "client_id";
        public static final String COLUMN_SESSION_ID = "session_id";
        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_CLIENT_START_TIMESTAMP = "client_start_timestamp";
        public static final String COLUMN_DEVICE_ID = "device_id";
        public static final String COLUMN_CREATED_ON = "created_on";
        public static final String COLUMN_UPDATED_ON = "updated_on";

        /**
         * Qualified names such as "session._id" are needed where a join makes a bare name
         * ambiguous. For example, client_id exists in session, view and client.
         */
        public static final String FULL_ID = TABLE_NAME + "." + _ID;
        public static final String FULL_CREATED_ON = TABLE_NAME + "." + COLUMN_CREATED_ON;
        public static final String FULL_CLIENT_ID = TABLE_NAME + "." + COLUMN_CLIENT_ID;
        public static final String FULL_SESSION_ID = TABLE_NAME + "." + COLUMN_SESSION_ID;

        public Session(){}
    }

    public static final class View implements BaseColumns {

        public static final String TABLE_NAME = "view";
        /**
         * As with Session, only constant names appear here, and the timestamp columns are left
         * out.
         */
        public static final String[] COLUMN_ALL = new String[] {
                _ID,
                View.COLUMN_CLIENT_ID,
                View.COLUMN_VIEW_ID,
                View.COLUMN_NAME
        };

        public static final String COLUMN_VIEW_ID = "view_id";
        /**
         * INTEGER in the schema, pointing at client._id; deleting that client row cascades to its
         * view rows when SQLite foreign keys are enforced.
         */
        public static final String COLUMN_CLIENT_ID = "client_id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_CREATED_ON = "created_on";
        public static final String COLUMN_UPDATED_ON = "updated_on";

        public static final String FULL_ID = TABLE_NAME + "." + _ID;
        public static final String FULL_CLIENT_ID = TABLE_NAME + "." + COLUMN_CLIENT_ID;
        public static final String FULL_VIEW_ID = TABLE_NAME + "." + COLUMN_VIEW_ID;
        public static final String FULL_NAME = TABLE_NAME + "." + COLUMN_NAME;

        public View(){}
    }

    public static final class Presentation implements BaseColumns {

        public static final String TABLE_NAME = "presentation";
        /**
         * session_id and view_id hold the row ids (_id) of session and view, not their text
         * identifiers.
         */
        public static final String[] COLUMN_ALL = new String[] {
                _ID,
                Presentation.COLUMN_SESSION_ID,
                Presentation.COLUMN_VIEW_ID,
                Presentation.COLUMN_RESOURCE_ID,
                Presentation.COLUMN_CONTEXT_RESOURCE_ID,
                Presentation.COLUMN_START_TIME,
                Presentation.COLUMN_END_TIME
        };

        public static final String COLUMN_SESSION_ID = "session_id";
        public static final String COLUMN_VIEW_ID = "view_id";
        public static final String COLUMN_RESOURCE_ID = "resource_id";
        public static final String COLUMN_CONTEXT_RESOURCE_ID = "context_resource_id";
        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_END_TIME = "end_time";
        public static final String COLUMN_CREATED_ON = "created_on";
        public static final String COLUMN_UPDATED_ON = "updated_on";

        public static final String FULL_ID = TABLE_NAME + "." + _ID;
        public static final String FULL_SESSION_ID = TABLE_NAME + "." + COLUMN_SESSION_ID;
        public static final String FULL_VIEW_ID = TABLE_NAME + "." + COLUMN_VIEW_ID;

        /**
         * Returns COLUMN_ALL prefixed with the table name and an underscore, so "start_time"
         * becomes "presentation_start_time" and _id becomes "presentation__id". These match the
         * alias keys that SqliteHelper.buildProjectionMap("presentation", COLUMN_ALL) creates.
         */
        public static String[] getFullColumnNames(){
            return SqliteHelper.getFullColumnNames(TABLE_NAME, COLUMN_ALL);
        }

        public Presentation(){}
    }

    public static final class Interaction implements BaseColumns {
        public Interaction(){}
        public static final String TABLE_NAME = "interaction";
        /**
         * As in Presentation, session_id and view_id point at row ids; this table records a start
         * time but no end time.
         */
        public static final String[] COLUMN_ALL = new String[] {
                _ID,
                Interaction.COLUMN_SESSION_ID,
                Interaction.COLUMN_VIEW_ID,
                Interaction.COLUMN_TARGET_RESOURCE_ID,
                Interaction.COLUMN_CONTEXT_RESOURCE_ID,
                Interaction.COLUMN_TYPE_ID,
                Interaction.COLUMN_START_TIME
        };

        public static final String COLUMN_SESSION_ID = "session_id";
        public static final String COLUMN_VIEW_ID = "view_id";
        public static final String COLUMN_TARGET_RESOURCE_ID = "target_resource_id";
        public static final String COLUMN_CONTEXT_RESOURCE_ID = "context_resource_id";
        public static final String COLUMN_TYPE_ID = "type_id";
        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_CREATED_ON = "created_on";
        public static final String COLUMN_UPDATED_ON = "updated_on";

        public static final String FULL_ID = TABLE_NAME + "." + _ID;
        public static final String FULL_SESSION_ID = TABLE_NAME + "." + COLUMN_SESSION_ID;
        public static final String FULL_VIEW_ID = TABLE_NAME + "." + COLUMN_VIEW_ID;
        public static final String FULL_CREATED_ON = TABLE_NAME + "." + COLUMN_CREATED_ON;
    }

    public static final class Client implements BaseColumns {
        public static final String TABLE_NAME = "client";
        /**
         * Client rows are the root of the schema: view and session rows refer to client._id.
         */
        public static final String[] COLUMN_ALL = new String[] {
                _ID,
                Client.COLUMN_CLIENT_ID,
                Client.COLUMN_PLATFORM,
                Client.COLUMN_DEVICE,
                Client.COLUMN_DEVICE_VERSION,
                Client.COLUMN_CLIENT_VERSION,
                Client.COLUMN_CLIENT_VARIANT
        };

        /**
         * TEXT, the client's own identifier, as opposed to the INTEGER client_id of session and
         * view, which holds client._id.
         */
        public static final String COLUMN_CLIENT_ID = "client_id";
        public static final String COLUMN_PLATFORM = "platform";
        public static final String COLUMN_DEVICE = "device";
        public static final String COLUMN_DEVICE_VERSION = "device_version";
        public static final String COLUMN_CLIENT_VERSION = "client_version";
        public static final String COLUMN_CLIENT_VARIANT = "client_variant";
        public static final String COLUMN_CREATED_ON = "created_on";
        public static final String COLUMN_UPDATED_ON = "updated_on";

        public static final String FULL_ID = TABLE_NAME + "." + _ID;
        public static final String FULL_CLIENT_ID = TABLE_NAME + "." + COLUMN_CLIENT_ID;
        public static final String FULL_CREATED_ON = TABLE_NAME + "." + COLUMN_CREATED_ON;

        public Client(){}
    }
}
