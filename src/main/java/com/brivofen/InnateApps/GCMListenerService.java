/*
 * Turns each push message into a notification whose tap reopens MainActivity with the message's
 * click URL as an extra. Title, text and URL are read from the message data under keys that
 * MainActivity defines. Any failure is logged and the message is dropped.
 */
package com.brivofen.InnateApps;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

public class GCMListenerService extends GcmListenerService {

	private final String TAG = "GCMListenerService";

	@Override
	public void onMessageReceived(String from, Bundle data) {
		try {
			Intent mainScreen = new Intent(this, MainActivity.class);
			mainScreen.putExtra(MainActivity.NOTIFICATION_CLICK_URL_BUNDLE_TAG, data.getString(MainActivity.NOTIFICATION_CLICK_URL_TAG));
			mainScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The millisecond time cut to int serves as both the notification id and the request
			// code. Each message therefore gets its own notification and its own PendingIntent
			// carrying its own URL; with a shared request code, an earlier matching PendingIntent
			// would be reused with its old extras.
			int notificationID = (int) System.currentTimeMillis();
			PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationID, mainScreen, PendingIntent.FLAG_IMMUTABLE);

			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(new NotificationChannel(TAG, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			Notification notification = new Notification.Builder(this, TAG)
					.setSmallIcon(R.drawable.notification_icon)
					.setContentTitle(data.getString(MainActivity.NOTIFICATION_TITLE_TAG))
					.setContentText(data.getString(MainActivity.NOTIFICATION_DESCRIPTION_TAG))
					.setContentIntent(pendingIntent)
					.setAutoCancel(Boolean.TRUE)
					.build();
			notificationManager.notify(notificationID, notification);
		} catch (Exception e) {
			Log.e(TAG, "onMessageReceived(): " + e.toString());
		}
	}
}
