/*
 * Builds a text payment receipt for a finished transaction and shows it on screen. onCreate reads
 * amounts and identifiers from Intent string extras and wraps the result Uri in an AuthResult. It
 * then sets the title from the numeric method code and fills a TextView with the text from
 * buildReceiptText. buildReceiptText reads the fields set in onCreate, so it only works after they
 * are assigned. Method codes 1 to 4 pick the credit approval, credit cancel, cash approval and
 * cash cancel layouts.
 */
package kr.co.dratelix.aossecure.solopayment;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.util.StringUtil;
import result.AuthResult;

public class ReceiptActivity extends PaymentActivity {

    /**
     * Intent extra keys read by onCreate. The launching code must use these exact strings,
     * including the RESULT_URI value as written.
     */
    public interface ReceiptExtras {
        String BUSINESS_NO = "BUSI_NO";            // 사업자번호
        String TERMINAL_ID = "TERM_ID";             // 단말기번호
        String TOTAL_AMOUNT = "TOT_AMT";           // 총금액
        String ORIGINAL_AMOUNT = "ORG_AMT";          // 과세금액
        String DUTY_FREE_AMOUNT = "DUTY_AMT";         // 면세금액
        String TAX_AMOUNT = "TAX_AMT";              // 부가세금액
        String SERVICE_AMOUNT = "SVC_AMT";           // 봉사료 금액
        String INSTALL_MONTHS = "INS_MON";           // 할부개월수
        String RESULT_URI = "RESUTL_URI";        // 솔로페이먼트 거래 결과.
    }

    /**
     * onCreate overwrites these defaults with getStringExtra results, which are null when an extra
     * is absent. dutyFreeAmount and totalAmount must arrive as numeric strings, because
     * buildReceiptText parses them.
     */
    private String businessNo = "";
    private String terminalId = "";
    private String totalAmount = "";
    private String originalAmount = "";
    private String dutyFreeAmount = "";
    private String taxAmount = "";
    private String serviceAmount = "";
    private String installMonths = "";
    /**
     * Parsed from the result Uri in onCreate. Its method string drives both the title and the
     * receipt layout.
     */
    private AuthResult result;

    /**
     * Returns the bottom message plus a newline, or an empty string when the message is empty, so
     * the receipt gains no trailing blank line.
     */
    private String buildFooter() {
        StringBuffer footer = new StringBuffer();

        footer.append("");

        // 하단부 메시지 세팅
        if (!StringUtil.isEmpty(result.bottomMessage)) {
            footer.append(result.bottomMessage);
            footer.append("\n");
        }

        return footer.toString();
    }

    /**
     * Maps the result's txType code to a letter shown after the approval number: "10" gives "K",
     * "20" gives "S", and any other code gives "". cardCode must not be null, since equals is
     * called on it.
     */
    private String toCardTypeLetter(String cardCode) {
        if (cardCode.equals("10")) {
            return "K";
        } else if (cardCode.equals("20")) {
            return "S";
        }
        return "";
    }

    /**
     * Any method outside 1 to 4, such as 5, leaves the title TextView empty.
     */
    private void showReceiptTitle(int method) {
        String title;
        switch (method) {
            case 1:     // 1. 신용승인
                title = "신용승인전표";
                break;
            case 2:     // 2. 신용취소
                title = "신용취소전표";
                break;
            case 3:     // 3. 현금승인
                title = "현금승인전표";
                break;
            case 4:     // 4. 현금취소
                title = "현금취소전표";
                break;
            default:
                title = "";
        }
        ((TextView) findViewById(R.id.receiptTitleTextView)).setText(title);
    }



