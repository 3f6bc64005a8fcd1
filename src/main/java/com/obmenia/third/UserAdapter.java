/*
 * Implements the platform user adapter by delegating to the Tsdk singleton. Construction
 * initializes it with the activity and BeSdk's SDK parameters. exit, login, logout and
 * submitExtraData call the superclass first and then the matching Tsdk method.
 */
package com.obmenia.third;

import android.app.Activity;

import com.obmenia.BeSdk;
import com.obmenia.UserExtraData;
import com.obmenia.sdk.utils.Arrays;
import com.obmenia.sdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends com.obmenia.UserAdapter {
	public UserAdapter(Activity activity) {
		Tsdk.getInstance()
				.initSDK(activity, BeSdk.getInstance().getSDKParams());
	}

	/**
	 * exit,必须重写掉
	 */
	@Override
	public void exit() {
		super.exit();
		Tsdk.getInstance().exit();
	}

	/**
	 * login,必须重写掉
	 */
	@Override
	public void login() {
		super.login();
		Tsdk.getInstance().loginSDK();
	}

	@Override
	public void logout() {
		super.logout();
		Tsdk.getInstance().logoutSDK();
	}

	/**
	 * 游戏控制交互相关接口
	 */
	@Override
	public boolean isSupportMethod(String method) {

		// comma-separated list of supported methods
		String methodStr = CommonUtils.getControlType(BeSdk.getInstance()
				.getActivity());
		List<String> list = new ArrayList<String>();
		// Splits on commas by cutting off each leading token; for example "a,b,c" yields a and b
		// in the loop, and c is added after it, while a string with no comma yields a one-element
		// list.
		while (methodStr.contains(",")) {
			String strTmp = methodStr.substring(0, methodStr.indexOf(","));
			methodStr = methodStr.substring(methodStr.indexOf(",") + 1,
					methodStr.length());
			list.add(strTmp);
		}
		list.add(methodStr);
		String[] strs = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			strs[i] = list.get(i);
		}
		return Arrays.contain(strs, method);
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		super.submitExtraData(data);
		Tsdk.getInstance().submitExtraData(data);
	}
}
