/*
 * Stand-in for the Inneractive ad SDK's factory of ad views: each view shows and receives no ad.
 */
package com.inneractive.api.ads;

import android.content.Context;

public final class InneractiveAdComponent {

	public static InneractiveAdView getAdView(Context context, String appId, byte adType, int reloadTime) {
		return new InneractiveAdView(context);
	}
}
