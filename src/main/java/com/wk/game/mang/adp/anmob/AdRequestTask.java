/*
 * Runs off the UI thread and fetches one banner ad from APIAdapter.adUrlTemplate. The query
 * carries the appid, a fixed 320x50 size, device ids, build and screen data, language, user agent,
 * an sdcard flag, density and package name. APIAdapter.parseAdJson turns the answer into
 * adapter.adData. When it yields an ad, the ad goes into an image-link HTML page shown in the
 * adapter's WebView.
 */
package com.wk.game.mang.adp.anmob;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.wk.game.mang.model.obj.AxPxIxAxD;
import com.wk.game.mang.model.obj.Ration;
import com.wk.game.mang.util.GetUserInfo;
import com.wk.game.mang.util.L;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

/** Asks the ad server for one ad and builds the banner from its answer. */
final class AdRequestTask implements Runnable {
	private final APIAdapter adapter;

	AdRequestTask(APIAdapter adapter, APIAdapter target, Ration ration) {
		this.adapter = target;
	}

	@Override
	public void run() {
		final Activity activity = adapter.activity;
		String json = "";
		try {
			DisplayMetrics screen = activity.getResources().getDisplayMetrics();
			// Arguments must stay in the template's placeholder order; the "" values fill slots
			// sent empty. The sdcard flag is 1 when a card is mounted, else 0.
			String url = String.format(APIAdapter.adUrlTemplate, Uri.encode(adapter.configCenter.getAppid()), 320, 50,
					Uri.encode(GetUserInfo.getDeviceID(activity)), Uri.encode(GetUserInfo.getIDByMAC(activity)),
					adapter.version, "", "", "", Uri.encode(Build.MANUFACTURER), Uri.encode(Build.MODEL),
					Uri.encode(Build.VERSION.RELEASE), screen.widthPixels, screen.heightPixels,
					Locale.getDefault().getLanguage(), Uri.encode(APIAdapter.userAgent), "", "",
					GetUserInfo.getSDcardPath().length() > 0 ? 1 : 0, screen.density, activity.getPackageName(), "",
					Uri.encode(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)));
			InputStream in = new URL(url).openStream();
			// The "\\A" delimiter makes the whole stream one token; an empty body gives "".
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			json = scanner.hasNext() ? scanner.next() : "";
			in.close();
		} catch (IOException e) {
			// After a failure json stays "" and is still handed to parseAdJson.
			L.e("AdsMOGO SDK", "API request fail:" + e.getMessage());
		}
		APIAdapter.parseAdJson(adapter, json);
		AxPxIxAxD ad = adapter.adData;
		// With no ad data nothing is shown.
		if (ad == null) {
			return;
		}
		// Zero margin lets the image fill the view, and the link around it makes a tap follow
		// link_Url.
		final String html = "<html><body style=\"margin:0\"><a href=\"" + ad.link_Url + "\"><img src=\"" + ad.img
				+ "\" alt=\"" + ad.text + "\"/></a></body></html>";
		// WebView calls must run on the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The first ad creates the WebView; later ads replace the page in the same view.
				if (adapter.webView == null) {
					APIAdapter.createBannerWebView(adapter, html);
				} else {
					adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
				}
			}
		});
	}
}
