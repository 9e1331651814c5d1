/*
 * Reports splash ad exposure and click events through HTTP GET requests. Each public method first
 * calls a tracking endpoint built from the ad's fields, the country code and the device ID. It
 * then walks the ad's impression or click URL list. Each network step sits in its own try block,
 * so a failure is logged and the later steps still run. Status codes are only logged, never
 * returned or acted on.
 */
package com.wk.game.mang.splash;

import android.content.Context;
import android.text.TextUtils;

import com.wk.game.mang.controller.MangNetWorkHelper;
import com.wk.game.mang.controller.AppVersionHelper;
import com.wk.game.mang.controller.count.AdsCount;
import com.wk.game.mang.util.GetUserInfo;
import com.wk.game.mang.util.L;
import com.wk.game.mang.util.MangRequestDomain;
import com.wk.game.mang.util.MangUtilTool;

import java.util.HashMap;
import java.util.List;

public final class SplashAdTracker {

	// 发送imp列表
	private static void reportImpressions(AdsCount adsCount) {
		// The try wraps the whole loop, so an exception on one URL skips the rest of the list. A
		// null list sends nothing.
		try {
			List<String> imps = adsCount.getImpList();
			if (imps != null) {
				L.i("AdsMOGO SDK", "sendThirdImp imp start size:" + imps.size());
				for(int i = 0; i < imps.size(); i++) {
					String url = imps.get(i);
					int statusCode = new MangNetWorkHelper().getStatusCodeByGetType(url);
					L.i("AdsMOGO SDK", "sendThirdImp imp url:" + url + " finish code:" + statusCode);
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "sendThirdImp e:"+e.getMessage());
		}
	}
	
	// 发送click列表
	private static void reportClicks(AdsCount adsCount) {
		try {
			List<String> clicks = adsCount.getClickList();
			if (clicks != null) {
				L.i("AdsMOGO SDK", "sendThirdClick click start size:" + clicks.size());
				for(int i = 0; i < clicks.size(); i++) {
					String url = clicks.get(i);
					int statusCode = new MangNetWorkHelper().getStatusCodeByGetType(url);
					L.i("AdsMOGO SDK", "sendThirdClick click url:" + url + " finish code:" + statusCode);
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "sendThirdClick e:"+e.getMessage());
		}
	}

	public final void countExposure(AdsCount adsCount, Context context) {
		try {
			L.i("AdsMOGO SDK", "MangSplashCount countExmet finish start");
			// The host is "imp." plus the second domain and the first entry of the third-domain
			// list. The parameters appver, adtype, download and favorite are fixed at 326, 12, 0
			// and 0.
			String url = String.format("http://imp."+MangRequestDomain.getSecondDomain() + MangRequestDomain.getThirdDomains().get(0) + "/exmet.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&uuid=%s",
					adsCount.getAid(),adsCount.getNid(),326, AppVersionHelper.getCountryCode(context), adsCount.getType(),
					12, 0, 0, GetUserInfo.getDeviceID(context));
			
			int statusCode = new MangNetWorkHelper().getStatusCodeByGetType(url);
			L.i("AdsMOGO SDK", "MangSplashCount countExmet finish url" + url + ", code-->" + statusCode);
		} catch (Exception e) {
			L.d("AdsMOGO SDK", "MangSplashCount countExmet e :" + e.getMessage());
		}
		// This call sits outside the try, so impressions are still reported when the exposure
		// request fails.
		reportImpressions(adsCount);
	}

	public final void countClick(AdsCount adsCount, Context context) {
		try {
			L.i("AdsMOGO SDK", "MangSplashCount countClick finish start");
			// The format string comes from urlClick, so these arguments must stay in the order of
			// its placeholders. An empty action tag is sent as "0".
			String url = String.format("http://imp."+MangRequestDomain.getSecondDomain() + MangRequestDomain.getThirdDomain() + MangRequestDomain.urlClick,
					adsCount.getAid(), AppVersionHelper.getCountryCode(context), adsCount.getNid(),
					adsCount.getType(), 12, "0", TextUtils.isEmpty(adsCount.getActionTag()) ? "0" : adsCount.getActionTag(), "?", GetUserInfo.getDeviceID(context));
			// The "c" header joins country, aid, nid, type, the fixed adtype 12 and the device ID.
			// It lowercases the result, appends a fixed suffix, then hex-encodes it.
			String cValue = AppVersionHelper.getCountryCode(context) + adsCount.getAid() + adsCount.getNid() +
					adsCount.getType() + "12" + GetUserInfo.getDeviceID(context);
			cValue = (cValue.toLowerCase() + "YOUR_CLICK_SIGN_SALT");
			cValue = MangUtilTool.convertToHex(cValue);
	        HashMap<String,String> headerParams=new HashMap<String, String>();
	        headerParams.put("c", cValue);
			int statusCode = new MangNetWorkHelper().getStatusCodeByGetType(url,headerParams);
			L.i("AdsMOGO SDK", "MangSplashCount countClick finish url" + url + ", code-->" + statusCode);
		} catch (Exception e) {
			L.d("AdsMOGO SDK", "MangSplashCount countClick e :" + e.getMessage());
		}
		reportClicks(adsCount);
		try {
			// The server-to-server click is sent only when sid, key and type are all non-null. The
			// key never goes into the URL, only into the signature.
			if (adsCount.getS2sSid() != null && adsCount.getS2sKey() != null &&
					adsCount.getS2sType()!= null) {
				// 如果sid,key,type都有，则发送s2s count
				String url = String.format("http://api2.%s%s/clk/%s/%s/%s/%s", MangRequestDomain.getSecondDomain(), MangRequestDomain.getThirdDomain(),
						326, adsCount.getAid(),
						adsCount.getS2sSid(), adsCount.getS2sType());
				L.v("AdsMOGO SDK", "s2s click url:" + url);
				
		        HashMap<String,String> headerParams=new HashMap<String, String>();
		        headerParams.put("AuthKey", "mogo_sdk");
		        // The signature is the md5 of 326, aid, type, sid, key and macid joined in this
		        // order. Reordering them changes the hash.
		        String key = ("326"+adsCount.getAid()+adsCount.getS2sType()+
		        		adsCount.getS2sSid()+adsCount.getS2sKey()+adsCount.getMacid());
		        headerParams.put("Signature", MangUtilTool.md5(key));
				int statusCode = new MangNetWorkHelper().getStatusCodeByGetType(url,headerParams);
				L.v("AdsMOGO SDK", "s2s send StatusCode:" + statusCode);
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "sendS2sClick e:"+e.getMessage());
		}
	}
}
