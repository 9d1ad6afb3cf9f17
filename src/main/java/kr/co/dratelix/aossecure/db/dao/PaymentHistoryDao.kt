/*
 * Stores and queries payment history rows, looked up by method and key or by the start of tx_dt.
 */
package kr.co.dratelix.aossecure.db.dao

import androidx.room.Dao
import androidx.room.Query
import app.reader.PaymentHistory
import io.reactivex.Single

@Dao
interface PaymentHistoryDao : BaseDao<PaymentHistory> {
    @Query("SELECT * FROM paymentHistory")
    fun observeAll(): Single<List<PaymentHistory>>

    @Query("SELECT * FROM paymentHistory")
    fun getAll(): List<PaymentHistory>

    @Query("SELECT * FROM paymentHistory WHERE payment_method=:payment_method AND unique_key=:uniqueKey")
    fun getByMethodAndKey(payment_method: String, uniqueKey: String): Single<PaymentHistory>

    /**
     * SQLite counts from 1, so start 0 with length 7 returns the first six characters. The BETWEEN
     * is an inclusive text comparison against from and to.
     */
    @Query("SELECT * FROM paymentHistory WHERE SUBSTR(tx_dt,0,7) BETWEEN :from AND :to ORDER BY tx_dt ASC")
    fun getByDateRange(from: String, to: String): List<PaymentHistory>

    @Query("DELETE FROM paymentHistory")
    fun deleteAll()
}
