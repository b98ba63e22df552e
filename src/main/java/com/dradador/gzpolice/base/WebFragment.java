package com.dradador.gzpolice.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradador.gzpolice.R;

import org.json.JSONObject;

/** WebActivity 中显示网页的页面 */
public class WebFragment extends BaseFragment {

    /** 页面通过 window.android 调用 JavaScriptClass */
    public static final String JS_NAME = "android";
    private WebView webView;
    private String homeUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initialize() {
        webView = getView().findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JavaScriptClass(getActivity()), JS_NAME);
        if (homeUrl != null) {
            webView.loadUrl(homeUrl);
        }
    }

    /** 页面地址；标题由页面自己显示 */
    public void setConfig(String homeUrl, String title) {
        this.homeUrl = homeUrl;
        if (webView != null && homeUrl != null) {
            webView.loadUrl(homeUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录（105）或实名认证（10086）返回后，按新的状态重新加载
        if ((requestCode == 105 || requestCode == 10086) && webView != null) {
            webView.reload();
        }
        // 扫一扫（goQrCode）的结果交给页面的 getQrCodeResult(text)
        if (requestCode == 10001 && resultCode == 10001 && data != null && webView != null) {
            webView.loadUrl("javascript:getQrCodeResult(" + JSONObject.quote(data.getStringExtra("tiaoxingma")) + ")");
        }
    }
}
