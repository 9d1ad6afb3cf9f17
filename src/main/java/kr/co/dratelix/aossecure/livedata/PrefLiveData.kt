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

  companion object {
    private fun <T> notifyChanged(liveData: PrefLiveData<T>, preferences: SharedPreferences,
                                  changedKey: String) {
      if (changedKey == liveData.key) {
        liveData.value = liveData.readValue(changedKey, liveData.defaultValue)
      }
    }
  }
}
