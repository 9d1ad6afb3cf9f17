/*
 * Builds CreditCardPaymentViewModel for Koin as a function from ParameterList, routing both entry
 * points through one private int-keyed dispatcher. Building the view model pulls an IcReaderSwDao
 * and SharedPreferences from the owning ModuleDefinition, so both must be resolvable there.
 */
package kr.co.dratelix.aossecure.di

import android.content.SharedPreferences
import android.support.v4.soft.D
import android.support.v4.soft.VV
import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.viewmodel.CreditCardPaymentViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class CreditCardPaymentViewModelDefinition(internal val module: ModuleDefinition) : Function1<ParameterList, CreditCardPaymentViewModel> {
    /**
     * The invoke and create codes differ only in the 16 bit, as the two case labels do, so after
     * the shared XOR each entry point lands on a different branch.
     */
    override fun invoke(param: ParameterList): CreditCardPaymentViewModel = dispatch(513161, param) as CreditCardPaymentViewModel

    fun createCreditCardPaymentViewModel(it: ParameterList): CreditCardPaymentViewModel = dispatch(513177, it) as CreditCardPaymentViewModel

    // The selector code is masked with runtime keys; one case builds the view model, the other forwards to the typed entry point.
    private fun dispatch(_internal: Int, vararg args: Any): Any? =
        when (D.jj1() xor VV.iIj xor _internal) {
            572015336 ->
                CreditCardPaymentViewModel(
                    module.get<IcReaderSwDao>(),
                    module.get<SharedPreferences>()
                )
            // Any other unmasked value returns null, and the non-null cast in the caller then
            // throws.
            572015352 ->
                createCreditCardPaymentViewModel(args[0] as ParameterList)
            else -> null
        }
}
