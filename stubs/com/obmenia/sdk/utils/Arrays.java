package com.obmenia.sdk.utils;

/**
 * Replacement for the channel-aggregation SDK's array helper.
 */
public class Arrays {

    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value))
                return true;
        }
        return false;
    }
}
