package com.wk.game.mang.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.dalvezo.api.BackEndTest;
import com.wk.game.mang.controller.MangCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The ad SDK's example: Robolectric hosts an app's activity, and the stand-in from stubs/ answers for
 * the ad network. Run it with: mvn -q test -Dtest=MangExampleLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class MangExampleLauncher {
	/** What an app writes: its activity starts the SDK with its appid for a banner. */
	public static class ExampleActivity extends Activity {
		MangCore ads;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			ads = new MangCore(this, "demo0001", 2);
			ads.start();
		}
	}

	@Test
	public void showBanner() throws Exception {
		StandInServer server = new StandInServer(null);
		server.useAsProxy();
		ExampleActivity app = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		WebView banner = BackEndTest.await(
				() -> app.ads.adapter == null ? null : (WebView) BackEndTest.field(app.ads.adapter, "webView"));
		// The WebView engine's part: the banner's page has loaded.
		shadowOf(banner).getWebViewClient().onPageFinished(banner, null);
		shadowOf(Looper.getMainLooper()).idle();
		for (StandInServer.Request request : server.requests) {
			System.out.println("ad network got: " + request.method() + " " + request.uri());
		}
		System.out.println("banner shown, " + banner.getLayoutParams().width + "x" + banner.getLayoutParams().height
				+ " px at the bottom of " + banner.getParent() + ":\n" + shadowOf(banner).getLastLoadDataWithBaseURL().data);
		server.stop();
	}
}
