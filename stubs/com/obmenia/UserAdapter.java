package com.obmenia;

/**
 * Replacement for the channel-aggregation SDK's user plug-in base; the plug-in does the work.
 */
public class UserAdapter {

    public void login() {
    }

    public void logout() {
    }

    public void exit() {
    }

    public void submitExtraData(UserExtraData data) {
    }

    public boolean isSupportMethod(String method) {
        return false;
    }
}
