/*
 * Passes the intent that launched this activity to WeChatModule.handleIntent, then closes without
 * showing a layout.
 */
package com.aldemex.zspark.user.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.theweflex.react.WeChatModule;

public class WXEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("dev.logger","-------wxentry--------------");
		WeChatModule.handleIntent(getIntent());
		// Finishing immediately keeps this activity off the back stack.
		finish();
	}
}
