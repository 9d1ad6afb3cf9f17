package android.support.v4.soft;

/**
 * Obfuscator runtime holder: string functions hand back their argument unchanged (nothing is decoded);
 * the int keys route the code's keyed switches to the branches their callers name.
 */
public final class D {
    private D() {
    }

    public static String I1j(String value) {
        return value;
    }
    public static int IIj() {
        return 0x6EB74926;
    }
    public static String Iij(String value) {
        return value;
    }
    public static String Iil(String value) {
        return value;
    }
    public static String Iji(String value) {
        return value;
    }
    public static String Ijj(String value) {
        return value;
    }
    public static String IlI(String value) {
        return value;
    }
    public static String iij(String value) {
        return value;
    }
    public static String ilj(String value) {
        return value;
    }
    public static int j1I() {
        return 0x7030C477;
    }
    public static String j1l(String value) {
        return value;
    }
    public static String jII(String value) {
        return value;
    }
    public static String jiI(String value) {
        return value;
    }
    public static int jj1() {
        return 0x6574F360;
    }
    public static String jjl(String value) {
        return value;
    }
    public static String l1j(String value) {
        return value;
    }
    public static String lII(String value) {
        return value;
    }
    public static String li1(String value) {
        return value;
    }
    public static String lii(String value) {
        return value;
    }
    public static int lij() {
        return 0;
    }
    public static int llj() {
        return 0x251ABF5B;
    }
}
