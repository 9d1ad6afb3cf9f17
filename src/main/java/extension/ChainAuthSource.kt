package extension

/**
 * Runs a DAO query on the io scheduler.
 */
typealias ChainAuthSource = rx.ChainAuthSource
