/*
 * Static helpers for the device id, GCM registration with the ads server, opening URLs, and
 * fetching a custom ad and its image. Text responses are read only up to their first line.
 * Failures become a log entry under tag Utilities plus a null, a false or no preference write.
 * Only registration leaves the calling thread, so the ad helpers block their caller.
 */
package com.brivofen.InnateApps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Utilities {

	private static final String TAG = "Utilities";

	public static String getUniqueDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Gets a GCM registration token and sends it to the server, off the main thread
	 */
	public static void getGCMRegistrationToken(final Context context) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// getToken and the post both block; nothing waits for this thread, and only
					// the preference flag reports success.
					String token = InstanceID.getInstance(context).getToken(MainActivity.GCM_SENDER_ID, "GCM");
					// Values are URL-encoded except the package name, whose characters need no
					// encoding; the email parameter is always empty.
					String parameters = MainActivity.GCM_REG_ID_PARAMETER + "=" + URLEncoder.encode(token, "UTF-8")
							+ "&" + MainActivity.DEVICE_ID_PARAMETER + "=" + URLEncoder.encode(getUniqueDeviceID(context), "UTF-8")
							+ "&" + MainActivity.GCM_EMAIL_PARAMETER + "="
							+ "&" + MainActivity.NAME_PARAMETER + "=" + URLEncoder.encode(Build.MODEL, "UTF-8")
							+ "&" + MainActivity.PACKAGE_PARAMETER + "=" + context.getPackageName();

					HttpURLConnection connection = (HttpURLConnection) new URL(MainActivity.ADS_HTTP_URL_DOMAIN + "/register.php").openConnection();
					connection.setDoOutput(Boolean.TRUE);
					OutputStream outputStream = connection.getOutputStream();
					outputStream.write(parameters.getBytes("UTF-8"));
					outputStream.close();

					// A 4xx or 5xx status makes getInputStream throw, so the flag is set only when
					// the first response line equals MainActivity.SUCCESS.
					if (MainActivity.SUCCESS.equals(readLine(connection.getInputStream()))) {
						context.getSharedPreferences(MainActivity.PREFRENCE_FILE_NAME, Context.MODE_PRIVATE).edit()
								.putBoolean(MainActivity.SN_IS_GCM_REG_ID_SENT_TO_SERVER, Boolean.TRUE).commit();
					}
				} catch (Exception e) {
					Log.e(TAG, "getGCMRegistrationToken(): " + e.toString());
				}
			}
		}).start();
	}

	public static void openURLInBrowser(String url, Context context) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK allows starting from a non-activity context; a null URL or the lack of any
		// matching app throws to the caller.
		browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(browserIntent);
	}

	public static CustomAdInfo getCustomAd(String url, Context context) {
		try {
			// The JSON must sit on the first line. An empty body or a missing AdType throws and
			// gives null, while absent URLs become empty strings, so {"AdType":0} yields type 0
			// and two empty URLs.
			JSONObject ad = new JSONObject(readLine(new URL(url).openStream()));
			return new CustomAdInfo(ad.getInt("AdType"), ad.optString("AdImageURL"), ad.optString("AdClickURL"));
		} catch (Exception e) {
			Log.e(TAG, "getCustomAd(): " + e.toString());
			return null;
		}
	}

	public static boolean saveInterstitialAdImage(String imageURL, String fileName, Context context) {
		try {
			InputStream inputStream = new URL(imageURL).openStream();
			OutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			// Copies in 8 KB chunks until read returns -1; MODE_PRIVATE replaces any earlier file
			// of that name.
			byte[] buffer = new byte[8192];
			for (int read; (read = inputStream.read(buffer)) != -1;) {
				outputStream.write(buffer, 0, read);
			}
			outputStream.close();
			inputStream.close();
			return Boolean.TRUE;
		} catch (Exception e) {
			Log.e(TAG, "saveInterstitialAdImage(): " + e.toString());
			return Boolean.FALSE;
		}
	}

	/**
	 * Returns the text before the first line break, or null for an empty body.
	 */
	private static String readLine(InputStream inputStream) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		String line = reader.readLine();
		reader.close();
		return line;
	}
}
