package com.qualerio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.obmenia.BeSdk;
import com.obmenia.sdk.BeApi;
import com.obmenia.third.BaseTUserPay;
import com.obmenia.third.Tsdk;
import com.qualerio.app.UtilSdk;
import com.qualerio.sdk.account.CommonTask;
import com.qualerio.userSdk.MonitorPowerSignal;
import com.qualerio.userSdk.UserSdkHelper;
import com.xinxin.gamesdk.XxAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.SignalStrengthBuilder;

/**
 * Launches AppActivity as Android does and answers its permission request. Robolectric keeps static
 * fields between tests, so each test starts from a fresh process's statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE};

    ActivityController<AppActivity> controller;
    AppActivity activity;
    /** The player refuses with "never ask again" ticked, so Android no longer offers to explain. */
    boolean neverAskAgain;

    @Before
    public void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[] {Tsdk.class, BaseTUserPay.class, BeSdk.class, BeApi.class,
                XxAPI.class, CommonTask.class, UserSdkHelper.class, UtilSdk.class, MonitorPowerSignal.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    f.set(null, t.isEnum() ? t.getEnumConstants()[0]
                            : t == boolean.class ? Boolean.FALSE : t.isPrimitive() ? (Object) 0 : null);
                }
            }
        }
    }

    /** Creates, starts, resumes and focuses AppActivity, then answers its permission request. */
    AppActivity start(boolean allow) {
        controller = Robolectric.buildActivity(AppActivity.class).setup().windowFocusChanged(true);
        activity = controller.get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (allow) {
                shadowOf(activity.getApplication()).grantPermissions(names[i]);
            } else {
                // a plain refusal, after which Android offers to explain, unless never asked again
                shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(names[i], !neverAskAgain);
            }
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
        return activity;
    }

    /** Android's sticky battery broadcast, which it holds whether or not the app is running. */
    static void battery(int level, int scale) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", scale));
        idle();
    }

    /** The phone reports its GSM signal (RSSI in dBm) to the listeners that AppActivity registered. */
    void signal(int dbm) {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(
                SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(
                        CellSignalStrengthGsmBuilder.newBuilder().setRssi(dbm).build())).build());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What Lua's handle last received, or null. */
    static String lua(int handle) {
        String last = null;
        for (String msg : logs("lua")) {
            if (msg.startsWith(handle + " <- ")) {
                last = msg.substring((handle + " <- ").length());
            }
        }
        return last;
    }

    /** The last thing the channel SDK received that starts with the given call name. */
    static String channel(String call) {
        String last = null;
        for (String msg : logs("XxAPI")) {
            if (msg.startsWith(call)) {
                last = msg;
            }
        }
        return last;
    }
}
