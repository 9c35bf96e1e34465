/*
 * Asserts nothing and fails only if setup, drawing or writing the file throws. NATIVE graphics
 * mode is what makes the drawn bitmap hold real pixels.
 */
package com.brivofen.InnateApps;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// The app's start here: runs MainActivity in Robolectric as Android would, prints the URL that its WebView
// was given and saves the window as target/MainActivity.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// A fixed ANDROID_ID keeps the device id in the printed URL the same on every run.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("WebView URL: " + shadowOf(activity.webView).getLastLoadedUrl());
		View window = activity.getWindow().getDecorView();
		// setup() has already laid out the decor view, so its size is known; a zero width or
		// height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/MainActivity.png"));
	}
}
