package com.valdato.snuppsdroid.infrastructure;

import android.os.Debug;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.util.LogUtil;

import java.text.MessageFormat;

/**
 * Checks for conditions that should never fail. A failed check is logged and reported to the
 * caller through the return value, so release runs carry on; while a debugger is attached it
 * throws instead, so the fault is seen where it happens.
 */
public final class Contracts {

    private Contracts() {
    }

    /**
     * @return true when value is not null.
     */
    public static boolean ensureNonNull(@Nullable Object value, String message) {
        if (value != null) {
            return true;
        }
        throwOnDebug(NullPointerException.class, message);
        return false;
    }

    public static boolean ensure(boolean condition) {
        return ensure(condition, "Contract violated.");
    }

    /**
     * @param message a String.format or MessageFormat ("{0}") pattern filled with args.
     * @return the condition.
     */
    public static boolean ensure(boolean condition, String message, Object... args) {
        if (condition) {
            return true;
        }
        throwOnDebug(IllegalStateException.class, message, args);
        return false;
    }

    /**
     * Logs the message; when a debugger is attached, also throws a new exceptionClass with it
     * (checked exceptions are wrapped in a RuntimeException).
     */
    public static void throwOnDebug(Class<? extends Throwable> exceptionClass, String message, Object... args) {
        String text = format(message, args);
        LogUtil.error(exceptionClass.getSimpleName() + ": " + text);
        if (!Debug.isDebuggerConnected()) {
            return;
        }
        Throwable throwable;
        try {
            throwable = exceptionClass.getConstructor(String.class).newInstance(text);
        } catch (Exception e) {
            throwable = new IllegalStateException(text);
        }
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        throw new RuntimeException(throwable);
    }

    private static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        if (message.contains("{0}")) {
            return MessageFormat.format(message, args);
        }
        // A pattern without placeholders gets its arguments appended, e.g. "type: " + 3.
        if (!message.contains("%")) {
            StringBuilder builder = new StringBuilder(message);
            for (Object arg : args) {
                builder.append(arg);
            }
            return builder.toString();
        }
        return String.format(message, args);
    }
}
