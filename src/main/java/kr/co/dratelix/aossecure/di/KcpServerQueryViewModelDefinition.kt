/*
 * Builds a KcpServerQueryViewModel for Koin from four lookups on the held module's registry:
 * IcReaderSwDao, StoreDao, PaymentHistoryDao and SharedPreferences. It needs the most dependencies
 * of these definitions, so SharedPreferences must be registered in the same Koin context as the
 * DAOs.
 */
package kr.co.dratelix.aossecure.di

import android.content.SharedPreferences
import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.db.dao.PaymentHistoryDao
import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin definition for [KcpServerQueryViewModel].
 * Each dependency is resolved from the module's instance registry.
 */
class KcpServerQueryViewModelDefinition(
  private val module: ModuleDefinition
) : Function1<ParameterList, KcpServerQueryViewModel> {
  override fun invoke(params: ParameterList): KcpServerQueryViewModel {
    // Arguments are positional and must stay in the constructor's order: IcReaderSwDao, StoreDao,
    // PaymentHistoryDao, then SharedPreferences, each resolved by its class with no parameters.
    return KcpServerQueryViewModel(
      module.koinContext.instanceRegistry.resolve<IcReaderSwDao>(
        InstanceRequest("", IcReaderSwDao::class, null, emptyParameterDefinition())
      ),
      module.koinContext.instanceRegistry.resolve<StoreDao>(
        InstanceRequest("", StoreDao::class, null, emptyParameterDefinition())
      ),
      module.koinContext.instanceRegistry.resolve<PaymentHistoryDao>(
        InstanceRequest("", PaymentHistoryDao::class, null, emptyParameterDefinition())
      ),
      module.koinContext.instanceRegistry.resolve<SharedPreferences>(
        InstanceRequest("", SharedPreferences::class, null, emptyParameterDefinition())
      )
    )
  }
}
