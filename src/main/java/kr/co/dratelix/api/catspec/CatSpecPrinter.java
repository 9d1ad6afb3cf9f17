/*
 * Builds byte arrays for a terminal or printer out of the parameters held by the base class, with
 * buildPrintData as the public entry point. The mode field that buildPrintData reads is set only
 * inside dispatchCommand's parameter case; until then it is 0, and buildPrintData returns a frame
 * with a header and no body. In mode 6 the result is a bare ESC/POS command chosen by comparing
 * the command code with constant strings. In any other mode it is an STX-framed request: a 46-byte
 * header, a body for modes 3 and 5, ETX, and a length in bytes 1 and 2, which finishFrame then
 * completes. The private builders and the numbered cases of dispatchCommand write similar
 * sequences into caller buffers and return the offset after their last write, and every decodeText
 * helper runs one per-character XOR transform to make the constants used in those comparisons.
 */
package kr.co.dratelix.api.catspec;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import app.codec.EscPosUtils;

import java.util.HashMap;

/**
 * Builds terminal request frames and printer command bytes from the parameters held by {@link CatSpecBase}.
 */
public class CatSpecPrinter extends CatSpecBase {

    // output mode stored by isValidMode
    private int mode;

    /**
     * Forwards the buffer and offset to dispatchCommand under a fixed id. The case that runs
     * depends on that id XORed with D.j1I() and VV.lIi. The boxed result is unboxed to int, so a
     * null from the default branch throws NullPointerException here.
     */
    private int buildStatusPrefix(byte[] buf, int offset) {
        return (Integer) dispatchCommand(560422, buf, offset);
    }

    /**
     * Forwards to dispatchCommand in the same way. Both buildStyleCommand and the mode-6 path of
     * buildPrintData call it with offset 0 and use the returned value as the command length.
     */
    private int buildRasterBlock(byte[] buf, int offset) {
        return (Integer) dispatchCommand(560406, buf, offset);
    }

    /**
     * Another fixed-id forward to dispatchCommand. The returned Integer is treated as the offset
     * after the last byte written.
     */
    private int buildTextHeader(byte[] buf, int offset) {
        return (Integer) dispatchCommand(560390, buf, offset);
    }

    /**
     * Fixed-id forward to dispatchCommand that takes a buffer and a start offset and returns the
     * end offset.
     */
    private int buildTrailer(byte[] buf, int offset) {
        return (Integer) dispatchCommand(560502, buf, offset);
    }

    /**
     * Passes only the buffer, wrapped in an explicit Object array, so args in dispatchCommand
     * holds exactly one element and a case that reads args[1] would throw
     * ArrayIndexOutOfBoundsException.
     */
    private int buildInitCommand(byte[] buf) {
        return (Integer) dispatchCommand(560486, new Object[]{buf});
    }

