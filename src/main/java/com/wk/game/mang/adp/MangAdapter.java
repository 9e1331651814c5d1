package com.wk.game.mang.adp;

import com.wk.game.mang.controller.MangCore;
import com.wk.game.mang.itl.MangConfigInterface;
import com.wk.game.mang.model.obj.Ration;
import com.wk.game.mang.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * One ad platform's adapter for one ration. MangCore creates it, hands it the core and calls
 * handle(); the adapter reports its ad back through the core.
 */
public abstract class MangAdapter {
	/** Time a request may take, in ms; the API banner gets 8 s more. */
	public static int TIMEOUT_TIME = 10000;

	public WeakReference<MangConfigInterface> adsMogoConfigInterfaceReference;
	public WeakReference<MangCore> adsMogoCoreReference;
	/** Told of the request's result once; null after that. */
	public MangCore adsMogoCoreListener;
	private final Ration ration;
	private Timer timer;

	public MangAdapter(MangConfigInterface configInterface, Ration ration) {
		adsMogoConfigInterfaceReference = new WeakReference<MangConfigInterface>(configInterface);
		this.ration = ration;
	}

	public Ration getRation() {
		return ration;
	}

	public abstract void handle();

	public abstract void finish();

	public abstract Ration click();

	public void clearCache() {
	}

	public void showInterstitialAd() {
	}

	/** The page the ad's click opened has loaded. */
	public void onPageComplete() {
	}

	public void requestTimeOut() {
		shoutdownTimer();
	}

	/** The fullscreen request has waited its whole time. */
	public void onStaleDatedTimeOut() {
		requestTimeOut();
	}

	public void startTimer(long delay) {
		shoutdownTimer();
		timer = new Timer();
		timer.schedule(new RequestTimeoutTask(this), delay);
	}

	public void startFullTimer() {
		shoutdownTimer();
		timer = new Timer();
		timer.schedule(new StaleTimeoutTask(this), TIMEOUT_TIME);
	}

	public void shoutdownTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	protected void sendInterstitialRequestResult(boolean success) {
		shoutdownTimer();
		MangCore core = adsMogoCoreListener;
		adsMogoCoreListener = null;
		if (core == null) {
			return;
		}
		if (success) {
			core.requestAdSuccess(null, ration.type, 0, 0);
		} else {
			core.requestAdFail(null);
		}
	}

	protected void sendInterstitialShowSucceed() {
		L.d("AdsMOGO SDK", ration.name + " interstitial shown");
	}

	protected void sendInterstitialClickCount() {
		MangCore core = adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(ration);
		}
	}

	protected void sendInterstitialCloseed(boolean closedByUser) {
		L.d("AdsMOGO SDK", ration.name + " interstitial closed");
		finish();
	}
}
