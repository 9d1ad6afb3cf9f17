/*
 * Builds an EasyPaymentViewModel for Koin, supplying the IcReaderSwDao resolved from the registry
 * of the module passed to the constructor.
 */
package kr.co.dratelix.aossecure.di

import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.viewmodel.EasyPaymentViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin definition for [EasyPaymentViewModel].
 * The dependency is resolved from the module's instance registry.
 */
class EasyPaymentViewModelDefinition(
  private val module: ModuleDefinition
) : Function1<ParameterList, EasyPaymentViewModel> {
  /**
   * The lookup names the DAO by its class with an empty parameter definition, so the DAO is
   * resolved without any arguments.
   */
  override fun invoke(params: ParameterList): EasyPaymentViewModel {
    return EasyPaymentViewModel(
      module.koinContext.instanceRegistry.resolve<IcReaderSwDao>(
        InstanceRequest("", IcReaderSwDao::class, null, emptyParameterDefinition())
      )
    )
  }
}
