/*
 * Base class for interstitial custom-event adapters: handle() starts the inherited full-screen
 * timer and then calls the subclass's startRequestInterstitialAd, and showInterstitialAd runs the
 * base logic and then the subclass's startShowInterstitialAd. Subclasses report outcomes through
 * the notify* methods, which forward to inherited send* methods. The only state kept here is
 * closeTimer. It is armed for 90 seconds when a show succeeds and is cancelled by a real close or
 * by its own expiry. Either way exactly one close report results, unless the timer is re-armed.
 */
package com.wk.game.mang.adp;

import android.app.Activity;

import com.wk.game.mang.itl.MangConfigInterface;
import com.wk.game.mang.model.obj.Ration;
import com.wk.game.mang.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;

public abstract class MangInterstitialCustomEventPlatformAdapter extends MangAdapter {

    private Timer closeTimer = null;

    public MangInterstitialCustomEventPlatformAdapter(MangConfigInterface mangConfigInterface, Ration ration) {
        super(mangConfigInterface, ration);
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform start,name:" + ration.name);
    }

    /**
     * Parses the ration key as a JSON object and returns the string under the given name, or "" on
     * any failure. Example: key {"APPID-1":"abc"} gives getAPPID_1 "abc" and getAPPID_2 "",
     * because the missing field throws and is caught.
     */
    private String readKeyValue(String key) {
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform getAPPID");
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(getRation().key);
            value = jsonObject.getString(key);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "CustomEventPlatform getAPPID error:" + e.getMessage());
        }
        return value;
    }

    /**
     * 停止关闭广告自动回调的定时器
     */
    final void stopCloseTimer() {
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform shoutdownColseedTimer");
        // The null check makes repeated calls harmless, since both the timeout task and
        // notifyAdsmogoAdCloseed call this method. Nulling the field lets
        // notifyAdsmogoAdShowSuccess create a new Timer.
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
    }

    @Override
    public void clearCache() {
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform onFinishClearCache");
        // The base cache is cleared first, then the subclass hook runs, so subclasses see the
        // already-cleared state.
        super.clearCache();
        onFinishClearCache();
    }

    @Override
    public Ration click() {
        return null;
    }

    @Override
    public void finish() {
    }

    /**
     * 获取key-1值
     *
     * @return KEY-1值
     */
    public String getAPPID_1() {
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform getAPPID_1");
        return readKeyValue("APPID-1");
    }

    /**
     * 获取key-2值
     *
     * @return KEY-2值
     */
    public String getAPPID_2() {
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform getAPPID_2");
        return readKeyValue("APPID-2");
    }

    /**
     * 获取当前广告渠道的NAME值
     *
     * @return 当前广告渠道的NAME值
     */
    protected String getAdsPlatformName() {
        String name = "";
        // Without a ration the name is "", which also appears in the timeout log.
        if (getRation() != null) {
            name = getRation().name;
        }
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform getAdsPlatformName:" + name);
        return name;
    }

    /**
     * 获取接入方activity引用
     *
     * @return 接入方activity引用，可能为null
     */
    protected Activity getCurrActivity() {
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform getMangActivity");
        // Walks two weak references and returns null if the config interface is gone, if it has no
        // activity reference, or if the activity has been collected. Callers must handle null.
        MangConfigInterface mangConfigInterface = adsMogoConfigInterfaceReference.get();
        if (mangConfigInterface == null) {
            return null;
        }
        WeakReference<Activity> weakActivity = mangConfigInterface.getActivityReference();
        if (weakActivity == null) {
            return null;
        }
        return weakActivity.get();
    }

    @Override
    public void handle() {
        // The full-screen countdown is started before the subclass request, so a request that
        // never calls back is still bounded.
        startFullTimer();//全屏超时倒计时

        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform startRequestInterstitialAd");
        startRequestInterstitialAd();
    }

    // 点击
    protected void notifyAdsmogoAdClicked() {
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform notifyAdsmogoAdClicked");
        sendInterstitialClickCount();
    }

    // 广告关闭
    protected void notifyAdsmogoAdCloseed() {
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform notifyAdsmogoAdCloseed");
        // Cancelling first keeps the pending CloseTimeoutTask from sending a second close report
        // later.
        stopCloseTimer();
        sendInterstitialCloseed(false);
    }

    // 广告请求失败
    protected void notifyAdsmogoAdRequestAdFail() {
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdFail");
        // A failed request reports false; requestTimeOut sends the same result.
        sendInterstitialRequestResult(false);
    }

    // 广告请求成功
    protected void notifyAdsmogoAdRequestAdSuccess() {
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
        sendInterstitialRequestResult(true);
    }

    // 广告展示成功：在此开启关闭超时定时器
    protected void notifyAdsmogoAdShowSuccess() {
        // The show is reported before the timer is armed.
        sendInterstitialShowSucceed();
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform startColseedTimer");
        // Any earlier timer is cancelled first, so a repeated show-success callback leaves only
        // one live timer.
        stopCloseTimer();
        closeTimer = new Timer();
        // 90000 ms is 90 seconds; if no close callback arrives by then, CloseTimeoutTask reports
        // the close.
        closeTimer.schedule(new CloseTimeoutTask(this), 90000L);// 90秒后自动回调关闭
    }

    // 完成清理缓存
    abstract public void onFinishClearCache();

    @Override
    public void requestTimeOut() {
        // Base timeout handling runs before the failure is reported as a request result.
        super.requestTimeOut();
        // 广告在规定的时间内无回应
        L.e("AdsMOGO SDK", "ad : " + getAdsPlatformName() + " time out");
        sendInterstitialRequestResult(false);
    }

    @Override
    public void showInterstitialAd() {
        L.d("AdsMOGO SDK", "MangInterstitialCustomEventPlatform startShowInterstitialAd");
        // Base show logic runs before the subclass starts its own display.
        super.showInterstitialAd();
        startShowInterstitialAd();
    }

    // 开始请求插屏广告，子类必须重写
    abstract public void startRequestInterstitialAd();

    // 开始展示插屏广告，子类必须重写
    abstract public void startShowInterstitialAd();

}
