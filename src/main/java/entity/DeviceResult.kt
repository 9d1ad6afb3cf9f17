package entity

/**
 * The store row (table store).
 */
typealias DeviceResult = app.reader.Store
