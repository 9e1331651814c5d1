package com.wk.game.mang.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

public class GetUserInfo {
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** The Wi-Fi MAC address, "" when the device gives none. */
	public static String getIDByMAC(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/** The sdcard's path, "" when none is mounted. */
	public static String getSDcardPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return "";
	}

	/** The phone's IMEI; "" without the permission. */
	public static String getDeviceID(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}
}
