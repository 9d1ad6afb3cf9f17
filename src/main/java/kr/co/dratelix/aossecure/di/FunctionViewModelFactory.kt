/*
 * Supplies a FunctionViewModel, which needs no dependencies, through the shared INSTANCE; invoke
 * and create both go through createViewModel with different call codes.
 */
package kr.co.dratelix.aossecure.di

import android.support.v4.soft.D
import android.support.v4.soft.VV
import kotlin.jvm.internal.Lambda
import kr.co.dratelix.aossecure.viewmodel.FunctionViewModel
import org.koin.core.parameter.ParameterList

internal class FunctionViewModelFactory internal constructor() : Lambda<Any?>(1), Function1<Any?, Any?> {

    companion object {
        @JvmField
        val INSTANCE = FunctionViewModelFactory()
    }

    // Picks the branch from the mixed call code: one builds the view model, the other forwards to create.
    private fun createViewModel(code: Int, vararg args: Any?): Any? {
        // 488595 and 488579 differ only in the bit of value 16, like 299434058 and 299434074, so
        // create's code must select the constructing branch or create would recurse.
        when (D.j1I() xor VV.l1i xor code) {
            299434058 -> return create(args[0] as ParameterList)
            299434074 -> return FunctionViewModel()
            else -> return null
        }
    }

    fun create(parameters: ParameterList): FunctionViewModel {
        return createViewModel(488595, parameters) as FunctionViewModel;
    }

    override fun invoke(parameters: Any?): Any? {
        return createViewModel(488579, parameters);
    }
}
