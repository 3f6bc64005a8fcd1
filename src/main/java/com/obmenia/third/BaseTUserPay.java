/*
 * Defines the common lifecycle for a third-party login and payment SDK. Subclasses supply init,
 * login, logout, pay, exit and submitExtraData. The public initSDK, loginSDK, logoutSDK and paySDK
 * methods log and then call those hooks. The protected success, fail and cancel helpers report
 * outcomes to BeSdk with numeric result codes. A single static state, ordered from StateDefault
 * through StateLogined, is compared by ordinal. initSDK must run first; a loginSDK call made
 * before initialization completes is remembered and replayed by initSucc.
 */
package com.obmenia.third;

import android.app.Activity;
import android.content.Context;

import com.obmenia.BeSdk;
import com.obmenia.PayParams;
import com.obmenia.SDKParams;
import com.obmenia.SDKTools;
import com.obmenia.UserExtraData;
import com.obmenia.sdk.log.Log;

abstract public class BaseTUserPay {
    private final String TAG = "buer";
    protected Activity activity;
    /**
     * Static, so every instance and subclass reads and writes one shared value; Tsdk's callbacks
     * update it directly.
     */
    public static SDKState state = SDKState.StateDefault;
    private boolean loginAfterInit;

    /**
     * The ordinal comparisons below depend on this declaration order, so inserting or reordering
     * constants changes what counts as initialized or logged in.
     */
    protected enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }

    /**
     * True for StateInited, StateLogin and StateLogined; StateDefault and StateIniting count as
     * not initialized.
     */
    private boolean isInited() {
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    public boolean isLogined() {
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

    /**
     * True only while state is StateLogin, meaning a login has been started but not yet confirmed.
     */
    public boolean isInvokeLogin() {
        return state.ordinal() >= SDKState.StateLogin.ordinal()

                && state.ordinal() < SDKState.StateLogined.ordinal();
    }

    private void parseSDKParams(SDKParams params) {
        Log.i(TAG, "f get params");
        getParams(params);
    }

    abstract protected void exit();

    abstract protected void getParams(SDKParams params);

    abstract protected void init();

    /**
     * 设置Activity和SDKParams
     *
     * @param activity
     * @param params
     */
    public void initSDK(Activity activity, SDKParams params) {
        // Stored before init runs because subclass init code passes this activity to the SDK.
        this.activity = activity;
        initSDK(params);
    }

    /**
     * 设置SDKParams
     *
     * @param params
     */
    public void initSDK(SDKParams params) {
        parseSDKParams(params);
        Log.i(TAG, "f initThird sdk");
        init();

    }

    /**
     * initThird成功回调
     */
    protected void initSucc() {
        // Sets StateInited before notifying BeSdk with code 1, so the replayed login below passes
        // the isInited check.
        state = SDKState.StateInited;
        BeSdk.getInstance().onResult(
                1,
                "initThird success");
        Log.i(TAG, "initThird success");
        // A login asked for before init finished runs now, once.
        if (loginAfterInit) {
            loginAfterInit = false;
            loginSDK();
        }
    }

    abstract protected void login();

    /**
     * 登录第三方
     */
    public void loginSDK() {
        Log.i(TAG, "f login sdk");

        // Before initialization the login is only marked pending, and init() is started again
        // unless it is still running; initSucc then runs the login.
        if (!isInited()) {
            Log.e(TAG, "not initThird");
            loginAfterInit = true;
            if (state != SDKState.StateIniting) {
                init();
            }
            return;
        }
        Context context = BeSdk.getInstance().getActivity();
        boolean ret = SDKTools.isNetworkAvailable(context);
        // Without network the call returns silently: state stays unchanged and no result is
        // reported.
        if (!ret) {
            return;
        } else {
            // StateLogin marks the login as in progress until a result callback moves state on.
            state = SDKState.StateLogin;
            login();
        }

    }

    /**
     * 登录成功回调
     */
    protected void loginSucc() {
        state = SDKState.StateLogined;
    }

    abstract protected void logout();

    /**
     * 注销第三方
     */
    public void logoutSDK() {
        Log.i(TAG, "f logout sdk");
        logout();
    }

    /**
     * 注销回调，通知Buer
     * BeSDK
     */
    protected void logoutSucc() {
        BeSdk.getInstance().onResult(8, "logout success");
    }

    abstract protected void pay(PayParams params);

    /**
     * 支付取消回调
     */
    protected void payCancel() {
        BeSdk.getInstance().onResult(
                33, "pay cancel");
    }

    /**
     * 支付失败回调
     */
    protected void payFail() {
        BeSdk.getInstance().onResult(11, "pay fail");
    }

    /**
     * 支付
     *
     * @param params
     */
    public void paySDK(PayParams params) {
        Log.i(TAG, "f pay sdk");
        pay(params);
    }

    /**
     * 支付成功回调
     */
    protected void paySucc() {
        BeSdk.getInstance().onResult(
                10, "pay success");
    }

    /**
     * 退出成功回调
     */
    protected void exitSucc() {
        BeSdk.getInstance().onResult(34, "exit success");
    }

    abstract protected void submitExtraData(UserExtraData data);

}
