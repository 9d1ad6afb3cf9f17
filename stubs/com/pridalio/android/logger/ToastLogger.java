// Stand-in for the remote logging SDK's logger (not served): no log server here, the records go to the Android log.
package com.pridalio.android.logger;

import android.util.Log;

import java.util.Map;

public final class ToastLogger {
    private static final String TAG = "ToastLogger";
    private static volatile ToastLoggerConfiguration configuration;

    private ToastLogger() {}

    public static void initialize(ToastLoggerConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("configuration cannot be null.");
        }
        ToastLogger.configuration = configuration;
    }

    public static boolean isInitialized() {
        return configuration != null;
    }

    /** Records an event; dropped before initialize. */
    public static void info(String message, Map<String, Object> userFields) {
        if (isInitialized()) Log.i(TAG, format(message, userFields));
    }

    /** Records an error with its cause; dropped before initialize. */
    public static void error(String message, Throwable throwable, Map<String, Object> userFields) {
        if (isInitialized()) Log.e(TAG, format(message, userFields), throwable);
    }

    private static String format(String message, Map<String, Object> userFields) {
        return userFields == null || userFields.isEmpty() ? message : message + " " + userFields;
    }
}
