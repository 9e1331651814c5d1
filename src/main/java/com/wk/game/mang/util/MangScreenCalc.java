/*
 * Turns dp into pixels with the display density, truncating: 25 dp at density 1.5 gives 37.
 */
package com.wk.game.mang.util;

import android.app.Activity;

public class MangScreenCalc {
	public static double getDensity(Activity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	public static int convertToScreenPixels(int dp, double density) {
		return (int) (dp * density);
	}
}
