package com.pridalio.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.util.Validate;

import java.util.List;

/**
 * A class for the general functions of Toast Android SDK.
 */
public class ToastSdk {

    private static final String TAG = "ToastSdk";

    private static boolean initialized;
    private static boolean debugMode;


    private ToastSdk() {}


    /**
     * Returns the Application context that is used by Toast Android SDK.
     *
     * @return Application context
     */
    public static @NonNull
    Context getApplicationContext() {
        // Throws IllegalStateException until the SDK has been initialized.
        return ToastCore.getInstance().getContext();
    }


    /**
     * Version of the Toast Android SDK.
     *
     * @return SDK version string
     */
    public static @NonNull
    String getSdkVersion() {
        return "0.16.1";
    }


    /**
     * Returns the user ID.
     *
     * @return user ID string
     */
    public static @Nullable
    String getUserId() {
        return ToastCore.getInstance().getUserId();
    }


    /**
     * Initializes the Toast SDK.
     *
     * @param context Context used to initialize the SDK.
     * @deprecated The SDK is initialized by {@link ToastInitProvider}.
     */
    @Deprecated
    public static void initialize(@NonNull Context context) {
        // Only the first call takes effect. Later calls, whatever their context, just log a
        // warning.
        if (initialized) {
            ToastLog.w(TAG, "It has already been initialized.");
            return;
        }

        // Checked only after the initialized test, so a null context on a repeat call warns
        // instead of failing.
        Validate.notNull(context, "context cannot be null.");
        ToastCore.getInstance().initialize(context);

        // Set only after ToastCore.initialize returns, so if it throws the flag stays false and a
        // later call tries again.
        initialized = true;
    }


    /**
     * Returns whether the debugging feature of Toast SDK is enabled. When debugging feature is enabled, Toast SDK
     * outputs more log via ToastLog.
     *
     * @return {@code true} if the debugging feature is enabled, {@code false} otherwise
     */
    public static boolean isDebugMode() {
        return debugMode;
    }


    /**
     * Returns whether the SDK is initialized.
     *
     * @return initialization state
     */
    public static boolean isInitialized() {
        return initialized;
    }


    /**
     * Enables or disables the debugging feature of Toast Android SDK.
     *
     * @param isDebug debugging flag
     */
    public static void setDebugMode(boolean isDebug) {
        // 3: debug level, 5: warning level
        ToastLog.setLogLevel(isDebug ? 3 : 5);
        // Kept only for isDebugMode; the log level was already changed above.
        debugMode = isDebug;
    }


    /**
     * Sets the policies to exclude when the indicator is collected.
     *
     * @param policies String list of passive NBI Collector policies to exclude. "appDetail", "macAddr", "bthList" are
     * allowed.
     */
    public static void setOptionalPolicies(List<String> policies) {
        // A null list is ignored. Otherwise the application context is needed, so this throws
        // before initialization.
        if (policies != null) {
            ToastCore.getInstance().setOptionalPolicies(getApplicationContext(), policies);
        }
    }


    /**
     * Sets the user ID.
     *
     * @param userId user ID string
     */
    public static void setUserId(String userId) {
        ToastCore.getInstance().setUserId(userId);
    }

}
