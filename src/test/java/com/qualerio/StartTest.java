/*
 * Checks what launching AppActivity does. The stored versionCode decides whether the files
 * directory is wiped, and the permission answers decide whether the SDK chain starts. The tests
 * also check that lifecycle callbacks are passed on to the channel SDK. oldFile and storedVersion
 * set up the state an earlier install would leave, before start launches the activity and answers
 * its permission request.
 */
package com.qualerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    /**
     * Its survival after start shows whether the writable path was cleared; createNewFile must
     * return true, so the file must not exist yet.
     */
    private File oldFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "old.lua");
        assertTrue(file.createNewFile());
        return file;
    }

    /**
     * commit writes synchronously, so the version is stored before start reads it.
     */
    private void storedVersion(int code) {
        RuntimeEnvironment.getApplication().getSharedPreferences("qualerioSetting", Context.MODE_PRIVATE)
                .edit().putInt("versionCode", code).commit();
    }

    @Test
    public void startInitialisesTheSdkChainAndShowsTheGame() throws Exception {
        File old = oldFile();
        // 352 is lower than the installed 353, so start deletes old.lua and stores 353.
        storedVersion(352);
        start(true);
        assertFalse(old.exists());
        assertEquals(353, activity.getSharedPreferences("qualerioSetting", Context.MODE_PRIVATE)
                .getInt("versionCode", 0));
        assertTrue(logs("Buer SDK").contains("init success"));
        assertNotNull(channel("onLauncherCreate"));
        // Start also keeps the screen on, puts the Cocos2d-x GL view first in the content view and
        // holds a wake lock.
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void sameVersionKeepsTheWritablePath() throws Exception {
        File old = oldFile();
        // With equal versions the files directory is left alone.
        storedVersion(353);
        start(true);
        assertTrue(old.exists());
    }

    @Test
    public void refusedPermissionsOpenTheSettingsAndTheSdkStartsOnceGranted() {
        start(false);
        // The toast names the refused permission, and the app then opens its own details screen in
        // the system settings.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(PERMISSIONS[0]));
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.qualerio", settings.getDataString());
        // No channel init runs while permissions are refused.
        assertNull(channel("initSDK"));

        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        // Coming back from settings with the permissions granted starts the SDK chain, as the init
        // success log shows.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(logs("Buer SDK").contains("init success"));
    }

    @Test
    public void stillRefusedPermissionsKeepTheSdkStopped() {
        // With "never ask again", the app opens the settings screen once and makes no second
        // request; coming back without granting leaves initSDK uncalled.
        neverAskAgain = true;
        start(false);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(channel("initSDK"));
    }

    @Test
    public void lifecycleReachesTheChannel() {
        start(true);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        controller.newIntent(new Intent("game.push")).saveInstanceState(new Bundle()).pause();
        // Pausing releases the wake lock that start took.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.stop().restart().resume().windowFocusChanged(true);
        // callOnActivityResult hands a result straight to the activity, so forwarding
        // onActivityResult can be checked.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        idle();
        // Each callback only has to appear in the channel's log, and the order is not checked; a
        // new intent is forwarded both as onNewIntent and as onLauncherNewIntent.
        String[] calls = {"onStart", "onResume", "onWindowFocusChanged true", "onActivityResult",
                "onNewIntent Intent { act=game.push }", "onLauncherNewIntent Intent { act=game.push }",
                "onSaveInstanceState", "onConfigurationChanged", "onPause", "onStop", "onRestart", "onDestroy"};
        for (String call : calls) {
            assertNotNull(call, channel(call));
        }
        assertTrue(logs("BeSdk").contains("xxOnLauncherResume"));
    }
}
