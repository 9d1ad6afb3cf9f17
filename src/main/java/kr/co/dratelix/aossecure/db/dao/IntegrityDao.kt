/*
 * Reads all integrity rows, directly or as a Single; an empty table gives an empty list, not an
 * error.
 */
package kr.co.dratelix.aossecure.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.reader.Integrity
import io.reactivex.Single

@Dao
interface IntegrityDao : BaseDao<Integrity> {

    @Query("SELECT * FROM integrity")
    fun getIntegrity(): List<Integrity>

    @Query("SELECT * FROM integrity")
    fun observeIntegrity(): Single<List<Integrity>>

    @Query("SELECT * FROM integrity")
    fun getAll(): Single<List<Integrity>>
}
