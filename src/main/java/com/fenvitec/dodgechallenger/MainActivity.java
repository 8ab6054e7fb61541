/*
 * Shows a remote photo gallery in a WebView with JavaScript enabled, under a banner ad, and starts
 * push notifications when the activity is created. After each page load, a URL containing "jpg"
 * reveals a download button; clicking it passes the page URL and its last path segment to
 * DownloadImage. The back key steps through WebView history before closing the activity.
 */
package com.fenvitec.dodgechallenger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.OmMOZPfI.NMKyzclo89506.Airpush;
import com.dorrifen.toytasupra.R;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity {
	String url;
	String viewURL;
	Button btnDownload;
	WebView mWebView;
	Airpush airpush;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		airpush = new Airpush(this);
		airpush.startPushNotification(false);

		// Create the adView
		String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
		// SMART_BANNER lets the ad size itself to the screen width.
		AdView adView = new AdView(this, AdSize.SMART_BANNER, MY_AD_UNIT_ID);
		// Look up the layout that holds the ad
		LinearLayout layout = findViewById(R.id.adSpace);
		// Add the adView to it
		layout.addView(adView);
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());

		btnDownload = findViewById(R.id.btnDownload);

		mWebView = findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				final String viewURL = view.getUrl();
				Log.d("MVP", "URL->" + view.getUrl());
				// The test uses the callback's url, but the split uses view.getUrl(). "jpg"
				// anywhere in the URL matches, including in a folder name.
				if (url.contains("jpg")) {
					Log.d("MVP", "Super->Button");
					btnDownload.setVisibility(View.VISIBLE);
					// String.split drops trailing empty strings, so ".../cars/red.jpg/" still
					// yields "red.jpg" as the last part.
					final String[] parts = viewURL.split("/");
					Log.d("MVP", parts[parts.length - 1]);
					// The index is captured in a final local so the inner listener can read it.
					final int size = parts.length - 1;
					// Each matching page load replaces the listener, so a click always uses the
					// latest image URL.
					btnDownload
							.setOnClickListener(new Button.OnClickListener() {
								public void onClick(View v) {
									Log.d("MVP", "Button Clicked");
									new DownloadImage().execute(new String[] {
											viewURL, parts[size] });
									Log.d("MVP", "Try Worked");
									// The toast appears as soon as execute returns, not when the
									// download completes.
									Toast toast = Toast.makeText(
											getApplicationContext(),
											"Image Downloaded",
											Toast.LENGTH_LONG);
									toast.show();

								}

							});
				} else {
					Log.d("MVP", "NOT Super->No Button");
					// GONE also frees the button's layout space; its previous listener stays
					// attached.
					btnDownload.setVisibility(View.GONE);
				}
			}

		});
		mWebView.loadUrl("http://www.photo-gallery.example/gallery/toyotasupra");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
				// Back is consumed either way; other keys and key-up events fall through to super.
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

}
