package com.wk.game.mang.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.wk.game.mang.controller.count.AdsCount;
import com.wk.game.mang.util.MangRequestDomain;
import com.wk.game.mang.util.MangUtilTool;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTrackerTest {
	private static final String IMP_A = "http://imp.thirdparty.example/a";
	private static final String IMP_B = "http://imp.thirdparty.example/b";
	private StandInServer server;
	private Application context;
	private AdsCount ad = new AdsCount();

	@Before
	public void start() throws Exception {
		server = new StandInServer(null);
		server.useAsProxy();
		context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		ad.aid = "app1";
		ad.nid = "N9";
		ad.type = "32";
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private List<String> sent() {
		return server.requests.stream().map(StandInServer.Request::uri).collect(Collectors.toList());
	}

	@Test
	public void exposureSendsExmetThenEachImpression() {
		ad.impList = List.of(IMP_A, IMP_B);
		new SplashAdTracker().countExposure(ad, context);
		assertEquals(List.of("http://imp.mang.example/exmet.ashx?appid=app1&nid=N9&appver=326&country=us&type=32"
				+ "&adtype=12&download=0&favorite=0&uuid=860000000000001", IMP_A, IMP_B), sent());
	}

	@Test
	public void exposureWithoutThirdDomainsSkipsOnlyExmet() {
		ad.impList = List.of(IMP_A);
		// With the third-domain list empty, the exmet report is skipped but impressions still go
		// out. The list is static, so finally puts .example back for the other tests.
		MangRequestDomain.getThirdDomains().clear();
		try {
			new SplashAdTracker().countExposure(ad, context);
		} finally {
			MangRequestDomain.getThirdDomains().add(".example");
		}
		assertEquals(List.of(IMP_A), sent());
	}

	@Test
	public void failingImpressionEndsTheImpressionLoop() {
		// The malformed second URL ends the loop: only exmet and IMP_A are sent, and IMP_B never
		// is.
		ad.impList = List.of(IMP_A, "::not a url", IMP_B);
		new SplashAdTracker().countExposure(ad, context);
		assertEquals(IMP_A, sent().get(1));
		assertEquals(2, sent().size());
	}

	@Test
	public void clickSendsSignedClickThirdPartyClicksAndS2s() {
		// An empty actionTag goes out as tag=0.
		ad.actionTag = "";
		ad.clickList = List.of(IMP_B);
		ad.s2sSid = "S1";
		ad.s2sKey = "K1";
		ad.s2sType = "T1";
		ad.macid = "0a:00";
		new SplashAdTracker().countClick(ad, context);
		assertEquals(List.of("http://imp.mang.example/clk.ashx?appid=app1&country=us&nid=N9&type=32&adtype=12"
				+ "&download=0&tag=0&ext=?&uuid=860000000000001", IMP_B, "http://api2.mang.example/clk/326/app1/S1/T1"),
				sent());
		// Header c is convertToHex of country, appid, lower-cased nid, type, adtype 12 and uuid,
		// followed by a fixed suffix. The s2s Signature is md5 of appver 326, appid, s2sType,
		// s2sSid, s2sKey and macid.
		assertEquals(MangUtilTool.convertToHex("usapp1n93212860000000000001YOUR_CLICK_SIGN_SALT"),
				server.requests.get(0).headers().getFirst("c"));
		assertEquals("mogo_sdk", server.requests.get(2).headers().getFirst("AuthKey"));
		assertEquals(MangUtilTool.md5("326app1T1S1K10a:00"), server.requests.get(2).headers().getFirst("Signature"));
	}

	@Test
	public void clickWithoutAllS2sFieldsSendsNoS2s() {
		// s2sKey and macid are unset, so only the click report goes out. Its tag is passed through
		// as given, and it carries no AuthKey header.
		ad.actionTag = "skip";
		ad.s2sSid = "S1";
		ad.s2sType = "T1";
		new SplashAdTracker().countClick(ad, context);
		assertEquals(1, sent().size());
		assertEquals("http://imp.mang.example/clk.ashx?appid=app1&country=us&nid=N9&type=32&adtype=12&download=0"
				+ "&tag=skip&ext=?&uuid=860000000000001", sent().get(0));
		assertNull(server.requests.get(0).headers().getFirst("AuthKey"));
	}
}
