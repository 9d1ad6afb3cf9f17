/*
 * Store is a Room entity for the "store" table, holding one row of text columns plus a service
 * division that defaults to "van". Rows come from the constructor, Factory.create or the shared
 * Default instance, and each of these leaves id at 0. The many getters only return existing
 * columns under other names and hold no state of their own.
 */
package app.reader

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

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

    // The names the screens and view models read the columns under.
    val busiNoValue: String get() = busi_no
    /**
     * The Value-suffixed properties, the bare properties and the two functions all read the same
     * columns, so renaming a column means updating every alias.
     */
    val termIdValue: String get() = term_id
    val mNameValue: String get() = m_name
    val oNameValue: String get() = o_name
    val mtelnoValue: String get() = mtelno
    val mAddrValue: String get() = m_addr
    val serviceDivValue: String get() = service_div
    val pgIdValue: String get() = pg_id
    val pgPwdValue: String get() = pg_pwd
    val busiNo: String get() = busi_no
    val termId: String get() = term_id
    val mName: String get() = m_name
    val oName: String get() = o_name
    val mTelno: String get() = mtelno
    val mAddr: String get() = m_addr
    fun busiNo(): String = busi_no
    fun termId(): String = term_id

    companion object Factory {
        // Empty store with all text fields blank and the default service division
        val Default: Store = Store(0, "", "", "", "", "", "", "", "", "van", "", "")

        val factory: Factory get() = this

        /**
         * The Default property already compiles to a JVM getter named getDefault, so this name
         * avoids a signature clash.
         */
        @JvmName("defaultStore")
        fun getDefault(): Store = Default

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
            // With autoGenerate true, an id of 0 lets Room assign the key on insert. All arguments
            // are Strings, so a swapped order would still compile.
            return Store(0, busi_no, term_id, no_cvm, m_name, o_name, m_addr, ctelno, mtelno, service_div, pg_id, pg_pwd)
        }
    }

}
