package kr.co.dratelix.aossecure.di

import android.support.v4.soft.D
import android.support.v4.soft.VV
import kr.co.dratelix.aossecure.viewmodel.RemoveCardViewModel
import org.koin.core.parameter.ParameterList

internal object RemoveCardViewModelDefinition : Function1<ParameterList, RemoveCardViewModel> {
    override fun invoke(param: ParameterList): RemoveCardViewModel = dispatch(133324, param) as RemoveCardViewModel

    fun createRemoveCardViewModel(it: ParameterList): RemoveCardViewModel = dispatch(133340, it) as RemoveCardViewModel

    // The selector code is masked with runtime keys; one case builds the view model, the other forwards to the typed entry point.
    private fun dispatch(_internal: Int, vararg args: Any): Any? =
        when (D.llj() xor VV.Ill xor _internal) {
            174098936 ->
                createRemoveCardViewModel(args[0] as ParameterList)
            174098920 ->
                RemoveCardViewModel()
            else -> null
        }
}
