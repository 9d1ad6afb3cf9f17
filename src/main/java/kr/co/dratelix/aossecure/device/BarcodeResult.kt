package kr.co.dratelix.aossecure.device

/**
 * A device chosen for the barcode reader or the printer: its name and its type (the serial baud
 * rate, or the printer's id). Both empty when no such device is attached.
 */
data class BarcodeResult(val deviceName: String, val deviceType: String)
