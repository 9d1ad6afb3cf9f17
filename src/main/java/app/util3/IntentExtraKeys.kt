/*
 * Defines the string keys for request JSON, result JSON and the call activity type.
 */
package app.util3

object IntentExtraKeys {
    const val resultJsonKey = "resultJson"
    const val requestJsonKey = "requestJson"
    const val callActivityTypeKey = "callActivityType"
}