    /**
     * Concatenates the header, a method-specific block, amount lines, approval and merchant lines,
     * and finally the footer.
     */
    public String buildReceiptText() {

        String tmpStr;
        StringBuffer reciptMsg = new StringBuffer();

        reciptMsg.append("\n");
        reciptMsg.append("단말기번호 : ").append(terminalId).append("\n");           // 단말기 번호
        reciptMsg.append("전표번호 : ").append(result.slipNo).append("\n");                // 전표번호
        reciptMsg.append("거래일시 : ").append(StringUtil.formatDateTime(result.tradeDateTime)).append("\n");   // 거래일시

        // result.method must be a numeric string, or parseInt throws before any line is built.
        int method = Integer.parseInt(result.method);  // 거래구분
        // Only the cancel methods, 2 and 4, get an original-date line, and its text is fixed.
        if (method == 2 || method == 4) {
            reciptMsg.append("원거래일자 : 이전 응답값의 거래일자 표시").append("\n");     // 원거래 일자
        }

        String cardNo = result.cardNo;
        // The credit cases show card name, installment and acquirer lines. The cash cases show
        // only the masked card number and a type line.
        switch (method) {
            case 1: // 신용 승인
                if (cardNo != null) {
                    reciptMsg.append("카드번호 : ").append(StringUtil.maskCardNo(cardNo)).append("\n");     // 카드번호
                    reciptMsg.append("카드종류 : ").append(result.cardName).append("\n");               // 카드명
                }

                reciptMsg.append("거래유형 : ").append("신용승인").append("\n");                 // 거래유형
                reciptMsg.append("할부기간 : ").append(StringUtil.formatInstallMonths(installMonths)).append("\n");          // 할부개월
                reciptMsg.append("매 입 처 : ").append(getAcquirerName(result.acquirerCode)).append("\n");
                reciptMsg.append("전표매입사 : ").append(result.slipAcquirer).append("\n");
                reciptMsg.append("\n");

                break;

            case 2: // 신용 취소
                if (cardNo != null) {
                    reciptMsg.append("카드번호 : ").append(StringUtil.maskCardNo(cardNo)).append("\n");     // 카드번호
                    reciptMsg.append("카드종류 : ").append(result.cardName).append("\n");               // 카드명
                }

                reciptMsg.append("거래유형 : ").append("신용취소").append("\n");                 // 거래유형
                reciptMsg.append("할부기간 : ").append(StringUtil.formatInstallMonths(installMonths)).append("\n");          // 할부개월
                reciptMsg.append("매 입 처 : ").append(getAcquirerName(result.acquirerCode)).append("\n");
                reciptMsg.append("전표매입사 : ").append(result.slipAcquirer).append("\n");
                reciptMsg.append("\n");

                break;

            case 3: // 현금 승인
                if (cardNo != null) {
                    reciptMsg.append("카드번호 : ").append(StringUtil.maskCardNo(cardNo)).append("\n");     // 카드번호
                }
                // For cash approval this gives a label such as 현금(x) with no suffix. The cash
                // cancel case below appends 취소 after the closing parenthesis and adds one more
                // blank line.
                reciptMsg.append("거래유형 : ").append(String.format("현금(%s)", getCashReceiptTypeName(result.method, result.cashReceiptType))).append("");
                reciptMsg.append("\n");
                break;

            case 4: // 현금 취소

                if (cardNo != null) {
                    reciptMsg.append("카드번호 : ").append(StringUtil.maskCardNo(cardNo)).append("\n");     // 카드번호
                }
                reciptMsg.append("거래유형 : ").append(String.format("현금(%s)", getCashReceiptTypeName(result.method, result.cashReceiptType))).append("취소");
                reciptMsg.append("\n");
                reciptMsg.append("\n");

                break;

            // Other method codes add no type block, but the amount and merchant lines still
            // follow.
            default:
                break;
        }

        // A duty-free amount of "0" selects the amount, tax and service charge layout. Any other
        // value, such as "500", selects taxable, duty-free and VAT, and omits the service charge.
        int dutyFree = Integer.parseInt(dutyFreeAmount);
        if (dutyFree == 0) {
            tmpStr = StringUtil.formatAmount(originalAmount);
            reciptMsg.append("금      액 : ").append(tmpStr).append("원").append("\n");

            tmpStr = StringUtil.formatAmount(taxAmount);
            reciptMsg.append("세      금 : ").append(tmpStr).append("원").append("\n");

            tmpStr = StringUtil.formatAmount(serviceAmount);
            reciptMsg.append("봉  사  료 : ").append(tmpStr).append("원").append("\n");
        } else {
            tmpStr = StringUtil.formatAmount(originalAmount);
            reciptMsg.append("과세금액   : ").append(tmpStr).append("원").append("\n");

            tmpStr = StringUtil.formatAmount(dutyFreeAmount);
            reciptMsg.append("면세금액   : ").append(tmpStr).append("원").append("\n");

            tmpStr = StringUtil.formatAmount(taxAmount);
            reciptMsg.append("부  가  세 : ").append(tmpStr).append("원").append("\n");
        }

        // 합계는 Intent로 전달된 총금액으로 표시함.
        tmpStr = StringUtil.formatAmount(String.valueOf(Long.parseLong(totalAmount)));
        // tmpStr comes from totalAmount round-tripped through Long, so "001000" is formatted as
        // "1000". A non-numeric total throws NumberFormatException.
        reciptMsg.append("합      계 : ").append(tmpStr).append("원").append("\n");
        reciptMsg.append("\n");

        // The approval number is followed by two spaces and the txType letter, so the line ends "
        // K" for code "10".
        reciptMsg.append("승인번호 : ").append(result.approvalNo).append("  ").append(toCardTypeLetter(result.txType)).append("\n");
        reciptMsg.append("\n");

        // 실제 가맹점정보를 입력하여 주십시오.
        reciptMsg.append("가맹점명 : ").append("가맹점명 표시").append("\n");
        // The business number comes from the Intent extra. The name beside it is fixed text.
        reciptMsg.append("사업자번호 : ").append(StringUtil.formatBusinessNo(businessNo)).append(" ").append("사업자명 표시").append("\n");

        // 가맹점 번호는 신용승인 및 신용취소 거래인 경우에만 표시
        int transactionMethod = Integer.parseInt(result.method);
        // The method is parsed again here. Only credit methods 1 and 2 print a merchant number,
        // and an empty merchantNo prints as an empty value.
        if (transactionMethod == 1 || transactionMethod == 2) {
            reciptMsg.append("가맹점번호 : ").append(StringUtil.isEmpty(result.merchantNo) ? "" : result.merchantNo).append("\n");
        }
        reciptMsg.append("가맹점전화 : ").append("전화번호 표시").append("\n");
        reciptMsg.append("주소 : ").append("주소 표시").append("\n");
        reciptMsg.append("\n");

        // The footer is appended last, so the bottom message always ends the receipt.
        reciptMsg.append(buildFooter());
        return reciptMsg.toString();
    }

