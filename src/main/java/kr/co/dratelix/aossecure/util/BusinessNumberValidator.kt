package kr.co.dratelix.aossecure.util

import app.util3.DataUtils
import kr.co.dratelix.aossecure.application.BaseApplication
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import java.security.MessageDigest

/**
 * Business-number checks, and the other small checks the callers reach through it.
 */
object BusinessNumberValidator {
    // A Korean business registration number: 10 digits whose last is the check digit.
    @JvmStatic
    fun isValid(businessNo: String): Boolean = DataUtils.isValidChecksum(businessNo)

    @JvmStatic
    fun isEmpty(text: String?): Boolean = text == null || text.trim().isEmpty()

    // False while the settings send the VAN requests to the test server, which the main screen flags as dev mode.
    @JvmStatic
    fun isProduction(): Boolean = !BaseApplication.getInstance().preferences()
        .getBoolean(SharedPreferenceViewModel.KEYS.TEST_MODE.name, true)

    // Hex MD5 of the text (track data is kept only as this digest); null stays null.
    @JvmStatic
    fun encryptMd5(text: String?): String? {
        if (text == null) return null
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
