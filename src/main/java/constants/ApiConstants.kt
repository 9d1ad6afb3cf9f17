package constants

/**
 * Time limits of the VAN requests and the IC reader.
 */
typealias ApiConstants = config.ApiConstants
