package com.wk.game.mang.adp.anmob;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The banner is ready once its page has loaded; its link opens inside the app. */
final class BannerWebViewClient extends WebViewClient {
	private final APIAdapter adapter;

	BannerWebViewClient(APIAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		APIAdapter.notifyRequestResult(adapter, true, view);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		APIAdapter.openInnerBrowser(adapter, view.getContext(), url);
		return true;
	}
}
