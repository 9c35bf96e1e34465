/*
 * Immutable record of one custom ad as Utilities.getCustomAd parses it from server JSON: the
 * numeric ad type plus the image and click URLs.
 */
package com.brivofen.InnateApps;

public class CustomAdInfo {

	private final int adType;
	private final String adImageURL;
	private final String adClickURL;

	public CustomAdInfo(int adType, String adImageURL, String adClickURL) {
		this.adType = adType;
		this.adImageURL = adImageURL;
		this.adClickURL = adClickURL;
	}

	public int getAdType() {
		return adType;
	}

	public String getAdImageURL() {
		return adImageURL;
	}

	public String getAdClickURL() {
		return adClickURL;
	}
}
