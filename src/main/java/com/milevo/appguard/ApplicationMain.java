package com.milevo.appguard;

import android.app.Application;

public class ApplicationMain extends Application {
    public static String getTestMode() {
        return "test";
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
