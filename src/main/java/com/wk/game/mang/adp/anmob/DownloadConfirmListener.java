/*
 * On the user's yes, downloads the url through MangUtilTool.downloadAPK with the API adapter's
 * context, then reports the click with sendClickEvent().
 */
package com.wk.game.mang.adp.anmob;

import android.content.DialogInterface;

import com.wk.game.mang.util.MangUtilTool;

/** The user agreed to download the ad's app. */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	private final AdActionListener listener;
	private final String url;

	DownloadConfirmListener(AdActionListener listener, String url) {
		this.listener = listener;
		this.url = url;
	}

	public void onClick(DialogInterface dialog, int which) {
		MangUtilTool.downloadAPK(0, null, url, "APK", listener.apiAdapter.context);
		listener.apiAdapter.sendClickEvent();
	}
}
