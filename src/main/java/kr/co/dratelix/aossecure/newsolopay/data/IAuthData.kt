package kr.co.dratelix.aossecure.newsolopay.data

import android.net.Uri

/**
 * A payment request that turns into the aossecure:// URI sent to the payment screens; it is also a
 * request of the built-in test POS (solopayment IAuthData). The builders name their method toUri or
 * buildUri: each implements one, the other hands on to it.
 */
interface IAuthData : kr.co.dratelix.aossecure.solopayment.data.auth.IAuthData {
    fun toUri(): Uri? = buildUri()

    override fun buildUri(): Uri? = toUri()
}
