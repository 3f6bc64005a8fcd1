/*
 * Keeps four Lua callback handles, for login, switch, pay and logout, that registerLuaFunc sets.
 * The onLogin, onLogout, onPay and onSwitch methods each build a small JSON object with a numeric
 * status and the optional fields that are non-empty. Each posts a call to the matching Lua
 * function onto the GL thread, and sends nothing while that handle is 0. getMethodAndExcute is a
 * separate reflective helper that invokes a method by class and method name.
 */
package com.qualerio.sdk.account;

import android.annotation.SuppressLint;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonTask {

    /**
     * Lua function handles. 0 means none is registered, and then the matching on* method builds
     * its JSON but sends nothing.
     */
    private static int loginFuncId = 0;
    private static int switchFuncId = 0;
    private static int payFuncId = 0;
    private static int logoutFuncId = 0;

    /**
     * Values written to the "status" field. Every kind of result uses 0 for success and 1 for
     * failure.
     */
    static final int PAY_RESULT_FAIL = 1;
    static final int PAY_RESULT_SUCCESS = 0;
    static final int LOGOUT_RESULT_FAIL = 1;
    static final int LOGOUT_RESULT_SUCCESS = 0;
    static final int LOGIN_RESULT_FAIL = 1;
    static final int LOGIN_RESULT_SUCCESS = 0;
    static final int SWITCH_RESULT_FAIL = 1;
    static final int SWITCH_RESULT_SUCCESS = 0;

    /**
     * Both null and "" fail this check, so the field is left out entirely. A string of only spaces
     * still passes.
     */
    public static boolean checkString(String str){
        return str != null && !str.equals("");
    }

    /**
     * Finds a method declared on the named class itself, not an inherited one, whose parameter
     * types match type exactly. It invokes that method with a null receiver, as for a static
     * method. Every handled failure is only logged, so the caller gets no signal.
     */
    public static void getMethodAndExcute(String classname, String methodname, Class<?>[] type, Object[] values){
        try{
            Class<?> classType = Class.forName(classname);
            // 找到方法
            try {
                Method method = classType.getDeclaredMethod(methodname, type);
                try {
                    Log.d("CommonTask", method.getName());
                    // An exception thrown inside the target method arrives wrapped in
                    // InvocationTargetException and is only printed.
                    method.invoke(null, values);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                Log.d("CommonTask",classname+"has no method "+methodname);
            }

        }catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: onLogin(0, "42", "", null) sends {"status":0,"userId":"42"}. The empty token and
     * the null msg are both dropped.
     */
    public static void onLogin(int status, String sdkUserId,String token, String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            if (checkString(sdkUserId))
                jsonObject.put("userId", sdkUserId);
            if (checkString(token))
                jsonObject.put("token",token);
            if (checkString(msg))
                jsonObject.put("msg", msg);
            // Serialized before posting, so later changes to the JSONObject cannot reach Lua. It
            // is final so the runnable can capture it.
            final String jsonString = jsonObject.toString();
            if (loginFuncId != 0) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // loginFuncId is read when the runnable runs, not when it is posted. A
                        // registerLuaFunc call in between sends the result to the new function.
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginFuncId, jsonString);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the four-argument onLogin, except that ext is nested as a JSON object under "ext".
     */
    public static void onLogin(int status, String sdkUserId, String token, String msg, JSONObject ext){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            if (checkString(sdkUserId))
                jsonObject.put("userId", sdkUserId);
            if (checkString(token))
                jsonObject.put("token", token);
            if (checkString(msg))
                jsonObject.put("msg", msg);
            // ext must not be null. An empty JSONObject prints as "{}", so this check
            // always passes and "ext" is always added as a nested object.
            if (checkString(ext.toString()))
                jsonObject.put("ext", ext);
            final String jsonString = jsonObject.toString();
            if (loginFuncId != 0) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginFuncId, jsonString);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: onLogout(0, "") sends {"status":0}, because the empty msg is skipped.
     */
    public static void onLogout(int status, String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            if (checkString(msg))
                jsonObject.put("msg", msg);
            final String jsonString = jsonObject.toString();
            if (logoutFuncId != 0) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(logoutFuncId, jsonString);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The status is passed through unchanged. Sdk maps the store codes to 0 or 1 before calling
     * this.
     */
    @SuppressLint("ShowToast")
    public static void onPay(int status, String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            if (checkString(msg))
                jsonObject.put("msg", msg);
            final String jsonString = jsonObject.toString();
            if (payFuncId != 0) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(payFuncId, jsonString);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ShowToast")
    public static void onSwitch(int status, String userId, String token, String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            if (checkString(token))
                jsonObject.put("token", token);
            if (checkString(userId))
                jsonObject.put("userId",userId);
            if (checkString(msg))
                jsonObject.put("msg", msg);
            // Unlike the other callbacks, this one serializes the JSON only when a handler is
            // registered.
            if (switchFuncId != 0) {
                final String jsonString = jsonObject.toString();
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(switchFuncId, jsonString);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onLogin's ext variant, ext is stored as its JSON text, so Lua receives "ext" as a
     * string that still needs decoding.
     */
    public static void onSwitch(int status, String userId, String token, String msg, JSONObject ext){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            if (checkString(userId))
                jsonObject.put("userId", userId);
            if (checkString(token))
                jsonObject.put("token",token);
            if (checkString(msg))
                jsonObject.put("msg", msg);
            if (checkString(ext.toString()))
                jsonObject.put("ext", ext.toString());
            final String jsonString = jsonObject.toString();
            if (switchFuncId != 0) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(switchFuncId, jsonString);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each slot releases its previous Lua handle before storing the new one. Passing 0 clears a
     * slot and leaves its callbacks silent. The order of the slots does not matter, because each
     * one is handled on its own.
     */
    public static void registerLuaFunc(int loginFuncId, int switchFuncId, int payFuncId, int logoutFuncId) {
        if (CommonTask.loginFuncId != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(CommonTask.loginFuncId);
        }
        CommonTask.loginFuncId = loginFuncId;

        if (CommonTask.switchFuncId != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(CommonTask.switchFuncId);
        }
        CommonTask.switchFuncId = switchFuncId;

        if (CommonTask.logoutFuncId != 0 ) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(CommonTask.logoutFuncId);
        }
        CommonTask.logoutFuncId = logoutFuncId;

        if (CommonTask.payFuncId != 0 ) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(CommonTask.payFuncId);
        }
        CommonTask.payFuncId = payFuncId;
    }
}
