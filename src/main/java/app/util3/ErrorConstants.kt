/*
 * Holds compile-time constants: Korean user messages, four-digit result code strings, E-prefixed
 * and KC-prefixed error code strings, small integer codes and a version string. Each member is a
 * const val, so its value is copied into the calling code at compile time, and a changed value
 * reaches only code that is recompiled. Several names share one value, so code that compares
 * against those names cannot tell them apart.
 */
package app.util3

object ErrorConstants {
    /**
     * Korean text meaning that an error occurred. The other message fields also hold Korean text
     * meant to be shown as it stands.
     */
    const val messageM = "오류가 발생되었습니다."
    const val messageB = "AOS캣단말기호출"
    /**
     * Korean text meaning that the operation was cancelled.
     */
    const val messageA = "취소 되었습니다."
    /**
     * Result codes are kept as Strings, so the leading zero of values such as "0100" is preserved,
     * which an Int would drop.
     */
    const val resultCode2100 = "2100"
    const val code3780 = 3780
    const val resultCode2420 = "2420"
    const val code100 = 100
    const val resultCode3100 = "3100"
    const val errorCode1 = "E00001"
    const val resultCode3420 = "3420"
    const val code101 = 101
    const val zeroCode = 0
    const val errorCode2 = "E00002"
    const val oneCode = 1
    const val code102 = 102
    const val twoCode = 2
    const val errorCode3 = "E00003"
    const val code3000 = 3000
    const val code103 = 103
    const val errorCode4 = "E00004"
    const val code104 = 104
    const val errorCode5 = "E00005"
    const val code105 = 105
    const val errorCode6 = "E00006"
    const val code106 = 106
    const val errorCode7 = "E00007"
    const val code107 = 107
    const val errorCode8 = "E00008"
    const val code108 = 108
    const val errorCode9 = "E00009"
    const val code109 = 109
    const val errorCode10 = "E00010"
    const val code110 = 110
    const val errorCode11 = "E00011"
    const val code111 = 111
    const val errorCode12 = "E00012"
    const val code112 = 112
    const val errorCode13 = "E00013"
    const val versionString = "V1.0.0(202009021)"
    const val code113 = 113
    /**
     * Has the same value as code101, so an equality check cannot tell the two apart.
     */
    const val code101Alt = 101
    const val errorCode14 = "E00014"
    /**
     * Has the same value as code100, so matching on either name gives the same result.
     */
    const val code100Alt = 100
    const val code114 = 114
    const val kcErrorCode0 = "KC00"
    const val errorCode15 = "E00015"
    /**
     * Korean text meaning that connecting to the server failed.
     */
    const val messageG = "서버 연결에 실패 했습니다."
    const val code115 = 115
    const val kcErrorCode1 = "KC01"
    const val errorCode16 = "E00016"
    /**
     * Korean text meaning that the server connection timed out.
     */
    const val messageI = "서버 연결 시간이 초과 되었습니다."
    const val code116 = 116
    const val kcErrorCode2 = "KC02"
    const val errorCode17 = "E00017"
    /**
     * Korean text meaning that a problem occurred while sending or receiving data with the server.
     */
    const val messageK = "서버 데이터 송수신 중 문제가 발생되었습니다."
    const val code117 = 117
    const val kcErrorCode3 = "KC03"
    const val errorCode18 = "E00018"
    const val code118 = 118
    const val kcErrorCode4 = "KC04"
    const val errorCode19 = "E00019"
    /**
     * Korean text meaning that the request message has a format error. messageQ is the matching
     * text for the response message.
     */
    const val messageO = "요청 전문 형식에 오류가 있습니다."
    const val code119 = 119
    const val kcErrorCode5 = "KC05"
    const val errorCode20 = "E00020"
    const val messageQ = "응답 전문 형식에 오류가 있습니다."
    const val code120 = 120
    const val kcErrorCode6 = "KC06"
    const val errorCode21 = "E00021"
    /**
     * Korean text meaning that data communication timed out.
     */
    const val messageS = "데이터 통신 중 시간이 초과 되었습니다."
    const val code121 = 121
    const val kcErrorCode7 = "KC07"
    const val errorCode22 = "E00022"
    const val messageU = "LRC 체크 오류"
    const val resultCode0100 = "0100"
    const val kcErrorCode8 = "KC08"
    const val resultCode0420 = "0420"
    /**
     * Korean text meaning that a problem occurred while sorting the response data.
     */
    const val messageW = "응답 데이터 분류 중 문제가 발생되었습니다.(parseToJson)"
    const val resultCode4100 = "4100"
    const val kcErrorCode9 = "KC09"
    /**
     * Holds the same string as resultCode4100, so the two are interchangeable in comparisons.
     */
    const val resultCode4100Alt = "4100"
    /**
     * Korean text meaning that the terminal does not support this function or that the input data
     * is wrong.
     */
    const val messageY = "현재 단말기에서 지원하지 않는 기능 이거나 입력된 데이터 오류입니다."
    const val resultCode1100 = "1100"
    const val kcErrorCode10 = "KC10"
    const val resultCode1420 = "1420"
}
