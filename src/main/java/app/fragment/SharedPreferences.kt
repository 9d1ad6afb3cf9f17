/*
 * Typed get and put helpers over SharedPreferences that pick the accessor from the reified type.
 */
package app.fragment

import android.content.SharedPreferences

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> SharedPreferences.getPreference(
    key: String,
    defaultValue: T
): T = when (T::class) {
    // Each branch casts the default to the matched type, which cannot fail because T::class was
    // just matched.
    Boolean::class -> getBoolean(key, defaultValue as Boolean) as T
    Float::class -> getFloat(key, defaultValue as Float) as T
    Int::class -> getInt(key, defaultValue as Int) as T
    Long::class -> getLong(key, defaultValue as Long) as T
    String::class -> getString(key, defaultValue as String) as T
    else -> when (defaultValue) {
        is Set<*> -> getStringSet(key, defaultValue as Set<String>) as T
        else -> defaultValue
    }
}

inline fun <reified T : Any> SharedPreferences.putPreference(key: String, value: T) {
    val editor = edit()
    when (T::class) {
        Boolean::class -> {
            editor.putBoolean(key, value as Boolean)
        }
        Float::class -> {
            editor.putFloat(key, value as Float)
        }
        Int::class -> {
            editor.putInt(key, value as Int)
        }
        Long::class -> {
            editor.putLong(key, value as Long)
        }
        String::class -> {
            editor.putString(key, value as String)
        }
        else -> {
            // Non-set values of other types are not written, but commit still runs.
            when (value) {
                is Set<*> -> editor.putStringSet(key, value as Set<String>)
            }
        }
    }
    // commit writes synchronously on the calling thread.
    editor.commit()
}
