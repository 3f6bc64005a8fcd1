/*
 * Checks the device helpers that Lua reaches through Utils, UtilSdk and MXJni, mostly by calling
 * the same helper through two of them and comparing the results. Battery and signal come in
 * through AppTestBase's battery and signal, and answers sent to a Lua handle are read back from
 * the lua log tag.
 */
package com.qualerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.qualerio.app.MXJni;
import com.qualerio.app.UtilSdk;
import com.qualerio.userSdk.MonitorPowerSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

public class UtilsTest extends AppTestBase {

    @Before
    public void startGame() {
        start(true);
    }

    @Test
    public void deviceInfoCarriesAStableIdAndTheVersion() throws Exception {
        // isLuaInit stays false until UtilSdk.getDeviceInfo is first called, as the last assertion
        // shows.
        assertFalse(UtilSdk.isLuaInit());
        JSONObject info = new JSONObject(Utils.getDeviceInfo());
        // 36 characters is the length of a UUID in text form. Deleting the files directory leaves
        // the id unchanged, so the id is not stored there.
        assertEquals(36, info.getString("deviceId").length());
        assertEquals(353, info.getInt("versionCode"));
        assertEquals("3.5.3", info.getString("versionName"));
        AppActivity.deleteDir(activity.getFilesDir());
        assertEquals(info.getString("deviceId"), new JSONObject(Utils.getDeviceInfo()).getString("deviceId"));

        JSONObject util = new JSONObject(UtilSdk.getDeviceInfo());
        // UtilSdk's version reports an empty deviceId and isShowOtherInfo 1.
        assertEquals("", util.getString("deviceId"));
        assertEquals(1, util.getInt("isShowOtherInfo"));
        assertTrue(UtilSdk.isLuaInit());
    }

    @Test
    public void batteryAndSignalReachLua() throws Exception {
        battery(57, 100);
        signal(-53);
        // 57 of 100 gives power 57, and a GSM signal of -53 dBm maps to level 2.
        assertEquals("{\"signal\":2,\"power\":57}", Utils.getOtherInfo());
        assertEquals(Utils.getOtherInfo(), UtilSdk.getOtherInfo());
    }

    @Test
    public void batteryAndSignalRules() {
        // 7 of 15 is 46.7 percent, and the expected 46 shows the fraction is cut, not rounded; a
        // scale of 0 gives -1 instead of a division.
        battery(7, 15);
        assertEquals(46f, MonitorPowerSignal.getPower(), 0);
        battery(7, 0);
        assertEquals(-1f, MonitorPowerSignal.getPower(), 0);
        // signalStrength is a static field set directly here: 24 gives level 2, 23 gives 1, 11
        // gives 0, and 99 also gives 0.
        MonitorPowerSignal.signalStrength = 24;
        assertEquals(2, MonitorPowerSignal.getSignal());
        MonitorPowerSignal.signalStrength = 23;
        assertEquals(1, MonitorPowerSignal.getSignal());
        MonitorPowerSignal.signalStrength = 11;
        assertEquals(0, MonitorPowerSignal.getSignal());
        MonitorPowerSignal.signalStrength = 99;
        assertEquals(0, MonitorPowerSignal.getSignal());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On a connected Wi-Fi network the level comes from the Wi-Fi connection instead. It is 0
        // until connection info is set, and with an RSSI of -50 it is 2.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(0, MonitorPowerSignal.getSignal());
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setRssi(-50);
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals(2, MonitorPowerSignal.getSignal());
    }

    @Test
    public void urlsClipboardWifiMemoryVersionMacAndToast() throws Exception {
        // Both entries start a VIEW intent, and the test reads b before a, which is the order in
        // which Robolectric hands back the started activities.
        Utils.openUrl("https://example.com/a");
        UtilSdk.openUrl("https://example.com/b");
        idle();
        Intent last = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, last.getAction());
        assertEquals("https://example.com/b", last.getDataString());
        assertEquals("https://example.com/a", shadowOf(activity).getNextStartedActivity().getDataString());

        // Each write is followed by idle, so any clipboard work queued on the main looper has run
        // before the read.
        Utils.setClipboard("code-1");
        idle();
        assertEquals("code-1", Utils.getClipboard());
        UtilSdk.setClipboard("code-2");
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // Both getWifiState entries return WifiManager's own state constant.
        assertEquals(WifiManager.WIFI_STATE_DISABLED, Utils.getWifiState());
        assertEquals(WifiManager.WIFI_STATE_DISABLED, UtilSdk.getWifiState());

        // Every memory reading must be positive; getThisProcessMemeryInfo sends its value to
        // handle 6 as text that parses as a float.
        assertTrue(MXJni.doGetMemeryInfo() > 0);
        assertTrue(AppActivity.doGetMemeryInfo() > 0);
        assertTrue(UtilSdk.getMemeryInfo() > 0);
        MXJni.getThisProcessMemeryInfo(6);
        assertTrue(Float.parseFloat(lua(6)) > 0);

        // The version name and the MAC address go to handles 5 and 7, and each handle used for a
        // one-off answer is released afterwards.
        MXJni.getVersionName(5);
        assertEquals("3.5.3", lua(5));
        MXJni.getLocalMacAddress(7);
        assertEquals(wifi.getConnectionInfo().getMacAddress(), lua(7));
        assertTrue(logs("lua").containsAll(java.util.Arrays.asList("5 released", "6 released", "7 released")));

        MXJni.showToast("saved");
        // idle runs before the check, so a toast shown from the main looper is counted.
        idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
