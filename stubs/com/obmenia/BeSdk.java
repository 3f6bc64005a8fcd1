package com.obmenia;

import android.app.Activity;
import android.app.Application;

import com.obmenia.sdk.log.Log;
import com.obmenia.sdk.model.SDKUser;
import com.obmenia.sdk.utils.CommonUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Replacement for the channel-aggregation SDK's core: it loads the channel plug-in named in the
 * manifest's meta-data and turns the plug-in's results into calls of the game's SDKCallBack. The
 * aggregator's login-verification server is not here: the plug-in's login parameters are decoded
 * as they come.
 */
public class BeSdk {

    private static BeSdk instance;
    private Activity activity;
    private SDKParams params;
    private SDKCallBack callback;
    private UserAdapter userAdapter = new UserAdapter();
    private PayInterface payAdapter;
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();
    private LauncherActivityCallback launcherCallback;

    public static BeSdk getInstance() {
        if (instance == null)
            instance = new BeSdk();
        return instance;
    }

    /**
     * Keeps the game's callback and the configuration, then creates the plug-in's launcher class,
     * user adapter and pay adapter by their configured class names, each with the activity.
     */
    public void init(Activity activity, SDKCallBack callback) {
        this.activity = activity;
        this.callback = callback;
        params = new SDKParams(CommonUtils.getMetaData(activity));
        try {
            create(params.getString("BE_LAUNCHER_CLASS"));
            userAdapter = (UserAdapter) create(params.getString("BE_USER_ADAPTER"));
            payAdapter = (PayInterface) create(params.getString("BE_PAY_ADAPTER"));
        } catch (ReflectiveOperationException e) {
            Log.e("cannot load the plug-in: " + e);
        }
    }

    private Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getConstructor(Activity.class).newInstance(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return activity.getApplication();
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public UserAdapter getUserAdapter() {
        return userAdapter;
    }

    public PayInterface getPayAdapter() {
        return payAdapter;
    }

    public ActivityCallbackAdapter getActivityCallback() {
        return activityCallback;
    }

    public LauncherActivityCallback getLauncherActivityCallbacks() {
        return launcherCallback;
    }

    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void setLauncherActivityCallbacks(LauncherActivityCallback launcherCallback) {
        this.launcherCallback = launcherCallback;
    }

    /**
     * The plug-in's result codes: 1 init, 8 logout, 10 pay success, 11 pay fail, 33 pay cancel,
     * 34 exit.
     */
    public void onResult(int code, String msg) {
        Log.i("onResult " + code + ": " + msg);
        switch (code) {
        case 1:
            callback.onInitResult(code);
            break;
        case 8:
            callback.onLogoutResult(code);
            break;
        case 10:
        case 11:
        case 33:
            callback.onPayResult(code);
            break;
        case 34:
            callback.onExitResult(true);
            break;
        default:
            break;
        }
    }

    /**
     * Takes the plug-in's URL-encoded JSON: its openid becomes the user id and its access_token
     * the token. A null param, the plug-in's failed login, is only logged: the game's SDKCallBack
     * has no call for it.
     */
    public void onLoginResult(String param, boolean fromThird) {
        if (param == null) {
            Log.e("login failed");
            return;
        }
        try {
            JSONObject obj = new JSONObject(URLDecoder.decode(param, "utf-8"));
            callback.onLoginResult(new SDKUser(obj.getString("openid"), obj.getString("access_token")));
        } catch (Exception e) {
            Log.e("login failed: " + e);
        }
    }
}
