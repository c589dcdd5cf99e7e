/*
 * Stand-in for the Facebook Android SDK's Facebook class (a sign-in service that can't be had here).
 * Nobody signs in: authorize cancels at once, no session is ever valid and requests fail.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

public class Facebook {

	public static final int FORCE_DIALOG_AUTH = -1;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		listener.onCancel();
	}

	public boolean isSessionValid() {
		return false;
	}

	public String logout(Context context) throws MalformedURLException, IOException {
		return "true";
	}

	public String request(String graphPath, Bundle parameters, String httpMethod)
			throws MalformedURLException, IOException {
		throw new IOException("no Facebook service for app " + appId);
	}
}
