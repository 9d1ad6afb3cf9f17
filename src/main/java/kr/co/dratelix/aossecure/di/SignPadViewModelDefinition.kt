/*
 * Builds a SignPadViewModel with no arguments; as an object it keeps no module and performs no
 * registry lookups.
 */
package kr.co.dratelix.aossecure.di

import kr.co.dratelix.aossecure.viewmodel.SignPadViewModel
import org.koin.core.parameter.ParameterList

/**
 * Koin definition for [SignPadViewModel].
 */
object SignPadViewModelDefinition : Function1<ParameterList, SignPadViewModel> {
  override fun invoke(params: ParameterList): SignPadViewModel {
    return SignPadViewModel(
      
    )
  }
}
