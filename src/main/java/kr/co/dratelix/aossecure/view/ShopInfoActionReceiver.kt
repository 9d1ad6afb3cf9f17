/*
 * Answers the USB permission broadcast by clearing the pending-request flag and then running the
 * device search again.
 */
package kr.co.dratelix.aossecure.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class ShopInfoActionReceiver(private val fragment: SetShopInfoFragment) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == fragment.ACTION_USB_PERMISSION) {
            fragment.appContainRequestPermissionUsb = false
            fragment.getVendorDevices(fragment.binding.c(), null, null)
        }
    }

}
