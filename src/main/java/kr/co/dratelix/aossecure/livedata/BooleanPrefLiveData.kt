/*
 * Mirrors one Boolean preference as LiveData. While it is observed, the base listener rereads the
 * key through readValue whenever it changes. loadValue posts the stored value, or the default if
 * the key is absent. save goes through writeBoolean, which commits before the value is posted.
 */
package kr.co.dratelix.aossecure.livedata

import android.content.SharedPreferences

import kotlin.reflect.KClass

class BooleanPrefLiveData(sharedPrefs: SharedPreferences, key: String,
    defValue: Boolean) : PrefLiveData<Boolean>(sharedPrefs, key, defValue) {

  override fun readValue(key: String, defValue: Boolean) = readBoolean(key, defValue)

  override fun loadValue() {
    // postValue hands the value to the main thread later, so observers do not see it within this
    // call.
    super.publish(preferences.getBoolean(key, defaultValue))
  }

  override fun saveValue(value: Boolean) {
    writeBoolean(value)
  }

  fun readBoolean(key: String, defValue: Boolean) = preferences.getBoolean(key, defValue)

  // Stores the value with the editor call matching its type and commits synchronously.
  @Suppress("UNCHECKED_CAST")
  fun writeBoolean(value: Boolean) {
    val editor = preferences.edit()
    val type: KClass<*> = Boolean::class
    val stored: Any = value
    when {
      type == Boolean::class -> editor.putBoolean(key, stored as Boolean)
      type == Float::class -> editor.putFloat(key, stored as Float)
      type == Int::class -> editor.putInt(key, stored as Int)
      type == Long::class -> editor.putLong(key, stored as Long)
      type == String::class -> editor.putString(key, stored as String)
      stored is Set<*> -> editor.putStringSet(key, stored as Set<String>)
    }
    editor.commit()
  }
}
