/*
 * A ContentProvider whose only job is to run SDK initialization when the platform creates it. It
 * serves no data: the query, insert, update, delete and getType methods return null or 0.
 */
package com.pridalio.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A ContentProvider that initializes the Toast Android SDK when it is created.
 */
public class ToastInitProvider extends ContentProvider {

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }


    @Override
    public @Nullable
    String getType(@NonNull Uri uri) {
        return null;
    }


    @Override
    public @Nullable
    Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }


    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            // ToastSdk.initialize logs a warning and returns if the SDK was already initialized,
            // so a later explicit call does no second setup.
            ToastSdk.initialize(context);
        }
        return false;
    }


    @Override
    public @Nullable
    Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
            @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }


    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }

}
