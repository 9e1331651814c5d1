/*
 * Timer task that reports the interstitial as closed when the close deadline expires, with the
 * same two calls as notifyAdsmogoAdCloseed.
 */
package com.wk.game.mang.adp;

import com.wk.game.mang.util.L;

import java.util.TimerTask;

final class CloseTimeoutTask extends TimerTask {
    private MangInterstitialCustomEventPlatformAdapter adapter;

    CloseTimeoutTask(MangInterstitialCustomEventPlatformAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform colseedTimeOut");
        // The timer is stopped before reporting so that it is dropped and a later show can
        // schedule a fresh one.
        adapter.stopCloseTimer();
        adapter.sendInterstitialCloseed(false);
    }
}
