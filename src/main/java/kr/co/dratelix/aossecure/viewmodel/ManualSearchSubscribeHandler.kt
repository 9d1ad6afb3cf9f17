package kr.co.dratelix.aossecure.viewmodel

import io.reactivex.disposables.Disposable

/**
 * 수동 디바이스 검색을 시작하면 로딩 상태를 표시한다.
 */
class ManualSearchSubscribeHandler(private val viewModel: SignPadSearchViewModel) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        viewModel.getLoadingState().postValue(true)
    }
}
