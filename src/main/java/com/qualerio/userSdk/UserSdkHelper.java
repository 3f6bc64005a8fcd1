/*
 * Bridges SDK results back to Lua. registerLuaFunc stores four Lua function handles as static ids.
 * onLogin, onSwitch, onPay and onLogout each pack a status and optional text into JSON, then post
 * a call to the matching handle on the Cocos2d-x GL thread. An id of 0 means nothing is
 * registered, and the result is then dropped. Each result method ends by asking the AppActivity to
 * return to full screen, whether or not the JSON was built or sent; getMethodAndExcute separately
 * calls a static method by class and method name through reflection.
 */
package com.qualerio.userSdk;

import android.annotation.SuppressLint;
import android.util.Log;

import com.qualerio.AppActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSdkHelper {
	
	/**
	 * Status codes for the four operations, with 0 for success and 1 for failure.
	 */
	static final int LOGIN_RESULT_SUCCESS = 0;//登陆成功
	static final int LOGIN_RESULT_FAIL = 1;//登陆失败
	static final int SWITCH_RESULT_SUCCESS = 0;//帐号切换成功
	static final int SWITCH_RESULT_FAIL = 1; //帐号切换失败
	static final int PAY_RESULT_SUCCESS = 0;//支付成功
	static final int PAY_RESULT_FAIL = 1;//支付失败
	static final int LOGOUT_RESULT_SUCCESS = 0;//用户登出成功
	static final int LOGOUT_RESULT_FAIL = 1;//用户登出失败
	/**
	 * Lua function handles; 0 marks an empty slot, so 0 is never treated as a live handle.
	 */
	private static int loginFuncId = 0;
	private static int switchFuncId = 0;
	private static int payFuncId = 0;
	private static int logoutFuncId = 0;
	
	/**
	 * Only null and "" fail; a blank string such as " " still counts as present.
	 */
	public static boolean checkString(String string) {
		if (string != null && !string.equals("")) {
			return true;
		}
		return false;
	}
	
	/**
	 * The method is invoked with a null receiver, so only static methods work, and
	 * getDeclaredMethod finds only methods declared on that exact class, not inherited ones. Every
	 * reflection failure is logged and swallowed, so callers cannot tell whether the call ran.
	 */
	public static void getMethodAndExcute(String className, String methodName, Class[] types, Object[] values) {
		try {
			Class<?> c = Class.forName(className);
			try {
				Method method = c.getDeclaredMethod(methodName, types);
				try {
					Log.d("CommonTask", method.getName());
					method.invoke(null, values);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {

					e.printStackTrace();
				}
			} catch (NoSuchMethodException e) {
				Log.d("CommonTask", className + "has no method " + methodName);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *注册Lua方法
	 *@param loginFuncId登陆方法Id
	 *@param switchFuncId 切换帐号方法Id
	 *@param payFuncId 支付方法Id
	 *@param logoutFuncId用户登出方法 id
	 */
	public static void registerLuaFunc(int loginFuncId,int switchFuncId,int payFuncId,int logoutFuncId) {
		// Each old handle is released before it is overwritten, so the Lua side can free it.
		// Passing 0 clears a slot without registering a new function.
		if (UserSdkHelper.loginFuncId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(UserSdkHelper.loginFuncId);
		}
		UserSdkHelper.loginFuncId = loginFuncId;
		if (UserSdkHelper.switchFuncId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(UserSdkHelper.switchFuncId);
		}
		UserSdkHelper.switchFuncId = switchFuncId;
		if (UserSdkHelper.logoutFuncId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(UserSdkHelper.logoutFuncId);
		}
		UserSdkHelper.logoutFuncId = logoutFuncId;
		if (UserSdkHelper.payFuncId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(UserSdkHelper.payFuncId);
		}
		UserSdkHelper.payFuncId = payFuncId;
	}
	
	/**
	 * 登录成功，登录失败，取消登陆操作的回调
	 * @param status 登陆操作状态码 0登陆成功，其他登陆失败
	 * @param userId 登陆成功后的用户Id
	 * @param token 登陆成功后的临时Token
	 * @param msg 登陆状态描述
	 */
	public static void onLogin(int status,String userId,String token,String msg){
		// Example: status 0, userId "u1", token null and msg "" give {"status":0,"userId":"u1"};
		// empty fields are left out rather than sent as null.
		try {
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("status",status);
			if (checkString(userId)) {
				jsonObject.put("userId",userId);
			}
			if (checkString(token)) {
				jsonObject.put("token",token);
			}
			if (checkString(msg)) {
				jsonObject.put("msg",msg);
			}
			final String jsonString = jsonObject.toString();
			if (loginFuncId != 0) {
				// The Lua call is posted to the GL thread. The Runnable reads loginFuncId when it
				// runs, so a re-registration in between delivers the result to the new handle.
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								loginFuncId,
								jsonString
								);
					}
				});
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs even when the JSON failed or no callback is registered. getActivity must
		// return an AppActivity, or the cast throws ClassCastException.
		AppActivity activity = (AppActivity) Cocos2dxHelper.getActivity();
		activity.setFullScreen();
	}
	
	/**
	 * 登录成功，登录失败，取消登陆操作的回调
	 * @param status 登陆操作状态码 
	 * @param userId 登陆成功后的用户Id
	 * @param token 登陆成功后的临时Token
	 * @param msg 登陆状态描述
	 * @param ext 登陆成功后的其他参数
	 */
	public static void onLogin(int status,String userId,String token,String msg, JSONObject ext) {
		try {
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("status",status);
			if (checkString(userId)) {
				jsonObject.put("userId",userId);
			}
			if (checkString(token)) {
				jsonObject.put("token",token);
			}
			if (checkString(msg)) {
				jsonObject.put("msg",msg);
			}
			// ext must not be null. An empty JSONObject prints as "{}", which passes checkString,
			// so any non-null ext is included as a nested object.
			if (checkString(ext.toString())) {
				jsonObject.put("ext",ext);
		    }
			final String jsonString = jsonObject.toString();
			if (loginFuncId != 0) {
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								loginFuncId,
								jsonString
								);
					}
				});
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		AppActivity activity = (AppActivity) Cocos2dxHelper.getActivity();
		activity.setFullScreen();
	}
	
	/**
	 * 切换帐号成功，登录失败，取消登陆操作的回调
	 * @param status 切换帐号操作状态码,0切换成功，其他切换失败
	 * @param userId 切换帐号成功后的用户Id
	 * @param token 切换帐号成功后的临时token
	 * @param msg 切换状态描述
	 */
	@SuppressLint("ShowToast")
	public static void onSwitch(int status,String userId,String token,String msg){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status",status);
			if (checkString(token)) {
				jsonObject.put("token",token);
			}
			if (checkString(userId)) {
				jsonObject.put("userId",userId);
			}
			if (checkString(msg)) {
				jsonObject.put("msg",msg);
			}
			// Here the JSON string is built only when a switch callback is registered.
			if (switchFuncId != 0) {
				final String jsonString = jsonObject.toString();
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								switchFuncId,
								jsonString
								);
					}
				});
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppActivity activity = (AppActivity) Cocos2dxHelper.getActivity();
		activity.setFullScreen();
	}
	
	/**
	 * 切换帐号成功，登录失败，取消登陆操作的回调
	 * @param status 切换帐号操作状态码,0切换成功，其他切换失败
	 * @param userId 切换帐号成功后的用户Id
	 * @param token 切换帐号成功后的临时token
	 * @param msg 切换状态描述
	 * @param ext 其他参数
	 */
	public static void onSwitch(int status,String userId,String token,String msg,JSONObject ext){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status",status);
			if (checkString(userId)) {
				jsonObject.put("userId",userId);
			}
			if (checkString(token)) {
				jsonObject.put("token",token);
			}
			if (checkString(msg)) {
				jsonObject.put("msg",msg);
			}
			// Unlike onLogin, ext is stored as its string form, so Lua receives a JSON-encoded
			// string under ext rather than a nested object.
			if (checkString(ext.toString())) {
				jsonObject.put("ext",ext.toString());
		    }
			final String jsonString = jsonObject.toString();
			if (switchFuncId != 0) {
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								switchFuncId,
								jsonString
								);
					}
				});
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		AppActivity activity = (AppActivity) Cocos2dxHelper.getActivity();
		activity.setFullScreen();
	}
	
	@SuppressLint("ShowToast")
	public static void onPay(int status, String msg) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", status);
			if (checkString(msg)) {
				jsonObject.put("msg",msg);
			}
			final String jsonString = jsonObject.toString();
			if (payFuncId != 0) {
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								payFuncId,
								jsonString
								);
					}
				});
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppActivity activity = (AppActivity) Cocos2dxHelper.getActivity();
		activity.setFullScreen();
	}
	
	/**
	 * Same pattern as onPay, but delivered to the logout handle.
	 */
	public static void onLogout(int status,String msg){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status",status);
			if (checkString(msg)) {
				jsonObject.put("msg",msg);
			}
			final String jsonString = jsonObject.toString();
			if (logoutFuncId != 0) {
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								logoutFuncId,
								jsonString
								);
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppActivity activity = (AppActivity) Cocos2dxHelper.getActivity();
		activity.setFullScreen();
	}
}
