/*
 * Shows a themed dialog that hosts a WebView pay page. The Builder registers itself with that page
 * as the JavaScript object "wst", and its pay and return methods forward to a WebPayCallback.
 * create inflates the page layout, wires or hides the negative button, and loads a fixed start
 * page through changeURL, which builds the WebView on first use. The WebView stays invisible while
 * a page loads and is shown in onPageFinished, which also tells the callback to hide its tip
 * loading. webpayCallback is dereferenced there and in every pay method, so it must be set before
 * create.
 */
package com.dalvezo.api;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dalvezo.callback.WebPayCallback;

public class KPayWebpage extends Dialog {

	public KPayWebpage(Context context) {
		super(context);
	}

	public KPayWebpage(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String negativeButtonText;
		private String message;
		private View contentView;
		private View layoutView, loadingView;
		WebView wv;
		private ProgressDialog progressDialog;
		KPayWebpage payWebpage;
		private int userid;
		private String username;
		private int agentid;
		WebPayCallback webpayCallback;

		DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContentView(View v) {
			contentView = v;
			return this;
		}

		public Builder setUserid(int uid) {
			this.userid = uid;
			return this;
		}

		public Builder setUsername(String name) {
			this.username = name;
			return this;
		}

		public Builder setAgentid(int aid) {
			this.agentid = aid;
			return this;
		}

		/**
		 * Returns void, so it cannot be chained and must be called as its own statement before
		 * create.
		 */
		public void setWebPayCallback(WebPayCallback callback) {
			this.webpayCallback = callback;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public KPayWebpage create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// instantiate the dialog with the custom Theme
			payWebpage = new KPayWebpage(context, R.style.Dialog);
			layoutView = inflater.inflate(R.layout.kpay_webpage, null);
			loadingView = inflater.inflate(R.layout.ky_loadingpop, null);

			payWebpage.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the cancel button
			if (negativeButtonText != null) {

				// Unlike DialogMo9, the button text is not applied; only the click handler is
				// attached, and only when both text and listener are set.
				if (negativeButtonClickListener != null) {
					layoutView.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeButtonClickListener.onClick(payWebpage, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			}
			else {
				// if no cancel button just set the visibility to GONE
				layoutView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}

			// Loading at once also builds the WebView through changeURL, so webpayCallback must
			// already be set for onPageFinished.
			changeURL("http://code.kik.com/app/2/demo/?_app_platform=ios");
			return payWebpage;
		}

		

		public void changeURL(String url) {
			Log.e("E", url);
			try {
				// The WebView is looked up and configured only once and reused for later URLs.
				if (wv == null) {
					initWebView();
				}
				// Kept hidden until onPageFinished shows it, so a partly drawn page is not seen.
				wv.setVisibility(View.INVISIBLE);
				wv.loadUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void initWebView() {
			try {
				wv = layoutView.findViewById(R.id.kywv);
				// JavaScript must be enabled for page scripts to reach the "wst" object.
				wv.getSettings().setJavaScriptEnabled(true);
				wv.setBackgroundColor(Color.TRANSPARENT);
				wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				wv.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Returning true consumes long presses, so the WebView's default
						// long-press handling never runs.
						return true;
					}
				});
				wv.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						loadurl(view, url);
						// Returning true keeps every navigation inside this WebView, reloading it
						// through loadurl.
						return true;
					}

					public void onPageFinished(WebView view, String url) {
						wv.setVisibility(View.VISIBLE);
						webpayCallback.hideTipLoading();
					}
				});
				// The Builder itself, with its callback and listener, is what the page sees as
				// "wst".
				wv.addJavascriptInterface(this, "wst");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void loadurl(final WebView view, final String url) {
			// post runs loadUrl on the view's own thread, whatever thread calls this.
			view.post(new Runnable() {
				public void run() {
					view.loadUrl(url);
				}
			});
		}

		// ////////////////////以下是loading显示模式/////////////////////////
		public void showLoading() {
			// Closing any previous dialog first keeps at most one progress dialog open.
			hideLoading();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在加载...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		public void showLoading(String tips) {
			hideLoading();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(tips);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		public void hideLoading() {
			if (progressDialog != null) {
				progressDialog.hide();
				progressDialog.dismiss();
				// Nulling the field makes a second hideLoading do nothing.
				progressDialog = null;
			}
		}

		public void startFunction(String str) {
			Toast.makeText(context, "正在打开支付界面...", Toast.LENGTH_SHORT).show();
		}

		public void returnGame() {
			Toast.makeText(context, "返回游戏", Toast.LENGTH_SHORT).show();
			// Needs a negative listener; it gets the same BUTTON_NEGATIVE as the close button.
			negativeButtonClickListener.onClick(payWebpage, DialogInterface.BUTTON_NEGATIVE);
		}

		public void goSXSMS() {
			Toast.makeText(context, "亲，短信充值暂未开放哈", Toast.LENGTH_SHORT).show();
			// Sends the sms pay type with amount 0 after the toast.
			this.webpayCallback.doJavaPay(PayConst.paytype_sms, 0);
		}

		public void goAlipay2() {
			// Each fixed-amount method passes the alipay pay type and its amount straight to the
			// callback.
			this.webpayCallback.doJavaPay(PayConst.paytype_alipay, 2);
		}

		public void goAlipay5() {
			this.webpayCallback.doJavaPay(PayConst.paytype_alipay, 5);
		}

		public void goAlipay10() {
			this.webpayCallback.doJavaPay(PayConst.paytype_alipay, 10);
		}

		public void goAlipay30() {
			this.webpayCallback.doJavaPay(PayConst.paytype_alipay, 30);
		}

		public void goAlipay50() {
			this.webpayCallback.doJavaPay(PayConst.paytype_alipay, 50);
		}

		public void goAlipay100() {
			this.webpayCallback.doJavaPay(PayConst.paytype_alipay, 100);
		}

		public void goAlipay(int rmb) {
			Toast.makeText(context, "使用支付宝充值" + rmb, Toast.LENGTH_SHORT).show();
			// Amounts below 1 become 5, after the toast: goAlipay(0) shows 0 but pays 5.
			if (rmb < 1) rmb = 5;
			this.webpayCallback.doJavaPay(PayConst.paytype_alipay, rmb);
		}

		public void goHuafei() {
			Toast.makeText(context, "使用手机话费充值", Toast.LENGTH_SHORT).show();
			// Makes the same call as goSXSMS, sms type with amount 0, with a different toast.
			this.webpayCallback.doJavaPay(PayConst.paytype_sms, 0);
		}
	}
}
