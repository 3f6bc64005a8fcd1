package com.obmenia;

import android.app.Activity;
import android.content.Intent;

/**
 * Replacement for the channel-aggregation SDK's launcher hooks.
 */
public interface LauncherActivityCallback {

    void onResume(Activity activity);

    void onNewIntent(Intent data);
}
