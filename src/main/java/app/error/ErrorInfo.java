/*
 * Holds an error's code, message and detail, and returns fixed fallback text for any field that is
 * still null when it is read. update overwrites only the arguments that are not null. When a code
 * arrives without a message and an exception class is set, the message is looked up by
 * reflectively calling that class's public static getMessage(String) with the code. toString joins
 * the three values with slashes.
 */
package app.error;

import app.util2.ReflectionUtil;

public class ErrorInfo {

	private static final String DEFAULT_CODE = "XXXX";
	private static final String DEFAULT_MESSAGE = "기타 오류";
	private static final String DEFAULT_DETAIL = "N/A";

	private String code;
	private String message;
	private String detail; // 에러의 상세 정보
	/**
	 * Class whose static getMessage(String) turns a code into a message; null turns the lookup
	 * off.
	 */
	private Class<?> exceptionClass; // for getMessage();

	public ErrorInfo() {
		exceptionClass = null;
	}

	public ErrorInfo(Class<?> exClass, String errCode, String errMessage, String detailInfo) {
		this.exceptionClass = exClass;
		update(errCode, errMessage, detailInfo);
	}

	public String getDetail() {
		return detail == null ? DEFAULT_DETAIL : detail;
	}

	public String getCode() {
		return code == null ? DEFAULT_CODE : code;
	}
	public String getMessage() {
		return message == null ? DEFAULT_MESSAGE : message;
	}

	// null 값은 예외처리(업데이트 하지 않음)
	public void update(String errCode, String errMessage, String detailInfo) {
		if (errCode != null)
			code = errCode;
		if (errMessage != null)
			message = errMessage;
		if (detailInfo != null)
			detail = detailInfo;
		// Runs after the plain assignments, so a found message replaces the old one; a null result
		// (method absent, failing or returning null) keeps the previous message.
		if (errCode != null && errMessage == null && exceptionClass != null) {
			String newMessage = (String) ReflectionUtil.invokeStatic(exceptionClass, "getMessage",
					new Class<?>[] { String.class }, new Object[] { errCode });
			if (newMessage != null) {
				message = newMessage;
			}
		}
	}

	@Override
	public String toString() {
		return getCode() + "/" + getMessage() + "/" + getDetail();
	}
}
