/*
 * Shows the observed store name in tvStoreName, or an empty string when it is null.
 */
package kr.co.dratelix.aossecure.newsolopay

class ObserveStoreNameListener(private val activity: NewSoloPayActivity): (String?) -> Unit {
    override fun invoke(storeName: String?) {
        activity.binding.tvStoreName.text = storeName ?: ""
    }
}
