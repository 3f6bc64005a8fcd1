/*
 * Forwards payments to the Tsdk singleton; the constructor's activity is not kept and every pay
 * method is reported as supported.
 */
package com.obmenia.third;

import android.app.Activity;

import com.obmenia.PayInterface;
import com.obmenia.PayParams;

public class PayAdapter implements PayInterface {

	public PayAdapter(Activity activity) {

	}

	@Override
	public void pay(PayParams params) {
		Tsdk.getInstance().paySDK(params);
	}

	@Override
	public boolean isSupportMethod(String payMethod) {

		return true;
	}
}
