package app.reader

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key is never generated, and the factory always passes id 0, so at most one row built by
 * create can be stored at a time.
 */
@Entity(tableName = "icReaderSw")
data class IcReaderSw(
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
) {
    companion object Factory {
        fun create(reader_sn: String, reader_sw_date: String, reader_ver: String, reader_name: String): IcReaderSw {
            return IcReaderSw(0, reader_sn, reader_sw_date, reader_ver, reader_name)
        }
    }
}
