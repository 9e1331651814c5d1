package com.wk.game.mang.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ad network's host names: "imp." + second + third domain is its tracking host. */
public class MangRequestDomain {
	/** Path of the click report; its placeholders follow the arguments of SplashAdTracker.countClick. */
	public static String urlClick = "/clk.ashx?appid=%s&country=%s&nid=%s&type=%s&adtype=%s&download=%s&tag=%s&ext=%s&uuid=%s";

	private static final List<String> thirdDomains = new ArrayList<String>(Arrays.asList(".example"));

	public static String getSecondDomain() {
		return "mang";
	}

	/** The third domain in use: the first of the list. */
	public static String getThirdDomain() {
		return thirdDomains.get(0);
	}

	public static List<String> getThirdDomains() {
		return thirdDomains;
	}
}
