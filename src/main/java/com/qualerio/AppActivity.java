/*
 * Hosts the Cocos2d-x game and passes each lifecycle callback to the account SDK and, for several
 * of them, to the power-and-signal monitor. On create it sets up the static helpers and wipes the
 * engine's writable directory when the installed version code differs from the one saved in
 * preferences. It then checks runtime permissions, and creates the account SDK at once below
 * Android 6, or otherwise only once every requested permission is granted. While resumed it holds
 * a screen-bright wake lock, released again on pause. Missing permissions send the user to the
 * app's system settings, and returning from there repeats the check.
 */
package com.qualerio;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.qualerio.app.MXJni;
import com.qualerio.sdk.account.CommonTask;
import com.qualerio.sdk.account.Sdk;
import com.qualerio.userSdk.MonitorPowerSignal;
import com.u2020.sdk.permissions.Permission;
import com.u2020.sdk.permissions.Permissions;
import com.u2020.sdk.permissions.PermissionsObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Cocos2dxActivity{

	private static final String TAG = AppActivity.class.getSimpleName();

	private ContentResolver mContentResolver;
	private WakeLock mWakeLock = null;
	private Bundle savedInstanceState;
	/**
	 * Preferences file holding the version code seen on the last launch, read and rewritten by
	 * checkVersion.
	 */
	private static final String appSettingFile = "qualerioSetting";
	private static final String versionCode = "versionCode";
	private Permissions mPermissions;
	/**
	 * Runtime permissions requested together by checkNeedPermissionState; the account SDK is
	 * created only after all of them are granted.
	 */
	private String[] permissions = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
	};
	private List<String> mPermissionList = new ArrayList<>();
	/**
	 * Request code for the app-settings screen; onActivityResult matches it to rerun the
	 * permission check on return.
	 */
	private final int APP_SETTINGS_RC = 7534;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Sdk.onConfigurationChanged(newConfig);
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){

		}else if(this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT)
		{

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		//init helper
		MXJni.init(this);
		// MXJni above and Utils here keep this activity in static fields that their static methods
		// use, so both are set before anything else runs.
		Utils.init(this);
		MonitorPowerSignal.onCreate(savedInstanceState);

        // Kept for initBeSDK, which may run later from the permission callback rather than inside
        // onCreate.
        this.savedInstanceState = savedInstanceState;
        // Runs before the permission check, so a stale writable directory is already cleared when
        // the account SDK can first be created.
        checkVersion();
		checkNeedPermissionState();
		
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must be set before setLockPatternEnabled, whose setBoolean writes through this resolver.
        mContentResolver = getContentResolver();

        // lock screen off
        setLockPatternEnabled(false);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
        Sdk.onRestart();
	}

    @Override
	protected void onStart() {
		super.onStart();
        Sdk.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
        // Called by reflection through CommonTask, naming the class and method as strings, with no
        // parameter types and no arguments.
        CommonTask.getMethodAndExcute("com.qualerio.sdk.account.Sdk","onStop",new Class[]{}, new Object[]{});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        Sdk.onDestroy();
        MonitorPowerSignal.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Sdk.onPause();
		MonitorPowerSignal.onPause();
		// Pairs with the lock built in onResume; a new lock is made on every resume, so each pause
		// releases the one from the resume before it.
		mWakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
        Sdk.onResume();
        MonitorPowerSignal.onResume();
		
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// ON_AFTER_RELEASE keeps the screen lit a little longer after release; the tag only labels
		// the lock.
		mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "AppActivity");
		mWakeLock.acquire();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        Sdk.onSaveInstanceState(outState);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same reflective route as onStop, with Intent.class as the single parameter type and the
        // new Intent as its argument.
        CommonTask.getMethodAndExcute("com.qualerio.sdk.account.Sdk","onNewIntent",new Class[]{Intent.class}, new Object[]{intent});
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Sdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only the settings screen's result triggers a recheck; every result, that one included,
	    // is still handed to the SDK.
	    if(requestCode == APP_SETTINGS_RC){
	    	checkNeedPermissionState();
	    }
		Sdk.onActivityResult(requestCode, resultCode, data);
    }

    private void initBeSDK() {
        // Creates the account SDK with the Bundle kept in onCreate; reached directly below Android
        // 6 and from onGranted otherwise.
        Sdk.onCreate(this, savedInstanceState);
    }

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// RGB565 configuration
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

    public void setFullScreen(){
    }

    public void setLockPatternEnabled(boolean value) {
    	// Stores the system setting under this key as 1 for true and 0 for false.
    	setBoolean("lock_pattern_autolock", value);
    }

    private void setBoolean(String key, boolean value) {
    	Settings.System.putInt(mContentResolver, key, value ? 1 : 0);
    }



	// 版本变化时清空可写目录
	private void checkVersion(){
		// 读取用户设置
		try {
			// Compares the installed version code with the stored one, which defaults to 0 when
			// none is saved, so a first launch also clears the directory; for example stored 0 and
			// installed 12 deletes it and then stores 12.
			PackageInfo versionMsg = getPackageManager().getPackageInfo(getPackageName(), 0);
			SharedPreferences local_settings = getSharedPreferences(appSettingFile, Context.MODE_PRIVATE);
			int localVersion = local_settings.getInt(versionCode, 0);
			if(versionMsg.versionCode != localVersion){
				Log.d(TAG, "clear writable path." + localVersion + "->" + versionMsg.versionCode);
				String filePath = Cocos2dxHelper.getCocos2dxWritablePath();
				File file = new File(filePath);
				deleteDir(file);
				// Saved only after the deletion, so later launches with the same version code skip
				// the clear.
				local_settings.edit().putInt(versionCode, versionMsg.versionCode).commit();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes children first because File.delete removes only empty directories, then removes the
	 * directory itself; a plain file is simply deleted.
	 */
	public static void deleteDir(File dir) {
		if (dir.isDirectory()) {
			File[] children = dir.listFiles();
			for (File child : children) {
				deleteDir(child);
			}
		}
		dir.delete();
	}

	/**
	 * Total private dirty memory of this process in kilobytes, taken from the single entry
	 * returned for its own pid and widened to float.
	 */
	public static float doGetMemeryInfo() {
		ActivityManager activityManager = (ActivityManager) Cocos2dxActivity.getContext().getSystemService(ACTIVITY_SERVICE);
		Debug.MemoryInfo memoryInfo = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()})[0];
		return memoryInfo.getTotalPrivateDirty();
	}


    /**
     * Requests every entry of permissions through one reused Permissions object on Android 6 and
     * later, with answers arriving in mObserver; older versions grant at install, so the SDK
     * starts at once.
     */
    private void checkNeedPermissionState() {
		// 检测权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(mPermissions == null){
				mPermissions = new Permissions(this);
			}
            mPermissions.ensureEach(mObserver, permissions);
        } else {
			initBeSDK();
		}
	}

    /**
     * onNext reports each permission in turn and only logs; onGranted creates the SDK, onDenied
     * only logs, and onComplete, given the names still missing, shows them in a toast and opens
     * the app settings.
     */
    private PermissionsObserver mObserver = new PermissionsObserver() {
		@Override public void onComplete(String missPermissions) {
			// A null or empty string means nothing is missing, so no toast or settings screen
			// follows.
			if (!TextUtils.isEmpty(missPermissions)) {
				Log.i(TAG, "onComplete,未授予的权限:"+missPermissions);
				Toast.makeText(getApplicationContext(),"请在权限管理授予以下权限:"+missPermissions, Toast.LENGTH_LONG).show();
				startSettingActivity();
			}
		}
		@Override public void onGranted() {
			Log.i(TAG, "onGranted,所申请的权限都授予");
            initBeSDK();
		}
		@Override public void onDenied() {
            Log.i(TAG, "onDenied,部分权限未授予");
		}
		@Override public void onNext(Permission permission) {
			if (permission.granted) {
                Log.i(TAG, "permission.name: " + permission.name + ", permission.granted: true");
			} else if (permission.shouldShowRequestPermissionRationale) {
                Log.i(TAG,"Denied permission without ask never again permission.name: " + permission.name
                        + ", permission.shouldShowRequestPermissionRationale: true");
			} else {
                Log.i(TAG, "Denied permission with ask never again. Need to go to the settings. permission.name" + permission.name);
				// With "never ask again" set, the system dialog no longer appears, so only the
				// settings screen can grant it; onComplete opens that screen once for all missing.
			}
		}
	};

    private void startSettingActivity() {
        // Opens the system details page for this package; its result returns under
        // APP_SETTINGS_RC, which reruns the permission check.
        startActivityForResult(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
				.setData(Uri.fromParts("package", getPackageName(), null)), APP_SETTINGS_RC);
    }
}
