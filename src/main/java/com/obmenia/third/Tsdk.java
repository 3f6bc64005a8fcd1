/*
 * Adapts the XxAPI game SDK to the shared lifecycle. init starts XxAPI with a callback whose
 * handlers move the shared state and relay init, login, logout, exit and pay outcomes to BeSdk.
 * init also registers forwarding of activity lifecycle events to XxAPI. login, logout, exit, pay
 * and submitExtraData copy or pass their arguments to the matching XxAPI calls with the stored
 * activity, so initSDK must have set it first. A successful login becomes a URL-encoded JSON
 * string for BeSdk.onLoginResult, and one lazily created instance is used throughout.
 */
package com.obmenia.third;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obmenia.ActivityCallbackAdapter;
import com.obmenia.BeSdk;
import com.obmenia.PayParams;
import com.obmenia.SDKParams;
import com.obmenia.UserExtraData;
import com.obmenia.sdk.log.Log;
import com.obmenia.sdk.utils.CommonUtils;
import com.xinxin.game.sdk.XXPayParams;
import com.xinxin.game.sdk.XXUserExtraData;
import com.xinxin.game.sdk.XxSDKCallBack;
import com.xinxin.game.sdk.verify.XxUser;
import com.xinxin.gamesdk.XxAPI;
import com.xinxin.gamesdk.net.model.ExtensionBean;

import java.net.URLEncoder;

import org.json.JSONObject;

public class Tsdk extends SDKAdapter {

	private static Tsdk instance;

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static Tsdk getInstance() {
		if (instance == null)
			instance = new Tsdk();
		return instance;
	}

	/**
	 * Builds a JSON object from the XxAPI user id and token plus the device uuid, agent id and
	 * site id, then URL-encodes its text as UTF-8; for example the characters {, " and : become
	 * %7B, %22 and %3A. Any exception is swallowed, and the result is then null.
	 */
	private String getThirdLoginParam(String userId, String thirdToken) {
		String params = null;
		Application application = BeSdk.getInstance().getApplication();
		try {
			JSONObject obj = new JSONObject();
			obj.put("access_token", thirdToken);
			obj.put("openid", userId);
			obj.put("uuid", CommonUtils.getDeviceParams(application));
			obj.put("agent_id", CommonUtils.getAgentId(application));
			obj.put("site_id", CommonUtils.getSiteId(application));
			params = URLEncoder.encode(obj.toString(), "utf-8");
		} catch (Exception e) {
		}
		return params;
	}

	@Override
	public void exit() {
		XxAPI.getInstance().exit(activity);
	}

	@Override
	public void getParams(SDKParams params) {
		super.getParams(params);

	}

