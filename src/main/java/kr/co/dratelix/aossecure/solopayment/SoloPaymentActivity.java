/*
 * Lets a payment terminal user start card, UnionPay and cash receipt approvals and their
 * cancellations by building request URIs from the on-screen fields and firing them as VIEW
 * intents, then shows the response that comes back. Amount fields stay consistent through text
 * watchers, which either derive the supply value and tax from the total (auto mode) or sum the
 * parts into the total (manual mode). A successful response URI is kept in authUri, and every
 * cancel request reads the approval number and date from it, so a cancel only works after an
 * approval has come back in this activity. onCreate wires the views and sets test defaults,
 * onNewIntent receives each response, and finish clears the application-wide active flag that
 * onCreate sets.
 */
package kr.co.dratelix.aossecure.solopayment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.application.BaseApplication;
import kr.co.dratelix.aossecure.solopayment.data.SoloPaymentInfo;
import kr.co.dratelix.aossecure.solopayment.data.auth.CardAuthCancelRequest;
import kr.co.dratelix.aossecure.solopayment.data.auth.CardAuthRequest;
import kr.co.dratelix.aossecure.solopayment.data.auth.CashAuthCancelRequest;
import kr.co.dratelix.aossecure.solopayment.data.auth.CashAuthRequest;
import kr.co.dratelix.aossecure.solopayment.data.auth.IAuthData;
import kr.co.dratelix.aossecure.util.StringUtil;
import result.AuthResult;

/**
 * <h>Description : Solo 결제 및 취소</h>
 * <ol>
 * <li>단말에서 발생하는 카드 결제, 현금영수증 결제 및 각 취소에 대한 요청 및 기능처리</li>
 * </ol>
 */
public class SoloPaymentActivity extends PaymentActivity {

	// 서비스 유형
	public enum SERVICE_DIV {
		/**
		 * Declaration order matters: the service dialog lists these names in this order and maps
		 * the tapped index back with values()[which].
		 */
		VAN,
		PG
	}

	/**
	 * Its label is rewritten to the chosen service each time a service is picked in its dialog.
	 */
	private Button serviceDivButton;                                     // 서비스 유형 버튼
	/**
	 * Sent as SERVICE_DIV in every request map; VAN until the user picks another service.
	 */
	private SERVICE_DIV serviceDiv = SERVICE_DIV.VAN;                    // 서비스 유형
	/**
	 * Read fresh on every request, so edits take effect on the next button press without any save
	 * step.
	 */
	private EditText busiNoEditText, termIdEditText, uniqueKeyEditText;   // 가맹점 ID 및 단말기 ID 에 따른 KEY 값 지정을 위한 EditText
	private EditText
			totAmtEditText, orgAmtEditText, dutyAmtEditText, taxAmtEditText, svcAmtEditText;    // 금액 입력 EditText
	/**
	 * autoTaxCalcCheckBox switches which amount fields are editable; signMoneyCheckBox toggles the
	 * total between two preset amounts.
	 */
	private CheckBox autoTaxCalcCheckBox, signMoneyCheckBox;             // 부가세 자동 계산여부 확인 및 서명금액 확인 체크박스
	private Button
			creditAuthButton, creditAuthCancelButton, cashAuthButton, cashAuthCancelButton,
			unionAuthButton, unionAuthCancelButton; // 실제 카드 및 현금영수증 테스트를 위한 버튼
	/**
	 * Shows the chosen installment label; insMonCode holds the code parsed from that label and is
	 * what requests send.
	 */
	private Button insMonButton;                                         // 카드 할부기간 지정 버튼
	/**
	 * Starts as the code parsed from the button's initial label in onCreate and changes only when
	 * an installment is picked.
	 */
	private String insMonCode;

	/**
	 * Filled with the raw response URI text by handleResultUri and emptied before each new
	 * request.
	 */
	private TextView resultView;                                         // 거래 요청결과를 파라미터 형태로 보여주는 View

	// 단말에서 결제 후 응답 TEXT VIEW
	private TextView
			paymentMethodView, resultCodeView, messageView, msDataView, txTypeView,
			txNoView, txDateView, appNoView;
	/**
	 * Amount and installment views are filled from the input fields only when the response result
	 * is "1"; the rest come from the response.
	 */
	private TextView
			totAmtView, orgAmtView, dutyAmtView, taxAmtView, svcAmtView, insMonView,
			ccCdView, ccNameView, acCodeView, acNameView, cardGbnView, merchantNoView,
			atTypeView;

	/**
	 * Built from the enum in declaration order, so dialog index i is always
	 * SERVICE_DIV.values()[i].
	 */
	private String[] serviceDivOptions = new String[] {SERVICE_DIV.VAN.toString(), SERVICE_DIV.PG.toString()};
	/**
	 * Must start in step with the checkbox listener's rules: true means the total is typed and
	 * supply value and tax are derived.
	 */
	private boolean autoTaxCalc = true;                                  // 부가세 자동 계산 여부 확인

	/**
	 * Replaced whenever a response URI carries a result parameter, success or not; also read by
	 * the receipt button.
	 */
	private AuthResult authResult;                                           // 거래 요청 결과를 담을 클래스
	/**
	 * Kept only for responses whose result is "1", so a failed response never replaces the last
	 * good approval that cancels rely on.
	 */
	private Uri authUri;                                                   // 승인 성공한 거래 결과 Uri

