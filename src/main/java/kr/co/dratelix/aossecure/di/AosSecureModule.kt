/*
 * Builds the Koin module list used at startup. One module registers a single AppDatabase created
 * from the Android application and exposes four of its DAOs as singletons. The other registers
 * view models through defineViewModels.
 */
package kr.co.dratelix.aossecure.di

import kr.co.dratelix.aossecure.db.AppDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition

val roomModule = org.koin.dsl.module.module {

    // Each DAO single below resolves this one database with get, so all four DAOs share the same
    // instance.
    single {
        AppDatabase.getInstance(
            androidApplication()
        )
    }

    single {
        get<AppDatabase>().storeDao()
    }

    single {
        get<AppDatabase>().icReaderSwDao()
    }

    single {
        get<AppDatabase>().integrityDao()
    }

    single {
        get<AppDatabase>().paymentHistoryDao()
    }

}

val viewModelModule = org.koin.dsl.module.module {

    defineViewModels()
}

/**
 * Declared as var, so the list returned by getModules can be replaced. By default it holds both
 * modules in this order.
 */
var modules: List<((KoinContext) -> ModuleDefinition)> = listOf(roomModule, viewModelModule)

// BaseApplication starts Koin with getModules(); the JVM name keeps clear of the getter of modules.
@JvmName("moduleList")
fun getModules(): List<((KoinContext) -> ModuleDefinition)> = modules
