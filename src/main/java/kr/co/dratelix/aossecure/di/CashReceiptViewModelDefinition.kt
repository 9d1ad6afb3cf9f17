/*
 * Builds a CashReceiptViewModel for Koin from a single IcReaderSwDao looked up in the held
 * module's registry, in the same shape as the other single-DAO definitions here.
 */
package kr.co.dratelix.aossecure.di

import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.viewmodel.CashReceiptViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin definition for [CashReceiptViewModel].
 * The dependency is resolved from the module's instance registry.
 */
class CashReceiptViewModelDefinition(
  private val module: ModuleDefinition
) : Function1<ParameterList, CashReceiptViewModel> {
  /**
   * Each call constructs a new view model and repeats the registry lookup.
   */
  override fun invoke(params: ParameterList): CashReceiptViewModel {
    return CashReceiptViewModel(
      module.koinContext.instanceRegistry.resolve<IcReaderSwDao>(
        InstanceRequest("", IcReaderSwDao::class, null, emptyParameterDefinition())
      )
    )
  }
}
