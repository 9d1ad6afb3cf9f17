package kr.co.dratelix.aossecure.util

import android.content.Context
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kr.co.dratelix.aossecure.application.BaseApplication

/**
 * Encrypts values kept in the database (the integrity results) with an AES key of their own per alias.
 * The keys are made on first use and kept in the app's private preferences.
 */
object CryptoUtil {
    private const val KEY_PREFERENCES = "crypto_keys"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_LENGTH = 12
    private const val TAG_BITS = 128

    // Base64 of IV + AES-GCM ciphertext of value under the key of alias.
    @JvmStatic
    fun encrypt(value: String, alias: String): String {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key(alias), GCMParameterSpec(TAG_BITS, iv))
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    // The value encrypt gave; "" when the text was not made with this alias's key.
    @JvmStatic
    fun decrypt(value: String, alias: String): String {
        return try {
            val data = Base64.decode(value, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key(alias), GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH))
            String(cipher.doFinal(data, IV_LENGTH, data.size - IV_LENGTH), Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }

    @Synchronized
    private fun key(alias: String): SecretKey {
        val preferences = BaseApplication.getInstance().getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE)
        preferences.getString(alias, null)?.let { return SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), "AES") }
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        preferences.edit().putString(alias, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).commit()
        return key
    }
}
