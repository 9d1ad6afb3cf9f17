/*
 * Builds a MutualAuthenticationViewModel from a StoreDao and an IcReaderSwDao resolved from the
 * module's Koin registry. invoke and create each pass createViewModel their own call code; one
 * branch resolves both DAOs and constructs the model, the other casts the argument and calls
 * create.
 */
package kr.co.dratelix.aossecure.di

import android.support.v4.soft.D
import android.support.v4.soft.VV
import kotlin.jvm.internal.Lambda
import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class MutualAuthenticationViewModelFactory internal constructor(internal val module: ModuleDefinition) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    // Picks the branch from the mixed call code: one builds the view model, the other forwards to create.
    private fun createViewModel(code: Int, vararg args: Any?): Any? {
        // 522845 and 522829 differ only in the bit of value 16, as do 209478093 and 209478109, so
        // create's code must hit the building branch or create would call itself.
        when (D.IIj() xor VV.lil xor code) {
            209478093 -> return create(args[0] as ParameterList)
            209478109 -> {
                val definition = module
                val function = emptyParameterDefinition()
                val instanceRegistry = definition.koinContext.instanceRegistry
                // StoreDao is resolved before IcReaderSwDao, each with a fresh empty parameter
                // list; create's own parameters are not forwarded.
                val storeDao = instanceRegistry.resolve<StoreDao>(
                    InstanceRequest("", StoreDao::class, null, function)
                )
                val definition1 = module
                val function1 = emptyParameterDefinition()
                val instanceRegistry1 = definition1.koinContext.instanceRegistry
                val icReaderSwDao = instanceRegistry1.resolve<IcReaderSwDao>(
                    InstanceRequest("", IcReaderSwDao::class, null, function1)
                )
                return MutualAuthenticationViewModel(storeDao, icReaderSwDao)
            }
            else -> return null
        }
    }

    override fun invoke(parameters: Any?): Any? {
        return createViewModel(522845, parameters)
    }

    fun create(parameters: ParameterList): MutualAuthenticationViewModel { return createViewModel(522829, parameters) as MutualAuthenticationViewModel; }
}
