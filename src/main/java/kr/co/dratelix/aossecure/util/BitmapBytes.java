/*
 * Turns an Android Bitmap into a 1-bit-per-pixel byte buffer, runs it through PacketDecoder and
 * returns the decoded bytes. It also tests whether a bitmap has any pixel that is not transparent.
 * hasPixels forwards to dispatch with a fixed key, which is mixed with values from D and VV to
 * pick the pixel-scan branch. The decodeText helpers rebuild text by XOR, and in this class they
 * build only the tag and messages that bitmapToBytes logs.
 */
package kr.co.dratelix.aossecure.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import app.util2.BitArrays;
import kr.dratelix.java.van.PacketDecoder;

/***
 * Bitmap 바이트 배열을 다루는 클래스
 */
public class BitmapBytes {

    private static final byte[] EMPTY_BYTES = new byte[0];

    /***
     * bitmap의 pixel 존재 여부 확인
     * @return boolean
     */
    public static boolean hasPixels(Bitmap bitmap) {
        // The cast unboxes whatever dispatch returns, so this key must reach the pixel-scan
        // branch; the default branch's null would throw here.
        return (Boolean) dispatch(483723, bitmap);
    }

    /***
     * Bitmap 이미지를 바이트 배열로 변환
     * @param bitmap - Bitmap 이미지
     * @return byte[]
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] bitmapBytes = null;

        PacketDecoder packetDecoderRecv;
        boolean succ = false;
        String mTAG = decodeTextFive("");

        try {
            // Holds packed pixels for the whole image, not one row, because lineIdx keeps running
            // across rows. At eight pixels per byte it fits 8192 pixels, so a 64×128 bitmap fills
            // it exactly. A larger image overruns the index, the exception is swallowed and null
            // is returned.
            byte[] lineBytes = new byte[1024];
            byte[] byteMonoCol = new byte[8];
            int lineIdx = 0;

            for (int h = 0; h < bitmap.getHeight(); h++) {
                // w advances inside the col loop, eight pixels per step, with no width check. The
                // width must therefore be a multiple of eight; otherwise getPixel is asked for a
                // column past the edge, throws, and the method returns null.
                for (int w = 0; w < bitmap.getWidth(); ) {
                    for (int col = 0; col < 8; col++) {

                        // Only an ARGB value of 0 (fully transparent black) becomes 0; every other
                        // colour, opaque black included, becomes 1.
                        int nn = (bitmap.getPixel(w, h) == 0) ? 0 : 1;
                        byteMonoCol[col] = (byte) nn;

                        w++;
                    }
                    lineBytes[lineIdx] = BitArrays.packByte(byteMonoCol);
                    lineIdx++;
                }
            }

            packetDecoderRecv = new PacketDecoder(lineBytes);
            succ = packetDecoderRecv.decode(EMPTY_BYTES, 1, false);

            // On success the decoded bytes are returned. On failure the decoder's error text is
            // logged and bitmapBytes stays null.
            if (succ == true) {
                bitmapBytes = packetDecoderRecv.getDecoded();
                Logger2.log(mTAG, decodeTextThree(""));
            } else {
                Logger2.log(mTAG, decodeTextSix("") + packetDecoderRecv.getError() + decodeTextFour(""));
            }
        } catch (Exception e) { }

        return bitmapBytes;
    }

    public static Object dispatch(int arg0, Object... args) {
        // The branch is picked by XORing arg0 with D.jj1() and VV.lli; any other result returns
        // null.
        int magicValue = D.jj1() ^ VV.lli ^ arg0;
        switch (magicValue) {
            case 1572674080: {
                Bitmap bm = (Bitmap) args[0];
                boolean hasPixels = false;
                // Scans column by column and leaves both loops at the first pixel that differs
                // from Color.TRANSPARENT. An empty or fully transparent bitmap returns false after
                // a full scan.
                for (int x = 0; x < bm.getWidth(); x++) {
                    for (int y = 0; y < bm.getHeight(); y++) {
                        if (bm.getPixel(x, y) != Color.TRANSPARENT) {
                            hasPixels = true;
                            break;
                        }
                    }
                    if (hasPixels) {
                        break;
                    }
                }
                return hasPixels;
            }
            default: return null;
        }
    }

    public static String decodeTextThree(String t){
        // Every decodeText method uses this scheme with its own two keys, and output length equals
        // input length. Each char's high byte is XORed with bits 8–15 of the D value, and its low
        // byte with one byte of the VV value chosen by the shift i*8%32. Key bytes therefore
        // repeat every four chars: i=5 uses shift 8, the same byte as i=1.
        final char[] obfBuf = new char[t.length()];
        final int magicValue = D.j1I();

        for (int i = 0; i < t.length(); i++) {
            final char c = t.charAt(i);
            final int upperbyte = (magicValue ^ c) & 0xff00;
            final int lowerbyte = ((VV.ijI >> (i * 8 % 32)) ^ (c & 0xff)) & 0xff;
            obfBuf[i] = (char) (upperbyte | lowerbyte);
        }

        return new String(obfBuf);
    }

    public static String decodeTextFour(String t){
        final char[] obfBuf = new char[t.length()];
        final int magicValue = D.lij();

        for (int i = 0; i < t.length(); i++) {
            final char c = t.charAt(i);
            final int upperbyte = (magicValue ^ c) & 0xff00;
            final int lowerbyte = ((VV.ljj >> (i * 8 % 32)) ^ (c & 0xff)) & 0xff;
            obfBuf[i] = (char) (upperbyte | lowerbyte);
        }

        return new String(obfBuf);
    }

    public static String decodeTextFive(String t){
        final char[] obfBuf = new char[t.length()];
        final int magicValue = D.jj1();

        for (int i = 0; i < t.length(); i++) {
            final char c = t.charAt(i);
            final int upperbyte = (magicValue ^ c) & 0xff00;
            final int lowerbyte = ((VV.iIj >> (i * 8 % 32)) ^ (c & 0xff)) & 0xff;
            obfBuf[i] = (char) (upperbyte | lowerbyte);
        }

        return new String(obfBuf);
    }

    public static String decodeTextSix(String t){
        final char[] obfBuf = new char[t.length()];
        final int magicValue = D.IIj();

        for (int i = 0; i < t.length(); i++) {
            final char c = t.charAt(i);
            final int upperbyte = (magicValue ^ c) & 0xff00;
            final int lowerbyte = ((VV.jji >> (i * 8 % 32)) ^ (c & 0xff)) & 0xff;
            obfBuf[i] = (char) (upperbyte | lowerbyte);
        }

        return new String(obfBuf);
    }

}
