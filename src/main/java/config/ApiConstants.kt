package config

/**
 * Time limits of the VAN requests and the IC reader.
 */
object ApiConstants {
    // Seconds a whole request flow (reader steps and VAN round trips) may take.
    const val REQ_TIMEOUT = 60

    // Seconds the IC reader waits for a card, until the setting says otherwise.
    const val DEFAULT_IC_READER_TIMEOUT = 30
}
