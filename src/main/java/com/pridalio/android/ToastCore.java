package com.pridalio.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.pridalio.android.application.ActivityLifecycleTracker;
import com.pridalio.android.device.DeviceInfo;
import com.pridalio.android.event.EventLogger;
import com.pridalio.android.indicator.IndicatorCollector;
import com.pridalio.android.launching.Launching;
import com.pridalio.android.launching.LaunchingInfo;
import com.pridalio.android.util.SecurePreferences;
import com.pridalio.android.util.Validate;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Class that holds the SDK identifiers and runs the background operations for launching and indicator collection.
 */
public class ToastCore {

    /**
     * Sent through LocalBroadcastManager whenever setUserId changes the stored value.
     */
    public static final String ACTION_USER_ID_CHANGED = "com.pridalio.core.USER_ID_CHANGED";

    private static final String TAG = "ToastCore";
    private static final String META_PROJECT_ID = "com.pridalio.sdk.ToastProjectId";
    private static final String META_SERVICE_ZONE = "com.pridalio.sdk.launching.ServiceZone";
    private static final String PREFERENCES_NAME = "com.pridalio.ToastCore.Preferences";

    private static final String KEY_INSTALLATION_ID = "com.pridalio.InstallationId";
    private static final String KEY_DEVICE_ID = "com.pridalio.DeviceId";

    private @Nullable
    Context appContext;
    private @Nullable
    SecurePreferences preferences;

    private @Nullable
    String projectId;

    private @Nullable
    String installationId;
    private @Nullable
    String sessionId;
    private @Nullable
    String activityId;
    private @Nullable
    String deviceId;
    private @Nullable
    String userId;

    private @Nullable
    IndicatorCollector indicatorCollector;
    private @Nullable
    Launching launching;

    private final Object userIdLock = new Object();
    /**
     * REAL unless the manifest metadata names a known zone.
     */
    private @NonNull
    ServiceZone serviceZone = ServiceZone.REAL;


    private ToastCore() {}


    /**
     * Gets ToastCore instance.
     *
     * @return ToastCore instance.
     */
    public static ToastCore getInstance() {
        return Holder.instance;
    }


