package com.wk.game.mang.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.dalvezo.api.BackEndTest;
import com.wk.game.mang.controller.service.UpdateService;
import com.wk.game.mang.model.PlatformInfo;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MangUtilToolTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Formats the current time shifted by offsetMillis as yyMMddHH, the hour mark that visit
	 * states are compared against.
	 */
	private static String stamp(long offsetMillis) {
		return new SimpleDateFormat("yyMMddHH").format(new Date(System.currentTimeMillis() + offsetMillis));
	}

	@Test
	public void visitStateFollowsTheHourMarkInPrefsAndOnTheSdcard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String id = GetUserInfo.getPackageName(app) + "game" + GetUserInfo.getIDByMAC(app).replaceAll(":", "");
		SharedPreferences prefs = app.getSharedPreferences(id, 0);
		File sdcardMark = new File(Environment.getExternalStorageDirectory(), "MOGO_AUDIANCE/" + id);
		// The mark is id + "Delimiter" + hour. It is kept under the key mark in prefs, and as a
		// file name in the directory MOGO_AUDIANCE/<id> on external storage.
		String now = id + "Delimiter" + stamp(0);

		// With no mark yet, the call gives 1 and writes the mark; a second call in the same hour
		// gives 0.
		assertEquals(1, MangUtilTool.getVisitState(app, "game"));
		assertArrayEquals(new String[] { now }, sdcardMark.list());
		assertEquals(0, MangUtilTool.getVisitState(app, "game"));
		prefs.edit().clear().commit();
		// With prefs cleared, the sdcard mark still counts and gives 0, and prefs gets the mark
		// back.
		assertEquals(0, MangUtilTool.getVisitState(app, "game"));
		assertEquals(now, prefs.getString("mark", ""));

		String hourAgo = stamp(-3600000);
		prefs.edit().putString("mark", id + "Delimiter" + hourAgo).commit();
		// A mark one hour old gives 3 on the same day (same yyMMdd) and 2 otherwise; the
		// conditional keeps the test right across midnight.
		assertEquals(hourAgo.startsWith(stamp(0).substring(0, 6)) ? 3 : 2, MangUtilTool.getVisitState(app, "game"));
		prefs.edit().putString("mark", id + "Delimiter" + stamp(-86400000)).commit();
		// A day-old mark gives 2, and both stores are rewritten to the current hour; a mark in the
		// future gives 1.
		assertEquals(2, MangUtilTool.getVisitState(app, "game"));
		assertEquals(now, prefs.getString("mark", ""));
		assertArrayEquals(new String[] { now }, sdcardMark.list());
		prefs.edit().putString("mark", id + "Delimiter" + stamp(86400000)).commit();
		assertEquals(1, MangUtilTool.getVisitState(app, "game"));
	}

	@Test
	public void platformTableNamesAdaptersByType() {
		// Type 3 is not in the table, yet getPlatformInfo still returns an object, with null
		// adapters and zero flags, rather than null.
		PlatformInfo listed = MangUtilTool.getPlatformInfo(18);
		assertEquals("com.wk.game.mang.adp.sdk.InmobiSdkAdapter", listed.bannerSdkAdapter);
		assertEquals(1, listed.interstitialFlag);
		PlatformInfo group = MangUtilTool.getPlatformInfo(45);
		assertEquals("com.wk.game.mang.adp.a2.PublicCustomInterstitialAdapter", group.videoApiAdapter);
		assertEquals(1, group.splashType);
		PlatformInfo unlisted = MangUtilTool.getPlatformInfo(3);
		assertNull(unlisted.bannerApiAdapter);
		assertNull(unlisted.interstitialSdkAdapter);
		assertEquals(0, unlisted.bannerType);
	}

	@Test
	public void hashesFollowTheirOwnRules() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MangUtilTool.md5("abc"));
		// convertToHex("abc") equals the MD5 of "abc", while encrypt gives a different digest; an
		// empty input gives an empty string.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MangUtilTool.convertToHex("abc"));
		assertEquals("00000000000000000000000000000000", MangUtilTool.convertToHex("000000000000000"));
		assertEquals("", MangUtilTool.convertToHex(""));
		assertEquals("8990c983ea56d4295181e4b563f0b4b6", MangUtilTool.encrypt("abc"));
	}

	@Test
	public void downloadRunsThroughUpdateServiceToTheInstaller() throws Exception {
		// The first argument 1 becomes the promptInstall extra and the durl is handed to the
		// service; a toast names the title.
		MangUtilTool.startUpdate(1, "http://dl.mang.example/game.apk", "Game", app, "com.game", "", "",
				"http://imp.mang.example/durl?id=1");
		assertEquals("\"Game\"开始下载", ShadowToast.getTextOfLatestToast());
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		assertEquals(1, start.getIntExtra("promptInstall", -1));
		assertEquals("Game", start.getStringExtra("mogo_title"));
		assertEquals("com.game", start.getStringExtra("pkg"));

		// downloadAPK starts the same service with promptInstall 0, the link as mogo_link and no
		// durl extra.
		MangUtilTool.downloadAPK(2, "7", "http://dl.mang.example/other.apk", "Other", app);
		Intent plain = shadowOf(app).getNextStartedService();
		assertEquals(0, plain.getIntExtra("promptInstall", -1));
		assertEquals("http://dl.mang.example/other.apk", plain.getStringExtra("mogo_link"));
		assertFalse(plain.hasExtra("durl"));

		// An empty URL shows an error toast naming the title and starts no service.
		MangUtilTool.startUpdate(0, "", "Bad", app, null, null, null, null);
		assertEquals("\"Bad\"下载地址存在异常", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());

		byte[] apk = { 'P', 'K', 3, 4 };
		Files.write(tmp.getRoot().toPath().resolve("game.apk"), apk);
		StandInServer server = new StandInServer(tmp.getRoot());
		server.useAsProxy();
		try {
			// Running the queued intent fetches game.apk from the temp folder and saves it as
			// title + ".apk" in the external files dir. It then launches an install view of that
			// file; request 1 is the durl report that follows the download.
			Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
			Intent install = BackEndTest.await(() -> shadowOf(app).getNextStartedActivity());
			File saved = new File(app.getExternalFilesDir(null), "Game.apk");
			assertEquals(Uri.fromFile(saved), install.getData());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
			assertEquals("http://imp.mang.example/durl?id=1", server.requests.get(1).uri());
		} finally {
			server.stop();
			System.clearProperty("http.proxyHost");
		}
	}

	@Test
	public void smallHelpersAnswerAsTheirCommentsSay() throws Exception {
		// hasRtsField is true only for JSON that has an rts key, and it returns false, not an
		// exception, for text that is not JSON.
		assertNull(MangUtilTool.openAsset(app, "missing.png"));
		assertTrue(MangUtilTool.hasRtsField("{\"rts\":1}"));
		assertFalse(MangUtilTool.hasRtsField("{\"ts\":1}"));
		assertFalse(MangUtilTool.hasRtsField("not json"));

		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// An all-zero device id counts as an emulator; an ordinary one does not.
		shadowOf(phone).setDeviceId("000000000000000");
		assertTrue(MangUtilTool.isEmulator(app));
		shadowOf(phone).setDeviceId("860000000000001");
		assertFalse(MangUtilTool.isEmulator(app));

		File notApk = tmp.newFile("notes.apk");
		Files.write(notApk.toPath(), List.of("text"));
		// A text file with an .apk name yields no package name.
		assertNull(MangUtilTool.getApkPackageName(app, notApk.getPath()));

		WebView web = new WebView(app);
		MangUtilTool.disableZoomControls(web.getSettings(), web);
		assertFalse(web.getSettings().getDisplayZoomControls());

		MangUtilTool.checkBaiduSdk(Robolectric.buildActivity(Activity.class).setup().get());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
