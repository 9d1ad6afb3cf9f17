/*
 * Takes a Disposable and shows the loading dialog by posting true to what showLoadingDialog
 * returns; invoke just forwards to showLoading.
 */
package kr.co.dratelix.aossecure.viewmodel

import io.reactivex.disposables.Disposable

class ManualSearchLoadingAction(
    private val viewModel: IcReaderSearchViewModel
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        showLoading(disposable)
    }

    fun showLoading(disposable: Disposable) {
        viewModel.showLoadingDialog().postValue(true)
    }
}
