package app.reader

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import model.ChainAuthResult

/**
 * The key is never generated, and the factory always passes id 0, so at most one row built by
 * create can be stored at a time.
 */
@Entity(tableName = "icReaderSw")
data class ReaderSw(
    @PrimaryKey(autoGenerate = false)
    val id: Int = 0,

    @ColumnInfo(name = "reader_sn")
    val reader_sn: String,

    @ColumnInfo(name = "reader_sw_date")
    val reader_sw_date: String,

    @ColumnInfo(name = "reader_ver")
    val reader_ver: String,

    @ColumnInfo(name = "reader_name")
    val reader_name: String
) : ChainAuthResult {
    // The names the screens and the request code read the columns under.
    val snValue: String get() = reader_sn
    val swDateValue: String get() = reader_sw_date
    val verValue: String get() = reader_ver
    val nameValue: String get() = reader_name

    override fun getReaderSn(): String = reader_sn
    override fun getReaderVer(): String = reader_ver

    // The reader reports no separate certification code: its 12-character name is sent as reader_cert.
    override fun getReaderCert(): String = reader_name

    companion object Factory {
        val factory: Factory get() = this

        fun create(reader_sn: String, reader_sw_date: String, reader_ver: String, reader_name: String): ReaderSw {
            return ReaderSw(0, reader_sn, reader_sw_date, reader_ver, reader_name)
        }
    }
}