	@Override
	public void init() {
		super.init();

		// Returns only when state is exactly StateInited; otherwise XxAPI is initialized and the
		// lifecycle callback is registered again.
		if (state == SDKState.StateInited) {
			return;
		} else {
			Log.i("buer s init");
			// StateIniting keeps loginSDK from starting a second init while this one is pending.
			state = SDKState.StateIniting;
			XxAPI.getInstance().initSDK(activity, null, new XxSDKCallBack() {

				@Override
				public void onLogoutResult(int code) {
					logoutSucc();
				}

				@Override
				public void onLoginResult(XxUser xxUser) {
					if (xxUser != null) {
						// On success the state jumps straight to StateLogined, and the user id is
						// turned into a string before the login parameter is built.
						if (xxUser.isSuc()) {
							state = SDKState.StateLogined;
							String userId = xxUser.getUserID() + "";
							String thirdToken = xxUser.getToken();
							String param = getThirdLoginParam(userId, thirdToken);
							BeSdk.getInstance().onLoginResult(param, true);
						} else {
							Log.i("xxuser is not Success");
							// A failed result and a null user both drop back to StateInited and
							// report a null parameter, so a later loginSDK call goes straight to
							// login.
							state = SDKState.StateInited;
							BeSdk.getInstance().onLoginResult(null, true);
						}
					} else {
						Log.i("xxuser is null");
						state = SDKState.StateInited;
						BeSdk.getInstance().onLoginResult(null, true);
					}
				}

				@Override
				public void onInitResult(int code) {
					// Only 1 means success; any other code is logged and sets the state back,
					// so that a later login starts init again.
					if (1 == code) {
						Log.i("init success");
						state = SDKState.StateInited;
						// initSucc reports code 1 to BeSdk and replays a pending loginSDK call.
						initSucc();
					} else {
						Log.i("init fail");
						state = SDKState.StateDefault;
					}
				}

				@Override
				public void onExitResult(boolean exit) {
					// Reports code 34 whatever the exit flag is, the same as exitSucc.
					BeSdk.getInstance().onResult(34,
							"exit success");
				}

				@Override
				public void onExtension(ExtensionBean extensionBean) {

				}

				@Override
				public void onPayResult(int code) {
					// XxAPI pay codes 10, 11 and 33 map to success, failure and cancel, and each
					// reports the same number to BeSdk; other codes are dropped.
					switch (code) {
					case 10:
						paySucc();
						break;
					case 11:
						payFail();
						break;
					case 33:
						payCancel();
						break;
					default:
						break;
					}
				}
			});

			// Lifecycle events from BeSdk are forwarded to the matching XxAPI methods; back
			// presses are ignored.
			BeSdk.getInstance().setActivityCallback(
					new ActivityCallbackAdapter() {

						@Override
						public void onResume(Activity activity) {
							XxAPI.getInstance().onResume();
						}

						@Override
						public void onActivityResult(int requestCode,
								int resultCode, Intent data) {
							XxAPI.getInstance().onActivityResult(requestCode,
									resultCode, data);
						}

						@Override
						public void onBackPressed() {
						}

						@Override
						public void onConfigurationChanged(
								Configuration newConfig) {
							XxAPI.getInstance().onConfigurationChanged(
									newConfig);
						}

						@Override
						public void onDestroy(Activity activity) {
							XxAPI.getInstance().onDestroy();
						}

						@Override
						public void onNewIntent(Intent intent) {
							XxAPI.getInstance().onNewIntent(intent);
						}

						@Override
						public void onPause(Activity activity) {
							XxAPI.getInstance().onPause();
						}

						@Override
						public void onRequestPermissionsResult(
								int requestCode, String[] permissions,
								int[] grantResults) {
							XxAPI.getInstance().onRequestPermissionsResult(
									requestCode, permissions, grantResults);
						}

						@Override
						public void onRestart(Activity activity) {
							XxAPI.getInstance().onRestart();
						}

						@Override
						public void onSaveInstanceState(Bundle outState) {
							XxAPI.getInstance().onSaveInstanceState(outState);
						}

						@Override
						public void onStart(Activity activity) {
							XxAPI.getInstance().onStart();
						}

						@Override
						public void onStop(Activity activity) {
							XxAPI.getInstance().onStop();
						}

						@Override
						public void onWindowFocusChanged(boolean hasFocus) {
							XxAPI.getInstance().onWindowFocusChanged(hasFocus);
						}
					});
		}

	}

	@Override
	public void login() {
		super.login();
		Log.i("s login");
		XxAPI.getInstance().login(activity);
	}

	@Override
	public void logout() {
		super.logout();
		XxAPI.getInstance().logout(activity);
	}

	@Override
	public void pay(PayParams params) {
		super.pay(params);

		XXPayParams xxPay = new XXPayParams();

		xxPay.setBuyNum(params.getBuyNum());
		xxPay.setCoinNum(params.getCoinNum());
		// The order id travels in the XxAPI extension field.
		xxPay.setExtension(params.getOrderID());
		xxPay.setPrice(params.getPrice());
		xxPay.setProductId(params.getProductId());
		xxPay.setProductName(params.getProductName());
		xxPay.setProductDesc(params.getProductDesc());
		xxPay.setRoleId(params.getRoleId());
		xxPay.setRoleLevel(params.getRoleLevel());
		xxPay.setRoleName(params.getRoleName());
		xxPay.setServerId(params.getServerId());
		xxPay.setServerName(params.getServerName());
		xxPay.setVip(params.getVip());
		XxAPI.getInstance().pay(activity, xxPay);
	}

	@Override
	protected void submitExtraData(UserExtraData data) {
		super.submitExtraData(data);
		Log.i("buer s sumitData");
		XXUserExtraData xxData = new XXUserExtraData();
		xxData.setDataType(data.getDataType());
		xxData.setEventType(data.getEventType());
		xxData.setAdditionalParameters(data.getAdditionalParameters());
		xxData.setServerID(data.getServerID());
		xxData.setServerName(data.getServerName());
		xxData.setRoleName(data.getRoleName());
		xxData.setRoleLevel(data.getRoleLevel());
		xxData.setRoleID(data.getRoleID());
		xxData.setMoneyNum(data.getMoneyNum());
		xxData.setRoleCreateTime(data.getRoleCreateTime());
		xxData.setGuildId(data.getGuildId());
		xxData.setGuildName(data.getGuildName());
		xxData.setGuildLevel(data.getGuildLevel());
		xxData.setGuildLeader(data.getGuildLeader());
		xxData.setPower(data.getPower());
		// A non-numeric or null occupation id throws NumberFormatException and leaves the
		// profession id unset; the other fields are still sent.
		try {
			xxData.setProfessionid(Integer.parseInt(data.getOccupationId()));
		} catch (NumberFormatException e) {
		}
		xxData.setProfession(data.getOccupationName());
		xxData.setGender(data.getSex());
		xxData.setVip(data.getVip());
		XxAPI.getInstance().submitExtendData(activity, xxData);
	}
}
