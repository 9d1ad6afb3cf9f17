package kr.co.dratelix.aossecure.util

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import org.xmlpull.v1.XmlPullParser

/**
 * The USB devices attached now that an XML filter (res/xml/device_filter) lets through.
 */
object UsbDeviceFilterList {

    /** The <usb-device> entries of the XML resource; decimal or 0x-hex numbers. */
    @JvmStatic
    fun parse(context: Context, xmlResId: Int): List<UsbDeviceFilter> {
        val filters = ArrayList<UsbDeviceFilter>()
        context.resources.getXml(xmlResId).use { parser ->
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG || parser.name != "usb-device") continue
                fun number(name: String) = parser.getAttributeValue(null, name)?.let { Integer.decode(it.trim()) } ?: -1
                filters.add(UsbDeviceFilter(number("vendor-id"), number("product-id"), number("class"),
                    number("subclass"), number("protocol")))
            }
        }
        return filters
    }

    /** Matching devices by device name; none without a context or a UsbManager. */
    @JvmStatic
    fun findMatchingDevices(context: Context?, xmlResId: Int): List<UsbDevice> {
        if (context == null) return emptyList()
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager? ?: return emptyList()
        val filters = parse(context, xmlResId)
        return usbManager.deviceList.values
            .filter { device -> filters.any { it.matches(device) } }
            .sortedBy { it.deviceName }
    }
}
