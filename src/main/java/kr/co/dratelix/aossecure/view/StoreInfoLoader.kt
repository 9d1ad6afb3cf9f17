/*
 * Resets the store info, then copies the loaded store's business number and terminal id onto the
 * view model.
 */
package kr.co.dratelix.aossecure.view

import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel

internal class StoreInfoLoader(private val viewModel: MutualAuthenticationViewModel) {

    suspend fun load() {
        // This runs first, so a null result from loadStore leaves the reset state in place.
        viewModel.initStoreInfo()

        viewModel.loadStore()?.let { store ->
            viewModel.setStoreInfo(store.busiNoValue, store.termIdValue)
        }
    }
}
