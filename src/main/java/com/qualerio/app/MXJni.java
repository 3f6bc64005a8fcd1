/*
 * Static entry points that Lua scripts reach through the Cocos2d-x bridge, working against the
 * activity stored by init. Methods taking a function ID answer by calling that Lua function with a
 * string and then releasing it, so each ID serves one reply. Memory and version lookups use the
 * system services and package manager, and toasts are shown from the UI thread.
 */
package com.qualerio.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Debug;
import android.util.Log;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class MXJni {

	/**
	 * Set by init from AppActivity.onCreate; the methods here that touch a context dereference it,
	 * so they must run after init.
	 */
	public static Cocos2dxActivity mContext;

	public static void init(Cocos2dxActivity activity) {
		mContext = activity;
	}

	public static void doPay(String goodsCode, float moneyNum) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

	public static void doLogout() {
		mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
	}


	public static void doLogin() {
	}


	public static void getVersionName(int functionID) {
        // Sent to Lua as the fallback when the package lookup fails.
        String versionName = "1";
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch(PackageManager.NameNotFoundException error) {
            Log.v("MXApp", error.getMessage());
        }
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionID, versionName);
        // Released right after the call, so the same functionID cannot be answered twice.
        Cocos2dxLuaJavaBridge.releaseLuaFunction(functionID);
    }


	
	public static float doGetMemeryInfo() {
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Private dirty memory in kilobytes, read from the only entry returned for this process's
		// own pid.
		Debug.MemoryInfo memoryInfo = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()})[0];
		return memoryInfo.getTotalPrivateDirty();
	}

	public static void getThisProcessMemeryInfo(int functionID) {
        // String.valueOf turns the float into text, so 52340 kB reaches Lua as "52340.0".
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionID, String.valueOf(doGetMemeryInfo()));
        Cocos2dxLuaJavaBridge.releaseLuaFunction(functionID);
    }
	
    public static void setOrientation(int id) {
	}

    public static void showToast(String msg) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                // Shown on the UI thread with the short duration; msg is captured by the runnable.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
    }

	public static void sendLog(String eventName, String label) {
	}

	private static String appRootPath;

	public static void initUpdateSDK() {
	}

	public static void restart() {
	}

	public static void getLocalMacAddress(int luaFunc) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // The address from the current connection info is passed straight to the Lua callback,
        // which is then released.
        String ret = wifiManager.getConnectionInfo().getMacAddress();
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, ret);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
	}

	public static void openShareBoard(String url, String title, String msg) {
        Log.i("MXApp", "openShareBoard>>>");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void initShareSDK() {
    } 

    public static void initPaySDK() {
    }
}
