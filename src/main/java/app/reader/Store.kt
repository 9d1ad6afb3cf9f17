package app.reader

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * When omitted, service_div defaults to "van" and the pg fields to blank.
 */
@Entity(tableName = "store")
data class Store(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo(name = "busi_no")
    val busi_no: String,

    @ColumnInfo(name = "term_id")
    val term_id: String,

    @ColumnInfo(name = "no_cvm")
    val no_cvm: String,

    @ColumnInfo(name = "m_name")
    val m_name: String,

    @ColumnInfo(name = "o_name")
    val o_name: String,

    @ColumnInfo(name = "m_addr")
    val m_addr: String,

    @ColumnInfo(name = "ctelno")
    val ctelno: String,

    @ColumnInfo(name = "mtelno")
    val mtelno: String,

    @ColumnInfo(name = "service_div")
    val service_div: String = "van",

    @ColumnInfo(name = "pg_id")
    val pg_id: String = "",

    @ColumnInfo(name = "pg_pwd")
    val pg_pwd: String = "",
    ) {

    /**
     * Default also carries id 0, so inserting it adds a new row with a generated key.
     */
    companion object Factory {
        // Empty store with all text fields blank and the default service division
        val Default: Store = Store(0, "", "", "", "", "", "", "", "", "van", "", "")

        /**
         * Unlike the constructor, create takes every field, including service_div and the pg
         * fields, with no defaults.
         */
        fun create(
            busi_no: String,
            term_id: String,
            no_cvm: String,
            m_name: String,
            o_name: String,
            m_addr: String,
            ctelno: String,
            mtelno: String,
            service_div: String,
            pg_id: String,
            pg_pwd: String
        ): Store {
            // Id 0 lets Room assign the key on insert.
            return Store(0, busi_no, term_id, no_cvm, m_name, o_name, m_addr, ctelno, mtelno, service_div, pg_id, pg_pwd)
        }
    }

}
