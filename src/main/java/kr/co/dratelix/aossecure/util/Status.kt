package kr.co.dratelix.aossecure.util

/**
 * State of a tracked operation. RUNNING until it ends as SUCCESS or FAILED.
 */
enum class Status {
    RUNNING, SUCCESS, FAILED
}
