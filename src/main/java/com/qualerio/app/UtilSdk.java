/*
 * Static helpers that report device, memory, Wi-Fi and app version data as numbers or JSON text,
 * and that open a URL or set the clipboard on the UI thread. Most calls fetch the current activity
 * or context through the Cocos2d-x helpers, not through the m_activity stored by init.
 * getDeviceInfo also sets a shared flag that isLuaInit reads back, so the flag turns true on the
 * first device info request and is never reset.
 */
package com.qualerio.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.qualerio.AppActivity;
import com.qualerio.userSdk.MonitorPowerSignal;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class UtilSdk {

    /**
     * Set only by getDeviceInfo and never cleared; it is a plain static with no synchronization.
     */
    private static boolean bLuaInit = false;
    static private Activity m_activity;
    final private static String TAG = "[Utils]";
    public static void init(Activity activity) {
        m_activity = activity;
    }
    /**
     * Queries this process only, so the array holds one entry. getTotalPrivateDirty reports
     * kilobytes, and the int is widened to float on return.
     */
    public static float getMemeryInfo() {
        ActivityManager am = (ActivityManager)Cocos2dxActivity.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(new int[] {android.os.Process.myPid()});
        return memInfos[0].getTotalPrivateDirty();
    }
    /**
     * Returns one of the WifiManager WIFI_STATE_* codes, or 0 when the Wi-Fi service cannot be
     * obtained.
     */
    public static int getWifiState() {
        WifiManager wifiManager = (WifiManager) Cocos2dxActivity.getContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            return wifiManager.getWifiState();
        }
        return 0;
    }
    /**
     * Returns null on any failure, for example when getPackageInfo cannot find the package. The
     * flag is set even when building the JSON then fails.
     */
    public static String getDeviceInfo() {
        bLuaInit = true;
        JSONObject json = new JSONObject();
        try {
            Activity activity = Cocos2dxHelper.getActivity();
            json.put("deviceId", "");
            json.put("versionRelease", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);

            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            json.put("versionCode", packageInfo.versionCode);
            json.put("versionName", packageInfo.versionName);
            json.put("isShowOtherInfo", 1);
        } catch (Exception err) {
            err.printStackTrace();
            return null;
        }
        return json.toString();
    }
    /**
     * Returns an empty string rather than null on failure, unlike getDeviceInfo.
     */
    public static String getOtherInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("signal", MonitorPowerSignal.getSignal());
            json.put("power", MonitorPowerSignal.getPower());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }
    public static void hideKingKong() {
        ((AppActivity) Cocos2dxHelper.getActivity()).setFullScreen();
    }
    /**
     * Is true once getDeviceInfo has been called at least once.
     */
    public static boolean isLuaInit() {
        return bLuaInit;
    }
    /**
     * The intent is built and started on the UI thread. The activity is fetched again inside run,
     * so the call uses whichever activity is current when the runnable executes.
     */
    public static void openUrl(final String uri) {
        Log.d(TAG, "openUrl:" +uri);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(uri));
                Cocos2dxHelper.getActivity().startActivity(i);
            }
        });
    }
    public static void setClipboard(final String text) {
        Log.d(TAG, "setClipboard:" +text);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) Cocos2dxHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The same text is used as both the clip label and its content.
                android.content.ClipData clip = android.content.ClipData.newPlainText(text, text);
                clipboard.setPrimaryClip(clip);
            }
        });
    }
}
