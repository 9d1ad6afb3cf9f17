// Stand-in for Koin 1.x (not served): ModuleDefinition, the module DSL receiver (single, factory, get).
package org.koin.dsl.context

import org.koin.core.KoinContext
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Definition
import org.koin.dsl.definition.Kind

/**
 * Collects the [definitions] of one module; Koin declares them into [koinContext] when it starts.
 */
class ModuleDefinition(
    val path: String = "",
    val createOnStart: Boolean = false,
    val override: Boolean = false,
    val koinContext: KoinContext
) {
    val definitions = ArrayList<BeanDefinition<*>>()

    /**
     * This stub never puts the module's path on the definition, so every definition can be
     * resolved anywhere; Koin 1.x records the path on each definition and limits where it is
     * visible.
     */
    inline fun <reified T : Any> single(name: String = "", createOnStart: Boolean = false, override: Boolean = false,
                                        noinline definition: Definition<T>): BeanDefinition<T> =
        BeanDefinition(name, T::class, kind = Kind.Single, isEager = createOnStart || this.createOnStart,
            allowOverride = override || this.override, definition = definition).also { definitions.add(it) }

    inline fun <reified T : Any> factory(name: String = "", override: Boolean = false,
                                         noinline definition: Definition<T>): BeanDefinition<T> =
        BeanDefinition(name, T::class, kind = Kind.Factory, isEager = false,
            allowOverride = override || this.override, definition = definition).also { definitions.add(it) }

    inline fun <reified T : Any> get(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()): T =
        koinContext.get(name, parameters)
}
