/*
 * Runs a DES-style Feistel cipher over 16-digit uppercase hex strings held as byte arrays. The
 * constructor expands the key into sixteen 48-bit round keys once. Then encrypt and decrypt each
 * unpack 16 hex digits into 64 bits, run 16 rounds and repack the bits as hex digits. Encrypt uses
 * the round keys from 0 to 15 and decrypt from 15 to 0. All bit work happens in instance arrays
 * that calls on one instance share, so two threads must not use one instance at once.
 */
package kr.dratelix.java.van;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import kr.dratelix.java.exception.KcpGenException;

public class HexDesCipher {

	private static final String PROVIDED_TEXT = D.lII("");
	/**
	 * Row i maps the four bits of key digit i to 1-based slots in cdBits56; a 0 drops that bit,
	 * which happens in the last column of every odd row, so 8 of the 64 key bits are discarded and
	 * 56 remain.
	 */
	private static final short[][] keyBitPositions = 
		{ { 8, 16, 24, 56 }
		, { 52, 44, 36, 0 }
		, { 7, 15, 23, 55 }
		, { 51, 43, 35, 0 }
		, { 6, 14, 22, 54 }
		, { 50, 42, 34, 0 }
		, { 5, 13, 21, 53 }
		, { 49, 41, 33, 0 }
		, { 4, 12, 20, 28 }
		, { 48, 40, 32, 0 }
		, { 3, 11, 19, 27 }
		, { 47, 39, 31, 0 }
		, { 2, 10, 18, 26 }
		, { 46, 38, 30, 0 }
		, { 1, 9, 17, 25 }
		, { 45, 37, 29, 0 } };
	/**
	 * 56 entries that give, for each bit of the rotated C window (first 28) and D window (last
	 * 28), its 1-based slot in a 48-bit round key; the 8 zeros drop bits.
	 */
	private static final short[] pc1Permutation = new short[] { 
			   5,24, 7,16,6,10,20,18,0,
			 12, 3,15,23,1, 9,19, 2,0,
			 14,22,11,0, 13, 4,0,17,21,
			  8,47,31,27,48,35,41,0,46,
			 28,0,39,32,25,44,0,37,34,43,
			 29,36,38,45,33,26,42,0,30,
			 40};    
	/**
	 * Left rotation per round; the entries sum to 28, so after the 16 rounds each half has turned
	 * a full circle.
	 */
	private static final short[] rotationSchedule = new short[] { 1,1,2,2,2,2,2,2,1,2,2,2,2,2,2,1 };
	private static final short[][] initialPermutation = new short[][] {};
	/**
	 * Expands the 32-bit right half to 48 bits by 1-based position, reusing the edge bits of each
	 * 4-bit block.
	 */
	private static final short[] expansionTable = new short[] {
			  32, 1, 2, 3, 4, 5,   4, 5, 6, 7, 8, 9,
			   8, 9,10,11,12,13,  12,13,14,15,16,17,
			  16,17,18,19,20,21,  20,21,22,23,24,25,
			  24,25,26,27,28,29,  28,29,30,31,32, 1 };
	private static final short[] pboxTable = new short[] {}; 
	private static final short[] finalPermutation = new short[] {};

	private byte[] cdBits56 = new byte[ 56];
	/**
	 * Holds C twice and then D twice, so a rotated half can be read as a straight 28-byte window
	 * with no wrap-around.
	 */
	private byte[] cdBits112 = new byte[112];

	private byte[][] subKeys = new byte[16][48];
	private final byte[] keyBytes;
	private byte[] outputNibbles = new byte[4];
	/**
	 * Bit scratch for one block: 64..95 is the left half, 96..127 the right half, and 32..63
	 * receives each round's new half.
	 */
	private byte[] workBits = new byte[128];

	/**
	 * Keeps a reference to the caller's key array, not a copy, and derives every round key right
	 * away.
	 */
	public HexDesCipher(byte[] key) {
		keyBytes = key;

		computeSubKeys();
	}

