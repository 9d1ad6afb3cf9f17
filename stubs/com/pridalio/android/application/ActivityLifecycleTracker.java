// Stand-in for the remote logging SDK's activity tracker (not served): counts created activities and forwards the callbacks.
package com.pridalio.android.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityLifecycleTracker {
    private static final List<ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private static Application trackedApplication;
    private static int createdActivityCount;

    private ActivityLifecycleTracker() {}

    public interface ActivityLifecycleCallbacks {
        void onActivityCreated(Activity activity);

        void onActivityDestroyed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);
    }

    /** Starts following the application's activities; once per application. */
    public static synchronized void startTracking(Application application) {
        if (trackedApplication == application) {
            return;
        }
        trackedApplication = application;
        createdActivityCount = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (ActivityLifecycleTracker.class) {
                    createdActivityCount++;
                }
                for (ActivityLifecycleCallbacks callback : callbacks) callback.onActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                for (ActivityLifecycleCallbacks callback : callbacks) callback.onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (ActivityLifecycleCallbacks callback : callbacks) callback.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (ActivityLifecycleCallbacks callback : callbacks) callback.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (ActivityLifecycleCallbacks callback : callbacks) callback.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ActivityLifecycleTracker.class) {
                    createdActivityCount--;
                }
                for (ActivityLifecycleCallbacks callback : callbacks) callback.onActivityDestroyed(activity);
            }
        });
    }

    /** Activities created and not yet destroyed. */
    public static synchronized int getCreatedActivityCount() {
        return createdActivityCount;
    }

    public static void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        callbacks.add(callback);
    }

    public static void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        callbacks.remove(callback);
    }
}
