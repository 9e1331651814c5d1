/*
 * Robolectric tests of MangInterstitialCustomEventPlatformAdapter driven through RecordingCore,
 * with a small subclass that records its request and show calls. HTTP goes through a local server
 * set as proxy, so the click report to the tracking host is captured. One test follows request,
 * success, show, close timer, click and close; the other lets a request with no answer run out a
 * shortened MangAdapter.TIMEOUT_TIME, restored after each test.
 */
package com.wk.game.mang.adp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalvezo.api.BackEndTest;
import com.wk.game.mang.controller.RecordingCore;
import com.wk.game.mang.itl.MangConfigInterface;
import com.wk.game.mang.model.obj.Ration;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CustomInterstitialTest {
	private StandInServer server;
	private RecordingCore core;

	/** An app's own fullscreen platform. */
	static class AppInterstitial extends MangInterstitialCustomEventPlatformAdapter {
		/**
		 * Copy-on-write, so the list can be read while adapter calls append to it.
		 */
		final List<String> calls = new CopyOnWriteArrayList<>();

		AppInterstitial(MangConfigInterface core, String key) {
			super(core, ration(key));
		}

		static Ration ration(String key) {
			Ration ration = new Ration();
			ration.name = "mine";
			// Type 9 shows up in the core's result and as type=9 in the click report.
			ration.type = 9;
			ration.key = key;
			return ration;
		}

		public void startRequestInterstitialAd() {
			calls.add("request");
		}

		public void startShowInterstitialAd() {
			calls.add("show");
		}

		public void onFinishClearCache() {
		}
	}

	@Before
	public void start() throws Exception {
		server = new StandInServer(null);
		// Routes HTTP through the local server via the http.proxyHost property, which stop()
		// clears.
		server.useAsProxy();
		core = new RecordingCore(Robolectric.buildActivity(Activity.class).setup().get(), "app7", 128);
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("http.proxyHost");
		// TIMEOUT_TIME is static and the second test lowers it, so it is restored here.
		MangAdapter.TIMEOUT_TIME = 10000;
	}

	private static Object closeTimer(AppInterstitial ad) throws Exception {
		Field timer = MangInterstitialCustomEventPlatformAdapter.class.getDeclaredField("closeTimer");
		timer.setAccessible(true);
		return timer.get(ad);
	}

	@Test
	public void requestShowClickAndCloseGoThroughTheCore() throws Exception {
		// The ration key is JSON whose APPID-1 and APPID-2 entries the adapter exposes.
		AppInterstitial ad = new AppInterstitial(core, "{\"APPID-1\":\"a1\",\"APPID-2\":\"a2\"}");
		core.runAdapter(ad);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("request"), ad.calls);
		assertEquals("a1", ad.getAPPID_1());
		assertEquals("a2", ad.getAPPID_2());

		ad.notifyAdsmogoAdRequestAdSuccess();
		shadowOf(Looper.getMainLooper()).idle();
		// Success is reported with type 9 and a 0x0 size, and the core then asks for show.
		assertEquals(List.of("success 9 0x0"), core.results);
		assertEquals(List.of("request", "show"), ad.calls);

		ad.notifyAdsmogoAdShowSuccess();
		// Showing starts a close timer; running CloseTimeoutTask by hand clears it without
		// waiting.
		assertNotNull(closeTimer(ad));
		new CloseTimeoutTask(ad).run();
		assertNull(closeTimer(ad));

		ad.notifyAdsmogoAdClicked();
		BackEndTest.await(() -> server.requests.size() == 1);
		// The click report goes to "imp." + "mang" + ".example" with the urlClick path: app id
		// from the core, country us, then the ration name and type.
		assertEquals(0, server.requests.get(0).uri().indexOf("http://imp.mang.example/clk.ashx?appid=app7&country=us&nid=mine&type=9&"));

		ad.notifyAdsmogoAdShowSuccess();
		// A close after a show also clears the timer.
		ad.notifyAdsmogoAdCloseed();
		assertNull(closeTimer(ad));
	}

	@Test
	public void requestWithoutAnswerFailsWhenItsTimeIsUp() throws Exception {
		// 100 ms and no success notification make the core report fail; the key that is not JSON
		// leaves APPID_1 as an empty string.
		MangAdapter.TIMEOUT_TIME = 100;
		AppInterstitial ad = new AppInterstitial(core, "not json");
		core.runAdapter(ad);
		BackEndTest.await(() -> core.results.contains("fail"));
		assertEquals(List.of("request"), ad.calls);
		assertEquals("", ad.getAPPID_1());
	}
}
