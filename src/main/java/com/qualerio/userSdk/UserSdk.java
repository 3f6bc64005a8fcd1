/*
 * These are the channel-side entry points the Lua game calls: a channel description, account
 * actions, role and level notifications, payment requests, quit, and activity lifecycle hooks.
 * getInfo returns fixed channel flags as JSON. The notify and pay methods parse a JSON string from
 * the game, read every required field and log them. login, switchAccount and the lifecycle hooks
 * do nothing. Lua callbacks passed to registerLuaFunc are stored by UserSdkHelper, which delivers
 * login, switch, pay and logout results back to the game.
 */
package com.qualerio.userSdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSdk {

	private static final String TAG = "User";
	
	/**
	 * Channel id that getInfo reports as the string "1".
	 */
	private static final String channel = "1";
	/**
	 * These four flags are reported to the game unchanged by getInfo; no other method in this
	 * class reads them.
	 */
	private static final boolean isPayGoods = false;
	private static final boolean isPayGold = false;
	private static final boolean isCustomQuit = false;
	private static final boolean isDebugMode = false;
	
	/**
	 *注册Lua方法
	 * @param loginFuncId登陆方法Id
	 * @param switchFuncId 切换帐号方法Id
	 * @param payFuncId 支付方法Id
	 * @param logoutFuncId用户登出方法 id
	 */
	public static void registerLuaFunc(int loginFuncId, int switchFuncId, int payFuncId, int logoutFuncId) {
		// Delegates so the helper can release any Lua handles registered earlier before it stores
		// the new ones.
		UserSdkHelper.registerLuaFunc(loginFuncId, switchFuncId, payFuncId, logoutFuncId);
	}
	
    /**
     * Builds the channel description, for example
     * {"channel":"1","subChannel":"","subChannel2":"","isPayGoods":false,"isPayGold":false,...},
     * with both sub-channels always empty strings.
     */
    public static String getInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", channel);
            jsonObject.put("subChannel", "");
            jsonObject.put("subChannel2", "");
            jsonObject.put("isPayGoods", isPayGoods);
            jsonObject.put("isPayGold", isPayGold);
            jsonObject.put("isCustomQuit", isCustomQuit);
            jsonObject.put("isDebugMode", isDebugMode);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This line is reached only when a put throws JSONException, so callers must be ready for
        // a null result.
        return null;
    }
    
    //登录
    public static void login() {

    }
    
    //更换账号
    public static void switchAccount() {

    }
    //角色进入游戏 
    public static void notifyEnterGame(String info) {
         
            // Every key below is required. getString and getInt throw JSONException on a missing
            // key, so one absent field skips the log line entirely.
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(info);
                final String userId = jsonObject.getString("userId");
                final String account = jsonObject.getString("account");
                final int serverId = jsonObject.getInt("serverId");
                final String serverName = jsonObject.getString("serverName");
                final String playerId = jsonObject.getString("playerId");
                final String playerName = jsonObject.getString("playerName");
                final int playerLevel = jsonObject.getInt("playerLevel");
                final int playerVip = jsonObject.getInt("playerVip");
                final int gold = jsonObject.getInt("gold");
                final String guildName = jsonObject.getString("guildName");
                final int playerCreateTime = jsonObject.getInt("playerCreateTime");
                final int lastLevelUpTime = jsonObject.getInt("lastLevelUpTime");
                
                // The parsed values go no further than this log line; nothing is passed on to
                // another component.
                Log.d(TAG, "notifyEnterGame: userId=" + userId
                        + ",account=" + account
                        + ",serverId=" + serverId
                        + ",serverName=" + serverName
                        + ",playerId=" + playerId
                        + ",playerName=" + playerName
                        + ",playerLevel=" + playerLevel
                        + ",playerVip=" + playerVip
                        + ",gold=" + gold
                        + ",guildName=" + guildName
                        + ",playerCreateTime=" + playerCreateTime
                        + ",lastLevelUpTime=" + lastLevelUpTime);

            } catch (JSONException e) {
                // Malformed JSON or any missing key ends here; the exception is only printed and
                // the caller gets no error signal.
                e.printStackTrace();
            }
    }
    
    //创建角色
    public static void notifyCreateRole(String info) {

            // Needs serverId, serverName, playerId, playerName and time. Unlike notifyEnterGame,
            // no userId or account keys are read, so a payload without them still logs.
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(info);
                final int serverId = jsonObject.getInt("serverId");
                final String serverName = jsonObject.getString("serverName");
                final String playerId = jsonObject.getString("playerId");
                final String playerName = jsonObject.getString("playerName");
                final int time = jsonObject.getInt("time");
                Log.d(TAG, "notifyCreateRole" + ":" + "serverId=" + serverId 
                            + ",serverName=" + serverName
                            + ",playerId=" + playerId
                            + ",playerName=" + playerName
                            + ",time=" + time);
            } catch (JSONException e) {
                // A missing key or bad JSON is only printed, as in notifyEnterGame.
                e.printStackTrace();
            }
    }
    
    /**
     * 通知SDK角色或用户等级变化
     */
    public static void notifyLevelChange(String info){
    	// Takes the same payload as notifyEnterGame, except that time replaces lastLevelUpTime. A
    	// payload built for enter-game has no time key, so it fails here with JSONException.
    	JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(info);
            String userId = jsonObject.getString("userId");
            String account = jsonObject.getString("account");
            int serverId = jsonObject.getInt("serverId");
            String serverName = jsonObject.getString("serverName");
            String playerId = jsonObject.getString("playerId");
            String playerName = jsonObject.getString("playerName");
            int playerLevel = jsonObject.getInt("playerLevel");
            int playerVip = jsonObject.getInt("playerVip");
            int gold = jsonObject.getInt("gold");
            String guildName = jsonObject.getString("guildName");
            int playerCreateTime = jsonObject.getInt("playerCreateTime");
            int time = jsonObject.getInt("time");
            
            Log.d(TAG, "notifyLevelChange: userId=" + userId
                    + ",account=" + account
                    + ",serverId=" + serverId
                    + ",serverName=" + serverName
                    + ",playerId=" + playerId
                    + ",playerName=" + playerName
                    + ",playerLevel=" + playerLevel
                    + ",playerVip=" + playerVip
                    + ",gold=" + gold
                    + ",guildName=" + guildName
                    + ",playerCreateTime=" + playerCreateTime
                    + ",time=" + time);

        } catch (JSONException e) {
            // The failure is printed and the level change is not logged.
            e.printStackTrace();
        }
    }
    
    //支付货币
    public static void payGold(String info) {

            // The order is described by a ratio rather than a price, with goldName naming the
            // currency. The parsed order is only logged, so no purchase starts and onPay is not
            // triggered from here.
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(info);
                final String orderId = jsonObject.getString("orderId");
                // getDouble accepts integer JSON numbers too, so a ratio of 10 parses as 10.0.
                final double ratio = jsonObject.getDouble("ratio");
                final String notifyUrl = jsonObject.getString("notifyUrl");
                final String ext = jsonObject.getString("ext");
                final String goldName = jsonObject.getString("goldName");
                final String goodsId = jsonObject.getString("goodsId");
                final String userId = jsonObject.getString("userId");
                final int serverId = jsonObject.getInt("serverId");
                final String serverName = jsonObject.getString("serverName");
                final String playerId = jsonObject.getString("playerId");
                final String playerName = jsonObject.getString("playerName");
                final int playerLevel = jsonObject.getInt("playerLevel");

                Log.d(TAG, "payGold: orderId=" + orderId
                          + ",ratio=" + ratio
                          + ",notifyUrl=" + notifyUrl
                          + ",ext=" + ext
                          + ",goldName=" + goldName
                          + ",goodsId=" + goodsId
                          + ",userId=" + userId
                          + ",serverId=" + serverId
                          + ",serverName=" + serverName
                          + ",playerId=" + playerId
                          + ",playerName=" + playerName
                          + ",playerLevel=" + playerLevel
                        );

                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        
    }
    
    //支付商品
    public static void payGoods(String info) {

            // Same shape as payGold, but with price and goodsName in place of ratio and goldName;
            // it also only logs the order.
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(info);
                final String orderId = jsonObject.getString("orderId");
                final double price = jsonObject.getDouble("price");
                final String notifyUrl = jsonObject.getString("notifyUrl");
                final String ext = jsonObject.getString("ext");
                final String goodsId = jsonObject.getString("goodsId");
                final String goodsName = jsonObject.getString("goodsName");
                final String userId = jsonObject.getString("userId");
                final int serverId = jsonObject.getInt("serverId");
                final String serverName = jsonObject.getString("serverName");
                final String playerId = jsonObject.getString("playerId");
                final String playerName = jsonObject.getString("playerName");
                final int playerLevel = jsonObject.getInt("playerLevel");

                Log.d(TAG, "payGoods: orderId=" + orderId
                            + ",price=" + price
                            + ",notifyUrl=" + notifyUrl
                            + ",ext=" + ext
                            + ",goodsId=" + goodsId
                            + ",goodsName=" + goodsName
                            + ",userId=" + userId
                            + ",serverId=" + serverId
                            + ",serverName=" + serverName
                            + ",playerId=" + playerId
                            + ",playerName=" + playerName
                            + ",playerLevel=" + playerLevel
                        );

            } catch (JSONException e) {
                // A missing key or bad JSON is only printed, so the game receives no payment
                // result for this request.
                e.printStackTrace();
            }
    }
    
    //退出游戏
    public static void quit() {
        // Ends the process through the Cocos2d-x helper; no logout callback is sent from here
        // first.
        Cocos2dxHelper.terminateProcess();
    }
    
    
    /**
     * Lifecycle hooks for the host activity to forward. All of them are empty, so the order in
     * which they are forwarded does not matter here.
     */
    public static void onCreate(Bundle savedInstanceState) {

    }

    public static void onStart() {
    }

    public static void onRestart() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
    }

    /**
     * onNewIntent and onActivityResult also do nothing, so new intents and activity results are
     * ignored on this channel.
     */
    public static void onNewIntent(Intent intent) {
    }
    
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
