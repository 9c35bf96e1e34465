// Stand-in for the Tappx SDK (not served here): configures a stand-in interstitial, which tells the listener
// onAdLoaded on the main thread after Configure has returned.
package com.tappx;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class TAPPXAdInterstitial {

	public static PublisherInterstitialAd Configure(Activity activity, String appId, AdListener adListener) {
		PublisherInterstitialAd interstitial = new PublisherInterstitialAd(activity);
		interstitial.setAdListener(adListener);
		interstitial.loadAd(new AdRequest.Builder().build());
		return interstitial;
	}

	public static void Show(PublisherInterstitialAd interstitial) {
		interstitial.show();
	}
}
