package kr.co.dratelix.aossecure.util

/**
 * Date formatting (formatDate and the rest): FormatUtils under the name the log writer uses.
 */
typealias DateUtil = FormatUtils
