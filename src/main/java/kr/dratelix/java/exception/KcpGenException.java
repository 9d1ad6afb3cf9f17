/*
 * Checked exception that carries an error code next to its message; a null code is replaced by a
 * value from D, the message also goes to Exception so getMessage and getErrMsg agree, and the code
 * can be changed later through setErrCD.
 */
package kr.dratelix.java.exception;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

public class KcpGenException extends Exception {

	private static final long serialVersionUID = 5793749513449176607L;
	
	private String m_strErrCD;
	private String m_strErrMsg;

	/**
	 * These four values are computed once, when the class loads, through the two XOR helpers below
	 * and two D methods.
	 */
	public static final String DECODED_TEXT_PRIMARY = xorDecodeA("");
	public static final String DECODED_TEXT_SECONDARY = xorDecodeB("") ; 
	public static final String PROVIDED_TEXT_PRIMARY = D.jiI("");
	public static final String PROVIDED_TEXT_SECONDARY = D.Iij("");
	
	/**
	* 예외 객체를 생성한다.
	* <p/>
	* 
	* @param	String		strErrCD  오류코드
	* @param	String		strErrMsg 오류메시지
	*/ 
	public KcpGenException(String strErrCD, String strErrMsg) {
		super(strErrMsg);
		
		if( strErrCD != null ) {
			m_strErrCD =  strErrCD;
		} else {
			m_strErrCD = D.I1j("");
		}
		
		m_strErrMsg = strErrMsg;
	}	
	
	
	/**
	 * Each output char keeps the input's high byte XORed with the prefix from D.jj1, while its low
	 * byte is XORed with one byte of VV.ll1; the shift i*8%32 cycles through 0, 8, 16 and 24, so
	 * the same four key bytes repeat every four chars.
	 */
	public static String xorDecodeA(String encoded) {
		char[] result = new char[encoded.length()];
		int prefix = D.jj1();
		for (int i = 0; i < encoded.length(); i++) {
			char c = encoded.charAt(i);
			result[i] = (char) (((int) c ^ prefix) & 0xFF00 | (((int) VV.ll1 >> (i * 8 % 32) ^ ((int) c & 0xFF)) & 0xFF));
		}
		return new String(result);
	}

	public static String xorDecodeB(String encoded) {
		char[] result = new char[encoded.length()];
		int prefix = D.IIj();
		for (int i = 0; i < encoded.length(); i++) {
			char c = encoded.charAt(i);
			result[i] = (char) (((int) c ^ prefix) & 0xFF00 | (((int) VV.ilI >> (i * 8 % 32) ^ ((int) c & 0xFF)) & 0xFF));
		}
		return new String(result);
	}
	
	/**
	* 오류코드를 반환한다.
	* <p/>
	* @return String m_strErrCD 오류코드
	*/
	public String getErrCD() {
		return m_strErrCD;
	}

	/**
	* 오류메세지를 반환한다.
	* <p/>
	* @return String m_strErrMsg 오류메시지
	*/
	public String getErrMsg() {
		return m_strErrMsg;
	}
	
	public void setErrCD(String code) {
		m_strErrCD = code;
	}
}
