package com.obmenia.sdk.log;

/**
 * Replacement for the channel-aggregation SDK's log: android.util.Log, tag "BeSdk" unless given.
 */
public class Log {

    private static final String TAG = "BeSdk";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
