/*
 * Answers a config request from the in-memory cache MangConfigCenter.ramConfigs and falls back to
 * the next source in the chain on a miss.
 */
package com.wk.game.mang.controller.adsmogoconfigsource.a;

import com.wk.game.mang.controller.adsmogoconfigsource.BaseConfigSource;
import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigCenter;
import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigData;
import com.wk.game.mang.itl.MangConfigInterface;
import com.wk.game.mang.util.AdLog;

public final class RamSource extends BaseConfigSource {

	public RamSource(MangConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void refreshConfig() {
		
		if(this.configInterface==null)
		{
			AdLog.i("AdsMOGO SDK", "MangConfigRamSourceFast refreshConfig adsMogoLayout is null");
			return;
		}
		
		MangConfigCenter configCenter = this.configInterface.getMangConfigCenter();
		
		if(configCenter==null)
		{
			AdLog.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		
		MangConfigData configData = null;
		
		/* Look for config in RAM */
		if (MangConfigCenter.ramConfigs.size() > 0) {
		
			AdLog.i("AdsMOGO SDK", "ramConfig size > 0");
			
			String adsMogoAppId = configCenter.getAppid();
			int adType = configCenter.getAdType();
			String defaultNet = configCenter.getCountryCode();
			configData = MangConfigCenter.ramConfigs.get(adsMogoAppId
					+ adType + defaultNet);
			
		} else {
			
			configData = null;
			
		}

		if (configData == null) {
			
			AdLog.i("AdsMOGO SDK", "ram is null");
			
			// On a miss the request passes down the chain; with no next source nothing is loaded.
			if(nextSource!=null)
			{
				nextSource.refreshConfig();
			}

		} else {
			
			AdLog.i("AdsMOGO SDK", "ram is not null");
			
			if(configCenter.adsMogoConfigDataList!=null)
			{
				configCenter.adsMogoConfigDataList.add(configData);
				// After a hit this instance drops its next source, so later refreshes on it never
				// fall through; if the list is null the hit is ignored and the chain is kept.
				nextSource = null;
			}
			
		}
	}
}
