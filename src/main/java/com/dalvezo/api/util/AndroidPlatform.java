/*
 * Reads the device id through the static tm, which other code must assign first. A null id becomes
 * the text "null", and any exception yields the empty string.
 */
package com.dalvezo.api.util;

import android.content.ContentResolver;
import android.telephony.TelephonyManager;

public class AndroidPlatform {
	public static TelephonyManager tm = null;
	public static ContentResolver resolver = null;

	public AndroidPlatform() {
		System.out.println("AndroidPlatform");
	}
	
	public static String getAndroidGUID() {
		String uniqueId = "";
		try {
			uniqueId = tm.getDeviceId() + "";

			System.out.println("###########GetAndroidGUID#uniqueId:" + uniqueId);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return uniqueId;
	}
}
