/*
 * Mirrors one Float preference as LiveData, on the same path as the other typed subclasses: the
 * base listener rereads it through readValue when its key changes, loadValue posts the stored or
 * default value, and writes go through writeFloat.
 */
package kr.co.dratelix.aossecure.livedata

import android.content.SharedPreferences

import kotlin.reflect.KClass

class FloatPrefLiveData(sharedPrefs: SharedPreferences, key: String,
        defValue: Float) : PrefLiveData<Float>(sharedPrefs, key, defValue) {

  override fun readValue(key: String, defValue: Float) = readFloat(key, defValue)

  override fun loadValue() {
    super.publish(preferences.getFloat(key, defaultValue))
  }

  override fun saveValue(value: Float) {
    writeFloat(value)
  }

  /**
   * SharedPreferences.getFloat throws ClassCastException if the key holds a value of another type.
   */
  fun readFloat(key: String, defValue: Float) = preferences.getFloat(key, defValue)

  // Stores the value with the editor call matching its type and commits synchronously.
  @Suppress("UNCHECKED_CAST")
  fun writeFloat(value: Float) {
    val editor = preferences.edit()
    // Fixed to Float, so the when below stores the value with putFloat.
    val type: KClass<*> = Float::class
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
