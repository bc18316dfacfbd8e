package com.valdato.snuppsdroid.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;

/**
 * Common logging wrapper for the application.
 */
public class LogUtil
{
    //region Data

    private static final int TRACE = 0;
    private static final int DEBUG = 1;
    private static final int INFO = 2;
    private static final int WARN = 3;
    private static final int ERROR = 4;

    /**
     * ERROR is the level until init runs or when the configured string matches no known name.
     */
    private static int logLevel = ERROR;
    private static boolean findLocation = false;

    private static String packageName = "com.valdato.snuppsdroid.util.LogUtil";

    //endregion
    //------------------------------------------------------------
    //region Setup
    //------------------------------------------------------------

    public static void init( final Context context )
    {
        findLocation = context.getResources().getBoolean( R.bool.logging_find_location );
        final String logLevelString = context.getResources().getString( R.string.logging_log_level );

        // The array index is the level, so the order must match the TRACE to ERROR constants.
        final String[] LOG_LEVEL_STRINGS = {"trace", "debug", "info", "warn", "error"};
        for (int i = 0; i < LOG_LEVEL_STRINGS.length; i++) {

            // The match is exact and case-sensitive; an unknown value keeps the previous level.
            if ( logLevelString.equals( LOG_LEVEL_STRINGS[i] ) )
            {
                logLevel = i;
                break;
            }
        }

        // Once init has run, the tag prefix becomes the package name instead of this class name.
        packageName = context.getPackageName();
    }

    //endregion
    //------------------------------------------------------------
    //region Public Methods
    //------------------------------------------------------------

    /**
     * Log a debug message.
     *
     * @param message
     */
    public static void debug( final String message )
    {
        if ( logLevel <= DEBUG )
        {
            Log.d( stackFmt( "" ), protect( message ) );
        }
    }

    /**
     * Log a debug message with substitutions.
     *
     * @param message
     */
    public static void debug( @NonNull final String message, final Object... objects )
    {
        // The formatted overloads of debug, info and error are gated on their own level.
        if ( logLevel <= DEBUG )
        {
            final String tag = stackFmt( "" );
            // String.format throws if the message holds format specifiers that do not match the
            // arguments.
            final String formattedLog = String.format( message, objects );
            Log.d( tag, formattedLog );
        }
    }

    /**
     * Log a debug message with an optional tag.
     *
     * @param tag
     * @param message
     */
    public static void debug( final String tag, final String message )
    {
        if ( logLevel <= DEBUG )
        {
            Log.d( stackFmt( tag ), protect( message ) );
        }
    }

    /**
     * Both debugIf overloads have empty bodies, so nothing is logged whatever the condition.
     */
    public static void debugIf( final boolean condition, @NonNull final String message )
    {

    }

    public static void debugIf( final boolean condition, @NonNull final String message, final Object... objects )
    {

    }
    /**
     * Log an error message.
     *
     * @param message
     */
    public static void error( final String message )
    {
        if ( logLevel <= ERROR )
        {
            Log.e( stackFmt( "" ), protect( message ) );
        }
    }

    /**
     * Log an error message with substitutions.
     *
     * @param message
     */
    public static void error( @NonNull final String message, final Object... objects )
    {
        if ( logLevel <= ERROR )
        {
            final String tag = stackFmt( "" );
            final String formattedLog = String.format( message, objects );
            Log.e( tag, formattedLog );
        }
    }

    /**
     * Log an error message with specified exception.
     *
     * @param message
     * @param e
     */
    public static void error( final String message, final Exception e )
    {
        if ( logLevel <= ERROR )
        {
            // Only the stack frames are appended, one per line; the exception's own type and
            // message are not included.
            final StringBuffer builder = new StringBuffer( message );

            for ( final StackTraceElement element : e.getStackTrace() )
            {
                builder.append( '\n' );
                builder.append( element.toString() );
            }

            Log.e( stackFmt( "" ), builder.toString() );
        }
    }

    /**
     * Log an error message with specified exception and substitution parameters.
     *
     */
    public static void error( @NonNull final Exception e, @NonNull final String message, final Object... objects )
    {
        // The outer check is ERROR, the same level that error(String, Exception) then checks.
        if ( logLevel <= ERROR )
        {
            final String finalMessage = String.format( message, objects );
            error(finalMessage, e );
        }
    }

    /**
     * Log an error message with an optional tag.
     *
     * @param tag
     * @param message
     */
    public static void error( final String tag, final String message )
    {
        if ( logLevel <= ERROR )
        {
            Log.e( stackFmt( tag ), protect( message ) );
        }
    }

    /**
     * Log an informational message.
     *
     * @param message
     */
    public static void info( final String message )
    {
        if ( logLevel <= INFO )
        {
            Log.i( stackFmt( "" ), protect( message ) );
        }
    }

    /**
     * Log an informational message with substitutions
     *
     * @param message
     */
    public static void info( @NonNull final String message, final Object... objects )
    {
        if ( logLevel <= INFO )
        {
            final String tag = stackFmt( "" );
            final String formattedLog = String.format( message, objects );
            Log.i( tag, formattedLog );
        }
    }

    /**
     * Log an informational message with an optional tag.
     *
     * @param tag
     * @param message
     */
    public static void info( final String tag, final String message )
    {
        if ( logLevel <= INFO )
        {
            Log.i( stackFmt( tag ), protect( message ) );
        }
    }

    /**
     * Log a warning message.
     *
     * @param message
     */
    public static void warn( final String message )
    {
        if ( logLevel <= WARN )
        {
            Log.w( stackFmt( "" ), protect( message ) );
        }
    }

    /**
     * Log a warning message with substitutions
     *
     * @param message
     */
    public static void warn( @NonNull final String message, final Object... objects )
    {
        if ( logLevel <= WARN )
        {
            final String tag = stackFmt( "" );
            final String formattedLog = String.format( message, objects );
            Log.w( tag, formattedLog );
        }
    }

    /**
     * Log a warning message with an optional tag.
     *
     * @param tag
     * @param message
     */
    public static void warn( final String tag, final String message )
    {
        if ( logLevel <= WARN )
        {
            Log.w( stackFmt( tag ), protect( message ) );
        }
    }

    //endregion
    //------------------------------------------------------------
    //region Private Methods
    //------------------------------------------------------------

    private static String stackFmt( final String tag )
    {
        if ( !findLocation )
        {
            return String.format( "[%s] %s", packageName, tag );
        }

        // Index 4 assumes a fixed call depth: getStackTrace, stackFmt, the LogUtil method, then
        // its caller. Further LogUtil frames, such as the nested call from error(Exception, ...),
        // are skipped.
        final StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int index = 4;
        while ( index < trace.length - 1 && trace[index].getClassName().equals( LogUtil.class.getName() ) )
        {
            index++;
        }
        final StackTraceElement element = trace[index];
        return String.format( "[%s::%s:%d] %s", element.getClassName(), element.getMethodName(), element.getLineNumber(), protect( tag ) );
    }

    /**
     * Null messages and tags are logged as "[null]".
     */
    private static String protect( final String text )
    {
        return text == null ? "[null]" : text;
    }

    //endregion
}
