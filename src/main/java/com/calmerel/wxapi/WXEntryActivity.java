/*
 * A short-lived activity with no title bar that takes the intent it was started with, hands it to
 * WeChatManager.wxCallback, then finishes at once.
 */
package com.calmerel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.share.tools.manager.WeChatManager;

public class WXEntryActivity extends Activity {

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		// Window features must be requested before content is added, hence before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		// Reading an extra unpacks the extras; if that throws, the activity closes without passing
		// the intent on.
		try {
			Intent data = getIntent();
			data.getStringExtra("try");
		} catch (Throwable t) {
			finish();
			return;
		}

		Log.e("www", "WXEntryActivity");
		WeChatManager.getInstance().wxCallback(getIntent());

		finish();
	};
}
