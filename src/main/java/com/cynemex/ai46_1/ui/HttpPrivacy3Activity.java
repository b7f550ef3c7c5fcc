/*
 * Shows an agreement or policy page in a WebView, selected by the "type" extra. Before anything
 * loads, a PrivacyJsInterface carrying the app name, company name and support contact is
 * registered, so page scripts can read them. A progress bar is shown while a page loads, advances
 * with progress and hides when the page finishes. The ad is refreshed on every resume rather than
 * in init.
 */
package com.cynemex.ai46_1.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.xw.wsppt.R;
import com.cynemex.ai46_1.databinding.ActivityPrivacyBinding;
import com.cynemex.ai46_1.util.AppUtils;
import com.cynemex.ai46_1.view.LollipopFixedWebView;
import config.AppConfig;

public class HttpPrivacy3Activity extends BaseActivity<ActivityPrivacyBinding> {
    /**
     * Shared by the WebViewClient and WebChromeClient callbacks set up in init.
     */
    public ProgressBar bar;
    private int type = 1;

    /**
     * Each template takes three %s values, filled by String.format in order: app name, company
     * name and support value.
     */
    private String memberAgreementUrl = "http://privacy.agreements.example/vip_agreement.html?n=%s&gs=%s&qq=%s";
    private String personalInfoListUrl = "http://privacy.policies.example/aitool_personal.html?n=%s&gs=%s&qq=%s";
    private String sdkSharingListUrl = "http://privacy.policies.example/aitool_other_sdk.html?n=%s&gs=%s&qq=%s";

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, HttpPrivacy3Activity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_privacy;
    }

    @Override
    public void init() {
        if (getIntent() != null) {
            // Falls back to 1, the bundled user agreement, when the extra is absent.
            type = getIntent().getIntExtra("type", 1);
        }
        bar = findViewById(R.id.webProgress);
        // Matches the 0–100 range that onProgressChanged reports.
        bar.setMax(100);
        LollipopFixedWebView webView = findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Makes the page sit over the activity background instead of the WebView's default white.
        webView.getBackground().setAlpha(0);
        // Registered before any loadUrl so the page's scripts can call DuanZiObject.getAppName(),
        // getCompany() and getKefuQQ().
        webView.addJavascriptInterface(new PrivacyJsInterface(this, AppConfig.getAppName(this), AppConfig.getConfig(this, "COMPANY_NAME"), AppConfig.getConfig(this, "KEFU_QQ")), "DuanZiObject");
        //支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);

        // Removes bridge objects that older system WebViews may register by default, so only
        // DuanZiObject stays exposed.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                bar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                bar.setProgress(newProgress);
            }
        });

        // The type decides the title and page: 1 loads the local asset, 2 the privacy policy,
        // 123123 the member agreement, 3 the personal-info list and 1001 the SDK sharing list; any
        // other value sets no title and loads nothing.
        if (type == 1) {
            getCustomTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        } else if (type == 2) {
            getCustomTitle("隐私政策");
            // Only this branch strips "QQ" and "@qq.com" from the support value; for example
            // "QQ12345" becomes "12345". The templated branches pass it unchanged.
            webView.loadUrl("http://privacy.policies.example/aitool.html?n=" + AppConfig.getAppName(this) + "&gs=" + AppConfig.getConfig(this, "COMPANY_NAME") + "&qq=" + AppConfig.getConfig(this, "KEFU_QQ").replace("QQ", "").replace("@qq.com", ""));
        } else if (type == 123123) {
            getCustomTitle("会员服务协议");
            webView.loadUrl(String.format(memberAgreementUrl, AppConfig.getAppName(this), AppConfig.getConfig(this, "COMPANY_NAME"), AppConfig.getConfig(this, "KEFU_QQ")));
        } else if (type == 3) {
            getCustomTitle("个人信息收集清单");
            webView.loadUrl(String.format(personalInfoListUrl, AppConfig.getAppName(this), AppConfig.getConfig(this, "COMPANY_NAME"), AppConfig.getConfig(this, "KEFU_QQ")));
        } else if (type == 1001) {
            getCustomTitle("第三方SDK共享清单");
            webView.loadUrl(String.format(sdkSharingListUrl, AppConfig.getAppName(this), AppConfig.getConfig(this, "COMPANY_NAME"), AppConfig.getConfig(this, "KEFU_QQ")));
        }
    }

    public static class PrivacyJsInterface {
        public String appName;
        public String company;
        public String kefuQQ;

        public PrivacyJsInterface(Context context, String appName, String company, String kefuQQ) {
            this.appName = appName;
            this.kefuQQ = kefuQQ;
            this.company = company;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompany() {
            return company;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return kefuQQ;
        }
    }

    @Override
    public void onResume() {
        // Runs on first display and on every return to the screen, so the ad is requested again
        // each time.
        super.onResume();
        adControl.showAd(viewBinding.adLinearLayout, this);

    }
}
