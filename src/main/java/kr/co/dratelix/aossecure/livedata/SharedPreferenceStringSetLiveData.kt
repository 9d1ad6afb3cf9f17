package kr.co.dratelix.aossecure.livedata

import android.content.SharedPreferences
import kotlin.reflect.KClass

/**
 * [SharedPreferences] 공유 설정에 대한 특정 설정을 observe할 수 있는 [LiveData] 클래스
 */
class SharedPreferenceStringSetLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Set<String>) :
    PrefLiveData<Set<String>>(sharedPrefs, key, defValue) {

    override fun loadValue() {

        /**
         * 기본값으로 [SharedPreferences]의 값을 게시하되 사용할 수 없는 경우 현재 null 값을 기본설정 전달하거나 기본값으로 사용합니다.
         */
        val savedPrefs = prefs.getStringSet(key, defValue)
        if (savedPrefs != null) {
            super.updateValue(savedPrefs)
        }
    }

    fun readStringSet(key: String, defValue: Set<String>): Set<String> {
        return prefs.getStringSet(key, defValue) as Set<String>
    }

    override fun readValue(key: String, defValue: Set<String>): Set<String> {
        return readStringSet(key, defValue)
    }

    fun writeStringSet(value: Set<String>) {
        // 값의 타입에 맞는 put 메서드로 저장한 뒤 바로 commit 합니다.
        val editor = prefs.edit()
        val type: KClass<*> = Set::class
        val data: Any = value
        when (type) {
            Boolean::class -> editor.putBoolean(key, data as Boolean)
            Float::class -> editor.putFloat(key, data as Float)
            Int::class -> editor.putInt(key, data as Int)
            Long::class -> editor.putLong(key, data as Long)
            String::class -> editor.putString(key, data as String)
            else -> editor.putStringSet(key, value)
        }
        editor.commit()
    }


    override fun saveValue(value: Set<String>) {
        writeStringSet(value)
    }
}
