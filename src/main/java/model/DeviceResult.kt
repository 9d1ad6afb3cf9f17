package model

/**
 * The store row (table store) under the name the payment view models give it.
 */
typealias DeviceResult = app.reader.Store
