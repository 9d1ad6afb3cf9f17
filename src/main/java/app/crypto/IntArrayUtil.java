/*
 * Static helpers that move 32-bit words between byte arrays and int arrays. A flag picks the byte
 * order: 0 means most significant byte first, and any other value means least significant byte
 * first. A 16-byte block is handled as four ints, and padBlock extends data to a multiple of 16
 * bytes.
 */
package app.crypto;

public class IntArrayUtil {
    private static int bitIndex = 1;
    /**
     * Math.pow(2, 32) is exact as a double, so this holds 4294967296.
     */
    private static long unsignedIntRange = (long) Math.pow(2, 32);
    private static int tempCounter;

    public static byte getLastByte(int[] inputArray, int unused, int littleEndian) {
        // Word 0x11223344 gives 0x44 when the flag is 0 and 0x11 otherwise, which is the block's
        // last byte in either layout.
        return (byte) (littleEndian == 0 ? inputArray[3] & 255 : inputArray[3] >> 24);
    }

    private static int unsignedShiftRight(int value, int shift) {
        if (shift == 0) {
            return value;
        }
        if (shift >= 32) {
            return 0;
        }
        // signBit masks the top shift bits: value -16 (0xFFFFFFF0) with shift 4 gives 0x0FFFFFFF,
        // the same as >>>. Unlike >>>, a shift of 32 or more gives 0 instead of being reduced mod
        // 32.
        int signBit = Integer.MIN_VALUE >> (shift - 1);
        return (value >> shift) & (~signBit);
    }

    private static int readIntBigEndian(byte[] inputBytes, int offset) {
        int value = (inputBytes[offset] & 255) << 24;
        value |= (inputBytes[offset + 1] & 255) << 16;
        value |= (inputBytes[offset + 2] & 255) << 8;
        return value | (inputBytes[offset + 3] & 255);
    }

    /**
     * Bytes 01 02 03 04 give 0x01020304 with flag 0 and 0x04030201 otherwise.
     */
    public static int readInt(byte[] inputBytes, int offset, int littleEndian) {
        if (littleEndian == 0) {
            int value = (inputBytes[offset] & 255) << 24;
            value |= (inputBytes[offset + 1] & 255) << 16;
            value |= (inputBytes[offset + 2] & 255) << 8;
            return value | (inputBytes[offset + 3] & 255);
        }
        int value = inputBytes[offset] & 255;
        value |= (inputBytes[offset + 1] & 255) << 8;
        value |= (inputBytes[offset + 2] & 255) << 16;
        return value | ((inputBytes[offset + 3] & 255) << 24);
    }

    private static long toUnsignedLong(int value) {
        long result = value;
        if (value >= 0) {
            return result;
        }
        // Negative ints gain 2^32, so -1 becomes 4294967295.
        return result + unsignedIntRange;
    }

    private static void fillBytes(byte[] dest, byte value, int count) {
        for (int idx = 0; idx < count; ++idx) {
            dest[idx] = value;
        }
    }

    private static void fillBytesAt(byte[] dest, int offset, byte value, int count) {
        for (int idx = 0; idx < count; ++idx) {
            dest[offset + idx] = value;
        }
    }

    /**
     * This uses the same layout as readInt for the same flag, so writing a word and reading it
     * back with one flag returns the original value.
     */
    private static void writeInt(byte[] dest, int offset, int value, int littleEndian) {
        if (littleEndian == 0) {
            dest[offset] = (byte) (value >>> 24);
            dest[offset + 1] = (byte) (value >> 16);
            dest[offset + 2] = (byte) (value >> 8);
            dest[offset + 3] = (byte) value;
        } else {
            dest[offset] = (byte) value;
            dest[offset + 1] = (byte) (value >> 8);
            dest[offset + 2] = (byte) (value >> 16);
            dest[offset + 3] = (byte) (value >>> 24);
        }
    }

    private static void copyBytesRange(byte[] dest, int destOffset, byte[] src, int srcOffset, int length) {
        for (int idx = 0; idx < length; ++idx) {
            dest[destOffset + idx] = src[srcOffset + idx];
        }
    }

    private static void writeWordElement(byte[] dest, int offset, int[] words, int index, int littleEndian) {
        int value = words[index];
        if (littleEndian == 0) {
            dest[offset] = (byte) (value >>> 24);
            dest[offset + 1] = (byte) (value >> 16);
            dest[offset + 2] = (byte) (value >> 8);
            dest[offset + 3] = (byte) value;
        } else {
            dest[offset] = (byte) value;
            dest[offset + 1] = (byte) (value >> 8);
            dest[offset + 2] = (byte) (value >> 16);
            dest[offset + 3] = (byte) (value >>> 24);
        }
    }

    public static void copyPrefix(byte[] dest, byte[] src, int count) {
        for (int idx = 0; idx < count; ++idx) {
            dest[idx] = src[idx];
        }
    }

