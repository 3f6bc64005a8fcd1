package com.obmenia.third;

import com.obmenia.PayParams;
import com.obmenia.SDKParams;
import com.obmenia.UserExtraData;

/**
 * Concrete base of Tsdk: the channel work is done in Tsdk, which calls these through super.
 */
public class SDKAdapter extends BaseTUserPay {

    @Override
    protected void exit() {
    }

    @Override
    protected void getParams(SDKParams params) {
    }

    @Override
    protected void init() {
    }

    @Override
    protected void login() {
    }

    @Override
    protected void logout() {
    }

    @Override
    protected void pay(PayParams params) {
    }

    @Override
    protected void submitExtraData(UserExtraData data) {
    }
}
