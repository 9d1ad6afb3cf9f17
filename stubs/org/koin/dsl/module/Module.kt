// Stand-in for Koin 1.x (not served): the module { } builder.
package org.koin.dsl.module

import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition

/**
 * A module: given the running context, fills and returns its definitions.
 */
typealias Module = (KoinContext) -> ModuleDefinition

fun module(path: String = "", createOnStart: Boolean = false, override: Boolean = false,
           definition: ModuleDefinition.() -> Unit): Module =
    { koinContext -> ModuleDefinition(path, createOnStart, override, koinContext).apply(definition) }
