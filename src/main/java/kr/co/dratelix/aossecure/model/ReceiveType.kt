package kr.co.dratelix.aossecure.model

/**
 * How a mail receiver gets the mail (the mail API's receiveType codes).
 */
enum class ReceiveType {
    // To
    MRT0,
    // Cc
    MRT1,
    // Bcc
    MRT2
}