    /**
     * Despite the parameter name, 0 selects the most-significant-first layout: index 5 goes to
     * word 1 at bits 16..23 with 0, and at bits 8..15 otherwise. The other three bytes of the word
     * are preserved by the inverse mask.
     */
    public static void setByte(int[] values, int index, byte value, int bigEndian) {
        if (bigEndian == 0) {
            int shift = (3 - index % 4) << 3;
            int mask = 255 << shift;
            values[index / 4] = (value & 255) << shift & mask | values[index / 4] & (~mask);
        } else {
            int shift = (index % 4) << 3;
            int mask = 255 << shift;
            values[index / 4] = (value & 255) << shift & mask | values[index / 4] & (~mask);
        }
    }

    public static void loadWord(int[] outputValues, int index, byte[] inputBytes, int offset, int littleEndian) {
        if (littleEndian == 0) {
            int value = (inputBytes[offset] & 255) << 24;
            value |= (inputBytes[offset + 1] & 255) << 16;
            value |= (inputBytes[offset + 2] & 255) << 8;
            outputValues[index] = value | (inputBytes[offset + 3] & 255);
        } else {
            int value = inputBytes[offset] & 255;
            value |= (inputBytes[offset + 1] & 255) << 8;
            value |= (inputBytes[offset + 2] & 255) << 16;
            outputValues[index] = value | ((inputBytes[offset + 3] & 255) << 24);
        }
    }

    private static void xorBlocks(int[] dest, int destOffset, int[] first, int firstOffset, int[] second, int secondOffset) {
        // An index past the end of first or second reads as 0, so a short source XORs as if
        // zero-padded; dest must still have room for four ints.
        dest[destOffset] = (firstOffset < first.length ? first[firstOffset] : 0) ^ (secondOffset < second.length ? second[secondOffset] : 0);
        dest[destOffset + 1] = (firstOffset + 1 < first.length ? first[firstOffset + 1] : 0) ^ (secondOffset + 1 < second.length ? second[secondOffset + 1] : 0);
        dest[destOffset + 2] = (firstOffset + 2 < first.length ? first[firstOffset + 2] : 0) ^ (secondOffset + 2 < second.length ? second[secondOffset + 2] : 0);
        dest[destOffset + 3] = (firstOffset + 3 < first.length ? first[firstOffset + 3] : 0) ^ (secondOffset + 3 < second.length ? second[secondOffset + 3] : 0);
    }

    /**
     * This always reads bytes 0..15 of inputBytes into dest[0..3]; the third argument has no
     * effect.
     */
    public static void loadBlock(int[] dest, byte[] inputBytes, int unused, int littleEndian) {
        for (int idx = 0; idx < 4; ++idx) {
            loadWord(dest, idx, inputBytes, idx << 2, littleEndian);
        }
    }

    public static void copyToWords(int[] dest, int[] src, int offset, int length) {
        // The word count rounds up, so length 10 copies 3 words from src[offset..offset+2].
        int limit = length / 4 + (length % 4 != 0 ? 1 : 0);
        for (int idx = 0; idx < limit; ++idx) {
            dest[idx] = src[offset + idx];
        }
    }

    private static int padBlock(byte[] input, byte[] output, int length) {
        // The pad value is 1..16 and at least one byte is always added: length 13 adds three bytes
        // of 3 and returns 16, and length 16 adds sixteen bytes of 16 and returns 32. output needs
        // room for up to length + 16 bytes.
        int paddingValue = 16 - length % 16;
        int idx = length;
        copyPrefix(output, input, idx);
        while (true) {
            output[idx] = (byte) paddingValue;
            idx++;
            if (idx % 16 == 0) {
                break;
            }
        }
        return idx;
    }

    private static void writeIntBigEndianAt(byte[] dest, int offset, int value) {
        dest[offset] = (byte) (value >>> 24);
        dest[offset + 1] = (byte) (value >> 16);
        dest[offset + 2] = (byte) (value >> 8);
        dest[offset + 3] = (byte) value;
    }

    private static byte[] toBytes(int[] inputWords, int length, int littleEndian) {
        // length is the first word to convert, not a byte count: four words with length 1 give 12
        // bytes from words 1..3.
        int outputLength = inputWords.length - length;
        byte[] output = new byte[outputLength << 2];
        for (int idx = 0; idx < outputLength; ++idx) {
            if (littleEndian == 0) {
                output[idx << 2] = (byte) (inputWords[length + idx] >>> 24);
                output[(idx << 2) + 1] = (byte) (inputWords[length + idx] >> 16);
                output[(idx << 2) + 2] = (byte) (inputWords[length + idx] >> 8);
                output[(idx << 2) + 3] = (byte) inputWords[length + idx];
            } else {
                output[idx << 2] = (byte) inputWords[length + idx];
                output[(idx << 2) + 1] = (byte) (inputWords[length + idx] >> 8);
                output[(idx << 2) + 2] = (byte) (inputWords[length + idx] >> 16);
                output[(idx << 2) + 3] = (byte) (inputWords[length + idx] >>> 24);
            }
        }
        return output;
    }
}
