/*
 * Static helpers for an ad SDK: visit-state tracking, a lookup from platform type numbers to
 * adapter class names, three MD5 helpers, starting a download, and small WebView, asset, JSON and
 * device checks. getVisitState keeps a mark of the form id + "Delimiter" + yyMMddHH stamp in
 * SharedPreferences. It mirrors that mark as the single empty file inside a MOGO_AUDIANCE/<id>
 * folder on the path from GetUserInfo.getSDcardPath(). checkSdcardMark reads that file back when
 * the preference is empty, and writeMarkFile, with deleteRecursive, rewrites it after each change.
 * checkBaiduSdk asks isEmulator whether to show its dialog, and downloadAPK goes through
 * startUpdate, which hands work to UpdateService by intent.
 */
package com.wk.game.mang.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.wk.game.mang.controller.service.UpdateService;
import com.wk.game.mang.model.PlatformInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * All members are static and the class declares no fields; the only state it keeps is in
 * SharedPreferences and in files on storage.
 */
public class MangUtilTool {

	/**
	 * 返回 1 首次记录，2 新的一天，3 同一天新的小时，0 其他
	 */
	public static synchronized int getVisitState(Context context, String publicName) {
		// Starts at 1, the first-record result. It also stays 1 when the stored day is later than
		// the current day; that branch still rewrites the mark with the current stamp. The method
		// is synchronized on the class, so the read, compare and write of the preference and the
		// mirror file are not interleaved between threads.
		int rtnValue = 1;
		// The key joins the package name, publicName and the MAC-derived id with colons removed.
		// It names the preferences file and the folder on storage, and it begins every new mark,
		// so changing its form makes earlier marks unreachable.
		String markUserId = GetUserInfo.getPackageName(context)
				+ publicName
				+ GetUserInfo.getIDByMAC(context).replaceAll(":", "");
		// Mode 0 is the value of Context.MODE_PRIVATE.
		SharedPreferences preferences = context.getSharedPreferences(
				markUserId, 0);
		SharedPreferences.Editor editor = preferences.edit();
		// An empty or missing mark means preferences hold nothing, so the state comes from the
		// storage mirror instead. checkSdcardMark writes the resulting mark into this same editor.
		if (TextUtils.isEmpty(preferences.getString("mark", ""))) {
			rtnValue = checkSdcardMark(markUserId, editor);
		} else {
			// Splitting on the literal "Delimiter" puts the id at index 0 and the yyMMddHH stamp
			// at index 1. The stored value must contain the separator followed by an all-digit
			// stamp, or the indexing and parseInt below throw.
			String[] nowTimes = preferences.getString("mark", "").split(
					"Delimiter");// 10110811 10 18
			// x1 is the stamp without its last two characters, the yyMMdd day as a number, and y1
			// is those last two, the HH hour. For an eight-digit stamp ending in "09", y1 is 9.
			// Because the digits run year, month, day, comparing the numbers orders days within
			// one century.
			int x1 = Integer.parseInt(nowTimes[1].substring(0,
					nowTimes[1].length() - 2));
			int y1 = Integer.parseInt(nowTimes[1].substring(
					nowTimes[1].length() - 2, nowTimes[1].length()));

			// The current stamp is split the same way, so x2 and y2 line up with x1 and y1.
			String currentTime = getTimeStamp();// 10109912
			int x2 = Integer.parseInt(currentTime.substring(0, currentTime
					.length() - 2));
			int y2 = Integer.parseInt(currentTime.substring(
					currentTime.length() - 2, currentTime.length()));

			// The stored day is later than today: the mark is reset to the current stamp and the
			// result stays 1.
			if (x2 < x1) {
				editor.putString("mark", nowTimes[0] + "Delimiter"
						+ currentTime);
				editor.commit();
				writeMarkFile(markUserId, nowTimes[0] + "Delimiter"
						+ currentTime);
			} else if (x2 > x1) {
				editor.putString("mark", nowTimes[0] + "Delimiter"
						+ currentTime);
				editor.commit();
				rtnValue = 2;
				writeMarkFile(markUserId, nowTimes[0] + "Delimiter"
						+ currentTime);
			} else {
				// Same day with a later hour: the result is 3 and both stores are updated.
				if (y2 > y1) {
					editor.putString("mark", nowTimes[0] + "Delimiter"
							+ currentTime);
					editor.commit();
					rtnValue = 3;
					writeMarkFile(markUserId, nowTimes[0] + "Delimiter"
							+ currentTime);
				} else {
					// Same day and not a later hour gives 0. With identical stamps, the mirror
					// file is rewritten from the stored mark, which recreates it if the folder had
					// been removed. An earlier hour on the same day leaves both stores untouched.
					if (Integer.parseInt(nowTimes[1]) == Integer
							.parseInt(currentTime)) {
						rtnValue = 0;
						writeMarkFile(markUserId,
								preferences.getString("mark", ""));
					} else {
						rtnValue = 0;
					}
				}
			}
		}
		return rtnValue;
	}

