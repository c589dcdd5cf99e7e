/*
 * Stand-in for the Facebook Android SDK's Util: parses a service answer with the platform's org.json.
 */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.optJSONObject("error") != null
					? json.getJSONObject("error").optString("message") : json.getString("error"));
		}
		return json;
	}
}
