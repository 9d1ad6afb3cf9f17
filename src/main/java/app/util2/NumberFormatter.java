package app.util2;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatter {

	// 숫자를 콤마를 찍어 문자열로 출력한다.
	// 122345 --> 122,345
	public static String formatNumber(Locale locale, int number) {
		return NumberFormat.getInstance(locale).format(number);
	}

	// 정수에 포맷에 맞게 콤마 찍어 문자열 포맷팅으로 출력한다.
	// ex> (Locale.KOREA, "전체 : %s 건", 25000) --> "전체 : 25,000 건"
	public static String formatTemplate(Locale locale, String template, int number) {
		// The number is formatted before insertion, so the template needs %s, not %d.
		return String.format(template, NumberFormat.getInstance(locale).format(number));
	}
}
