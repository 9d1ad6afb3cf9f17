package data

/**
 * The store row (table store).
 */
typealias DeviceResult = app.reader.Store
