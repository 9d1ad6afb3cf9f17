/*
 * Handles errors from listing the reader's devices. Each throwable is sent as an analytics event
 * under GET_DEVICE_LIST, and then its message, if any, goes to the logger.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.ConstantPool
import android.support.v4.soft.KeyProvider
import com.orhanobut.logger.Logger
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil

/**
 * 리더에 연결된 디바이스 리스트 검색 오류 처리 클래스
 */
object DeviceListErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        FirebaseAnalyticsUtil.getInstance().logEvent(
            FirebaseAnalyticsUtil.STATE.METHOD.GET_DEVICE_LIST, String.format(
            decodeFormat("\u2730\u2766\u275f\u2707\u2766"), FirebaseAnalyticsUtil.STATE.METHOD.GET_DEVICE_LIST.toString(),
            KeyProvider.resolveEntry(""))
            , String.format(ConstantPool.decode(""), ConstantPool.lookup("3082")), null, throwable
            , true)
        // Nothing reaches the logger when the throwable has no message.
        throwable.message?.let { Logger.e(it) }
    }

    //암호화된 서식 문자열을 복호화한다.
    private fun decodeFormat(text: String): String {
        val chars = CharArray(text.length)
        val key = ConstantPool.seed()
        for (i in text.indices) {
            val c = text[i].code
            // Each char keeps the high byte of its XOR with the seed, and its low byte is XORed
            // with one mask byte chosen by position, cycling every four chars.
            chars[i] = (((c xor key) and 0xff00) or (((KeyProvider.mask shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
        }
        return String(chars)
    }
}
