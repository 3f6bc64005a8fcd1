package com.qualerio.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id for this install, made on the first call and kept in SharedPreferences, so it survives
 * the writable path being cleared on a version change.
 */
public class UniqueIDUtils {

	private static final String settingFile = "qualerioUniqueID";
	private static final String uniqueID = "uniqueID";

	public static String getUniqueID(Context context) {
		SharedPreferences settings = context.getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		String id = settings.getString(uniqueID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			settings.edit().putString(uniqueID, id).commit();
		}
		return id;
	}
}
