package model

import app.reader.ReaderSw

/**
 * The reader software row (table icReaderSw) as the request code reads it; [ReaderSw] is the entity.
 */
interface ChainAuthResult {
    fun getReaderSn(): String
    fun getReaderCert(): String
    fun getReaderVer(): String

    companion object {
        val factory: ReaderSw.Factory get() = ReaderSw.Factory
    }
}
