/*
 * A serializable object that carries twenty-five String fields, each with a plain getter and
 * setter, plus three derived getters (getCorpAddr, getCorpTel, getCorpOwnName) that build display
 * text from them. Every public method passes its own fixed op to the private dispatch method.
 * Dispatch XORs that op with D.lij() and VV.Il1, then switches on the result to read a field,
 * write args[0] into a field, or compose a derived value. The derived cases call the public
 * getters, so they re-enter dispatch once for each part they read.
 */
package kr.co.dratelix.aossecure.model;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import java.io.Serializable;

import kr.co.dratelix.aossecure.util.BusinessNumberValidator;

public class CatInfoVo implements Serializable {

	/**
	 * Every field starts null and stays null until its setter runs. Plain getters return the
	 * stored value unchanged, so callers must allow for null.
	 */
	private String cat_id;
	private String cat_tax_no;
	private String cat_corp_name;
	private String deviceMode;
	private String pairingName;
	private String pairingAddr;
	private String corp_tel1;
	private String corp_tel2;
	private String corp_tel3;
	private String corp_own_name;
	private String corp_name;
	private String corp_addr1;
	private String corp_addr2;
	private String sale_info_yn;
	private String sale_tax_no;
	private String sale_name;
	private String sale_own_name;
	private String sale_tel_no;
	private String sale_addr;
	private String sale_email;
	private String printMode;

	private String user_id;
	private String site_cd;
	private String site_name;
	private String tax_no;

