/*
 * Builds the log body text through SendLogViewModel.buildLogBody from the model, context, date
 * range and payment histories, so the histories, such as PaymentInfoLoader's result, must be
 * loaded before construction.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.content.Context
import app.reader.PaymentHistory
import kotlinx.coroutines.CoroutineScope

class SendLogBody(private val model: SendLogViewModel, private val context: Context, private val from: String, private val to: String, private val paymentInfo: List<PaymentHistory>) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): String {
        return SendLogViewModel.buildLogBody(model, context, from, to, paymentInfo)
    }
}
