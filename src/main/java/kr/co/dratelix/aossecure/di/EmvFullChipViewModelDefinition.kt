/*
 * Builds an EmvFullChipViewModel with no dependencies; as a singleton object it needs no module
 * and never touches a registry.
 */
package kr.co.dratelix.aossecure.di

import kr.co.dratelix.aossecure.viewmodel.EmvFullChipViewModel
import org.koin.core.parameter.ParameterList

/**
 * Koin definition for [EmvFullChipViewModel].
 */
object EmvFullChipViewModelDefinition : Function1<ParameterList, EmvFullChipViewModel> {
  override fun invoke(params: ParameterList): EmvFullChipViewModel {
    return EmvFullChipViewModel(
      
    )
  }
}
