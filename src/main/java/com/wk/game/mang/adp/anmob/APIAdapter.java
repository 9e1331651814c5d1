/*
 * Banner adapter that fetches an ad over HTTP and shows it in a WebView. handle() resolves the
 * activity, scheduler and config center through weak references, and returns silently if any of
 * them is missing. It rejects ad types other than 2, starts the request timer, computes the 320x50
 * dp banner size, reads the WebView user agent and schedules an AdRequestTask. The parsed JSON
 * fills adData, and createBannerWebView builds the view. finishRequest reports to the listener at
 * most once and then clears it. sendClickEvent counts every click with the core but sends the
 * event report only once per adapter.
 */
package com.wk.game.mang.adp.anmob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.wk.game.mang.adp.MangAdapter;
import com.wk.game.mang.av.MangWebView;
import com.wk.game.mang.controller.AdapterRegistry;
import com.wk.game.mang.controller.MangCore;
import com.wk.game.mang.controller.adsmogoconfigsource.MangConfigCenter;
import com.wk.game.mang.itl.MangConfigInterface;
import com.wk.game.mang.model.obj.AxPxIxAxD;
import com.wk.game.mang.model.obj.Ration;
import com.wk.game.mang.util.L;
import com.wk.game.mang.util.MangScreenCalc;
import com.wk.game.mang.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class APIAdapter extends MangAdapter {
    String version = "1.0.1";
    /**
     * String.format templates whose %s placeholders are filled in order, so arguments must match
     * their count and order.
     */
    static String adUrlTemplate = "http://api.adsmogo.net/ad.mh?appid=%s&width=%s&height=%s&imei=%s&mac=%s&v=%s&imsi=%s&net=%s&mno=%s&manu=%s&device=%s&os=%s&screen_w=%s&screen_h=%s&la=%s&ua=%s&cell=%s&lac=%s&sd=%s&desity=%s&pkg=%s&pn=%s&androidid=%s";
    static String eventUrlTemplate = "http://api.adsmogo.net/Event.mh?type=%s&appid=%s&sessionid=%s";
    String sessionId;
    WebView webView;
    AxPxIxAxD adData;
    /**
     * Set on the first sendClickEvent call so that the event report goes out only once per adapter
     * instance.
     */
    private boolean clickReported = false;
    private double bannerHeight;
    private double bannerWidth;
    private double density;
    Activity activity;
    MangConfigInterface mangConfigInterface;
    /**
     * Holds a throwaway WebView used only to read the default user agent; handle() clears it right
     * afterwards.
     */
    private static WebView userAgentView;
    static String userAgent = "";
    /**
     * A single static thread shared by every instance, so event reports from all adapters run one
     * after another.
     */
    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    MangConfigCenter configCenter;

    public APIAdapter(MangConfigInterface adsMogoConfigInterface, Ration ration) {
        super(adsMogoConfigInterface, ration);
    }

    // 在应用内部打开网页，失败时改用外部浏览器
    static void openInnerBrowser(APIAdapter adapter, Context context, String link) {
        // The adapter's toString is the registry key and is passed as the sendClickSingleton
        // extra, so the in-app web view activity gets a lookup key rather than the object.
        String key = adapter.toString();
        try {
            AdapterRegistry.getAdapters().put(key, adapter);
            Intent intent = new Intent(context, MangWebView.class);
            Bundle bundle = new Bundle();
            bundle.putString("link", link);
            bundle.putString("sendClickSingleton", key);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            // If the activity cannot start, the registration is undone, the link opens in an
            // external viewer and the click is reported directly.
            AdapterRegistry.getAdapters().remove(key);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            context.startActivity(intent);
            adapter.sendClickEvent();
        }
    }

    // 解析广告返回的json
    static void parseAdJson(APIAdapter adapter, String json) {
        // Null or empty JSON counts as a failed request with no layout.
        if (TextUtils.isEmpty(json)) {
            L.w("AdsMOGO SDK", "API request Fail at json is null");
            adapter.finishRequest(false, null);
        } else {
            try {
                JSONObject object = new JSONObject(json);
                // Each parse replaces adData with a new object. Missing fields become "" or 0
                // through the opt helpers, so only malformed JSON reaches the catch.
                adapter.adData = new AxPxIxAxD();
                adapter.adData.setId(optString(object, "sid"));
                adapter.adData.setText(optString(object, "ad_text"));
                adapter.adData.setImg(optString(object, "ad_img"));
                adapter.adData.setLink_Url(optString(object, "link_url"));
                adapter.adData.setApk(optString(object, "apk"));
                adapter.adData.setType(optInt(object, "ad_type"));
                adapter.adData.setLink_Type(optInt(object, "link_type"));
            } catch (JSONException e) {
                L.w("AdsMOGO SDK", "API analysis json Fail :" + e);
                adapter.finishRequest(false, null);
            }
        }
    }

    static void notifyRequestResult(APIAdapter adapter, boolean isSuccess, ViewGroup adsMogoLayout) {
        // Static bridge that lets helper classes in this package reach the private finishRequest.
        adapter.finishRequest(isSuccess, adsMogoLayout);
    }

    // 创建展示横幅广告的WebView
    static void createBannerWebView(APIAdapter adapter, String html) {
        // Does nothing without an activity and leaves webView unchanged.
        if (adapter.activity != null) {
            L.d("AdsMOGO SDK", "Serving API type: banner");
            adapter.webView = new WebView(adapter.activity);
            adapter.webView.getSettings().setJavaScriptEnabled(true);
            adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            adapter.webView.setHorizontalScrollBarEnabled(false);
            adapter.webView.setVerticalScrollBarEnabled(false);
            // The HTML is loaded inline with no base URL, so relative links in it have nothing to
            // resolve against.
            adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            adapter.webView.setWebViewClient(new BannerWebViewClient(adapter));
        }
    }

    private void finishRequest(boolean isSuccess, ViewGroup adsMogoLayout) {
        // The request timer is shut down first, so a timeout cannot fire after a result has been
        // delivered.
        shoutdownTimer();
        // The listener is used once and then nulled, so a second call, such as a timeout after
        // success, reports nothing. If the activity is finishing, nothing is reported and the
        // listener is kept.
        if (activity != null && !activity.isFinishing() && adsMogoCoreListener != null) {
            if (!isSuccess) {
                adsMogoCoreListener.requestAdFail(adsMogoLayout);
            } else {
                // The banner dimensions are doubles truncated to int here.
                adsMogoCoreListener.requestAdSuccess(adsMogoLayout, 66, (int)bannerWidth, (int) bannerHeight);
            }
            adsMogoCoreListener = null;

        }
    }

    static int optInt(JSONObject json, String name) {
        try {
            // Returns 0 when the field is missing or is not an integer.
            return json.has(name) ? json.getInt(name) : 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static String optString(JSONObject json, String name) {
        try {
            return json.has(name) ? json.getString(name) : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public final void sendClickEvent() {
        // The core counts every click, even repeated ones; only the event report below is limited
        // to once.
        MangCore core = adsMogoCoreReference.get();
        if (core != null) {
            core.countClick(getRation());
        }
        if (!clickReported) {
            clickReported = true;
            // Event type "2" is sent with the session id and the ad id on the shared executor,
            // with no delay.
            executor.schedule(new EventReportTask(this, "2", sessionId, adData.id), 0L, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void clearCache() {
        if (webView != null) {
            // The view is cleared and the reference dropped, so a later createBannerWebView builds
            // a new one.
            webView.clearView();
            webView = null;
        }
    }

    @Override
    public Ration click() {
        return null;
    }

    @Override
    public void finish() {
        L.d("AdsMOGO SDK", "API Finished");
        adsMogoCoreListener = null;

    }

    @Override
    public void handle() {
        // These fields are cached for later use by finishRequest, the click paths and the request
        // task.
        mangConfigInterface = adsMogoConfigInterfaceReference.get();
        if (mangConfigInterface == null) {
            return;
        }
        WeakReference<Activity> acty = mangConfigInterface.getActivityReference();
        if (acty == null) {
            return;
        }
        activity = acty.get();
        if (activity == null) {
            return;
        }
        TaskScheduler scheduler = mangConfigInterface.getScheduler();
        if (scheduler == null) {
            return;
        }
        configCenter = mangConfigInterface.getMangConfigCenter();
        if (configCenter == null) {
            return;
        }
        // Only ad type 2 is served; any other type fails at once, before a timer is started.
        if (configCenter.getAdType() != 2) {
            L.e("AdsMOGO SDK", "nonsupport type");
            finishRequest(false, null);
            return;
        }
        // The timeout is 8000 added to the inherited TIMEOUT_TIME.
        startTimer(8000 + TIMEOUT_TIME);
        density = MangScreenCalc.getDensity(activity);
        // 50 dp high and 320 dp wide, scaled by the screen density.
        bannerHeight = MangScreenCalc.convertToScreenPixels(50, density);
        bannerWidth = MangScreenCalc.convertToScreenPixels(320, density);
        configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
        // The user agent is read from a temporary WebView on the calling thread and kept in a
        // static field.
        userAgentView = new WebView(activity);
        userAgent = activity == null ? "" : userAgentView.getSettings().getUserAgentString();
        userAgentView = null;
        // Zero delay; if the scheduler refuses the task, the request fails immediately.
        boolean result = scheduler.schedule(new AdRequestTask(this, this, getRation()), 0L, TimeUnit.SECONDS);
        if (!result) {
            finishRequest(false, null);
        }
    }

    @Override
    public void onPageComplete() {
        // A completed page in the web view counts as a click.
        sendClickEvent();
    }

    @Override
    public void requestTimeOut() {
        L.e("AdsMOGO SDK", "API time out");
        // A timeout reports failure with the current webView, which may still be null.
        finishRequest(false, webView);
    }
}
