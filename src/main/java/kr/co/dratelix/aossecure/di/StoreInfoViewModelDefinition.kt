package kr.co.dratelix.aossecure.di

import android.support.v4.soft.D
import android.support.v4.soft.VV
import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class StoreInfoViewModelDefinition(internal val module: ModuleDefinition) : Function1<ParameterList, StoreInfoViewModel> {
    override fun invoke(param: ParameterList): StoreInfoViewModel = dispatch(540833, param) as StoreInfoViewModel

    fun createStoreInfoViewModel(it: ParameterList): StoreInfoViewModel = dispatch(540849, it) as StoreInfoViewModel

    // The selector code is masked with runtime keys; one case builds the view model, the other forwards to the typed entry point.
    private fun dispatch(_internal: Int, vararg args: Any): Any? =
        when (D.j1I() xor VV.ijI xor _internal) {
            1941848919 ->
                createStoreInfoViewModel(args[0] as ParameterList)
            1941848903 ->
                StoreInfoViewModel(
                    module.get<StoreDao>()
                )
            else -> null
        }
}
