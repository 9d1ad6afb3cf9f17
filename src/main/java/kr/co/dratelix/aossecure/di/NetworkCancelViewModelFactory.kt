/*
 * Builds a NetworkCancelViewModel from a PaymentHistoryDao resolved through the module's Koin
 * registry; invoke and create share createViewModel, told apart by call code.
 */
package kr.co.dratelix.aossecure.di

import android.support.v4.soft.D
import android.support.v4.soft.VV
import kotlin.jvm.internal.Lambda
import kr.co.dratelix.aossecure.db.dao.PaymentHistoryDao
import kr.co.dratelix.aossecure.viewmodel.NetworkCancelViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class NetworkCancelViewModelFactory internal constructor(internal val module: ModuleDefinition) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    // Picks the branch from the mixed call code: one builds the view model, the other forwards to create.
    private fun createViewModel(code: Int, vararg args: Any?): Any? {
        // 500246 and 500230 differ only in the bit of value 16, as do 1454937123 and 1454937139,
        // so create's code must land on the building branch, the other one calling create again.
        when (D.IIj() xor VV.ii1 xor code) {
            1454937123 -> {
                val definition = module
                val function = emptyParameterDefinition()
                val instanceRegistry = definition.koinContext.instanceRegistry
                // Resolved with an empty parameter list; the ParameterList given to create is not
                // used here.
                val paymentHistoryDao = instanceRegistry.resolve<PaymentHistoryDao>(
                    InstanceRequest("", PaymentHistoryDao::class, null, function)
                )
                return NetworkCancelViewModel(paymentHistoryDao)
            }
            // Null or a non-ParameterList argument fails this cast.
            1454937139 -> return create(args[0] as ParameterList)
            else -> return null
        }
    }

    override fun invoke(parameters: Any?): Any? {
        return createViewModel(500246, parameters)
    }

    fun create(parameters: ParameterList): NetworkCancelViewModel { return createViewModel(500230, parameters) as NetworkCancelViewModel; }
}
