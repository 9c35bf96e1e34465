// Stand-in for the Google Mobile Ads SDK (not served here): no ad network; an ad "loads" on the main thread
// after loadAd returns, and shows as a plain dialog with the word Ad.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd {

	private final Context context;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/**
	 * The id is ignored here; the SDK stores it and throws from loadAd when it was never set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		TextView ad = new TextView(context);
		ad.setText("Ad");
		ad.setTextSize(48);
		Dialog dialog = new Dialog(context);
		dialog.setContentView(ad);
		dialog.show();
	}
}
