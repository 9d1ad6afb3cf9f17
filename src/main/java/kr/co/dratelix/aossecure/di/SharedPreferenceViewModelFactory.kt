/*
 * Builds a SharedPreferenceViewModel for Koin by resolving SharedPreferences from the definition's
 * Koin context and passing them to the view model's constructor. invoke only delegates to
 * provideSharedPreferenceViewModel.
 */
package kr.co.dratelix.aossecure.di

import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin에 등록된 SharedPreferences로 SharedPreferenceViewModel을 생성하는 Factory 클래스.
 * */
class SharedPreferenceViewModelFactory (val definition: ModuleDefinition) : (ParameterList) -> SharedPreferenceViewModel {
    override fun invoke(params: ParameterList): SharedPreferenceViewModel {
        return provideSharedPreferenceViewModel(params)
    }


    fun provideSharedPreferenceViewModel(params: ParameterList): SharedPreferenceViewModel {
        // koinContext is asserted non-null, so this throws if the definition has no context yet.
        // The params argument is never read.
        val sharedPreferences: android.content.SharedPreferences = definition.koinContext!!.get()
        return SharedPreferenceViewModel(sharedPreferences)
    }

}
