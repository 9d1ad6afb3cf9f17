// Stand-in devices: an IC card reader that answers device/IcReader's frames from what it is sent and from the card the run or test inserts.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers with "00" at bytes 4-5 (6-7 after an A8 card-data frame, 5-6 after 6A), or with the code a
 * test set through {@link #setFailure}. Card reads (A6 with a card, A7, A8, 1A, 2A, 6A) wait for a
 * card: the answer goes out when {@link #insertCard} is called. A QR scan (9A) waits for
 * {@link #presentCode}.
 */
public class IcReaderStandIn extends FramedStandIn {

    /** A card as the reader sees it; what a read sends back comes from here. */
    public static class Card {
        final String pan;
        String track2;
        String emvData;
        String cardCode = "VS";
        String countryCode = "0410";
        char entryMode = '0';
        String fallbackCode = "  ";
        boolean payon;
        int cashAccounts = 1;
        String pin;

        public Card(String pan) {
            this.pan = pan;
            this.track2 = pan + "=2912201";
            // tag 5A (application PAN) of the chip, BCD with an F pad
            String bcd = pan.length() % 2 == 0 ? pan : pan + "F";
            this.emvData = "5A" + String.format("%02X", bcd.length() / 2) + bcd;
        }

        public Card track2(String track2) { this.track2 = track2; return this; }

        public Card emv(String emvData) { this.emvData = emvData; return this; }

        /** Two-letter issuer code at bytes 56-57 ("CU" with a foreign country makes a UnionPay read). */
        public Card cardCode(String cardCode) { this.cardCode = cardCode; return this; }

        public Card country(String countryCode) { this.countryCode = countryCode; return this; }

        /** Read from the magnetic stripe (entry mode 2) instead of the chip (0). */
        public Card swiped() { this.entryMode = '2'; return this; }

        /** Read without contact (entry mode 4). */
        public Card contactless() { this.entryMode = '4'; return this; }

        /** The fallback code sent at bytes 8-9 of the card data. */
        public Card fallback(String code) { this.fallbackCode = fit(code, 2, ' '); return this; }

        /** A PAYON card: the card read answers with a 6A frame. */
        public Card payon() { this.payon = true; return this; }

        public Card cashAccounts(int count) { this.cashAccounts = count; return this; }

        /** PIN of the cash IC account, checked against the pad's encrypted PIN on 2A. */
        public Card pin(String pin) { this.pin = pin; return this; }

        String masked() {
            if (pan.length() <= 10) return pan;
            StringBuilder sb = new StringBuilder(pan.substring(0, 6));
            for (int i = 10; i < pan.length(); i++) sb.append('*');
            return sb.append(pan.substring(pan.length() - 4)).toString();
        }
    }

    private final String serialNumber;
    private final String swDate;
    private final String version;
    private final String name;
    private String publicKeyVersion = "01";
    private String integrityCode = "00";
    private boolean keyLoaded = true;
    private String encKey = "";
    private int ksnCounter;
    private Card card;
    private byte[] waitingForCard;
    private byte[] waitingForCode;
    private String code;
    private final Map<Integer, String> failures = new HashMap<>();
    private final List<Integer> commands = new ArrayList<>();

    public IcReaderStandIn() {
        this("SI00000001", "240130", "1000", "STANDINREADR");
    }

    /** serial number (10), software date (6), version (4) and name (12) as the A0/A1 answers give them */
    public IcReaderStandIn(String serialNumber, String swDate, String version, String name) {
        this.serialNumber = fit(serialNumber, 10, ' ');
        this.swDate = fit(swDate, 6, ' ');
        this.version = fit(version, 4, ' ');
        StringBuilder padded = new StringBuilder(name.length() > 12 ? name.substring(0, 12) : name);
        while (padded.length() < 12) padded.insert(0, '#');
        this.name = padded.toString();
    }

    // ---- what a run or a test does to the reader ----

    public synchronized void insertCard(Card card) {
        this.card = card;
        if (waitingForCard != null) {
            byte[] request = waitingForCard;
            waitingForCard = null;
            answerCardRequest(request);
        }
    }

    public synchronized void removeCard() {
        this.card = null;
    }

    public synchronized boolean hasCard() {
        return card != null;
    }

    /** A QR or barcode shown to the reader's scanner; a waiting 9A gets it, else the next one. */
    public synchronized void presentCode(String code) {
        this.code = code;
        if (waitingForCode != null) {
            byte[] request = waitingForCode;
            waitingForCode = null;
            answerScan(request);
        }
    }

    /** Every later answer to cmd carries this result code instead of "00" (null clears it). */
    public synchronized void setFailure(int cmd, String resultCode) {
        if (resultCode == null) failures.remove(cmd);
        else failures.put(cmd, fit(resultCode, 2, '0'));
    }

    public synchronized void clearFailures() {
        failures.clear();
    }

    /** Result of the integrity self-check (A2): "00" when sound. */
    public synchronized void setIntegrityResult(String resultCode) {
        this.integrityCode = fit(resultCode, 2, '0');
    }

    public synchronized void setPublicKeyVersion(String version) {
        this.publicKeyVersion = fit(version, 2, '0');
    }

    /** Drops the downloaded encryption key: card reads answer "10" until an A5 loads one. */
    public synchronized void eraseKey() {
        keyLoaded = false;
        encKey = "";
    }

    public synchronized String encryptionKey() {
        return encKey;
    }

    /** The command bytes received so far, in order. */
    public synchronized List<Integer> commands() {
        return new ArrayList<>(commands);
    }

    public String serialNumber() {
        return serialNumber;
    }

    // ---- frames ----

    @Override
    protected void onFrame(byte[] f) {
        int cmd = f[3] & 0xff;
        commands.add(cmd);
        String failure = failures.get(cmd);
        if (failure != null) {
            send(failed(cmd, failure));
            return;
        }
        String data = new String(f, 4, f.length - 6, StandardCharsets.ISO_8859_1);
        String[] fields = fields(f);
        switch (cmd) {
            case 0xA0: // ack: reader identity
            case 0xA1: // status: the same identity
                send(frame(cmd, ascii("00" + identity() + (char) FS)));
                break;
            case 0xA2: // integrity self-check
                send("00".equals(integrityCode) ? frame(cmd, ascii("00" + (char) FS)) : failed(cmd, integrityCode));
                break;
            case 0xA3: // mutual authentication: identity and public key version
                send(frame(cmd, ascii("00" + identity() + publicKeyVersion + (char) FS)));
                break;
            case 0xA4: { // sign data: random FS hash FS sign value -> ksn and the encrypted input
                String inputEnc = sha256Hex(fields[1] + fields[2] + fields[3]);
                send(frame(cmd, ascii("00" + identity() + publicKeyVersion + (char) FS + nextKsn() + (char) FS
                        + inputEnc + (char) FS)));
                break;
            }
            case 0xA5: // encryption key, 144 characters
                if (fields[0].length() != 144) {
                    send(failed(cmd, "22"));
                } else {
                    encKey = fields[0];
                    keyLoaded = true;
                    send(frame(cmd, ascii("00" + (char) FS)));
                }
                break;
            case 0xA6: // tx class: a typed number (tr_type 1) needs no card
                if (data.length() > 1 && data.charAt(1) == '1') {
                    String number = fields.length > 1 ? fields[1] : "";
                    send(frame(cmd, ascii("00" + (char) FS + number + (char) FS + nextKsn() + (char) FS + number + (char) FS)));
                } else {
                    cardRequest(f);
                }
                break;
            case 0xA7:
            case 0xA8:
            case 0x1A:
            case 0x2A:
            case 0x6A:
                cardRequest(f);
                break;
            case 0xA9: // EMV data after the issuer's answer: the reader returns its completion data
                send(frame(cmd, ascii("00" + (char) FS + fields[0] + (char) FS)));
                break;
            case 0x9A: // terminal date: scan a QR / barcode
                if (code != null) answerScan(f);
                else waitingForCode = f;
                break;
            case 0x8A: // receipt date: unlock
                send(frame(cmd, ascii("00" + (char) FS)));
                break;
            case 0x4A: { // tid + date: byte 53 tells whether a card is in ('0') or not ('1')
                String head = "00" + fit(data, 24, ' ');
                String body = fit(head + serialNumber + swDate + version, 49, ' ') + (card != null ? '0' : '1') + (char) FS;
                send(frame(cmd, ascii(body)));
                break;
            }
            default:
                send(failed(cmd, "12"));
        }
    }

    @Override
    protected void onClosed() {
        waitingForCard = null;
        waitingForCode = null;
    }

    @Override
    protected void onBadFrame(byte[] frame) {
        send(failed(frame[3] & 0xff, "33"));
    }

    private void cardRequest(byte[] f) {
        if (!keyLoaded) {
            send(failed(f[3] & 0xff, "10"));
        } else if (card == null) {
            waitingForCard = f;
        } else {
            answerCardRequest(f);
        }
    }

    private void answerCardRequest(byte[] f) {
        int cmd = f[3] & 0xff;
        String data = new String(f, 4, f.length - 6, StandardCharsets.ISO_8859_1);
        String[] fields = fields(f);
        String ksn = nextKsn();
        String date = data.length() >= 34 ? data.substring(20, 34) : "";
        switch (cmd) {
            case 0xA7: // card read
            case 0xA8: // trade request (fallback read)
                if (card.payon) {
                    send(payonFrame('0', ksn, date));
                } else {
                    send(frame(0xA8, ascii(cardHeader(data) + cardFields(ksn, date))));
                }
                break;
            case 0xA6:
                send(frame(cmd, ascii("00" + (char) FS + card.masked() + (char) FS + ksn + (char) FS + card.track2 + (char) FS)));
                break;
            case 0x1A: { // cash IC: account count at bytes 53-54
                String head = "00" + fit(data, 24, ' ') + card.masked();
                send(frame(cmd, ascii(fit(head, 49, ' ') + String.format("%02d", card.cashAccounts) + (char) FS)));
                break;
            }
            case 0x2A: { // tx method: "100" without PIN, "000" + random key + encrypted PIN
                String method = fields.length > 1 ? fields[1] : "";
                if (method.startsWith("000") && card.pin != null && method.length() >= 35
                        && !method.substring(19, 35).equals(SignPadStandIn.encryptPin(card.pin, method.substring(3, 19)))) {
                    send(failed(cmd, "20"));
                } else {
                    send(frame(cmd, ascii("00" + cardFields(ksn, data.length() >= 24 ? data.substring(10, 24) : date))));
                }
                break;
            }
            case 0x6A: // PAYON step: kind at byte 4
                send(payonFrame(data.isEmpty() ? '0' : data.charAt(0), ksn, data.length() >= 34 ? data.substring(20, 34) : date));
                break;
            default:
                send(failed(cmd, "12"));
        }
    }

    private void answerScan(byte[] f) {
        String scanned = code;
        code = null;
        send(frame(f[3] & 0xff, ascii("00" + (char) FS + scanned + (char) FS)));
    }

    // bytes 4..61 of the card-data frame: entry mode, approve/cancel (the request's kind), result,
    // fallback code, the request's tid/amount/date (space-filled to 46), issuer code, country
    private String cardHeader(String data) {
        char kind = data.isEmpty() ? '0' : data.charAt(0);
        String request = data.length() > 1 ? data.substring(1, Math.min(data.length(), 34)) : "";
        return "" + card.entryMode + kind + "00" + card.fallbackCode + fit(request, 46, ' ')
                + fit(card.cardCode, 2, ' ') + fit(card.countryCode, 4, '0');
    }

    // FS card_no FS ksn FS ms_data FS emv_data FS emv_key_dt FS emv_data_dt FS
    private String cardFields(String ksn, String date) {
        char fs = (char) FS;
        String emv = card.entryMode == '2' ? "" : card.emvData;
        return "" + fs + card.masked() + fs + ksn + fs + card.track2 + fs + emv + fs + ksn + fs + fit(date, 14, '0') + fs;
    }

    private byte[] payonFrame(char kind, String ksn, String date) {
        char fs = (char) FS;
        return frame(0x6A, ascii("" + kind + "00" + fs + ksn + fs + card.emvData + fs + ksn + fs + fit(date, 14, '0') + fs));
    }

    /** A failed answer: the code at bytes 4-5, where the app reads a result, and again at 6-7. */
    private static byte[] failed(int cmd, String resultCode) {
        return frame(cmd, ascii(resultCode + resultCode + (char) FS));
    }

    private String identity() {
        return serialNumber + swDate + version + name;
    }

    private String nextKsn() {
        String base = sha256Hex(serialNumber).substring(0, 14);
        return base + String.format("%06X", ++ksnCounter);
    }

    static byte[] ascii(String s) {
        return s.getBytes(EUC_KR);
    }

    static String sha256Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02X", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
