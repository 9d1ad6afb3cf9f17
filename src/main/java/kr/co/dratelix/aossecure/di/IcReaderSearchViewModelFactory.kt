/*
 * Builds an IcReaderSearchViewModel around a SharedPreferences instance resolved from the module's
 * Koin registry; create and invoke both dispatch through createViewModel by call code.
 */
package kr.co.dratelix.aossecure.di

import android.content.SharedPreferences
import android.support.v4.soft.D
import android.support.v4.soft.VV
import kotlin.jvm.internal.Lambda
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class IcReaderSearchViewModelFactory internal constructor(internal val module: ModuleDefinition) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    // Picks the branch from the mixed call code: one builds the view model, the other forwards to create.
    private fun createViewModel(code: Int, vararg args: Any?): Any? {
        // 564418 and 564434 differ only in the bit of value 16, as do 1622574700 and 1622574716,
        // so each code picks its own branch; create's must be the building one, since the other
        // calls create.
        when (D.llj() xor VV.lI1 xor code) {
            1622574700 -> {
                val definition = module
                val function = emptyParameterDefinition()
                val instanceRegistry = definition.koinContext.instanceRegistry
                val preferences = instanceRegistry.resolve<SharedPreferences>(
                    InstanceRequest("", SharedPreferences::class, null, function)
                )
                return IcReaderSearchViewModel(preferences)
            }
            1622574716 -> return create(args[0] as ParameterList)
            else -> return null
        }
    }

    /**
     * If the code matches neither label, createViewModel returns null and this cast throws.
     */
    fun create(parameters: ParameterList): IcReaderSearchViewModel { return createViewModel(564418, parameters) as IcReaderSearchViewModel; }

    override fun invoke(parameters: Any?): Any? {
        return createViewModel(564434, parameters)
    }
}
