/*
 * A stateless singleton of byte, string, date and Android helpers: it splits, pads and hex-encodes
 * byte arrays, packs numbers big-endian, builds date stamps, formats card numbers and checks digit
 * checksums and LRC bytes. No state is shared between calls. Every call to logMessage reaches an
 * empty body, so the log strings built here have no effect. isLrcValid and computeLrc apply the
 * same XOR rule, so a byte from computeLrc(data, data.size - 1) matches what isLrcValid expects as
 * the last byte.
 */
package app.util3

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.util.TypedValue
import android.widget.Toast
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale
import java.util.Random
import kotlin.math.floor

object DataUtils
{
    // Logging is disabled in this build
    fun logActivity(activity: Activity, logMessage: String)
    {
    }

    // Logging is disabled in this build
    fun logMessage(logMessage: String)
    {
    }

    fun showToast(context: Context?, toastMessage: String?)
    {
        Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show()
    }


    // Splits at each non-overlapping match of delimiter, scanning left to right, and returns
    // copies of the pieces between matches. An empty delimiter gives an empty list. An array
    // shorter than the delimiter gives one piece, the whole array. Example: [1,0,2,0] split on [0]
    // matches at indexes 1 and 3, giving [1], [2] and then an empty trailing piece.
    fun split(array: ByteArray, delimiter: ByteArray): List<ByteArray>
    {
        val byteArrays = LinkedList<ByteArray>() // Keep the splits
        if (delimiter.isEmpty())
        {
            return byteArrays
        }
        var begin = 0
        outer@ for (i in 0 until array.size - delimiter.size + 1)
        {
            // This skips start positions inside the match just taken, so matches never overlap.
            // For example, [0,0,0] split on [0,0] matches only at index 0, giving [] and [0].
            if (i < begin)
            {
                continue@outer
            }
            for (j in delimiter.indices)
            {
                if (array[i + j] != delimiter[j])
                {
                    continue@outer
                }
            }
            // If delimiter is at index i
            byteArrays.add(array.copyOfRange(begin, i))
            begin = i + delimiter.size
        }

        // Remainder after the last delimiter
        byteArrays.add(array.copyOfRange(begin, array.size))
        return byteArrays
    }

    // The Byte is formatted as unsigned, so -1 gives "FF".
    fun toHexByte(ba: Byte): String
    {
        return String.format("%02X", ba)
    }

    // Reads the bytes as an unsigned big-endian number, left-padded with zeros to 8 bytes. Longer
    // input keeps only its last 8 bytes. Example: [0x01,0x02] lands in slots 6 and 7 and gives
    // 258.
    fun toLongPadded(inputByte: ByteArray): Long
    {
        val length = inputByte.size
        val outputByte = ByteArray(8)
        for (count in 0..<8)
        {
            if ((count + length) >= 8) outputByte[count] = inputByte[count + length - 8]
            else  // Padding the input[Byte] with 0x00
                outputByte[count] = 0x00.toByte()
        }

        // Masking each byte with 0xFF stops negative bytes from sign-extending over the higher
        // bits.
        return ((outputByte[0].toLong() and 0xFF) shl 56) or
                ((outputByte[1].toLong() and 0xFF) shl 48) or
                ((outputByte[2].toLong() and 0xFF) shl 40) or
                ((outputByte[3].toLong() and 0xFF) shl 32) or
                ((outputByte[4].toLong() and 0xFF) shl 24) or
                ((outputByte[5].toLong() and 0xFF) shl 16) or
                ((outputByte[6].toLong() and 0xFF) shl 8) or
                (outputByte[7].toLong() and 0xFF)
    }

    fun toHexString(ba: ByteArray): String?
    {
        val str = StringBuilder()
        var i = 0
        val len = ba.size
        while (i < len)
        {
            str.append(String.format("%02X", ba[i]))
            i++
        }
        return str.toString()
    }


    // Formats only the first len bytes, each followed by a space, so the result ends in a space.
    fun toHexStringWithSpaces(ba: ByteArray, len: Int): String?
    {
        val str = StringBuilder()
        var i = 0
        while (i < len)
        {
            str.append(String.format("%02X", ba[i]))
            str.append(" ")
            i++
        }
        return str.toString()
    }

