package com.xinxin.game.sdk;

import com.xinxin.game.sdk.verify.XxUser;
import com.xinxin.gamesdk.net.model.ExtensionBean;

/**
 * Stand-in for the channel SDK's callback to the plug-in.
 */
public interface XxSDKCallBack {

    void onInitResult(int code);

    void onLoginResult(XxUser user);

    void onLogoutResult(int code);

    void onExitResult(boolean exit);

    void onExtension(ExtensionBean extensionBean);

    void onPayResult(int code);
}
