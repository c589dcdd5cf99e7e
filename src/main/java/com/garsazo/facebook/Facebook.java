/*
 * Shows a local HTML page full-screen, even over the lock screen, in a transparent web view with
 * JavaScript enabled. The nested client keeps the user on like.php pages; any other navigation or
 * a back key steps the view back and closes the activity, and onKeyDown does the same for back
 * presses that reach the activity.
 */
package com.garsazo.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garsazo.puzzle2.gamestick.premium.R;

public class Facebook extends Activity {
    WebView webview;
    static Facebook fb;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.faccebook_like);
        webview = (WebView) findViewById(R.id.webview);
        webview.setWebViewClient(new MyWebViewClient ());
        // Colour 0 is fully transparent ARGB, so the layout behind the page shows through.
        webview.setBackgroundColor(0);
        webview.setHorizontalScrollBarEnabled(false);
        WebSettings websettings=webview.getSettings();
        websettings.setJavaScriptEnabled(true);
        webview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // consume move events so the page can't be scrolled
                return event.getAction() == android.view.MotionEvent.ACTION_MOVE;
            }
        });
        webview.loadUrl("file:///android_asset/facebook.html");
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.contains("like.php")){
            	view.loadUrl(url);
            }
            else {
            	webview.goBack();
            	finish();
			}
        	// Returning true stops the WebView from loading the URL itself, so only the explicit
        	// loadUrl above lets like.php pages open.
        	return true;
        }
     
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            	webview.goBack();
            	finish();
            	}
            // Returning true tells the WebView not to handle any key itself, back or otherwise.
            return true;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            webview.goBack();
        	finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
