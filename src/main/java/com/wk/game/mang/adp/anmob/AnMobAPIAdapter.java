package com.wk.game.mang.adp.anmob;

import android.content.Context;
import android.webkit.WebView;

import com.wk.game.mang.itl.MangConfigInterface;
import com.wk.game.mang.model.obj.Ration;

/**
 * A rich-media banner of the API: its WebView carries the AdActionListener, through which the ad's
 * page downloads, calls, mails and opens links.
 */
public class AnMobAPIAdapter extends APIAdapter {
	MangConfigInterface configInterface;
	Context context;

	public AnMobAPIAdapter(MangConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null || configInterface.getActivityReference() == null) {
			return;
		}
		context = configInterface.getActivityReference().get();
		if (context == null) {
			return;
		}
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new BannerWebViewClient(this));
		new AdActionListener(this, context, webView);
		super.handle();
	}
}
