/*
 * Wraps a payment-history query for a from/to range as a suspending callable, fetching through the
 * repository that SendLogViewModel.getPaymentRepository returns for the held model.
 */
package kr.co.dratelix.aossecure.viewmodel

import app.reader.PaymentHistory
import kotlinx.coroutines.CoroutineScope

class PaymentInfoLoader(private val model: SendLogViewModel, private val from: String, private val to: String) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): List<PaymentHistory> {
        return SendLogViewModel.getPaymentRepository(model)
                .loadPaymentHistory(this.from, this.to)

    }
}
