// Stand-in for Koin 1.x (not served): getViewModel, getViewModelByClass and viewModel, Koin-built ViewModels kept by their owner's ViewModelStore.
package org.koin.androidx.viewmodel.ext.android

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext

typealias ViewModelStoreOwnerDefinition = () -> ViewModelStoreOwner

/**
 * The ViewModel of [clazz] held by [from] (default: this owner); built by Koin the first time, then kept until the
 * owner is destroyed. [key] (default: [name]) tells several ViewModels of one class apart.
 */
fun <T : ViewModel> LifecycleOwner.getViewModelByClass(
    clazz: KClass<T>,
    key: String? = null,
    name: String? = null,
    from: ViewModelStoreOwnerDefinition? = null,
    parameters: ParameterDefinition = emptyParameterDefinition()
): T {
    val owner = from?.invoke() ?: this as ViewModelStoreOwner
    val koin = StandAloneContext.getKoin()
    val factory = object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
            koin.instanceRegistry.resolve(InstanceRequest(name ?: "", clazz, null, parameters))
    }
    val provider = ViewModelProvider(owner.viewModelStore, factory)
    val storeKey = key ?: name
    return if (storeKey != null) provider.get(storeKey, clazz.java) else provider.get(clazz.java)
}

inline fun <reified T : ViewModel> LifecycleOwner.getViewModel(
    key: String? = null,
    name: String? = null,
    noinline from: ViewModelStoreOwnerDefinition? = null,
    noinline parameters: ParameterDefinition = emptyParameterDefinition()
): T = getViewModelByClass(T::class, key, name, from, parameters)

inline fun <reified T : ViewModel> LifecycleOwner.viewModel(
    key: String? = null,
    name: String? = null,
    noinline from: ViewModelStoreOwnerDefinition? = null,
    noinline parameters: ParameterDefinition = emptyParameterDefinition()
): Lazy<T> = lazy { getViewModel<T>(key, name, from, parameters) }
