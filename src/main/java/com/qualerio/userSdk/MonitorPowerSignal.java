/*
 * Keeps a battery percentage and a 0–2 signal level that the game can poll. A battery broadcast
 * receiver writes powerRate, and a phone-state listener writes the GSM reading into
 * signalStrength; onCreate registers both against the Cocos2d-x activity. getSignal checks at call
 * time whether the active network is Wi-Fi and picks Wi-Fi or cellular from that. onCreate must
 * run before onResume or onPause, because they use the telephony manager and listener it stores;
 * onPause switches signal updates off and onResume switches them back on.
 */
package com.qualerio.userSdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MonitorPowerSignal {

	private static BroadcastReceiver batteryLevelRcvr;
	private static IntentFilter batteryLevelFilter;
	/**
	 * Battery percentage, or -1 when the broadcast lacks a valid level or scale; it stays 0 until
	 * the first broadcast is received.
	 */
	public static float powerRate;
	/**
	 * Last GSM reading from the listener; it is 0 until the first callback, so getSignal reports 0
	 * before then.
	 */
	public static int signalStrength;
	private static TelephonyManager telephoneManager;
	private static PhoneStateListener phoneStateListener;
	
	public static float getPower() {
		return powerRate;
	}
	
	/**
	 * Both branches return 0, 1 or 2, so callers get one scale whether the active network is Wi-Fi
	 * or cellular.
	 */
	public static int getSignal() {
		if (isWifi()) {
			int wifiLevel = getWifiLevel();
			Log.d("sysn", "-------------WifiLevel: " + wifiLevel);
			return wifiLevel;
		} else {
			Log.d("sysn", "-------------signalStrength: " + signalStrength);
			// Cellular thresholds: a reading of 30 gives 2, 15 gives 1 and 5 gives 0. 99 is GSM's
			// "unknown" and gives 0.
			if (signalStrength >= 24 && signalStrength != 99) {
				return 2;
			}
			if (signalStrength >= 12 && signalStrength != 99) {
				return 1;
			} else {
				return 0;
			}
		}
	}
	
	private static int getWifiLevel() {
		WifiManager wm = (WifiManager) Cocos2dxHelper.getActivity().getSystemService(Context.WIFI_SERVICE);  
		WifiInfo wi = wm.getConnectionInfo();
    	// A null BSSID means no access point is associated, so the level falls back to 0.
    	if (wi.getBSSID() != null) {
	    	int level = 3;  
			// With 3 levels the RSSI maps to 0, 1 or 2, the same range the cellular branch uses.
			int signalLevel = WifiManager.calculateSignalLevel(wi.getRssi(), level);
			Log.d("sysn", "-------------signalLevel: " + signalLevel);
			return signalLevel;
    	}
    	return 0;
	}
	
	private static boolean isWifi() {
		ConnectivityManager connectivityManager = (ConnectivityManager)Cocos2dxHelper.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // No active network (null) counts as not Wi-Fi, so getSignal then uses the GSM reading.
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        	return true;  
        }
		return false;
	}
	
	private static void monitorPower() {
		
		Activity activity = Cocos2dxHelper.getActivity();
		
		//注册广播接收动作变化的Intent消息
        batteryLevelRcvr = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
               int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
               int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
               float level = -1;
               // The integer division happens before the float is stored, so it truncates: raw 57
               // over scale 200 gives 5700 / 200 = 28, not 28.5.
               if (rawlevel >= 0 && scale > 0) {
                 level = (rawlevel * 100) / scale;
               }
               powerRate = level;
            }
           
        };
        batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        activity.registerReceiver(batteryLevelRcvr, batteryLevelFilter);
	}
	
	private static void monitorSignal() {
		telephoneManager = (TelephonyManager)Cocos2dxHelper.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onSignalStrengthsChanged(SignalStrength signalStrengths) {
			super.onSignalStrengthsChanged(signalStrengths);
			signalStrength = signalStrengths.getGsmSignalStrength();
			}
		};

		// After this call, signal updates reach the listener until onPause passes LISTEN_NONE for
		// the same listener.
		telephoneManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}
	
	public static  void onCreate(Bundle savedInstanceState) {
		monitorSignal();
        monitorPower();
	}

	public static  void onStart() {

	}

	public static  void onResume() {
		telephoneManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	public static  void onPause() {	
		telephoneManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	public static  void onStop() {
	}

	public static void onDestroy() {
		// Only the battery receiver is unregistered here, and onCreate must have registered it
		// first.
		Cocos2dxHelper.getActivity().unregisterReceiver(batteryLevelRcvr);
	}
	
	public static  void onRestart() {

	}
}
