// Stand-in for the remote logging SDK's encrypted preferences (not served): plain private SharedPreferences.
package com.pridalio.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecurePreferences {
    private final SharedPreferences preferences;

    public SecurePreferences(Context context, String name) {
        this.preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
