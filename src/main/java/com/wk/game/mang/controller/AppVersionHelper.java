package com.wk.game.mang.controller;

import android.content.Context;

import java.util.Locale;

public class AppVersionHelper {
	/** The country of the device's locale in lower case, such as "cn". */
	public static String getCountryCode(Context context) {
		return context.getResources().getConfiguration().locale.getCountry().toLowerCase(Locale.ENGLISH);
	}
}
