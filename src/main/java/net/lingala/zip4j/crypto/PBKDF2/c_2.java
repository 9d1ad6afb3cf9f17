package net.lingala.zip4j.crypto.PBKDF2;

import net.lingala.zip4j.util.g0_2;

/**
 * Implementation of the PBKDF2 key derivation function.
 */
public class c_2 {
  
	private e_2 a;
	private f_2 b;
	
	public c_2(e_2 keyManager) {
		this(keyManager, null);
	}
	
	/**
	 * @param prf
	 *            desired PRF; if null, a default MAC-based PRF is created on first use.
	 */
	public c_2(e_2 keyManager, f_2 prf) {
		this.a = keyManager;
    this.b = prf;
	}
	
	/**
	 * * This implements the PBKDF2 key derivation function.
	 * 
	 * @param salt
	 *            cryptographic salt.
	 * @param count
	 *            iteration count.
	 * @param dkLen
	 *            intended length, in octets, of the derived key.
	 * @return derived key.
	 */
	private byte[] b(final f_2 prf, byte[] salt, final int count, final int dkLen) {
    // A null salt is treated as empty, so each block input is just the 4-byte index.
    if (salt == null) {
      salt = new byte[0];
    }
    final int hLen = prf.b();
    // Block count rounds up. For example, dkLen 20 with hLen 16 gives 2 blocks and r = 4.
    final int l = e(dkLen, hLen);
    final int r = dkLen - (l - 1) * hLen;
    final byte[] dk = new byte[l * hLen];
    int dkIdx = 0;
    for (int i = 1; i <= l; i++) {
      // Each iteration of derivation may be performed in parallel
      c(dk, dkIdx, prf, salt, count, i);
      dkIdx += hLen;
    }
    // dk holds whole blocks, so a partial last block is cut back to dkLen bytes.
    if (r < hLen) {
      // Incomplete last block
      final byte[] tmp = new byte[dkLen];
      System.arraycopy(dk, 0, tmp, 0, dkLen);
      return tmp;
    }
    return dk;
  }
  
  private void c(final byte[] dest, final int destPos, final f_2 prf, final byte[] salt, final int c, final int blockIndex) {
    final int hLen = prf.b();
    // prepare for processing
    byte[] ui = new byte[hLen];
    // The first round's input is the salt followed by the 1-based block index.
    byte[] U = new byte[salt.length + 4];
    System.arraycopy(salt, 0, U, 0, salt.length);
    a(U, salt.length, blockIndex);
    // ui keeps the XOR of every round's output. Rounds must run in order because each feeds the
    // next.
    for (int i = 0; i < c; ++i) {
      U = prf.a(U);
      j(ui, U);
    }
    System.arraycopy(ui, 0, dest, destPos, hLen);
  }
  
  private void d(final byte[] password) {
    // Created on first use when no PRF was supplied. Later calls reuse it.
    if (b == null) {
    	b = new b_2(a.b());
    }
    b.c(password);
  }
  
  private int e(final int dkLen, final int hLen) {
    return (dkLen % hLen > 0) ? dkLen / hLen + 1 : dkLen / hLen;
  }
  
  private void j(final byte[] dest, final byte[] src) {
    for (int i = 0; i < dest.length; ++i) {
      dest[i] ^= src[i];
    }
  }
  
  /**
   * Big-endian 4 bytes. For example, 1 gives 00 00 00 01 and 258 gives 00 00 01 02.
   */
  protected void a(final byte[] buffer, final int offset, final int i) {
    buffer[offset] = (byte) (i / (256 * 256 * 256));
    buffer[offset + 1] = (byte) (i / (256 * 256));
    buffer[offset + 2] = (byte) (i / (256));
    buffer[offset + 3] = (byte) i;
  }
  
/**
   * This implements the PBKDF2 key derivation function.
   * 
   * @param password
   *            password to use (must not be <code>null</code>).
   * @param dkLen
   *            intended length, in octets, of the derived key.
   * @return derived key.
   */
	public byte[] f(final char[] password, int dkLen, boolean isUtf8) {
		if (password == null) {
			throw new NullPointerException();
		}
		d(g0_2.a(password, isUtf8));
		// Zero is replaced by the same value used as hLen, yielding exactly one block.
		if (dkLen == 0) {
			dkLen = b.b();
		}
		return b(b, a.e(), a.d(), dkLen);
	}
	
	public e_2 g() {
		return a;
	}

	public void h(e_2 keyManager) {
		this.a = keyManager;
	}
	
	public void i(f_2 prf) {
		this.b = prf;
	}
}
