/*
 * Builds a NewSoloPayViewModel from a StoreDao resolved through the module's Koin registry; invoke
 * and create both go through createViewModel, told apart by call code.
 */
package kr.co.dratelix.aossecure.di

import android.support.v4.soft.D
import android.support.v4.soft.VV
import kotlin.jvm.internal.Lambda
import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.newsolopay.NewSoloPayViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class NewSoloPayViewModelFactory internal constructor(internal val module: ModuleDefinition) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    // Picks the branch from the mixed call code: one builds the view model, the other forwards to create.
    private fun createViewModel(code: Int, vararg args: Any?): Any? {
        // 457558 and 457542 differ only in the bit of value 16, as do 850064041 and 850064057, so
        // create's code must reach the building branch rather than the one calling create.
        when (D.llj() xor VV.jli xor code) {
            850064041 -> return create(args[0] as ParameterList)
            850064057 -> {
                val definition = module
                val function = emptyParameterDefinition()
                val instanceRegistry = definition.koinContext.instanceRegistry
                val storeDao = instanceRegistry.resolve<StoreDao>(
                    InstanceRequest("", StoreDao::class, null, function)
                )
                return NewSoloPayViewModel(storeDao)
            }
            else -> return null
        }
    }

    override fun invoke(parameters: Any?): Any? {
        return createViewModel(457558, parameters)
    }

    /**
     * A code matching neither label makes createViewModel return null, and this cast then throws.
     */
    fun create(parameters: ParameterList): NewSoloPayViewModel { return createViewModel(457542, parameters) as NewSoloPayViewModel; }
}
