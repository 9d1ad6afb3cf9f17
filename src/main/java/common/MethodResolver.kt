package common

/**
 * The payment method that a request URI's host names.
 */
typealias MethodResolver = helper.MethodResolver
