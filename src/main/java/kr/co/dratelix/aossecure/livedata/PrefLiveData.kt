package kr.co.dratelix.aossecure.livedata

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

abstract class PrefLiveData<T>(val preferences: SharedPreferences,
                               val key: String,
                               val defaultValue: T) : LiveData<T>() {
  // Reloads the value whenever the watched key changes.
  private val listener = SharedPreferences.OnSharedPreferenceChangeListener {
      preferences, key -> notifyChanged(this, preferences, key)
  }

  override fun onActive() {
    super.onActive()

    preferences.registerOnSharedPreferenceChangeListener(listener)
  }

  override fun onInactive() {
    preferences.unregisterOnSharedPreferenceChangeListener(listener)

    super.onInactive()
  }

  abstract fun readValue(key: String, defValue: T): T
  abstract fun saveValue(value: T)
  abstract fun loadValue()

  fun publish(value: T) {
    super.postValue(value)
  }

  // The names the String and StringSet subclasses use for the same members.
  val prefs: SharedPreferences get() = preferences
  val defValue: T get() = defaultValue
  fun updateValue(value: T) = publish(value)

  // Stores the value and hands it to the observers.
  fun save(value: T) {
    saveValue(value)
    publish(value)
  }

  // Drops the stored value, so the default holds again.
  fun reset() {
    preferences.edit().remove(key).commit()
    publish(defaultValue)
  }

  companion object {
    private fun <T> notifyChanged(liveData: PrefLiveData<T>, preferences: SharedPreferences,
                                  changedKey: String?) {
      if (changedKey == liveData.key) {
        liveData.value = liveData.readValue(changedKey, liveData.defaultValue)
      }
    }
  }
}
