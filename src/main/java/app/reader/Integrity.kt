package app.reader

import androidx.room.ColumnInfo
import androidx.room.Entity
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
