/*
 * Hosts a WebView that opens the site with the device ID as a query value, plus share, info and
 * menu icons. The menu icon opens a popup whose items drive back, forward and refresh on the
 * WebView. onCreate takes one of two paths. If the launch carries a notification click URL, it
 * hands that URL to the browser and finishes. Otherwise it builds the screen, starts the Tappx
 * interstitial cycle, requests a GCM token while the stored flag is false, and shows a Tappx
 * banner. Reloads run through interstitialHandler and interstitialRunnable, and onDestroy cancels
 * the pending reload, deletes the saved ad image and destroys the banner.
 */
package com.brivofen.InnateApps;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.tappx.TAPPXAdBanner;
import com.tappx.TAPPXAdInterstitial;

/**
 * Registered as the click listener for the toolbar icons and for the popup's menu items, so
 * onClick dispatches on the view ID.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/********************************************************************** 
	 ********************************************************************** 
							Member Variables/ Constants Begins 
	 ********************************************************************** 
	 **********************************************************************/

	protected static final String ADS_HTTPS_URL_DOMAIN = "https://www.ads-host.example";
	protected static final String ADS_HTTP_URL_DOMAIN = "http://www.ads-host.example";
	protected static final int ApiID = 1;
	protected static final String ApiKey = "YOUR_API_KEY";
	protected static final String ApiSecret = "YOUR_API_SECRET";
	protected static final String DEVICE_ID_PARAMETER = "devid";
	protected static final String GCM_EMAIL_PARAMETER = "email";
	protected static final String GCM_REG_ID_PARAMETER = "regId";
	protected static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	protected static final String INTERSTIAL_AD_IMAGE = "InterstitialAd.png";
	protected static final int LOLLIPOP_API_LEVEL = 21;
	protected static final String NAME_PARAMETER = "name";
	/**
	 * Extra key read in onCreate; a non-empty value skips the main screen and sends the launch
	 * straight to the browser.
	 */
	protected static final String NOTIFICATION_CLICK_URL_BUNDLE_TAG = "NotificationClickURL";
	protected static final String NOTIFICATION_CLICK_URL_TAG = "action_value";
	protected static final String NOTIFICATION_DESCRIPTION_TAG = "description";
	protected static final String NOTIFICATION_TITLE_TAG = "title";
	protected static final String PACKAGE_PARAMETER = "appid";
	protected static final String PREFRENCE_FILE_NAME = "Preferences";
	/**
	 * Preference key that stops onCreate from requesting a GCM token once it holds true; this
	 * class only reads it.
	 */
	protected static final String SN_IS_GCM_REG_ID_SENT_TO_SERVER = "IsGcmRegIDSentToServer";
	protected static final String SUCCESS = "Success";
	protected static final String TAPPX_APP_ID = "YOUR_TAPPX_APP_ID";

	private final String TAG = "MainActivity";
	private final boolean IS_DEBUGGING_ENABLE = Boolean.FALSE;	

	/**
	 * Base links for the custom interstitial request; startInterstitialAdLoadingProcess appends
	 * "&o=L" or "&o=P", so a portrait phone asks for the smartphone link plus "&o=P".
	 */
	private final String CUSTOM_INTERSTITIAL_SMARTPHONE_AD_LINK = ADS_HTTP_URL_DOMAIN + "/showmobileads.php?d=2"; // Interstitial For Smartphones
	private final String CUSTOM_INTERSTITIAL_TABLET_AD_LINK = ADS_HTTP_URL_DOMAIN + "/showmobileads.php?d=3"; // Interstitial For Tablets

	private final String LANDSCAPE_PARAMETER_AND_VALUE = "o=" + "L"; // L for Landscape
	private final String PORTRAIT_PARAMETER_AND_VALUE = "o=" + "P"; // P for Portrait
	/**
	 * Threshold on height plus width in pixels used by isTablet: 1080 + 1920 = 3000 counts as a
	 * tablet, while 480 + 800 = 1280 does not.
	 */
	private final int TABLET_RESOLUTION = 1792;
	private final String INTERSTITIAL_AD_UNIT_ID = "YOUR_AD_UNIT_ID";	
	/**
	 * Bound to the thread that constructs the activity, so the reloads posted to it run on that
	 * thread.
	 */
	Handler interstitialHandler = new Handler();
	/**
	 * Delay in milliseconds from one interstitial being requested or shown until the next reload.
	 */
	private final int INTERSTITIAL_AD_RELOAD_TIME = 60000; // 1 Minute	
	private final int BACK_ID = 1;	
	private final int FORWARD_ID = 2;	
	private final int REFRESH_ID = 3;

	/**
	 * Holds the Tappx interstitial so its listener can show it once loaded; it is replaced on
	 * every reload.
	 */
	private PublisherInterstitialAd adInterstitial = null;

	/**
	 * A single instance is shared by every postDelayed call, so removeCallbacks in onDestroy
	 * cancels whichever reload is pending.
	 */
	private Runnable interstitialRunnable = new Runnable() {
		public void run() {
			loadTappxInterstitialAds();
		}
	};


	LinearLayout mainView;
	WebView webView;
	byte[] is;

	ProgressBar progressBar;

	ImageView shareIcon;
	ImageView infoIcon;
	ImageView menuIcon;
	ImageView menuIconClose;

	PopupWindow popupWindow;
	/**
	 * Inflated once in onCreate and reused by every PopupWindow the menu icon creates.
	 */
	View popupView;
	
	/**
	 * Looked up from popupView the first time the menu opens and null until then, which
	 * enableDisableBackForwardMenus allows for.
	 */
	TextView back;
	TextView forward;
	TextView refresh;		

	/********************************************************************** 
	 ********************************************************************** 
							Member Variables/ Constants Ends 
	 ********************************************************************** 
	 **********************************************************************/	



	/********************************************************************** 
	 ********************************************************************** 
						OnCreate() State and Other Overloaded Methods Begins 
	 ********************************************************************** 
	 **********************************************************************/  	

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Any exception during setup is logged and swallowed, so views assigned after the failing
		// step stay null.
		try {
			super.onCreate(savedInstanceState);	
			setContentView(R.layout.activity_main);

			boolean startMainScreen = true;			

			// Getting Notification Extras
			Bundle notificationBundle = getIntent().getExtras();	
			// getExtras returns null when the intent carries no extras, in which case the main
			// screen is built.
			if (notificationBundle != null) {				
				String notificationClickURL = notificationBundle.getString(NOTIFICATION_CLICK_URL_BUNDLE_TAG);
				// TextUtils.isEmpty covers both a missing key and an empty value, so only a real
				// URL skips the main screen.
				if (!TextUtils.isEmpty(notificationClickURL)) {
					startMainScreen = false;
					handleNotificationAction(notificationClickURL);
				}
			}

			// Skipped on the notification path, which has already called finish.
			if (startMainScreen) {

				mainView = findViewById(R.id.mainView);
				shareIcon = findViewById(R.id.shareIcon);
				infoIcon = findViewById(R.id.infoIcon);
				menuIcon = findViewById(R.id.menuIcon);
				menuIconClose = findViewById(R.id.menuIconClose);
				webView = findViewById(R.id.webView);
				progressBar = findViewById(R.id.loading);

				shareIcon.setOnClickListener(this);
				infoIcon.setOnClickListener(this);
				menuIcon.setOnClickListener(this);
				menuIconClose.setOnClickListener(this);						

				// Setting custom popup view in popup window				
				LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
				popupView = layoutInflater.inflate(R.layout.menu_popup, null);				

				WebSettings webSettings = webView.getSettings();   
				webSettings.setJavaScriptEnabled(Boolean.TRUE);
				webSettings.setBuiltInZoomControls(Boolean.TRUE);
				// The device ID from Utilities becomes the devid query value of the start page.
				webView.loadUrl("http://www.app-site.example/?devid=" + Utilities.getUniqueDeviceID(this));
				webView.setWebViewClient(new WebViewClient() {
					// Loads every link in this same WebView instead of handing it to another app;
					// returning true tells WebView the load was handled here.
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return Boolean.TRUE;
					}
				});
				webView.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onProgressChanged(WebView view, int progress) {
						super.onProgressChanged(view, progress);
						// At 100 the page is done, so the bar hides and the back and forward items
						// are re-evaluated against the new history; below 100 the bar shows the
						// percentage.
						if (progress >= 100) {
							progressBar.setVisibility(View.GONE);
							enableDisableBackForwardMenus();														
						} else {
							progressBar.setVisibility(View.VISIBLE);
							progressBar.setProgress(progress);														
						}
					}
				});	

				// Starts the repeating cycle: each call configures a new Tappx interstitial and
				// schedules the next call a minute later.
				loadTappxInterstitialAds();	

				// Checking if GCM registration ID is already sent to server
				SharedPreferences preferences = getSharedPreferences(PREFRENCE_FILE_NAME, MODE_PRIVATE);
				boolean isGCMRegIDSentToServer = preferences.getBoolean(SN_IS_GCM_REG_ID_SENT_TO_SERVER, Boolean.FALSE);

				// If GCM registration ID is not already sent to server then generating GCM registration ID and sending it to server
				if (!isGCMRegIDSentToServer) {
					// This class never sets the flag, so the token request repeats on each launch
					// until true is stored under that key.
					Utilities.getGCMRegistrationToken(this);
				}	
				
				// The returned view is kept in adBanner so that onDestroy can destroy it.
				adBanner = TAPPXAdBanner.ConfigureAndShowAtBottom(this, adBanner, TAPPX_APP_ID);				

			}

		} catch (Exception e) {
			Log.e(TAG, "onCreate(): " + e.toString());			
		}

	}  	

	/********************************************************************** 
	 ********************************************************************** 
					OnCreate() State and Other Overloaded Methods Ends
	 ********************************************************************** 
	 **********************************************************************/	


	/********************************************************************** 
	 ********************************************************************** 
							Normal Methods Begins 
	 ********************************************************************** 
	 **********************************************************************/

	private void handleNotificationAction(String notificationClickURL) {
		try {

			// finish runs only after the URL has been handed over, so the activity closes without
			// showing its own screen; if opening throws, finish is skipped.
			Utilities.openURLInBrowser(notificationClickURL, this);
			finish();

		} catch (Exception e) {
			Log.e(TAG, "handleNotificationAction(): " + e.toString());
		}
	}

	@SuppressWarnings("deprecation")
	private void showInformationPopup() {
		// Opens InformationPopup as a separate activity rather than as a popup window.
		Intent infoScreen = new Intent(this, InformationPopup.class);				
		startActivity(infoScreen);
	}


	private void share() {
		String shareBody = "http://www.app-site.example/: The Innovative Way to Buy & Sell Mobile Apps";
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "AppMarket");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		// Wrapped in a chooser titled with share_title, so the user picks the target app each
		// time.
		startActivity(Intent.createChooser(sharingIntent, getText(R.string.share_title).toString()));
	}

	private boolean isLandscapeMode() {
		boolean isLandscapeMode = Boolean.FALSE;
		try {

			WindowManager windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
			Display display = windowManager.getDefaultDisplay();

			int orientation = display.getRotation();

			// Rotation 90 or 270 counts as landscape; 0, 180 or an exception give false.
			if (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) {
				isLandscapeMode = Boolean.TRUE;
			}
			

		} catch (Exception e) {
			Log.e(TAG, "getScreenOrientation(): " + e.toString());
		}
		return isLandscapeMode;
	}

	private InterstitialAd interstitial;

	/**
	 * Builds a fresh InterstitialAd on each call and shows it as soon as it loads. Only a
	 * successful show schedules the next reload, so on a failed load this path schedules nothing.
	 */
	private void loadGoogleInterstitialAds() {
		try {

			// Create the interstitial.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);

			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);

			// Set Ad Listener to use the callbacks below
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
						// The scheduled reload goes to the Tappx loader through
						// interstitialRunnable, not back to this method.
						interstitialHandler.postDelayed(interstitialRunnable, INTERSTITIAL_AD_RELOAD_TIME);
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					Log.d(TAG, "errorCode: " + errorCode);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "loadGoogleInterstitialAds(): " + e.toString());
		}
	}

	/**
	 * Chooses between a custom interstitial and a Google one on a worker thread. It builds the
	 * custom ad URL from screen size and orientation, then fetches the ad info. It falls back to
	 * Google when no info comes back or the ad type is 0.
	 */
	private void startInterstitialAdLoadingProcess() {
		try {

			Thread t = new Thread(new Runnable(){
				public void run(){
					try {

						String adsURL;

						if (isTablet()) {
							adsURL = CUSTOM_INTERSTITIAL_TABLET_AD_LINK;
						} else {
							adsURL = CUSTOM_INTERSTITIAL_SMARTPHONE_AD_LINK;
						}

						if (isLandscapeMode()) {
							adsURL += "&" + LANDSCAPE_PARAMETER_AND_VALUE;
						} else {
							adsURL += "&" + PORTRAIT_PARAMETER_AND_VALUE;
						}

						// Called off the UI thread; a null result and ad type 0 both lead to the
						// Google interstitial.
						final CustomAdInfo customAdInfo = Utilities.getCustomAd(adsURL, MainActivity.this);

						boolean loadGoogleInterstitialAds = Boolean.TRUE;
						// Ad type 0 means no custom ad is available
						if (customAdInfo != null && customAdInfo.getAdType() != 0) {
							loadGoogleInterstitialAds = Boolean.FALSE;

							// A second worker thread saves the ad image under the
							// INTERSTIAL_AD_IMAGE file name. The result then goes to the UI
							// thread, which either shows the custom screen or falls back to
							// Google.
							Thread t2 = new Thread(new Runnable(){
								public void run(){
									try {																		

										final boolean isInterstitialAdImageSaved = Utilities.saveInterstitialAdImage(customAdInfo.getAdImageURL(), INTERSTIAL_AD_IMAGE, MainActivity.this);

										runOnUiThread(new Runnable() {
											public void run() {
												try {
													if(isInterstitialAdImageSaved){

														Intent customInterstitialIntent = new Intent(MainActivity.this,CustomInterstitialAdScreen.class);				
														// Only the click URL is passed as an extra; the
														// image stays in the saved file.
														customInterstitialIntent.putExtra("Ad_Click_URL", customAdInfo.getAdClickURL());				
														startActivity(customInterstitialIntent);

														// The reload is scheduled only after the custom
														// screen starts; the fallback path leaves scheduling
														// to loadGoogleInterstitialAds.
														interstitialHandler.postDelayed(interstitialRunnable, INTERSTITIAL_AD_RELOAD_TIME);
													} else {
														loadGoogleInterstitialAds();
													}
												} catch (Exception e) {
													Log.e(TAG, "startInterstitialAdLoadingProcess() runOnUiThread: " + e.toString());
												}
											}
										});	
									} catch (Exception e) {
										Log.e(TAG, "startInterstitialAdLoadingProcess(): " + e.toString());
									}
								}
							});
							t2.start();	
						}
						
						// Google loading is also posted to the UI thread, as the custom path does
						// before touching ads or activities.
						if (loadGoogleInterstitialAds) {
							runOnUiThread(new Runnable() {
								public void run() {
									try {
										loadGoogleInterstitialAds();	
									} catch (Exception e) {
										Log.e(TAG, "startInterstitialAdLoadingProcess() runOnUiThread: " + e.toString());
									}
								}
							});
						}
					} catch (Exception e) {
						Log.e(TAG, "startInterstitialAdLoadingProcess(): " + e.toString());
					}
				}
			});

			t.start();
		} catch (Exception e) {
			Log.e(TAG, "startInterstitialAdLoadingProcess(): " + e.toString());
		}
	}
	
	/**
	 * Each call builds a new Tappx interstitial whose listener shows it on load. It then schedules
	 * itself again a minute later whether or not the ad loaded, so the cycle runs until onDestroy
	 * removes the callback.
	 */
	private void loadTappxInterstitialAds() {
		try {
			adInterstitial = TAPPXAdInterstitial.Configure(MainActivity.this, TAPPX_APP_ID, new AdListener() {
				public void onAdLoaded() {
					// Reads the field when the load completes, so it shows the interstitial most
					// recently configured.
					TAPPXAdInterstitial.Show(adInterstitial);
				}
			});		
			interstitialHandler.postDelayed(interstitialRunnable, INTERSTITIAL_AD_RELOAD_TIME);						
		} catch (Exception e) {
			Log.e(TAG, "loadTappxInterstitialAds(): " + e.toString());
		}
	}  

	/********************************************************************** 
	 ********************************************************************** 
							Normal Methods Ends 
	 ********************************************************************** 
	 **********************************************************************/


	/**
	 * Implementation of onClick() from OnClickListener
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {

		try {			
			int viewID = v.getId();
		
			if (viewID == R.id.shareIcon) {
				share();
			} else if (viewID == R.id.infoIcon) {				
				showInformationPopup();
			} else if (viewID == R.id.menuIcon) {

				boolean showPopup = Boolean.TRUE;			

				// Tapping the menu icon while the popup is showing only dismisses it.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					showPopup = Boolean.FALSE;		
				}

				if (showPopup) {

					// Popup items are looked up once and cached, since popupView is the same
					// inflated view every time.
					if (back == null) {
						back = popupView.findViewById(R.id.back);
					}
					if (forward == null) {
						forward = popupView.findViewById(R.id.forward);
					}
					if (refresh == null) {
						refresh = popupView.findViewById(R.id.refresh);
					}
					// Runs before showing, so the items reflect the current WebView history.
					enableDisableBackForwardMenus();
					
					back.setOnClickListener(this);
					forward.setOnClickListener(this);
					refresh.setOnClickListener(this);
					
					int[]location = new int[2];

					menuIcon.getLocationOnScreen(location);

					DisplayMetrics dm = new DisplayMetrics();
					this.getWindowManager().getDefaultDisplay().getMetrics(dm);		
					// Screen height not covered by mainView, for example 1920 - 1794 = 126, which
					// makes the popup's y offset location[1] - 136.
					int topOffset = dm.heightPixels - mainView.getMeasuredHeight();

					// Creating the PopupWindow
					popupWindow = new PopupWindow(popupView, convertToPx(150), LayoutParams.WRAP_CONTENT);
					popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));						
					// Together with the transparent background, this lets a touch outside dismiss
					// the popup, which fires the dismiss listener.
					popupWindow.setOutsideTouchable(Boolean.TRUE);

					// Displaying the popup at the specified location, + offsets.
					popupWindow.showAsDropDown(menuIcon, location[0], location[1] - (topOffset + 10));

					// Restores the menu icon one second after any dismissal. A worker thread
					// sleeps, then posts back to the UI thread, since views are changed only
					// there.
					popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							Thread t = new Thread(new Runnable(){
								public void run(){
									try {
										Thread.sleep(1000);
										runOnUiThread(new Runnable() {											
											public void run() {
												try {
													menuIconClose.setVisibility(View.GONE);
													menuIcon.setVisibility(View.VISIBLE);	
												} catch (Exception e) {
													Log.e(TAG, "onClick(): " + e.toString());
												}
											}
										});											
									} catch (Exception e) {
										Log.e(TAG, "onClick(): " + e.toString());
									}
								}
							});
							t.start();										
						}
					});
				}

				// Runs on both paths, so even a tap that closed the popup shows the close icon;
				// the dismiss listener swaps it back after its one-second delay.
				menuIconClose.setVisibility(View.VISIBLE);
				menuIcon.setVisibility(View.GONE);

			} else if (viewID == R.id.menuIconClose) {
				// Icons are swapped at once here, and the dismiss listener sets the same state
				// again a second later.
				dismissPopupWindow();
				menuIconClose.setVisibility(View.GONE);
				menuIcon.setVisibility(View.VISIBLE);

			} else if (viewID == R.id.back) {				
				// goBack only starts navigation, so the enable state set just after may be redone
				// by onProgressChanged when the page finishes.
				webView.goBack();
				dismissPopupWindow();
				enableDisableBackForwardMenus();
			} else if (viewID == R.id.forward) {
				webView.goForward();
				dismissPopupWindow();
				enableDisableBackForwardMenus();
			} else if (viewID == R.id.refresh) {
				webView.reload();
				dismissPopupWindow();
			}
			
		} catch (Exception e) {
			Log.e(TAG, "onClick(): " + e.toString());
		}

	}	

	/**
	 * Does nothing when no popup was ever created or it is already closed; used by the menu items
	 * and by onDestroy.
	 */
	private void dismissPopupWindow() {
		try {			
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}			
		} catch (Exception e) {
			Log.e(TAG, "dismissPopupWindow(): " + e.toString());
		}
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: 150 dp at density 2.0 gives 300.5,
	 * which becomes 300, and at 0.75 gives 113.
	 */
	public int convertToPx(int dp) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);
    }
	
	/**
	 * Sums pixel height and width of the default display, so the result is the same in either
	 * orientation; an exception yields false.
	 */
	private boolean isTablet() {
		boolean isTablet = Boolean.FALSE;
		
		try {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;
			int width = displaymetrics.widthPixels;
			
			if ((height + width) >= TABLET_RESOLUTION) {
				isTablet = Boolean.TRUE;
			}
			
		} catch (Exception e) {
			Log.e(TAG, "isTablet(): " + e.toString());
		}
		
		return isTablet;		
	}

	@Override
	protected void onDestroy() {

		try {
			super.onDestroy();		

			// Removes the image the custom interstitial path saves; deleteFile returns false if
			// that file was never written.
			deleteFile(INTERSTIAL_AD_IMAGE);
			dismissPopupWindow();
			
			// Cancels the pending reload so it cannot fire against a destroyed activity.
			interstitialHandler.removeCallbacks(interstitialRunnable);

			// adBanner stays null when onCreate took the notification path or failed before the
			// banner was set up.
			if (adBanner != null) {
				adBanner.destroy();
			}

		} catch (Exception e) {
			Log.e(TAG, "onDestroy(): " + e.toString());
		}
	}
	
	private void enableDisableBackForwardMenus() {
		try {
			// webView is null on the notification path, and back and forward are null until the
			// popup first opens, so each is checked before use.
			if (webView != null) {
				
				if (back != null) {
					if (webView.canGoBack()) {
						back.setEnabled(Boolean.TRUE);
					} else {
						back.setEnabled(Boolean.FALSE);
					}
				}
				
				if (forward != null) {
					if (webView.canGoForward()) {
						forward.setEnabled(Boolean.TRUE);
					} else {
						forward.setEnabled(Boolean.FALSE);
					}
				}				
			}	
		} catch (Exception e) {
			Log.e(TAG, "enableDisableBackForwardMenus(): " + e.toString());
		}
	}

	
	/* Tappx */
	
	private PublisherAdView adBanner;
}
