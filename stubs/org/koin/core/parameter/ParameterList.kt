// Stand-in for Koin 1.x (not served): ParameterList and ParameterDefinition, the values a definition is built with.
package org.koin.core.parameter

/**
 * The values handed to a definition when an instance is built.
 */
class ParameterList(vararg val values: Any?)

/**
 * Builds the parameters lazily, when the definition runs.
 */
typealias ParameterDefinition = () -> ParameterList

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }
