package com.obmenia.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.obmenia.SDKParams;

/**
 * Replacement for the channel-aggregation SDK's helpers: its configuration is the manifest's
 * meta-data, and the device is named by its ANDROID_ID.
 */
public class CommonUtils {

    public static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAgentId(Context context) {
        return new SDKParams(getMetaData(context)).getString("BE_AGENT_ID");
    }

    public static String getSiteId(Context context) {
        return new SDKParams(getMetaData(context)).getString("BE_SITE_ID");
    }

    public static String getControlType(Context context) {
        return new SDKParams(getMetaData(context)).getString("BE_CONTROL_TYPE");
    }

    public static String getDeviceParams(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