	// Every accessor goes through this switch, keyed by its selector.
	private Object dispatch(int op, Object... args) {
		// Getter cases return straight from the switch. Setter cases break and fall through to the
		// final return null.
		int selector = D.lij() ^ VV.Il1 ^ op;
		switch (selector) {
		case 213160970:
			return this.site_name;
		case 213160986:
			return this.site_cd;
		case 213161002:
			return this.user_id;
		case 213161018:
			return this.tax_no;
		case 213161034:
			this.cat_id = (String) args[0];
			break;
		case 213161050:
			this.cat_corp_name = (String) args[0];
			break;
		case 213161066:
			this.corp_addr1 = (String) args[0];
			break;
		case 213161082:
			this.cat_tax_no = (String) args[0];
			break;
		case 213161098:
			return this.sale_addr;
		case 213161114:
			return this.printMode;
		case 213161130:
			return this.sale_info_yn;
		case 213161146:
			return this.sale_email;
		case 213161162:
			return this.sale_own_name;
		case 213161178:
			return this.sale_name;
		case 213161194:
			return this.sale_tel_no;
		case 213161210:
			return this.sale_tax_no;
		case 213161226:
			return this.corp_own_name;
		case 213161242:
			return this.corp_name;
		case 213161258:
			return this.corp_tel2;
		case 213161274:
			return this.corp_tel1;
		case 213161290:
			return this.deviceMode;
		case 213161306:
			return this.corp_tel3;
		case 213161322:
			return this.pairingName;
		case 213161338:
			return this.pairingAddr;
		case 213161354:
			return this.cat_id;
		case 213161370:
			return this.cat_corp_name;
		// This case builds the combined address from corp_addr1 and corp_addr2.
		case 213161386:
		{
			// An empty first line becomes "" so that the concatenation below never sees a value
			// BusinessNumberValidator.isEmpty rejected.
			String corpAddr = !BusinessNumberValidator.isEmpty(this.getCorp_addr1()) ? this.getCorp_addr1() : "";
			// The separator from D.Ijj is added only when the second line is non-empty. For
			// example, addr1 "A" with addr2 "B" gives A, separator, B; addr1 "A" with an empty
			// addr2 gives just "A". An empty addr1 with addr2 "B" gives the separator followed by
			// "B".
			return !BusinessNumberValidator.isEmpty(this.getCorp_addr2())
					? corpAddr + D.Ijj("916") + this.getCorp_addr2()
					: corpAddr;
		}
		case 213161402:
			return this.cat_tax_no;
		// This case builds the combined phone number from corp_tel1, corp_tel2 and corp_tel3.
		case 213161418:
		{
			String corpTel = !BusinessNumberValidator.isEmpty(this.getCorp_tel1()) ? this.getCorp_tel1() : "";
			boolean tel2Empty = BusinessNumberValidator.isEmpty(this.getCorp_tel2());
			String separator = D.j1l("917");
			// Tel2 gets a leading separator only when something precedes it. For example, an empty
			// tel1 with tel2 "22" gives "22".
			if (!tel2Empty) {
				corpTel = corpTel + (corpTel.length() > 0 ? separator : "") + this.getCorp_tel2();
			}
			// Tel3 always gets a leading separator when it is non-empty. For example, tel1 "02",
			// empty tel2 and tel3 "33" gives 02, separator, 33. All three empty gives "".
			return !BusinessNumberValidator.isEmpty(this.getCorp_tel3())
					? corpTel + separator + this.getCorp_tel3()
					: corpTel;
		}
		case 213161434:
			// This case returns the owner name, or "" when BusinessNumberValidator.isEmpty reports
			// it empty, so callers of getCorpOwnName get a display-ready value.
			return (!BusinessNumberValidator.isEmpty(this.getCorp_own_name())) ? this.getCorp_own_name() : "";
		case 213161450:
			return this.corp_addr2;
		case 213161466:
			return this.corp_addr1;
		case 213161610:
			this.site_cd = (String) args[0];
			break;
		case 213161626:
			this.sale_tel_no = (String) args[0];
			break;
		case 213161642:
			this.tax_no = (String) args[0];
			break;
		case 213161658:
			this.site_name = (String) args[0];
			break;
		case 213161690:
			this.user_id = (String) args[0];
			break;
		case 213161738:
			this.printMode = (String) args[0];
			break;
		case 213161754:
			this.pairingName = (String) args[0];
			break;
		case 213161770:
			this.sale_email = (String) args[0];
			break;
		case 213161786:
			this.sale_addr = (String) args[0];
			break;
		case 213161802:
			this.sale_name = (String) args[0];
			break;
		case 213161818:
			this.sale_info_yn = (String) args[0];
			break;
		case 213161834:
			this.sale_tax_no = (String) args[0];
			break;
		case 213161850:
			this.sale_own_name = (String) args[0];
			break;
		case 213161866:
			this.corp_name = (String) args[0];
			break;
		case 213161882:
			this.corp_addr2 = (String) args[0];
			break;
		case 213161898:
			this.corp_tel1 = (String) args[0];
			break;
		case 213161914:
			this.corp_own_name = (String) args[0];
			break;
		case 213161930:
			this.corp_tel3 = (String) args[0];
			break;
		case 213161946:
			this.corp_tel2 = (String) args[0];
			break;
		case 213161962:
			this.pairingAddr = (String) args[0];
			break;
		case 213161978:
			this.deviceMode = (String) args[0];
			break;
		// An op outside the table is ignored: no field is written, and the method returns null.
		default:
			break;
		}
		// Every setter case ends here, so a setter's dispatch call always yields null.
		return null;
	}

	public String getCat_corp_name() {
		return (String) (dispatch(426603));
	}

	public String getCat_id() {
		return (String) (dispatch(426619));
	}

	public String getCat_tax_no() {
		return (String) (dispatch(426571));
	}

	/**
	 * This value is derived, not stored, and is rebuilt from corp_addr1 and corp_addr2 on each
	 * call.
	 */
	public String getCorpAddr() {
		return (String) (dispatch(426587));
	}

	public String getCorpOwnName() {
		return (String) (dispatch(426539));
	}

	/**
	 * This value is derived, not stored; see the phone-joining case in dispatch for how empty
	 * parts are skipped.
	 */
	public String getCorpTel() {
		return (String) (dispatch(426555));
	}

	public String getCorp_addr1() {
		return (String) (dispatch(426507));
	}

	public String getCorp_addr2() {
		return (String) (dispatch(426523));
	}

	public String getCorp_name() {
		return (String) (dispatch(426731));
	}

	public String getCorp_own_name() {
		return (String) (dispatch(426747));
	}

