package com.wk.game.mang.controller;

import android.app.Activity;

import com.wk.game.mang.controller.adsmogoconfigsource.BaseConfigSource;
import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigCenter;
import com.wk.game.mang.controller.adsmogoconfigsource.OfflineConfigSource;
import com.wk.game.mang.controller.adsmogoconfigsource.a.RamSource;
import com.wk.game.mang.controller.adsmogoconfigsource.a.RomSource;
import com.wk.game.mang.controller.adsmogoconfigsource.a.ServiceSource;
import com.wk.game.mang.itl.MangConfigInterface;
import com.wk.game.mang.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * The ad SDK's start: an app makes it with its Activity, its appid and the ad type (2 banner, 32
 * splash, 128 fullscreen) and calls start(). The config comes from RAM, else ROM, else the config
 * server, else the app's bundled "<appid>.config" asset.
 */
public class MangCore implements MangConfigInterface {
	/** Whether a download asks the user first. */
	public boolean downloadIsShowDialog = true;
	final BaseConfigSource configSource;
	private final WeakReference<Activity> activityReference;
	private final TaskScheduler scheduler = new TaskScheduler();
	private final MangConfigCenter configCenter;

	public MangCore(Activity activity, String appid, int adType) {
		activityReference = new WeakReference<Activity>(activity);
		configCenter = new MangConfigCenter(appid, adType, AppVersionHelper.getCountryCode(activity));
		BaseConfigSource rom = new RomSource(this);
		BaseConfigSource service = new ServiceSource(this);
		configSource = new RamSource(this);
		configSource.nextSource = rom;
		rom.nextSource = service;
		service.nextSource = new OfflineConfigSource(this);
	}

	public void start() {
		scheduler.schedule(new Runnable() {
			public void run() {
				configSource.refreshConfig();
			}
		}, 0, TimeUnit.SECONDS);
	}

	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	public TaskScheduler getScheduler() {
		return scheduler;
	}

	public MangConfigCenter getMangConfigCenter() {
		return configCenter;
	}

	public boolean getDownloadIsShowDialog() {
		return downloadIsShowDialog;
	}
}