	/*
	 * 서브키생성. 
	 */
	private void computeSubKeys() {
		// Keys shorter than 16 bytes are padded with '0' digits; bytes after the 16th are ignored.
		byte[] keyInput = new byte[]{'0','0','0','0','0','0','0','0','0','0','0','0','0','0','0','0'};
		System.arraycopy(keyBytes, 0, keyInput, 0, keyBytes.length > 16 ? 16 : keyBytes.length);
		
		//비트상의 위치를 변환한다.
		for (int idx = 0; idx < 16; idx++) {
			int k = keyInput[idx];

			// Digits and uppercase A-F become 0-15, e.g. 'C' (0x43) minus 0x37 gives 12; any other
			// byte, lowercase included, counts as 0 here and raises no error.
			if (k >= 0x30 && k <= 0x39)
				k -= 0x30;
			else if (k >= 0x41 && k <= 0x46)
				k -= 0x37;
			else
				k = 0;

			for (int bitShift = 0; bitShift < 4; bitShift++) {
				int position = keyBitPositions[idx][bitShift];
				
				if (position == 0) {
					continue;
				}								
				
				// 변환에 실패한 비트는 무시한다.
				try {
					int v = HexCodec.bitAt(k, bitShift);
					cdBits56[position - 1] = (byte)v;
				} catch (Exception e) {
				}
			}
		}
		
		System.arraycopy(cdBits56,  0, cdBits112,  0, 28);
		System.arraycopy(cdBits56,  0, cdBits112, 28, 28);
		System.arraycopy(cdBits56, 28, cdBits112, 56, 28);
		System.arraycopy(cdBits56, 28, cdBits112, 84, 28);

		// shift is the 1-based start of each window: 2 in round 0, 3 in round 1, 5 in round 2 and
		// 29 in round 15, so the last C window reads indices 28..55, still inside the doubled C
		// copy.
		int shift = 1;
		for (int roundIndex = 0; roundIndex < 16; roundIndex++) {
			shift += rotationSchedule[roundIndex];

			for (int bitIndex = 0, bitPos = shift; bitIndex < 28; bitIndex++, bitPos++) {
				int permuteIndex = pc1Permutation[bitIndex];
				if (permuteIndex == 0)
					continue;
				subKeys[roundIndex][permuteIndex - 1] = cdBits112[bitPos - 1];
			}

			// 0x38 is 56, which skips both C copies, so this window reads from the D pair at the
			// same rotation.
			for (int bitIndex = 28, bitPos = shift + 0x38; bitIndex < 56; bitIndex++, bitPos++) {
				int permuteIndex = pc1Permutation[bitIndex];
				if (permuteIndex == 0)
					continue;
				subKeys[roundIndex][permuteIndex - 1] = cdBits112[bitPos - 1];
			}
		}
	}

	/**
	 * Uses the same per-char XOR scheme as KcpGenException, with a different D prefix and VV
	 * value; decrypt and encrypt use these helpers for their error texts.
	 */
	public static String xorDecodeC(String encoded) {
		char[] result = new char[encoded.length()];
		int prefix = D.lij();
		for (int i = 0; i < encoded.length(); i++) {
			char c = encoded.charAt(i);
			result[i] = (char) (((int) c ^ prefix) & 0xFF00 | (((int) VV.IjI >> (i * 8 % 32) ^ ((int) c & 0xFF)) & 0xFF));
		}
		return new String(result);
	}

	public static String xorDecodeD(String encoded) {
		char[] result = new char[encoded.length()];
		int prefix = D.j1I();
		for (int i = 0; i < encoded.length(); i++) {
			char c = encoded.charAt(i);
			result[i] = (char) (((int) c ^ prefix) & 0xFF00 | (((int) VV.jI1 >> (i * 8 % 32) ^ ((int) c & 0xFF)) & 0xFF));
		}
		return new String(result);
	}

	public static String xorDecodeE(String encoded) {
		char[] result = new char[encoded.length()];
		int prefix = D.lij();
		for (int i = 0; i < encoded.length(); i++) {
			char c = encoded.charAt(i);
			result[i] = (char) (((int) c ^ prefix) & 0xFF00 | (((int) VV.l1i >> (i * 8 % 32) ^ ((int) c & 0xFF)) & 0xFF));
		}
		return new String(result);
	}

	public static String xorDecodeF(String encoded) {
		char[] result = new char[encoded.length()];
		int prefix = D.lij();
		for (int i = 0; i < encoded.length(); i++) {
			char c = encoded.charAt(i);
			result[i] = (char) (((int) c ^ prefix) & 0xFF00 | (((int) VV.jIi >> (i * 8 % 32) ^ ((int) c & 0xFF)) & 0xFF));
		}
		return new String(result);
	}

