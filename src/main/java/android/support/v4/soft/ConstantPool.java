package android.support.v4.soft;

/**
 * Obfuscator runtime holder: string functions hand back their argument unchanged (nothing is decoded);
 * the int keys and masks route the code's keyed switches to the branches their callers name.
 */
public final class ConstantPool {
    private ConstantPool() {
    }

    public static int alphaKey() {
        return 0;
    }
    public static int altHighByteKey() {
        return 0;
    }
    public static int amountSuffixMask = 0;
    public static int betaKey() {
        return 0;
    }
    public static int blendMask = 0;
    public static int buttonMask = 0;
    public static int checkErrorMask() {
        return 0;
    }
    public static int creditAuthFactoryMask = 0x2B13ECD3;
    public static int creditAuthGetterMask = 0x0BC3BA46;
    public static String decode(String value) {
        return value;
    }
    public static String decodeAlpha(String value) {
        return value;
    }
    public static String decodeBeta(String value) {
        return value;
    }
    public static String decodeColor(String value) {
        return value;
    }
    public static String decodeDelimiter(String value) {
        return value;
    }
    public static String decodeDelta(String value) {
        return value;
    }
    public static String decodeDetailFormat(String value) {
        return value;
    }
    public static String decodeEpsilon(String value) {
        return value;
    }
    public static String decodeErrorMessage(String value) {
        return value;
    }
    public static String decodeFooter(String value) {
        return value;
    }
    public static String decodeGamma(String value) {
        return value;
    }
    public static String decodeHeader(String value) {
        return value;
    }
    public static String decodeLogFormat(String value) {
        return value;
    }
    public static String decodeMessage(String value) {
        return value;
    }
    public static String decodePreferenceKey(String value) {
        return value;
    }
    public static String decodeSeparator(String value) {
        return value;
    }
    public static String decodeStringA(String value) {
        return value;
    }
    public static String decodeText(String value) {
        return value;
    }
    public static String decodeZeta(String value) {
        return value;
    }
    public static int defaultValueMask() {
        return 0;
    }
    public static int deltaKey() {
        return 0;
    }
    public static int dispatchMask = 0x22E726E2;
    public static int epsilonKey() {
        return 0;
    }
    public static int finishTextMask() {
        return 0;
    }
    public static int gammaKey() {
        return 0;
    }
    public static int highByteKey() {
        return 0;
    }
    public static int ignoredInputMask = 0;
    public static int labelMask() {
        return 0;
    }
    public static int listErrorMask() {
        return 0;
    }
    public static String lookup(String value) {
        return value;
    }
    public static int primaryMask() {
        return 0;
    }
    public static int readerSettingMask = 0x6796A794;
    public static int resultKeyMask() {
        return 0;
    }
    public static int resultValueMask() {
        return 0;
    }
    public static int rotateMask = 0;
    public static int seed() {
        return 0;
    }
    public static int selectMethodMask = 0x37A311F5;
    public static int sessionSalt = 0x42F6C4A2;
    public static int shiftMask = 0;
    public static int socketSalt = 0x22B214C2;
    public static String stringAt(String value) {
        return value;
    }
    public static int stringKey() {
        return 0;
    }
    public static int stringMask = 0;
    public static int tidSuffixMask = 0;
    public static int titleMask = 0;
}
