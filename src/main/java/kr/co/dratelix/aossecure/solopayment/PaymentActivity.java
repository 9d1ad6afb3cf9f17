/*
 * An Activity that keeps its window full screen with the system bars hidden, and maps payment
 * codes to other codes. Lifecycle callbacks and all protected methods call one private dispatch
 * method with a fixed op. Two of its cases are lookup chains that compare their String inputs
 * against strings from D helpers and the seven decodeXorString methods. enforceState runs before
 * every call to super.onResume and super.onWindowFocusChanged.
 */
package kr.co.dratelix.aossecure.solopayment;

import android.app.Activity;
import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.View;
import android.view.WindowManager;

public class PaymentActivity extends Activity {

	// Every method body goes through this switch, keyed by its selector.
	private Object dispatch(int op, Object... args) {
		// The case taken depends on D.j1I() and VV.ijj XORed with op. An unmatched op falls to
		// default and returns null.
		int selector = D.j1I() ^ VV.ijj ^ op;
		switch (selector) {
		case 163562976:
		{
			// In this two-argument case, both payMethod and cardGbn must be non-null, because each
			// is the receiver of equals. No match anywhere returns "".
			String payMethod = (String) args[0];
			String cardGbn = (String) args[1];
			String firstCode = D.lii("");

			// If payMethod equals firstCode, secondCode, the decodeXorString7 code or fourthCode,
			// control skips the inner mapping and reaches the shared cardGbn check after these
			// blocks.
			if (!payMethod.equals(firstCode))
			{
				String secondCode = D.I1j("");
				if (!payMethod.equals(secondCode) && !payMethod.equals(decodeXorString7("")))
				{
					String fourthCode = D.Ijj("");
					if (!payMethod.equals(fourthCode == null ? D.Ijj("") : fourthCode))
					{
						// Any other payMethod reaches the inner mapping only if it equals D.IlI or
						// D.lII.
						if (!payMethod.equals(D.IlI("")) && !payMethod.equals(D.lII("")))
						{
							return "";
						}

						// FirstCode and secondCode are reused here as cardGbn values, each mapping
						// to its own result.
						if (cardGbn.equals(decodeXorString1("")))
						{
							return decodeXorString3("");
						}
						else if (cardGbn.equals(firstCode))
						{
							return D.li1("");
						}
						else if (cardGbn.equals(secondCode))
						{
							String cardCode = D.ilj("");
							return cardCode == null ? D.ilj("") : cardCode;
						}
						else
						{
							return "";
						}
					}
				}
			}

			// In this shared mapping, cardGbn equal to firstCode or to the D.iij code yields a
			// result, and anything else yields "".
			if (cardGbn.equals(firstCode))
			{
				return decodeXorString6("");
			}
			else if (cardGbn.equals(D.iij("")))
			{
				return D.lII("");
			}
			else
			{
				return "";
			}
		}
		case 163562992:
			// In this one-argument case, payCode must be non-null. The comparisons are checked in
			// order, the first match wins, and an unknown code returns "".
			String payCode = (String) args[0];

			if(payCode.equals(D.Iji("")))
			{
				return D.Iij("");
			}
			else if(payCode.equals(D.ilj("")))
			{
				return D.I1j("");
			}
			else if(payCode.equals(D.ilj("")))
			{
				return D.iij("");
			}
			else if(payCode.equals(decodeXorString5("")))
			{
				return decodeXorString2("");
			}
			else if(payCode.equals(decodeXorString4("")))
			{
				return D.jjl("1206");
			}
			else
			{
				return "";
			}
		// The window flags are applied before super.onResume runs, so the activity resumes already
		// full screen.
		case 163562944:
			enforceState();
			super.onResume();
			return null;
		case 163562928:
			// HasFocus arrives boxed in args and is unboxed here. The flags are re-applied on
			// every focus change, whether focus is gained or lost.
			boolean hasFocus = (Boolean) args[0];
			enforceState();

			super.onWindowFocusChanged(hasFocus);

			return null;
		case 163562960:
			// FLAG_FULLSCREEN hides the status bar at the window level. The decor view flags then
			// hide the navigation bar as well, and IMMERSIVE_STICKY lets a swipe show the bars
			// only briefly.
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			return null;
		default:
			return null;
		}
	}

