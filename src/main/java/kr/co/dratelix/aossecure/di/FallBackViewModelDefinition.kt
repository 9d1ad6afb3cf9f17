package kr.co.dratelix.aossecure.di

import android.support.v4.soft.D
import android.support.v4.soft.VV
import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.viewmodel.FallBackViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class FallBackViewModelDefinition(internal val module: ModuleDefinition) : Function1<ParameterList, FallBackViewModel> {
    override fun invoke(param: ParameterList): FallBackViewModel = dispatch(303854, param) as FallBackViewModel

    fun createFallBackViewModel(it: ParameterList): FallBackViewModel = dispatch(303870, it) as FallBackViewModel

    // The selector code is masked with runtime keys; one case builds the view model, the other forwards to the typed entry point.
    private fun dispatch(_internal: Int, vararg args: Any): Any? =
        when (D.j1I() xor VV.ll1 xor _internal) {
            61146409 ->
                createFallBackViewModel(args[0] as ParameterList)
            61146425 ->
                FallBackViewModel(
                    module.get<IcReaderSwDao>()
                )
            else -> null
        }
}
