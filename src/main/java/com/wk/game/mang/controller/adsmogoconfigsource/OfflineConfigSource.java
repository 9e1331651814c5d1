/*
 * Loads an ad configuration bundled in the app's assets as the app id plus ".config", picks the
 * JSON section for the current ad type and country, and hands it on. readStream turns the asset
 * into one string, the chosen object is parsed by ConfigLoader.parseConfig, cached in
 * MangConfigCenter.ramConfigs, appended to the config center's list and written to storage through
 * ConfigLoader.saveConfig. A missing collaborator, asset or JSON key is logged and ends the
 * refresh.
 */
package com.wk.game.mang.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.wk.game.mang.adp.ConfigLoader;
import com.wk.game.mang.itl.MangConfigInterface;
import com.wk.game.mang.util.AdLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineConfigSource extends BaseConfigSource {
	public OfflineConfigSource(MangConfigInterface configInterface) {
		super(configInterface);
	}

	/* Returns null when reading or closing the stream fails */
	private static String readStream(InputStream inputStream) {

		// Each line is appended with a newline, so lines "a" and "b" become "a\nb\n" whether or
		// not the stream ended with one; an empty stream gives an empty string, not null.
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(inputStream), 8192);
		StringBuilder builder = new StringBuilder();
		String result = null;
		try {
			while (true) {
				String line = reader.readLine();
				
				if (line != null) {
					builder.append(line + "\n");
				} else {
					break;
				}
			}
			result = builder.toString();
		} catch (IOException e) {
			AdLog.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", e);
		}finally{
			try {
				// Closing here covers both the normal and the failed read, so the caller never
				// closes the asset stream itself.
				inputStream.close();
			} catch (IOException e1) {
				AdLog.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", e1);
				return null;
			}
		}

		return result;
	}

	@Override
	public final void refreshConfig() {
		try {
			
			AdLog.v("AdsMOGO SDK", "read Offline File");
			
			// Each collaborator is checked before use; a null one is logged and ends the refresh
			// with nothing added or saved.
			if(this.configInterface==null)
			{
				AdLog.i("AdsMOGO SDK", "MangConfigSourceOfflineFile refreshConfig adsMogoConfigInterface is null");
				return;
			}
			
			WeakReference<Activity> weakReference = this.configInterface.getActivityReference();
			
			if(weakReference==null)
			{
				AdLog.e("AdsMOGO SDK", "weakReference is null");
				return;
			}
			
			Activity activity = weakReference.get();
			
			if(activity==null)
			{
				AdLog.e("AdsMOGO SDK", "activity is null");
				return;
			}
			
			MangConfigCenter configCenter = this.configInterface.getMangConfigCenter();
			
			if(configCenter==null)
			{
				AdLog.e("AdsMOGO SDK", "configCenter is null");
				return;
			}
			
			String adsMogoAppId = configCenter.getAppid();
			
			int adType = configCenter.getAdType();
			
			// The asset name is the app id plus ".config", so app id "abc" opens abc.config; a
			// missing asset throws IOException, which the outer catch logs as no offline file.
			String configString = readStream(activity
					 .getAssets().open(
							adsMogoAppId+".config"));
			
			if(this.configInterface==null)
			{
				AdLog.i("AdsMOGO SDK", "MangConfigSourceOfflineFile parseOfflineConfigurationString adsMogoConfigInterface is null");
				return;
			}
			
			 // The reference, activity and config center are fetched again after the file read, so
			 // an activity collected during the read stops the refresh before anything is stored.
			 weakReference = this.configInterface.getActivityReference();
			
			if(weakReference==null)
			{
				AdLog.e("AdsMOGO SDK", "weakReference is null");
				return;
			}
							
			 activity = weakReference.get();
			
			if(activity==null)
			{
				AdLog.e("AdsMOGO SDK", "activity is null");
				return;
			}
			
			 configCenter = this.configInterface.getMangConfigCenter();
			
			if(configCenter==null)
			{
				AdLog.e("AdsMOGO SDK", "configCenter is null");
				return;
			}
			
				try {
										/*
										 * By default we will try to interpret
										 * the response as a JSON
										 */
										JSONObject jsonObject;
										
											jsonObject = new JSONObject(
													configString);
		
											String defaultNet = configCenter.getCountryCode();

										JSONObject customJson;
		
										// Ad type 128 reads the fullscreen_ object and any other
										// type the banner_ one; country "cn" in any letter case
										// picks the _cn suffix and every other code _en. A missing
										// key makes getJSONObject throw JSONException.
										if(adType == 128)
										{
											if(defaultNet.equalsIgnoreCase("cn"))
											{
												 customJson = jsonObject
															.getJSONObject("fullscreen_cn");
											}
											else
											{
												customJson = jsonObject
														.getJSONObject("fullscreen_en");
											
											}
						           	 }
						             else{
						                            	
										 if(defaultNet.equalsIgnoreCase("cn"))
										{
												customJson = jsonObject
													.getJSONObject("banner_cn");
										}
										 else
										{
											customJson = jsonObject
												.getJSONObject("banner_en");
										
										}
						                            	
						              }
		
										/*
										 * Place this config in both the
										 * volatile and nonvolatile config pools
										 */
										if (!TextUtils.isEmpty(customJson
												.toString())) {
		
											/*
											 * Parse our JSON and add the
											 * MangConfigData object to our
											 * list
											 */
											MangConfigData configData = ConfigLoader.parseConfig(customJson
											 .toString(),defaultNet);
		
											if (configData != null) {
		
												// The RAM key joins app id, ad type and country, so
												// "abc" with 128 and "cn" gives "abc128cn", the same
												// form RamSource and RomSource look up.
												MangConfigCenter.ramConfigs.put(
												 adsMogoAppId+adType+defaultNet,
												 configData);
		
												configCenter.adsMogoConfigDataList
														.add(configData);
		
											}
										 // The raw section text is saved for this app, type and
										 // country even when parseConfig returned null.
										 ConfigLoader.saveConfig(activity, adsMogoAppId, ""
												+ adType, defaultNet, customJson.toString());

										}

									} catch (JSONException e) {
										AdLog
												.e(
														"AdsMOGO SDK",
														"Unable to parse response from JSON. This may or may not be fatal.",
														e);

									} catch (NullPointerException e) {
										// A null country code makes equalsIgnoreCase throw, and
										// this catch logs it like a parse failure.
										AdLog
												.e(
														"AdsMOGO SDK",
														"Unable to parse response from JSON. This may or may not be fatal.",
														e);

									}
			
		} catch (IOException ioException) {
			AdLog.v("AdsMOGO SDK", "No Offline File");
		}
	}
	
}
