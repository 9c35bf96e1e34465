/*
 * Activity that only displays the information_popup layout; a failure while inflating it is logged
 * and leaves the screen empty.
 */
package com.brivofen.InnateApps;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class InformationPopup extends Activity {

	private final String TAG = "InformationPopup";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.information_popup);
		} catch (Exception e) {
			Log.e(TAG, "onCreate(): " + e.toString());
		}
	}
}
