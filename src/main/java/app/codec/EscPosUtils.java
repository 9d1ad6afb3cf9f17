/*
 * Byte-level helpers for building and parsing framed messages, plus bitmap, string and reflection
 * utilities. A frame starts with STX (0x02), carries fields split by 0x1C, ends with ETX (0x03)
 * and has one checksum byte after it. Builders such as copyOrPad and writeFieldWithSeparator write
 * into a caller-owned array and return the next write position, so calls chain by feeding each
 * result into the next, and appendChecksum closes the frame. On the read side, readFrameRest uses
 * findPayloadEnd to keep reading until a whole frame is buffered, and extractField and maskField
 * then locate fields by counting delimiters.
 */
package app.codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EscPosUtils {

    private static Bitmap decodeBitmap(byte[] jpegBytes) {
        // BitmapFactory returns null when the bytes are not a decodable image, so callers must
        // handle a null result.
        return BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
    }

    /**
     * Decodes in two passes: the first pass with inJustDecodeBounds only fills outWidth and
     * outHeight, then inSampleSize is set to the larger of the two rounded-up ratios. Example:
     * 4000x3000 into 1000x1000 gives width ratio 4 and height ratio 3, so inSampleSize is 4.
     */
    private static Bitmap decodeScaledBitmap(byte[] imageBytes, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

        int heightRatio = (int) Math.ceil(options.outHeight / (float) maxHeight);
        int widthRatio = (int) Math.ceil(options.outWidth / (float) maxWidth);
        // If both ratios are at most 1 the image already fits, and inSampleSize keeps its default
        // so the image decodes at full size.
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }
        // Must be reset before the second decode, or that decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
    }

    /**
     * XOR checksum: msg[1] ^ msg[2] ^ ... up through the byte where msg[i] == 0x03, inclusive.
     * (If no 0x03 found, just XOR everything from index 1 to size-1.)
     * The result is OR'ed with 0x20.
     */
    public static byte xorChecksum(byte[] msg, int size) {
        // Worked example: for {0x02, 0x41, 0x03} with size 3, index 0 is skipped and cs = 0x41 ^
        // 0x03 = 0x42, which is returned as 0x62.
        byte cs = 0;
        for (int i = 1; i < size; i++) {
            cs ^= msg[i];
            if (msg[i] == 0x03) {
                break;
            }
        }
        // set bit 5
        return (byte) (cs | 0x20);
    }

    /**
     * 0x02 ~ 0x03 payload 종료.
     * 즉, [ 0x02 ... 0x03 ] 다음에 체크섬 1바이트까지 합쳐서
     * 페이로드 전체 길이를 계산한다.
     */
    public static int findPayloadEnd(byte[] src) {
        // The result is the index just past the checksum, which equals the frame length counted
        // from index 0. For {0x02, 'A', 0x03, cs}, ETX is at index 2 and the result is 4. -19
        // comes back when there is no STX, no ETX after it, or when ETX is the last byte. The ETX
        // search starts at the STX, so a 0x03 before the STX is ignored.
        int srcLen = src.length;
        int i = 0;
        // 첫 번째 0x02 위치를 찾음
        while (i < srcLen && src[i] != 0x02) {
            i++;
        }
        // 그 다음 0x03 위치를 찾음
        while (i < srcLen && src[i] != 0x03) {
            i++;
        }
        int payloadEnd = i + 2; // 0x03 + checksum (1 byte)
        if (payloadEnd > srcLen) {
            // 0x03 또는 체크섬이 없으면 오류 코드
            return -19;
        }
        return payloadEnd;
    }

    /**
     * A frame that arrives in several segments: while the first total bytes of buffer hold an STX
     * frame whose ETX and checksum are still to come, reads on from in into the rest of buffer.
     */
    public static void readFrameRest(InputStream in, byte[] buffer, int total) throws IOException {
        // Loops only while the buffer starts with STX and total is neither zero nor the full
        // buffer. It stops once findPayloadEnd reports a frame end within the bytes read so far,
        // at end of stream, or when total reaches buffer.length.
        while (buffer[0] == 0x02 && total > 0 && total < buffer.length) {
            int end = findPayloadEnd(buffer);
            if (end != -19 && end <= total) {
                return;
            }
            // New bytes are appended after those already held; a negative count means end of
            // stream.
            int more = in.read(buffer, total, buffer.length - total);
            if (more < 0) {
                return;
            }
            total += more;
        }
    }

    /**
     * 한 바이트를 dst에 쓴다. 만약 b가 0이면 space(0x20)로 치환.
     * 쓴 후 다음 위치 반환
     */
    public static int writeCharOrSpace(byte[] dst, int destPos, byte b) {
        // Zero bytes become spaces so that a fixed-width slot never holds NUL.
        if (b != 0) {
            dst[destPos] = b;
        } else {
            dst[destPos] = (byte) 0x20;
        }
        return destPos + 1;
    }

    /**
     * src를 destPos에 copyLen만큼 복사, src가 null 이거나 비어 있으면 copyLen만큼 공백 치환
     * 쓴 후 다음 위치 반환
     */
    public static int copyOrPad(byte[] dst, int destPos, byte[] src, int copyLen) {
        // For a non-empty src exactly copyLen bytes are copied, so src must be at least copyLen
        // long or System.arraycopy throws IndexOutOfBoundsException. Either way the returned
        // position is destPos + copyLen.
        if (src == null || src.length <= 0) {
            // src 없으면 space fill
            for (int i = destPos; i < destPos + copyLen; i++) {
                dst[i] = (byte) 0x20;
            }
        } else {
            System.arraycopy(src, 0, dst, destPos, copyLen);
        }
        return destPos + copyLen;
    }

    /**
     * Looks up a public no-parameter method by name and calls it with a null receiver, so only
     * static methods succeed. Any lookup or invocation failure, including a non-empty args array,
     * yields null.
     */
    private Object invokeStatic(Class select, String procNm, Object[] args) {
        Object retObj = null;
        Method method = findNoArgMethod(select, procNm);
        if (method != null) {
            try {
                retObj = method.invoke(null, args);
            } catch (IllegalAccessException | InvocationTargetException | RuntimeException e) {
                // 실패하면 null 리턴
            }
        }
        return retObj;
    }

    public final Object invokeNoArg(Object select, String procNm, Object[] args) {
        Object retObj = null;
        // Uses the same lookup as invokeStatic, but the method is called on select itself and args
        // is never passed. Failures give null.
        Method method = findNoArgMethod(select.getClass(), procNm);
        if (method != null) {
            try {
                retObj = method.invoke(select);
            } catch (IllegalAccessException | InvocationTargetException | RuntimeException e) {

            }
        }
        return retObj;
    }

    /**
     * Takes an already-resolved Method. Any exception is swallowed and null returned, which a
     * caller cannot tell apart from a method that returned null.
     */
    private static Object invokeMethod(Method method, Object form, Object... args) {
        try {
            return method.invoke(form, args);
        } catch (IllegalAccessException | InvocationTargetException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Prepends padStr (padMaxVal - length) times, so padLeft("7", "0", 3) gives "007". A
     * multi-character padStr overshoots, because it repeats by count and not by width. A null or
     * already long src comes back unchanged.
     */
    private static String padLeft(String src, String padStr, int padMaxVal) {
        if (src != null && src.length() < padMaxVal) {
            int re = padMaxVal - src.length();
            String pad = "";
            for (int i = 0; i < re; i++) {
                pad += padStr;
            }
            src = pad + src;
        }
        return src;
    }

    public static String getPlatformName() {
        // Only the first three characters of os.name decide, so a shorter value throws
        // StringIndexOutOfBoundsException. Names not starting with Win or Lin are returned as-is,
        // and for Lin the java.vendor value separates Android from Linux.
        String s = System.getProperty("os.name");
        String prefix = s.substring(0, 3);
        if (prefix.equals("Win")) {
            s = "Windows";
        } else if (prefix.equals("Lin")) {
            if (System.getProperty("java.vendor").equals("The Android Project")) {
                s = "Android";
            } else {
                s = "Linux";
            }
        }
        return s;
    }

    /**
     * Mirrors padLeft but appends: padRight("ab", " ", 4) gives "ab  ".
     */
    private static String padRight(String src, String padChar, int maxPadLen) {
        if (src != null && src.length() < maxPadLen) {
            int remain = maxPadLen - src.length();
            String pad = "";
            for (int i = 0; i < remain; i++) {
                pad += padChar;
            }
            src += pad;
        }
        return src;
    }

    /**
     * getMethod with no parameter types finds only public no-arg methods, including inherited
     * ones; null means not found.
     */
    private static Method findNoArgMethod(Class select, String procNm) {
        try {
            return select.getMethod(procNm);
        } catch (NoSuchMethodException | RuntimeException e) {
            return null;
        }
    }

    public static void copyPadSpace(byte[] byArrDst, byte[] byArrSrc, int size) {
        // Copies all of byArrSrc and then writes spaces up to size. A source longer than size is
        // still copied whole, so byArrDst must hold at least the larger of the two lengths.
        int len = (byArrSrc == null) ? 0 : byArrSrc.length;
        int i;

        for (i = 0; i < len; i++) {
            byArrDst[i] = byArrSrc[i];
        }

        for (i = len; i < size; i++) {
            byArrDst[i] = ' ';
        }
    }

    private static byte[] bitmapToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest setting compress accepts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public static byte[] toEucKrBytes(Object val) {
        if (val == null) {
            // null이면 빈 배열 리턴
            return new byte[0];
        }
        String strVal = val.toString();
        try {
            // In Android mode the platform default charset is used instead of EUC-KR. Elsewhere an
            // unsupported EUC-KR falls back to an empty array.
            if (AppConfig.CURRENT_MODE.equals("Android")) {
                return strVal.getBytes();
            }
            String eucKrStr = strVal;
            return eucKrStr.getBytes("EUC-KR");
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }

    public static byte[] extractField(byte[] src, int srcLen, int fieldNum) {
        // tmp counts the 0x1C and 0x03 bytes seen. Field fieldNum starts right after the
        // fieldNum-th delimiter and ends before the next one. Example: for
        // {0x02,'A','B',0x1C,'C',0x03}, fieldNum 1 stops at index 3, starts at 4 and returns "C".
        // fieldNum 0 breaks at index 0, skips the STX and returns "AB".
        int i = 0, tmp = 0;

        // 필드 시작점(i)을 찾음
        for (; i < srcLen; i++) {
            byte b = src[i];
            if (b == 0x1C || b == 0x03) {
                tmp++;
            }
            if (tmp == fieldNum) {
                break;
            }
        }
        // Steps past the delimiter, or past the leading byte for field 0, so that it is not part
        // of the field.
        i++;
        int j;
        // 필드 끝점(j)을 찾음
        for (j = i; j < srcLen; j++) {
            byte b = src[j];
            if (b == 0x1C || b == 0x03) {
                tmp++;
            }
            if (tmp == fieldNum + 1) {
                break;
            }
        }

        // 필요한 바이트 수 = (j - i)
        int copyLen = j - i;
        byte[] result = new byte[copyLen];
        if (copyLen > 0) {
            System.arraycopy(src, i, result, 0, copyLen);
        }
        return result;
    }

    /**
     * Packs flags MSB-first into one byte, where a non-zero bits[i] sets bit 7-i. Only the first
     * len % 8 entries are read, or the first 8 when the length is a multiple of 8. So {1,0,1}
     * gives 0xA0, and a 16-entry array uses entries 0 to 7. An empty array takes the 8 branch and
     * throws ArrayIndexOutOfBoundsException.
     */
    public static byte bitParity(byte[] bits) {
        int len = bits.length;
        if (len % 8 != 0) {
            len = len % 8;
        } else {
            len = 8;
        }

        byte parity = 0;
        for (int i = 0; i < len; i++) {
            if (bits[i] != 0) {
                parity = (byte) (parity | (0x80 >> i));
            }
        }
        return parity;
    }

    public static int appendChecksum(byte[] msg, int msgSize) {
        // The 4096-byte buffer caps msgSize; a larger size makes the copy throw.
        byte[] buf = new byte[4096];
        System.arraycopy(msg, 0, buf, 0, msgSize);

        // Unlike xorChecksum, this XORs every byte from index 1 to msgSize-1 without stopping at
        // ETX. msg needs a free slot at msgSize for the checksum.
        byte cs = 0;
        for (int i = 1; i < msgSize; i++) {
            cs ^= buf[i];
        }

        // bit5 추가
        msg[msgSize] = (byte) (cs | 0x20);

        return msgSize + 1;
    }

    /**
     * Writes one byte, turning zero into a space, then the 0x1C delimiter, and advances the
     * position by 2.
     */
    private static int writeFieldChar(byte[] dst, int dstLen, byte b) {
        if (b != 0) {
            dst[dstLen] = b;
        } else {
            dst[dstLen] = (byte) 0x20; // space
        }
        dst[dstLen + 1] = 0x1C; // field delimiter
        return dstLen + 2;
    }

    public static int writeFieldWithSeparator(byte[] destArr, int destOffset, byte[] srcArr, int fieldLen) {
        int i;
        // A non-null src supplies exactly fieldLen bytes, while null fills the slot with spaces
        // (32). The 0x1C delimiter follows either way, so destArr needs fieldLen + 1 free bytes,
        // and the return value points past the delimiter.
        if (srcArr != null) {
            System.arraycopy(srcArr, 0, destArr, destOffset, fieldLen);
        } else {
            for (i = destOffset; i < fieldLen + destOffset; i++) {
                destArr[i] = 32;
            }
        }
        i = destOffset + fieldLen;
        destArr[i] = 0x1C;
        return i + 1;
    }


    /**
     * Right-aligns srcArr in len bytes and fills the left with '#': len 5 with "12" gives "###12".
     * When srcArr is at least len long, only its first len bytes are copied.
     */
    public static void fillTemplateHash(byte[] destArr, byte[] srcArr, int len) {
        int srcOffset = 0;
        int srcLen = (srcArr == null) ? 0 : srcArr.length;
        for (int i = 0; i < len; i++) {
            if (len > i + srcLen) {
                destArr[i] = '#';
            } else {
                destArr[i] = srcArr[srcOffset];
                srcOffset++;
            }
        }
    }

    /**
     * Finds field fieldNo as extractField does and overwrites each of its bytes with '*' in place,
     * stopping at the next delimiter; the same array is returned. For
     * {0x02,'A','B',0x1C,'C',0x03}, fieldNo 1 turns 'C' into '*'.
     */
    public static byte[] maskField(byte[] in, int len, int fieldNo) {
        int i = 0, tmp = 0;
        for (; i < len; i++) {
            byte cVal = in[i];
            if (cVal == 0x1C || cVal == 0x03) {
                tmp++;
            }
            if (tmp == fieldNo) {
                break;
            }
        }
        int j = i + 1;
        int nextNo = fieldNo + 1;
        for (; j < len; j++) {
            byte cVal = in[j];
            if (cVal != 0x1C && cVal != 0x03) {
                in[j] = '*';
            } else {
                tmp++;
            }
            if (tmp == nextNo) {
                break;
            }
        }
        return in;
    }

    public static int writeFieldWithTerminator(byte[] destArr, int destOffset, byte[] srcArr, int fieldLen) {
        int i;
        // Same layout as writeFieldWithSeparator, except that the trailing byte is 0x0F instead of
        // 0x1C.
        if (srcArr != null) {
            System.arraycopy(srcArr, 0, destArr, destOffset, fieldLen);
        } else {
            for (i = destOffset; i < fieldLen + destOffset; i++) {
                destArr[i] = 32;
            }
        }
        i = destOffset + fieldLen;
        destArr[i] = 0xF;
        return i + 1;
    }

    /**
     * Left-pads like fillTemplateHash but with '0' (0x30): len 3 with "7" gives "007".
     */
    public static void fillTemplateZeros(byte[] destArr, byte[] srcArr, int len) {
        int srcOffset = 0;
        int srcLen = (srcArr == null) ? 0 : srcArr.length;
        for (int i = 0; i < len; i++) {
            if (len > i + srcLen) {
                destArr[i] = 0x30;
            } else {
                destArr[i] = srcArr[srcOffset];
                srcOffset++;
            }
        }
    }

    /**
     * 6번 위치부터 4바이트를 추출해서 "KP10"인지 검사한다.
     */
    public static boolean hasKp10Header(byte[] buf) {
        // buf must hold at least 10 bytes. Bytes 6 to 9 are decoded with the default charset and
        // compared to "KP10".
        byte[] idBuff = new byte[4];
        System.arraycopy(buf, 6, idBuff, 0, 4);
        String idStr = new String(idBuff);
        return idStr.equals("KP10");
    }

    public static byte[] copyToLength(byte[] srcArr, int maxSize) {
        // The result is always maxSize long: a shorter src leaves trailing zero bytes, and a
        // longer one is cut.
        int destLen = maxSize;
        int srcLen = srcArr.length;
        byte[] destArr = new byte[maxSize];
        if (srcLen < maxSize) {
            destLen = srcLen;
        }
        System.arraycopy(srcArr, 0, destArr, 0, destLen);
        return destArr;
    }

    public static byte[] copyLimited(byte[] srcArr, int maxSize, int customLen) {
        // Copies the smallest of maxSize, customLen and the src length into a maxSize array, and
        // the rest stays zero. Example: maxSize 8, customLen 5 and a 10-byte src give 5 copied
        // bytes and 3 zeros.
        int destLen = maxSize;
        int srcLen = srcArr.length;
        byte[] destArr = new byte[maxSize];
        if (maxSize > customLen) {
            destLen = customLen;
        }
        if (srcLen < destLen) {
            destLen = srcLen;
        }
        System.arraycopy(srcArr, 0, destArr, 0, destLen);
        return destArr;
    }


    // Names the callers use for the helpers above (the same routines under a second name).

    public static int putByte(byte[] dst, int destPos, byte b) {
        return writeCharOrSpace(dst, destPos, b);
    }

    public static int putField(byte[] destArr, int destOffset, byte[] srcArr, int fieldLen) {
        return writeFieldWithSeparator(destArr, destOffset, srcArr, fieldLen);
    }

    public static int putBytes(byte[] dst, int destPos, byte[] src, int copyLen) {
        return copyOrPad(dst, destPos, src, copyLen);
    }

    public static void fillField(byte[] destArr, byte[] srcArr, int len) {
        fillTemplateZeros(destArr, srcArr, len);
    }

    public static void fillText(byte[] destArr, byte[] srcArr, int len) {
        copyPadSpace(destArr, srcArr, len);
    }

    public static int appendText(byte[] destArr, int destOffset, byte[] srcArr, int fieldLen) {
        return writeFieldWithTerminator(destArr, destOffset, srcArr, fieldLen);
    }

    public static int finishFrame(byte[] msg, int msgSize) {
        // Appends the checksum over all bytes after index 0 and returns the new size.
        return appendChecksum(msg, msgSize);
    }

    public static byte[] trimOrPad(byte[] srcArr, int maxSize) {
        return copyToLength(srcArr, maxSize);
    }

    public static byte[] trimOrPad(byte[] srcArr, int maxSize, int customLen) {
        return copyLimited(srcArr, maxSize, customLen);
    }

    public static byte[] encode(byte[] in, int len, int fieldNo) {
        // Masks field fieldNo with '*' in place through maskField.
        return maskField(in, len, fieldNo);
    }

    public final Object invokeInstanceMethod(Object select, String procNm, Object[] args) {
        // Delegates to invokeNoArg, so args is dropped and only no-arg methods on select can be
        // called.
        return invokeNoArg(select, procNm, args);
    }

}
