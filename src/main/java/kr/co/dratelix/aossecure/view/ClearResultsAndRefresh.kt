/*
 * Callback that empties the shared result map, then refreshes the activity.
 */
package kr.co.dratelix.aossecure.view

internal class ClearResultsAndRefresh(
    private val resultMap: HashMap<String, String>,
    private val activity: FunctionActivity
) : Function0<Unit> by {
    resultMap.clear()
    activity.refresh()
}
