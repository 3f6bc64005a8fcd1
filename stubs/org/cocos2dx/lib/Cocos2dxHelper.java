package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * Stand-in for the Cocos2d-x engine's helper: the bound activity, its writable path, and the GL
 * thread, which here is the main looper.
 */
public class Cocos2dxHelper {

    private static Activity sActivity;

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static String getCocos2dxWritablePath() {
        return sActivity.getFilesDir().getAbsolutePath();
    }

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void terminateProcess() {
        Process.killProcess(Process.myPid());
    }
}
