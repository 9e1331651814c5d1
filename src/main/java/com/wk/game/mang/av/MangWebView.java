/*
 * Loads the "link" URL with JavaScript on. When a page finishes, it takes the adapter stored in
 * AdapterRegistry under the "sendClickSingleton" key and calls its onPageComplete().
 */
package com.wk.game.mang.av;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wk.game.mang.adp.MangAdapter;
import com.wk.game.mang.controller.AdapterRegistry;

/** Shows an ad's link (extra "link"); once the page has loaded, tells the adapter that opened it. */
public class MangWebView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the key no adapter is told.
		final String key = getIntent().getStringExtra("sendClickSingleton");
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// remove() means a second onPageFinished, as after a redirect, finds nothing, so
				// the adapter is told once and the registry drops it.
				MangAdapter adapter = key == null ? null : AdapterRegistry.getAdapters().remove(key);
				if (adapter != null) {
					adapter.onPageComplete();
				}
			}
		});
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("link"));
	}
}