    private void initActivityTracking(Application application) {
        ActivityLifecycleTracker.startTracking(application);

        // If an activity already exists, the ID is set now. Otherwise a one-shot callback sets it
        // when the first activity is created.
        if (ActivityLifecycleTracker.getCreatedActivityCount() > 0) {
            activityId = randomId();
        } else {
            ActivityLifecycleTracker.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity) {
                    // Removed first so later activity creations keep the same ID.
                    ActivityLifecycleTracker.unregisterActivityLifecycleCallbacks(this);
                    activityId = randomId();
                }


                @Override
                public void onActivityDestroyed(Activity activity) {
                    //do nothing
                }


                @Override
                public void onActivityPaused(Activity activity) {
                    //do nothing
                }


                @Override
                public void onActivityResumed(Activity activity) {
                    //do nothing
                }


                @Override
                public void onActivityStarted(Activity activity) {
                    //do nothing
                }


                @Override
                public void onActivityStopped(Activity activity) {
                    //do nothing
                }

            });
        }
    }


    /**
     * Starts the indicator collector with the given policies.
     *
     * @param policies String list to set passive NBI Collector policies, or {@code null}.
     */
    @WorkerThread
    private void startIndicatorCollector(@NonNull Context context, @Nullable List<String> policies) {
        // Only reached from ScheduledJobs tasks in this class.
        Validate.runningOnWorkerThread(
                ToastCore.class.getCanonicalName() + "#startIndicatorCollector() method should be called from the worker thread");
        try {
            indicatorCollector = new IndicatorCollector(context, serviceZone);
            indicatorCollector.start(policies);
            EventLogger.log(context, "nbi");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the launching info in the background and starts the indicator collector.
     *
     * @param context The Context used in operation.
     */
    private void startLaunching(@NonNull final Context context) {
        Validate.notNull(projectId, "Project Id cannot be null or empty.");
        Validate.notNull(launching, "Launching cannot be null or empty.");
        // Copied to a final local so the task uses the instance read here.
        final Launching launching = this.launching;
        ScheduledJobs.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                LaunchingInfo info = launching.getLaunchingInfo();
                // Starts the collector only when launching info does not require optional
                // policies; otherwise setOptionalPolicies starts it. Null info starts nothing.
                if (info != null && !info.usesOptionalPolicies()) {
                    startIndicatorCollector(context, null);
                }
            }
        });
    }


    private synchronized @NonNull
    SecurePreferences getPreferences(@NonNull Context context) {
        if (preferences == null) {
            preferences = new SecurePreferences(context, PREFERENCES_NAME);
        }
        return preferences;
    }


    /**
     * Missing package info or metadata leaves projectId null and serviceZone REAL. Values that are
     * not strings are ignored.
     */
    private void loadMetaData(@NonNull Context context) {
        ApplicationInfo appInfo;
        try {
            appInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return;
            }
        } catch (PackageManager.NameNotFoundException needNotToHandle) {
            return;
        }

        if (appInfo.metaData != null) {
            // Toast Project Id
            Object value = appInfo.metaData.get(META_PROJECT_ID);
            if (value instanceof String) {
                projectId = (String) value;
            }

            //Service zone
            value = appInfo.metaData.get(META_SERVICE_ZONE);
            if (value instanceof String) {
                // Unknown names fall back to REAL; case is ignored.
                serviceZone = ServiceZone.toServiceZone((String) value, ServiceZone.REAL);
            }
        }
    }


    private static String randomId() {
        return UUID.randomUUID().toString();
    }


    void initialize(@NonNull Context context) {
        Context ctx = context.getApplicationContext();
        appContext = ctx;
        // The application context must be an Application, or the cast throws ClassCastException.
        initActivityTracking((Application) ctx);

        // Must run before Launching is built, which takes the zone and project ID read here.
        // Without a project ID nothing is launched, and setOptionalPolicies does nothing.
        loadMetaData(context);

        if (!TextUtils.isEmpty(projectId)) {
            launching = new Launching(context, serviceZone, projectId);
            startLaunching(context);
        }
    }


    /**
     * Request indicator collection during launching.
     *
     * @param context The Context used in operation.
     * @param exclude String list of policies that are excluded from indicator collection.
     */
    void setOptionalPolicies(@NonNull final Context context, @NonNull final List<String> exclude) {
        final Launching launching = this.launching;
        if (launching != null) {
            ScheduledJobs.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    LaunchingInfo info = launching.getLaunchingInfo();
                    if (info != null && info.usesOptionalPolicies()) {
                        List<String> policies =
                                new ArrayList<>(Arrays.asList("appDetail", "macAddr", "bthList"));
                        // Exclusions are removed from the full list. For example, excluding
                        // ["macAddr"] leaves ["appDetail", "bthList"]. Unknown names have no
                        // effect.
                        policies.removeAll(exclude);
                        startIndicatorCollector(context, policies);
                    }
                }
            });
        }
    }


    /**
     * Sets the user ID.
     *
     * @param userId user ID string
     */
    public void setUserId(@Nullable String userId) {
        synchronized (userIdLock) {
            // TextUtils.equals treats two nulls as equal, so setting the same ID again sends
            // nothing. getContext throws before initialization, after the new ID is already
            // stored.
            if (!TextUtils.equals(this.userId, userId)) {
                this.userId = userId;
                Intent intent = new Intent(ACTION_USER_ID_CHANGED);
                // Queued, so receivers get it later on the main thread.
                LocalBroadcastManager.getInstance(getContext()).enqueueBroadcast(intent);
            }
        }
    }


    /**
     * Gets the context that are used in Toast Android SDK.
     *
     * @return Application context used when the SDK was initialized
     */
    public @NonNull
    Context getContext() {
        Context context = appContext;
        // Read once into a local so the check and the return see the same value.
        if (context == null) {
            throw new IllegalStateException("You must initialize the Toast SDK by calling ToastSdk.initialize(Context).");
        }
        return context;
    }


    /**
     * Returns the Installation Id, generating and storing it in preferences if none is stored yet.
     *
     * @param context Application context, this cannot be null.
     * @return Installation ID
     */
    public synchronized @NonNull
    String getInstallationId(@NonNull Context context) {
        // Cached per process. A stored ID wins; otherwise a random UUID is generated. Either way
        // it is written back.
        if (installationId == null) {
            SecurePreferences preferences = getPreferences(context);
            installationId = preferences.getString(KEY_INSTALLATION_ID, randomId());
            preferences.putString(KEY_INSTALLATION_ID, installationId);
        }
        return installationId;
    }


    /**
     * Gets launching info of Toast Cloud.
     *
     * @return launching info, or {@code null} if it is not available
     */
    @WorkerThread
    public @Nullable
    LaunchingInfo getLaunching() {
        Validate.runningOnWorkerThread(
                ToastCore.class.getCanonicalName() + "#getLaunching() method should be called from the worker thread");
        // Requires a project ID in the manifest metadata, since launching is built only then.
        Validate.notNull(launching, "Launching cannot be null or empty.");
        return launching.getLaunchingInfo();
    }


    /**
     * Returns the Device Id. If none is stored in preferences, it is derived from the Android ID, or generated
     * randomly when the Android ID is not available, and then stored.
     *
     * @param context Application context, this cannot be null.
     * @return Device ID
     */
    public synchronized @NonNull
    String getDeviceId(@NonNull Context context) {
        // Order: cached field, stored value, a name-based UUID from the Android ID bytes, then a
        // random UUID. The name-based one is the same for the same Android ID, so it survives
        // cleared preferences.
        if (deviceId == null) {
            SecurePreferences prefs = getPreferences(context);
            UUID deviceUuid = null;

            // If Device id is not stored in Preferences
            String deviceId = prefs.getString(KEY_DEVICE_ID, null);
            if (deviceId == null) {
                // Derive from the Android ID
                String androidId = DeviceInfo.getAndroidId(context);
                if (!TextUtils.isEmpty(androidId)) {
                    try {
                        deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // The UUID is null here when the Android ID is empty or encoding failed.
                deviceId = (deviceUuid == null) ? randomId() : deviceUuid.toString();
                prefs.putString(KEY_DEVICE_ID, deviceId);
            }
            this.deviceId = deviceId;
        }
        return deviceId;
    }


    /**
     * Gets the Project Id.
     *
     * @return Project Id string
     */
    public @Nullable
    String getProjectId() {
        return projectId;
    }


    /**
     * Gets the session Id.
     *
     * @return session Id string
     */
    public synchronized @NonNull
    String getSessionId() {
        // One per process lifetime; never stored.
        if (sessionId == null) {
            sessionId = randomId();
        }
        return sessionId;
    }


    /**
     * Gets the activity Id.
     *
     * @return activity Id string
     */
    public @Nullable
    String getActivityId() {
        return activityId;
    }


    /**
     * Gets the user ID.
     *
     * @return user ID string
     */
    public @Nullable
    String getUserId() {
        // Same lock as setUserId, so reads see the latest value.
        synchronized (userIdLock) {
            return userId;
        }
    }


    private static class Holder {
        private static final ToastCore instance = new ToastCore();
    }

}