    /**
     * Writes a request body from the given offset and returns the offset after it, following the
     * same field order as the mode-3 body in buildPrintData. Fields 1–5 are copied at their own
     * length, fields 6–10 and 17 are either empty or 9 bytes wide, and the rest are copied at
     * their own length. The cut/gap trailer is then appended only for two printer codes.
     */
    private int buildPageBody(byte[] buf, int offset) {
        // Scratch space that is reused for each optional field. Only its first 9 bytes are ever
        // handed to putField, so whatever longer fields left behind beyond that point is never
        // copied.
        byte[] tmp1 = new byte[2048];

        // Each put call returns the offset for the next write, which is why every line reassigns
        // offset. The leading 0x1C is the same byte that stands in for an empty optional field
        // below.
        offset = EscPosUtils.putByte(buf, offset, (byte) 0x1C);
        offset = EscPosUtils.putField(buf, offset, getRequestField1(), getRequestField1().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField2(), getRequestField2().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField3(), getRequestField3().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField4(), getRequestField4().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField5(), getRequestField5().length);

        // empty optional fields are written as a bare separator
        if (getRequestField6().length == 0) {
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1C);
        } else {
            // fillField shapes the value into the first 9 bytes of tmp1, and putField is given
            // length 9 rather than the value's own length, so a present field always takes the
            // fixed width.
            EscPosUtils.fillField(tmp1, getRequestField6(), 9);
            offset = EscPosUtils.putField(buf, offset, tmp1, 9);
        }
        // Fields 7, 8, 9 and 10, and later field 17, follow the same rule as field 6: an empty
        // array yields only 0x1C, and anything else yields a 9-byte field.
        if (getRequestField7().length == 0) {
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1C);
        } else {
            EscPosUtils.fillField(tmp1, getRequestField7(), 9);
            offset = EscPosUtils.putField(buf, offset, tmp1, 9);
        }
        if (getRequestField8().length == 0) {
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1C);
        } else {
            EscPosUtils.fillField(tmp1, getRequestField8(), 9);
            offset = EscPosUtils.putField(buf, offset, tmp1, 9);
        }
        if (getRequestField9().length == 0) {
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1C);
        } else {
            EscPosUtils.fillField(tmp1, getRequestField9(), 9);
            offset = EscPosUtils.putField(buf, offset, tmp1, 9);
        }
        if (getRequestField10().length == 0) {
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1C);
        } else {
            EscPosUtils.fillField(tmp1, getRequestField10(), 9);
            offset = EscPosUtils.putField(buf, offset, tmp1, 9);
        }

        offset = EscPosUtils.putField(buf, offset, getRequestField11(), getRequestField11().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField12(), getRequestField12().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField13(), getRequestField13().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField14(), getRequestField14().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField15(), getRequestField15().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField16(), getRequestField16().length);

        if (getRequestField17().length == 0) {
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1C);
        } else {
            EscPosUtils.fillField(tmp1, getRequestField17(), 9);
            offset = EscPosUtils.putField(buf, offset, tmp1, 9);
        }

        offset = EscPosUtils.putField(buf, offset, getRequestField18(), getRequestField18().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField19(), getRequestField19().length);
        // The print mode value sits in the twentieth position, between request fields 19 and 21,
        // so moving this line would shift every later field.
        offset = EscPosUtils.putField(buf, offset, getPrintMode(), getPrintMode().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField21(), getRequestField21().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField22(), getRequestField22().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField23(), getRequestField23().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField24(), getRequestField24().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField25(), getRequestField25().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField26(), getRequestField26().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField27(), getRequestField27().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField28(), getRequestField28().length);
        offset = EscPosUtils.putField(buf, offset, getRequestField29(), getRequestField29().length);

        // The command code bytes are turned into a String with the platform default charset and
        // compared by equals against constants, so a one-byte difference selects another branch.
        String printer = new String(getCommandCode());
        // gap is a 256-byte scratch area for the cut/gap trailer. gapLength stays 0 unless the
        // printer matches, and then the final copy adds nothing from it.
        byte[] gap = new byte[256];
        byte[] cutSpace = decodeText9("").getBytes();
        byte[] cutGap = D.l1j("").getBytes();
        // The result of this comparison is used only in the condition that follows.
        boolean isCutPrinter = printer.equals(D.I1j(""));
        int gapLength = 0;

        // The trailer is built only for these two printer codes. Any other printer ends the body
        // right after field 29.
        if (isCutPrinter || printer.equals(D.ilj(""))) {
            // When the cut type matches neither constant, the shorter form is built: the cutSpace
            // prefix, the cut text and three 0x0F bytes. When it matches either one, the else
            // branch adds a fourth 0x0F and the two formatted gap counts.
            if (!new String(getCutType()).equals(decodeText7("")) && !new String(getCutType()).equals(D.jiI(""))) {
                // gapLength restarts at 0 here because the trailer is always built from the start
                // of gap.
                gapLength = EscPosUtils.putBytes(gap, 0, cutSpace, cutSpace.length);
                gapLength = EscPosUtils.appendText(gap, gapLength, getCutText(), getCutText().length);
                gapLength = EscPosUtils.putByte(gap, gapLength, (byte) 0x0F);
                gapLength = EscPosUtils.putByte(gap, gapLength, (byte) 0x0F);
                gapLength = EscPosUtils.putByte(gap, gapLength, (byte) 0x0F);
            } else {
                // Both counts are parsed before anything is written to gap. An empty or
                // non-numeric gap string throws NumberFormatException, and no trailer is produced.
                int gapBefore = Integer.parseInt(new String(getGapBefore()));
                int gapAfter = Integer.parseInt(new String(getGapAfter()));

                gapLength = EscPosUtils.putBytes(gap, 0, cutGap, cutGap.length);
                gapLength = EscPosUtils.appendText(gap, gapLength, getCutText(), getCutText().length);
                gapLength = EscPosUtils.putByte(gap, gapLength, (byte) 0x0F);
                gapLength = EscPosUtils.putByte(gap, gapLength, (byte) 0x0F);
                gapLength = EscPosUtils.putByte(gap, gapLength, (byte) 0x0F);
                gapLength = EscPosUtils.putByte(gap, gapLength, (byte) 0x0F);
                // The same format string is applied to both counts. gapBefore is written with
                // appendText and gapAfter with putBytes, in that order.
                String format = D.ilj("");
                // The formatted string is built twice, once for its bytes and once for its length.
                // Both results come from the same format and value, so the length always matches
                // the data.
                gapLength = EscPosUtils.appendText(gap, gapLength, String.format(format, gapBefore).getBytes(),
                        String.format(format, Integer.valueOf(gapBefore)).getBytes().length);
                gapLength = EscPosUtils.putBytes(gap, gapLength, String.format(format, Integer.valueOf(gapAfter)).getBytes(),
                        String.format(format, Integer.valueOf(gapAfter)).getBytes().length);
            }
        }
        // Appends gapLength bytes of the trailer after the body. The return value is the final end
        // offset for the caller.
        return EscPosUtils.putBytes(buf, offset, gap, gapLength);
    }

    /**
     * Forwards seed to dispatchStatic. Its single case unboxes the argument and returns 0, and any
     * other selector value returns null, which this unboxing cast turns into a
     * NullPointerException.
     */
    private static int checkFlag(int seed) {
        return (Integer) dispatchStatic(534298, seed);
    }

    /**
     * Writes one printer command from index 0 of buf and returns its length. The command layout is
     * picked by comparing the command code against seven constants in turn, and an unmatched code
     * writes nothing and returns 0.
     */
    private int buildStyleCommand(byte[] buf) {
        String printer = new String(getCommandCode());

        if (printer.equals(decodeText16(""))) {
            // ESC @, the standard ESC/POS initialise command, two bytes in all.
            int offset = EscPosUtils.putByte(buf, 0, (byte) 0x1B);
            return EscPosUtils.putByte(buf, offset, (byte) 0x40);
        } else if (printer.equals(D.Ijj(""))) {
            int b;
            b = EscPosUtils.putByte(buf, 0, (byte) 0x1B);
            // ESC ! takes its single mode byte from the print mode string parsed as a decimal
            // integer; for example "8" gives 0x08. The print data follows, then three CR LF pairs.
            b = EscPosUtils.putByte(buf, b, (byte) 0x21);
            b = EscPosUtils.putByte(buf, b, (byte) Integer.parseInt(new String(getPrintMode())));
            b = EscPosUtils.putBytes(buf, b, getPrintData(), getPrintData().length);
            b = EscPosUtils.putByte(buf, b, (byte) '\r');
            b = EscPosUtils.putByte(buf, b, (byte) '\n');
            b = EscPosUtils.putByte(buf, b, (byte) '\r');
            b = EscPosUtils.putByte(buf, b, (byte) '\n');
            b = EscPosUtils.putByte(buf, b, (byte) '\r');
            b = EscPosUtils.putByte(buf, b, (byte) '\n');

            return b;
        } else if (printer.equals(D.jII(""))) {
            int offset;
            // ESC a 1 centres the output before the barcode commands.
            offset = EscPosUtils.putByte(buf, 0, (byte) 0x1B);
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x61);
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x01);
            // GS H sets where the readable barcode text goes and accepts 0 to 3.
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1D);
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x48);

            // A position outside 0–3 is replaced with 0: "2" stays 2, while "5" and "-1" both
            // become 0. A non-numeric position throws NumberFormatException.
            int level = Integer.parseInt(new String(getPosition()));
            if (level < 0 || level >= 4) {
                offset = EscPosUtils.putByte(buf, offset, (byte) 0x00);
            } else {
                offset = EscPosUtils.putByte(buf, offset, (byte) level);
            }
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1D);
            // GS h sets the barcode height and accepts 1 to 255.
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x68);
            // A height of 1–255 is used as given. 0, a negative value or a value such as 300 falls
            // back to 100.
            int i = Integer.parseInt(new String(getHeight()));
            if (i > 0 && i < 256) {
                offset = EscPosUtils.putByte(buf, offset, (byte) i);
            } else {
                offset = EscPosUtils.putByte(buf, offset, (byte) 100);
            }
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1D);
            // GS k in the form where the type byte is followed by a one-byte data length.
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x6B);

            // Print mode 1 selects type 0x45, 2 selects 0x48, and any other number selects 0x49;
            // for example "3" gives 0x49.
            int levelNum = Integer.parseInt(new String(getPrintMode()));
            if (levelNum == 1) {
                offset = EscPosUtils.putByte(buf, offset, (byte) 0x45);
            } else if (levelNum == 2) {
                offset = EscPosUtils.putByte(buf, offset, (byte) 0x48);
            } else {
                offset = EscPosUtils.putByte(buf, offset, (byte) 0x49);
            }
            // The length goes out as a single byte through a narrowing cast, so only its low 8
            // bits survive: 20 stays 20, while 300 becomes 44.
            int length = getPrintData().length;
            offset = EscPosUtils.putByte(buf, offset, (byte) length);
            offset = EscPosUtils.putBytes(buf, offset, getPrintData(), length);
            offset = EscPosUtils.putByte(buf, offset, (byte) '\r');
            offset = EscPosUtils.putByte(buf, offset, (byte) '\n');

            // ESC a 0 returns justification to the left after the centred barcode.
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1B);
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x61);
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x00);

            return offset;
        } else if (printer.equals(decodeText15(""))) {
            int offset;
            offset = EscPosUtils.putByte(buf, 0, (byte) 0x1B);
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x61);
            // Unlike the barcode branch, the position, width and height here are written without
            // range checks, and the byte cast keeps only their low 8 bits.
            offset = EscPosUtils.putByte(buf, offset, (byte) Integer.parseInt(new String(getPosition())));
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1C);
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x51);
            offset = EscPosUtils.putByte(buf, offset, (byte) Integer.parseInt(new String(getWidth())));
            offset = EscPosUtils.putByte(buf, offset, (byte) Integer.parseInt(new String(getHeight())));

            int length = getPrintData().length;
            // The data length is split into a low byte then a high byte. For example, 300 bytes
            // give 44 and then 1.
            offset = EscPosUtils.putByte(buf, offset, (byte) (length % 256));
            offset = EscPosUtils.putByte(buf, offset, (byte) (length / 256));
            offset = EscPosUtils.putBytes(buf, offset, getPrintData(), length);
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1B);
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x61);
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x00);

            return offset;
        } else if (printer.equals(decodeText18(""))) {
            // Delegates to a dispatchCommand case writing from index 0, and returns its length
            // unchanged.
            return buildRasterBlock(buf, 0);
        } else if (printer.equals(decodeText4(""))) {
            int offset = 0;
            // ESC i, a two-byte cut command.
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1B);
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x69);
            return offset;
        } else if (printer.equals(D.Iji(""))) {
            int offset = 0;
            // ESC p, the ESC/POS pulse command, with selector 1 and both timing bytes set to the
            // character '2', which is 0x32 or 50.
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x1B);
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x70);
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x01);
            offset = EscPosUtils.putByte(buf, offset, (byte) '2');
            offset = EscPosUtils.putByte(buf, offset, (byte) '2');
            return offset;
        }
        printer.equals(decodeText2(""));
        // Reached only when no constant matched, and 0 tells the caller that nothing was written.
        return 0;
    }

    /**
     * Fixed-id forward to dispatchCommand that passes the caller's buffer and start offset and
     * returns the new end offset.
     */
    private int buildFeedCommand(byte[] buf, int offset) {
        return (Integer) dispatchCommand(560454, buf, offset);
    }

    /**
     * Fixed-id forward to dispatchCommand, with the same buffer, offset and Integer-return
     * convention as the other wrappers.
     */
    private int buildCutCommand(byte[] buf, int offset) {
        return (Integer) dispatchCommand(560470, buf, offset);
    }

    /**
     * Fixed-id forward to dispatchCommand. A null result from an unmatched selector would fail on
     * the unboxing cast.
     */
    private int buildResetCommand(byte[] buf, int offset) {
        return (Integer) dispatchCommand(560566, buf, offset);
    }

    /**
     * Builds the same centred barcode sequence as the matching branch of buildStyleCommand. The
     * offset parameter is replaced by the first write, which starts at index 0, so output always
     * begins at the start of buf whatever offset is passed.
     */
    private int buildSizeCommand(byte[] buf, int offset) {
        offset = EscPosUtils.putByte(buf, 0, (byte) 0x1B);
        offset = EscPosUtils.putByte(buf, offset, (byte) 0x61);
        offset = EscPosUtils.putByte(buf, offset, (byte) 0x01);

        offset = EscPosUtils.putByte(buf, offset, (byte) 0x1D);
        offset = EscPosUtils.putByte(buf, offset, (byte) 0x48);

        // Positions outside 0–3 are written as 0, the same rule as the other barcode builders.
        int level = Integer.parseInt(new String(getPosition()));
        if (level < 0 || level >= 4) {
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x00);
        } else {
            offset = EscPosUtils.putByte(buf, offset, (byte) level);
        }
        offset = EscPosUtils.putByte(buf, offset, (byte) 0x1D);
        offset = EscPosUtils.putByte(buf, offset, (byte) 0x68);
        // The height falls back to 100 unless it lies in 1–255; for example "0" gives 100 and "80"
        // gives 80.
        int i = Integer.parseInt(new String(getHeight()));
        if (i > 0 && i < 256) {
            offset = EscPosUtils.putByte(buf, offset, (byte) i);
        } else {
            offset = EscPosUtils.putByte(buf, offset, (byte) 100);
        }
        offset = EscPosUtils.putByte(buf, offset, (byte) 0x1D);
        offset = EscPosUtils.putByte(buf, offset, (byte) 0x6B);

        // Maps print mode 1 to type 0x45, 2 to 0x48, and everything else to 0x49.
        int levelNum = Integer.parseInt(new String(getPrintMode()));
        if (levelNum == 1) {
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x45);
        } else if (levelNum == 2) {
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x48);
        } else {
            offset = EscPosUtils.putByte(buf, offset, (byte) 0x49);
        }
        int length = getPrintData().length;
        // A one-byte length field, so data longer than 255 bytes is announced as its length modulo
        // 256.
        offset = EscPosUtils.putByte(buf, offset, (byte) length);
        offset = EscPosUtils.putBytes(buf, offset, getPrintData(), length);
        offset = EscPosUtils.putByte(buf, offset, (byte) '\r');
        offset = EscPosUtils.putByte(buf, offset, (byte) '\n');

        offset = EscPosUtils.putByte(buf, offset, (byte) 0x1B);
        offset = EscPosUtils.putByte(buf, offset, (byte) 0x61);
        offset = EscPosUtils.putByte(buf, offset, (byte) 0x00);

        return offset;
    }

    /**
     * Stores the output mode, applies the given parameters and checks the mode.
     */
    public final boolean isValidMode(int mode, HashMap callback) {
        // The dispatcher's Boolean result is unboxed here, so a null from an unmatched selector
        // throws NullPointerException instead of returning false.
        return (Boolean) dispatchCommand(560438, mode, callback);
    }

    /**
     * Returns a freshly sized copy of either a bare printer command (mode 6) or a framed request
     * (any other mode). All building happens in one 2048-byte work buffer, which is never
     * enlarged.
     */
    public final byte[] buildPrintData() {
        byte[] buff = new byte[2048];

        // Mode 6 returns straight from this block, so its command gets no STX, header, ETX, length
        // bytes or finishFrame step.
        if (this.mode == 6) {
            int offset;
            String printer = new String(getCommandCode());
            // The branches mirror buildStyleCommand's layouts, but each printer code is matched
            // here against its own constant source.
            if (printer.equals(D.I1j(""))) {
                offset = EscPosUtils.putByte(buff, 0, (byte) 0x1B);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x40);
            } else if (printer.equals(decodeText3(""))) {
                int b;
                b = EscPosUtils.putByte(buff, 0, (byte) 0x1B);
                b = EscPosUtils.putByte(buff, b, (byte) 0x21);
                // ESC ! with the print mode parsed as a decimal byte, followed by the data and
                // three CR LF pairs.
                b = EscPosUtils.putByte(buff, b, (byte) Integer.parseInt(new String(getPrintMode())));
                b = EscPosUtils.putBytes(buff, b, getPrintData(), getPrintData().length);
                b = EscPosUtils.putByte(buff, b, (byte) '\r');
                b = EscPosUtils.putByte(buff, b, (byte) '\n');
                b = EscPosUtils.putByte(buff, b, (byte) '\r');
                b = EscPosUtils.putByte(buff, b, (byte) '\n');
                b = EscPosUtils.putByte(buff, b, (byte) '\r');
                b = EscPosUtils.putByte(buff, b, (byte) '\n');

                offset = b;
            } else if (printer.equals(D.l1j(""))) {
                offset = EscPosUtils.putByte(buff, 0, (byte) 0x1B);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x61);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x01);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x1D);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x48);

                // Positions outside 0–3 become 0. For example, "4" is written as 0.
                int level = Integer.parseInt(new String(getPosition()));
                if (level < 0 || level >= 4) {
                    offset = EscPosUtils.putByte(buff, offset, (byte) 0x00);
                } else {
                    offset = EscPosUtils.putByte(buff, offset, (byte) level);
                }
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x1D);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x68);
                // Heights outside 1–255 fall back to 100.
                int i = Integer.parseInt(new String(getHeight()));
                if (i > 0 && i < 256) {
                    offset = EscPosUtils.putByte(buff, offset, (byte) i);
                } else {
                    offset = EscPosUtils.putByte(buff, offset, (byte) 100);
                }
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x1D);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x6B);

                // The same type mapping written as a conditional expression: 1 gives 0x45, 2 gives
                // 0x48, and any other value gives 0x49.
                int switchExpr = Integer.parseInt(new String(getPrintMode()));
                offset = EscPosUtils.putByte(buff, offset, (byte) (switchExpr == 1 ? 0x45 :
                        switchExpr == 2 ? 0x48 :
                                0x49));
                int length = getPrintData().length;
                // Single-byte length, so only the low 8 bits of the data length are sent.
                offset = EscPosUtils.putByte(buff, offset, (byte) length);
                offset = EscPosUtils.putBytes(buff, offset, getPrintData(), length);
                offset = EscPosUtils.putByte(buff, offset, (byte) '\r');
                offset = EscPosUtils.putByte(buff, offset, (byte) '\n');

                offset = EscPosUtils.putByte(buff, offset, (byte) 0x1B);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x61);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x00);
            } else if (printer.equals(decodeText12(""))) {
                offset = EscPosUtils.putByte(buff, 0, (byte) 0x1B);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x61);
                // Position, width and height are written unchecked, each cast to a byte.
                offset = EscPosUtils.putByte(buff, offset, (byte) Integer.parseInt(new String(getPosition())));
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x1C);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x51);
                offset = EscPosUtils.putByte(buff, offset, (byte) Integer.parseInt(new String(getWidth())));
                offset = EscPosUtils.putByte(buff, offset, (byte) Integer.parseInt(new String(getHeight())));
                int length = getPrintData().length;
                // Two-byte length, low byte first. For example, 513 bytes give 1 and then 2.
                offset = EscPosUtils.putByte(buff, offset, (byte) (length % 256));
                offset = EscPosUtils.putByte(buff, offset, (byte) (length / 256));
                offset = EscPosUtils.putBytes(buff, offset, getPrintData(), length);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x1B);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x61);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x00);
            } else if (printer.equals(D.Ijj(""))) {
                // Delegates to the same dispatcher case used by buildRasterBlock, starting at
                // index 0.
                offset = buildRasterBlock(buff, 0);
            } else if (printer.equals(decodeText13(""))) {
                offset = EscPosUtils.putByte(buff, 0, (byte) 0x1B);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x69);
            } else if (printer.equals(decodeText8(""))) {
                // Pulse command: ESC p, 1, then two bytes of 0x32.
                offset = EscPosUtils.putByte(buff, 0, (byte) 0x1B);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x70);
                offset = EscPosUtils.putByte(buff, offset, (byte) 0x01);
                offset = EscPosUtils.putByte(buff, offset, (byte) '2');
                offset = EscPosUtils.putByte(buff, offset, (byte) '2');
            } else {
                printer.equals(decodeText6(""));
                // An unmatched printer code leaves offset 0, so the caller receives an empty array
                // rather than null.
                offset = 0;
            }

            // Copying exactly offset bytes trims the unused tail of the 2048-byte work buffer.
            final byte[] command = new byte[offset];
            System.arraycopy(buff, 0, command, 0, offset);
            return command;
        }

        // Scratch space where fillField and fillText shape each fixed-width header part before it
        // is copied into buff.
        byte[] field = new byte[2048];
        int end;
        // STX, fixed-width header fields
        end = EscPosUtils.putByte(buff, 0, (byte) 0x02);
        // The two bytes after STX are placeholders, overwritten once the frame is complete with
        // the length counted from index 3.
        EscPosUtils.fillField(field, null, 2);
        end = EscPosUtils.putBytes(buff, end, field, 2);
        // 0xD0 is written as a fixed byte between the length and the header code.
        end = EscPosUtils.putByte(buff, end, (byte) 0xD0);
        // The header code is fitted into 4 bytes. With STX, the 2 length bytes, 0xD0, this 4, then
        // 6, 10 and 22, the header always ends at offset 46.
        EscPosUtils.fillText(field, getHeaderCode(), 4);
        end = EscPosUtils.putBytes(buff, end, field, 4);

        // Index 3 is written into the array returned by getCommandCode, so this path needs a
        // command code of at least four bytes whenever the patch condition holds.
        byte[] printerState = getCommandCode();
        int headerMode = this.mode;
        String altMatchCode = decodeText10("");
        String matchCode = D.ilj("");
        // Only in mode 3, and only when the device code equals one of two constants, is the fourth
        // command-code byte replaced with 0x32 before it is written.
        if (headerMode == 3 && (new String(getDeviceCode()).equals(matchCode) || new String(getDeviceCode()).equals(altMatchCode))) {
            printerState[3] = 0x32;
        }
        EscPosUtils.fillText(field, printerState, 6);
        end = EscPosUtils.putBytes(buff, end, field, 6);
        EscPosUtils.fillText(field, getHeaderData(), 10);
        end = EscPosUtils.putBytes(buff, end, field, 10);
        // The last 22 header bytes are filled by fillText from a null source.
        EscPosUtils.fillText(field, null, 22);
        end = EscPosUtils.putBytes(buff, end, field, 22);

        // Mode 3 appends the full request body, and mode 5 appends printer-specific extra fields.
        // Any other mode goes straight from the header to ETX.
        int bodyMode = this.mode;
        if (bodyMode == 3) {
            // Scratch buffer for the optional 9-byte fields, reused for each one.
            final byte[] buff1 = new byte[2048];
            end = EscPosUtils.putByte(buff, end, (byte) 0x1C);
            end = EscPosUtils.putField(buff, end, getRequestField1(), getRequestField1().length);
            end = EscPosUtils.putField(buff, end, getRequestField2(), getRequestField2().length);
            end = EscPosUtils.putField(buff, end, getRequestField3(), getRequestField3().length);
            end = EscPosUtils.putField(buff, end, getRequestField4(), getRequestField4().length);
            end = EscPosUtils.putField(buff, end, getRequestField5(), getRequestField5().length);

            // Empty optional fields become a lone 0x1C, and non-empty ones a 9-byte field; fields
            // 6–10 and 17 all follow this rule.
            if (getRequestField6().length == 0) {
                end = EscPosUtils.putByte(buff, end, (byte) 0x1C);
            } else {
                EscPosUtils.fillField(buff1, getRequestField6(), 9);
                end = EscPosUtils.putField(buff, end, buff1, 9);
            }
            if (getRequestField7().length == 0) {
                end = EscPosUtils.putByte(buff, end, (byte) 0x1C);
            } else {
                EscPosUtils.fillField(buff1, getRequestField7(), 9);
                end = EscPosUtils.putField(buff, end, buff1, 9);
            }
            if (getRequestField8().length == 0) {
                end = EscPosUtils.putByte(buff, end, (byte) 0x1C);
            } else {
                EscPosUtils.fillField(buff1, getRequestField8(), 9);
                end = EscPosUtils.putField(buff, end, buff1, 9);
            }
            if (getRequestField9().length == 0) {
                end = EscPosUtils.putByte(buff, end, (byte) 0x1C);
            } else {
                EscPosUtils.fillField(buff1, getRequestField9(), 9);
                end = EscPosUtils.putField(buff, end, buff1, 9);
            }
            if (getRequestField10().length == 0) {
                end = EscPosUtils.putByte(buff, end, (byte) 0x1C);
            } else {
                EscPosUtils.fillField(buff1, getRequestField10(), 9);
                end = EscPosUtils.putField(buff, end, buff1, 9);
            }
            end = EscPosUtils.putField(buff, end, getRequestField11(), getRequestField11().length);
            end = EscPosUtils.putField(buff, end, getRequestField12(), getRequestField12().length);
            end = EscPosUtils.putField(buff, end, getRequestField13(), getRequestField13().length);
            end = EscPosUtils.putField(buff, end, getRequestField14(), getRequestField14().length);
            end = EscPosUtils.putField(buff, end, getRequestField15(), getRequestField15().length);
            end = EscPosUtils.putField(buff, end, getRequestField16(), getRequestField16().length);

            if (getRequestField17().length == 0) {
                end = EscPosUtils.putByte(buff, end, (byte) 0x1C);
            } else {
                EscPosUtils.fillField(buff1, getRequestField17(), 9);
                end = EscPosUtils.putField(buff, end, buff1, 9);
            }

            end = EscPosUtils.putField(buff, end, getRequestField18(), getRequestField18().length);
            end = EscPosUtils.putField(buff, end, getRequestField19(), getRequestField19().length);
            // The print mode again fills the twentieth slot, between request fields 19 and 21.
            end = EscPosUtils.putField(buff, end, getPrintMode(), getPrintMode().length);
            end = EscPosUtils.putField(buff, end, getRequestField21(), getRequestField21().length);
            end = EscPosUtils.putField(buff, end, getRequestField22(), getRequestField22().length);
            end = EscPosUtils.putField(buff, end, getRequestField23(), getRequestField23().length);
            end = EscPosUtils.putField(buff, end, getRequestField24(), getRequestField24().length);
            end = EscPosUtils.putField(buff, end, getRequestField25(), getRequestField25().length);
            end = EscPosUtils.putField(buff, end, getRequestField26(), getRequestField26().length);
            end = EscPosUtils.putField(buff, end, getRequestField27(), getRequestField27().length);
            end = EscPosUtils.putField(buff, end, getRequestField28(), getRequestField28().length);
            end = EscPosUtils.putField(buff, end, getRequestField29(), getRequestField29().length);

            {
                // Builds the cut/gap trailer in its own 256-byte buffer and copies only endlen
                // bytes of it into the frame.
                String printerModel = new String(getCommandCode());
                byte[] gapCmdBuf = new byte[256];
                String cutSpaceText = D.IlI("");
                // Both trailer prefixes come from calls to D.IlI. When the first call yields null,
                // it is called again.
                final byte[] left1_cutSpace = (cutSpaceText == null ? D.IlI("") : cutSpaceText).getBytes();
                final byte[] left1_cutGap = D.IlI("").getBytes();
                int endlen;

                // Printers other than these two get no trailer, and endlen 0 copies nothing.
                if (!printerModel.equals(decodeText20("")) && !printerModel.equals(decodeText17(""))) {
                    endlen = 0;
                } else if (!(new String(getCutType())).equals(matchCode) && !(new String(getCutType())).equals(altMatchCode)) {
                    endlen = EscPosUtils.putBytes(gapCmdBuf, 0, left1_cutSpace, left1_cutSpace.length);
                    endlen = EscPosUtils.appendText(gapCmdBuf, endlen, getCutText(), getCutText().length);
                    endlen = EscPosUtils.putByte(gapCmdBuf, endlen, (byte) 0x0F);
                    endlen = EscPosUtils.putByte(gapCmdBuf, endlen, (byte) 0x0F);
                    endlen = EscPosUtils.putByte(gapCmdBuf, endlen, (byte) 0x0F);
                } else {
                    // Both gap values are parsed before any trailer byte is written, so bad input
                    // throws NumberFormatException and no trailer is produced.
                    int val1 = Integer.parseInt(new String(getGapBefore()));
                    int val2 = Integer.parseInt(new String(getGapAfter()));

                    endlen = EscPosUtils.putBytes(gapCmdBuf, 0, left1_cutGap, left1_cutGap.length);
                    endlen = EscPosUtils.appendText(gapCmdBuf, endlen, getCutText(), getCutText().length);
                    endlen = EscPosUtils.putByte(gapCmdBuf, endlen, (byte) 0x0F);
                    endlen = EscPosUtils.putByte(gapCmdBuf, endlen, (byte) 0x0F);
                    endlen = EscPosUtils.putByte(gapCmdBuf, endlen, (byte) 0x0F);
                    endlen = EscPosUtils.putByte(gapCmdBuf, endlen, (byte) 0x0F);

                    // Each count is formatted with the same string and appended after the four
                    // 0x0F bytes, with gapBefore first.
                    String format = D.j1l("");
                    endlen = EscPosUtils.appendText(gapCmdBuf, endlen, String.format(format, val1).getBytes(), String.format(format, Integer.valueOf(val1)).getBytes().length);
                    endlen = EscPosUtils.putBytes(gapCmdBuf, endlen, String.format(format, Integer.valueOf(val2)).getBytes(), String.format(format, Integer.valueOf(val2)).getBytes().length);
                }
                end = EscPosUtils.putBytes(buff, end, gapCmdBuf, endlen);
            }
        } else if (bodyMode == 5) {
            // One of three layouts is chosen by printer code. A printer matching none of them adds
            // no body in mode 5.
            String printer = new String(getCommandCode());

            if (printer.equals(decodeText22(""))) {
                end = EscPosUtils.putByte(buff, end, (byte) 0x1C);
                end = EscPosUtils.putField(buff, end, getExtraField1(), getExtraField1().length);
                end = EscPosUtils.putField(buff, end, getExtraField2(), getExtraField2().length);
                end = EscPosUtils.putField(buff, end, getExtraField3(), getExtraField3().length);
                end = EscPosUtils.putField(buff, end, getExtraField4(), getExtraField4().length);
                end = EscPosUtils.putField(buff, end, getExtraField5(), getExtraField5().length);
                // In this branch, extra fields 1–5 go through putField, while field 6 is appended
                // with putBytes.
                end = EscPosUtils.putBytes(buff, end, getExtraField6(), getExtraField6().length);
            } else if (printer.equals(decodeText5("")) || printer.equals(decodeText1("")) || printer.equals(decodeText14(""))) {
                end = EscPosUtils.putByte(buff, end, (byte) 0x1C);
                end = EscPosUtils.putField(buff, end, getExtraField7(), getExtraField7().length);
                end = EscPosUtils.putField(buff, end, getExtraField8(), getExtraField8().length);
                end = EscPosUtils.putField(buff, end, getExtraField9(), getExtraField9().length);
                end = EscPosUtils.putField(buff, end, getExtraField10(), getExtraField10().length);
                end = EscPosUtils.putBytes(buff, end, getRequestField2(), getRequestField2().length);
            } else if (printer.equals(decodeText21(""))) {
                // This printer gets only the separator and request field 3.
                end = EscPosUtils.putByte(buff, end, (byte) 0x1C);
                end = EscPosUtils.putField(buff, end, getRequestField3(), getRequestField3().length);
            }
        }

        // ETX, then the length after the 3-byte prefix goes into bytes 1 and 2
        end = EscPosUtils.putByte(buff, end, (byte) 0x03);
        // The length covers everything from index 3 through ETX. With no body, ETX sits at index
        // 46, end is 47, and the length is 44, written as 0x00 then 0x2C.
        int bodyLength = end - 3;
        // The high byte goes first. For example, a length of 300 is written as 0x01 then 0x2C.
        buff[1] = (byte) (bodyLength >> 8);
        buff[2] = (byte) bodyLength;

        // The copy size comes from finishFrame's return value rather than end, so any bytes it
        // places after ETX are kept.
        int tlen = EscPosUtils.finishFrame(buff, end);

        final byte[] command = new byte[tlen];
        System.arraycopy(buff, 0, command, 0, tlen);
        return command;
    }

    /**
     * The case is selected by XORing commandId with D.llj() and VV.jji. The only case unboxes its
     * first argument, which throws if that argument is not an Integer, and returns 0. Every other
     * selector returns null.
     */
    public static Object dispatchStatic(int commandId, Object... args) {
        switch (D.llj() ^ VV.jji ^ commandId) {
            case 1620466161: {
                ((Integer) args[0]).intValue();
                return 0;
            }
            default:
                return null;
        }
    }

    /**
     * The case is selected by XORing commandId with D.j1I() and VV.lIi. Most cases ignore the
     * passed offset and write from index 0, and call intValue on args[1] only so that a
     * non-Integer there throws ClassCastException. An unmatched selector returns null.
     */
    private Object dispatchCommand(int commandId, Object... args) {
        switch (D.j1I() ^ VV.lIi ^ commandId) {
            case 1194437959: {
                byte[] buff0 = (byte[]) args[0];
                ((Integer) args[1]).intValue();
                // ESC ! with the parsed print mode, then the print data, then three CR LF pairs,
                // the same bytes as the matching buildStyleCommand branch.
                int offset = EscPosUtils.putByte(buff0, 0, (byte) 0x1B);
                offset = EscPosUtils.putByte(buff0, offset, (byte) 0x21);
                offset = EscPosUtils.putByte(buff0, offset, (byte) Integer.parseInt(new String(getPrintMode())));
                offset = EscPosUtils.putBytes(buff0, offset, getPrintData(), getPrintData().length);
                offset = EscPosUtils.putByte(buff0, offset, (byte) 0x0D);
                offset = EscPosUtils.putByte(buff0, offset, (byte) 0x0A);
                offset = EscPosUtils.putByte(buff0, offset, (byte) 0x0D);
                offset = EscPosUtils.putByte(buff0, offset, (byte) 0x0A);
                offset = EscPosUtils.putByte(buff0, offset, (byte) 0x0D);
                offset = EscPosUtils.putByte(buff0, offset, (byte) 0x0A);
                return offset;
            }
            case 1194438023: {
                byte[] buff4 = (byte[]) args[0];
                ((Integer) args[1]).intValue();
                // ESC p, 1, '2', '2': five bytes written from index 0.
                int offset = EscPosUtils.putByte(buff4, 0, (byte) 0x1B);
                offset = EscPosUtils.putByte(buff4, offset, (byte) 0x70);
                offset = EscPosUtils.putByte(buff4, offset, (byte) 0x01);
                offset = EscPosUtils.putByte(buff4, offset, (byte) '2');
                offset = EscPosUtils.putByte(buff4, offset, (byte) '2');
                return offset;
            }
            case 1194438039: {
                byte[] bufall = (byte[]) args[0];
                // Builds the same 46-byte header as buildPrintData into args[0] from index 0, and
                // returns 46.
                byte[] field = new byte[2048];
                int offset0 = EscPosUtils.putByte(bufall, 0, (byte) 0x02);
                EscPosUtils.fillField(field, null, 2);
                offset0 = EscPosUtils.putBytes(bufall, offset0, field, 2);
                offset0 = EscPosUtils.putByte(bufall, offset0, (byte) 0xD0);
                EscPosUtils.fillText(field, getHeaderCode(), 4);
                offset0 = EscPosUtils.putBytes(bufall, offset0, field, 4);

                byte[] printer_state = getCommandCode();
                // Reads the shared mode field. Byte 3 of the command code becomes 0x32 only in
                // mode 3 with a device code equal to one of two constants.
                if (mode == 3 && (new String(getDeviceCode()).equals(D.jjl("3290"))
                        || new String(getDeviceCode()).equals(decodeText19("\uaada")))) {
                    printer_state[3] = (byte) 0x32;
                }

                EscPosUtils.fillText(field, printer_state, 6);
                offset0 = EscPosUtils.putBytes(bufall, offset0, field, 6);
                EscPosUtils.fillText(field, getHeaderData(), 10);
                offset0 = EscPosUtils.putBytes(bufall, offset0, field, 10);
                EscPosUtils.fillText(field, null, 22);
                // Returns the offset after the 22 filler bytes, which is always 46.
                return EscPosUtils.putBytes(bufall, offset0, field, 22);
            }
            case 1194438055: {
                byte[] buff2 = (byte[]) args[0];
                // Unlike the other cases, this one appends at the caller's offset and returns it
                // unchanged when no branch writes.
                int offset2 = (Integer) args[1];
                String printer = new String(getCommandCode());
                // The first printer code gets extra fields 1–6, with the last one written by
                // putBytes.
                if (printer.equals(D.lii(""))) {
                    offset2 = EscPosUtils.putByte(buff2, offset2, (byte) 0x1C);
                    offset2 = EscPosUtils.putField(buff2, offset2, getExtraField1(), getExtraField1().length);
                    offset2 = EscPosUtils.putField(buff2, offset2, getExtraField2(), getExtraField2().length);
                    offset2 = EscPosUtils.putField(buff2, offset2, getExtraField3(), getExtraField3().length);
                    offset2 = EscPosUtils.putField(buff2, offset2, getExtraField4(), getExtraField4().length);
                    offset2 = EscPosUtils.putField(buff2, offset2, getExtraField5(), getExtraField5().length);
                    offset2 = EscPosUtils.putBytes(buff2, offset2, getExtraField6(), getExtraField6().length);
                    return offset2;
                }
                // If the printer matches any of the three constants tested here, control falls
                // through to the extra-field-7 layout. Otherwise only the D.Iji code adds a
                // separator and request field 3.
                if (!printer.equals(D.jjl("3300"))
                        && !printer.equals(decodeText11(""))) {
                    String expected = D.Iil("");
                    if (!printer.equals(expected == null ? D.Iil("") : expected)) {
                        if (printer.equals(D.Iji(""))) {
                            offset2 = EscPosUtils.putByte(buff2, offset2, (byte) 0x1C);
                            offset2 = EscPosUtils.putField(buff2, offset2, getRequestField3(), getRequestField3().length);
                        }
                        return offset2;
                    }
                }
                // Shared tail for the three matching codes: separator, extra fields 7–10, then
                // request field 2 appended raw.
                offset2 = EscPosUtils.putByte(buff2, offset2, (byte) 0x1C);
                offset2 = EscPosUtils.putField(buff2, offset2, getExtraField7(), getExtraField7().length);
                offset2 = EscPosUtils.putField(buff2, offset2, getExtraField8(), getExtraField8().length);
                offset2 = EscPosUtils.putField(buff2, offset2, getExtraField9(), getExtraField9().length);
                offset2 = EscPosUtils.putField(buff2, offset2, getExtraField10(), getExtraField10().length);
                offset2 = EscPosUtils.putBytes(buff2, offset2, getRequestField2(), getRequestField2().length);
                return offset2;
            }
            case 1194438071: {
                byte[] buff0 = (byte[]) args[0];
                ((Integer) args[1]).intValue();
                // Writes ESC @ at index 0 and returns 2.
                int offset = EscPosUtils.putByte(buff0, 0, (byte) 0x1B);
                return EscPosUtils.putByte(buff0, offset, (byte) 0x40);
            }
            case 1194438087: {
                int newMode = (Integer) args[0];
                HashMap callback0 = (HashMap) args[1];
                // The mode is stored before the parameters are applied, so it changes even when
                // setParams fails and false is returned.
                mode = newMode;

                // checkMode runs only after setParams succeeds, and the mode passed to it is the
                // one just stored.
                if (!super.setParams(callback0)) {
                    return false;
                }
                return super.checkMode(newMode);
            }
            case 1194438103: {
                byte[] buff3 = (byte[]) args[0];
                ((Integer) args[1]).intValue();
                int offset3 = EscPosUtils.putByte(buff3, 0, (byte) 0x1B);
                offset3 = EscPosUtils.putByte(buff3, offset3, (byte) 0x61);
                // Position, width and height are parsed as decimal and written as single bytes,
                // followed by the data length as low byte then high byte.
                offset3 = EscPosUtils.putByte(buff3, offset3, (byte) Integer.parseInt(new String(getPosition())));
                offset3 = EscPosUtils.putByte(buff3, offset3, (byte) 0x1C);
                offset3 = EscPosUtils.putByte(buff3, offset3, (byte) 0x51);
                offset3 = EscPosUtils.putByte(buff3, offset3, (byte) Integer.parseInt(new String(getWidth())));
                offset3 = EscPosUtils.putByte(buff3, offset3, (byte) Integer.parseInt(new String(getHeight())));
                int len = getPrintData().length;
                offset3 = EscPosUtils.putByte(buff3, offset3, (byte) (len % 256));
                offset3 = EscPosUtils.putByte(buff3, offset3, (byte) (len / 256));
                offset3 = EscPosUtils.putBytes(buff3, offset3, getPrintData(), len);
                offset3 = EscPosUtils.putByte(buff3, offset3, (byte) 0x1B);
                offset3 = EscPosUtils.putByte(buff3, offset3, (byte) 0x61);
                offset3 = EscPosUtils.putByte(buff3, offset3, (byte) 0x00);
                return offset3;
            }
            case 1194438119: {
                byte[] buff0 = (byte[]) args[0];
                int offset = (Integer) args[1];
                // Appends one CR LF pair per feed line at the caller's offset. For example, "3"
                // adds 6 bytes, while 0 or a negative count adds nothing. A non-numeric count
                // throws NumberFormatException.
                int len = Integer.parseInt(new String(getFeedLines()));
                for (int i = 0; i < len; i++) {
                    offset = EscPosUtils.putByte(buff0, offset, (byte) '\r');
                    offset = EscPosUtils.putByte(buff0, offset, (byte) '\n');
                }
                return offset;
            }
            case 1194438135: {
                byte[] buff0 = (byte[]) args[0];
                ((Integer) args[1]).intValue();
                // Writes the two-byte cut command ESC i at index 0.
                int offset = EscPosUtils.putByte(buff0, 0, (byte) 0x1B);
                return EscPosUtils.putByte(buff0, offset, (byte) 0x69);
            }
            default:
                return null;
        }
    }

    /**
     * The output has the same length as the input, so an empty input gives an empty string. For
     * each character, the high byte is XORed with bits 8–15 of the key. The low byte is XORed with
     * one byte of VV.iIj, chosen by shifting 0, 8, 16 or 24 bits for positions 0, 1, 2 and 3,
     * after which the cycle repeats.
     */
    public static String decodeText1(String in) {
        char[] out = new char[in.length()];
        int myKey = D.jj1();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.iIj >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.jj1() and the low-byte mask cycling through the four
     * bytes of VV.iil.
     */
    public static String decodeText10(String in) {
        char[] out = new char[in.length()];
        int myKey = D.jj1();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.iil >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.jj1() and masks taken from VV.lIi, the value that also
     * takes part in dispatchCommand's case selection.
     */
    public static String decodeText11(String in) {
        char[] out = new char[in.length()];
        int myKey = D.jj1();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.lIi >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.j1I() and masks from VV.lI1. Character 4 reuses the mask
     * of character 0.
     */
    public static String decodeText12(String in) {
        char[] out = new char[in.length()];
        int myKey = D.j1I();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.lI1 >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.lij() and masks from VV.iil, which decodeText10 and
     * decodeText16 also use, each with a different key.
     */
    public static String decodeText13(String in) {
        char[] out = new char[in.length()];
        int myKey = D.lij();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.iil >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.lij() and low-byte masks from VV.jI1.
     */
    public static String decodeText14(String in) {
        char[] out = new char[in.length()];
        int myKey = D.lij();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.jI1 >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.j1I() and low-byte masks from VV.IjI.
     */
    public static String decodeText15(String in) {
        char[] out = new char[in.length()];
        int myKey = D.j1I();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.IjI >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.jj1() and masks from VV.iil, which gives the same output
     * as decodeText10 for the same input.
     */
    public static String decodeText16(String in) {
        char[] out = new char[in.length()];
        int myKey = D.jj1();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.iil >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.jj1() and low-byte masks from VV.Il1.
     */
    public static String decodeText17(String in) {
        char[] out = new char[in.length()];
        int myKey = D.jj1();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.Il1 >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.lij() and low-byte masks from VV.Iii.
     */
    public static String decodeText18(String in) {
        char[] out = new char[in.length()];
        int myKey = D.lij();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.Iii >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.IIj() and masks from VV.iIj. Only the key's bits 8–15
     * reach the output.
     */
    public static String decodeText19(String in) {
        char[] out = new char[in.length()];
        int myKey = D.IIj();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.iIj >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.lij() and low-byte masks from VV.Ill.
     */
    public static String decodeText2(String in) {
        char[] out = new char[in.length()];
        int myKey = D.lij();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.Ill >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.jj1() and low-byte masks from VV.ilI.
     */
    public static String decodeText20(String in) {
        char[] out = new char[in.length()];
        int myKey = D.jj1();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.ilI >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.llj() and masks from VV.jli, which decodeText7 shares
     * with the key from D.lij().
     */
    public static String decodeText21(String in) {
        char[] out = new char[in.length()];
        int myKey = D.llj();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.jli >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.jj1() and low-byte masks from VV.I1I.
     */
    public static String decodeText22(String in) {
        char[] out = new char[in.length()];
        int myKey = D.jj1();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.I1I >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.llj() and masks from VV.iji, which decodeText4 also uses
     * with the key from D.j1I().
     */
    public static String decodeText3(String in) {
        char[] out = new char[in.length()];
        int myKey = D.llj();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.iji >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.j1I() and low-byte masks from VV.iji.
     */
    public static String decodeText4(String in) {
        char[] out = new char[in.length()];
        int myKey = D.j1I();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.iji >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.IIj() and masks from VV.jji, the value that also takes
     * part in dispatchStatic's case selection.
     */
    public static String decodeText5(String in) {
        char[] out = new char[in.length()];
        int myKey = D.IIj();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.jji >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.jj1() and low-byte masks from VV.il1.
     */
    public static String decodeText6(String in) {
        char[] out = new char[in.length()];
        int myKey = D.jj1();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.il1 >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.lij() and low-byte masks from VV.jli.
     */
    public static String decodeText7(String in) {
        char[] out = new char[in.length()];
        int myKey = D.lij();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.jli >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.llj() and low-byte masks from VV.lli.
     */
    public static String decodeText8(String in) {
        char[] out = new char[in.length()];
        int myKey = D.llj();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.lli >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

    /**
     * Same transform, with the key from D.llj() and low-byte masks from VV.jIl. Empty input
     * returns an empty string without reading either value inside the loop.
     */
    public static String decodeText9(String in) {
        char[] out = new char[in.length()];
        int myKey = D.llj();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            char mask = (char) ((VV.jIl >> (i * 8 % 32)) & 0xff);
            out[i] = (char) (((c ^ myKey) & 0xff00) | ((c & 0xff) ^ mask));
        }
        return new String(out);
    }

}
