package com.dalvezo.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvezo.api.http.HttpHandler;
import com.dalvezo.api.util.AndroidPlatform;
import com.dalvezo.api.util.ToastUtil;
import com.dalvezo.callback.WebPayCallback;
import com.hy.agent.AgentActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BackEndTest {
	/**
	 * A fresh directory per test; the local server started with its root serves the files written
	 * there, as game.apk in the first test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs the main looper until the condition holds, as the device's UI thread would. */
	public static <T> T await(Supplier<T> condition) throws InterruptedException {
		// At most 200 rounds with a 25 ms sleep each, so a condition gets roughly five seconds of
		// wall time before the test fails.
		for (int i = 0; i < 200; i++) {
			// Runs every task queued on the main looper, so work posted to the UI thread has
			// happened before the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.get();
			// Any non-null value other than Boolean.FALSE ends the wait and is returned, so the
			// same helper waits on a boolean check or on an object appearing, such as the Intent
			// from getNextStartedActivity.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}

	public static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class itself, so a field declared in a
			// superclass is not found and the test fails with an AssertionError.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Records the thread that loads a page into a WebView. */
	@Implements(WebView.class)
	public static class LoaderShadow extends ShadowWebView {
		/**
		 * Stays null until the first loadUrl on this WebView.
		 */
		Thread loader;

		@Implementation
		protected void loadUrl(String url) {
			loader = Thread.currentThread();
			// Calling through keeps ShadowWebView recording the last loaded URL, which the callers
			// wait on.
			super.loadUrl(url);
		}
	}

	/** A link followed in the page loads on the UI thread, as WebView requires. */
	static void assertLinkLoadsOnTheUiThread(WebView wv) throws InterruptedException {
		// Simulates the page following a link; the wait below only ends if the client itself calls
		// loadUrl with that link.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://pay.example/next");
		await(() -> "http://pay.example/next".equals(shadowOf(wv).getLastLoadedUrl()));
		// Fails when the client loaded the link from any thread other than the main looper's
		// thread.
		assertSame(Looper.getMainLooper().getThread(), ((LoaderShadow) shadowOf(wv)).loader);
	}

	/** The device's package parser sees the downloaded file as an APK signed with this key; the app has key "a1". */
	static AutoUpdateActivity updateSignedWith(String apkName, String key) {
		// setup() drives the activity up to resumed and visible before the signatures are set.
		AutoUpdateActivity update = Robolectric.buildActivity(AutoUpdateActivity.class).setup().get();
		// The installed app gets the single signature "a1", and the file at
		// /sdcard/update/<apkName> is parsed as signed with key, so key "a1" yields a matching
		// update and "b2" does not.
		shadowOf(update.getPackageManager()).getInternalMutablePackageInfo(update.getPackageName()).signatures =
				new Signature[] { new Signature("a1") };
		PackageInfo archive = new PackageInfo();
		archive.signatures = new Signature[] { new Signature(key) };
		shadowOf(update.getPackageManager()).setPackageArchiveInfo("/sdcard/update/" + apkName, archive);
		// mapkname names the file under /sdcard/update that the download writes and the installer
		// intent points at.
		update.mapkname = apkName;
		return update;
	}

	@Test
	public void selfUpdateDownloadsTheApkAndStartsTheInstaller() throws Exception {
		// The download writes to /sdcard/update on the host file system, so the parent must exist.
		new File("/sdcard").mkdirs();
		byte[] apk = new byte[1000];
		// A non-zero last byte makes the byte comparison at the end catch a truncated or
		// zero-filled copy.
		apk[999] = 7;
		Files.write(tmp.getRoot().toPath().resolve("game.apk"), apk);
		StandInServer server = new StandInServer(tmp.getRoot());
		AutoUpdateActivity update = updateSignedWith("game.apk", "a1");
		// Seeds the telephony device id; the next line shows AndroidPlatform.getAndroidGUID
		// returning it as the GUID.
		shadowOf((TelephonyManager) update.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		assertEquals("860000000000001", AndroidPlatform.getAndroidGUID());

		update.goUpdate("http://127.0.0.1:" + server.port() + "/game.apk");
		shadowOf(Looper.getMainLooper()).idle();
		// goUpdate puts up an alert dialog before the download finishes; one looper pass is enough
		// for it to show.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// await returns the first activity intent started after the download, which is the
		// installer.
		Intent install = await(() -> shadowOf(update).getNextStartedActivity());
		server.stop();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File("/sdcard/update/game.apk")), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File("/sdcard/update/game.apk").toPath()));
		// After handing over to the installer the update screen finishes itself.
		assertTrue(update.isFinishing());

		assertTrue(update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// showLoading puts up a ProgressDialog; both hideLoading and dismissLoading leave it
		// closed.
		update.showLoading("请稍候");
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		update.hideLoading();
		assertFalse(loading.isShowing());
		update.showLoading("请稍候");
		update.dismissLoading();
		assertFalse(loading.isShowing());
	}

	@Test
	public void updateThatFailsOrIsSignedByAnotherKeyIsNotInstalledAndCanBeTriedAgain() throws Exception {
		new File("/sdcard").mkdirs();
		Files.write(tmp.getRoot().toPath().resolve("other.apk"), new byte[1000]);
		StandInServer server = new StandInServer(tmp.getRoot());
		// Key "b2" differs from the app's "a1", so after the download the update is rejected:
		// toast text 更新失败, no started activity and the file removed.
		AutoUpdateActivity update = updateSignedWith("other.apk", "b2");
		update.goUpdate("http://127.0.0.1:" + server.port() + "/other.apk");
		await(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(update).getNextStartedActivity());
		assertFalse(new File("/sdcard/update/other.apk").exists());
		Dialog first = ShadowAlertDialog.getLatestAlertDialog();
		// The progress alert dialog is closed again after the failure.
		assertFalse(first.isShowing());

		// Clears the previous toast so the next await can only match the second failure.
		ShadowToast.reset();
		// With the server gone the second attempt fails at the connection itself and takes the
		// same failure path.
		server.stop();
		update.goUpdate("http://127.0.0.1:" + server.port() + "/other.apk");
		await(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
		// Each goUpdate builds a new alert dialog rather than reusing the first one.
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(update).getNextStartedActivity());
	}

	@Test
	@Config(shadows = LoaderShadow.class)
	public void webPopupShowsOverTheGameAndGoesAway() throws Exception {
		AgentActivity game = Robolectric.buildActivity(AgentActivity.class).setup().get();
		KWebPopWin pop = new KWebPopWin(game, game);
		pop.setX(10);
		pop.setY(20);
		pop.setWidth(300);
		pop.setHeight(200);
		pop.show();
		// The popup keeps its page and a loading cover in private fields, read here by name;
		// show() opens both.
		PopupWindow page = (PopupWindow) field(pop, "m_popupWindow");
		PopupWindow loading = (PopupWindow) field(pop, "mLoadingPop");
		assertTrue(page.isShowing() && loading.isShowing());
		// The page popup takes the width and height set before show().
		assertEquals(300, page.getWidth());
		assertEquals(200, page.getHeight());
		// changeURL appends "&plat=1" to the URL, so ?c=rank is loaded as ?c=rank&plat=1.
		pop.changeURL("http://my.gameportal.example/?c=rank");
		assertEquals("http://my.gameportal.example/?c=rank&plat=1", shadowOf(pop.wv).getLastLoadedUrl());
		assertLinkLoadsOnTheUiThread(pop.wv);
		// dismiss() closes the page and the loading cover together.
		pop.dismiss();
		assertFalse(page.isShowing() || loading.isShowing());
	}

	@Test
	@Config(shadows = LoaderShadow.class)
	public void payPagesLoadAndTheirBridgeReachesTheCaller() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> calls = new ArrayList<>();
		// Records the bridge calls as "type:price" and hideTipLoading as "hide"; close() is left
		// out of the record.
		WebPayCallback callback = new WebPayCallback() {
			public void doJavaPay(int type, int price) {
				calls.add(type + ":" + price);
			}

			public void close() {
			}

			public void hideTipLoading() {
				calls.add("hide");
			}
		};
		// Records "back" plus the button index, so the negative button, -2 as
		// DialogInterface.BUTTON_NEGATIVE, gives "back-2".
		DialogInterface.OnClickListener back = (dialog, which) -> calls.add("back" + which);
		KPayWebpage.Builder kpay = new KPayWebpage.Builder(host).setNegativeButton("返回", back);
		kpay.setWebPayCallback(callback);
		Mo9PayWebpage.Builder mo9 = new Mo9PayWebpage.Builder(host).setNegativeButton("返回", back);
		mo9.setWebPayCallback(callback);
		WVAlipayCode.Builder alipay = new WVAlipayCode.Builder(host).setNegativeButton("返回", back);
		alipay.setWebPayCallback(callback);

		// The KPayWebpage builder's create() takes no URL and loads a fixed page, asserted below;
		// the other two load the URL they are given.
		Dialog kpayPage = kpay.create();
		kpayPage.show();
		mo9.create("http://pay.example/mo9").show();
		alipay.create("http://pay.example/alipay").show();
		assertEquals("http://code.kik.com/app/2/demo/?_app_platform=ios", shadowOf(kpay.wv).getLastLoadedUrl());
		assertEquals("http://pay.example/mo9", shadowOf(mo9.wv).getLastLoadedUrl());
		assertEquals("http://pay.example/alipay", shadowOf(alipay.wv).getLastLoadedUrl());
		// Only the negative-button listener fires; none of the callback methods run on this click.
		kpayPage.findViewById(R.id.negativeButton).performClick();
		assertEquals(List.of("back-2"), calls);
		for (WebView wv : new WebView[] { kpay.wv, mo9.wv, alipay.wv }) {
			assertLinkLoadsOnTheUiThread(wv);
		}

		// All three pages expose the same bridge under "wst": goAlipayN pays type 1 for N,
		// goHuafei and goSXSMS both give 3:0, and returnGame calls the negative-button listener as
		// a click would, giving "back-2".
		String[] bridge = { "goAlipay2", "goAlipay5", "goAlipay10", "goAlipay30", "goAlipay50", "goAlipay100",
				"goHuafei", "goSXSMS", "returnGame" };
		for (Object wst : new Object[] { shadowOf(kpay.wv).getJavascriptInterface("wst"),
				shadowOf(mo9.wv).getJavascriptInterface("wst"), shadowOf(alipay.wv).getJavascriptInterface("wst") }) {
			calls.clear();
			for (String name : bridge) {
				// Invoked by reflection because the bridge is reached only as the Object the
				// WebView registered.
				wst.getClass().getMethod(name).invoke(wst);
			}
			// goAlipay(int) maps 0 to 5, giving "1:5", while 8 stays 8, giving "1:8".
			wst.getClass().getMethod("goAlipay", int.class).invoke(wst, 0);
			wst.getClass().getMethod("goAlipay", int.class).invoke(wst, 8);
			assertEquals(List.of("1:2", "1:5", "1:10", "1:30", "1:50", "1:100", "3:0", "3:0", "back-2", "1:5", "1:8"),
					calls);
		}
		calls.clear();
		// Only the alipay page is checked here: finishing its load calls hideTipLoading and leaves
		// the WebView visible.
		shadowOf(alipay.wv).getWebViewClient().onPageFinished(alipay.wv, "http://pay.example/alipay");
		assertEquals(List.of("hide"), calls);
		assertEquals(View.VISIBLE, alipay.wv.getVisibility());
	}

	@Test
	public void dialogShowsItsTextsAndHidesAButtonWithoutText() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		List<Integer> clicks = new ArrayList<>();
		// setTitle takes a string resource here, resolved to the app_name text asserted below.
		DialogMo9 dialog = new DialogMo9.Builder(host).setTitle(R.string.app_name).setMessage("确定退出?")
				.setPositiveButton("确定", (d, which) -> clicks.add(which))
				.setNegativeButton("取消", (d, which) -> clicks.add(which)).create();
		dialog.show();
		assertEquals("二人斗地主", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("确定退出?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.positiveButton).performClick();
		dialog.findViewById(R.id.negativeButton).performClick();
		// Positive and negative clicks pass -1 and -2, the DialogInterface.BUTTON_POSITIVE and
		// BUTTON_NEGATIVE values.
		assertEquals(List.of(-1, -2), clicks);

		// A button without text is hidden with GONE, while a button with text stays visible even
		// with a null listener.
		DialogMo9 notice = new DialogMo9.Builder(host).setTitle("提示").setMessage("m").setPositiveButton("确定", null)
				.create();
		assertEquals(View.VISIBLE, notice.findViewById(R.id.positiveButton).getVisibility());
		assertEquals(View.GONE, notice.findViewById(R.id.negativeButton).getVisibility());

		TextView body = new TextView(host);
		// setContentView takes the place of the message view: no R.id.message exists and the
		// custom body sits in the same window as the title.
		DialogMo9 custom = new DialogMo9.Builder(host).setTitle("提示").setContentView(body).create();
		assertNull(custom.findViewById(R.id.message));
		assertSame(custom.findViewById(R.id.title).getRootView(), body.getRootView());
	}

	@Test
	public void formPostReturnsTheServersAnswerOrNothing() throws Exception {
		StandInServer server = new StandInServer(tmp.getRoot());
		HttpHandler handler = new HttpHandler("http://127.0.0.1:" + server.port() + "/post");
		// The local server's answer here equals the form body, so the return shows the encoding:
		// the space in "a b" becomes "+".
		assertEquals("uid=7&name=a+b",
				handler.postHttpData(List.of(new BasicNameValuePair("uid", "7"), new BasicNameValuePair("name", "a b"))));
		assertEquals("POST", server.requests.get(0).method());
		server.stop();
		// With the server stopped the connection fails and postHttpData returns an empty string
		// instead of throwing.
		assertEquals("", handler.postHttpData(List.of(new BasicNameValuePair("uid", "7"))));
	}

	@Test
	public void toastsShowTheirText() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ToastUtil.showMessage(host, "已保存");
		// Each check waits through await, which also runs the main looper.
		await(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
		ToastUtil.showLongMessage(host, "网络断开");
		await(() -> "网络断开".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		// The resource overload shows the resolved string, here the app_name text.
		ToastUtil.showMessage(host, R.string.app_name);
		await(() -> "二人斗地主".equals(ShadowToast.getTextOfLatestToast()));
	}
}
