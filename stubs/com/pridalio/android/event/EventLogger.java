// Stand-in for the remote logging SDK's event logger (not served): no event server here, the event goes to the Android log.
package com.pridalio.android.event;

import android.content.Context;
import android.util.Log;

public final class EventLogger {
    private static final String TAG = "EventLogger";

    private EventLogger() {}

    public static void log(Context context, String event) {
        Log.i(TAG, context.getPackageName() + ": " + event);
    }
}
