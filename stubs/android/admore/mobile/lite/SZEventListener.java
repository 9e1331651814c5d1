package android.admore.mobile.lite;

import android.content.Context;
import android.webkit.WebView;

/**
 * STAND-IN for the rich-media ad SDK's event listener, which can't be had here. It puts itself on
 * the ad's WebView as the JavaScript interface "SZEvent", through which the ad's page asks for the
 * actions below; the real SDK's own reporting is not rebuilt, so completeAction() does nothing.
 */
public abstract class SZEventListener {
	protected final Context context;
	protected final WebView webView;

	public SZEventListener(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
		webView.addJavascriptInterface(this, "SZEvent");
	}

	public abstract void downloadApp(String url, String title, String adClickUrl);

	public abstract void launchApp(String param, String link);

	public abstract void launchWeiboApp(boolean isInstalled, String link);

	public abstract void makeCall(String phoneNo);

	public abstract void openExternalBrowser(String accurateUrl);

	public abstract void openInnerBrowser(String link);

	public abstract void sendMail(String address, String subject, String body);

	public abstract void sendSMS(String phoneNo, String message);

	public void completeAction() {
	}
}
