/*
 * Hashes a string with MessageDigest and returns the digest as text, two characters per byte.
 * hashFirst, hashSecond and hashThird each take an algorithm name from a different runtime source
 * and pass it with the data to hashWithAlgorithm. All of them, like the private helper, go through
 * dispatchInstance, which XORs the fixed selector with runtime values to choose a branch. The
 * decodeText functions produce strings such as the algorithm name used by one branch.
 */
package kr.co.dratelix.aossecure.util

import android.support.v4.soft.D
import android.support.v4.soft.VV
import java.security.MessageDigest

object HashUtils {

    private const val HASH_FIRST = 1156760079
    private const val HASH_SECOND = 1156760095
    private const val HASH_WITH_ALGORITHM = 1156760111
    private const val HASH_THIRD = 1156760127

    // Decodes an obfuscated string constant with the runtime key
    fun decodeText1(encodedInput: String): String {
        val decodedChars = CharArray(encodedInput.length)
        val key = D.j1I()
        for (i in encodedInput.indices) {
            val codePoint = encodedInput[i].code
            val keySegment = (VV.ii1 shr (i * 8 % 32)) and 255
            // Same per-character rule as the FormatUtils decoders. The high byte is XORed with
            // bits 8 to 15 of the key and the low byte with byte (i mod 4) of the VV value; for
            // example, i = 2 shifts by 16 and uses the third byte.
            decodedChars[i] = ((codePoint xor key) and 65280 or ((codePoint xor keySegment) and 255)).toChar()
        }
        return String(decodedChars)
    }

    // Decodes an obfuscated string constant with the runtime key
    fun decodeText2(encoded: String): String {
        val buffer = CharArray(encoded.length)
        val key = D.IIj()
        for (i in 0..<encoded.length) {
            val charCode = encoded[i].code
            val mask = (VV.IIl shr (i * 8 % 32)) and 255
            buffer[i] = ((charCode xor key) and 65280 or ((charCode xor mask) and 255)).toChar()
        }
        return String(buffer)
    }

    // Decodes an obfuscated string constant with the runtime key
    fun decodeText3(encodedInput: String): String {
        val decodedChars = CharArray(encodedInput.length)
        val key = D.jj1()
        for (i in encodedInput.indices) {
            val codePoint = encodedInput[i].code
            val keySegment = (VV.ijj shr (i * 8 % 32)) and 255
            decodedChars[i] = ((codePoint xor key) and 65280 or ((codePoint xor keySegment) and 255)).toChar()
        }
        return String(decodedChars)
    }

    fun hashFirst(input: String): String {
        return dispatchInstance(279736, input) as String
    }

    fun hashSecond(input: String): String {
        return dispatchInstance(279720, input) as String
    }

    // Decodes an obfuscated string constant with the runtime key
    fun decodeText4(encodedText: String): String {
        val decoded = CharArray(encodedText.length)
        val key = D.IIj()
        for (i in 0..<encodedText.length) {
            val charCode = encodedText[i].code
            val mask = VV.ljI shr (i * 8 % 32) and 255
            decoded[i] = ((charCode xor key) and 65280 or ((charCode xor mask) and 255)).toChar()
        }
        return String(decoded)
    }

    // Decodes an obfuscated string constant with the runtime key
    fun decodeText5(candidate: String): String {
        val decoded = CharArray(candidate.length)
        val key = D.jj1()
        for (i in 0..<candidate.length) {
            val charCode = candidate[i].code
            val mask = (VV.lIj shr (i * 8 % 32)) and 255
            decoded[i] = ((charCode xor key) and 65280 or ((charCode xor mask) and 255)).toChar()
        }
        return String(decoded)
    }

    fun hashThird(input: String): String {
        return dispatchInstance(279688, input) as String
    }

    /**
     * Returns null for an unmatched selector; every caller casts the result to a non-null String,
     * so that case throws.
     */
    fun dispatchInstance(selector: Int, vararg args: Any?): Any? {
        // The selector is mixed with the runtime key before a branch is picked
        return when (D.lij() xor VV.il1 xor selector) {
            HASH_THIRD -> {
                val data = args[0] as String
                val algorithm = decodeText3("")
                val result = hashWithAlgorithm(algorithm, data)
                return result
            }

            HASH_SECOND -> {
                val data = args[0] as String
                val algorithm = D.j1l("")
                val result = hashWithAlgorithm(algorithm, data)
                return result
            }

            HASH_FIRST -> {
                val data = args[0] as String
                val config = D.iij("")
                // A null from the first lookup triggers the same call again before the digest is
                // taken.
                val algorithm = config ?: D.iij("")
                val result = hashWithAlgorithm(algorithm, data)
                return result
            }

            HASH_WITH_ALGORITHM -> {
                val algorithm = args[0] as String
                val data = args[1] as String
                // Throws NoSuchAlgorithmException when no installed provider supports the name.
                val digest = MessageDigest.getInstance(algorithm)
                // toByteArray encodes as UTF-8, so non-ASCII input is hashed as its UTF-8 bytes.
                val hash = digest.digest(data.toByteArray())
                // The capacity is exactly two chars per digest byte, for example 64 for a 32-byte
                // digest.
                val hexString = StringBuilder(hash.size * 2)
                for (byte in hash) {
                    // The lookup table is fetched again for every byte and needs at least 16
                    // characters, or indexing throws.
                    val hex = D.li1("")
                    // toInt sign-extends, but masking with 15 after the shift still yields the
                    // right nibble. Byte 0xAB (-85) gives (-85 shr 4) and 15 = 10 for the first
                    // char and -85 and 15 = 11 for the second.
                    hexString.append(hex[(byte.toInt() shr 4) and 15])
                    hexString.append(hex[byte.toInt() and 15])
                }
                return hexString.toString()
            }

            else -> return null
        }
    }

    /**
     * The algorithm goes first and the data second, the order in which the digest branch reads
     * args.
     */
    private fun hashWithAlgorithm(algorithm: String, data: String): String {
        return dispatchInstance(279704, algorithm, data) as String
    }
}
