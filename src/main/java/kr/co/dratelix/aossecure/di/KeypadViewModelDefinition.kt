/*
 * Builds a KeypadViewModel with no constructor arguments; being an object, it holds no module and
 * resolves nothing from Koin.
 */
package kr.co.dratelix.aossecure.di

import kr.co.dratelix.aossecure.viewmodel.KeypadViewModel
import org.koin.core.parameter.ParameterList

/**
 * Koin definition for [KeypadViewModel].
 */
object KeypadViewModelDefinition : Function1<ParameterList, KeypadViewModel> {
  override fun invoke(params: ParameterList): KeypadViewModel {
    return KeypadViewModel(
      
    )
  }
}
