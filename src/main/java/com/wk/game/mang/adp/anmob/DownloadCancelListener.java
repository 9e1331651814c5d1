package com.wk.game.mang.adp.anmob;

import com.wk.game.mang.util.NegativeClickListener;

/** The user declined the download: the dialog goes away. */
final class DownloadCancelListener extends NegativeClickListener {
	DownloadCancelListener(AdActionListener listener) {
	}
}
