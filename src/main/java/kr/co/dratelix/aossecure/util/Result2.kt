/*
 * Carries an operation outcome: success() and error() return shared instances with no message,
 * while failureWith builds a new FAILURE result holding msg.
 */
package kr.co.dratelix.aossecure.util

data class Result2 private constructor(
    val status: Status,
    val msg: String? = null
) {

    companion object Factory {
        private val SUCCESS = Result2(Status.SUCCESS)

        private val ERROR = Result2(Status.ERROR)

        fun success(): Result2 = SUCCESS

        fun error(): Result2 = ERROR

        fun failureWith(msg: String?): Result2 = Result2(Status.FAILURE, msg)
    }
}