    /**
     * Each output char keeps bits 8 to 15 of (c XOR key), so higher key bits have no effect. Its
     * low byte is c's low byte XORed with one byte of VV.iji, chosen in a cycle of four: for index
     * 5, (5*8)%32 is 8, which selects bits 8 to 15. Index 4 wraps back to bits 0 to 7. The output
     * has the same length as the input.
     */
    public static String decodeXorString1(String x) {
        int key = D.IIj();
        char[] chars = new char[x.length()];
        for (int index = 0; index < x.length(); index++) {
            char c = x.charAt(index);
            chars[index] = (char) (((c ^ key) & 0xff00) | (((VV.iji >> ((index * 8) % 32)) ^ (c & 0xff)) & 0xff));
        }

        return new String(chars);
    }
	
	/**
	 * Same scheme as decodeXorString1, with the key from D.jj1() and the cycling bytes from
	 * VV.ljI.
	 */
	public static String decodeXorString2(String x) {
        int key = D.jj1();
        char[] chars = new char[x.length()];
        for (int index = 0; index < x.length(); index++) {
            char c = x.charAt(index);
            chars[index] = (char) (((c ^ key) & 0xff00) | (((VV.ljI >> ((index * 8) % 32)) ^ (c & 0xff)) & 0xff));
        }

        return new String(chars);
    }
    
    public static String decodeXorString3(String x) {
        int key = D.j1I();
        char[] chars = new char[x.length()];
        for (int index = 0; index < x.length(); index++) {
            char c = x.charAt(index);
            chars[index] = (char) (((c ^ key) & 0xff00) | (((VV.IIl >> ((index * 8) % 32)) ^ (c & 0xff)) & 0xff));
        }

        return new String(chars);
    }
    
    public static String decodeXorString4(String x) {
        int key = D.IIj();
        char[] chars = new char[x.length()];
        for (int index = 0; index < x.length(); index++) {
            char c = x.charAt(index);
            chars[index] = (char) (((c ^ key) & 0xff00) | (((VV.ii1 >> ((index * 8) % 32)) ^ (c & 0xff)) & 0xff));
        }

        return new String(chars);
    }
    
    /**
     * Same scheme, with the key from D.llj() and the bytes from VV.j11.
     */
    public static String decodeXorString5(String x) {
        int key = D.llj();
        char[] chars = new char[x.length()];
        for (int index = 0; index < x.length(); index++) {
            char c = x.charAt(index);
            chars[index] = (char) (((c ^ key) & 0xff00) | (((VV.j11 >> ((index * 8) % 32)) ^ (c & 0xff)) & 0xff));
        }

        return new String(chars);
    }
    
    public static String decodeXorString6(String x) {
        int key = D.jj1();
        char[] chars = new char[x.length()];
        for (int index = 0; index < x.length(); index++) {
            char c = x.charAt(index);
            chars[index] = (char) (((c ^ key) & 0xff00) | (((VV.jI1 >> ((index * 8) % 32)) ^ (c & 0xff)) & 0xff));
        }

        return new String(chars);
    }
    
    /**
     * Same scheme, with the key from D.jj1() and the bytes from VV.ijj, the same VV value dispatch
     * uses in its selector.
     */
    public static String decodeXorString7(String x) {
        int key = D.jj1();
        char[] chars = new char[x.length()];
        for (int index = 0; index < x.length(); index++) {
            char c = x.charAt(index);
            chars[index] = (char) (((c ^ key) & 0xff00) | (((VV.ijj >> ((index * 8) % 32)) ^ (c & 0xff)) & 0xff));
        }

        return new String(chars);
    }

    protected String resolveCode(String code) {
		// This one-argument lookup returns the mapped code, or "" for an unknown one.
		return (String) (dispatch(186472, code));
	}

	protected String resolveCardCode(String paymentMethod, String cardGbn) {
		// This two-argument lookup maps cardGbn according to paymentMethod, returning "" when
		// there is no match.
		return (String) (dispatch(186488, paymentMethod, cardGbn));
	}

	// The code names under the names the test POS screens use
	protected String describeCardGbn(String paymentMethod, String cardGbn) {
		return resolveCardCode(paymentMethod, cardGbn);
	}

	protected String getCashReceiptTypeName(String paymentMethod, String cashReceiptType) {
		// The cash receipt type takes the cardGbn slot, so it goes through the same mapping as a
		// card code.
		return resolveCardCode(paymentMethod, cashReceiptType);
	}

	protected String describeAtType(String atType) {
		return resolveCode(atType);
	}

	protected String getAcquirerName(String acquirerCode) {
		return resolveCode(acquirerCode);
	}

	public void enforceState() {
		// This method can be called at any time to re-apply the full-screen flags. It touches
		// getWindow(), so it needs an attached window.
		dispatch(186440);
	}

	@Override
	protected void onResume() {
		dispatch(186456);
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The window flags are applied before super.onWindowFocusChanged runs.
		dispatch(186408, hasFocus);
	};
}
