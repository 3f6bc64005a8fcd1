package com.obmenia;

import com.obmenia.sdk.model.ExtensionBean;
import com.obmenia.sdk.model.SDKUser;

/**
 * Replacement for the channel-aggregation SDK's callback to the game.
 */
public interface SDKCallBack {

    void onInitResult(int status);

    void onLoginResult(SDKUser user);

    void onLogoutResult(int status);

    void onExitResult(boolean status);

    void onExtension(ExtensionBean extensionBean);

    void onPayResult(int status);
}
