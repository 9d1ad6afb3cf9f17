package app.reader

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Only code, msg and res_yn are mutable after a row is built.
 */
@Entity(tableName = "integrity")
data class Integrity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo(name = "date")
    val date: String,

    @ColumnInfo(name = "type")
    val type: String,

    @ColumnInfo(name = "code")
    var code: String,

    @ColumnInfo(name = "msg")
    var msg: String,

    @ColumnInfo(name = "res_yn")
    var res_yn: String

) {
    // Derived from the decrypted code for the list; not a column.
    @Ignore
    var readerStatus: String = ""

    // The names the integrity list and its view model read the columns under.
    var resYn: String
        get() = res_yn
        set(value) { res_yn = value }
    val dateValue: String get() = date
    val typeValue: String get() = type
    val codeValue: String get() = code
    val msgValue: String get() = msg
    val resYnValue: String get() = res_yn

    companion object Factory {
        fun create(
            date: String,
            type: String,
            code: String,
            msg: String,
            res_yn: String
        ): Integrity {
            // Id 0 with autoGenerate lets Room assign a fresh key on insert, so each row built
            // here is stored as new.
            return Integrity(0, date, type, code, msg, res_yn)
        }
    }
}
