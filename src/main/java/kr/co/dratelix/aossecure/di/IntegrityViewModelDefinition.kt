/*
 * Builds IntegrityViewModel for Koin as a function from ParameterList, sending invoke and
 * createIntegrityViewModel through one private int-keyed dispatcher. Building the view model
 * resolves an IntegrityDao, an IcReaderSwDao and SharedPreferences from the owning
 * ModuleDefinition, in that argument order.
 */
package kr.co.dratelix.aossecure.di

import android.content.SharedPreferences
import android.support.v4.soft.D
import android.support.v4.soft.VV
import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.db.dao.IntegrityDao
import kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class IntegrityViewModelDefinition(internal val module: ModuleDefinition) : Function1<ParameterList, IntegrityViewModel> {
    /**
     * This code and the create code differ only in the 16 bit, as the two case labels do, so the
     * shared XOR keys send them to different branches.
     */
    override fun invoke(param: ParameterList): IntegrityViewModel = dispatch(484288, param) as IntegrityViewModel

    fun createIntegrityViewModel(it: ParameterList): IntegrityViewModel = dispatch(484304, it) as IntegrityViewModel

    // The selector code is masked with runtime keys; one case builds the view model, the other forwards to the typed entry point.
    private fun dispatch(_internal: Int, vararg args: Any): Any? =
        when (D.j1I() xor VV.IjI xor _internal) {
            396427315 ->
                IntegrityViewModel(
                    module.get<IntegrityDao>(),
                    module.get<IcReaderSwDao>(),
                    module.get<SharedPreferences>()
                )
            // A selector matching neither label yields null, which the non-null cast at the entry
            // points turns into an exception.
            396427299 ->
                createIntegrityViewModel(args[0] as ParameterList)
            else -> null
        }
}
