/*
 * Supplies a VersionViewModel, which takes no dependencies, through the shared INSTANCE; invoke
 * and create both go through createViewModel, told apart by call code.
 */
package kr.co.dratelix.aossecure.di

import android.support.v4.soft.D
import android.support.v4.soft.VV
import kotlin.jvm.internal.Lambda
import kr.co.dratelix.aossecure.viewmodel.VersionViewModel
import org.koin.core.parameter.ParameterList

internal class VersionViewModelFactory internal constructor() : Lambda<Any?>(1), Function1<Any?, Any?> {

    companion object {
        @JvmField
        val INSTANCE = VersionViewModelFactory()
    }

    // Picks the branch from the mixed call code: one builds the view model, the other forwards to create.
    private fun createViewModel(code: Int, vararg args: Any?): Any? {
        // 123515 and 123499 differ only in the bit of value 16, like 690323151 and 690323167, so
        // create's code must reach the constructing branch or create would recurse.
        when (D.IIj() xor VV.IIl xor code) {
            690323151 -> return VersionViewModel()
            690323167 -> return create(args[0] as ParameterList)
            else -> return null
        }
    }

    override fun invoke(parameters: Any?): Any? {
        return createViewModel(123515, parameters);
    }

    fun create(parameters: ParameterList): VersionViewModel {
        return createViewModel(123499, parameters) as VersionViewModel;
    }
}
