package com.wk.game.mang.adp.anmob;

import com.wk.game.mang.controller.MangNetWorkHelper;
import com.wk.game.mang.util.L;

import java.io.IOException;

/** Reports one event of an ad (type 2: a click) to the ad server; the ad's sid is its session. */
final class EventReportTask implements Runnable {
	private final APIAdapter adapter;
	private final String type;
	private final String sid;

	EventReportTask(APIAdapter adapter, String type, String sessionId, String sid) {
		this.adapter = adapter;
		this.type = type;
		this.sid = sid;
	}

	@Override
	public void run() {
		try {
			new MangNetWorkHelper().getStatusCodeByGetType(
					String.format(APIAdapter.eventUrlTemplate, type, adapter.configCenter.getAppid(), sid));
		} catch (IOException e) {
			L.e("AdsMOGO SDK", "API event report fail:" + e.getMessage());
		}
	}
}
