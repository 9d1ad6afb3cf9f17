/*
 * Builds a CashIcViewModel for Koin, handing it the IcReaderSwDao that the held module's registry
 * resolves.
 */
package kr.co.dratelix.aossecure.di

import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.viewmodel.CashIcViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin definition for [CashIcViewModel].
 * The dependency is resolved from the module's instance registry.
 */
class CashIcViewModelDefinition(
  private val module: ModuleDefinition
) : Function1<ParameterList, CashIcViewModel> {
  /**
   * The registry is read on every call rather than at construction, so the DAO only has to be
   * registered by the time a view model is first requested.
   */
  override fun invoke(params: ParameterList): CashIcViewModel {
    return CashIcViewModel(
      module.koinContext.instanceRegistry.resolve<IcReaderSwDao>(
        InstanceRequest("", IcReaderSwDao::class, null, emptyParameterDefinition())
      )
    )
  }
}
