package kr.co.dratelix.aossecure.util

import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * A UUID that identifies this device, kept across starts.
 */
object UuidUtil {
    private const val PREFERENCES = "device_uuid"
    private const val KEY = "uuid"

    /**
     * The stored UUID; the first time, one made from the Android ID (a random one when there is none).
     */
    @JvmStatic
    fun getUuid(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        preferences.getString(KEY, null)?.let { return it }
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val uuid = if (androidId.isNullOrEmpty()) UUID.randomUUID() else UUID.nameUUIDFromBytes(androidId.toByteArray(Charsets.UTF_8))
        return uuid.toString().also { preferences.edit().putString(KEY, it).apply() }
    }
}
