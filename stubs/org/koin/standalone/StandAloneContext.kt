// Stand-in for Koin 1.x (not served): StandAloneContext, which starts the container from a module list and holds it.
package org.koin.standalone

import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.module.Module

object StandAloneContext {
    @Volatile
    private var koinContext: KoinContext? = null

    /**
     * Starts a new container (closing one already running), declares [extra] and every module's definitions,
     * then builds the eager singles.
     */
    @Synchronized
    fun startKoin(modules: List<Module>, extra: List<BeanDefinition<*>> = emptyList()): KoinContext {
        koinContext?.close()
        val context = KoinContext()
        extra.forEach { context.instanceRegistry.declare(it) }
        modules.map { it(context) }.flatMap(ModuleDefinition::definitions).forEach { context.instanceRegistry.declare(it) }
        koinContext = context
        context.instanceRegistry.createEagerInstances()
        return context
    }

    fun getKoin(): KoinContext = koinContext ?: throw IllegalStateException("Koin is not started: call startKoin first")

    @Synchronized
    fun stopKoin() {
        koinContext?.close()
        koinContext = null
    }
}
