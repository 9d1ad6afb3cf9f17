/*
 * Turns an EasyPayment result map into the activity's result URI, then either shows the payment
 * date in a toast or closes the activity when there is no date. The (Any?) -> Unit form lets it
 * serve as an untyped callback. The companion functions build map keys from stored strings.
 */
package kr.co.dratelix.aossecure.view

import android.support.v4.soft.D
import android.support.v4.soft.VV
import app.fragment.ResultUriBuilder.buildResultUri
import app.fragment.showToastPopup
import java.text.SimpleDateFormat
import java.util.HashMap
import kr.co.dratelix.aossecure.device.IcReader

class EasyPaymentAuthResultHandler(
    mActivity: EasyPaymentAuthActivity,
    private val simpleFormat: SimpleDateFormat,
    private val dateFormat: SimpleDateFormat
) : (Any?) -> Unit {
    private val mActivity: EasyPaymentAuthActivity = mActivity

    operator fun invoke(resultMap: HashMap<String, String>) {
        // The request fragment is added before buildResultUri so the URI carries it; a null
        // fragment adds nothing.
        mActivity.mRequestUri.fragment?.also {
            resultMap[decodeFragmentKey("")] = it
        }
        mActivity.mResultUri = buildResultUri(resultMap)
        mActivity.mIsUppRestart = true
        resultMap[decodeDateKey("")]?.also {
            // The date is parsed with dateFormat and shown reformatted with simpleFormat; a value
            // that does not match dateFormat makes parse throw.
            mActivity.showToastPopup(
                IcReader.ResCode.PAYMENT_DATE.message + '\n' + simpleFormat.format(
                    dateFormat.parse(
                        it
                    )
                )
            )
        } ?: mActivity.close() // the hidden date key reads nothing: no date to show, so the result goes back at once
    }

    override fun invoke(result: Any?) {
        // Any argument that is not a HashMap fails this cast.
        invoke(result as HashMap<String, String>)
    }

    companion object {
        // 문자열 복호화
        @JvmStatic
        fun decodeFragmentKey(s: String): String {
            val cs = CharArray(s.length)
            val key = D.j1I()
            for (i in s.indices) {
                val charAt = s[i].code
                // Each output char takes its high byte from the input XOR key, and its low byte
                // from the input's low byte XOR one byte of VV.Ill chosen by position, with shifts
                // 0, 8, 16 and 24 repeating.
                cs[i] = (((charAt xor key) and 0xff00) or
                        (((VV.Ill shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        // 문자열 복호화
        @JvmStatic
        fun decodeDateKey(s: String): String {
            val cs = CharArray(s.length)
            val key = D.j1I()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or
                        (((VV.l1i shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }
    }
}
