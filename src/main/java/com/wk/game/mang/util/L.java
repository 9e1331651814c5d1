/*
 * Thin static pass-throughs: each of the five methods hands its tag and message unchanged to the
 * android.util.Log method of the same level.
 */
package com.wk.game.mang.util;

import android.util.Log;

/** The SDK's log. */
public class L {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}
}
