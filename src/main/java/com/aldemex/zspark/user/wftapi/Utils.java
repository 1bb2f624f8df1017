/*
 * Keeps one app id string in a private SharedPreferences file, where WFTEntryActivity stores the
 * order's sub_appid; getAppId returns null until setAppId has stored a value.
 */
package com.aldemex.zspark.user.wftapi;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {
	
	private static final String TAG = "Utils";

	private static String FILE_NAME_APP_ID = "wftAppId";
	private static String KEY_APP_ID = "wftAppId";
    
	public static String getAppId(Context context) {
		
		SharedPreferences preferences = 
			context.getSharedPreferences(FILE_NAME_APP_ID, Context.MODE_PRIVATE);
		
		return preferences.getString(KEY_APP_ID, null);
	}
	
	public static void setAppId(Context context, String appId) {
		
		SharedPreferences prefs = 
			context.getSharedPreferences(FILE_NAME_APP_ID, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putString(KEY_APP_ID, appId);
			
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}
}
