package android.support.v4.soft;

/**
 * Obfuscator runtime holder: string functions hand back their argument unchanged (nothing is decoded);
 * the int keys and masks route the code's keyed switches to the branches their callers name.
 */
public final class KeyProvider {
    private KeyProvider() {
    }

    public static int alphaMask = 0;
    public static int altLowByteMask = 0;
    public static int amountKey() {
        return 0;
    }
    public static int betaMask = 0;
    public static int checkErrorDetailKey = 0;
    public static int creditAuthKey() {
        return 0;
    }
    public static String decodeCode(String value) {
        return value;
    }
    public static String decodeEmptyLabel(String value) {
        return value;
    }
    public static String decodeHeader(String value) {
        return value;
    }
    public static String decodeLabel(String value) {
        return value;
    }
    public static String decodePattern(String value) {
        return value;
    }
    public static String decodePlaceholder(String value) {
        return value;
    }
    public static String decodePrefix(String value) {
        return value;
    }
    public static String decodeSeparator(String value) {
        return value;
    }
    public static String decodeTag(String value) {
        return value;
    }
    public static String decodeText(String value) {
        return value;
    }
    public static String decodeTitle(String value) {
        return value;
    }
    public static String decodeTitleSuffix(String value) {
        return value;
    }
    public static int deltaMask = 0;
    public static int deviceIdKey = 0;
    public static int deviceNameKey = 0;
    public static int dispatchKey() {
        return 0;
    }
    public static int epsilonMask = 0;
    public static int errorFormatKey = 0;
    public static int errorKeyMask = 0;
    public static int etaMask = 0;
    public static String execute(int op, String value, int key) {
        return value;
    }
    public static int finishTextBits = 0;
    public static int gammaMask = 0;
    public static String getDelimiter(String value) {
        return value;
    }
    public static int getDialogKey() {
        return 0;
    }
    public static String getLabel(String value) {
        return value;
    }
    public static int getStringKey() {
        return 0;
    }
    public static int iotaMask = 0x2F783E6F;
    public static int kappaMask = 0;
    public static int lambdaMask = 0;
    public static int listErrorDetailKey = 0;
    public static int listErrorTargetKey = 0;
    public static int lowByteMask = 0;
    public static int mask = 0;
    public static int muMask = 0;
    public static int nuMask = 0;
    public static int omicronMask = 0;
    public static int piMask = 0;
    public static int primaryKey() {
        return 0;
    }
    public static int printerInfoKey = 0;
    public static int readerSettingKey() {
        return 0;
    }
    public static String resolveEntry(String value) {
        return value;
    }
    public static String resolveFormat(String value) {
        return value;
    }
    public static String resolveLabel(String value) {
        return value;
    }
    public static String resolveName(String value) {
        return value;
    }
    public static String resolveText(String value) {
        return value;
    }
    public static String resolveValue(String value) {
        return value;
    }
    public static int resultKeyBits = 0;
    public static int resultValueBits = 0;
    public static int secondaryKey() {
        return 0;
    }
    public static int selectMethodKey() {
        return 0;
    }
    public static int separatorMask = 0;
    public static int stringKey() {
        return 0;
    }
    public static int tertiaryKey() {
        return 0;
    }
    public static int thetaMask = 0;
    public static int tidKey() {
        return 0;
    }
    public static int xiMask = 0;
    public static int zetaMask = 0;
}
