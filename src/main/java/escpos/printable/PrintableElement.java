package escpos.printable;

import com.dantsu.escposprinter.exceptions.EscPosConnectionException;
import com.dantsu.escposprinter.exceptions.EscPosEncodingException;

/**
 * 프린터로 출력되는 요소를 나타내는 인터페이스.
 * 라인 길이와 실제 프린터로 출력하는 로직(print)을 정의한다.
 */
public interface PrintableElement {

    /**
     * print data
     *
     * @param printer printer to write to
     * @return this
     * @throws EscPosEncodingException
     * @throws EscPosConnectionException
     */
    PrintableElement print(com.dantsu.escposprinter.d_2 printer) throws EscPosEncodingException, EscPosConnectionException;

    /**
     * 이 라인이 몇 글자나 되는지 반환.
     */
    int length() throws EscPosEncodingException;
}
