package com.obmenia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obmenia.ActivityCallbackAdapter;
import com.obmenia.BeSdk;
import com.obmenia.LauncherActivityCallback;
import com.obmenia.PayInterface;
import com.obmenia.PayParams;
import com.obmenia.SDKCallBack;
import com.obmenia.UserExtraData;

import java.util.UUID;

/**
 * Replacement for the channel-aggregation SDK's entry point: it routes the game's calls to the
 * plug-in that BeSdk loaded. Calls made before initSDK find nothing to forward to. The
 * aggregator's order server is not here, so each order gets a unique id made on this device.
 */
public class BeApi {

    private static BeApi instance;
    private int screenOrientation;

    public static BeApi getInstance() {
        if (instance == null)
            instance = new BeApi();
        return instance;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void initSDK(Activity activity, Bundle savedInstanceState, SDKCallBack callback) {
        BeSdk.getInstance().init(activity, callback);
    }

    public void login(Activity activity) {
        BeSdk.getInstance().getUserAdapter().login();
    }

    public void logout(Activity activity) {
        BeSdk.getInstance().getUserAdapter().logout();
    }

    public void submitExtendData(Activity activity, UserExtraData data) {
        BeSdk.getInstance().getUserAdapter().submitExtraData(data);
    }

    public void pay(Activity activity, PayParams params) {
        PayInterface payAdapter = BeSdk.getInstance().getPayAdapter();
        if (payAdapter != null) {
            params.setOrderID(UUID.randomUUID().toString().replace("-", ""));
            payAdapter.pay(params);
        }
    }

    private ActivityCallbackAdapter callbacks() {
        return BeSdk.getInstance().getActivityCallback();
    }

    public void onStart(Activity activity) {
        callbacks().onStart(activity);
    }

    public void onResume(Activity activity) {
        LauncherActivityCallback launcher = BeSdk.getInstance().getLauncherActivityCallbacks();
        if (launcher != null)
            launcher.onResume(activity);
        callbacks().onResume(activity);
    }

    public void onPause(Activity activity) {
        callbacks().onPause(activity);
    }

    public void onStop(Activity activity) {
        callbacks().onStop(activity);
    }

    public void onRestart(Activity activity) {
        callbacks().onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        callbacks().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        LauncherActivityCallback launcher = BeSdk.getInstance().getLauncherActivityCallbacks();
        if (launcher != null)
            launcher.onNewIntent(intent);
        callbacks().onNewIntent(intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        callbacks().onSaveInstanceState(outState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbacks().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        callbacks().onConfigurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        callbacks().onWindowFocusChanged(hasFocus);
    }
}
