/*
 * Mirrors one Int preference as LiveData: the base listener rereads it through readValue when its
 * key changes while it is observed, loadValue posts the stored value or the default, and saveValue
 * commits through writeInt.
 */
package kr.co.dratelix.aossecure.livedata

import android.content.SharedPreferences

import kotlin.reflect.KClass

class IntPrefLiveData(sharedPrefs: SharedPreferences, key: String,
        defValue: Int) : PrefLiveData<Int>(sharedPrefs, key, defValue) {

  override fun readValue(key: String, defValue: Int) = readInt(key, defValue)

  override fun loadValue() {
    super.publish(preferences.getInt(key, defaultValue))
  }

  override fun saveValue(value: Int) {
    writeInt(value)
  }

  fun readInt(key: String, defValue: Int) = preferences.getInt(key, defValue)

  // Stores the value with the editor call matching its type and commits synchronously.
  @Suppress("UNCHECKED_CAST")
  fun writeInt(value: Int) {
    val editor = preferences.edit()
    // Fixed to Int, so the when below stores the value with putInt.
    val type: KClass<*> = Int::class
    val stored: Any = value
    when {
      type == Boolean::class -> editor.putBoolean(key, stored as Boolean)
      type == Float::class -> editor.putFloat(key, stored as Float)
      type == Int::class -> editor.putInt(key, stored as Int)
      type == Long::class -> editor.putLong(key, stored as Long)
      type == String::class -> editor.putString(key, stored as String)
      stored is Set<*> -> editor.putStringSet(key, stored as Set<String>)
    }
    // commit writes synchronously, so the base save posts the value only after it is stored.
    editor.commit()
  }
}
