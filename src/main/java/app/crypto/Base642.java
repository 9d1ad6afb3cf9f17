package app.crypto;

/**
 * <p>
 * Encodes and decodes to and from Base64 notation.
 * </p>
 */
public class Base642 {
	/**
	 * The table has 255 entries, indices 0 to 254, and every alphabet character and '=' is below
	 * 128.
	 */
	private static final int DECODER_TABLE_LENGTH = 0xff; // Size of the decoder table
	private static final int ENCODED_ALPHABET_SIZE = 64;  // Size of the Base64 alphabet
	/*
	 * Input is encoded in groups of 24 bits (3 bytes), each giving 4 output characters.
	 */
	private static final int INPUT_GROUP_BITS = 3 * Byte.SIZE;
	/*
	 * Number of encoded characters per input group.
	 */
	private final static int BIT_INTEGER = Integer.SIZE / Byte.SIZE;
	/**
	 * BYTE_BITS and HALF_WORD_BITS also serve as the remainder bit counts for one and two leftover
	 * input bytes.
	 */
	private final static int BYTE_BITS = Byte.SIZE;   // 8
	private final static int HALF_WORD_BITS = Short.SIZE;  // 16
	/* Mask testing whether a byte is negative (its sign bit is set). */
	private static final int SIGN_BIT = (byte) (1 << (Byte.SIZE - 1));
	/*
	 * Maps an ASCII character to its Base64 value, -1 for characters outside the alphabet.
	 */
	private static final byte[] DECODE_TABLE = new byte[DECODER_TABLE_LENGTH]; 
	static {
		// Fill decode table using -1 as not significant.
		for (int i = 0; i < DECODER_TABLE_LENGTH; i++) {
			// -1 marks every byte outside the alphabet, '=' included.
			DECODE_TABLE[i] = -1;
		}
		// 'A' to 'Z' map to 0 to 25
		int i; 
		for (i = (int) 'Z'; i >= (int) 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - (int) 'A');
		}
		for (i = (int) 'z'; i >= (int) 'a'; i--) {
			// 'a' to 'z' map to 26 to 51
			DECODE_TABLE[i] = (byte) (i - (int) 'a' + 26);
		}
		for (i = (int) '9'; i >= (int) '0'; i--)
		{
			// '0' to '9' map to 52 to 61
			DECODE_TABLE[i] = (byte) (i - (int) '0' + 52);
		}
		// Get the last characters, "+" & "/".
		DECODE_TABLE['+'] = 62;
		// '+' and '/' take the last two values, matching ENCODE_TABLE[62] and ENCODE_TABLE[63].
		DECODE_TABLE['/'] = 63;
	}

	/*
	 * Base64 encoding symbols, indexed by 6-bit value.
	 */
	private static final byte[] ENCODE_TABLE = new byte[ENCODED_ALPHABET_SIZE];
	/*
   	 * Padding character "=".
 	 */
	private static final byte EQUAL_SIGN = (byte) '=';
	static {
		/*
 		 * Values 0 to 25 map to 'A' to 'Z', 26 to 51 to 'a' to 'z',
	 	 * 52 to 61 to '0' to '9'.
	 	 */
		int i = 0;
		// ENCODE_TABLE is the inverse of DECODE_TABLE: ENCODE_TABLE[v] is the character c for
		// which DECODE_TABLE[c] is v.
		for (i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (byte) (i + (byte) 'A');
		}
		for (i = 26; i <= 51; i++) {
			ENCODE_TABLE[i] = (byte) (i + (byte) 'a' - 26);
		}
		for (i = 52; i <= 61; i++) {
			ENCODE_TABLE[i] = (byte) (i + (byte) '0' - 52);
		}
		// Get the last characters, "+" & "/".
		ENCODE_TABLE[62] = (byte) '+';
		ENCODE_TABLE[63] = (byte) '/';
	}
	// Suppress default constructor for non-instantiability
	private Base642() {}

	/**
   	 * Check if a byte is actually base 64.
 	 * 
 	 * @param byteValue
 	 *            the byte to check
 	 * @return whether the byte is padding or a Base64 character
 	 */
	private static boolean isBase64Byte(byte byteValue) {
		return byteValue == '=' || (DECODE_TABLE[byteValue] != -1);
	}

  	/**
   	 * Encodes a byte array into Base64 notation.
   	 * 
   	 * @param byteArray
 	 *            the byte array
 	 * @return the Base64 encoded bytes
	 */

	public static byte[] encode(final byte[] byteArray) {
		// An empty array gives both counts 0 and so returns an empty array.
		final int byteArrayLength = byteArray.length;
		// For 5 input bytes there are 40 bits: one whole group with 16 bits left over, so the
		// output is 4 * (1 + 1) = 8 bytes.
		int currentBitCount = byteArrayLength * BYTE_BITS;
		// Bits left over after the whole 24-bit groups: 0, 8 or 16
		int remainderBitCount = currentBitCount % INPUT_GROUP_BITS;
		int encodeWholeGroupCount = currentBitCount / INPUT_GROUP_BITS;
		/* Every 3 input bytes are encoded into 4 output bytes; a partial group is
    	padded to 4 output bytes.
    	*/
		byte[] encodedOutputBR64 = new byte[BIT_INTEGER * 
			(encodeWholeGroupCount + (remainderBitCount != 0 ? 1 : 0))]; 
		byte currentByteValue1 = 0;
		byte currentByteValue2 = 0;
		byte currentByteValue3 = 0;
		byte nibbleValue = 0;
		byte prevNibbleValue = 0;
		int groupIndex = 0;
		int outputIndex = 0;
		int base64Group = 0;  // Index of the first input byte of the group
		for (groupIndex = 0; groupIndex < encodeWholeGroupCount; groupIndex++) {
			base64Group = groupIndex * 3;
			currentByteValue1 = byteArray[base64Group];
			currentByteValue2 = byteArray[base64Group + 1 ];
			currentByteValue3 = byteArray[base64Group + 2 ];
			nibbleValue = (byte) (currentByteValue2 & (byte) 15);
			prevNibbleValue = (byte) (currentByteValue1 & (byte) 3);
			// Group i writes output positions 4i to 4i+3. For a first byte of 0xF0 (-16), -16 >> 2
			// is -4, and -4 ^ -64 gives 60, the unsigned value of 0xF0 >> 2.
			outputIndex = groupIndex * BIT_INTEGER;
			/*
			 * Shifts of negative bytes are sign-extended, so the extended bits are
			 * cleared with XOR to get the unsigned value.
			 */
			encodedOutputBR64[outputIndex] = ENCODE_TABLE[(int) ((currentByteValue1 & SIGN_BIT) == 0 ? currentByteValue1
					>> 2
					: (currentByteValue1 >> 2) ^ (byte) 192)];
			// The second character takes the low 2 bits of the first byte above the high 4 bits of
			// the second. For 0xF0, -16 >> 4 is -1, and -1 ^ -16 gives 15.
			encodedOutputBR64[outputIndex + 1] = ENCODE_TABLE[prevNibbleValue << 4 | ((currentByteValue2 & SIGN_BIT) == 0 ? currentByteValue2 >> 4
					: (currentByteValue2 >> 4) ^ (byte) 240)];
			// The third character takes the low 4 bits of the second byte above the top 2 bits of
			// the third. XOR with -4 keeps only those 2 bits of a negative byte.
			encodedOutputBR64[outputIndex + 2] = ENCODE_TABLE[(nibbleValue
					<< 2) | ((currentByteValue3 & SIGN_BIT) == 0 ? currentByteValue3 >> 6 : (currentByteValue3 >> 6) ^
					(byte) 252)];
			// The mask leaves 0 to 63, so no sign handling is needed.
			encodedOutputBR64[outputIndex + 3] = ENCODE_TABLE[(byte) (currentByteValue3 & (byte) 63)];
		}
		/* Encode the one or two bytes left over after the whole groups, padded with '='.
		 */
		base64Group = encodeWholeGroupCount * 3;
		// Leftover input starts after the last whole group, and its output follows the last full
		// set of four characters.
		outputIndex = encodeWholeGroupCount * BIT_INTEGER;
		// One leftover byte gives two characters and "==". Byte 0x4D gives "TQ==": 19 gives 'T',
		// and 01 << 4 = 16 gives 'Q'.
		if (remainderBitCount == BYTE_BITS) {
			currentByteValue1 = byteArray[base64Group];
			prevNibbleValue = (byte) (currentByteValue1 & (byte) 3);
			encodedOutputBR64[outputIndex] = ENCODE_TABLE[(
				(currentByteValue1 & SIGN_BIT) == 0 ? (byte) (currentByteValue1 >> 2) : (byte) ((
				currentByteValue1 >> 2) ^ (byte) 192))];
			// The byte's low two bits become the top of this 6-bit value. The lower four bits are
			// zero because there is no second byte.
			encodedOutputBR64[outputIndex + 1] = ENCODE_TABLE[prevNibbleValue << 4];
			encodedOutputBR64[outputIndex + 2] = EQUAL_SIGN;
			encodedOutputBR64[outputIndex + 3] = EQUAL_SIGN;
		} else if (remainderBitCount == HALF_WORD_BITS) {
			// Two leftover bytes give three characters and one "=".
			currentByteValue1 = byteArray[base64Group];
			currentByteValue2 = byteArray[base64Group + 1];
			nibbleValue = (byte) (currentByteValue2 & (byte) 15);
			prevNibbleValue = (byte) (currentByteValue1 & (byte) 3);
			encodedOutputBR64[outputIndex] = ENCODE_TABLE[(
				(currentByteValue1 & SIGN_BIT) == 0 ? (byte) (currentByteValue1 >> 2) : (byte) ((
				currentByteValue1 >> 2) ^ (byte) 192))];
			encodedOutputBR64[outputIndex + 1] = ENCODE_TABLE[(
				byte) (prevNibbleValue << 4) | ((currentByteValue2 & SIGN_BIT) == 0 ? (byte) (currentByteValue2 >> 4)
				: (byte) ((currentByteValue2 >> 4) ^ (byte) 240))];
			// The second byte's low 4 bits shift up two places, and the bottom two bits stay zero.
			encodedOutputBR64[outputIndex + 2] = ENCODE_TABLE[nibbleValue << 2];
			encodedOutputBR64[outputIndex + 3] = EQUAL_SIGN;
		}
		return encodedOutputBR64;
	}

	/**
   	 * Checks if array arguments defines a valid Base64 value. Empty arrays are
   	 * valid Base64 values.
   	 * 
   	 * @param base64ByteArray
   	 * @return true if is valid
 	 */

	private static boolean isValidBase64(final byte[] base64ByteArray) {
		final int byteCount = base64ByteArray.length;
		if (byteCount == 0) {
			return true;
		}
		boolean can = false;
		byte currentByte = 0;
		for (int i = 0; i < byteCount; i++) {
			currentByte = base64ByteArray[i];
			if (currentByte != '=' && DECODE_TABLE[currentByte] == -1)
			{ 
				can = false;
			}
			else {
				can = true;
			}
			if (!can)
			{
				break;
			}
		}
		return can;
	}

	/**
   	 * Decodes Base64 content in byte array format and returns the decoded byte
   	 * array.
 	 * 
 	 * @param base64EncodedInputByteArray
 	 *            a Base64 encoded byte array to decode
 	 * @return a byte array containing decoded Base64 content
 	 */

	private static byte[] decode(final byte[] base64EncodedInputByteArray) {
		/*
	   	 * Empty input decodes to an empty array.
		 */
		if (base64EncodedInputByteArray.length == 0) {
			return new byte[0];
		}
		/*
   		 * Number of 4-character groups in the input.
		 */
		int encodedFullIntegerGroupCount = base64EncodedInputByteArray.length / BIT_INTEGER;
		/*
		 * Length of the input without the trailing '=' padding.
		 */
		int currentUnpaddedByteCount = base64EncodedInputByteArray.length;
		while (base64EncodedInputByteArray[currentUnpaddedByteCount - 1] == EQUAL_SIGN) {
			currentUnpaddedByteCount--;
			if (currentUnpaddedByteCount == 0) {
				return new byte[0];
			}
		}
		/*
 		 * Every 4 characters give 3 bytes, less one byte per padding character.
		 */
		byte[] decodedBase64Byte = new byte[currentUnpaddedByteCount - encodedFullIntegerGroupCount];
		int currentDestinationByteIndex = 0;
		int currentSourceByteIndex = 0;
		byte b4 = (byte) 0;
		byte b3 = (byte) 0;
		byte b2 = (byte) 0;
		byte b1 = (byte) 0;
		int base64EncodedSourceIntegerIndex = 0;
		for (; base64EncodedSourceIntegerIndex < encodedFullIntegerGroupCount; base64EncodedSourceIntegerIndex++) {
			currentSourceByteIndex = base64EncodedSourceIntegerIndex * BIT_INTEGER;
			b3 = base64EncodedInputByteArray[currentSourceByteIndex + 2];
			b4 = base64EncodedInputByteArray[currentSourceByteIndex + 3];
			b1 = DECODE_TABLE[base64EncodedInputByteArray[currentSourceByteIndex]];
			b2 = DECODE_TABLE[base64EncodedInputByteArray[currentSourceByteIndex + 1]];
			if (b3 != EQUAL_SIGN && b4 != EQUAL_SIGN) {
				byte b3Prime = DECODE_TABLE[b3];
				byte b4Prime = DECODE_TABLE[b4];
				// Four 6-bit values give three bytes
				decodedBase64Byte[currentDestinationByteIndex] = (byte) (b1 << 2 | b2 >> 4);
				decodedBase64Byte[currentDestinationByteIndex + 1] = (byte) ((b2 & 15) << 4 | (b3Prime >> 2) & 15);
				decodedBase64Byte[currentDestinationByteIndex + 2] = (byte) (b3Prime << 6 | b4Prime);
			} else if (b3 == EQUAL_SIGN) {
				/*
				 * The last two characters are padding: only one byte is decoded.
 				 */
				decodedBase64Byte[currentDestinationByteIndex] = (byte) (b1 << 2 | b2 >> 4);
			} else if (b4 == EQUAL_SIGN) {
				/*
				 * The last character is padding: two bytes are decoded.
 				 */
				byte b3Prime = DECODE_TABLE[b3];
				decodedBase64Byte[currentDestinationByteIndex] = (byte) (b1 << 2 | b2 >> 4);
				decodedBase64Byte[currentDestinationByteIndex + 1] = (byte) ((b2 & 15) << 4 | (b3Prime >> 2) & 15);
			}
			currentDestinationByteIndex += 3;
		}
		return decodedBase64Byte;
	}
}
