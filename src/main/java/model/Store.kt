package model

/**
 * The store row (table store).
 */
typealias Store = app.reader.Store
