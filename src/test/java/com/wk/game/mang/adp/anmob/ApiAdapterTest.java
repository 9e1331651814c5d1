/*
 * Robolectric tests of the API ad adapters started through RecordingCore: the banner request and
 * its display, the banner click opening MangWebView, failures and timeouts, and the rich-media
 * JavaScript actions of AnMobAPIAdapter. A local server acts as HTTP proxy and records every
 * request, so counting request URIs shows how many click and event reports went out. Each test
 * clears the in-memory config cache first and afterwards restores the proxy host and
 * MangAdapter.TIMEOUT_TIME.
 */
package com.wk.game.mang.adp.anmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalvezo.api.BackEndTest;
import com.wk.game.mang.adp.ConfigLoader;
import com.wk.game.mang.adp.MangAdapter;
import com.wk.game.mang.av.MangWebView;
import com.wk.game.mang.controller.AdapterRegistry;
import com.wk.game.mang.controller.AppVersionHelper;
import com.wk.game.mang.controller.RecordingCore;
import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigCenter;
import com.wk.game.mang.controller.service.UpdateService;
import com.wk.game.mang.model.obj.Ration;
import com.wk.game.mang.util.MangUtil;

import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiAdapterTest {
	private static final String LINK = "http://www.mang.example/app7";
	private static final String APK = "http://dl.mang.example/a.apk";
	private StandInServer server;
	private Activity activity;
	private RecordingCore core;

	/** A device that refuses to start services. */
	public static class NoServiceActivity extends Activity {
		@Override
		public ComponentName startService(Intent service) {
			throw new IllegalStateException("not allowed");
		}
	}

	@Before
	public void start() throws Exception {
		// ramConfigs is static; clearing it stops a config cached by an earlier test from choosing
		// the platform.
		MangConfigCenter.ramConfigs.clear();
		server = new StandInServer(null);
		server.useAsProxy();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("http.proxyHost");
		MangAdapter.TIMEOUT_TIME = 10000;
	}

	/** Starts a core as an app does; with a ration type, the app's saved config names that platform. */
	@SuppressWarnings("unchecked")
	private <T extends MangAdapter> T run(String appid, int adType, int rationType) throws Exception {
		if (rationType > 0) {
			// Saves a config under the device's country code whose single ration is named API with
			// the given type.
			ConfigLoader.saveConfig(activity, appid, "" + adType, AppVersionHelper.getCountryCode(activity),
					"{\"extra\":{\"timestamp\":\"1\"},\"rations\":[{\"name\":\"API\",\"type\":" + rationType + "}]}");
		}
		core = new RecordingCore(activity, appid, adType);
		core.start();
		// await returns the adapter once the core has set it.
		return (T) BackEndTest.await(() -> core.adapter);
	}

	private long count(String part) {
		return server.requests.stream().filter(request -> request.uri().contains(part)).count();
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void apiBannerIsRequestedBuiltAndShownAtTheBottom() throws Exception {
		// Under xhdpi the density is 2, so the 320x50 size in the request becomes a 640x100 view:
		// the result reads success 66 640x100 and the height is 100.
		APIAdapter api = run("app7", 2, 0);
		WebView banner = BackEndTest.await(() -> api.webView);
		// The ad request is the second request through the proxy.
		assertTrue(server.requests.get(1).uri().startsWith("http://api.adsmogo.net/ad.mh?appid=app7&width=320&height=50&"));
		assertTrue(shadowOf(banner).getLastLoadDataWithBaseURL().data
				.contains("<a href=\"" + LINK + "\"><img src=\"http://img.mang.example/app7.png\""));
		shadowOf(banner).getWebViewClient().onPageFinished(banner, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("success 66 640x100"), core.results);
		// The banner is added straight to the activity's content frame.
		assertSame(activity.findViewById(android.R.id.content), banner.getParent());
		assertEquals(100, banner.getLayoutParams().height);
	}

	@Test
	public void bannerClickOpensTheLinkInsideAndSendsTheEventOnce() throws Exception {
		APIAdapter api = run("app7", 2, 0);
		WebView banner = BackEndTest.await(() -> api.webView);
		// Two clicks: each opens MangWebView with the link and a registry key for the adapter, the
		// page load removes that key, and a click report goes out each time, while the event
		// report is sent only once.
		for (int click = 1; click <= 2; click++) {
			assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, LINK));
			Intent open = next();
			assertEquals(LINK, open.getStringExtra("link"));
			String key = open.getStringExtra("sendClickSingleton");
			assertSame(api, AdapterRegistry.getAdapters().get(key));
			MangWebView page = Robolectric.buildActivity(MangWebView.class, open).setup().get();
			WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
			shadowOf(web).getWebViewClient().onPageFinished(web, LINK);
			assertFalse(AdapterRegistry.getAdapters().containsKey(key));
			int clicks = click;
			// clicks copies the loop counter because the lambda needs an effectively final value.
			BackEndTest.await(() -> count("/clk.ashx?appid=app7&country=us&nid=API&type=66&") == clicks);
		}
		assertEquals(1, count("http://api.adsmogo.net/Event.mh?type=2&appid=app7&sessionid=" + api.adData.id));
		assertEquals(1, count("/Event.mh"));
	}

	@Test
	public void adRequestsThatGoWrongReportFail() throws Exception {
		MangUtil.firstSplash = true;
		// Ad type 32 with ration type 66 reports fail without any ad request.
		run("app8", 32, 66);
		assertEquals(List.of("fail"), core.results);
		assertEquals(0, count("/ad.mh"));

		APIAdapter bad = new APIAdapter(core, new Ration());
		bad.activity = activity;
		bad.adsMogoCoreListener = core;
		// Bad JSON leaves adData null and reports a second fail.
		APIAdapter.parseAdJson(bad, "{not json");
		assertNull(bad.adData);
		assertEquals(List.of("fail", "fail"), core.results);

		// With the proxy gone the ad request cannot connect and the core reports fail.
		server.stop();
		run("app8", 2, 66);
		BackEndTest.await(() -> core.results.contains("fail"));
		// the splash start's one-second reset runs out here, not in a later test
		BackEndTest.await(() -> !MangUtil.firstSplash);
	}

	@Test
	public void adServerThatDoesNotAnswerTimesOut() throws Exception {
		try (ServerSocket silent = new ServerSocket(0)) {
			// The socket listens but never accepts or answers, so a request through it waits until
			// the adapter's timeout.
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			MangAdapter.TIMEOUT_TIME = -7900;// the banner's 8 s become 0.1 s
			run("app8", 2, 66);
			BackEndTest.await(() -> core.results.contains("fail"));
		}
	}

	private AdActionListener richMedia() throws Exception {
		AnMobAPIAdapter anmob = run("app9", 2, 39);
		// The bridge is read once the page HTML has been loaded into the WebView.
		BackEndTest.await(() -> shadowOf(anmob.webView).getLastLoadDataWithBaseURL());
		return (AdActionListener) shadowOf(anmob.webView).getJavascriptInterface("SZEvent");
	}

	@Test
	public void richMediaActionsStartTheirIntentsAndSendTheClick() throws Exception {
		AdActionListener actions = richMedia();
		// An empty download link and a null inner-browser link do nothing: no activity and no
		// dialog.
		actions.downloadApp("", "A", "");
		actions.openInnerBrowser(null);
		assertNull(next());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// With dialogs on, a download first asks; the texts are English by default and Chinese
		// under zh-rCN, as the last test shows.
		actions.downloadApp(APK, "A", "");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to download?", shadowOf(ask).getMessage());
		assertEquals("Message", shadowOf(ask).getTitle());
		assertEquals("Cancel", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming starts the download service with the APK link as mogo_link.
		assertEquals(APK, shadowOf(activity).getNextStartedService().getStringExtra("mogo_link"));
		// Turning the core's dialog flag off starts UpdateService at once, with aduuValidaction 3.
		core.downloadIsShowDialog = false;
		actions.downloadApp(APK, "A", "");
		Intent direct = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateService.class.getName(), direct.getComponent().getClassName());
		assertEquals("3", direct.getStringExtra("aduuValidaction"));

		actions.launchApp("game://open", LINK);
		assertEquals("game://open", next().getDataString());
		// Between them the two launchWeiboApp calls start one activity, viewing the link.
		actions.launchWeiboApp(true, LINK);
		actions.launchWeiboApp(false, LINK);
		assertEquals(LINK, next().getDataString());
		assertNull(next());
		// makeCall opens the dialer with the number rather than calling.
		actions.makeCall("10086");
		Intent call = next();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
		actions.openExternalBrowser(LINK);
		assertEquals(LINK, next().getDataString());
		actions.openInnerBrowser(LINK);
		Intent inner = next();
		assertEquals(MangWebView.class.getName(), inner.getComponent().getClassName());
		// The inner browser gets a registry key that maps back to the same adapter.
		assertSame(actions.apiAdapter, AdapterRegistry.getAdapters().get(inner.getStringExtra("sendClickSingleton")));
		actions.sendMail("a@mang.example", "Hi", "Body");
		Intent mail = next();
		assertEquals("message/rfc822", mail.getType());
		assertEquals("a@mang.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		actions.sendSMS("10086", "hi");
		Intent sms = next();
		assertEquals("smsto:10086", sms.getDataString());
		assertEquals("hi", sms.getStringExtra("sms_body"));
		// Click reports are counted across all the actions above, while the event report stays at
		// one.
		BackEndTest.await(() -> count("/clk.ashx?appid=app9&country=us&nid=API&type=39&") == 9);
		assertEquals(1, count("/Event.mh"));

		// A context that throws on startService makes downloadApp fall back to an activity viewing
		// the APK link.
		actions.apiAdapter.context = Robolectric.buildActivity(NoServiceActivity.class).setup().get();
		actions.downloadApp(APK, "A", "");
		assertEquals(APK, next().getDataString());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void downloadAsksInChineseInChinaAndCancelDownloadsNothing() throws Exception {
		// Under zh-rCN the question, title and confirm text are Chinese; Cancel closes the dialog
		// and starts no service.
		richMedia().downloadApp(APK, "A", "");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要下载吗?", shadowOf(ask).getMessage());
		assertEquals("提示", shadowOf(ask).getTitle());
		assertEquals("确认", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertNull(shadowOf(activity).getNextStartedService());
	}
}
