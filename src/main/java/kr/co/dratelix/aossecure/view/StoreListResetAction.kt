/*
 * Replaces the configured store list with Store.getDefault() on every invocation.
 */
package kr.co.dratelix.aossecure.view

import kr.co.dratelix.aossecure.util.ConfigManager
import app.reader.Store

object StoreListResetAction : () -> Unit {
    override fun invoke() {
        ConfigManager.instance.setStoreList(Store.getDefault())
    }
}