	public String getCorp_tel1() {
		return (String) (dispatch(426699));
	}

	public String getCorp_tel2() {
		return (String) (dispatch(426715));
	}

	public String getCorp_tel3() {
		return (String) (dispatch(426667));
	}

	public String getDeviceMode() {
		return (String) (dispatch(426683));
	}

	public String getPairingAddr() {
		return (String) (dispatch(426635));
	}

	public String getPairingName() {
		return (String) (dispatch(426651));
	}

	public String getPrintMode() {
		return (String) (dispatch(426859));
	}

	public String getSale_addr() {
		return (String) (dispatch(426875));
	}

	public String getSale_email() {
		return (String) (dispatch(426827));
	}

	public String getSale_info_yn() {
		return (String) (dispatch(426843));
	}

	public String getSale_name() {
		return (String) (dispatch(426795));
	}

	public String getSale_own_name() {
		return (String) (dispatch(426811));
	}

	public String getSale_tax_no() {
		return (String) (dispatch(426763));
	}

	public String getSale_tel_no() {
		return (String) (dispatch(426779));
	}

	public String getSite_cd() {
		return (String) (dispatch(426987));
	}

	public String getSite_name() {
		return (String) (dispatch(427003));
	}

	public String getTax_no() {
		return (String) (dispatch(426955));
	}

	public String getUser_id() {
		return (String) (dispatch(426971));
	}

	/**
	 * Setters store the argument as given, with no trimming or checks. Passing null stores null.
	 */
	public void setCat_corp_name(String cat_corp_name) {
		dispatch(426923, cat_corp_name);
	}

	public void setCat_id(String cat_id) {
		dispatch(426939, cat_id);
	}

	public void setCat_tax_no(String cat_tax_no) {
		dispatch(426891, cat_tax_no);
	}

	public void setCorp_addr1(String corp_addr1) {
		dispatch(426907, corp_addr1);
	}

	public void setCorp_addr2(String corp_addr2) {
		dispatch(426091, corp_addr2);
	}

	public void setCorp_name(String corp_name) {
		dispatch(426107, corp_name);
	}

	public void setCorp_own_name(String corp_own_name) {
		dispatch(426059, corp_own_name);
	}

	public void setCorp_tel1(String corp_tel1) {
		dispatch(426075, corp_tel1);
	}

	public void setCorp_tel2(String corp_tel2) {
		dispatch(426027, corp_tel2);
	}

	public void setCorp_tel3(String corp_tel3) {
		dispatch(426043, corp_tel3);
	}

	public void setDeviceMode(String deviceMode) {
		dispatch(425995, deviceMode);
	}

	public void setPairingAddr(String pairingAddr) {
		dispatch(426011, pairingAddr);
	}

	public void setPairingName(String pairingName) {
		dispatch(426219, pairingName);
	}

	public void setPrintMode(String printMode) {
		dispatch(426235, printMode);
	}

	public void setSale_addr(String sale_addr) {
		dispatch(426187, sale_addr);
	}

	public void setSale_email(String sale_email) {
		dispatch(426203, sale_email);
	}

	public void setSale_info_yn(String sale_info_yn) {
		dispatch(426155, sale_info_yn);
	}

	public void setSale_name(String sale_name) {
		dispatch(426171, sale_name);
	}

	public void setSale_own_name(String sale_own_name) {
		dispatch(426123, sale_own_name);
	}

	public void setSale_tax_no(String sale_tax_no) {
		dispatch(426139, sale_tax_no);
	}

	public void setSale_tel_no(String sale_tel_no) {
		dispatch(426347, sale_tel_no);
	}

	public void setSite_cd(String site_cd) {
		dispatch(426363, site_cd);
	}

	public void setSite_name(String site_name) {
		dispatch(426315, site_name);
	}

	public void setTax_no(String tax_no) {
		dispatch(426331, tax_no);
	}

	/**
	 * As with the other setters, the value goes into args[0] of dispatch and replaces any earlier
	 * value.
	 */
	public void setUser_id(String user_id) {
		dispatch(426283, user_id);
	}
}
