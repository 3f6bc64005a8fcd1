/*
 * Static helpers the game engine calls into: open a URL, write or read the clipboard, and report
 * Wi-Fi state, device details and the monitor's signal and power values, the last two as JSON
 * strings. UI work is posted to the engine's activity through runOnUiThread, while m_activity, set
 * by init from AppActivity, supplies the context for the device ID. The clipboard read returns a
 * cached field that its posted task fills in later.
 */
package com.qualerio;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.qualerio.app.UniqueIDUtils;
import com.qualerio.userSdk.MonitorPowerSignal;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class Utils {
    private static final String TAG = "[Utils]";
    private static Activity m_activity;
    /**
     * Last text read from the clipboard; starts empty and keeps its previous value when the
     * clipboard is empty or holds no text.
     */
    private static String clipboardTxt = "";

    public static void init(Activity t_activity){
        m_activity = t_activity;
    }

    public static void openUrl(final String t_url){
        Log.d(TAG,"openUrl:" + t_url);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ACTION_VIEW lets the system choose the handler for the URI's scheme.
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse(t_url));
                Cocos2dxHelper.getActivity().startActivity(myIntent);
            }
        });
    }

    public static void setClipboard(final String txt){
        Log.d(TAG,"setClipboard:" + txt);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) Cocos2dxHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The text serves as both the clip's label and its content.
                ClipData textCd = ClipData.newPlainText(txt, txt);
                clipboardManager.setPrimaryClip(textCd);
            }
        });
    }

	public static String getClipboard(){
        // The task runs later on the UI thread, so the value returned below is whatever
        // clipboardTxt held beforehand, such as the result of an earlier read; the current text
        // shows up on a following call.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) Cocos2dxHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = clipboardManager.getPrimaryClip();
                if (cd != null) {
                    // Only the first item of the clip is read.
                    ClipData.Item item = cd.getItemAt(0);
                    if(item != null && item.getText() != null){
                        clipboardTxt = item.getText().toString();
                    }
                }
            }
        });
        return clipboardTxt;
    }

    /**
     * Returns one of the WifiManager WIFI_STATE_ constants, or 0 when the service is unavailable;
     * 0 equals WIFI_STATE_DISABLING.
     */
    public static int getWifiState() {
        WifiManager wifiManager = (WifiManager) Cocos2dxActivity.getContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager != null) {
            return wifiManager.getWifiState();
        } else {
            return 0;
        }
    }

    /**
     * Collects device ID, OS release, model and package version into one JSON object; any
     * exception, including a failed package lookup, yields null.
     */
    public static String getDeviceInfo() {
        try {
            JSONObject json = new JSONObject();
            Activity activity = Cocos2dxHelper.getActivity();
            // The ID uses the activity passed to init, while the package data below uses the
            // engine's activity.
            json.put("deviceId", UniqueIDUtils.getUniqueID(m_activity.getApplicationContext()));
            json.put("versionRelease", android.os.Build.VERSION.RELEASE);
            json.put("model", android.os.Build.MODEL);
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            json.put("versionCode", pi.versionCode);
            json.put("versionName", pi.versionName);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an empty string on failure, unlike getDeviceInfo, which returns null.
     */
    public static String getOtherInfo() {
        try{
            JSONObject json = new JSONObject();
            json.put("signal", MonitorPowerSignal.getSignal());
            json.put("power", MonitorPowerSignal.getPower());
            return json.toString();
        }catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
