/*
 * Extends the core so that each ad result its adapters report is logged, as "success <type>
 * <w>x<h>" or "fail", before the core's own handling runs.
 */
package com.wk.game.mang.controller;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A core as an app makes it, noting each result its adapters report. */
public class RecordingCore extends MangCore {
	/**
	 * A CopyOnWriteArrayList, so a test can read the log while adapter callbacks append to it from
	 * other threads.
	 */
	public final List<String> results = new CopyOnWriteArrayList<>();

	public RecordingCore(Activity activity, String appid, int adType) {
		super(activity, appid, adType);
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int type, int width, int height) {
		results.add("success " + type + " " + width + "x" + height);
		super.requestAdSuccess(view, type, width, height);
	}

	@Override
	public void requestAdFail(ViewGroup view) {
		results.add("fail");
		super.requestAdFail(view);
	}
}
