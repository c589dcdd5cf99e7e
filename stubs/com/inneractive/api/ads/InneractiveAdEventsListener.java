/*
 * Stand-in for the Inneractive ad SDK's listener of ad events.
 */
package com.inneractive.api.ads;

public interface InneractiveAdEventsListener {
	void onClickAd(InneractiveAdView adView);

	void onFailedToReceiveAd(InneractiveAdView adView);

	void onReceiveAd(InneractiveAdView adView);
}
