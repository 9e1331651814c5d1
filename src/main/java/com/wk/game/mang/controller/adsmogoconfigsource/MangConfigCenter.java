package com.wk.game.mang.controller.adsmogoconfigsource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The app's ad settings and the configs loaded for them. */
public class MangConfigCenter {
	/** Configs kept for this process, by appid + ad type + country code. */
	public static final Map<String, MangConfigData> ramConfigs = new ConcurrentHashMap<String, MangConfigData>();

	public final MangConfigDataList adsMogoConfigDataList = new MangConfigDataList();
	private final String appid;
	private final int adType;
	private final String countryCode;

	public MangConfigCenter(String appid, int adType, String countryCode) {
		this.appid = appid;
		this.adType = adType;
		this.countryCode = countryCode;
	}

	public String getAppid() {
		return appid;
	}

	/** 2 banner, 32 splash, 128 fullscreen. */
	public int getAdType() {
		return adType;
	}

	public String getCountryCode() {
		return countryCode;
	}
}
