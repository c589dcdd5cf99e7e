/*
 * Builds the Facebook activity under Robolectric, finds its WebView, and calls the view's
 * WebViewClient directly with chosen links, so no page is actually fetched; the checks go by the
 * shadow's last loaded address and by isFinishing.
 */
package com.garsazo.puzzle_f2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.garsazo.facebook.Facebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The like page loads, keeps like.php links and closes on any other link or Back. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	private static final String LIKE = "https://www.facebook.com/plugins/like.php?href=x";

	@Test
	public void likeLinksLoadOtherLinksAndBackClose() {
		Facebook page = Robolectric.buildActivity(Facebook.class).setup().get();
		WebView web = GameHost.findWebView(page.getWindow().getDecorView());
		assertEquals("file:///android_asset/facebook.html", shadowOf(web).getLastLoadedUrl());

		// True means the client handled the link itself; the next check shows that it loaded it in
		// the same view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, LIKE));
		assertEquals(LIKE, shadowOf(web).getLastLoadedUrl());
		assertFalse(page.isFinishing());

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.facebook.com/login");
		assertTrue(page.isFinishing());

		// A fresh activity, since the first one is already finishing.
		Facebook again = Robolectric.buildActivity(Facebook.class).setup().get();
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
	}
}