	/**
	 * Recovers the mark from storage when preferences are empty and returns the same codes as
	 * getVisitState. The folder MOGO_AUDIANCE/<markUserId> should hold one empty file whose name
	 * is the mark. A missing base folder, a missing id folder, an empty folder or more than one
	 * file each start a fresh mark with result 1. Only a single file is compared by day and hour.
	 */
	private static int checkSdcardMark(String markUserId,
			SharedPreferences.Editor editor) {
		int rtnValue = 1;
		// An empty path means the mark is kept in preferences only, and the result stays 1.
		String sdcardPath = GetUserInfo.getSDcardPath();
		if (TextUtils.isEmpty(sdcardPath)) {
			editor.putString("mark", markUserId + "Delimiter"
					+ getTimeStamp());
			editor.commit();
		} else {
			// The base folder is made with mkdir, not mkdirs, so creation depends on sdcardPath
			// itself existing.
			String absPath = sdcardPath + "/MOGO_AUDIANCE";
			File dirFile = new File(absPath);
			// A new base folder gets its id folder and mark file created here directly, not
			// through writeMarkFile; the same mark text is then stored in preferences.
			if (!dirFile.exists()) {
				dirFile.mkdir();
				File subDirFile = new File(absPath + "/" + markUserId);
				subDirFile.mkdir();
				File subFile = new File(absPath + "/" + markUserId + "/"
						+ markUserId + "Delimiter" + getTimeStamp());
				try {
					subFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				editor.putString("mark", markUserId + "Delimiter"
						+ getTimeStamp());
				editor.commit();
			} else {
				// The base folder exists but the id folder does not: the same fresh start happens,
				// limited to the id folder.
				File subDirFile = new File(absPath + "/" + markUserId);
				if (!subDirFile.exists()) {
					subDirFile.mkdir();
					File subFile = new File(absPath + "/" + markUserId + "/"
							+ markUserId + "Delimiter" + getTimeStamp());
					try {
						subFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					editor.putString("mark", markUserId + "Delimiter"
							+ getTimeStamp());
					editor.commit();
				} else {
					File[] files = subDirFile.listFiles();
					// An empty id folder gets a fresh mark in both stores; writeMarkFile recreates
					// the file inside it.
					if (files.length == 0) {
						editor.putString("mark", markUserId + "Delimiter"
								+ getTimeStamp());
						editor.commit();
						writeMarkFile(markUserId, markUserId
								+ "Delimiter" + getTimeStamp());
					} else {
						// Several files cannot be told apart, so they are replaced by one fresh
						// mark. writeMarkFile empties the folder before creating the new file.
						if (files.length > 1) {
							editor.putString("mark", markUserId
									+ "Delimiter" + getTimeStamp());
							editor.commit();
							writeMarkFile(markUserId, markUserId
									+ "Delimiter" + getTimeStamp());
						} else {
							// The single file's name is parsed as a mark (id, separator, then the
							// yyMMddHH stamp) and split into day x1 and hour y1 as in
							// getVisitState.
							String markFileName = files[0].getName();
							String[] nowTimes = markFileName.split("Delimiter");// 10110811
																			// 10
																			// 18
							int x1 = Integer.parseInt(nowTimes[1].substring(0,
									nowTimes[1].length() - 2));
							int y1 = Integer.parseInt(nowTimes[1].substring(
									nowTimes[1].length() - 2, nowTimes[1]
											.length()));

							// The current stamp is split into day x2 and hour y2 to match x1 and
							// y1.
							String currentTime = getTimeStamp();// 10109912
							int x2 = Integer.parseInt(currentTime.substring(0,
									currentTime.length() - 2));
							int y2 = Integer.parseInt(currentTime.substring(
									currentTime.length() - 2, currentTime
											.length()));

							// The decisions match getVisitState: a stored day later than now gives
							// 1, a new day gives 2, a later hour gives 3, and anything else gives
							// 0. Each update writes both preferences and the file.
							if (x2 < x1) {
								editor.putString("mark", nowTimes[0]
										+ "Delimiter" + currentTime);
								editor.commit();
								writeMarkFile(markUserId, nowTimes[0]
										+ "Delimiter" + currentTime);
							} else if (x2 > x1) {
								editor.putString("mark", nowTimes[0]
										+ "Delimiter" + currentTime);
								editor.commit();
								rtnValue = 2;
								writeMarkFile(markUserId, nowTimes[0]
										+ "Delimiter" + currentTime);
							} else {
								if (y2 > y1) {
									editor.putString("mark", nowTimes[0]
											+ "Delimiter" + currentTime);
									editor.commit();
									rtnValue = 3;
									writeMarkFile(markUserId, nowTimes[0]
											+ "Delimiter" + currentTime);
								} else {
									// Identical stamps copy the file name back into preferences
									// unchanged, so the next call finds the mark there. An earlier
									// hour on the same day writes nothing, which leaves
									// preferences empty for the next call.
									if (Integer.parseInt(nowTimes[1]) == Integer
											.parseInt(currentTime)) {
										rtnValue = 0;
										editor.putString("mark", markFileName);
										editor.commit();
									} else {
										rtnValue = 0;
									}
								}
							}
						}
					}
				}
			}
		}
		return rtnValue;
	}

	/**
	 * Builds a PlatformInfo for a numeric platform type. Each case fills per-format slots (banner,
	 * interstitial, video and splash) with an integer type, an API adapter class name and an SDK
	 * adapter class name, plus a flag for interstitial and video. Slots a case does not set keep
	 * whatever the PlatformInfo constructor leaves, and an unmatched type returns the object in
	 * that state.
	 */
	public static PlatformInfo getPlatformInfo(int type) {
		L.i("AdsMOGO SDK", "getPlatformInfo type:" + type);
		// A new object is built on every call, so a caller can change it without affecting other
		// callers.
		PlatformInfo platformInfo = new PlatformInfo();
		// Type 2000 is tested before the switch. It fills banner, interstitial and splash with
		// type 1 and API adapter class names only.
		if (type == 2000) {
			platformInfo.bannerType = 1;
			platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.MangS2sAdapter";
			platformInfo.bannerSdkAdapter = "";
			platformInfo.interstitialType = 1;
			platformInfo.interstitialApiAdapter = "com.wk.game.mang.adp.a2.MangItlAdapter";
			platformInfo.interstitialSdkAdapter = "";
			platformInfo.interstitialFlag = 1;
			platformInfo.splashType = 1;
			platformInfo.splashApiAdapter = "com.wk.game.mang.adp.a2.MangS2sAdapter";
			platformInfo.splashSdkAdapter = "";
		} else {
			// The type value goes with which names are filled. Case 18 pairs type 0 with only SDK
			// class names, case 2000 pairs type 1 with only API names, and case 21 pairs type 2
			// with both. Case 40 has banner type 2 with an empty API name, so the pairing is not
			// enforced.
			switch (type) {
			case 18:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.InmobiSdkAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.InmobiInterstitialSdkAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 1:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.GoogleServiceAdMobAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.GoogleServiceInterstitialAdMobAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 44:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.BaiduJsonAdapter";
				platformInfo.interstitialType = 2;
				platformInfo.interstitialApiAdapter = "com.wk.game.mang.adp.a2.BaiDuInterstitialApiAdapter";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.BaiduInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 7:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.GreystripeAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.GreystripeInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			// Case 92 fills only the video slot; banner, interstitial and splash keep their
			// constructed values.
			case 92:
				platformInfo.videoType = 0;
				platformInfo.videoApiAdapter = "";
				platformInfo.videoSdkAdapter = "com.wk.game.mang.adp.sdk.VungleVideoAdapter";
				platformInfo.videoFlag = 0;
				break;
			case 12:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.MdotMAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 6:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.MillennialAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.MillennialInterstitialAdapter";
				platformInfo.interstitialFlag = 0;
				break;
			case 53:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.MobWINAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 22:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.WiyunAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 20:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.ZestAdzAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 62:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.UmengWWWAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 75:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.GuoMengAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.GuoMengInterstitialAdapter";
				platformInfo.interstitialFlag = 0;
				break;
			case 89:
				platformInfo.bannerType = 2;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.LeadboltAdapter";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 57:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.AdAderInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 110:
				platformInfo.bannerType = 1;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.RenrenApiAdapter";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 1;
				platformInfo.interstitialApiAdapter = "com.wk.game.mang.adp.a2.RenrenInterstitialApiAdapter";
				platformInfo.interstitialSdkAdapter = "";
				platformInfo.interstitialFlag = 1;
				break;
			case 70:
				platformInfo.bannerType = 1;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.AXdXfXoXnXiXcAdapter";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 36:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.AppMediaAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 60:
				platformInfo.bannerType = 2;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.AXdXuXuAdapter";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.AdAduuAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.AdAduuInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				platformInfo.splashType = 0;
				platformInfo.splashApiAdapter = "";
				platformInfo.splashSdkAdapter = "com.wk.game.mang.adp.sdk.AdAduuSplashAdapter";
				break;
			// Cases 9, 27, 45, 48 and 54 share one configuration that fills all four formats with
			// API adapters. The video slot reuses the interstitial API class name.
			case 9:
			case 27:
			case 45:
			case 48:
			case 54:
				platformInfo.bannerType = 1;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.PublicCustomAdapter";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 1;
				platformInfo.interstitialApiAdapter = "com.wk.game.mang.adp.a2.PublicCustomInterstitialAdapter";
				platformInfo.interstitialSdkAdapter = "";
				platformInfo.videoType = 1;
				platformInfo.videoApiAdapter = "com.wk.game.mang.adp.a2.PublicCustomInterstitialAdapter";
				platformInfo.videoSdkAdapter = "";
				platformInfo.interstitialFlag = 1;
				platformInfo.videoFlag = 1;
				platformInfo.splashType = 1;
				platformInfo.splashApiAdapter = "com.wk.game.mang.adp.a2.PublicCustomAdapter";
				platformInfo.splashSdkAdapter = "";
				break;
			case 74:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.ChartboostInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 114:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.AdWalkerInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 26:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.SmartMADAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.SmartMADInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 90:
				platformInfo.bannerType = 2;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.MobFoxBannerApiAdapter";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.MobFoxBannerAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.MobFoxInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 31:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.MobiSageAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.MobiSageInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				platformInfo.splashType = 0;
				platformInfo.splashApiAdapter = "";
				platformInfo.splashSdkAdapter = "com.wk.game.mang.adp.sdk.MobiSageSplashAdapter";
				break;
			case 47:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.ZhidianAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 29:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.DomobAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.DomobInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				platformInfo.splashType = 0;
				platformInfo.splashApiAdapter = "";
				platformInfo.splashSdkAdapter = "com.wk.game.mang.adp.sdk.DomobSplashAdapter";
				break;
			case 23:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.WoobooAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.WoobooInterstitialAdapter";
				platformInfo.interstitialFlag = 0;
				break;
			case 34:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.LSenseAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.LSenseInterstitialAdapter";
				platformInfo.interstitialFlag = 0;
				break;
			case 63:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.MidiAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.MidiInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 104:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.OtomodAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.OtomodInterstitialAdapter";
				platformInfo.interstitialFlag = 0;
				platformInfo.splashType = 0;
				platformInfo.splashApiAdapter = "";
				platformInfo.splashSdkAdapter = "com.wk.game.mang.adp.sdk.OtomodSplashAdapter";
				break;
			case 33:
				platformInfo.bannerType = 2;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.AXdXwXoApiAdapter";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.AdwoAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.AdwoInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				platformInfo.splashType = 0;
				platformInfo.splashApiAdapter = "";
				platformInfo.splashSdkAdapter = "com.wk.game.mang.adp.sdk.AdwoSplashAdapter";
				break;
			case 135:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.YuanChuangAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.YuanChuangInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 28:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.AdTouchAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 32:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.AirAdAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 107:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.GuangDianTongAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.GuangDianTongInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				platformInfo.splashType = 0;
				platformInfo.splashApiAdapter = "";
				platformInfo.splashSdkAdapter = "com.wk.game.mang.adp.sdk.GuangDianTongSplashAdapter";
				break;
			case 115:
				platformInfo.bannerType = 2;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.BeiJingMobileApiAdapter";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.BeiJingMoblieAdAdapter";
				platformInfo.interstitialType = 2;
				platformInfo.interstitialApiAdapter = "com.wk.game.mang.adp.a2.BeiJingMobileInterstitialApiAdapter";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.BeiJingMoblieAdInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 39:
				platformInfo.bannerType = 1;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.anmob.AnMobAPIAdapter";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				platformInfo.interstitialFlag = 0;
				break;
			case 55:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.AlimamaAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.AlimamaInterstitialAdapter";
				platformInfo.interstitialFlag = 0;
				break;
			case 21:
				platformInfo.bannerType = 2;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.AXdXCXhXiXnXaApiAdapter";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.AdChinaAdapter";
				platformInfo.interstitialType = 2;
				platformInfo.interstitialApiAdapter = "com.wk.game.mang.adp.a2.AXdXCXhXiXnXaXInterstitalApiAdapter";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.AdChinaInterstitalAdapter";
				platformInfo.videoType = 2;
				platformInfo.videoApiAdapter = "com.wk.game.mang.adp.a2.AXdXCXhXiXnXaVideoApiAdapter";
				// The video SDK slot reuses the interstitial SDK class name of this case.
				platformInfo.videoSdkAdapter = "com.wk.game.mang.adp.sdk.AdChinaInterstitalAdapter";
				platformInfo.splashType = 2;
				platformInfo.splashApiAdapter = "com.wk.game.mang.adp.a2.AXdXCXhXiXnXaSplashApiAdapter";
				platformInfo.splashSdkAdapter = "com.wk.game.mang.adp.sdk.AdChinaSplashAdapter";
				platformInfo.interstitialFlag = 1;
				platformInfo.videoFlag = 1;
				break;
			case 56:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.WeiQianAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.WeiQianInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 91:
				platformInfo.bannerType = 2;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.MojivaAdapter";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 24:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.YoumiAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.YoumiInterstitialAdapter";
				platformInfo.interstitialFlag = 0;
				break;
			case 79:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.PunchBoxAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.PunchBoxInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 80:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.PingCooAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.PingCooInterstitialAdapter";
				platformInfo.interstitialFlag = 0;
				break;
			case 40:
				platformInfo.bannerType = 2;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.IZPAdAdapter";
				platformInfo.interstitialType = 1;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				platformInfo.interstitialFlag = 1;
				break;
			case 50:
				platformInfo.bannerType = 2;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.FXrXaXcXtXaXlAdapter";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.FractalSDKAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.FractalInterstitialSDKAdapter";
				platformInfo.interstitialFlag = 0;
				break;
			case 108:
				platformInfo.bannerType = 2;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.AdsameApiAdapter";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.AdsameAdapter";
				platformInfo.interstitialType = 1;
				platformInfo.interstitialApiAdapter = "com.wk.game.mang.adp.a2.AdsameInterstitialApiAdapter";
				platformInfo.interstitialSdkAdapter = "";
				platformInfo.interstitialFlag = 1;
				platformInfo.splashType = 0;
				platformInfo.splashApiAdapter = "";
				platformInfo.splashSdkAdapter = "com.wk.game.mang.adp.sdk.AdsameSplashAdapter";
				break;
			case 66:
				platformInfo.bannerType = 1;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.anmob.APIAdapter";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 59:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.AllYesAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 77:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.YJFAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.YJFInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			// The default label sits in the middle of the switch, but Java still matches the case
			// labels that follow it. Only a type with no label at all reaches default, and the
			// object then stays as constructed.
			default:
				break;
			case 46:
				platformInfo.bannerType = 1;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.LXmXMXoXbAPIAdapter";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 1;
				platformInfo.interstitialApiAdapter = "com.wk.game.mang.adp.a2.LXmXMXoXbInterstitialAPIAdapter";
				platformInfo.interstitialSdkAdapter = "";
				platformInfo.interstitialFlag = 1;
				break;
			case 67:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.JuDianAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			// Cases 81, 82 and 83 set type 3 for banner and interstitial with no class names at
			// all.
			case 82:
			case 81:
			case 83:
				platformInfo.bannerType = 3;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 3;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				platformInfo.interstitialFlag = 1;
				break;
			case 30:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.VponCNAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.VponCNInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 35:
				platformInfo.bannerType = 1;
				platformInfo.bannerApiAdapter = "com.wk.game.mang.adp.a2.SXmXaXaXtXoAdapter";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 69:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.MomarkAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				break;
			case 88:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.MixInterstitialAdapter";
				platformInfo.interstitialFlag = 0;
				break;
			case 85:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.LomarkAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.LomarkInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 99:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.AdarriveAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.AdarriveInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				platformInfo.splashType = 0;
				platformInfo.splashApiAdapter = "";
				platformInfo.splashSdkAdapter = "com.wk.game.mang.adp.sdk.AdarriveSplashAdapter";
				break;
			case 145:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.ZMediaAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "com.wk.game.mang.adp.sdk.ZMediaInterstitialAdapter";
				platformInfo.interstitialFlag = 1;
				break;
			case 95:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.HaoBaiAdapter";
				platformInfo.interstitialType = 0;
				platformInfo.interstitialApiAdapter = "";
				platformInfo.interstitialSdkAdapter = "";
				platformInfo.interstitialFlag = 0;
				break;
			// Case 106 sets only the banner slot.
			case 106:
				platformInfo.bannerType = 0;
				platformInfo.bannerApiAdapter = "";
				platformInfo.bannerSdkAdapter = "com.wk.game.mang.adp.sdk.IiSenseAdapter";
				break;
			}

		}
		return platformInfo;
	}

	// 获取时间戳
	private static String getTimeStamp() {
		// The yyMMddHH pattern gives an eight-character stamp in the device's default time zone;
		// the visit-state code splits off its last two characters as the hour. A new
		// SimpleDateFormat per call keeps that non-thread-safe class from being shared across
		// threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHH");
		return sdf.format(new Date());
	}

	/**
	 * MD5加密
	 * 
	 * @param str
	 *            要加密的字符串
	 * @return MD5加密后的字符串
	 */
	public static String md5(String str) {
		// Hashes the UTF-8 bytes of str with MD5 and returns 32 lower-case hex characters. Null is
		// returned when MD5 or UTF-8 is unavailable.
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			// A failed UTF-8 lookup is printed before returning null; a missing algorithm returns
			// null without output.
			e.printStackTrace();
			return null;
		}
		byte[] byteArray = digest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			// toHexString of a value below 16 has one digit, so a zero is put in front. Byte 0x0A
			// gives "a" and is appended as "0a", while 0xFF & -1 is 255, written "ff".
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString();
	}

	/**
	 * 开始更新
	 */
	public static void startUpdate(int promptInstall, String url, String title,
			Context context, String pkg, String iurl, String rurl, String durl) {
		// With no braces, the else below belongs to the url test. A null context therefore does
		// nothing at all, while an empty or null url only shows the error toast.
		if (context != null)
			if (url != null && !url.equals("")) {

				Toast.makeText(context, "\"" + title + "\"开始下载",
						Toast.LENGTH_SHORT).show();
				// Download details travel to UpdateService as intent extras under the keys
				// promptInstall, mogo_title and mogo_link.
				Intent i = new Intent(context, UpdateService.class);
				i.putExtra("promptInstall", promptInstall);
				i.putExtra("mogo_title", title);
				i.putExtra("mogo_link", url);
				// The four extra fields are added together only when at least one is non-empty. A
				// call with all four null or empty, as from downloadAPK, sends none of them.
				if (!TextUtils.isEmpty(durl) || !TextUtils.isEmpty(iurl)
						|| !TextUtils.isEmpty(rurl) || !TextUtils.isEmpty(pkg)) {
					i.putExtra("durl", durl);
					i.putExtra("iurl", iurl);
					i.putExtra("rurl", rurl);
					i.putExtra("pkg", pkg);
				}
				// startService hands the intent over, and this method does not wait for any
				// result.
				context.startService(i);
			} else {

				Toast.makeText(context, "\"" + title + "\"下载地址存在异常",
						Toast.LENGTH_SHORT).show();
			}
	}

	/**
	 * 判断是否为标准百度SDK
	 * */
	public static void checkBaiduSdk(final Activity activity) {
		// Probes by class name. If the first class is absent, the ClassNotFoundException is
		// swallowed and nothing happens. If it is present but the second class is absent, warnings
		// are logged and a dialog may follow.
		try {
			Class<?> clz = Class.forName("com.baidu.mobads.AdView");
			if (clz != null) {
				try {
					Class.forName("com.baidu.mobads.AdService");
				} catch (Exception e) {
					Log.e("AdsMOGO SDK", "您使用的百度SDK不是最佳版本。");
					Log.e("AdsMOGO SDK",
							"建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，");
					Log.e("AdsMOGO SDK",
							"此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，");
					Log.e("AdsMOGO SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");

					Log.e("AdsMOGO SDK",
							"The Baidu SDK you are using is not the optimum one.");
					Log.e("AdsMOGO SDK",
							"An updated version from AdsMoGo website is highly recommanded."
									+ "  It has passed the joint debugging and test of Baidu and AdsMOGO. A more stable version can best optimise your APP performance.");

					// The dialog needs a non-null activity that is not finishing, and isEmulator
					// must report an emulator. On a device judged real, the method returns after
					// logging only.
					if (null != activity) {
						try {
							if (activity.isFinishing()
									|| !isEmulator(activity))
								return;
							AlertDialog.Builder builder = new AlertDialog.Builder(
									activity);
							builder.setMessage(
									"您使用的百度SDK不是最佳版本。建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
									.setTitle("提示")
									.setPositiveButton("确认",
											new PositiveClickListener())
									.setNegativeButton("取消",
											new NegativeClickListener());

							AlertDialog dialog = builder.create();
							// The window is given the system-alert type before show. Any exception
							// from building or showing it is caught and ignored, leaving only the
							// log output.
							dialog.getWindow().setType(
									WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
							dialog.show();
						} catch (Exception e1) {
						}
					}
				}
			}
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Hides the WebView's on-screen zoom buttons. From API level 11 the public setting is used.
	 * Below that, the private WebView field mZoomButtonsController is replaced by reflection with
	 * a new controller whose zoom view is set to GONE. Reflection failures are printed and
	 * otherwise ignored, leaving the buttons as they were.
	 */
	public static void disableZoomControls(WebSettings settings, WebView webView) {
		boolean success = false;
		if (Build.VERSION.SDK_INT >= 11) {
			// setDisplayZoomControls exists from API level 11, which is why this branch is gated
			// on that level.
			settings.setDisplayZoomControls(false);
			success = true;
		}
		if (!success) {
			try {
				// getDeclaredField throws NoSuchFieldException when WebView has no field of that
				// name; the outer catch absorbs it.
				Field field = WebView.class
						.getDeclaredField("mZoomButtonsController");
				field.setAccessible(true);
				ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
						webView);
				mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
				try {
					field.set(webView, mZoomButtonsController);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empties a directory depth first: each child is recursed into and then deleted, but the
	 * directory passed in is not removed. A plain file passed in is deleted. writeMarkFile calls
	 * mkdir afterwards, which does nothing on the kept folder.
	 */
	private static void deleteRecursive(File root) {
		if (root.isDirectory())
			for (File child : root.listFiles()) {
				deleteRecursive(child);
				child.delete();
			}
		else
			root.delete();
	}

	/**
	 * 写文件
	 * 
	 * @param folder
	 *            文件夹名称
	 * @param fileName
	 *            文件名
	 */
	private static void writeMarkFile(String folder, String fileName) {
		// Makes MOGO_AUDIANCE/<folder> on the storage path hold one empty file named fileName, the
		// mark that checkSdcardMark reads back. Creation errors are printed and ignored, so
		// preferences and the file can disagree afterwards.
		String absPath = GetUserInfo.getSDcardPath() + "/MOGO_AUDIANCE";
		File dirFile = new File(absPath);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File subDirFile = new File(absPath + "/" + folder);
		if (!subDirFile.exists()) {
			subDirFile.mkdir();
			File subFile = new File(absPath + "/" + folder + "/" + fileName);
			try {
				subFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// The folder already exists: its contents are deleted so older mark files do not stay
			// beside the new one, and the new empty file becomes its only entry.
			MangUtilTool.deleteRecursive(subDirFile);
			subDirFile.mkdir();
			File subFile = new File(absPath + "/" + folder + "/" + fileName);
			try {
				subFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取assets目录下的图片
	 */
	public static InputStream openAsset(Context context, String path) {
		// Returns the opened stream, or null after logging when the asset cannot be opened. The
		// caller owns the stream and must close it.
		InputStream open = null;
		AssetManager assets = context.getResources().getAssets();
		try {
			open = assets.open(path);
		} catch (IOException e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "Read assets images error" + e.getMessage());
		}
		return open;
	}

	/**
	 * Returns true only when adInfo parses as a JSON object with an "rts" key, even one mapped to
	 * JSON null. Null, malformed or array input lands in the catch and yields false.
	 */
	public static boolean hasRtsField(String adInfo) {
		try {
			JSONObject json = new JSONObject(adInfo);
			if (json.has("rts")) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Returns the MD5 of the string's bytes as 32 lower-case hex characters, or "" for null or
	 * empty input or a missing MD5 algorithm. A fixed input of fifteen zeros is not hashed; it is
	 * returned twice plus two zeros, also 32 characters.
	 */
	public static String convertToHex(String string)  {  
		try{
			if(!TextUtils.isEmpty(string)){
				if(string.equals("000000000000000")){
					return string+string+"00";
				}
				// getBytes() uses the platform default charset, so non-ASCII input can hash
				// differently here than in md5, which uses UTF-8.
				byte[] in = string.getBytes();
				MessageDigest msgDigest = MessageDigest.getInstance("MD5"); 
			
				byte[] out = msgDigest.digest(in);
				
				StringBuffer sb = new StringBuffer();
				for(int i=0;i<out.length;++i){
                // Adding 256 turns a negative byte into the range 0 to 255, so -1 becomes 255 and
                // is written "ff". Values below 16, such as 5, get a leading zero and become "05".
                int v = out[i];
                if(v<0)
                	v = 256+v;
                if(v<16){
                    sb.append("0");
                }
                sb.append(Integer.toHexString(v));
            }
				return sb.toString();
			}
		}catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";  
		  
	}


    /**
     * Reports an emulator when the telephony device id is fifteen zeros or Build.MODEL is "sdk" or
     * "google_sdk". Any exception, such as a missing service or a denied permission for the device
     * id, leaves the result false.
     */
    public static boolean isEmulator(Context context) {  
       boolean isEmulator=false;
       try{
	        TelephonyManager telephonyManager = (TelephonyManager)context.
	                getSystemService(Context.TELEPHONY_SERVICE);
	            // getDeviceId can return null; the null test lets that case fall through to the
	            // model check.
	            String imei = telephonyManager.getDeviceId();
	            
	            if(imei!=null&&imei.equals("000000000000000")){
	            	isEmulator=true;	                
	            }else{
		            if (Build.MODEL.equals("sdk")||Build.MODEL.equals("google_sdk")){
		            	//model处理
		                isEmulator = true;	            	
		            }
	            }
	       }catch (Exception e) {
		}
       return isEmulator;  
    }  
    
    /**
     * type and id are not used. The download starts with promptInstall 0 and all four extra fields
     * null, so startUpdate sends only the title and link extras.
     */
    public static void downloadAPK(int type,String id,String url,String name,Context context){
    	MangUtilTool.startUpdate(0,url,name,context,null,null,null,null);
    }
    
    /**
     * Hashes the default-charset bytes of str with MD5 and writes each byte as two characters,
     * high nibble then low. Each nibble is looked up in hexDigits, whose order differs from
     * standard hex, so the result does not match what md5 returns. Null is returned if MD5 is
     * unavailable.
     */
    public static String encrypt(String str) {
		char hexDigits[] = { '9', '0', '6', 'e', 'd', 'c', '1', 'b', '3', '8',
				'7', '2', 'a', '5', 'f', '4' };
		try {
			byte[] strTemp = str.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);

			byte[] md = mdTemp.digest();
			// An MD5 digest has 16 bytes, so j is 16 and the buffer holds 32 characters.
			int j = md.length;
			char buf[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// byte0 is sign-extended to int before the shift, but the 0xf mask keeps only the
				// high nibble. For byte -1, 0xFFFFFFFF >>> 4 is 0x0FFFFFFF, and & 0xf gives index
				// 15; the low nibble likewise gives 15.
				buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
				buf[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(buf);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
    
    /**
     * Reads the package name from an APK file at filePath without installing it. Null is returned
     * when the archive cannot be parsed. GET_ACTIVITIES also loads activity data, which this
     * method does not use.
     */
    public static String getApkPackageName(Context context,String filePath){
    	PackageManager pm = context.getPackageManager();
    	PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
    	if(info != null){
    	    return info.applicationInfo.packageName;
    	}else{
    	     return null;
    	}
    }
}
