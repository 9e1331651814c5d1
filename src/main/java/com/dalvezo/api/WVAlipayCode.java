/*
 * Shows a payment web page in a dialog and lets script in that page start native payment and
 * navigation actions. The Builder inflates the dialog layout in create, and changeURL then loads
 * the page into a WebView. That WebView is set up on first use and kept invisible until loading
 * finishes, when the WebPayCallback is told to hide its tip. The Builder registers itself as the
 * page's script object, so page script reaches goAlipay, returnGame and the other actions through
 * it.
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

public class WVAlipayCode extends Dialog {
	

	public WVAlipayCode(Context context) {
		
		super(context);
	}

	public WVAlipayCode(Context context, int theme) {
		super(context, theme);
	}
	
	
	/**
	 * Holds the dialog, its views and its callbacks between calls; create must run before
	 * changeURL because initWebView looks the WebView up in the layout that create inflates.
	 */
	public static class Builder{
		
		private int userid;
		private String username;
		private int agentid;
		
		
		private View loadingView;
		private WVAlipayCode payWebpage;
		private String message;
		private String negativeButtonText;
		private View contentView;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private Context context;
		
		private View layoutView;
		
		
		private ProgressDialog progressDialog;
		
		
		WebPayCallback webpayCallback;
		
		
		public Builder(Context context){
			this.context=context;	
	
		}
		
		public Builder setContentView(View v){
			this.contentView=v;
			return this;
		}
		
		public Builder setUserid(int userid){
			this.userid=userid;
			return this;
		}
		public Builder setUsername(String username){
			this.username=username;
			return this;
		}
		public Builder setAgentid(int agentid){
			this.agentid=agentid;
			return this;
		}
		/**
		 * Returns nothing, unlike the other setters, so it ends a call chain; the callback it
		 * stores is called on every finished page load and by every payment method below.
		 */
		public void setWebPayCallback(WebPayCallback webpayCallback){
			this.webpayCallback=webpayCallback;
		}
		
		public Builder setNegativeButton(int negativeButtonText,DialogInterface.OnClickListener listener){
			this.negativeButtonText=(String) context.getText(negativeButtonText);
			this.negativeButtonClickListener=listener;
			return this;
		}
		public Builder setNegativeButton(String negativeButtonText,DialogInterface.OnClickListener listener){
			this.negativeButtonText=negativeButtonText;
			this.negativeButtonClickListener=listener;
			return this;
		}

		
		/**
		 * Builds a new dialog with the Dialog style on each call, adds the payment layout at full
		 * width and content height, and starts loading url before returning it.
		 */
		public  WVAlipayCode create(String url){
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			payWebpage=new WVAlipayCode(context,R.style.Dialog);
			layoutView=inflater.inflate(R.layout.wv_alipaycode, null);
			loadingView=inflater.inflate(R.layout.ky_loadingpop, null); 
			
			payWebpage.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

			changeURL(url);
			

			return payWebpage;

		}

		public void changeURL(String url){
			Log.e("E", url);
			try {
				// The WebView is set up once and reused, so later calls only swap the page.
				if(wv==null){
					initWebView();
				}
				
				// Hidden while loading; onPageFinished makes it visible again, so a partly loaded
				// page is not shown.
				wv.setVisibility(View.INVISIBLE);
				wv.loadUrl(url);
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		
		WebView wv;
		private void initWebView() {
			try {
				wv=layoutView.findViewById(R.id.alipaycode);
				wv.getSettings().setJavaScriptEnabled(true);
				wv.setBackgroundColor(Color.TRANSPARENT);
				wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT );

				wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
				// Consuming every long press keeps the WebView's default long-press handling from
				// appearing.
				wv.setOnLongClickListener(new View.OnLongClickListener(){  
					@Override  
					public boolean onLongClick(View v) {  
						return true;   
					}          
				}); 
				wv.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						
						// Returning true after queueing the load keeps each followed link inside
						// this WebView.
						loadurl(view,url);
						return true;
					}
					@Override
					public void onPageFinished(WebView view, String url) {
						wv.setVisibility(View.VISIBLE);
						webpayCallback.hideTipLoading();
						
					}
					
				});  
				// Registers this Builder under the name "wst", which is how script in the page
				// reaches the payment methods below.
				wv.addJavascriptInterface(this,"wst");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void loadurl(final WebView view,final String url){
			view.post(new Runnable() {
				public void run() {
					view.loadUrl(url); 
				}
			});
		}
		
		public void showLoading(){
			// Dismisses any dialog already open, so repeated calls replace it rather than
			// stacking.
			hideLoading();
			progressDialog = new ProgressDialog(context);   
			progressDialog.setMessage("正在加载...");    
			progressDialog.setIndeterminate(false);    
			progressDialog.setCancelable(true);   
			progressDialog.show(); 
		}
		
		public void showLoading(String tips){
			hideLoading();
			progressDialog = new ProgressDialog(context);   
			progressDialog.setMessage(tips);    
			progressDialog.setIndeterminate(false);    
			progressDialog.setCancelable(true);   
			progressDialog.show(); 
		}
		
		public void hideLoading(){
    	
	    	if(progressDialog!=null){
	    		
				progressDialog.hide();
				progressDialog.dismiss();
				progressDialog=null;
			}
	    	
    	}
		
		public void startFunction(String para){
			Toast.makeText(context, "正在打开支付界面...", Toast.LENGTH_SHORT).show();
		}
		
		public void returnGame(){			
			Toast.makeText(context, "返回游戏", Toast.LENGTH_SHORT).show();
			// Reports a negative-button click on the payment dialog to the listener given to
			// setNegativeButton.
			negativeButtonClickListener.onClick(payWebpage, DialogInterface.BUTTON_NEGATIVE);
		}
		public void goSXSMS(){
			Toast.makeText(context, "亲，短信充值暂未开放哈", Toast.LENGTH_SHORT).show();
			webpayCallback.doJavaPay(PayConst.paytype_sms, 0);
		}
	
		/**
		 * The fixed-amount variants pass their amount straight through, without the toast or
		 * minimum check of goAlipay(int).
		 */
		public void goAlipay2(){
			webpayCallback.doJavaPay(PayConst.paytype_alipay, 2);
		}
		public void goAlipay5(){
			webpayCallback.doJavaPay(PayConst.paytype_alipay, 5);
		}
		public void goAlipay10(){
			webpayCallback.doJavaPay(PayConst.paytype_alipay, 10);
		}
		public void goAlipay30(){
			webpayCallback.doJavaPay(PayConst.paytype_alipay, 30);
		}
		public void goAlipay50(){
			webpayCallback.doJavaPay(PayConst.paytype_alipay, 50);
		}
		public void goAlipay100(){
			webpayCallback.doJavaPay(PayConst.paytype_alipay, 100);
		}
		public void goAlipay(int rmb){
			Toast.makeText(context, "使用支付宝充值"+rmb, Toast.LENGTH_SHORT).show();
			// Amounts below 1 fall back to 5, so goAlipay(0) or goAlipay(-3) pays 5 while the
			// toast still shows the value passed in.
			if(rmb<1){
				rmb=5;
			}
			webpayCallback.doJavaPay(PayConst.paytype_alipay, rmb);
		}
		public void goHuafei(){
			Toast.makeText(context, "使用手机话费充值", Toast.LENGTH_SHORT).show();
			webpayCallback.doJavaPay(PayConst.paytype_sms, 0);
		}
	}

}
