/*
 * Suspending helper that first clears the model's shop info. If fetchShopInfo() returns non-null,
 * it sets busiNo and termId from that result. A null fetch leaves the shop info cleared.
 */
package kr.co.dratelix.aossecure.view

import kotlinx.coroutines.CoroutineScope
import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel

internal suspend fun CoroutineScope.loadShopInfo(model: MutualAuthenticationViewModel) {
        with(model) {
            clearShopInfo()
            fetchShopInfo()?.let {
                setShopInfo(
                    busiNo = it.busiNoValue,
                    termId = it.termIdValue
                )
            }
        }
}
