/*
 * Lets callers observe string values with a plain Kotlin function. observeValue wraps that
 * function in an Observer, and each emitted value goes through dispatchb, which picks a branch
 * after XORing the numeric code with two other values.
 */
package kr.co.dratelix.aossecure.util

import android.support.v4.soft.D
import android.support.v4.soft.VV

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

class StringLiveData : SingleEventLiveData<String?>() {
    fun observeValue(owner: LifecycleOwner, observer: Function1<String, Unit>) {
        super.observe(owner, Observer { s -> dispatchb(153879, observer, s) })
    }

    companion object {
        private fun invokeObserver(observer: Function1<String, Unit>, it: String?) {
            dispatchb(153863, observer, it)
        }

        // Selects the branch from the code mixed with runtime keys.
        @JvmStatic
        fun dispatchb(code: Int, vararg input: Any?): Any? {
            // Only two results are handled. One forwards through invokeObserver, which calls
            // dispatchb again with another code. The other invokes the function only for a
            // non-null value. Any other result does nothing, and every path returns null.
            when (code xor D.lij() xor VV.jji) {
                1166448807 ->
                    invokeObserver(input[0] as Function1<String, Unit>, input[1] as String?)
                1166448823 -> {
                    val observer = input[0] as Function1<String, Unit>
                    val value = input[1] as String?
                    if (value != null) {
                        observer.invoke(value)
                    }
                }
            }
            return null
        }

        // Decodes a protected string constant with runtime keys.
        @JvmStatic
        fun decodeStringA(enc: String?): String {
            val dec = CharArray(enc!!.length)
            val xor = D.lij()
            for (i in 0 until enc.length) {
                val c = enc[i]
                val shift = i * 8 % 32
                val mixed =
                    (VV.ll1 shr shift) xor (c.toInt() and 0xFF)
                val keyHigh = (c.toInt() xor xor) and 0xFF00
                val value = (mixed and 0xFF) or keyHigh
                dec[i] = value.toChar()
            }
            return String(dec)
        }
    }
}
