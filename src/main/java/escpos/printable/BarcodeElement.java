/*
 * Turns a parsed barcode tag into a printable element. The constructor reads the align code, the
 * height, width, text and type attributes and the trimmed content, then builds a barcode of the
 * class chosen by type from the printer profile and those values. print sends the stored alignment
 * followed by the barcode to the printer, and length reports a profile value captured at
 * construction. Malformed numbers and unknown types throw EscPosParserException, so a constructed
 * element always holds a barcode.
 */
package escpos.printable;

import com.dantsu.escposprinter.exceptions.EscPosBarcodeException;
import com.dantsu.escposprinter.exceptions.EscPosEncodingException;
import com.dantsu.escposprinter.exceptions.EscPosParserException;

import java.util.Hashtable;

public class BarcodeElement implements PrintableElement {
    private byte[] alignment;
    private com.dantsu.escposprinter.barcode.b_2 barcode;
    private int lineLength;

    public BarcodeElement(PrintJob printJob, String align, Hashtable<String, String> attributes, String content) throws EscPosParserException, EscPosBarcodeException {
        com.dantsu.escposprinter.e_2 localPrinterProfile = printJob.getPrinter().getProfile().getPrinterProfile();
        String data = content.trim();
        // Any align other than "C" or "R", such as "L", keeps this default; a null align throws
        // NullPointerException at the switch.
        this.alignment = com.dantsu.escposprinter.d_2.l;
        String type;
        switch (align) {
            case "C":
                this.alignment = com.dantsu.escposprinter.d_2.m;
                break;
            case "R":
                this.alignment = com.dantsu.escposprinter.d_2.n;
                break;
        }

        // Taken from the profile rather than from the barcode, so length() does not depend on the
        // barcode's data or size.
        this.lineLength = localPrinterProfile.d();

        // These are the values used when the height or width attribute is absent.
        float height = 10.0F;
        float width = 0.0F;

        if (attributes.containsKey("height")) {
            String value = attributes.get("height");
            if (value == null) {
                throw new EscPosParserException("Invalid barcode attribute: " + "height");
            }
            try {
                height = Float.parseFloat(value);
            } catch (NumberFormatException nfe) {
                throw new EscPosParserException("Invalid barcode height value");
            }
        }

        if (attributes.containsKey("width")) {
            String value = attributes.get("width");
            if (value == null) {
                throw new EscPosParserException("Invalid barcode attribute: " + "width");
            }
            try {
                width = Float.parseFloat(value);
            } catch (NumberFormatException nfe) {
                throw new EscPosParserException("Invalid barcode width value");
            }
        }

        // "none" gives 0 and "above" gives 1; any other value, or no text attribute, gives 2.
        int position = 2;
        if (attributes.containsKey("text")) {
            String value = attributes.get("text");
            if (value == null) {
                throw new EscPosParserException("Invalid barcode attribute: " + "text");
            }
            if (value.equals("none")) {
                position = 0;
            } else if (value.equals("above")) {
                position = 1;
            } else {
                position = 2;
            }
        }

        if (attributes.containsKey("type")) {
            type = attributes.get("type");
            if (type == null) {
                throw new EscPosParserException("Invalid barcode attribute : " + "type");
            }
        } else {
            // A missing type attribute selects EAN-13.
            type = "ean13";
        }


        // Each accepted type ("128", "upca", "upce", "ean8", "ean13") returns right after building
        // its barcode. Matching is exact and case-sensitive, so "EAN13" reaches the default and
        // throws.
        switch (type) {
            case "128": {
                this.barcode = new com.dantsu.escposprinter.barcode.a_2(localPrinterProfile, data, width, height, position);
                return;
            }
            case "upca": {
                this.barcode = new com.dantsu.escposprinter.barcode.f_2(localPrinterProfile, data, width, height, position);
                return;
            }
            case "upce": {
                this.barcode = new com.dantsu.escposprinter.barcode.g_2(localPrinterProfile, data, width, height, position);
                return;
            }
            case "ean8": {
                this.barcode = new com.dantsu.escposprinter.barcode.d_2(localPrinterProfile, data, width, height, position);
                return;
            }
            case "ean13": {
                this.barcode = new com.dantsu.escposprinter.barcode.c_2(localPrinterProfile, data, width, height, position);
                return;
            }
            default:
                throw new EscPosParserException("Invalid barcode attribute : " + "type");
        }
    }

    @Override
    public BarcodeElement print(com.dantsu.escposprinter.d_2 printer) {
        printer.A(this.alignment).n(this.barcode);
        return this;
    }

    @Override
    public int length() throws EscPosEncodingException {
        // Returns the profile value stored by the constructor.
        return this.lineLength;
    }

}
