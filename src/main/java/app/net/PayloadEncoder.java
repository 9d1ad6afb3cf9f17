/*
 * Turns a 1024-byte table into an encrypted text payload: encode runs compressData, then
 * cipherBlocks with the caller's key, then encodeBase64, stopping at the first failure. Each step
 * reads and replaces the shared workingBuffer, so the order matters, and getData returns what the
 * last step left. runStep, escapeData and computeHash offer Base64, '#' escaping and an MD5 digest
 * over the same buffer.
 */
package app.net;

import app.codec.EscPosUtils;

import app.crypto.Base642;
import app.crypto.DesCipher;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Performs multi-step encoding and escaping for network payloads.
 */
public class PayloadEncoder {

    /**
     * Must hold at least 1024 bytes, since compressData reads indexes 0 to 1023.
     */
    private final byte[] input;
    private byte[] workingBuffer;
    private byte[] scratch;
    private EscPosUtils util;
    private static int modeTwo = 2;
    private static int modeOne = 1;
    private static int zero = 0;

    public PayloadEncoder(byte[] input) {
        this.input = input;
        this.workingBuffer = null;
        this.scratch = null;

        this.util = new EscPosUtils();
    }


    /**
     * Returns false as soon as a step fails, and workingBuffer then holds whatever that step left.
     */
    public final boolean encode(byte[] key, int segments, boolean init) {

        // Step 1: Compress the input table
        boolean pipelineOk = compressData();

        // Step 2: Blocks of 8 → encrypted using DES
        if (pipelineOk)
            pipelineOk = cipherBlocks(key);

        // Step 3: Base64 encode encrypted data
        if (!pipelineOk)
            return false;
        return encodeBase64();
    }

    /**
     * Zero runs become a zero followed by a count from 1 to 255, and other bytes are copied. An
     * all-zero table flushes (0,255) at the 256th, 511th, 766th and 1021st zero and (0,4) at the
     * end, giving 10 data bytes, a header length of 13 and 3 padding bytes.
     */
    private boolean compressData() {
        byte[] temp = new byte[2048];
        byte previous = this.input[0];
        int index = 0;
        int runLength = 0;
        // Number of data bytes written after the 3-byte header
        int outputPos = 0;

        while (index < 1024) {
            // Reads the 1024-byte table column by column (64 rows of 16)
            int transposed = (index % 64 << 4) + index / 64;
            byte currentByte = this.input[transposed];

            if (currentByte == 0) {

                // A full run of 255 is flushed before this zero is counted, so the count restarts
                // at 1, not 0.
                if (runLength == 255) {
                    temp[outputPos + 3] = previous;
                    temp[outputPos + 4] = (byte) runLength;
                    outputPos += 2;
                    runLength = 1;
                    // Once the coded data reaches 1024 bytes it is no shorter than the raw table,
                    // so coding stops and the raw copy below is used instead.
                    if (outputPos >= 1024)
                        break;
                } else {
                    runLength++;
                }

            } else {
                if (index != 0 && previous == 0) {
                    temp[outputPos + 3] = previous;
                    temp[outputPos + 4] = (byte) runLength;
                    outputPos += 2;
                    if (outputPos >= 1024)
                        break;
                }

                temp[outputPos + 3] = currentByte;
                outputPos++;
                runLength = 0;
                if (outputPos >= 1024)
                    break;
            }
            index++;
            previous = currentByte;
        }

        // Flushes a zero run still open at the end of the table.
        if (runLength > 0) {
            temp[outputPos + 3] = previous;
            temp[outputPos + 4] = (byte) runLength;
            outputPos += 2;
        }


        int dataLength = outputPos;
        if (outputPos >= 1024) {
            // The fallback copies the table in its stored row order, not the column-wise order
            // used for coding.
            System.arraycopy(this.input, 0, temp, 3, 1024);
            dataLength = 1024;
        }

        int totalLength = dataLength + 3;
        // The header holds the total length including itself, low byte first, then the fixed value
        // 16, so a length of 13 gives 13, 0, 16.
        temp[0] = (byte) (totalLength % 256);
        temp[1] = (byte) (totalLength / 256);
        temp[2] = (byte) 16;

        // Pads to the next multiple of 8 because cipherBlocks copies whole 8-byte blocks, so 13
        // gives (8 - 5) % 8 = 3 and 16 gives 0.
        int paddedSize = (8 - totalLength % 8) % 8;
        this.workingBuffer = EscPosUtils.trimOrPad(temp, totalLength + paddedSize, totalLength);
        if (this.workingBuffer == null) {
            return false;
        }

        for (int paddingIndex = 0; paddingIndex < paddedSize; ++paddingIndex) {
            this.workingBuffer[totalLength + paddingIndex] = (byte) 0;
        }
        return true;
    }

