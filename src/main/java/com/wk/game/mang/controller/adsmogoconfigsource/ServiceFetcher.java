/*
 * Builds the config URL from the app's appid, ad type, country code and known timestamp, reads the
 * whole response and parses it with ConfigLoader. A config that parses is saved to ROM under the
 * same key loadConfig reads. An empty body or a read failure yields null.
 */
package com.wk.game.mang.controller.adsmogoconfigsource;

import android.app.Activity;

import com.wk.game.mang.adp.ConfigLoader;
import com.wk.game.mang.itl.MangConfigInterface;
import com.wk.game.mang.util.AdLog;
import com.wk.game.mang.util.MangRequestDomain;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Asks the ad network's config server for the app's config, newer than the timestamp it has. */
public class ServiceFetcher {
	private final MangConfigInterface configInterface;
	private final String timestamp;

	public ServiceFetcher(MangConfigInterface configInterface, String timestamp) {
		this.configInterface = configInterface;
		this.timestamp = timestamp;
	}

	/** The fetched config, also saved to ROM; null when the server has nothing newer or can't be reached. */
	public MangConfigData fetch() {
		MangConfigCenter center = configInterface.getMangConfigCenter();
		// The type as text, 2 becoming "2", is used both in the URL and in the ROM key.
		String type = "" + center.getAdType();
		String url = String.format("http://cfg.%s%s/config.ashx?appid=%s&type=%s&country=%s&ts=%s",
				MangRequestDomain.getSecondDomain(), MangRequestDomain.getThirdDomain(), center.getAppid(), type,
				center.getCountryCode(), timestamp);
		try {
			InputStream in = new URL(url).openStream();
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String json = scanner.hasNext() ? scanner.next() : "";
			in.close();
			// An empty body means the server has nothing newer.
			if (json.length() == 0) {
				return null;
			}
			MangConfigData data = ConfigLoader.parseConfig(json, center.getCountryCode());
			Activity activity = configInterface.getActivityReference().get();
			// Only text that parsed is saved, and not once the activity is gone.
			if (data != null && activity != null) {
				ConfigLoader.saveConfig(activity, center.getAppid(), type, center.getCountryCode(), json);
			}
			return data;
		} catch (IOException e) {
			AdLog.e("AdsMOGO SDK", "ServiceFetcher fetch fail", e);
			return null;
		}
	}
}
