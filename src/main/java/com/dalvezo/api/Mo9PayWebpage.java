/*
 * Builds a themed Dialog that hosts a payment web page and lets that page's JavaScript drive
 * native payment. Builder.create(url) inflates the layout, wraps it in the dialog and starts
 * loading the url. The WebView is configured lazily and registers the Builder itself under the
 * name wst, so page scripts call methods such as goAlipay or returnGame. Those methods forward to
 * the WebPayCallback with a PayConst pay type and an amount, or to the negative-button listener.
 * setWebPayCallback and setNegativeButton must be called before the page finishes or calls these
 * methods, because the handlers use those fields without null checks.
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

public class Mo9PayWebpage extends Dialog {

   public Mo9PayWebpage(Context context) {
     super(context);
   }

   public Mo9PayWebpage(Context context, int theme) {
     super(context, theme);
   }
   /**
    * Holds the settings and owns the WebView and the progress dialog; each create call replaces
    * the held dialog.
    */
   public static class Builder {
     private Context context;
     private Mo9PayWebpage payWebpage;
     private String message;
     private String negativeButtonText;     
     private DialogInterface.OnClickListener   negativeButtonClickListener;
     
     private View contentView;
     private int userid;
     private String username;
     private int agentid;
     private View layoutView;
     
     private View loadingView;
     private ProgressDialog progressDialog;
     
     WebView wv;
     
     WebPayCallback webpayCallback;
     
     public Builder(Context context) {
       this.context = context;
     }     
     public Builder setContentView(View v) {
       this.contentView = v;
       return this;
     }
     
     public Builder setUserid(int uid) {
       this.userid = uid;
       return this;
     }
     public Builder setUsername(String uname) {
       this.username = uname;
       return this;
     }
     public Builder setAgentid(int aid) {
       this.agentid = aid;
       return this;
     }
     /**
      * Unlike the other setters, this returns nothing, so it cannot be chained.
      */
     public void setWebPayCallback(WebPayCallback wpcallback){
    	 webpayCallback = wpcallback;
     }
    
     public Builder setNegativeButton(int negativeButtonText,
         DialogInterface.OnClickListener   listener) {
       // Resolves the string resource id to its text through the context.
       this.negativeButtonText = (String) context
           .getText(negativeButtonText);
       this.negativeButtonClickListener = listener;
       return this;
     }
     public Builder setNegativeButton(String negativeButtonText,
         DialogInterface.OnClickListener   listener) {
       this.negativeButtonText = negativeButtonText;
       this.negativeButtonClickListener = listener;
       return this;
     }
     public Mo9PayWebpage create(String url) {
    	 LayoutInflater inflater = (LayoutInflater) context
    		       .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		     
    		     // instantiate the dialog with the custom Theme
    		     payWebpage = new Mo9PayWebpage(context, R.style.Dialog);
    		     layoutView = inflater.inflate(
    		       R.layout.mo9pay_webpage, null);
    		     loadingView = inflater.inflate(
         		       R.layout.ky_loadingpop, null);
    		     
    		     // The web layout fills the dialog's width and wraps its height.
    		     payWebpage.addContentView(layoutView, new ViewGroup.LayoutParams(
    		       ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    		     
    		     // Loading starts before the dialog is visible; create does not show it, so the
    		     // caller must.
    		     changeURL(url);
    		    return payWebpage;
     }
     
     public void changeURL(String url){
    	 Log.e("E",url);
    		try {
    			if(wv == null){
    				initWebView();
    			}
    			// Kept invisible until onPageFinished, so a partly loaded page is not drawn.
    			wv.setVisibility(View.INVISIBLE);
    			wv.loadUrl(url);
    	    }
    	    catch(Exception e){
    	        e.printStackTrace();
    	    }
     }
     
     private void initWebView(){
			try {
				wv = layoutView.findViewById(R.id.kywv);						
				wv.getSettings().setJavaScriptEnabled(true);
				wv.setBackgroundColor(Color.TRANSPARENT);
				wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				
				wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
							
				wv.setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View v) {
						return true; // 当返回TRUE的时候 整个事件就结束了 不会继续传递 系统默认的动作就不会触发 也就是说 就不会弹出内 容为图像保存的ContextMenu
					}
				});
				
				wv.setWebViewClient(new WebViewClient(){
					public boolean shouldOverrideUrlLoading(WebView view, String url) { //重写WebViewClient， 内部跳转都交给loadurl处理
						
						loadurl(view,url);
					    return true;
					}
					public void onPageFinished(WebView view, String url){
						wv.setVisibility(View.VISIBLE);
						// Runs on every finished page, so webpayCallback must already be set
						// before the first load completes.
						webpayCallback.hideTipLoading();
					}
				});
				// Exposes this Builder to page scripts as window.wst; the public methods below are
				// the entry points the page calls.
				wv.addJavascriptInterface(this, "wst");				
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		public void loadurl(final WebView view, final String url){
		    // Posting runs the load on the UI thread after the current WebViewClient callback
		    // returns.
		    view.post(new Runnable()
		    {
		        public void run(){
		            view.loadUrl(url);//加载需要显示的网页
		        }
		    });
		}
		
		public void showLoading(){
		    // Closing any earlier dialog first keeps at most one progress dialog open; the user
		    // can cancel it.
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
	    	if(progressDialog != null){
	    		progressDialog.hide();
	    		progressDialog.dismiss();
	    		// Clearing the field makes repeated calls do nothing.
	    		progressDialog = null;
	    		
	    	}
	    }
	    
	    //============Javascript===============
	    
	    
	    public void startFunction(String func){
    		Toast.makeText(context, "正在打开支付界面...", Toast.LENGTH_SHORT).show();
	    }
	    public void returnGame( ){
    		Toast.makeText(context, "返回游戏", Toast.LENGTH_SHORT).show();	    	
	    	// Ends the flow through the listener given to setNegativeButton, passing the dialog
	    	// and BUTTON_NEGATIVE as a native cancel button would.
	    	this.negativeButtonClickListener.onClick(payWebpage, DialogInterface.BUTTON_NEGATIVE);
	    }
	    public void goSXSMS( ){
    		Toast.makeText(context, "亲，短信充值暂未开放哈", Toast.LENGTH_SHORT).show();	    	
	    	// Requests an SMS payment with amount 0, the same call goHuafei makes.
	    	webpayCallback.doJavaPay(PayConst.paytype_sms, 0);
	    }
	    /**
	     * 使用支付宝充值2元
	     */
	    public void goAlipay2( ){
	    	webpayCallback.doJavaPay(PayConst.paytype_alipay, 2);
	    }
	    /**
	     * 使用支付宝充值5元
	     */
	    public void goAlipay5( ){
	    	webpayCallback.doJavaPay(PayConst.paytype_alipay, 5);
	    }
	    /**
	     * 使用支付宝充值10元
	     */
	    public void goAlipay10( ){
	    	webpayCallback.doJavaPay(PayConst.paytype_alipay, 10);
	    }
	    /**
	     * 使用支付宝充值30元
	     */
	    public void goAlipay30( ){
	    	webpayCallback.doJavaPay(PayConst.paytype_alipay, 30);
	    }
	    /**
	     * 使用支付宝充值50元
	     */
	    public void goAlipay50( ){
	    	webpayCallback.doJavaPay(PayConst.paytype_alipay, 50);
	    }
	    /**
	     * 使用支付宝充值100元
	     */
	    public void goAlipay100( ){
	    	webpayCallback.doJavaPay(PayConst.paytype_alipay, 100);
	    }
	    /**
	     * 使用支付宝充值rmb元
	     */
	    public void goAlipay(int rmb){
	    	Toast.makeText(context, "使用支付宝充值"+rmb, Toast.LENGTH_SHORT).show();
	    	// The toast shows the amount as received, and values below 1 are then replaced by 5,
	    	// so goAlipay(0) announces 0 but requests 5.
	    	if(rmb<1){
	    		rmb = 5;
	    	}
	    	webpayCallback.doJavaPay(PayConst.paytype_alipay, rmb);
	    }
	    
	    public void goHuafei(){
	    	Toast.makeText(context, "使用手机话费充值", Toast.LENGTH_SHORT).show();
	    	// Passes paytype_sms rather than paytype_huafei.
	    	webpayCallback.doJavaPay(PayConst.paytype_sms, 0);
	    }
   }
}
