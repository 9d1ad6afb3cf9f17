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

    @Query("DELETE FROM icReaderSw")
    fun deleteAll()
}
