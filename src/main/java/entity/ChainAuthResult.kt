package entity

/**
 * The reader software row (table icReaderSw).
 */
typealias ChainAuthResult = app.reader.ReaderSw
