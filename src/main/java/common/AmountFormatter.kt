package common

/**
 * Amount text as the screens show it and as requests send it.
 */
typealias AmountFormatter = amount.AmountFormatter
