/*
 * Robolectric tests that drive MainActivity, its popups, the push service and the custom ad screen
 * through views, intents and shadows. They use the ad and GCM classes under stubs, plus AdsHost on
 * port 80 where a network answer is needed. Expected URLs and the registration key rely on
 * ANDROID_ID being device1. AdsHost.registrations is static, so it is cleared before each test.
 * Tests that start AdsHost stop it in finally, since a server still bound to port 80 would make
 * the next start fail.
 */
package com.brivofen.InnateApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.iid.InstanceID;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;

import server.AdsHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setDeviceID() {
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
		AdsHost.registrations.clear();
	}

	/**
	 * setup() takes the activity through create, start, post-create, resume and visible; a null
	 * intent gets Robolectric's default launch intent.
	 */
	private MainActivity launch(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void mainScreenLoadsSiteInItsWebViewWithProgress() {
		// The site URL carries the device id as devid, so this expects device1 from setDeviceID.
		MainActivity activity = launch(null);
		assertEquals("http://www.app-site.example/?devid=device1", shadowOf(activity.webView).getLastLoadedUrl());
		assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
		assertTrue(activity.webView.getSettings().getBuiltInZoomControls());

		// A true result together with the URL now being loaded shows that links open inside the
		// WebView rather than in another app.
		assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "http://www.app-site.example/app"));
		assertEquals("http://www.app-site.example/app", shadowOf(activity.webView).getLastLoadedUrl());

		WebChromeClient chromeClient = shadowOf(activity.webView).getWebChromeClient();
		// Any progress below 100 shows the bar at that value; 100 hides it.
		chromeClient.onProgressChanged(activity.webView, 40);
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		assertEquals(40, activity.progressBar.getProgress());
		chromeClient.onProgressChanged(activity.webView, 100);
		assertEquals(View.GONE, activity.progressBar.getVisibility());
	}

	@Test
	public void shareIconOpensChooserWithAppLine() {
		MainActivity activity = launch(null);
		activity.shareIcon.performClick();
		// getNextStartedActivity gives the earliest recorded start, which must be the chooser
		// wrapping the SEND intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.share_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("AppMarket", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://www.app-site.example/"));
	}

	@Test
	public void menuMovesWebViewAndSwapsIcons() throws Exception {
		MainActivity activity = launch(null);
		// Two history entries and a finished load make back possible and forward not, which the
		// menu's buttons must mirror when it opens.
		shadowOf(activity.webView).pushEntryToHistory("http://www.app-site.example/");
		shadowOf(activity.webView).pushEntryToHistory("http://www.app-site.example/app");
		shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);

		activity.menuIcon.performClick();
		assertTrue(activity.popupWindow.isShowing());
		assertEquals(View.VISIBLE, activity.menuIconClose.getVisibility());
		assertEquals(View.GONE, activity.menuIcon.getVisibility());
		assertTrue(activity.back.isEnabled());
		assertFalse(activity.forward.isEnabled());

		activity.back.performClick();
		assertFalse(activity.popupWindow.isShowing());
		assertTrue(activity.webView.canGoForward());
		assertTrue(activity.forward.isEnabled());
		// The menu icon comes back only after a delay, so the test waits and then runs the due
		// main-looper tasks before checking it.
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.menuIcon.getVisibility());

		activity.menuIcon.performClick();
		activity.forward.performClick();
		assertTrue(activity.webView.canGoBack());
		activity.menuIcon.performClick();
		activity.refresh.performClick();
		assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
		assertFalse(activity.popupWindow.isShowing());

		activity.menuIcon.performClick();
		// An ACTION_OUTSIDE touch on the popup's root simulates a tap outside it, which must
		// dismiss it.
		activity.popupWindow.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertFalse(activity.popupWindow.isShowing());
		activity.menuIcon.performClick();
		activity.menuIconClose.performClick();
		assertFalse(activity.popupWindow.isShowing());
		assertEquals(View.VISIBLE, activity.menuIcon.getVisibility());
		assertEquals(View.GONE, activity.menuIconClose.getVisibility());
	}

	@Test
	public void infoIconShowsInformationPopup() {
		MainActivity activity = launch(null);
		activity.infoIcon.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Robolectric only records started activities, so the recorded intent is used to build the
		// popup and read its text.
		InformationPopup popup = Robolectric.buildActivity(InformationPopup.class, started).setup().get();
		String information = ((TextView) popup.findViewById(R.id.information)).getText().toString();
		assertTrue(information.startsWith("InnateApps\nhttp://www.app-site.example/: The Innovative Way"));
	}

	@Test
	public void bannerAtBottomAndInterstitialEachMinuteUntilDestroyed() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		// Child 1 of the content frame is the banner added after the main content; a bottom equal
		// to the content height and a top above 0 place it at the bottom edge.
		View banner = content.getChildAt(1);
		assertEquals(content.getHeight(), banner.getBottom());
		assertTrue(banner.getTop() > 0);
		// The one dialog is the interstitial shown once it loads during setup.
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// A minute of looper time brings one more interstitial. After destroy, two further minutes
		// bring none, so the repeat ends with the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void registrationIsSentOnceAndOnlyOnSuccess() throws Exception {
		SharedPreferences preferences = context.getSharedPreferences(MainActivity.PREFRENCE_FILE_NAME, Context.MODE_PRIVATE);
		launch(null);
		// Registration runs on its own thread, so the test polls for up to 500 × 20 ms = 10 s. It
		// first waits for the failure log under tag Utilities, with nothing listening on port 80,
		// and later for the flag.
		for (int i = 0; i < 500 && ShadowLog.getLogsForTag("Utilities").isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertFalse(ShadowLog.getLogsForTag("Utilities").isEmpty());
		// A failed post must leave the flag false, so that the next launch registers again.
		assertFalse(preferences.getBoolean(MainActivity.SN_IS_GCM_REG_ID_SENT_TO_SERVER, false));

		HttpServer server = AdsHost.start();
		try {
			launch(null);
			for (int i = 0; i < 500 && !preferences.getBoolean(MainActivity.SN_IS_GCM_REG_ID_SENT_TO_SERVER, false); i++) {
				Thread.sleep(20);
			}
			assertTrue(preferences.getBoolean(MainActivity.SN_IS_GCM_REG_ID_SENT_TO_SERVER, false));
			// Removing the entry leaves the map empty, so any registration from the next launch
			// would show up.
			Map<String, String> registration = AdsHost.registrations.remove("device1");
			// The InstanceID under stubs keeps its token in preferences, so asking again yields
			// the token that was sent.
			assertEquals(InstanceID.getInstance(context).getToken(MainActivity.GCM_SENDER_ID, "GCM"), registration.get("regId"));
			assertEquals("com.brivofen.InnateApps", registration.get("appid"));

			launch(null);
			// With the flag already set, this launch must post nothing; half a second gives a
			// stray thread time to show up.
			Thread.sleep(500);
			assertTrue(AdsHost.registrations.isEmpty());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void pushMessageNotificationOpensItsLinkInBrowser() {
		// This intent imitates a GCM delivery: the listener service under stubs passes its extras
		// to onMessageReceived as the message data.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "New app")
				.putExtra("description", "Try it").putExtra("action_value", "http://www.app-site.example/new");
		Robolectric.buildService(GCMListenerService.class, message).create().startCommand(0, 1);
		Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("New app", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Try it", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Launching with the notification's saved intent carries the click URL, which MainActivity
		// opens in a browser before finishing.
		MainActivity activity = launch(shadowOf(notification.contentIntent).getSavedIntent());
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.app-site.example/new", browser.getDataString());
		assertTrue(activity.isFinishing());

		// An empty click URL is treated as none: the activity stays open and sets up its WebView.
		activity = launch(new Intent().putExtra(MainActivity.NOTIFICATION_CLICK_URL_BUNDLE_TAG, ""));
		assertFalse(activity.isFinishing());
		assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void customInterstitialShowsServedAdAndOpensItsClickURL() throws Exception {
		HttpServer server = AdsHost.start();
		try {
			// d=2 and o=P select a line of AdsHost's ads.txt; the image is saved under the very
			// file name the ad screen decodes.
			CustomAdInfo ad = Utilities.getCustomAd(MainActivity.ADS_HTTP_URL_DOMAIN + "/showmobileads.php?d=2&o=P", context);
			assertEquals(1, ad.getAdType());
			assertTrue(Utilities.saveInterstitialAdImage(ad.getAdImageURL(), MainActivity.INTERSTIAL_AD_IMAGE, context));

			Intent adScreen = new Intent(context, CustomInterstitialAdScreen.class).putExtra("Ad_Click_URL", ad.getAdClickURL());
			CustomInterstitialAdScreen screen = Robolectric.buildActivity(CustomInterstitialAdScreen.class, adScreen).setup().get();
			ImageView image = (ImageView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
			// A bitmap width of 320 shows the saved file was actually decoded, not merely that a
			// view exists.
			assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
			image.performClick();
			assertEquals(ad.getAdClickURL(), shadowOf(screen).getNextStartedActivity().getDataString());
			assertTrue(screen.isFinishing());
		} finally {
			server.stop(0);
		}
		// Once the server is stopped, both helpers swallow the connection failure and return null
		// and false.
		assertNull(Utilities.getCustomAd(MainActivity.ADS_HTTP_URL_DOMAIN + "/showmobileads.php?d=2&o=P", context));
		assertFalse(Utilities.saveInterstitialAdImage("http://www.ads-host.example/images/ad.png", "other.png", context));
	}
}
