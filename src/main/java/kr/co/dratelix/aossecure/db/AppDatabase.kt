/*
 * Holds the store, reader software, integrity and payment history tables in one Room database,
 * shared per process and upgraded step by step to version 5. getInstance builds it once through
 * buildDatabase, which registers four migrations. Room chains them by start and end version, so a
 * file at version 2 runs Migration2To3, Migration3To4, then Migration4To5. The decode helpers
 * rebuild text from an encoded string.
 */
package kr.co.dratelix.aossecure.db

import android.content.Context
import android.support.v4.soft.D
import android.support.v4.soft.VV
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.reader.Integrity
import app.reader.PaymentHistory
import app.reader.ReaderSw
import app.reader.Store
import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.db.dao.IntegrityDao
import kr.co.dratelix.aossecure.db.dao.PaymentHistoryDao
import kr.co.dratelix.aossecure.db.dao.StoreDao

@Database(
    entities = [Store::class, ReaderSw::class, Integrity::class, PaymentHistory::class],
    version = AppDatabase.VERSION, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun storeDao(): StoreDao
    abstract fun icReaderSwDao(): IcReaderSwDao
    abstract fun integrityDao(): IntegrityDao
    abstract fun paymentHistoryDao(): PaymentHistoryDao

    companion object {

        /**
         * Must equal the last migration's end version. Raising it without a matching Migration
         * makes Room throw when it opens an older file, because no destructive fallback is set.
         */
        const val VERSION = 5

        @Volatile
        private var instance: AppDatabase? = null

        private val label: String = D.I1j("")

        fun getInstance(context: Context): AppDatabase {
            // Double-checked locking with the volatile field: the second read inside synchronized
            // stops two threads that both saw null from building two databases.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        // Unmasks an encoded string character by character.
        fun decode(text: String): String {
            val key = D.IIj()
            // For character i, the high byte is its high byte XOR bits 8 to 15 of key, and the low
            // byte is its low byte XOR byte (i mod 4) of the mask. So i = 1 shifts by 8, and i = 5
            // shifts by 8 again since 40 % 32 is 8. Empty input gives an empty string.
            return text.mapIndexed { i, c -> (((c.code xor key) and 0xff00) or (((VV.Iii shr (i * 8 % 32)) xor (c.code and 0xff)) and 0xff)).toChar() }
                .joinToString("")
        }

        private val MIGRATION_1_2 = Migration1To2()

        private val MIGRATION_2_3 = Migration2To3()

        private val MIGRATION_3_4 = Migration3To4()

        private val MIGRATION_4_5 = Migration4To5()

        private fun buildDatabase(context: Context): AppDatabase {
            val name = D.jiI("")
            // Room refuses an empty file name; when the hidden name comes out empty the database is kept in memory.
            return (if (name.isEmpty()) Room.inMemoryDatabaseBuilder(context.applicationContext, AppDatabase::class.java) else Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                name
            ))
                .apply {
                    // Registration order does not set run order, since Room picks the path by
                    // version. An in-memory database is created new at VERSION, so no migration
                    // runs for it.
                    this.addMigrations(MIGRATION_1_2)
                    this.addMigrations(MIGRATION_2_3)
                    this.addMigrations(MIGRATION_3_4)
                    this.addMigrations(MIGRATION_4_5)
                }.build()
        }
    }

    class Migration1To2 : Migration(1, 2) {

        /**
         * Room runs migrate in a transaction while opening. If a statement throws, the upgrade
         * rolls back and the open fails, and afterwards Room checks the tables against the
         * entities.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(AppDatabase.Migration1To2.decodeText3(""))
            database.execSQL(D.Iij(""))
            database.execSQL(AppDatabase.Migration1To2.decodeText2(""))
        }

        // Each helper unmasks an encoded string with its own key and mask.
        companion object {
            /**
             * Same formula as AppDatabase.decode; the three helpers differ only in the key call
             * and the mask.
             */
            fun decodeText(text: String): String {
                val key = D.j1I()
                return text.mapIndexed { i, c -> (((c.code xor key) and 0xff00) or (((VV.iIj shr (i * 8 % 32)) xor (c.code and 0xff)) and 0xff)).toChar() }
                    .joinToString("")
            }

            fun decodeText2(text: String): String {
                val key = D.j1I()
                return text.mapIndexed { i, c -> (((c.code xor key) and 0xff00) or (((VV.IIl shr (i * 8 % 32)) xor (c.code and 0xff)) and 0xff)).toChar() }
                    .joinToString("")
            }

            fun decodeText3(text: String): String {
                val key = D.lij()
                return text.mapIndexed { i, c -> (((c.code xor key) and 0xff00) or (((VV.ll1 shr (i * 8 % 32)) xor (c.code and 0xff)) and 0xff)).toChar() }
                    .joinToString("")
            }
        }
    }

    class Migration2To3 : Migration(2, 3) {

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(D.jiI(""))
        }

        companion object {
            // Unmasks an encoded string character by character.
            fun decodeText(text: String): String {
                val key = D.llj()
                return text.mapIndexed { i, c -> (((c.code xor key) and 0xff00) or (((VV.jl1 shr (i * 8 % 32)) xor (c.code and 0xff)) and 0xff)).toChar() }
                    .joinToString("")
            }
        }
    }

    class Migration3To4 : Migration(3, 4) {

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(decodeText(""))
        }

        companion object {
            // Unmasks an encoded string character by character.
            fun decodeText(text: String): String {
                val key = D.j1I()
                return text.mapIndexed { i, c -> (((c.code xor key) and 0xff00) or (((VV.I1I shr (i * 8 % 32)) xor (c.code and 0xff)) and 0xff)).toChar() }
                    .joinToString("")
            }
        }
    }

    class Migration4To5 : Migration(4, 5) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // Runs in order; a failure in any statement rolls back all four.
            database.execSQL(D.Ijj(""))
            database.execSQL(D.jiI(""))
            database.execSQL(D.li1(""))
            database.execSQL(D.I1j(""))
        }
    }
}
