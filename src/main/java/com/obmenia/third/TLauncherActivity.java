/*
 * Connects the launcher activity to XxAPI. Construction calls onLauncherCreate with the activity.
 * It then registers a BeSdk launcher callback that only logs resumes and passes new intents on to
 * XxAPI.
 */
package com.obmenia.third;

import android.app.Activity;
import android.content.Intent;

import com.obmenia.BeSdk;
import com.obmenia.LauncherActivityCallback;
import com.obmenia.sdk.log.Log;
import com.xinxin.gamesdk.XxAPI;

public class TLauncherActivity {

	public static Activity mFristActivity;

	public TLauncherActivity(Activity activity) {
		Log.e("TLauncherActivity constronter");
		initLauncherActivityCallBack(activity);
	}

	private void initLauncherActivityCallBack(Activity activity) {
		XxAPI.getInstance().onLauncherCreate(activity);
		BeSdk.getInstance().setLauncherActivityCallbacks(
				new LauncherActivityCallback() {

					@Override
					public void onResume(Activity activity) {
						Log.i("xxOnLauncherResume");
					}

					@Override
					public void onNewIntent(Intent data) {
						Log.i("xxOnLauncherNewIntent");
						XxAPI.getInstance().onLauncherNewIntent(data);
					}
				});
	}
}
