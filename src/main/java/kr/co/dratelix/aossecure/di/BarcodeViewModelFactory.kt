/*
 * Builds a BarcodeViewModel from a SharedPreferences instance taken from the Koin registry of the
 * given module; invoke and create both route through createViewModel, each with its own call code.
 */
package kr.co.dratelix.aossecure.di

import android.content.SharedPreferences
import android.support.v4.soft.D
import android.support.v4.soft.VV
import kotlin.jvm.internal.Lambda
import kr.co.dratelix.aossecure.viewmodel.BarcodeViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class BarcodeViewModelFactory internal constructor(internal val module: ModuleDefinition) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    // Picks the branch from the mixed call code: one builds the view model, the other forwards to create.
    private fun createViewModel(code: Int, vararg args: Any?): Any? {
        // 215795 and 215779 differ only in the bit of value 16, as do the labels 486170732 and
        // 486170748, so the two codes reach different branches; create's code must reach the
        // building one, since the other calls create again.
        when (D.jj1() xor VV.ijj xor code) {
            486170732 -> {
                val definition = module
                val function = emptyParameterDefinition()
                val instanceRegistry = definition.koinContext.instanceRegistry
                val preferences = instanceRegistry.resolve<SharedPreferences>(
                    InstanceRequest("", SharedPreferences::class, null, function)
                )
                return BarcodeViewModel(preferences)
            }
            // Null or a non-ParameterList argument fails this cast.
            486170748 -> return create(args[0] as ParameterList)
            else -> return null
        }
    }

    override fun invoke(parameters: Any?): Any? {
        return createViewModel(215795, parameters)
    }

    fun create(parameters: ParameterList): BarcodeViewModel { return createViewModel(215779, parameters) as BarcodeViewModel; }
}
