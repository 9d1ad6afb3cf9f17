package kr.co.dratelix.aossecure.util

/**
 * State of a tracked operation. RUNNING until it ends as SUCCESS or FAILED; a result (Result2) is SUCCESS, ERROR or
 * FAILURE.
 */
enum class Status {
    RUNNING, SUCCESS, FAILED, ERROR, FAILURE
}
