package kr.co.dratelix.aossecure.livedata

import android.content.SharedPreferences
import kotlin.reflect.KClass

/**
 * [SharedPreferences] 공유 설정에 대한 특정 설정을 observe할 수 있는 [LiveData] 클래스
 */
class SharedPreferenceStringLiveData(sharedPrefs: SharedPreferences, key: String, defValue: String) :
    PrefLiveData<String>(sharedPrefs, key, defValue) {

    override fun loadValue() {

        /**
         * 기본값으로 [SharedPreferences]의 값을 게시하되 사용할 수 없는 경우 현재 null 값을 기본설정 전달하거나 기본값으로 사용합니다.
         */
        super.updateValue(prefs.getString(key, defValue).toString())
    }

    fun readString(key: String, defValue: String): String {
        return prefs.getString(key, defValue).toString()
    }

    override fun readValue(key: String, defValue: String): String {
        return readString(key, defValue)
    }

    @Suppress("UNCHECKED_CAST")
    fun writeString(value: String) {
        // 값의 타입에 맞는 put 메서드로 저장한 뒤 바로 commit 합니다.
        val editor = prefs.edit()
        val type: KClass<*> = String::class
        val data: Any = value
        when (type) {
            Boolean::class -> editor.putBoolean(key, data as Boolean)
            Float::class -> editor.putFloat(key, data as Float)
            Int::class -> editor.putInt(key, data as Int)
            Long::class -> editor.putLong(key, data as Long)
            String::class -> editor.putString(key, value)
            else -> if (data is Set<*>) {
                editor.putStringSet(key, data as Set<String>)
            }
        }
        editor.commit()
    }


    override fun saveValue(value: String) {
        writeString(value)
    }
}
