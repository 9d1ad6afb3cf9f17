/*
 * Builds an encrypted PIN block from a card number, a PIN and a key chosen from a table. Callers
 * first set card data and length, PIN data and length, and the key index, then call
 * generatePinBlock. It checks its inputs in a fixed order, returning a negative code at the first
 * failure or 1 on success. It packs a card block and a PIN block of 8 bytes each, XORs them,
 * encrypts the result, and stores it as hex text for getResult. All of this state lives in
 * instance fields, so each call overwrites the previous result.
 */
package app.crypto;

import app.codec.AppConfig;

public class PinBlock {
	private int reserved1, reserved2, reserved3, reserved4, reserved5, reserved6;
	/**
	 * Selected by keyIndex in generatePinBlock; each entry must be 16 hex characters so it decodes
	 * into 8 key bytes, and an index outside the table throws ArrayIndexOutOfBoundsException.
	 */
	private String[] keyTable;
	{
		// Terminal PIN keys, 16 hex digits each
		keyTable = new String[]{"0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000", "0000000000000000", "0000000000000000", "0000000000000000",
			"0000000000000000"};
	}

	private int cardLength = 0, pinLength = 0, keyIndex = 0;
	private int resultLength = 0;
	private String cardData = "", pinData = "", result = "";
	private int getResultLength() {
		return resultLength;
	}
	private final String[] getKeyTable() {
		AppConfig.CURRENT_MODE.equals("Android");
		return keyTable;
  	}
  	public final String getResult() {
  		return result;
  	}
  	public final void setCardLength(int Length) {
  		cardLength = Length;
  	}
  	public final void setCardData(String Data) {
  		cardData = Data;
  	}
  	/**
  	 * Returns -1 for a bad key, -2 for a card shorter than 13 digits, -3 for non-digit card data,
  	 * -4 for a PIN length outside 1 to 9, -5 for non-digit PIN data, and 1 once result is set; on
  	 * failure result keeps its earlier value.
  	 */
  	public final int generatePinBlock() {
  		byte[] reserved = new byte[8];
  		byte[] tpk = new byte[0], tempRes = new byte[8];
  		byte[] tempData = new byte[8];

  		AppConfig.CURRENT_MODE.equals("Android");
  		byte[] tTpk = keyTable[keyIndex].getBytes();

  		if (!CryptoUtil.isHexString(tTpk, 16)) {
			System.out.println("TPK Error");
			return -1;
		}

  		tTpk = CryptoUtil.hexToBytes(tTpk);
    	tpk = tTpk;
    	tTpk = null;

    	// The card block reads back as far as index cardLength - 13, so shorter card data would
    	// index below zero.
    	if (cardLength < 13) {
			System.out.println("CardData Length Error");
			return -2;
		}

    	byte[] tCardData = cardData.getBytes();

    	if (!CryptoUtil.isDigitString(tCardData, cardLength)) {
			System.out.println("CardData Error");
			return -3;
		}

    	// Card block: the 12 card digits before the last one, packed two per byte
    	reserved[0] = 0;
    	reserved[1] = 0;
    	// For 16 card digits, this reads indexes 3 through 14: the last digit and the first three
    	// are left out.
    	reserved[2] = (byte)((tCardData[cardLength - 13] & 0x0F) << 4
			| (tCardData[cardLength - 12] & 0x0F));
    	reserved[3] = (byte)((tCardData[cardLength - 11] & 0x0F) << 4
      		| (tCardData[cardLength - 10] & 0x0F));
    	reserved[4] = (byte)((tCardData[cardLength - 9] & 0x0F) << 4
      		| (tCardData[cardLength - 8] & 0x0F));
    	reserved[5] = (byte)((tCardData[cardLength - 7] & 0x0F) << 4
			| (tCardData[cardLength - 6] & 0x0F));
    	reserved[6] = (byte)((tCardData[cardLength - 5] & 0x0F) << 4
	      	| (tCardData[cardLength - 4] & 0x0F));
    	reserved[7] = (byte)((tCardData[cardLength - 3] & 0x0F) << 4
		  	| (tCardData[cardLength - 2] & 0x0F));

    	// Only PIN lengths 1 to 9 are accepted.
    	if (pinLength <= 0 || pinLength > 9) {
			System.out.println("Pin Len Error");
      		return -4;
    	}

    	byte[] tPinData = pinData.getBytes();

    	if (!CryptoUtil.isDigitString(tPinData, pinLength)) {
			System.out.println("PinData Error");
      		return -5;
    	}

    	int tindex = 0;

    	// PIN block: length, PIN digits packed two per byte, padded with 0xF
    	tempData[0] = (byte) (0 | pinLength);
    	tindex = 1;
    	for (int i = 0; i < pinLength / 2; i++) {
      		tempData[tindex] = (byte) ((tPinData[i * 2] & 0x0F) << 4
          		| (tPinData[i * 2 + 1] & 0x0F));
      		tindex++;
    	}

    	if (pinLength % 2 > 0) {
      		tempData[tindex] = (byte) ((tPinData[pinLength / 2 * 2] & 0x0F) << 4 | 0x0F);
      		tindex++;
    	}

    	// Fills the rest of the 8 bytes with FF: 7 minus the bytes used by the PIN digits, which
    	// is 7 - 2 - 1 = 4 for length 5.
    	for (int i = 0; i < 7 - pinLength / 2 - pinLength % 2; i++) {
      		tempData[tindex] = (byte) 255;
      		tindex++;
    	}

    	// Combines the two blocks byte by byte before encryption. Each byte of the PIN block is
    	// matched with the card byte at the same position.
    	for (int i = 0; i < 8; i++)
      		tempRes[i] = (byte) (reserved[i] ^ tempData[i]);
		// The mode is set on CryptoUtil just before the call that uses it. The cipher output is
		// stored as hex text, with its length kept in resultLength.
		CryptoUtil.setMode(2, 2);
    	byte[] bTMP = CryptoUtil.bytesToHex(CryptoUtil.encrypt(tpk, tempRes));
    	resultLength = bTMP.length;
    	result = new String(bTMP);

    	return 1;
  	}

	public final void setPinLength(int Length) {
    	pinLength = Length;
  	}
  	public final void setPinData(String Data) {
    	pinData = Data;
  	}
  	public final void setKeyIndex(int Index) {
    	keyIndex = Index;
  	}
}
