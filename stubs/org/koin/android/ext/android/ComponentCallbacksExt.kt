// Stand-in for Koin 1.x (not served): startKoin, inject and get for Android components.
package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.KoinContext
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind
import org.koin.dsl.module.Module
import org.koin.standalone.StandAloneContext

/**
 * Starts Koin with [modules]; the application is declared as the Application and Context single.
 */
fun ComponentCallbacks.startKoin(androidContext: Context, modules: List<Module>): KoinContext {
    val application = androidContext.applicationContext as? Application ?: androidContext as Application
    return StandAloneContext.startKoin(modules, listOf(
        BeanDefinition("", Application::class, kind = Kind.Single) { application },
        BeanDefinition("", Context::class, kind = Kind.Single) { application }))
}

inline fun <reified T : Any> ComponentCallbacks.get(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()): T =
    StandAloneContext.getKoin().get(name, parameters)

inline fun <reified T : Any> ComponentCallbacks.inject(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()): Lazy<T> =
    lazy { get<T>(name, parameters) }
