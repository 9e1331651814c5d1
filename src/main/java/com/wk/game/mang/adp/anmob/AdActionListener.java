/*
 * Handles the actions a rich-media ad page requests through SZEventListener callbacks: download,
 * app launch, Weibo, dialing, browsers, mail and SMS. Each builds an Intent on the adapter's
 * context and reports the click through apiAdapter.sendClickEvent. Most paths call the inherited
 * completeAction only after the activity starts. The fallbacks are an ACTION_VIEW of the URL when
 * the download service fails, the external browser when the in-app one fails, and the link when
 * the launch parameter fails.
 */
package com.wk.game.mang.adp.anmob;

import android.admore.mobile.lite.SZEventListener;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.wk.game.mang.av.MangWebView;
import com.wk.game.mang.controller.AdapterRegistry;
import com.wk.game.mang.controller.service.UpdateService;
import com.wk.game.mang.util.L;

final class AdActionListener extends SZEventListener {

    final AnMobAPIAdapter apiAdapter;

    public AdActionListener(AnMobAPIAdapter apiAdapter, Context context,
            WebView webView) {
        super(context, webView);

        this.apiAdapter = apiAdapter;
    }

    /**
     * 下载应用
     *
     * @param url
     */
    @Override
    public final void downloadApp(String url, String title, String adClickUrl) {
        L.d("AdsMOGO SDK", "downloadApp:>" + url);
        // An empty URL returns without completeAction and without a click report.
        if (TextUtils.isEmpty(url)) {
            L.e("AdsMOGO SDK", "downloadApp url is null");
            return;
        }
        // completeAction runs before the dialog, so the action counts as complete whether the user
        // confirms or cancels.
        completeAction();
        // In the dialog branch this method reports no click itself; the confirm and cancel
        // listeners receive this listener and the URL.
        if (apiAdapter.configInterface.getDownloadIsShowDialog()) {
            String message = "Are you sure you want to download?";
            String okStr = "OK";
            String calcelStr = "Cancel";
            String messageStr = "Message";

            // A country code of "cn", in any case, switches the dialog text to Chinese; otherwise
            // English is used.
            if (apiAdapter.configCenter.getCountryCode().equalsIgnoreCase("cn")) {
                message = "确定要下载吗?";
                okStr = "确认";
                calcelStr = "取消";
                messageStr = "提示";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(apiAdapter.context);
            builder.setMessage(message).setTitle(messageStr)
                    .setPositiveButton(okStr, new DownloadConfirmListener(this, url))
                    .setNegativeButton(calcelStr, new DownloadCancelListener(this));

            builder.create();
            builder.show();
        } else {

            try {
                // The download service receives the title "APK", the URL and aduuValidaction set
                // to "3".
                Intent intent = new Intent(apiAdapter.context, UpdateService.class);
                intent.putExtra("mogo_title", "APK");
                intent.putExtra("mogo_link", url);
                intent.putExtra("aduuValidaction", 3 + "");
                apiAdapter.context.startService(intent);
                apiAdapter.sendClickEvent();
            } catch (Exception e) {
                L.e("AdsMOGO SDK", "adsmogo not UpdateService");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                apiAdapter.context.startActivity(intent);
                apiAdapter.sendClickEvent();
            }
        }
    }

    /**
     * 启动应用
     */
    @Override
    public final void launchApp(String param, String link) {
        L.d("AdsMOGO SDK", "launchApp:" + link);
        try {
            // The launch parameter is tried first as a URI, and only this success calls
            // completeAction. The link fallback swallows its own failure.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param));
            apiAdapter.context.startActivity(intent);
            completeAction();
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                apiAdapter.context.startActivity(intent);
            } catch (Exception e0) {
            }
        }
        // The click is reported even when both launch attempts failed.
        apiAdapter.sendClickEvent();
    }


    /**
     * 启动微薄应用
     */
    @Override
    public final void launchWeiboApp(boolean isInstalled, String link) {
        L.d("AdsMOGO SDK", "launchWeiboApp");

        // If the app is installed, only completeAction runs here. Otherwise the link is opened,
        // and failures are ignored; the click is reported in both cases.
        if (isInstalled) {
            completeAction();//呼出成功
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                apiAdapter.context.startActivity(intent);
            } catch (Exception e) {
            }
        }
        apiAdapter.sendClickEvent();
    }

    /**
     * 拨打电话
     */
    @Override
    public final void makeCall(String phoneNo) {
        L.d("AdsMOGO SDK", "makeCall");
        try {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            // The click and completion happen only if startActivity succeeds.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + phoneNo));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            apiAdapter.context.startActivity(intent);
            apiAdapter.sendClickEvent();
            completeAction();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Can't call");
        }

    }

    /**
     * 跳到外部浏览器打开网站
     *
     * @param accurateUrl
     */
    @Override
    public final void openExternalBrowser(String accurateUrl) {
        L.d("AdsMOGO SDK", "openExternalBrowser:"+accurateUrl);
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(accurateUrl));
            // The click and completion are reported only after the browser starts; on failure
            // nothing is reported.
            apiAdapter.context.startActivity(intent);
            apiAdapter.sendClickEvent();
            completeAction();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Cannot  openExternalBrowser");
        }
    }

    /**
     * 在应用内部打开网页
     */
    @Override
    public final void openInnerBrowser(String link) {
        L.d("AdsMOGO SDK", "openInnerBrowser");
        // An empty link returns without completion or a click report.
        if (TextUtils.isEmpty(link)) {
            L.e("AdsMOGO SDK", "downloadApp url is null");
            return;
        }
        completeAction();
        // The registry key is this listener's toString, not the adapter's, although the stored
        // value is the adapter.
        String str = toString();
        try {
            Intent intent = new Intent(apiAdapter.context, MangWebView.class);
            Bundle bundle = new Bundle();
            bundle.putString("link", link);

            // Registration comes before startActivity so that the key is present when the web view
            // activity starts; the catch removes it again.
            AdapterRegistry.getAdapters().put(str, this.apiAdapter);
            bundle.putString("sendClickSingleton", str);

            intent.putExtras(bundle);
            apiAdapter.context.startActivity(intent);
        } catch (Exception e) {
            AdapterRegistry.getAdapters().remove(str);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            apiAdapter.context.startActivity(intent);
            // In the external-browser fallback the click is reported right away.
            apiAdapter.sendClickEvent();
        }
    }

    /**
     * 发送邮件
     */
    @Override
    public final void sendMail(String address, String subject, String body) {
        L.d("AdsMOGO SDK", "sendMail");
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
            // The message/rfc822 type directs the chooser to email clients.
            intent.setType("message/rfc822");
            apiAdapter.context.startActivity(intent);
            apiAdapter.sendClickEvent();
            completeAction();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Cannot  sendMail");
        }

    }

    /**
     * 发送短信
     *
     * @param phoneNo
     * @param message
     */
    @Override
    public final void sendSMS(String phoneNo, String message) {
        L.d("AdsMOGO SDK", "sendSMS");
        try {
            // The smsto: URI opens a compose screen for the number, with the text passed in the
            // sms_body extra.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNo));
            intent.putExtra("sms_body", message);
            apiAdapter.context.startActivity(intent);
            apiAdapter.sendClickEvent();
            completeAction();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Cannot send a message");
        }
    }
}
