/*
 * Turns an integer result code into a fixed three-entry response map (res_cd, resmsg1, resmsg2)
 * and writes one matching log line through FileLogger.writeLog. buildResponse fills a HashMap and
 * buildOrderedResponse fills a LinkedHashMap with the same table, so both give identical contents
 * for the same code. Each call clears the caller's map first and then puts the three keys, so the
 * map holds only these entries afterwards. Codes not in the table fall through to a catch-all XX99
 * response.
 */
package app.codec;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ResponseMapper {

	/**
	 * Fills the caller-owned map in place instead of returning a new one, so the caller must keep
	 * its reference. For example, iErrorCode -5 leaves res_cd XX12 with resmsg2 "Connect TIMEOUT"
	 * and logs "=== Connect FAIL (TIMEOUT)" under the [JAR->KCP] tag.
	 */
	public static void buildResponse(HashMap outHahs, int iErrorCode) {

		// Clearing first removes keys left from an earlier response, since only three keys are
		// written below.
		outHahs.clear();
		// Codes -1 and -2 share res_cd XX01 and resmsg1; only resmsg2 tells them apart, empty for
		// -1 and "con_mode" for -2.
		if(iErrorCode == -1) {
			outHahs.put("res_cd", "XX01");
			outHahs.put("resmsg1", "요청 데이터 확인 요망");
			outHahs.put("resmsg2", "");
			FileLogger.writeLog("[POS->JAR]", "=== CheckSpec FAIL");
		} else if(iErrorCode == -2) {
			outHahs.put("res_cd", "XX01");
			outHahs.put("resmsg1", "요청 데이터 확인 요망");
			outHahs.put("resmsg2", "con_mode");
			FileLogger.writeLog("[POS->JAR]", "=== CheckSpec FAIL");
		} else if(iErrorCode == -3) {
			outHahs.put("res_cd", "XX02");
			outHahs.put("resmsg1", "응답전문 생성 실패");
			outHahs.put("resmsg2", "KCP문의 바람");
			FileLogger.writeLog("[JAR->POS]", "=== MakeSpec FAIL");
		} else if(iErrorCode == -4) {
			outHahs.put("res_cd", "XX11");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "Connect 오류");
			FileLogger.writeLog("[JAR->KCP]", "=== Connect FAIL");
		} else if(iErrorCode == -5) {
			outHahs.put("res_cd", "XX12");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "Connect TIMEOUT");
			FileLogger.writeLog("[JAR->KCP]", "=== Connect FAIL (TIMEOUT)");
		} else if(iErrorCode == -6) {
			outHahs.put("res_cd", "XX13");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "Connect EXCEPTION");
			FileLogger.writeLog("[JAR->KCP]", "=== Connect FAIL (EXCEPTION)");
		} else if(iErrorCode == -7) {
			outHahs.put("res_cd", "XX14");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "프로토콜 오류(1)");
			FileLogger.writeLog("[KCP->JAR]", "=== Protocol FAIL");
		} else if(iErrorCode == -8) {
			outHahs.put("res_cd", "XX15");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "응답오류");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL");
		} else if(iErrorCode == -9) {
			outHahs.put("res_cd", "XX16");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "응답전문 오류");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (LEN)");
		} else if(iErrorCode == -10) {
			outHahs.put("res_cd", "XX17");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "응답LRC 오류");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (LRC)");
		} else if(iErrorCode == -11) {
			outHahs.put("res_cd", "XX18");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "프로토콜 오류(2)");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (ACK)");
		} else if(iErrorCode == -12) {
			outHahs.put("res_cd", "XX19");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "프로토콜 오류(3)");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (EOT)");
		} else if(iErrorCode == -13) {
			outHahs.put("res_cd", "XX20");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "프로토콜 오류(4)");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (NAK)");
		} else if(iErrorCode == -14) {
			outHahs.put("res_cd", "XX21");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "프로토콜 오류(5)");
			FileLogger.writeLog("[JAR->KCP]", "=== SendData FAIL");
		} else if(iErrorCode == -19) {
			outHahs.put("res_cd", "XX22");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "프로토콜 오류(6)");
			FileLogger.writeLog("[JAR->KCP]", "=== ReadGarbage FAIL");
		} else if(iErrorCode == -15) {
			outHahs.put("res_cd", "XX23");
			outHahs.put("resmsg1", "통신 실패");
			outHahs.put("resmsg2", "InterruptedException");
			FileLogger.writeLog("[JAR->KCP]", "=== ServerQuery FAIL");
		} else if(iErrorCode == -16) {
			outHahs.put("res_cd", "XX24");
			outHahs.put("resmsg1", "망취소 실패");
			outHahs.put("resmsg2", "취소 여부 확인 요망");
			FileLogger.writeLog("[JAR->KCP]", "=== NetProtocol FAIL (ACK)");
		} else if(iErrorCode == -18) {
			outHahs.put("res_cd", "XX25");
			outHahs.put("resmsg1", "Connect Fail");
			outHahs.put("resmsg2", "");
			FileLogger.writeLog("[JAR->KCP]", "=== Connect FAIL");
		} else if(iErrorCode == 4) {
			outHahs.put("res_cd", "XX10");
			outHahs.put("resmsg1", "망상 취소");
			outHahs.put("resmsg2", "");
			FileLogger.writeLog("[JAR->KCP]", "=== NetProtocol OK");
		} else if(iErrorCode == -20) {
			outHahs.put("res_cd", "XX26");
			outHahs.put("resmsg1", "단말기선거절");
			outHahs.put("resmsg2", "요청데이터확인 요망");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (NAK)");
		} else if(iErrorCode == -21) {
			outHahs.put("res_cd", "XX27");
			outHahs.put("resmsg1", "망상취소");
			outHahs.put("resmsg2", "케이블상태확인 요망");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (NAK)");
		} else {
			outHahs.put("res_cd", "XX99");
			outHahs.put("resmsg1", "기타 오류");
			outHahs.put("resmsg2", "KCP 문의 바람");
			FileLogger.writeLog("[POS->JAR]", "=== ETC FAIL");
		}
	}


	/**
	 * Same code table and log calls as buildResponse, but the LinkedHashMap keeps insertion order,
	 * so iteration yields res_cd, then resmsg1, then resmsg2.
	 */
	private static void buildOrderedResponse(LinkedHashMap outHahs, int iErrorCode) {

		// Clearing also resets the insertion order, so the three keys come out in the order they
		// are put below.
		outHahs.clear();
		// Each branch must stay identical to the matching branch in buildResponse, or the two maps
		// would differ for the same code.
		if(iErrorCode == -1) {
			outHahs.put("res_cd", "XX01");
			outHahs.put("resmsg1", "요청 데이터 확인 요망");
			outHahs.put("resmsg2", "");
			FileLogger.writeLog("[POS->JAR]", "=== CheckSpec FAIL");
		} else if(iErrorCode == -2) {
			outHahs.put("res_cd", "XX01");
			outHahs.put("resmsg1", "요청 데이터 확인 요망");
			outHahs.put("resmsg2", "con_mode");
			FileLogger.writeLog("[POS->JAR]", "=== CheckSpec FAIL");
		} else if(iErrorCode == -3) {
			outHahs.put("res_cd", "XX02");
			outHahs.put("resmsg1", "응답전문 생성 실패");
			outHahs.put("resmsg2", "KCP문의 바람");
			FileLogger.writeLog("[JAR->POS]", "=== MakeSpec FAIL");
		} else if(iErrorCode == -4) {
			outHahs.put("res_cd", "XX11");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "Connect 오류");
			FileLogger.writeLog("[JAR->KCP]", "=== Connect FAIL");
		} else if(iErrorCode == -5) {
			outHahs.put("res_cd", "XX12");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "Connect TIMEOUT");
			FileLogger.writeLog("[JAR->KCP]", "=== Connect FAIL (TIMEOUT)");
		} else if(iErrorCode == -6) {
			outHahs.put("res_cd", "XX13");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "Connect EXCEPTION");
			FileLogger.writeLog("[JAR->KCP]", "=== Connect FAIL (EXCEPTION)");
		} else if(iErrorCode == -7) {
			outHahs.put("res_cd", "XX14");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "프로토콜 오류(1)");
			FileLogger.writeLog("[KCP->JAR]", "=== Protocol FAIL");
		} else if(iErrorCode == -8) {
			outHahs.put("res_cd", "XX15");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "응답오류");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL");
		} else if(iErrorCode == -9) {
			outHahs.put("res_cd", "XX16");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "응답전문 오류");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (LEN)");
		} else if(iErrorCode == -10) {
			outHahs.put("res_cd", "XX17");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "응답LRC 오류");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (LRC)");
		} else if(iErrorCode == -11) {
			outHahs.put("res_cd", "XX18");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "프로토콜 오류(2)");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (ACK)");
		} else if(iErrorCode == -12) {
			outHahs.put("res_cd", "XX19");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "프로토콜 오류(3)");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (EOT)");
		} else if(iErrorCode == -13) {
			outHahs.put("res_cd", "XX20");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "프로토콜 오류(4)");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (NAK)");
		} else if(iErrorCode == -14) {
			outHahs.put("res_cd", "XX21");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "프로토콜 오류(5)");
			FileLogger.writeLog("[JAR->KCP]", "=== SendData FAIL");
		} else if(iErrorCode == -19) {
			outHahs.put("res_cd", "XX22");
			outHahs.put("resmsg1", "통신오류");
			outHahs.put("resmsg2", "프로토콜 오류(6)");
			FileLogger.writeLog("[JAR->KCP]", "=== ReadGarbage FAIL");
		} else if(iErrorCode == -15) {
			outHahs.put("res_cd", "XX23");
			outHahs.put("resmsg1", "통신 실패");
			outHahs.put("resmsg2", "InterruptedException");
			FileLogger.writeLog("[JAR->KCP]", "=== ServerQuery FAIL");
		} else if(iErrorCode == -16) {
			outHahs.put("res_cd", "XX24");
			outHahs.put("resmsg1", "망취소 실패");
			outHahs.put("resmsg2", "취소 여부 확인 요망");
			FileLogger.writeLog("[JAR->KCP]", "=== NetProtocol FAIL (ACK)");
		} else if(iErrorCode == -18) {
			outHahs.put("res_cd", "XX25");
			outHahs.put("resmsg1", "Connect Fail");
			outHahs.put("resmsg2", "");
			FileLogger.writeLog("[JAR->KCP]", "=== Connect FAIL");
		} else if(iErrorCode == 4) {
			outHahs.put("res_cd", "XX10");
			outHahs.put("resmsg1", "망상 취소");
			outHahs.put("resmsg2", "");
			FileLogger.writeLog("[JAR->KCP]", "=== NetProtocol OK");
		} else if(iErrorCode == -20) {
			outHahs.put("res_cd", "XX26");
			outHahs.put("resmsg1", "단말기선거절");
			outHahs.put("resmsg2", "요청데이터확인 요망");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (NAK)");
		} else if(iErrorCode == -21) {
			outHahs.put("res_cd", "XX27");
			outHahs.put("resmsg1", "망상취소");
			outHahs.put("resmsg2", "케이블상태확인 요망");
			FileLogger.writeLog("[KCP->JAR]", "=== RecvData FAIL (NAK)");
		} else {
			outHahs.put("res_cd", "XX99");
			outHahs.put("resmsg1", "기타 오류");
			outHahs.put("resmsg2", "KCP 문의 바람");
			FileLogger.writeLog("[POS->JAR]", "=== ETC FAIL");
		}

	}
}
