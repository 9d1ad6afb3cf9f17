// Stand-in for Koin 1.x (not served): androidApplication() and androidContext() inside a module.
package org.koin.android.ext.koin

import android.app.Application
import android.content.Context
import org.koin.dsl.context.ModuleDefinition

fun ModuleDefinition.androidApplication(): Application = get()

fun ModuleDefinition.androidContext(): Context = get()
