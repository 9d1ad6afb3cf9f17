/*
 * On any search error, hides the loading dialog by posting false; the error itself is not used.
 */
package kr.co.dratelix.aossecure.viewmodel

class ManualSearchErrorAction(
    private val viewModel: IcReaderSearchViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.showLoadingDialog().postValue(false)
    }
}