    // Removes hyphens and spaces, which undoes formatCardNumber: "1234 - 5678" becomes "12345678".
    fun stripSeparators(cardNo: String): String?
    {
        val length = cardNo.length
        val sb = StringBuilder()
        for (i in 0..<length)
        {
            val char = cardNo[i]
            if (char != '-')
            {
                sb.append(char)
            }
        }
        return sb.toString().replace(Regex(" "), "")
    }

    // Writes the IEEE 754 bits big-endian, most significant byte first. Raw bits keep the exact
    // NaN bit pattern.
    fun doubleToBytes(dblValue: Double): ByteArray
    {
        val longVar = java.lang.Double.doubleToRawLongBits(dblValue)
        val byteArray = ByteArray(8)
        byteArray[0] = ((longVar shr 56) and 0xFF).toByte()
        byteArray[1] = ((longVar shr 48) and 0xFF).toByte()
        byteArray[2] = ((longVar shr 40) and 0xFF).toByte()
        byteArray[3] = ((longVar shr 32) and 0xFF).toByte()
        byteArray[4] = ((longVar shr 24) and 0xFF).toByte()
        byteArray[5] = ((longVar shr 16) and 0xFF).toByte()
        byteArray[6] = ((longVar shr 8) and 0xFF).toByte()
        byteArray[7] = ((longVar shr 0) and 0xFF).toByte()
        return byteArray
    }

    // Returns a new fillSize buffer prefilled with fillChar, keeping only the low 8 bits of its
    // code. Shorter data is left-aligned when align is 0 and right-aligned otherwise. Longer data
    // is cut to its first fillSize bytes. Example: "12" with fillSize 4, fill '0' and align 1
    // gives "0012".
    fun padBytes(data: ByteArray, align: Int, fillSize: Int, fillChar: Char): ByteArray
    {
        val padbuf = ByteArray(fillSize)
        for (i in 0..<fillSize)
        {
            padbuf[i] = fillChar.code.toByte()
        }

        val size = data.size
        if (size == 0)
        {
            return padbuf
        }

        if (size < fillSize)
        {
            if (align == 0)
            {
                for (i in 0..<size)
                {
                    padbuf[i] = data[i]
                }
            }
            else
            {
                var i_pad: Int = fillSize - size
                for (i in 0..<size)
                {
                    padbuf[i_pad++] = data[i]
                }
            }
        }
        else
        {
            for (i in 0..<fillSize)
            {
                padbuf[i] = data[i]
            }
        }
        return padbuf
    }


    fun indexOfByte(data: ByteArray, findByte: Byte): Int
    {
        val len = data.size
        for (i in 0..<len)
        {
            // Both sides are compared as unsigned values, and the first matching index is
            // returned.
            if ((data[i].toInt() and 0xFF) == (findByte.toInt() and 0xFF))
                return i
        }
        return -1
    }

    // Builds yyyyMMdd by appending unpadded numbers and then inserting zeros, which assumes a
    // four-digit year. The month insert must come first, because it shifts the day to offset 6.
    // Example: month 3 and day 5 give Y35, then Y035, then Y0305.
    fun dateStamp(): String?
    {
        val sb = StringBuffer(8)
        val cal = Calendar.getInstance()

        val _month = cal[Calendar.MONTH] + 1
        val _day = cal[Calendar.DAY_OF_MONTH]

        sb.append(Integer.toString(cal[Calendar.YEAR]))
        sb.append(Integer.toString(_month))
        sb.append(Integer.toString(_day))

        if (_month < 10)
            sb.insert(4, "0")
        if (_day < 10)
            sb.insert(6, "0")

        return sb.toString()
    }

