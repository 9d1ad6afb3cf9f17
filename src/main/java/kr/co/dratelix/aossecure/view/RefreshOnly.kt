/*
 * Callback that refreshes the activity without touching any results.
 */
package kr.co.dratelix.aossecure.view

internal class RefreshOnly(private val activity: FunctionActivity) :
    Function0<Unit> by { activity.refresh() }
