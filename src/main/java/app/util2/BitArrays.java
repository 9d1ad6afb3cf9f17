/*
 * Packs arrays holding one bit per byte (any non-zero byte counts as 1) into bytes, most
 * significant bit first, and copies byte arrays into new zero-filled arrays of a chosen size.
 */
package app.util2;

public class BitArrays {
	public static byte[] packBits(byte[] bits) {
		int fullCount = bits.length / 8;
		int bitCount  = bits.length % 8;
		byte[] out = new byte[fullCount + (bitCount == 0 ? 0 : 1)];
		int srcPos=0, dstPos=0;
		for(int i=0; i<fullCount;srcPos+=8, i++) {
			byte[] rawBits = new byte[8];
			System.arraycopy(bits, srcPos, rawBits, 0, rawBits.length);
			out[dstPos++] = packByte(rawBits);
		}
		
		// A leftover of 1 to 7 bits fills the high bits of one last byte; for example, 10 inputs
		// give 2 bytes, the second holding inputs 8 and 9 in its top two bits.
		if(bitCount>0) {
			byte[] rawBits = new byte[bitCount];
			System.arraycopy(bits, srcPos, rawBits, 0, rawBits.length);
			out[dstPos++] = packByte(rawBits);
		}
		
		return out;
	}
	
	public static byte packByte(byte[] bits) {
		byte packedByte = 0;
		// Input i sets bit 0x80 >> i, so {1,0,1} gives 0xA0; a length that is a multiple of 8
		// reads only the first 8 entries.
		int bitCount = (bits.length % 8 == 0) ? 8 : bits.length % 8;
		for(int i=0;i<bitCount;i++) {
			if(bits[i]!=0) packedByte |= (0x80 >> i);
		}
		return packedByte;
	}

	// 원본배열을 새로운 배열의 크기만큼 복사한다.
	public static byte[] copyOf(byte[] origin, int newLength) {
		byte[] newArray = new byte[newLength];
		System.arraycopy(origin, 0, newArray, 0, origin.length < newLength ? origin.length : newLength);
		return newArray;
	}

	// limitLen 파라미터는 배열복사시 size 제한을 위해서만 사용.
	public static byte[] copyOfBounded(byte[] origin, int newLength, int limitLen) {
		byte[] newArray = new byte[newLength];
		// The copied count is the smallest of newLength, limitLen and origin.length, and the rest
		// stays zero; for example, (5 bytes, 8, 3) copies 3.
		int adjustLength = newLength > limitLen ? limitLen : newLength;
		System.arraycopy(origin, 0, newArray, 0, origin.length < adjustLength ? origin.length : adjustLength);
		return newArray;
	}
}
