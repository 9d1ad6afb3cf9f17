/*
 * Supplies SharedPreferences to Koin by opening a preferences file through the Android context of
 * the module definition. invoke ignores its parameters and delegates to provideSharedPreferences.
 */
package kr.co.dratelix.aossecure.di

import android.content.Context
import android.support.v4.soft.D
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Android Context로부터 SharedPreferences를 생성하는 Koin 정의용 Factory 클래스.
 * */
class SharedPreferencesFactory(val definition: ModuleDefinition) : (ParameterList) -> android.content.SharedPreferences {
    override fun invoke(params: ParameterList): android.content.SharedPreferences {
        return provideSharedPreferences()
    }


    fun provideSharedPreferences(): android.content.SharedPreferences {
        // MODE_PRIVATE limits the file to the calling app. The file name comes from D.jiI each
        // time this runs.
        return definition.androidContext().getSharedPreferences(D.jiI("796"), Context.MODE_PRIVATE)
    }

}
