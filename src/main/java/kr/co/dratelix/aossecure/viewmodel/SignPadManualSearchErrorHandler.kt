package kr.co.dratelix.aossecure.viewmodel

/**
 * 사용자가 수동으로 디바이스 검색 기능을 수행하는 경우, 에러가 발생한 경우에도 로딩창을 숨길수 있도록 한다.
 */
class SignPadManualSearchErrorHandler(private val viewModel: SignPadSearchViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.getLoadingState().postValue(false)
    }
}