    /**
     * Mode 0 keeps the buffer, 1 Base64-encodes it, 2 escapes it as escapeData does, and any other
     * mode returns false.
     */
    private boolean runStep(int mode) {
        boolean result = false;

        switch (mode) {
            case 0:
                result = true;
                break;

            case 1:
                this.workingBuffer = Base642.encode(this.workingBuffer);
                if (this.workingBuffer != null) {
                    result = true;
                }
                break;

                case 2:
                    byte[] expanded = new byte[this.workingBuffer.length << 1];
                    int srcIndex = 0;
                    int dstIndex = 0;

                    while (srcIndex < this.workingBuffer.length) {
                        byte current = this.workingBuffer[srcIndex];
                        // Bytes are signed, so values 0x80 to 0xFF count as below 32 and are
                        // escaped too, e.g. 0x90 becomes '#', 0xD0.
                        if (current >= 32 && current != 35) {
                            expanded[dstIndex++] = current;
                        } else {
                            expanded[dstIndex++] = '#';
                            expanded[dstIndex++] = (byte) (this.workingBuffer[srcIndex] ^ 0x40);
                        }
                        ++srcIndex;
                    }

                    // Trim the output array to only valid data
                    this.workingBuffer = EscPosUtils.trimOrPad(expanded, dstIndex);
                    if (this.workingBuffer != null) {
                        result = true;
                    }
                    break;
            }

        return result;
    }

    /**
     * Blocks are encrypted one at a time and written back in place, and any exception, such as one
     * from a bad key, returns false with the buffer partly encrypted.
     */
    private boolean cipherBlocks(byte[] key) {
        try {
            DesCipher cipher = new DesCipher(key);
            byte[] block = new byte[8];

            for (int i = 0; i < this.workingBuffer.length; i += 8) {
                // Read 8 bytes
                System.arraycopy(this.workingBuffer, i, block, 0, 8);

                // Encrypt block
                byte[] processed = cipher.encrypt(block);

                // Write result back to buffer
                System.arraycopy(processed, 0, this.workingBuffer, i, 8);
            }

            return true;

        } catch (Exception e) {
            return false;
        }
    }

    private boolean computeHash(byte[] data) {
        // Digests the given bytes followed by the current buffer and keeps the 16-byte MD5 in
        // scratch for getHash.
        byte[] combined = new byte[data.length + this.workingBuffer.length];

        System.arraycopy(data, 0, combined, 0, data.length);
        System.arraycopy(this.workingBuffer, 0, combined, data.length, this.workingBuffer.length);

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(combined);
            this.scratch = digest.digest();
            return true;
        } catch (NoSuchAlgorithmException e) {
            this.scratch = null;
            return false;
        }
    }


    private boolean encodeBase64() {
        this.workingBuffer = Base642.encode(this.workingBuffer);
        return this.workingBuffer != null;
    }


    private boolean escapeData() {
        // For example 0x0A becomes '#', 'J' (0x4A) and '#' itself becomes '#', 'c' (0x63), and the
        // doubled size covers the case where every byte is escaped.
        byte[] escaped = new byte[this.workingBuffer.length << 1];
        int srcIndex = 0;
        int dstIndex = 0;

        while (srcIndex < this.workingBuffer.length) {
            byte value = this.workingBuffer[srcIndex];

            // Control characters and '#' are written as '#' followed by the byte XOR 0x40
            if (value < 32 || value == 35) {
                escaped[dstIndex++] = '#';
                escaped[dstIndex++] = (byte) (this.workingBuffer[srcIndex] ^ 0x40);
            } else {
                escaped[dstIndex++] = value;
            }

            ++srcIndex;
        }

        // Trim the escaped buffer to only used portion
        this.workingBuffer = EscPosUtils.trimOrPad(escaped, dstIndex);
        return this.workingBuffer != null;
    }


    private byte[] getHash() {
        return this.scratch;
    }

    /**
     * Returns the live buffer, not a copy, and null before encode or after a step that produced
     * null.
     */
    public byte[] getData() {
        return this.workingBuffer;
    }
}
