/*
 * Builds a SignPadSearchViewModel from a SharedPreferences instance resolved out of the module's
 * Koin registry; invoke and create both route through createViewModel by call code.
 */
package kr.co.dratelix.aossecure.di

import android.content.SharedPreferences
import android.support.v4.soft.D
import android.support.v4.soft.VV
import kotlin.jvm.internal.Lambda
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class SignPadSearchViewModelFactory internal constructor(internal val module: ModuleDefinition) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    // Picks the branch from the mixed call code: one builds the view model, the other forwards to create.
    private fun createViewModel(code: Int, vararg args: Any?): Any? {
        // 588155 and 588139 differ only in the bit of value 16, as do 213577354 and 213577370, so
        // create's code must land on the building branch, not the one that calls create.
        when (D.lij() xor VV.Il1 xor code) {
            213577354 -> return create(args[0] as ParameterList)
            213577370 -> {
                val definition = module
                val function = emptyParameterDefinition()
                val instanceRegistry = definition.koinContext.instanceRegistry
                // Resolved with an empty parameter list; create's parameters are ignored, and a
                // resolution failure propagates to the caller.
                val preferences = instanceRegistry.resolve<SharedPreferences>(
                    InstanceRequest("", SharedPreferences::class, null, function)
                )
                return SignPadSearchViewModel(preferences)
            }
            else -> return null
        }
    }

    override fun invoke(parameters: Any?): Any? {
        return createViewModel(588155, parameters)
    }

    fun create(parameters: ParameterList): SignPadSearchViewModel { return createViewModel(588139, parameters) as SignPadSearchViewModel; }
}