    // Same scheme for yyyyMMddHHmmss. The inserts run left to right, because each one shifts every
    // later field by one, so each offset assumes all earlier fields are already two digits.
    fun dateTimeStamp(): String
    {
        val sb = StringBuffer(14)
        val cal = Calendar.getInstance()

        val _month = cal[Calendar.MONTH] + 1
        val _day = cal[Calendar.DAY_OF_MONTH]
        val _hour = cal[Calendar.HOUR_OF_DAY]
        val _minute = cal[Calendar.MINUTE]
        val _second = cal[Calendar.SECOND]

        sb.append(Integer.toString(cal[Calendar.YEAR]))
        sb.append(Integer.toString(_month))
        sb.append(Integer.toString(_day))
        sb.append(Integer.toString(_hour))
        sb.append(Integer.toString(_minute))
        sb.append(Integer.toString(_second))

        if (_month < 10)
            sb.insert(4, "0")
        if (_day < 10)
            sb.insert(6, "0")
        if (_hour < 10)
            sb.insert(8, "0")
        if (_minute < 10)
            sb.insert(10, "0")
        if (_second < 10)
            sb.insert(12, "0")

        return sb.toString()
    }

    // Android's Location.distanceTo gives the distance in meters as a Float, which is widened to
    // Double. The two-decimal string is used only for the log message.
    fun distanceMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double
    {
        val locationA = Location("point A")
        locationA.setLatitude(lat1)
        locationA.setLongitude(lng1)

        val locationB = Location("point B")
        locationB.setLatitude(lat2)
        locationB.setLongitude(lng2)

        val distance: Float = locationA.distanceTo(locationB)

        val dist = distance.toDouble()
        val distStr = String.format(Locale.KOREA, "%.2f", dist)

        logMessage("getDistance : " + distStr + "(m)")
        return dist
    }