	// 각 거래요청 금액에 대한 입력 및 처리를 위한 이벤트 리스너
	private TextWatcher totAmtWatcher = new TextWatcher() {
		// EditText.setText inside a watcher fires the watchers again, so every setText here
		// re-enters this or another watcher synchronously.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// An emptied field is set back to "0" so later numeric parsing and the amount
			// calculation always see a number; the inner setText re-enters this method once.
			if (totAmtEditText.getText().length() == 0) {
				totAmtEditText.setText("0");
			}

			// Only in auto mode does the total drive the split; in manual mode the total is an
			// output and this watcher does nothing more.
			if (autoTaxCalc) {
				Hashtable<String, String> hashtable = StringUtil
						.calculateAmounts(totAmtEditText.getText().toString(),
								dutyAmtEditText.getText().toString(),
								taxAmtEditText.getText().toString(),
								svcAmtEditText.getText().toString());
				// Writing supply value and tax fires their watchers, but in auto mode those only
				// do the empty check, so no loop back to the total occurs.
				orgAmtEditText.setText(hashtable.get("org_amt"));
				taxAmtEditText.setText(hashtable.get("tax_amt"));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private TextWatcher orgAmtWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (orgAmtEditText.getText().length() == 0) {
				orgAmtEditText.setText("0");
			}

			// In manual mode the total is the plain sum of the four parts, e.g. 909 + 0 + 91 + 0 =
			// 1000 for the default values.
			if (!autoTaxCalc) {
				long totAmt =
						parseAmount(orgAmtEditText) + parseAmount(dutyAmtEditText)
						+ parseAmount(taxAmtEditText)
						+ parseAmount(svcAmtEditText);
				totAmtEditText.setText(String.valueOf(totAmt));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private TextWatcher dutyAmtWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Duty-free amount affects the total in both modes, so this watcher handles both
			// branches.
			if (dutyAmtEditText.getText().length() == 0) {
				dutyAmtEditText.setText("0");
			}

			// In auto mode the total is replaced by the calculated tot_amt, which then fires the
			// total watcher and re-derives supply value and tax.
			if (autoTaxCalc) {
				Hashtable<String, String> hashtable = StringUtil
						.calculateAmounts(totAmtEditText.getText().toString(),
								dutyAmtEditText.getText().toString(),
								taxAmtEditText.getText().toString(),
								svcAmtEditText.getText().toString());
				totAmtEditText.setText(hashtable.get("tot_amt"));
			} else {
				// Same four-part sum as the supply value watcher; the total watcher it then fires
				// does only its empty check in manual mode.
				long totAmt =
						parseAmount(orgAmtEditText) + parseAmount(dutyAmtEditText)
						+ parseAmount(taxAmtEditText)
						+ parseAmount(svcAmtEditText);
				totAmtEditText.setText(String.valueOf(totAmt));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private TextWatcher taxAmtWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The tax field is read-only in auto mode, so only the manual branch recomputes the
			// total from it.
			if (taxAmtEditText.getText().length() == 0) {
				taxAmtEditText.setText("0");
			}

			if (!autoTaxCalc) {
				long totAmt =
						parseAmount(orgAmtEditText) + parseAmount(dutyAmtEditText)
						+ parseAmount(taxAmtEditText)
						+ parseAmount(svcAmtEditText);
				totAmtEditText.setText(String.valueOf(totAmt));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private TextWatcher svcAmtWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Service charge changes the total in both modes, mirroring the duty-free watcher.
			if (svcAmtEditText.getText().length() == 0) {
				svcAmtEditText.setText("0");
			}

			// Auto mode passes the current total with the new service charge and takes back
			// tot_amt from the calculation.
			if (autoTaxCalc) {
				Hashtable<String, String> hashtable = StringUtil
						.calculateAmounts(totAmtEditText.getText().toString(),
								dutyAmtEditText.getText().toString(),
								taxAmtEditText.getText().toString(),
								svcAmtEditText.getText().toString());
				totAmtEditText.setText(hashtable.get("tot_amt"));
			} else {
				long totAmt =
						parseAmount(orgAmtEditText) + parseAmount(dutyAmtEditText)
						+ parseAmount(taxAmtEditText)
						+ parseAmount(svcAmtEditText);
				totAmtEditText.setText(String.valueOf(totAmt));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Maps a response payment_method code to "name(code:x)" by scanning PAYMENT_METHOD for a
	 * matching code; unknown or absent codes fall through.
	 */
	private String describePaymentMethod(final String paymentMethod) {
		for (SoloPaymentInfo.PAYMENT_METHOD method : SoloPaymentInfo.PAYMENT_METHOD.values()) {
			if (method.getCode().equals(paymentMethod)) {
				return String.format("%s(code:%s)", method.getName(), paymentMethod);
			}
		}

		// Fallback label for codes matching no PAYMENT_METHOD entry.
		return "구분없음";
	}

	/**
	 * Only the exact string "1" counts as success, the same test used before storing authUri and
	 * before any cancel.
	 */
	private String describeAuthResult(final String result) {
		if (result.equals("1")) {
			return String.format("%s(code:%s)", "성공", result);
		}

		return String.format("%s(code:%s)", "실패", result);
	}

	/**
	 * Like describePaymentMethod but labels with the TX_TYPE constant name, and returns an empty
	 * string when no code matches.
	 */
	private String describeTxType(final String txType) {
		for (SoloPaymentInfo.TX_TYPE tx : SoloPaymentInfo.TX_TYPE.values()) {
			if (tx.getCode().equals(txType)) {
				return String.format("%s(code:%s)", tx.toString(), txType);
			}
		}

		return "";
	}

	/**
	 * 현금영수증 거래요청 메소드
	 *
	 * @param cardGbn 현금영수증 종류
	 */
	private void requestCashAuth(String cardGbn) {
		/* 현금영수증 요청을 위한 기본 파라미터 HashMap */
		Map<String, String> hashMap = new HashMap<>();

		// 현금영수증 발급 요청 URI 생성
		hashMap.put(IAuthData.KEYS.SERVICE_DIV.name(), serviceDiv.name());                // 서비스 유형
		// Merchant and terminal keys come straight from the edit fields, which
		// applyServiceDefaults overwrites when the service changes.
		hashMap.put(IAuthData.KEYS.BUSI_NO.name(), busiNoEditText.getText().toString());  // 가맹점 키
		hashMap.put(IAuthData.KEYS.TERM_ID.name(), termIdEditText.getText().toString());  // 단말기 키
		hashMap.put(IAuthData.KEYS.TOT_AMT.name(), totAmtEditText.getText().toString());  // 총 결제금액
		hashMap.put(IAuthData.KEYS.ORG_AMT.name(), orgAmtEditText.getText().toString());  // 물품가액
		hashMap.put(IAuthData.KEYS.DUTY_AMT.name(), dutyAmtEditText.getText().toString());            // 면세금액
		hashMap.put(IAuthData.KEYS.TAX_AMT.name(), taxAmtEditText.getText().toString());  // 과세금액
		hashMap.put(IAuthData.KEYS.SVC_AMT.name(), svcAmtEditText.getText().toString());  // 봉사료

		// cardGbn is the code of the option chosen in the cash option dialog, not a card field.
		hashMap.put(IAuthData.KEYS.CARD_GBN.name(), cardGbn);                                             // 현금영수증 종류
		hashMap.put(
				IAuthData.KEYS.UNIQUE_KEY.name(), uniqueKeyEditText.getText().toString()
		);                                                          // 고유번호
		// CashAuthRequest turns the map into the request URI; the keys it expects are the
		// IAuthData.KEYS names used above.
		CashAuthRequest cashAuthRequest = new CashAuthRequest(hashMap); // 현금영수증 거래요청 파라미터 HashMap 을 바탕으로 CashAuthRequest Class 생성

		Uri uri = cashAuthRequest.getAuthUri(); // 현금영수증 거래 요청 URI
		startActivity(createViewIntent(uri));                       // URI 를 전달
	}

	/**
	 * 현금영수증 거래취소요청 메소드
	 *
	 * @param cardGbn 현금영수증 종류
	 * @param txType 현금영수증 승인취소 사유
	 */
	private void requestCashAuthCancel(String cardGbn, String txType) {
		// No successful response has arrived yet in this activity, so there is no approval number
		// or date to cancel against.
		if (authUri == null) {
			Toast.makeText(this, "승인 내역이 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}

		// An unknown payment_method code maps to null and also fails this check.
		if (findPaymentMethod(authUri.getQueryParameter("payment_method"))
				!= SoloPaymentInfo.PAYMENT_METHOD.CASH_AUTH) {
			Toast.makeText(this, "거래승인 내역이 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}

		// authUri only ever holds result "1", so this guard repeats that rule before building the
		// cancel.
		if (!authUri.getQueryParameter("result").equals("1")) {
			Toast.makeText(
					this,
					"거래가 승인되지 않았습니다. 거래 정상승인 후 다시 실행해주세요.",
					Toast.LENGTH_SHORT
			).show();
			return;
		}

		/* 현금영수증 취소요청을 위한 기본 파라미터 HashMap */
		Map<String, String> hashMap = new HashMap<>();

		// 현금영수증 취소요청 URI 생성
		hashMap.put(IAuthData.KEYS.SERVICE_DIV.name(), serviceDiv.name());                // 서비스 유형
		hashMap.put(IAuthData.KEYS.BUSI_NO.name(), busiNoEditText.getText().toString());  // 가맹점 키
		hashMap.put(IAuthData.KEYS.TERM_ID.name(), termIdEditText.getText().toString());  // 단말기 키
		// The approval number and transaction date come from the stored response, while the total
		// is taken from the current input field.
		hashMap.put(
				IAuthData.KEYS.APP_NO.name(),
				authUri.getQueryParameter("app_no")
		);
		hashMap.put(IAuthData.KEYS.TOT_AMT.name(), totAmtEditText.getText().toString());
		// txType here is the cancel reason code chosen in the cancel reason dialog.
		hashMap.put(IAuthData.KEYS.CANCEL_REASON.name(), txType);
		hashMap.put(
				IAuthData.KEYS.TX_DT.name(), authUri.getQueryParameter("tx_dt")
		);

		hashMap.put(IAuthData.KEYS.CARD_GBN.name(), cardGbn);                                // 현금영수증 종류
		hashMap.put(
				IAuthData.KEYS.UNIQUE_KEY.name(), uniqueKeyEditText.getText().toString()
		); // 고유번호

		// CashAuthCancelRequest turns the map into the cancel URI.
		CashAuthCancelRequest cashAuthCancelRequest = new CashAuthCancelRequest(hashMap);   // 현금영수증 거래취소 요청 파라미터 HashMap 을
																							// 바탕으로 CashAuthCancelRequest Class 생성

		Uri uri = cashAuthCancelRequest.getAuthUri(); // URI 반환
		startActivity(createViewIntent(uri));                       // 현금영수증 거래취소 요청
	}

	/**
	 * 카드 결제 요청 메소드
	 *
	 * @param paymentMethod 거래요청의 종류(SoloPaymentInfo.PAYMENT_METHOD에 정의된 신용카드 거래요청 유형)
	 */
	private void requestCardAuth(SoloPaymentInfo.PAYMENT_METHOD paymentMethod) {
		// Unlike the cancel path, approval needs no previous result; the payment method passed in
		// picks the credit or UnionPay request type.
		Map<String, String> hashMap = new HashMap<>();

		// 카드 거래요청 URI 생성
		hashMap.put(IAuthData.KEYS.SERVICE_DIV.name(), serviceDiv.name());                // 서비스 유형
		hashMap.put(IAuthData.KEYS.BUSI_NO.name(), busiNoEditText.getText().toString());  // 가맹점 키
		hashMap.put(IAuthData.KEYS.TERM_ID.name(), termIdEditText.getText().toString());  // 단말기 키
		hashMap.put(IAuthData.KEYS.TOT_AMT.name(), totAmtEditText.getText().toString());  // 총 결제금액
		hashMap.put(IAuthData.KEYS.ORG_AMT.name(), orgAmtEditText.getText().toString());  // 물품가액
		hashMap.put(IAuthData.KEYS.DUTY_AMT.name(), dutyAmtEditText.getText().toString());            // 면세금액
		hashMap.put(IAuthData.KEYS.TAX_AMT.name(), taxAmtEditText.getText().toString());  // 과세금액
		hashMap.put(IAuthData.KEYS.SVC_AMT.name(), svcAmtEditText.getText().toString());  // 봉사료

		// insMonCode is whatever was last parsed from the installment selection or the button's
		// initial label.
		hashMap.put(IAuthData.KEYS.INS_MON.name(), insMonCode);  // 할부개월수
		hashMap.put(IAuthData.KEYS.UNIQUE_KEY.name(), uniqueKeyEditText.getText().toString());

		// The same builder serves credit and UnionPay approvals; paymentMethod selects which
		// request URI it builds.
		CardAuthRequest cardAuthRequest = new CardAuthRequest(paymentMethod, hashMap);
		Uri cardAuthUri = cardAuthRequest.getAuthUri();

		startActivity(createViewIntent(cardAuthUri));
	}

	/**
	 * 카드 결제 취소 요청 메소드
	 *
	 * @param paymentMethod 거래요청의 종류(SoloPaymentInfo.PAYMENT_METHOD에 정의된 신용카드 취소 거래요청
	 * 유형)
	 */
	private void requestCardAuthCancel(SoloPaymentInfo.PAYMENT_METHOD paymentMethod) {
		// 승인 내역 혹은 이전 거래요청이 없는 경우
		if (authUri == null) {
			// Covers both no response so far and only failed responses, since authUri is set only
			// on success.
			Toast.makeText(this, "승인 내역이 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}

		// 거래요청의 종류가 신용카드 결제, 현금IC 결제 혹은 은련 결제에 대한 요청이 아닌 경우
		if (findPaymentMethod(authUri.getQueryParameter("payment_method"))
				!= SoloPaymentInfo.PAYMENT_METHOD.CREDIT_AUTH
				&& findPaymentMethod(
				authUri.getQueryParameter("payment_method")
		)
				!= SoloPaymentInfo.PAYMENT_METHOD.CASH_IC_AUTH
				&& findPaymentMethod(authUri.getQueryParameter("payment_method"))
				!= SoloPaymentInfo.PAYMENT_METHOD.UNION_AUTH) {
			// Reached when the stored approval is not CREDIT_AUTH, CASH_IC_AUTH or UNION_AUTH,
			// including an unknown code. Both the credit and the union cancel buttons go through
			// this check.
			Toast.makeText(this, "승인 내역이 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}

		// 거래요청의 결과가 결제 승인 상태가 아닌 경우
		if (!authUri.getQueryParameter("result").equals("1")) {
			Toast.makeText(
					this,
					"거래가 승인되지 않았습니다. 거래 정상승인 후 다시 실행해주세요.",
					Toast.LENGTH_SHORT
			).show();
			return;
		}

		Map<String, String> hashMap = new HashMap<>();

		// 카드 거래 취소 요청 URI 생성
		hashMap.put(IAuthData.KEYS.SERVICE_DIV.name(), serviceDiv.name());                // 서비스 유형
		hashMap.put(IAuthData.KEYS.BUSI_NO.name(), busiNoEditText.getText().toString());  // 가맹점 키
		hashMap.put(IAuthData.KEYS.TERM_ID.name(), termIdEditText.getText().toString());  // 단말기 키
		// Approval number and date tie this cancel to the stored approval; amounts other than the
		// total are not sent for a cancel.
		hashMap.put(
				IAuthData.KEYS.APP_NO.name(),
				authUri.getQueryParameter("app_no")
		);
		hashMap.put(IAuthData.KEYS.TOT_AMT.name(), totAmtEditText.getText().toString());
		hashMap.put(
				IAuthData.KEYS.TX_DT.name(), authUri.getQueryParameter("tx_dt")
		);

		// The installment code is sent again with the cancel, taken from the current selection
		// rather than from the stored response.
		hashMap.put(IAuthData.KEYS.INS_MON.name(), insMonCode);
		hashMap.put(IAuthData.KEYS.UNIQUE_KEY.name(), uniqueKeyEditText.getText().toString());

		// paymentMethod is CREDIT_AUTH_CANCEL or UNION_AUTH_CANCEL depending on the button; the
		// stored approval's own type is not matched against it.
		CardAuthCancelRequest cardAuthCancelRequest = new CardAuthCancelRequest(
				paymentMethod,
				hashMap
		);
		Uri cardAuthCancelUri = cardAuthCancelRequest.getAuthUri();

		startActivity(createViewIntent(cardAuthCancelUri));
	}

	/**
	 * SERVICE_DIV 적용에 대한 메소드
	 */
	private void applyServiceDefaults() {
		// Called only from the service dialog after serviceDiv has been updated, so the toast and
		// defaults reflect the new choice.
		Toast.makeText(this, String.format("Select %s service", serviceDiv.toString()), Toast.LENGTH_SHORT).show();

		// Both services share the merchant key and differ only in the terminal key; any earlier
		// typed values are overwritten.
		switch (serviceDiv) {
			case VAN:
				busiNoEditText.setText("1138521083");
				termIdEditText.setText("1002189855");
				break;
			case PG:
				busiNoEditText.setText("1138521083");
				termIdEditText.setText("9999990013");
				break;
		}
	}

	/**
	 * 응답 URI 처리 메소드
	 *
	 * @param uri 응답 URI
	 */
	private void handleResultUri(Uri uri) {
		// A new intent without data leaves both the result text and the stored state untouched.
		if (uri != null) {
			resultView.setText(uri.toString());

			if (uri.getQueryParameter("result") != null) {
				// Only a successful response becomes the approval that cancel requests read.
				if (uri.getQueryParameter("result").equals("1")) {
					authUri = uri;  // 거래 결과 성공시 저장해둠
				}

				// A response with any result value replaces the displayed result, so a failure
				// after a success shows the failure while cancels still use the earlier approval.
				authResult = new AuthResult(uri);
			}
		}
	}

	/**
	 * 현금영수증 취소사유 선택 다이얼로그
	 */
	private void showCashAuthCancelDialog(final String cardGbn) {
		// The reason list comes from an array resource; its entries must follow
		// CASH_AUTH_CANCEL_REASON order, because the tapped index selects the enum constant.
		new AlertDialog.Builder(SoloPaymentActivity.this)
				.setTitle("현금영수증 취소사유")
				.setItems(
						getResources().getStringArray(R.array.cashAuthCancelOption),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								clearResultViews();
								// An index past the enum's length would throw here, so the
								// resource must not list more reasons than the enum has.
								String txType = SoloPaymentInfo.CASH_AUTH_CANCEL_REASON
										.values()[which].getCode();
								requestCashAuthCancel(cardGbn, txType);
								dialog.dismiss();
							}
						}
				)
				.show();
	}

	/**
	 * Index to code works the same as the cancel dialog: cashTradeOption entries must follow
	 * CASH_AUTH_OPTION order.
	 */
	private void showCashAuthOptionDialog(final SoloPaymentInfo.PAYMENT_METHOD paymentMethod) {
		new AlertDialog.Builder(SoloPaymentActivity.this)
				.setTitle("현금요청 옵션")
				.setItems(
						getResources().getStringArray(R.array.cashTradeOption),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								clearResultViews();

								// The chosen option's code becomes the CARD_GBN value of the cash
								// receipt request.
								SoloPaymentInfo.CASH_AUTH_OPTION option = SoloPaymentInfo.CASH_AUTH_OPTION
										.values()[which];

								requestCashAuth(option.getCode());

								dialog.dismiss();
							}
						}
				)
				.show();
	}

	/**
	 * The label shown and the code sent both come from the same array entry, so they cannot drift
	 * apart.
	 */
	private void showInstallmentDialog() {
		new AlertDialog.Builder(SoloPaymentActivity.this)
				.setTitle("할부방식")
				.setItems(
						getResources().getStringArray(R.array.monthlyInst),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The array is read again here to get the tapped label rather than
								// kept from the builder call.
								String installment = getResources().getStringArray(R.array.monthlyInst)[which];
								insMonButton.setText(installment);
								// The button shows the label while requests use the parsed code;
								// both change together.
								insMonCode = StringUtil.parseInstallmentCode(installment);
								dialog.dismiss();
							}
						}
				)
				.show();
	}

	/**
	 * Run before every request so results from an earlier transaction are never shown next to a
	 * new one.
	 */
	public void clearResultViews() {
		resultView.setText("");
		paymentMethodView.setText("");
		resultCodeView.setText("");
		messageView.setText("");
		msDataView.setText("");
		txTypeView.setText("");
		txNoView.setText("");
		txDateView.setText("");
		appNoView.setText("");

		totAmtView.setText("");
		orgAmtView.setText("");
		dutyAmtView.setText("");
		taxAmtView.setText("");
		svcAmtView.setText("");

		insMonView.setText("");
		ccCdView.setText("");
		ccNameView.setText("");
		acCodeView.setText("");
		acNameView.setText("");
		cardGbnView.setText("");
		merchantNoView.setText("");
		atTypeView.setText("");
	}

	/**
	 * Used only by the manual-mode sums; the empty check in each watcher keeps at least "0" in the
	 * fields, while any other non-digit text makes Long.parseLong throw NumberFormatException.
	 */
	public long parseAmount(TextView view) {
		return Long.parseLong(view.getText().toString());
	}

	/**
	 * Returns null for codes matching no PAYMENT_METHOD, which the cancel checks treat as no valid
	 * approval.
	 */
	public SoloPaymentInfo.PAYMENT_METHOD findPaymentMethod(String paymentMethod) {
		for (SoloPaymentInfo.PAYMENT_METHOD method : SoloPaymentInfo.PAYMENT_METHOD.values()) {
			if (method.getCode().equals(paymentMethod)) {
				return method;
			}
		}

		return null;
	}

	/**
	 * VIEW with BROWSABLE and DEFAULT lets the system route the URI to whichever activity handles
	 * its scheme.
	 */
	public Intent createViewIntent(Uri uri) {
		// 요청 URI 이용하여 intent 생성
		Intent intent = new Intent();

		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(uri);

		return intent;
	}

	/**
	 * Called right after handleResultUri on each new intent, so it shows whatever authResult now
	 * holds, including the previous one if the new URI had no result parameter.
	 */
	public void updateResultViews() {
		paymentMethodView.setText(describePaymentMethod(authResult.paymentMethod));                    // 거래 요청 구분 동적 텍스트 설정
		resultCodeView.setText(describeAuthResult(authResult.result));                                // 결과 코드 동적 텍스트 설정
		messageView.setText(authResult.message);                            // 메시지 확인 Text 동적 텍스트 설정
		msDataView.setText(authResult.msData);                                        // MS 데이터 Text 동적 텍스트 설정
		txTypeView.setText(describeTxType(authResult.txType));                                    // 거래타입 Text 동적 텍스트 설정
		txNoView.setText(authResult.txNo);                                            // 거래번호 Text 동적 텍스트 설정
		txDateView.setText(authResult.txDt);                                        // 거래날짜 Text 동적 텍스트 설정
		appNoView.setText(authResult.appNo);                                            // 승인번호 Text 동적 텍스트 설정

		// 해당 거래요청에 대한 결과가 성공일 경우 금액관련 정보 설정
		if (authResult.result.equals("1")) {
			// Amounts displayed are the current input fields, not values from the response;
			// insMonView filled here is later passed to the receipt screen.
			totAmtView.setText(totAmtEditText.getText());                        // 총 결제금액
			orgAmtView.setText(orgAmtEditText.getText());                        // 물품가액
			dutyAmtView.setText(dutyAmtEditText.getText());                        // 면세금액
			taxAmtView.setText(taxAmtEditText.getText());                        // 과세금액
			svcAmtView.setText(svcAmtEditText.getText());                        // 봉사료
			insMonView.setText(insMonCode);                                    // 할부개월수
		}

		ccCdView.setText(authResult.ccCd);                                    // 카드사 코드 설정
		ccNameView.setText(authResult.ccName);                                // 카드사 명 설정
		acCodeView.setText(authResult.acCode);                                // 매입사 코드 설정
		acNameView.setText(authResult.acName);                                // 매입사 명 설정

		// A non-empty code gets its description appended, e.g. code X is shown as
		// "X(description)"; an empty code shows nothing.
		cardGbnView.setText(
				authResult.cardGbn
				+ (authResult.cardGbn.length() > 0 ? String
						.format("(%s)", describeCardGbn(authResult.paymentMethod, authResult.cardGbn)) : "")
		);                                            // 카드구분 설정

		merchantNoView.setText(authResult.mchtNo);                            // 가맹점 번호
		// Same pattern as the card type: the code plus a parenthesised description only when the
		// code is non-empty.
		atTypeView.setText(
				authResult.atType
				+ (authResult.atType.length() > 0 ? String.format(
						"(%s)",
						describeAtType(authResult.atType)
				) : "")
		);                                    // at_type 설정
	}

	/**
	 * Clears the application flag set in onCreate, so the flag is false once this screen is closed
	 * through finish.
	 */
	@Override
	public void finish() {
		super.finish();
		BaseApplication.Companion.getInstance().setSoloPaymentActive(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_solo_payment);
		// Raised here and lowered in finish; other code can read it through the application
		// instance.
		BaseApplication.Companion.getInstance().setSoloPaymentActive(true);

		// Builds the initial result from the launching intent's data so the receipt button has a
		// value to check before any response arrives.
		authResult = new AuthResult(getIntent().getData());

		// ServiceDiv
		serviceDivButton = (Button) findViewById(R.id.service_div);
		// Picking a service updates serviceDiv, relabels the button and refills the merchant and
		// terminal keys through applyServiceDefaults.
		serviceDivButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(SoloPaymentActivity.this)
						.setTitle("서비스 구분")
						.setItems(
								serviceDivOptions,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										serviceDiv = SERVICE_DIV.values()[which];
										serviceDivButton.setText(
												"서비스 구분 : " + serviceDiv.toString()
														.toUpperCase()
										);
										applyServiceDefaults();
										dialog.dismiss();
									}
								}
						)
						.show();
			}
		});

		// 테스트용 정보
		busiNoEditText = (EditText) findViewById(R.id.busi_no_et);
		termIdEditText = (EditText) findViewById(R.id.term_id_et);
		uniqueKeyEditText = (EditText) findViewById(R.id.uniqueKeyEditText);

		totAmtEditText = (EditText) findViewById(R.id.totAmtEditText);
		orgAmtEditText = (EditText) findViewById(R.id.orgAmtEditText);
		dutyAmtEditText = (EditText) findViewById(R.id.dutyAmtEditText);
		taxAmtEditText = (EditText) findViewById(R.id.taxAmtEditText);
		svcAmtEditText = (EditText) findViewById(R.id.svcAmtEditText);
		autoTaxCalcCheckBox = (CheckBox) findViewById(R.id.autoTaxCalcCheckBox);
		signMoneyCheckBox = (CheckBox) findViewById(R.id.signMoneyCheckBox);

		// Watchers are attached before the default amounts below are set, so those setText calls
		// already run the watcher logic.
		totAmtEditText.addTextChangedListener(totAmtWatcher);
		orgAmtEditText.addTextChangedListener(orgAmtWatcher);
		dutyAmtEditText.addTextChangedListener(dutyAmtWatcher);
		taxAmtEditText.addTextChangedListener(taxAmtWatcher);
		svcAmtEditText.addTextChangedListener(svcAmtWatcher);

		creditAuthButton = (Button) findViewById(R.id.credit_auth_btn);
		creditAuthCancelButton = (Button) findViewById(R.id.credit_auth_cancel_btn);
		cashAuthButton = (Button) findViewById(R.id.cash_auth_btn);
		cashAuthCancelButton = (Button) findViewById(R.id.cash_auth_cancel_btn);
		unionAuthButton = (Button) findViewById(R.id.union_auth_btn);
		unionAuthCancelButton = (Button) findViewById(R.id.union_auth_cancel_btn);
		insMonButton = (Button) findViewById(R.id.ins_month);
		// Parses the button's starting label so a request sent before any installment choice still
		// carries a code.
		insMonCode = StringUtil.parseInstallmentCode(insMonButton.getText().toString());

		// 결과 화면
		resultView = (TextView) findViewById(R.id.result_view);

		paymentMethodView = (TextView) findViewById(R.id.payment_method);
		resultCodeView = (TextView) findViewById(R.id.result);
		messageView = (TextView) findViewById(R.id.message);
		msDataView = (TextView) findViewById(R.id.ms_data);
		txTypeView = (TextView) findViewById(R.id.tx_type);
		txDateView = (TextView) findViewById(R.id.tx_dt);
		txNoView = (TextView) findViewById(R.id.tx_no);
		appNoView = (TextView) findViewById(R.id.app_no);

		totAmtView = (TextView) findViewById(R.id.tot_amt);
		orgAmtView = (TextView) findViewById(R.id.org_amt);
		dutyAmtView = (TextView) findViewById(R.id.duty_amt);
		taxAmtView = (TextView) findViewById(R.id.tax_amt);
		svcAmtView = (TextView) findViewById(R.id.svc_amt);

		insMonView = (TextView) findViewById(R.id.ins_mon);
		ccCdView = (TextView) findViewById(R.id.cc_cd);
		ccNameView = (TextView) findViewById(R.id.cc_name);
		acCodeView = (TextView) findViewById(R.id.ac_code);
		acNameView = (TextView) findViewById(R.id.ac_name);
		cardGbnView = (TextView) findViewById(R.id.card_gbn);
		merchantNoView = (TextView) findViewById(R.id.mcht_no);
		atTypeView = (TextView) findViewById(R.id.at_type);

		// 테스트 정보 설정
		busiNoEditText.setText("1138521083");
		// Same keys as the VAN defaults in applyServiceDefaults, matching the initial serviceDiv.
		termIdEditText.setText("1002189855");

		// Defaults satisfy 909 + 0 + 91 + 0 = 1000; in auto mode each setText here also runs its
		// watcher's recalculation.
		totAmtEditText.setText("1000");
		orgAmtEditText.setText("909");
		dutyAmtEditText.setText("0");
		taxAmtEditText.setText("91");
		svcAmtEditText.setText("0");

		// 단말기 IC 삽입 상태 확인 요청
		Button unlockDeviceButton = (Button) findViewById(R.id.function_ic_insert_state);
		// Sends the terminal key as ic_insert_state to the function endpoint; the reply comes back
		// through onNewIntent like payment responses.
		unlockDeviceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String queryString = "&ic_insert_state=" + termIdEditText.getText();
				Uri reqUri = Uri.parse("aossecure://function?&callback_url=solopayment&application_id=kr.co.dratelix.aossecure"
						+ queryString);
				Intent reqIntent = createViewIntent(reqUri);
				startActivity(reqIntent);
			}
		});

		// 단말기 잠금 해제 요청
		Button clearDeviceButton = (Button) findViewById(R.id.function_unlock);
		clearDeviceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder sb = new StringBuilder();
				// Built piece by piece but shaped like the IC state request, with unlock=y as the
				// only function parameter.
				sb.append("aossecure://").append("function?")
						.append("&callback_url=solopayment").append("&application_id=kr.co.dratelix.aossecure")
						.append("&unlock=y");

				Uri reqUri = Uri.parse(sb.toString());
				Intent reqIntent = createViewIntent(reqUri);
				startActivity(reqIntent);
			}
		});

		// 고유번호 수정
		View uniqueKeyButton = findViewById(R.id.btn_change_unique_key);
		// A standard UUID string has the form xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx; keeping 18
		// characters keeps the first three groups with their two hyphens.
		uniqueKeyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String uniqueKey = UUID.randomUUID().toString();
				uniqueKey = uniqueKey.substring(0, 18);
				uniqueKeyEditText.setText(uniqueKey);
			}
		});

		// Credit and UnionPay approval share requestCardAuth and differ only in the payment method
		// passed.
		creditAuthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearResultViews();
				requestCardAuth(SoloPaymentInfo.PAYMENT_METHOD.CREDIT_AUTH);
			}
		});

		// Cancel checks against authUri happen inside requestCardAuthCancel, after the result
		// views are already cleared.
		creditAuthCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearResultViews();
				requestCardAuthCancel(SoloPaymentInfo.PAYMENT_METHOD.CREDIT_AUTH_CANCEL);
			}
		});

		cashAuthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearResultViews();
				showCashAuthOptionDialog(SoloPaymentInfo.PAYMENT_METHOD.CASH_AUTH);
			}
		});

		// Checks the stored approval here, before showing the reason dialog, by raw code string;
		// requestCashAuthCancel then checks again through findPaymentMethod.
		cashAuthCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearResultViews();
				// 승인 내역이 없거나(null), 거래유형 코드가 "3"이 아니거나, 결제요청 결과가 실패인 경우
				if (authUri == null ||
						!authUri.getQueryParameter("payment_method").equals("3")
						|| !authUri.getQueryParameter("result")
						.equals("1")) {
					Toast.makeText(SoloPaymentActivity.this, "승인 내역이 없습니다.", Toast.LENGTH_SHORT).show();
				} else {
					// The cash receipt type of the original approval is reused for its cancel
					// instead of asking again.
					String cardGbn = authUri.getQueryParameter("card_gbn");
					showCashAuthCancelDialog(cardGbn);
				}
			}
		});

		// Same flow as the credit button, with UNION_AUTH as the request type.
		unionAuthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearResultViews();
				requestCardAuth(SoloPaymentInfo.PAYMENT_METHOD.UNION_AUTH);
			}
		});

		// UnionPay cancel goes through the same stored approval checks as credit cancel.
		unionAuthCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearResultViews();
				requestCardAuthCancel(SoloPaymentInfo.PAYMENT_METHOD.UNION_AUTH_CANCEL);
			}
		});

		// 할부개월 수 선택
		insMonButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInstallmentDialog();
			}
		});

		// 자동 계산 체크 박스 (과세 물품가액, 부가가치세)
		autoTaxCalcCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// In auto mode the total is typed and supply value and tax are derived; in manual
				// mode supply value and tax are typed and the total is summed.
				autoTaxCalc = isChecked;

				// Enabling follows the mode so the user can edit only the fields that drive the
				// calculation.
				totAmtEditText.setEnabled(isChecked);
				orgAmtEditText.setEnabled(!isChecked);
				taxAmtEditText.setEnabled(!isChecked);
			}
		});

		// 서명 금액 설정
		signMoneyCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the checked state after the click; the total is set first so the resets
				// below recalculate from it.
				if (signMoneyCheckBox.isChecked()) {
					totAmtEditText.setText("60002");    // 서명을 위한 6만원 설정
				} else {
					totAmtEditText.setText("1000");
				}

				// Each reset fires its watcher: in auto mode the total is recalculated from the
				// calculation, while in manual mode the total ends as supply value plus tax.
				dutyAmtEditText.setText("0");
				svcAmtEditText.setText("0");
			}
		});

		// 영수증 화면
		View receiptButton = findViewById(R.id.receiptView);
		// Sends the current input fields rather than the response amounts, together with the
		// response URI held by authResult.
		receiptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// resultUri null means neither the launching intent nor any response has given a
				// result to show.
				if (authResult.resultUri == null) {
					Toast.makeText(SoloPaymentActivity.this, "요청 내역이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
				} else {
					Intent reqIntent = new Intent();
					reqIntent.setClass(SoloPaymentActivity.this, ReceiptActivity.class);
					reqIntent.putExtra("BUSI_NO", busiNoEditText.getText().toString());
					reqIntent.putExtra("TERM_ID", termIdEditText.getText().toString());

					reqIntent.putExtra("TOT_AMT", totAmtEditText.getText().toString());
					reqIntent.putExtra("ORG_AMT", orgAmtEditText.getText().toString());
					reqIntent.putExtra("DUTY_AMT", dutyAmtEditText.getText().toString());
					reqIntent.putExtra("TAX_AMT", taxAmtEditText.getText().toString());
					reqIntent.putExtra("SVC_AMT", svcAmtEditText.getText().toString());

					// Taken from the result view, which holds the installment code only after a
					// successful response.
					reqIntent.putExtra("INS_MON", insMonView.getText().toString());

					// Extra key spelled as the receipt screen must read it; changing it here
					// requires the same change there.
					reqIntent.putExtra("RESUTL_URI", authResult.resultUri);
					startActivity(reqIntent);
				}
			}
		});

		// 화면 종료
		findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Responses to every request arrive here as a new intent whose data is the result URI.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Must run before updateResultViews so the views show the response just received.
		handleResultUri(intent.getData());
		updateResultViews();
	}
}
