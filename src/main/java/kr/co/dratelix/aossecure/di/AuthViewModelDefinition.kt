/*
 * Builds an AuthViewModel for Koin by looking up a PaymentHistoryDao and a StoreDao in the
 * registry of the module it was given, then passing both to the view model's constructor.
 */
package kr.co.dratelix.aossecure.di

import kr.co.dratelix.aossecure.db.dao.PaymentHistoryDao
import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.viewmodel.AuthViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin definition for [AuthViewModel].
 * Each dependency is resolved from the module's instance registry.
 */
class AuthViewModelDefinition(
  private val module: ModuleDefinition
) : Function1<ParameterList, AuthViewModel> {
  override fun invoke(params: ParameterList): AuthViewModel {
    // Arguments are passed by position, so the PaymentHistoryDao lookup must stay first and the
    // StoreDao lookup second.
    return AuthViewModel(
      module.koinContext.instanceRegistry.resolve<PaymentHistoryDao>(
        InstanceRequest("", PaymentHistoryDao::class, null, emptyParameterDefinition())
      ),
      module.koinContext.instanceRegistry.resolve<StoreDao>(
        InstanceRequest("", StoreDao::class, null, emptyParameterDefinition())
      )
    )
  }
}
