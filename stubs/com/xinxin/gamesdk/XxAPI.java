package com.xinxin.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.xinxin.game.sdk.XXPayParams;
import com.xinxin.game.sdk.XXUserExtraData;
import com.xinxin.game.sdk.XxSDKCallBack;
import com.xinxin.game.sdk.verify.XxUser;

import java.util.Arrays;

/**
 * Stand-in for the channel's sign-in and billing SDK. Its login screen is signIn, which the start's
 * calls file can use; without it a login answers an unsuccessful user. A pay answers unpaid (11)
 * unless a test sets another answer. What the plug-in hands over is logged under the tag "XxAPI".
 */
public class XxAPI {

    private static final String TAG = "XxAPI";
    private static XxAPI instance;
    private static XxUser signedIn;
    private XxSDKCallBack callback;
    private int payResult = 11;

    public static XxAPI getInstance() {
        if (instance == null)
            instance = new XxAPI();
        return instance;
    }

    /** The channel's login screen: the account the player signs in with. */
    public static void signIn(int userID, String token) {
        signedIn = new XxUser(true, userID, token);
    }

    /** For a test's own call only: the code that the next pays answer. */
    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public void initSDK(Activity activity, Bundle params, XxSDKCallBack callback) {
        Log.i(TAG, "initSDK");
        this.callback = callback;
        callback.onInitResult(1);
    }

    public void login(Activity activity) {
        Log.i(TAG, "login");
        callback.onLoginResult(signedIn != null ? signedIn : new XxUser(false, 0, null));
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        signedIn = null;
        callback.onLogoutResult(1);
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        callback.onExitResult(true);
    }

    public void pay(Activity activity, XXPayParams params) {
        Log.i(TAG, "pay " + params);
        callback.onPayResult(payResult);
    }

    public void submitExtendData(Activity activity, XXUserExtraData data) {
        Log.i(TAG, "submitExtendData " + data);
    }

    public void onLauncherCreate(Activity activity) {
        Log.i(TAG, "onLauncherCreate " + activity.getClass().getName());
    }

    public void onLauncherNewIntent(Intent data) {
        Log.i(TAG, "onLauncherNewIntent " + data);
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState " + outState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged " + hasFocus);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