    fun dpToPx(context: Context, dp: Int): Int
    {
        val displayMetrics = context.getResources().getDisplayMetrics()
        // Scales dp by the display density and truncates toward zero with toInt.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            displayMetrics
        ).toInt()
    }

    fun randomAlphanumeric(valueLen: Int): String?
    {
        // Each position is a random lowercase letter, uppercase letter or digit
        val AlphaNumericString = StringBuilder(valueLen)
        val rnd = Random()
        for (i in 0..<valueLen)
        {
            // A category is chosen first, each with one third chance, so each digit appears with
            // probability 1/30 and each letter with probability 1/78.
            val num = rnd.nextInt(3)
            when (num)
            {
                0 -> AlphaNumericString.append(((rnd.nextInt(26)) + 'a'.code).toChar())
                1 -> AlphaNumericString.append(((rnd.nextInt(26)) + 'A'.code).toChar())
                2 -> AlphaNumericString.append(rnd.nextInt(10))
            }
        }
        return AlphaNumericString.toString()
    }

    // Reads two hex characters per byte; null or empty input returns null. An odd trailing
    // character is ignored because the length is halved with floor division. Values above 7F wrap:
    // "FF" becomes -1. A non-hex pair throws NumberFormatException.
    fun hexToBytes(hex: String?): ByteArray?
    {
        if (hex == null || hex.length == 0) return null
        val byteArray = ByteArray(hex.length / 2)
        for (i in byteArray.indices)
        {
            val index = i * 2
            val v = hex.substring(index, index + 2).toInt(16)
            byteArray[i] = v.toByte()
        }
        return byteArray
    }

    // Strips non-digits and requires exactly 10 digits. The first eight digits get the weights
    // 1,3,7,1,3,7,1,3, and each product is taken mod 10. The ninth digit times 5 adds both its
    // tens and its units digit. The tenth digit is added as is. The number is valid when the total
    // is divisible by 10.
    fun isValidChecksum(strBis: String): Boolean
    {
        var strBis = strBis
        strBis = strBis.replace("[^0-9]".toRegex(), "")
        if (strBis.length != 10) return false

        var check1: Int
        var check2: Int
        var check3 = 0

        // Example: a ninth digit of 7 gives 35, so check1 is 3 and check2 is 5, adding 8 in all.
        check1 = floor(strBis.substring(8, 9).toInt() * 5 / 10.toDouble()).toInt()
        check2 = strBis.substring(8, 9).toInt() * 5 % 10

        check3 += strBis.substring(0, 1).toInt()
        check3 += strBis.substring(1, 2).toInt() * 3 % 10
        check3 += strBis.substring(2, 3).toInt() * 7 % 10
        check3 += strBis.substring(3, 4).toInt() % 10
        check3 += strBis.substring(4, 5).toInt() * 3 % 10
        check3 += strBis.substring(5, 6).toInt() * 7 % 10
        check3 += strBis.substring(6, 7).toInt() % 10
        check3 += strBis.substring(7, 8).toInt() * 3 % 10
        check3 += check1 + check2
        check3 += strBis.substring(9, 10).toInt()

        if (check3 % 10 == 0) return true
        else return false
    }

    fun isValidEmail(email: String): Boolean
    {
        // Only checks that the string is non-empty and contains an '@' and a '.' somewhere.
        if (email.length > 0 && email.contains("@") && email.contains("."))
        {
            return true
        }
        return false
    }

    fun isLrcValid(data: ByteArray?): Boolean
    {
        var str = ""
        if (data != null)
        {
            var lrc = 0x00.toByte()
            // XORs indexes 1 through size-2, leaving out the first byte and the trailing LRC byte
            // itself. A one-byte array skips the loop and is compared against 0x20.
            for (i in 1..<data.size - 1)
            {
                lrc = (lrc.toInt() xor data[i].toInt()).toByte()
            }
            lrc = (lrc.toInt() or 0x20).toByte()    // Change the lrc data into lowercase

            str = String.format("%02X", lrc)
            if (lrc == data[data.size - 1])
            {
                logMessage("isLrcCheck : [0x" + str + "]" + "true")
                return true
            }
        }
        logMessage("isLrcCheck : [0x" + str + "]" + "false")
        return false
    }

    fun isGpsEnabled(context: Context): Boolean
    {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun isAutoTimeEnabled(c: Context): Boolean
    {
        // Reads the global AUTO_TIME setting and treats a missing value as 0, which means
        // disabled.
        return (Settings.Global.getInt(c.contentResolver, Settings.Global.AUTO_TIME, 0) == 1)
    }

    // Packs value big-endian and keeps its lowest `length` bytes. Example: 258 with length 2 gives
    // [0x01,0x02].
    fun longToBytes(value: Long, length: Int): ByteArray
    {
        val bytes = ByteArray(8)
        bytes[0] = (value shr 56).toByte()
        bytes[1] = (value shr 48).toByte()
        bytes[2] = (value shr 40).toByte()
        bytes[3] = (value shr 32).toByte()
        bytes[4] = (value shr 24).toByte()
        bytes[5] = (value shr 16).toByte()
        bytes[6] = (value shr 8).toByte()
        bytes[7] = (value shr 0).toByte()
        val bytes2 = ByteArray(length)
        var count: Int = 0
        while (count < length)
        {
            // The target index is read before ++count runs, so bytes2[0] takes bytes[8 - length]
            // and the last slot takes bytes[7].
            bytes2[count] = bytes[7 - (length - ++count)]
        }
        return bytes2
    }


    // Inserts " - " after every four characters. The inserts go from the highest offset down so
    // the lower offsets still point at the original text. Example: 16 digits become "1234 - 5678 -
    // 9012 - 3456".
    fun formatCardNumber(cardNo: String): String?
    {
        if (cardNo.isEmpty()) return ""
        var strCardNo = StringBuffer(cardNo)
        val strLen = cardNo.length
        if (strLen > 12) strCardNo = strCardNo.insert(12, " - ")
        if (strLen > 8) strCardNo = strCardNo.insert(8, " - ")
        if (strLen > 4) strCardNo = strCardNo.insert(4, " - ")
        return strCardNo.toString()
    }

    // XORs data[1] up to data[len - 1], skipping index 0, then sets bit 0x20. With len of 1 or
    // less, the loop is skipped and the result is 0x20.
    fun computeLrc(data: ByteArray, len: Int): Byte
    {
        var tmp: Byte = 0x00
        var i = 1
        while (i < len)
        {
            tmp = (tmp.toInt() xor data[i].toInt()).toByte()
            i++
        }
        val lrc = (tmp.toInt() or 0x20).toByte()    // Change the lrc data into lowercase
        logMessage("setLrc : " + "0x" + String.format("%02X", lrc))
        return lrc
    }
}
