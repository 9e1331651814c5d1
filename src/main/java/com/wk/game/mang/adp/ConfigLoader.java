/*
 * Turns config JSON into a MangConfigData with its optional timestamp and its rations in array
 * order. It also stores and reloads the raw text in the "mang_config" preferences. loadConfig
 * parses the saved text again, so a stored text that no longer parses yields null just like a
 * missing one.
 */
package com.wk.game.mang.adp;

import android.app.Activity;

import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigData;
import com.wk.game.mang.model.obj.Extra;
import com.wk.game.mang.model.obj.Ration;
import com.wk.game.mang.util.AdLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a config, {"extra":{"timestamp":"…"},"rations":[{"name":"…","key":"…","type":66}]}, and keeps
 * configs in ROM per appid, ad type and country.
 */
public class ConfigLoader {
	/** Null when the text is not such a config. */
	public static MangConfigData parseConfig(String json, String countryCode) {
		try {
			JSONObject object = new JSONObject(json);
			MangConfigData data = new MangConfigData();
			// "extra" is optional; without it data.extra stays null.
			JSONObject extra = object.optJSONObject("extra");
			if (extra != null) {
				data.extra = new Extra();
				data.extra.timestamp = extra.optString("timestamp");
			}
			// "rations" and each item's int "type" are required: missing either throws
			// JSONException and the whole parse returns null. A missing name or key becomes "".
			// {"rations":[]} gives a config with no rations.
			JSONArray rations = object.getJSONArray("rations");
			for (int i = 0; i < rations.length(); i++) {
				JSONObject item = rations.getJSONObject(i);
				Ration ration = new Ration();
				ration.name = item.optString("name");
				ration.key = item.optString("key");
				ration.type = item.getInt("type");
				data.rations.add(ration);
			}
			return data;
		} catch (JSONException e) {
			// countryCode is used only in this log line.
			AdLog.e("AdsMOGO SDK", "config of " + countryCode + " not parsed", e);
			return null;
		}
	}

	public static void saveConfig(Activity activity, String appid, String type, String countryCode, String json) {
		// The key joins the three strings, so appid "a1", type "2" and country "cn" give "a12cn".
		// Mode 0 is MODE_PRIVATE, and a new save replaces the old text.
		activity.getSharedPreferences("mang_config", 0).edit().putString(appid + type + countryCode, json).commit();
	}

	/** Null when nothing is saved for them. */
	public static MangConfigData loadConfig(Activity activity, String appid, String type, String countryCode) {
		String json = activity.getSharedPreferences("mang_config", 0).getString(appid + type + countryCode, null);
		return json == null ? null : parseConfig(json, countryCode);
	}
}
