/*
 * Shows a web page in a PopupWindow placed over the game's GL surface. A second popup covers the
 * same rectangle as a loading screen until the page finishes loading. Callers set the size and
 * position with the setters, call show() to build or re-show the popups, then call changeURL() to
 * load a page. The WebView is set up lazily on the first load. When a page finishes, the WebView
 * becomes visible and the loading popup closes; dismiss() closes whichever popups are showing.
 */
package com.dalvezo.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

public class KWebPopWin{
	private PopupWindow m_popupWindow;
	
	private View contentView;

	private Activity m_activity;
	
	private int m_width;
	
	private int m_height;
	private int m_x=0;
	private int m_y=0;
	
	private LayoutInflater inflater;
	
	WebView wv ;
	
	private ProgressDialog pd;
	
	private String m_weburl;
	
	private View loadingView;
	private PopupWindow mLoadingPop;
	private Context ctx;
	private DalveZoBase cnbase;
	
	private TextView loadingTxt;
	
	public KWebPopWin(Context context,DalveZoBase cnbase) {
		ctx = context;
		this.cnbase = cnbase;
		
		m_popupWindow = null;
		
		// -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so a popup shown before
		// setWidth/setHeight fills the window in that dimension.
		m_width = m_height = -1;
		
		// The cast fails for a context that is not an Activity; the exception is only printed,
		// which leaves inflater and contentView null.
		try {
			m_activity = (Activity)context;
			inflater = LayoutInflater.from(m_activity);
			contentView = inflater.inflate(R.layout.ky_webview, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void initLoading(){
		loadingView = inflater.inflate(R.layout.ky_loadingpop,null);		
	}
	
	private void showLoading(){
		// Uses the same size and offset as the web popup, so it covers it exactly; each call makes
		// a new PopupWindow.
		mLoadingPop = new PopupWindow(loadingView, m_width, m_height, false);
		mLoadingPop.showAtLocation(cnbase.mGLSurfaceView, Gravity.LEFT | Gravity.TOP, m_x, m_y);
		mLoadingPop.update();
	}
	
	private void initPopWin(){
	    
		Log.e("popwin","pop.xy:"+m_x+","+m_y);
		Log.e("popwin","pop.wh:"+m_width+","+m_height);
		
		// Built only on the first show(), and later calls reuse it; false keeps it non-focusable.
		m_popupWindow = new PopupWindow(contentView, m_width, m_height, false);
		m_popupWindow.showAtLocation(cnbase.mGLSurfaceView, Gravity.LEFT | Gravity.TOP, m_x, m_y);
		m_popupWindow.update();
		
		initLoading();
		showLoading();
	}
	
	
	
	private void initWebView(){
		try {
			wv = contentView.findViewById(R.id.kywv);						
			wv.getSettings().setJavaScriptEnabled(true);
			// The transparent background lets the game surface show through wherever the page does
			// not draw.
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
					Log.e("webview",url);
				    return true;
				}
				// Fires after each load, so a page hidden by changeURL reappears only once it is
				// complete.
				public void onPageFinished(WebView view, String url){
					wv.setVisibility(View.VISIBLE);
					mLoadingPop.dismiss();
				}
			});			
			
			pd = new ProgressDialog(ctx);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("数据载入中，请稍候！");	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadurl(final WebView view, final String url)
	{
	    // Posting defers the load to the UI thread's queue, so it runs after the current
	    // WebViewClient callback returns instead of inside it.
	    view.post(new Runnable()
	    {
	        public void run()
	        {
	            view.loadUrl(url);//加载需要显示的网页
	        }
	    });
	}
	
	public void dismiss(){
		if(m_popupWindow != null){
			if(m_popupWindow.isShowing()){
				m_popupWindow.dismiss();
			}
		}
		if(mLoadingPop != null){
			if(mLoadingPop.isShowing()){
				mLoadingPop.dismiss();
			}
		}
	}
	
	public void changeURL(String url){		
		// The suffix starts with &, so url must already carry a query string: page?id=3 becomes
		// page?id=3&plat=1.
		String aurl = url+"&plat=1";
		
		try {
			if(wv == null){
				initWebView();
			}
			wv.setVisibility(View.INVISIBLE);
			wv.loadUrl(aurl);
	    }
	    catch(Exception e){
	        e.printStackTrace();
	    }
	}
	
	public void show(){
		try {
			if(m_popupWindow != null){				
				// On re-show, the latest size is applied first; this path anchors to contentView
				// and opens a fresh loading popup.
				m_popupWindow.setWidth(m_width);
				m_popupWindow.setHeight(m_height);
				m_popupWindow.showAtLocation(contentView, Gravity.LEFT | Gravity.TOP, m_x, m_y);
				m_popupWindow.update();
				showLoading();
			}else{
				initPopWin();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void setWidth(int m_width) {
		this.m_width = m_width;
	}

	public void setHeight(int m_height) {
		this.m_height = m_height;
	}

	public void setX(int m_x) {
		this.m_x = m_x;
	}

	public void setY(int m_y) {
		this.m_y = m_y;
	}

	public void setWebUrl(String weburl) {
		m_weburl = weburl;
	}
}
