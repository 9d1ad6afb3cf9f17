/*
 * Reads and clears the reader-software table. No query filters rows, so each single-row method
 * returns whichever row Room reads first.
 */
package kr.co.dratelix.aossecure.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.reader.ReaderSw
import io.reactivex.Single

@Dao
interface IcReaderSwDao : BaseDao<ReaderSw> {

    @Query("SELECT * FROM icReaderSw")
    fun getIcReaderSw(): ReaderSw

    @Query("SELECT * FROM icReaderSw")
    fun observeIcReaderSw(): Single<ReaderSw>

    /**
     * Removes every row, so the nullable reads then return null.
     */
    @Query("DELETE FROM icReaderSw")
    fun deleteAll()

    // The same row under the names the view models read it by: null (or an empty Single) before registration.
    @Query("SELECT * FROM icReaderSw")
    fun current(): ReaderSw?

    @Query("SELECT * FROM icReaderSw")
    fun selectSwId(): ReaderSw?

    @Query("SELECT * FROM icReaderSw")
    fun getKey(): ReaderSw?

    @Query("SELECT * FROM icReaderSw")
    fun readerParams(): ReaderSw?

    @Query("SELECT * FROM icReaderSw")
    fun getSoftwareInfo(): ReaderSw?

    @Query("SELECT * FROM icReaderSw")
    fun getLatest(): Single<ReaderSw>

    /**
     * A Single from Room signals an error, not completion, when the table has no row.
     */
    @Query("SELECT * FROM icReaderSw")
    fun loadIcReaderSw(): Single<ReaderSw>

    @Query("SELECT * FROM icReaderSw")
    fun getSw(): Single<ReaderSw>
}
