// Stand-in for the Tappx SDK (not served here): places the stand-in banner at the bottom of the activity's screen.
package com.tappx;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class TAPPXAdBanner {

	public static PublisherAdView ConfigureAndShowAtBottom(Activity activity, PublisherAdView banner, String appId) {
		if (banner == null) {
			banner = new PublisherAdView(activity);
			activity.addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		return banner;
	}
}
