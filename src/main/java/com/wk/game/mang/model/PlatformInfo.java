package com.wk.game.mang.model;

/** The adapter classes of one ad platform, by ad form; a type 0 names an Sdk adapter, 1 an Api one, 2 both. */
public class PlatformInfo {
	public int bannerType;
	public String bannerApiAdapter;
	public String bannerSdkAdapter;
	public int interstitialType;
	public String interstitialApiAdapter;
	public String interstitialSdkAdapter;
	public int interstitialFlag;
	public int splashType;
	public String splashApiAdapter;
	public String splashSdkAdapter;
	public int videoType;
	public String videoApiAdapter;
	public String videoSdkAdapter;
	public int videoFlag;
}
