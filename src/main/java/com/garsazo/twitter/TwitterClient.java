package com.garsazo.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garsazo.puzzle_f2p.Puzzle;

/**
 * Twitter client. The service can't be reached from the game itself, so sign-in and tweets are
 * handed to the platform: a view intent on the Twitter web address, as Puzzle.openBrowser does.
 * The post status lives in Puzzle.alreadyPostOnTwitter, which the menus read.
 */
public class TwitterClient {

	private static final String TWITTER_URL = "https://twitter.com/";

	private final Activity activity;

	public TwitterClient(Activity activity) {
		this.activity = activity;
	}

	public void authorize() {
		view(TWITTER_URL + "login");
	}

	public void clearStatus() {
		Puzzle.alreadyPostOnTwitter = false;
	}

	public void resetAccessToken() {
		// The sign-in stays with the platform's browser; no token is held here.
	}

	public void postTweet(String message) {
		view(TWITTER_URL + "intent/tweet?text=" + Uri.encode(message));
		Puzzle.alreadyPostOnTwitter = true;
	}

	private void view(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
	}
}
