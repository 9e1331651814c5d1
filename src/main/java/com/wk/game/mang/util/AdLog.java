package com.wk.game.mang.util;

import android.util.Log;

/** The SDK's log, with the error form that carries its cause. */
public class AdLog extends L {
	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
