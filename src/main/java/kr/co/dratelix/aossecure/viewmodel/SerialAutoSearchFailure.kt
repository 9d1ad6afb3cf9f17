/*
 * Error branch of scanDevices: it prints the stack trace and publishes the blank model through
 * updateDeviceInfo(null).
 */
package kr.co.dratelix.aossecure.viewmodel

/**
 * 자동 시리얼 검색 중 발생하는 오류를 처리한다
 */
internal class SerialAutoSearchFailure(private val viewModel: IcReaderSearchViewModel) : (Any?) -> Unit {

    fun invoke(e: Throwable) {
        e.printStackTrace()
        viewModel.updateDeviceInfo(null)
    }

    override fun invoke(p1: Any?) {
        invoke(
            p1 as Throwable
        )
    }
}
