/*
 * Builds a SendLogViewModel for Koin by resolving IcReaderSwDao, StoreDao and PaymentHistoryDao
 * from the held module's registry. It takes the same three DAOs as the KcpServerQueryViewModel
 * definition, minus SharedPreferences.
 */
package kr.co.dratelix.aossecure.di

import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.db.dao.PaymentHistoryDao
import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.viewmodel.SendLogViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin definition for [SendLogViewModel].
 * Each dependency is resolved from the module's instance registry.
 */
class SendLogViewModelDefinition(
  private val module: ModuleDefinition
) : Function1<ParameterList, SendLogViewModel> {
  override fun invoke(params: ParameterList): SendLogViewModel {
    // The three lookups are passed by position, so they must stay in the order IcReaderSwDao,
    // StoreDao, PaymentHistoryDao that the constructor expects.
    return SendLogViewModel(
      module.koinContext.instanceRegistry.resolve<IcReaderSwDao>(
        InstanceRequest("", IcReaderSwDao::class, null, emptyParameterDefinition())
      ),
      module.koinContext.instanceRegistry.resolve<StoreDao>(
        InstanceRequest("", StoreDao::class, null, emptyParameterDefinition())
      ),
      module.koinContext.instanceRegistry.resolve<PaymentHistoryDao>(
        InstanceRequest("", PaymentHistoryDao::class, null, emptyParameterDefinition())
      )
    )
  }
}
