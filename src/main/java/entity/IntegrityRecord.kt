package entity

/**
 * The integrity check row (table integrity).
 */
typealias IntegrityRecord = app.reader.Integrity
