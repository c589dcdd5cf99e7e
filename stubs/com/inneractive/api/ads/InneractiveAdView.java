/*
 * Stand-in for the Inneractive ad SDK's ad view: a View that shows and receives no ad.
 */
package com.inneractive.api.ads;

import android.content.Context;
import android.view.View;

public class InneractiveAdView extends View {

	public InneractiveAdView(Context context) {
		super(context);
	}

	public void setListener(InneractiveAdEventsListener listener) {
	}
}
