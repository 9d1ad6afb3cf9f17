/*
 * Holds one CatInfoVo result and its Status for the IModel contract. All four accessors route
 * through the private dispatch method, which reads or writes these two fields.
 */
package kr.co.dratelix.aossecure.model;

import kr.co.dratelix.aossecure.util.Status;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

public class CatInfoModel implements IModel {
	private CatInfoVo results;
	private Status status;

	// Every accessor goes through this switch, keyed by its selector.
	private Object dispatch(int op, Object... args) {
		// The case reached depends on D.jj1() and VV.jI1 XORed with op. An op that matches no case
		// changes neither field and returns null.
		int selector = D.jj1() ^ VV.jI1 ^ op;
		switch (selector) {
		case 932210032:
			status = (Status) args[0];
			break;
		case 932210016:
			results = (CatInfoVo) args[0];
			break;
		case 932210000:
			return status;
		case 932209984:
			return results;
		}
		return null;
	}

	@Override
	public Object getResults() {
		return (Object) (dispatch(217552));
	}

	@Override
	public Status getStatus() {
		return (Status) (dispatch(217536));
	}

	public void setResults(CatInfoVo results) {
		dispatch(217584, results);
	}

	public void setStatus(Status status) {
		dispatch(217568, status);
	}
}
