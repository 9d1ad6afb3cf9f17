package kr.co.dratelix.aossecure.livedata

import android.content.SharedPreferences

/**
 * Builds the LiveData of one setting stored in [SharedPreferences] under a key, by its type.
 */
object PrefLiveDataFactory {
    fun createBoolean(preferences: SharedPreferences, key: String, defaultValue: Boolean) =
        BooleanPrefLiveData(preferences, key, defaultValue)

    fun createInt(preferences: SharedPreferences, key: String, defaultValue: Int) =
        IntPrefLiveData(preferences, key, defaultValue)

    fun createString(preferences: SharedPreferences, key: String, defaultValue: String) =
        SharedPreferenceStringLiveData(preferences, key, defaultValue)
}
