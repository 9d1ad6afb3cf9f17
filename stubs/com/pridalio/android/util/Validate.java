// Stand-in for the remote logging SDK's argument checks (not served).
package com.pridalio.android.util;

import android.os.Looper;

public final class Validate {
    private Validate() {}

    public static void notNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void runningOnWorkerThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
