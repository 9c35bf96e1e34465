// Stand-in for the Google Mobile Ads SDK (not served here): a banner is a plain grey strip with the word Ad.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class PublisherAdView extends TextView {

	public PublisherAdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		// Fixed 50 dp here; the SDK view sizes itself to its set ad size.
		setHeight(50 * (int) context.getResources().getDisplayMetrics().density);
	}

	// The stand-in loads and refreshes nothing, so there is nothing to release.
	public void destroy() {
	}
}
