package com.wk.game.mang.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wk.game.mang.adp.MangAdapter;
import com.wk.game.mang.controller.adsmogoconfigsource.BaseConfigSource;
import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigCenter;
import com.wk.game.mang.controller.adsmogoconfigsource.OfflineConfigSource;
import com.wk.game.mang.controller.adsmogoconfigsource.a.RamSource;
import com.wk.game.mang.controller.adsmogoconfigsource.a.RomSource;
import com.wk.game.mang.controller.adsmogoconfigsource.a.ServiceSource;
import com.wk.game.mang.controller.count.AdsCount;
import com.wk.game.mang.itl.MangConfigInterface;
import com.wk.game.mang.model.PlatformInfo;
import com.wk.game.mang.model.obj.Ration;
import com.wk.game.mang.splash.SplashAdTracker;
import com.wk.game.mang.util.L;
import com.wk.game.mang.util.MangUtilTool;
import com.wk.game.mang.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * The ad SDK's start: an app makes it with its Activity, its appid and the ad type (2 banner, 32
 * splash, 128 fullscreen) and calls start(). The config comes from RAM, else ROM, else the config
 * server, else the app's bundled "<appid>.config" asset; then the adapter that the platform table
 * names for the config's first ration asks for the ad, and the core shows what it gets.
 */
public class MangCore implements MangConfigInterface {
	/** Whether a download asks the user first. */
	public boolean downloadIsShowDialog = true;
	/** The adapter asking for or showing the ad. */
	public volatile MangAdapter adapter;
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
				try {
					Ration ration = configCenter.adsMogoConfigDataList.getCurConfigData().rations.get(0);
					PlatformInfo platform = MangUtilTool.getPlatformInfo(ration.type);
					String name = configCenter.getAdType() == 128 ? platform.interstitialApiAdapter : platform.bannerApiAdapter;
					runAdapter((MangAdapter) Class.forName(name)
							.getConstructor(MangConfigInterface.class, Ration.class).newInstance(MangCore.this, ration));
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "no adapter to run: " + e);
				}
			}
		}, 0, TimeUnit.SECONDS);
	}

	/** Hands the adapter this core and lets it ask for its ad on the UI thread. */
	public void runAdapter(final MangAdapter adapter) {
		this.adapter = adapter;
		adapter.adsMogoCoreReference = new WeakReference<MangCore>(this);
		adapter.adsMogoCoreListener = this;
		Activity activity = activityReference.get();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					adapter.handle();
				}
			});
		}
	}

	/** Shows the banner at the bottom of the activity, or the fullscreen ad. */
	public void requestAdSuccess(final ViewGroup view, int type, final int width, final int height) {
		final Activity activity = activityReference.get();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (configCenter.getAdType() == 128) {
					adapter.showInterstitialAd();
				} else {
					activity.addContentView(view,
							new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
				}
			}
		});
	}

	public void requestAdFail(ViewGroup view) {
		L.e("AdsMOGO SDK", "request ad fail");
	}

	/** Reports a click on the ad of this ration. */
	public void countClick(Ration ration) {
		final Activity activity = activityReference.get();
		if (activity == null) {
			return;
		}
		final AdsCount count = new AdsCount();
		count.aid = configCenter.getAppid();
		count.nid = ration.name;
		count.type = String.valueOf(ration.type);
		scheduler.schedule(new Runnable() {
			public void run() {
				new SplashAdTracker().countClick(count, activity);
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
