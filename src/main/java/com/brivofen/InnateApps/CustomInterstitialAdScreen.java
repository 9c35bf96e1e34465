/*
 * Shows a custom interstitial ad full screen and opens the intent's "Ad_Click_URL" extra in a
 * browser on tap. The image comes from the app-private file MainActivity.INTERSTIAL_AD_IMAGE,
 * which Utilities.saveInterstitialAdImage must write first.
 */
package com.brivofen.InnateApps;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class CustomInterstitialAdScreen extends Activity implements View.OnClickListener {

	private final String TAG = "CustomInterstitialAdScreen";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			ImageView adImage = new ImageView(this);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			// A missing or undecodable file gives a null bitmap and an empty screen, not an error.
			adImage.setImageBitmap(BitmapFactory.decodeFile(getFileStreamPath(MainActivity.INTERSTIAL_AD_IMAGE).getPath()));
			adImage.setOnClickListener(this);
			setContentView(adImage);
		} catch (Exception e) {
			Log.e(TAG, "onCreate(): " + e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		try {
			Utilities.openURLInBrowser(getIntent().getStringExtra("Ad_Click_URL"), this);
			finish();
		} catch (Exception e) {
			Log.e(TAG, "onClick(): " + e.toString());
		}
	}
}
