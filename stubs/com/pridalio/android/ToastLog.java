// Stand-in for the remote logging SDK's internal log (not served): prints to the Android log from a level up.
package com.pridalio.android;

import android.util.Log;

public final class ToastLog {
    private static final String PREFIX = "Toast.";
    private static volatile int logLevel = Log.WARN;

    private ToastLog() {}

    /** Messages below this android.util.Log level (2 verbose .. 6 error) are dropped. */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void v(String tag, String msg) {
        if (logLevel <= Log.VERBOSE) Log.v(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        if (logLevel <= Log.WARN) Log.w(PREFIX + tag, msg);
    }
}
