/*
 * Drives MainActivity under Robolectric and checks its WebView photo gallery: the start page and
 * JavaScript setting, the ad banner, when the download button shows, that a click saves the shown
 * photo under its last URL segment, and that Back walks page history before closing.
 */
package com.fenvitec.dodgechallenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import com.dorrifen.toytasupra.R;
import com.google.ads.AdView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;
	WebView webView;
	Button button;

	@Before
	public void open() {
		// setup() takes the activity through create, start and resume, so each test begins with
		// its views built and the start page requested.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		webView = activity.findViewById(R.id.webview);
		button = activity.findViewById(R.id.btnDownload);
	}

	/**
	 * Robolectric's WebView fires no client callbacks on loadUrl, so onPageFinished is called by
	 * hand on the client the activity set; the button's visibility is checked only after this.
	 */
	void finish(String url) {
		webView.loadUrl(url);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
	}

	@Test
	public void opensGalleryWithAds() {
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals("http://www.photo-gallery.example/gallery/toyotasupra",
				shadowOf(webView).getLastLoadedUrl());
		LinearLayout adSpace = activity.findViewById(R.id.adSpace);
		assertTrue(adSpace.getChildAt(0) instanceof AdView);
	}

	@Test
	public void buttonShowsOnPhotoPagesOnly() {
		assertEquals(View.GONE, button.getVisibility());
		finish("http://www.photo-gallery.example/gallery/toyotasupra/red.jpg");
		assertEquals(View.VISIBLE, button.getVisibility());
		finish("http://www.photo-gallery.example/red.jpg"); // fewer than five segments
		assertEquals(View.VISIBLE, button.getVisibility());
		finish("http://www.photo-gallery.example/gallery/toyotasupra");
		assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	public void downloadSavesThePhotoShown() throws Exception {
		byte[] photo = { 1, 2, 3, 4 };
		// Port 0 lets the system pick a free port, read back below for the base URL; only red.jpg
		// has a context, so any other path gets a 404.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/gallery/toyotasupra/red.jpg", exchange -> {
			exchange.sendResponseHeaders(200, photo.length);
			exchange.getResponseBody().write(photo);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/gallery/toyotasupra/";
		// Running AsyncTask work inline makes the download finish inside performClick, so the file
		// and toast can be checked at once.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			File pictures = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			finish(base + "red.jpg");
			button.performClick();
			// The file is named red.jpg, the last segment of the page URL, and holds the same four
			// bytes the server sent.
			assertArrayEquals(photo, Files.readAllBytes(new File(pictures, "red.jpg").toPath()));
			assertEquals("Image Downloaded", ShadowToast.getTextOfLatestToast());

			finish(base + "blue.jpg"); // not served: nothing is saved and the app goes on
			button.performClick();
			assertFalse(new File(pictures, "blue.jpg").exists());
		} finally {
			// stop(0) closes the server without waiting, even when an assertion above fails.
			server.stop(0);
		}
	}

	@Test
	public void backWalksHistoryThenCloses() {
		ShadowWebView shadow = shadowOf(webView);
		// With two entries the WebView can go back one step; after it the second Back finds no
		// history, so the activity finishes instead.
		shadow.pushEntryToHistory("http://www.photo-gallery.example/gallery/toyotasupra");
		shadow.pushEntryToHistory("http://www.photo-gallery.example/gallery/toyotasupra/red.jpg");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}
}