    /**
     * The layout must be set before findViewById. result must be built before showReceiptTitle and
     * buildReceiptText, because both read it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solo_payment_receipt);

        final TextView receiptTextView = findViewById(R.id.receiptTextView);

        businessNo = getIntent().getStringExtra(ReceiptExtras.BUSINESS_NO);
        terminalId = getIntent().getStringExtra(ReceiptExtras.TERMINAL_ID);
        totalAmount = getIntent().getStringExtra(ReceiptExtras.TOTAL_AMOUNT);
        originalAmount = getIntent().getStringExtra(ReceiptExtras.ORIGINAL_AMOUNT);
        dutyFreeAmount = getIntent().getStringExtra(ReceiptExtras.DUTY_FREE_AMOUNT);
        taxAmount = getIntent().getStringExtra(ReceiptExtras.TAX_AMOUNT);
        serviceAmount = getIntent().getStringExtra(ReceiptExtras.SERVICE_AMOUNT);
        installMonths = getIntent().getStringExtra(ReceiptExtras.INSTALL_MONTHS);
        // The cast picks the Uri type for the generic getParcelableExtra. AuthResult then takes
        // its fields from that Uri.
        result = new AuthResult((Uri) getIntent().getParcelableExtra(ReceiptExtras.RESULT_URI));

        showReceiptTitle(Integer.parseInt(result.method));
        receiptTextView.setText(buildReceiptText());
    }
}
