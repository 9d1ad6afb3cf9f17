package kr.co.dratelix.aossecure.util

import android.content.Context
import android.support.v4.soft.D
import android.support.v4.soft.VV

import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Date

object LogFileWriter {
    private var logDirectory: String = ""

    // The one writer, for the callers that reach it as LogFileWriter.instance.
    @JvmStatic
    val instance: LogFileWriter get() = this

    fun write(text: String) = log(text)

    fun log(text: String) {
        if (getLogPath().isNotEmpty()) {
            val directory = File(getLogPath())
            if (!directory.exists()) {
                directory.mkdirs()
            }

            val currentDate = DateUtil.formatDate(Date(), D.j1l(""))
            val path = "${directory.absolutePath}${decodeFileNamePrefix("")}${currentDate}${D.Ijj("")}"
            // The file name is hidden; when it comes out empty the path is the folder itself: skip as for an unset path.
            if (File(path).isDirectory) return
            FileOutputStream(path, true).bufferedWriter().use {
                it.appendLine("${DateUtil.formatDate(Date(), D.IlI(""))}${decodeTextSeparator("")}${text}")
            }
        }
    }

    // Log folder below the app's files directory, or empty before init.
    fun getLogPath(): String {
        return if (logDirectory.isEmpty()) "" else logDirectory + D.Iil("")
    }

    fun init(context: Context, afterDay: Int) {
        logDirectory = context.filesDir.absolutePath
        deleteOldLogs(afterDay)
    }

    private fun deleteOldLogs(afterDay: Int) {
        if (getLogPath().isNotEmpty()) {
            val directory = File(getLogPath())

            directory.listFiles()?.forEach {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, -afterDay)

                val lastModified = Date(it.lastModified())
                if (lastModified.before(calendar.time)) {
                    it.delete()
                }
            }
        }
    }

    // Decodes an obfuscated string constant.
    @JvmStatic
    fun decodeTextSeparator(s: String): String {
        val cs = CharArray(s.length)
        val key = D.lij()
        for (i in s.indices) {
            val c = s[i].code
            cs[i] = (((c xor key) and 0xff00) or (((VV.Ill shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
        }
        return String(cs)
    }

    // Decodes an obfuscated string constant.
    @JvmStatic
    fun decodeFileNamePrefix(s: String): String {
        val cs = CharArray(s.length)
        val key = D.lij()
        for (i in s.indices) {
            val c = s[i].code
            cs[i] = (((c xor key) and 0xff00) or (((VV.jji shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
        }
        return String(cs)
    }
}