	/**
	 * Input needs at least 16 bytes, and only the first 16 are read; the result has input's
	 * length, but only its first 16 bytes are filled and the rest stay 0.
	 */
	public byte[] decrypt(byte[] input) throws KcpGenException {
		byte[] result = new byte[input.length];

		//비트상의 위치를 변환한다.
		for (int idx = 0; idx < 16; idx++) {
			int k = input[idx];

			// Unlike key parsing, a byte outside 0-9 and A-F stops the call with a
			// KcpGenException.
			if (k >= 0x30 && k <= 0x39)
				k -= 0x30;
			else if (k >= 0x41 && k <= 0x46)
				k -= 0x37;
			else {
				String message = D.Iil("") + input + xorDecodeC("");
				throw new KcpGenException(D.I1j(""), message);
			}

			for (int bitShift = 0; bitShift < 4; bitShift++) {
				int position = initialPermutation[idx][bitShift] - 1;
				int v = HexCodec.bitAt(k, bitShift);
				workBits[64 + position] = (byte)v;
			}
		}

		System.arraycopy(workBits, 96, workBits, 32, 32);
		System.arraycopy(workBits, 32, workBits, 96, 32);
		
		// Taking the round keys in reverse order is what lets this method undo encrypt.
		for (int roundIndex = 15; roundIndex >= 0; roundIndex--) {
			int tempIndex = 0;
			int base = 1;
			// Each pass handles one 6-bit group; base grows by 256, so group g reads only bytes
			// g*256 to g*256+255 of the lookup string.
			for (int bitIndex = 1; bitIndex <= 48; bitIndex += 6, base += 256) {
				int encodedIndex = base;
				// Each mismatch between an expanded right-half bit and its round-key bit adds a
				// weight; the weights 128, 32, 16, 8, 4 and 64 are all multiples of 4, so the six
				// results pick one of 64 four-byte slots. For example, in group 0 with only the
				// first bit differing, encodedIndex is 129 and bytes 128..131 are read.
				if (workBits[96 + expansionTable[bitIndex - 1] - 1] != subKeys[roundIndex][bitIndex - 1]) {
					encodedIndex += 128;
				}
				if (workBits[96 + expansionTable[bitIndex] - 1] != subKeys[roundIndex][bitIndex]) {
					encodedIndex += 32;
				}
				if (workBits[96 + expansionTable[bitIndex + 1] - 1] != subKeys[roundIndex][bitIndex + 1]) {
					encodedIndex += 16;
				}
				if (workBits[96 + expansionTable[bitIndex + 2] - 1] != subKeys[roundIndex][bitIndex + 2]) {
					encodedIndex += 8;
				}
				if (workBits[96 + expansionTable[bitIndex + 3] - 1] != subKeys[roundIndex][bitIndex + 3]) {
					encodedIndex += 4;
				}
				if (workBits[96 + expansionTable[bitIndex + 4] - 1] != subKeys[roundIndex][bitIndex + 4]) {
					encodedIndex += 64;
				}

				// Writes four output bits through pboxTable; each bit is '0' when the matching
				// left-half bit equals the looked-up byte and '1' otherwise.
				int encodedIndex2 = encodedIndex;
				for (int i = 0; i < 4; i++) {
					int targetIndex = pboxTable[tempIndex] - 1;
					tempIndex++;

					workBits[32 + targetIndex] = '1';
					if (workBits[64 + targetIndex] == D.lii("").getBytes()[encodedIndex2 - 1]) {
						workBits[32 + targetIndex] = '0';
					}
					encodedIndex2++;
				}
			}

			// The old right half becomes the new left half, and the new bits become the right half
			// for the next round.
			System.arraycopy(workBits, 96, workBits, 64, 32);
			System.arraycopy(workBits, 32, workBits, 96, 32);
		}

		// Each pass builds one output digit from four consecutive finalPermutation entries,
		// outIt-1 to outIt+2; e.g. outIt 5 reads entries 4..7 and writes result[1].
		for (int outIt = 1; outIt < 64; outIt += 4) {
			int start = outIt - 1;
			for (int bit = 0; bit < 4; bit++) {
				int bitPos = finalPermutation[start] - 1;
				start = outIt + bit;
				outputNibbles[bit] = workBits[32 + bitPos];
			}

			// Scans all 16 digit values for the one whose bit pattern matches; if none matches,
			// that result byte stays 0.
			for (int hex = 0; hex < 0x10; hex++) {
				if (HexCodec.matchesNibble(hex, outputNibbles)) {
					result[outIt / 4 + 1 - 1] = HexCodec.hexCharAt(hex);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Follows the same steps as decrypt, but with the round keys in forward order, no half copy
	 * before the rounds, and its own lookup string from D.jII.
	 */
	public byte[] encrypt(byte[] input) throws KcpGenException {
		byte[] result = new byte[input.length];

		//비트상의 위치를 변환한다.
		for (int idx = 0; idx < 16; idx++) {
			int k = input[idx];
			if (k >= 0x30 && k <= 0x39)
				k -= 0x30;
			else if (k >= 0x41 && k <= 0x46)
				k -= 0x37;
			else {
				String message = xorDecodeE("") + input + xorDecodeD("");
				throw new KcpGenException(xorDecodeF(""), message);
			}

			for (int bitShift = 0; bitShift < 4; bitShift++) {
				int pos = initialPermutation[idx][bitShift] - 1;
				int v = HexCodec.bitAt(k, bitShift);
				workBits[64 + pos] = (byte)v;
			}
		}

		for (int roundIndex = 0; roundIndex < 16; roundIndex++) {
			int tempIndex = 0;
			int base = 1;
			for (int bitIndex = 1; bitIndex <= 48; bitIndex += 6, base += 256) {
				int encodedIndex = base;
				if (workBits[96 + expansionTable[bitIndex - 1] - 1] != subKeys[roundIndex][bitIndex - 1]) {
					encodedIndex += 128;
				}
				if (workBits[96 + expansionTable[bitIndex] - 1] != subKeys[roundIndex][bitIndex]) {
					encodedIndex += 32;
				}
				if (workBits[96 + expansionTable[bitIndex + 1] - 1] != subKeys[roundIndex][bitIndex + 1]) {
					encodedIndex += 16;
				}
				if (workBits[96 + expansionTable[bitIndex + 2] - 1] != subKeys[roundIndex][bitIndex + 2]) {
					encodedIndex += 8;
				}
				if (workBits[96 + expansionTable[bitIndex + 3] - 1] != subKeys[roundIndex][bitIndex + 3]) {
					encodedIndex += 4;
				}
				if (workBits[96 + expansionTable[bitIndex + 4] - 1] != subKeys[roundIndex][bitIndex + 4]) {
					encodedIndex += 64;
				}

				int encodedIndex2 = encodedIndex;
				for (int i = 0; i < 4; i++) {
					int targetIndex = pboxTable[tempIndex] - 1;
					tempIndex++;

					workBits[32 + targetIndex] = '1';
					if (workBits[64 + targetIndex] == D.jII("").getBytes()[encodedIndex2 - 1]) {
						workBits[32 + targetIndex] = '0';
					}
					encodedIndex2++;
				}
			}

			System.arraycopy(workBits, 96, workBits, 64, 32);
			System.arraycopy(workBits, 32, workBits, 96, 32);
		}

		for (int outIt = 1; outIt < 64; outIt += 4) {
			int start = outIt - 1;
			for (int bit = 0; bit < 4; bit++) {
				int bitPos = finalPermutation[start] - 1;
				start = outIt + bit;
				outputNibbles[bit] = workBits[32 + bitPos];
			}

			for (int hex = 0; hex < 0x10; hex++) {
				if (HexCodec.matchesNibble(hex, outputNibbles)) {
					result[outIt / 4 + 1 - 1] = HexCodec.hexCharAt(hex);
				}
			}
		}
		
		return result;
	}

	/**
	 * Converts between digit values 0-15, their bit patterns in BIT_TABLE and uppercase hex chars;
	 * matchesNibble checks a pattern against the rows that bitAt reads.
	 */
	static class HexCodec {

		private static final byte[][] BIT_TABLE = new byte[][] {};
		private static final byte[] HEX_DIGITS = new byte[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		public static boolean matchesNibble(int nibbleIndex, byte[] bits) {
			for (int bit = 0; bit < 4; bit++) {
				if (BIT_TABLE[nibbleIndex][bit] != bits[bit]) {
					return false;
				}
			}

			return true;
		}

		public static byte hexCharAt(int nibbleIndex) {
			// The % 0x10 folds a non-negative index into 0..15, e.g. 17 maps to '1'.
			return HEX_DIGITS[nibbleIndex % 0x10];
		}

		public static byte bitAt(int nibbleIndex, int bitIndex) {
			return BIT_TABLE[nibbleIndex % 16][bitIndex];
		}

	}

}
