/*
 * Reads, finds and clears store rows, looked up by busi_no and term_id together or by term_id
 * alone. A lookup with no match returns null.
 */
package kr.co.dratelix.aossecure.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.reader.Store
import io.reactivex.Single

@Dao
interface StoreDao : BaseDao<Store> {
    @Query("SELECT * FROM store")
    fun getAll(): List<Store?>?

    @Query("SELECT * FROM store WHERE busi_no=:busiNo AND term_id=:tid")
    fun getByBusiNoAndTid(busiNo: String, tid: String): Store?

    @Query("SELECT * FROM store WHERE term_id=:tid")
    fun getByTermId(tid: String): Store?

    @Query("SELECT * FROM store")
    fun observeAll(): Single<List<Store?>?>?

    @Query("SELECT * FROM store WHERE busi_no=:busiNo AND term_id=:tid")
    fun observeByBusiNoAndTid(busiNo: String, tid: String): Single<Store?>

    @Query("DELETE FROM store")
    fun deleteAll()

    /**
     * Removes the AUTOINCREMENT counter SQLite keeps for store, if any. Called after deleteAll, it
     * makes the next inserted row's id start again from 1.
     */
    @Query("DELETE FROM sqlite_sequence WHERE name = 'store'")
    fun resetSequence()

    // The registered store under the names the view models read it by: the first row, null before registration.
    @Query("SELECT * FROM store")
    fun icReaderSw(): Store?

    @Query("SELECT * FROM store")
    fun selectStore(): Store?

    @Query("SELECT * FROM store")
    fun storeInfo(): Single<Store>

    /**
     * Same query as getByBusiNoAndTid.
     */
    @Query("SELECT * FROM store WHERE busi_no=:busiNo AND term_id=:tid")
    fun findStore(busiNo: String, tid: String): Store?
}
