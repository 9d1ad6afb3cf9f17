/*
 * Decides whether an attached USB device passes one filter entry. Vendor and product ids are
 * checked first, then class, subclass and protocol on the device or, failing that, on any of its
 * interfaces. The companion hands lookups to UsbDeviceFilterList, which parses the XML and sorts
 * the matches.
 */
package kr.co.dratelix.aossecure.util

import android.content.Context
import android.hardware.usb.UsbDevice

/**
 * One <usb-device> entry of res/xml/device_filter: the ids and class a device must have; -1 is
 * any. The screens look devices up through its companion.
 */
class UsbDeviceFilter(
    val vendorId: Int,
    val productId: Int,
    val deviceClass: Int,
    val deviceSubclass: Int,
    val deviceProtocol: Int
) {
    fun matches(device: UsbDevice): Boolean {
        if (vendorId != -1 && device.vendorId != vendorId) return false
        if (productId != -1 && device.productId != productId) return false
        // With no class required, the ids alone decide: an entry with only vendor-id matches every
        // product of that vendor.
        if (deviceClass == -1) return true
        if (matchesClass(device.deviceClass, device.deviceSubclass, device.deviceProtocol)) return true
        // A device that declares its class only on an interface still matches through that
        // interface.
        return (0 until device.interfaceCount).map { device.getInterface(it) }.any {
            matchesClass(it.interfaceClass, it.interfaceSubclass, it.interfaceProtocol)
        }
    }

    private fun matchesClass(usbClass: Int, subclass: Int, protocol: Int) =
        usbClass == deviceClass && (deviceSubclass == -1 || subclass == deviceSubclass) &&
                (deviceProtocol == -1 || protocol == deviceProtocol)

    /**
     * Both functions forward unchanged, so a null context gives an empty list.
     */
    companion object {
        @JvmStatic
        fun findDevices(context: Context?, xmlResId: Int): List<UsbDevice> =
            UsbDeviceFilterList.findMatchingDevices(context, xmlResId)

        @JvmStatic
        fun findMatchingDevices(context: Context?, xmlResId: Int): List<UsbDevice> =
            UsbDeviceFilterList.findMatchingDevices(context, xmlResId)
    }
}
