/*
 * Bridges the game to the BeApi SDK. onCreate stores the activity and starts the SDK with a
 * callback object that turns login, logout and pay results into CommonTask calls, which reach the
 * registered Lua functions. The login, logout, switchAccount, pay and role-report entry points
 * parse JSON from the game where needed and run the SDK call on the UI thread. The lifecycle
 * methods forward to BeApi, mostly with the stored activity, so onCreate must run before any of
 * them.
 */
package com.qualerio.sdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obmenia.PayParams;
import com.obmenia.SDKCallBack;
import com.obmenia.UserExtraData;
import com.obmenia.sdk.BeApi;
import com.obmenia.sdk.model.ExtensionBean;
import com.obmenia.sdk.model.SDKUser;
import com.qualerio.AppActivity;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class Sdk {
    private final static String TAG = "Buer SDK";

    /**
     * Fixed configuration values that getInfo reports as JSON.
     */
    private static final boolean isSdkPay = true;
    private static final String spid = "";
    private static final String p5gwUrl = "http://gateway.example";
    private static final boolean isCustomQuit = false;
    private static final boolean isNotifyEnterGame = false;
    private static final boolean isNotifyCreateRole = false;


    /**
     * Assigned only in onCreate. Before that it is null, and it is passed to every BeApi call that
     * needs an activity.
     */
    private static Activity activity;

    /**
     * Every key read below is required. A missing key, or a value of the wrong type, throws
     * JSONException, which is caught and printed, so nothing is submitted. type is the report code
     * chosen by notifyEnterGame.
     */
    public static void commonNotify(String jsonStr, int type){
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            // 以下参数都是必传项
            int serverId = jsonObject.getInt("serverId");
            final String serverName = jsonObject.getString("serverName");
            final String roleName = jsonObject.getString("roleName");
            final String roleLevel = jsonObject.getString("roleLevel");
            final String roleId = jsonObject.getString("roleId");
            final String moneyNum = jsonObject.getString("moneyNum");
            final long roleCreateTime = jsonObject.getLong("roleCreateTime");

            final String guildId = jsonObject.getString("guildId");
            final String guildName = jsonObject.getString("guildName");
            final String guildLevel = jsonObject.getString("guildLevel");
            final String guildLeader = jsonObject.getString("guildLeader");

            final long power = jsonObject.getLong("power");

            final String occupationId = jsonObject.getString("occupationId");
            final String occupationName = jsonObject.getString("occupationName");

            // Only 1 and 2 set a sex. Any other value leaves it unset on extraData.
            int sex = jsonObject.getInt("sex");

            final int vip = jsonObject.getInt("vip");

            final String roleGradeDes = jsonObject.getString("roleGradeDes");
            final long roleGradeTime = jsonObject.getLong("roleGradeTime");


            final String balance = jsonObject.getString("balance");
            final String totalPay = jsonObject.getString("totalPay");
            final long onlineTime = jsonObject.getLong("onlineTime");

            final  UserExtraData extraData = new UserExtraData();
            extraData.setDataType(type);
            // The integer server id is converted to text, for example 12 becomes "12".
            extraData.setServerID(serverId+"");
            extraData.setServerName(serverName);
            extraData.setRoleName(roleName);
            extraData.setRoleLevel(roleLevel);
            extraData.setRoleID(roleId);
            extraData.setMoneyNum(moneyNum);

            extraData.setRoleCreateTime(roleCreateTime);
            extraData.setGuildId(guildId);
            extraData.setGuildName(guildName);
            extraData.setGuildLevel(guildLevel);
            extraData.setGuildLeader(guildLeader);

            extraData.setPower(power);
            extraData.setOccupationId(occupationId);
            extraData.setOccupationName(occupationName);

            //1:MALE（男），2:FEMALE（女）
            if(sex == 1){
                extraData.setSex("MALE");
            }else if(sex == 2){
                extraData.setSex("FEMALE");
            }

            extraData.setVip(vip);
            extraData.setRoleGradeDesc(roleGradeDes);
            extraData.setRoleGradeUTime(roleGradeTime);

            extraData.setBalance(balance);
            extraData.setTotalPayAmount(totalPay);
            extraData.setTotalOnlineTime(onlineTime);

            //提交角色扩展数据
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread with the activity stored in onCreate, not the one from
                    // Cocos2dxHelper.
                    BeApi.getInstance().submitExtendData(activity,extraData);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /*
    *  返回buer_sdk的配置信息
    */
    public static String getInfo(){
        // The flags are stored as JSON booleans, not as 0 or 1. Returns null if building the
        // object fails.
        JSONObject info = new JSONObject();
        try {
            info.put("spid",spid);
            info.put("p5gwUrl",p5gwUrl);
            info.put("isSdkPay",isSdkPay);
            info.put("isCustomQuit",isCustomQuit);
            info.put("isNotifyEnterGame",isNotifyEnterGame);
            info.put("isNotifyCreateRole",isNotifyCreateRole);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return info.toString();
    }

    /**
     * 登录
     */
    public static void login() {
        // Only starts the SDK login. The result arrives later through onLoginResult.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BeApi.getInstance().login(activity);
            }
        });
    }

    /**
     * 登出
     */
    public static void logout() {
        // The outcome comes back through onLogoutResult, which forwards it to the Lua logout
        // handler.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BeApi.getInstance().logout(activity);
            }
        });
    }


    /**
     * 向SDK传递游戏角色信息
     * @param jsonStr 角色信息，subType决定上报类型
     *     1:选择服务器, 2:创建角色, 3:进入游戏, 4:角色升级, 5:退出游戏, 其他按进入游戏处理
     */
    public static void notifyEnterGame(String jsonStr) {
        // Example: subType 4 submits type 4, while subType 7 or 0 falls through and submits type
        // 3. A missing subType throws, and nothing is sent.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int subtype = jsonObject.getInt("subType");

            System.out.println("notifyEnterGame: " + subtype);
            if (1 == subtype) {
                System.out.println("notifyEnterGame: TYPE_SELECT_SERVER");
                commonNotify(jsonStr, 1);
            } else if (2 == subtype) {
                System.out.println("notifyEnterGame: TYPE_CREATE_ROLE");
                commonNotify(jsonStr, 2);
            } else if (3 == subtype) {
                System.out.println("notifyEnterGame: TYPE_ENTER_GAME");
                commonNotify(jsonStr, 3);
            } else if (4 == subtype) {
                System.out.println("notifyEnterGame: TYPE_LEVEL_UP");
                commonNotify(jsonStr, 4);
            } else if (5 == subtype) {
                System.out.println("notifyEnterGame: TYPE_EXIT_GAME");
                commonNotify(jsonStr, 5);
            }else{
                System.out.println("notifyEnterGame: TYPE_ENTER_GAME");
                commonNotify(jsonStr, 3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
    }

	/**
	* 退出游戏
	*/
    public static void quit() {
        // Ends the process at once and does not go through the SDK's exit flow.
        Cocos2dxHelper.terminateProcess();
    }


    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        BeApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        BeApi.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * The SDK must be set up here before login, pay or any lifecycle forward is used, because all
     * of them depend on the activity and on initSDK.
     */
    public static void onCreate(AppActivity _activity, Bundle savedInstanceState) {
        activity = _activity;

        //sdk初始化之前设置登录窗口方向
        BeApi.getInstance().setScreenOrientation(0);
        BeApi.getInstance().initSDK(activity, savedInstanceState, new SDKCallBack() {
            @Override
            public void onInitResult(int status) {
                // The status argument is not checked, so this line is logged for every init
                // result.
                Log.i(TAG, "init success");
            }

            @Override
            public void onLoginResult(final SDKUser user) {
                Log.i(TAG, "time : " + System.currentTimeMillis());
                Log.i(TAG, "userid : " + user.getUserID());
                String sdkUserId = user.getUserID();
                String token = user.getToken();
                // Always reported as success, with no msg field. Concatenating with "" turns a
                // null user id into the text "null", which then passes checkString.
                CommonTask.onLogin(CommonTask.LOGIN_RESULT_SUCCESS,"" + sdkUserId,token, null);
            }

            @Override
            public void onLogoutResult(int status) {
                Log.i(TAG, "logout success");
                // The SDK status is ignored and success is always reported. The empty msg is left
                // out of the JSON.
                CommonTask.onLogout(CommonTask.LOGOUT_RESULT_SUCCESS,"");
            }

            @Override
            public void onExitResult(boolean status) {

            }

            @Override
            public void onExtension(ExtensionBean extensionBean) {

            }

            // Each result is logged and handed on to the registered Lua pay handler.
            @Override
            public void onPayResult(int status) {
                // 10:成功, 11:失败, 33:取消
                switch (status) {
                    // Example: status 33 reaches Lua as {"status":1,"msg":"pay cancel"}. Both
                    // failure and cancel map to status 1, and only msg tells them apart.
                    case 10:
                        Log.i(TAG, "pay success");
                        CommonTask.onPay(CommonTask.PAY_RESULT_SUCCESS, "");
                        break;
                    case 11:
                        Log.i(TAG, "pay fail");
                        CommonTask.onPay(CommonTask.PAY_RESULT_FAIL, "pay fail");
                        break;
                    case 33:
                        Log.i(TAG, "pay cancel");
                        CommonTask.onPay(CommonTask.PAY_RESULT_FAIL, "pay cancel");
                        break;
                    // Any other code is dropped, so the Lua pay handler is never called for it.
                    default:
                        break;
                }
            }

        });
    }

    /**
     * These lifecycle forwards pass the stored activity, so they assume onCreate has already run.
     */
    public static void onDestroy() {
        BeApi.getInstance().onDestroy(activity);
    }

    public static void onNewIntent(Intent intent) {
        BeApi.getInstance().onNewIntent(intent);
    }

    public static void onPause() {
        BeApi.getInstance().onPause(activity);
    }

    public static void onRestart() {
        BeApi.getInstance().onRestart(activity);
    }

    public static void onResume() {
        BeApi.getInstance().onResume(activity);
    }

    public static void onSaveInstanceState(Bundle outState) {
        BeApi.getInstance().onSaveInstanceState(outState);
    }

    public static void onStart() {
        BeApi.getInstance().onStart(activity);
    }

    public static void onStop() {
        BeApi.getInstance().onStop(activity);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        BeApi.getInstance().onWindowFocusChanged(hasFocus);
    }
    /**
     * A null or empty jsonStr is ignored without any callback. A missing or mistyped key throws
     * JSONException, which is caught before any SDK call, so Lua hears nothing in that case
     * either.
     */
    @SuppressLint("ShowToast")
    public static void pay(String jsonStr) {

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String sdkUserId = jsonObject.getString("userId");
                String orderid = jsonObject.getString("orderId");
                String extension = jsonObject.getString("ext");
                int amount = jsonObject.getInt("amount");

                String productId = jsonObject.getString("productId");
                String productName = jsonObject.getString("productName");
                String productDesc = jsonObject.getString("productDesc");

                String roleId = jsonObject.getString("roleId");
                int roleLv = jsonObject.getInt("roleLv");
                String roleName = jsonObject.getString("roleName");
                String serverId = jsonObject.getString("serverId");

                String serverName = jsonObject.getString("serverName");
                int vip = jsonObject.getInt("vip");

                Log.d(TAG, "pay: sdkUserId=" + sdkUserId
                        + ",orderid=" + orderid
                        + ",amount=" + amount
                        + ",productId=" + productId
                        + ",productName=" + productName
                        + ",productDesc=" + productDesc
                        + ",roleId=" + roleId
                        + ",roleLv=" + roleLv
                        + ",roleName=" + roleName
                        + ",serverId=" + serverId
                        + ",serverName=" + serverName
                        + ",vip=" + vip
                        + ",ext=" + extension
                );

                final PayParams payParams = new PayParams();
                // The buy count is fixed at 1 and the coin number at 100, whatever the request
                // contains.
                payParams.setBuyNum(1);
                payParams.setCoinNum(100);
                payParams.setExtension(extension);
                payParams.setPrice(amount);
                payParams.setProductId(productId);
                payParams.setProductName(productName);
                payParams.setProductDesc(productDesc);

                payParams.setRoleId(roleId);
                payParams.setRoleLevel(roleLv);
                payParams.setRoleName(roleName);
                payParams.setServerId(serverId);

                payParams.setServerName(serverName);
                // The integer vip level is passed to the SDK as text.
                payParams.setVip(""+vip);

                // The payment screen opens on the UI thread, and the result comes back through
                // onPayResult.
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BeApi.getInstance().pay(activity, payParams);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    public static void registerLuaFunc(int loginFuncId, int switchFuncId, int payFuncId, int logoutFuncId) {
        CommonTask.registerLuaFunc(loginFuncId,switchFuncId,payFuncId ,logoutFuncId);
    }

    /**
     * Only logs out. The result arrives through onLogoutResult, so the Lua logout handler is
     * notified, not the switch handler.
     */
    public static void switchAccount() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BeApi.getInstance().logout(activity);
            }
        });
    }

}
