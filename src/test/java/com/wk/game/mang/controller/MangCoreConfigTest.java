package com.wk.game.mang.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalvezo.api.BackEndTest;
import com.wk.game.mang.adp.ConfigLoader;
import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigCenter;
import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigData;
import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigDataList;
import com.wk.game.mang.util.MangUtil;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MangCoreConfigTest {
	private StandInServer server;
	private Activity activity;

	@Before
	public void start() throws Exception {
		MangConfigCenter.ramConfigs.clear();
		MangUtil.firstSplash = true;
		server = new StandInServer(null);
		server.useAsProxy();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("http.proxyHost");
	}

	/** Starts a core as an app does and waits until its scheduler has run what the start queued. */
	static MangCore run(Activity activity, String appid, int adType) throws InterruptedException {
		MangCore core = new MangCore(activity, appid, adType);
		core.start();
		// Each pass waits, for at most 10 s, on a zero-delay task on the core's own scheduler. The
		// second pass also gives work queued during the first round a turn before the config is
		// read.
		for (int i = 0; i < 2; i++) {
			CountDownLatch done = new CountDownLatch(1);
			core.getScheduler().schedule(done::countDown, 0, TimeUnit.SECONDS);
			assertTrue(done.await(10, TimeUnit.SECONDS));
		}
		return core;
	}

	private String lastRequest() {
		return server.requests.get(server.requests.size() - 1).uri();
	}

	@Test
	public void firstStartFetchesFromTheServerAndTheNextIsServedFromRam() throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		MangConfigDataList list = run(activity, "app7", 2).getMangConfigCenter().adsMogoConfigDataList;
		// The start may add threads, but none named "Timer-…" (the default name of a
		// java.util.Timer thread); threads that already existed are allowed.
		for (Thread started : Thread.getAllStackTraces().keySet()) {
			assertTrue(started.getName(), before.contains(started) || !started.getName().startsWith("Timer-"));
		}
		// No config is stored yet, so ts is empty. The server answers with its configStamp and
		// echoes the appid as the ration key. The result is cached under appid + type + country,
		// "app7" + "2" + "us".
		assertEquals("http://cfg.mang.example/config.ashx?appid=app7&type=2&country=us&ts=", lastRequest());
		assertFalse(MangUtil.romConfigLoaded);
		assertEquals(1, list.size());
		MangConfigData fetched = list.getCurConfigData();
		assertEquals(server.configStamp, fetched.getExtra().timestamp);
		assertEquals("app7", fetched.rations.get(0).key);
		assertEquals(66, fetched.rations.get(0).type);
		assertSame(fetched, MangConfigCenter.ramConfigs.get("app72us"));
		assertEquals(server.configStamp, ConfigLoader.loadConfig(activity, "app7", "2", "us").getExtra().timestamp);

		MangCore next = run(activity, "app7", 2);
		// The second core is served from RAM: the server still holds only the first request, and
		// no further source is chained.
		assertEquals(1, server.requests.size());
		assertSame(fetched, next.getMangConfigCenter().adsMogoConfigDataList.getCurConfigData());
		assertNull(next.configSource.nextSource);
	}

	@Test
	public void newProcessLoadsFromRomAndStillAsksTheServer() throws Exception {
		run(activity, "app7", 2);
		// Clearing the RAM cache makes the next core act like a fresh process that only has the
		// stored config.
		MangConfigCenter.ramConfigs.clear();
		MangConfigDataList list = run(activity, "app7", 2).getMangConfigCenter().adsMogoConfigDataList;
		assertTrue(MangUtil.romConfigLoaded);
		// The stored stamp goes out as ts. The server sends nothing back for a matching stamp, so
		// the list keeps the single stored entry.
		assertEquals("http://cfg.mang.example/config.ashx?appid=app7&type=2&country=us&ts=" + server.configStamp,
				lastRequest());
		assertEquals(1, list.size());
		assertSame(list.getCurConfigData(), MangConfigCenter.ramConfigs.get("app72us"));
	}

	@Test
	public void splashFromRomKeepsTheFetchedConfigPendingDuringItsFirstSecond() throws Exception {
		ConfigLoader.saveConfig(activity, "app7", "32", "us", "{\"extra\":{\"timestamp\":\"5\"},\"rations\":[{\"type\":66}]}");
		MangCore splash = run(activity, "app7", 32);
		MangConfigDataList list = splash.getMangConfigCenter().adsMogoConfigDataList;
		assertTrue(MangUtil.romConfigLoaded);
		assertTrue(lastRequest().endsWith("type=32&country=us&ts=0"));
		assertEquals(1, list.size());
		assertEquals("5", list.getCurConfigData().getExtra().timestamp);
		// The fetched config waits in the pending slot read by get(true), while the stored one
		// with timestamp "5" stays current.
		assertEquals(server.configStamp, list.get(true).getExtra().timestamp);

		BackEndTest.await(() -> !MangUtil.firstSplash);
		// Once firstSplash has dropped, refreshing through the third source in the chain moves the
		// pending config in, giving two entries.
		splash.configSource.nextSource.nextSource.refreshConfig();
		assertEquals(2, list.size());
		assertEquals(server.configStamp, list.getCurConfigData().getExtra().timestamp);
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void unreachableServerFallsBackToTheChineseBannerAsset() throws Exception {
		server.stop();
		MangConfigDataList list = run(activity, "demo0001", 2).getMangConfigCenter().adsMogoConfigDataList;
		// With the server down and a zh-rCN locale, the country is cn. The asset's banner section
		// supplies the config, which is then cached and stored as well.
		assertEquals("API_cn", list.getCurConfigData().rations.get(0).name);
		assertNotNull(MangConfigCenter.ramConfigs.get("demo00012cn"));
		assertEquals("API_cn", ConfigLoader.loadConfig(activity, "demo0001", "2", "cn").rations.get(0).name);
	}

	@Test
	public void unreachableServerReadsTheAssetSectionOfTypeAndCountryOrNothing() throws Exception {
		server.stop();
		assertEquals("API_en", run(activity, "demo0001", 2).getMangConfigCenter().adsMogoConfigDataList
				.getCurConfigData().rations.get(0).name);
		// Type 128 and an unknown appid both find no asset section. Each gives an empty list and
		// neither is cached, so RAM holds only the demo0001 banner entry.
		assertEquals(0, run(activity, "demo0001", 128).getMangConfigCenter().adsMogoConfigDataList.size());
		assertNull(ConfigLoader.loadConfig(activity, "demo0001", "128", "us"));
		assertEquals(0, run(activity, "nosuchapp", 2).getMangConfigCenter().adsMogoConfigDataList.size());
		assertEquals(1, MangConfigCenter.ramConfigs.size());
	}
}
