package com.obmenia;

/**
 * Replacement for the channel-aggregation SDK's pay plug-in interface.
 */
public interface PayInterface {

    void pay(PayParams params);

    boolean isSupportMethod(String payMethod);
}
