/*
 * Fetches a config from the remote service through ServiceFetcher, sending the timestamp of the
 * config already held, and stores the result in the RAM cache and the config center's list. It
 * falls through to the next source only when the fetch returns null and the list is still empty.
 */
package com.wk.game.mang.controller.adsmogoconfigsource.a;

import com.wk.game.mang.controller.adsmogoconfigsource.BaseConfigSource;
import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigCenter;
import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigData;
import com.wk.game.mang.controller.adsmogoconfigsource.ServiceFetcher;
import com.wk.game.mang.itl.MangConfigInterface;
import com.wk.game.mang.model.obj.Extra;
import com.wk.game.mang.util.AdLog;
import com.wk.game.mang.util.MangUtil;

public final class ServiceSource extends BaseConfigSource {

	public ServiceSource(MangConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void refreshConfig() {
		
		if(this.configInterface==null)
		{
			AdLog.i("AdsMOGO SDK", "MangConfigServiceSource refreshConfig adsMogoConfigInterface is null");
			return;
		}
		
		MangConfigCenter configCenter = this.configInterface.getMangConfigCenter();
		
		if(configCenter==null)
		{
			AdLog.e("AdsMOGO SDK", "configCenter is null");
			return;
		}

		if (configCenter.adsMogoConfigDataList == null) {
			AdLog.i("AdsMOGO SDK", "MangConfigServiceSource refreshConfig configList is null");
			return;
		}
		
		// The timestamp comes from the extra of the list's current entry; it stays "" with an
		// empty list or no extra, and ad type 32 always sends "0".
		String timestamp = "";
		if (configCenter.adsMogoConfigDataList.size() > 0) {
			MangConfigData currentData = configCenter.adsMogoConfigDataList.get(false);
			Extra extra = currentData.getExtra();
			if (extra != null) {
				timestamp = extra.timestamp;

			}

		}

		if (configCenter.getAdType() == 32) {
			timestamp = "0";
		}
		AdLog.i("AdsMOGO SDK", "Config timeStamp is :" + timestamp);

		MangConfigData configData = new ServiceFetcher(this.configInterface, timestamp).fetch();

		if (configData != null) {
			AdLog.i("AdsMOGO SDK", "MangConfigCallService configData is not null");

			String adsMogoAppId = configCenter.getAppid();

			int adType = configCenter.getAdType();

			String defaultNet = configCenter.getCountryCode();

			MangConfigCenter.ramConfigs.put(adsMogoAppId+adType+defaultNet, configData);

			// For type 32 while MangUtil.firstSplash is true and the list already holds a config,
			// the fetched one goes in with addPending instead of add; in every other case it is
			// added directly.
			if (configCenter.getAdType() == 32
					&& MangUtil.firstSplash
					&& configCenter.adsMogoConfigDataList
						.size() != 0) {
				AdLog.d("AdsMOGO SDK", "splash getinfo the service");
				configCenter.adsMogoConfigDataList.addPending(configData);

			} else {
				AdLog.d("AdsMOGO SDK", "splash getinfo the rom");
				configCenter.adsMogoConfigDataList.add(configData);
			}
		}
			else
				{
					AdLog.i("AdsMOGO SDK", "MangConfigCallService configData is null");
			// A null fetch with a config already in the list keeps that config and stops here.
			if (configCenter.adsMogoConfigDataList.size() <= 0) {
				nextSource.refreshConfig();
			}
		}

	}
}
