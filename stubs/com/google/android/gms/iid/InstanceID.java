// Stand-in for GCM's InstanceID (not served here): the token is made on the device once and kept.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID {

	private final SharedPreferences preferences;

	private InstanceID(Context context) {
		preferences = context.getSharedPreferences("InstanceID", Context.MODE_PRIVATE);
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context);
	}

	/**
	 * Scope is ignored and no network is used; GCM's getToken fetches the token remotely and may
	 * throw IOException.
	 */
	public String getToken(String authorizedEntity, String scope) {
		String token = preferences.getString(authorizedEntity, null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			preferences.edit().putString(authorizedEntity, token).commit();
		}
		return token;
	}
}
