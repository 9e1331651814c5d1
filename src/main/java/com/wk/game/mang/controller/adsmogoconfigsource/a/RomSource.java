/*
 * Loads a config saved on the device through ConfigLoader.loadConfig and, on a hit, uses it at
 * once while still asking the sources after it to refresh. A miss clears MangUtil.romConfigLoaded
 * and passes the request down the chain. A hit sets the flag, appends the config to the center's
 * list, caches it under the RAM key and schedules a RefreshRunnable to call the next source. For
 * ad type 32 a one-shot Timer also clears MangUtil.firstSplash after one second.
 */
package com.wk.game.mang.controller.adsmogoconfigsource.a;

import android.app.Activity;

import com.wk.game.mang.adp.ConfigLoader;
import com.wk.game.mang.controller.adsmogoconfigsource.BaseConfigSource;
import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigCenter;
import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigData;
import com.wk.game.mang.itl.MangConfigInterface;
import com.wk.game.mang.util.AdLog;
import com.wk.game.mang.util.MangUtil;
import com.wk.game.mang.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public final class RomSource extends BaseConfigSource {

	/**
	 * Made when a splash config is loaded from ROM; TimerResetTask cancels it after its one run.
	 */
	Timer timer;
	/**
	 * The task run by timer; a new one is made on each type 32 hit.
	 */
	private TimerTask timerTask = null;
	
	public RomSource(MangConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void refreshConfig() {
		
		if (this.configInterface == null) {
			AdLog.i("AdsMOGO SDK",
					"MangConfigRomSourceFast refreshConfig adsMogoConfigInterface is null");
			return;
		}
		
		MangConfigCenter configCenter = this.configInterface.getMangConfigCenter();

		if (configCenter == null) {
			AdLog.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		
		// A null list stops the refresh before storage is read, so no fall-through happens in that
		// case.
		if(configCenter.adsMogoConfigDataList==null)
		{
			AdLog.i("AdsMOGO SDK",
							"MangConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
			return;
		}
		
		WeakReference<Activity> weakReference = this.configInterface.getActivityReference();

		if(weakReference==null)
		{
			AdLog.e("AdsMOGO SDK", "weakReference is null");
			return;
		}
								
		 Activity activity = weakReference.get();

		if (activity == null) {
			AdLog.i("AdsMOGO SDK",
							"MangConfigRomSourceFast refreshConfig adsMogoLayout is null");
			return;

		}

		String adsMogoAppId = configCenter.getAppid();

		int adType = configCenter.getAdType();

		/* Pull the config out of filesystem storage */

		String defaultNet = configCenter.getCountryCode();

		MangConfigData configData = ConfigLoader.loadConfig(activity, adsMogoAppId, ""+
				adType, defaultNet);

		if (configData == null) {
			AdLog.i("AdsMOGO SDK", "rom is null");
			MangUtil.romConfigLoaded = false;
			if(nextSource!=null)
			{
				nextSource.refreshConfig();
			}

		} else 
		{
			MangUtil.romConfigLoaded = true;
			/**
			 * 如果从ROM加载的是启动屏配置，那么一秒后将firstSplash设置为false
			 */
			if(configCenter.getAdType() == 32)
			{
				// The timer field is set before schedule, so TimerResetTask finds it when it fires
				// after 1000 ms and can cancel it.
				timerTask = new TimerResetTask(this);
				timer = new Timer();
				timer.schedule(timerTask, 1000);
			}
			
			AdLog.i("AdsMOGO SDK", "rom not is null");
			configCenter.adsMogoConfigDataList
					.add(configData);

			MangConfigCenter.ramConfigs.put(adsMogoAppId + adType + defaultNet,
					configData);
			TaskScheduler scheduler = this.configInterface.getScheduler();

			if (scheduler != null) {
				 // With a delay of 0 seconds the next source runs through the scheduler right
				 // after this hit instead of inside this call; with no scheduler it is not called
				 // at all.
				 scheduler.schedule(new RefreshRunnable(this, configData.getExtra().timestamp, this), 0, TimeUnit.SECONDS);
			}

		}
	}

}
