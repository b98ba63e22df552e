package cn.org.lorlario.lorlario;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** SDK 的网页控件：页面通过 window.JWTWebView 调用 JS 监听器 */
public class JWTWebView extends WebView {

    public static final String JS_NAME = "JWTWebView";

    public JWTWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addWebJsListener(Object listener) {
        addJavascriptInterface(listener, JS_NAME);
    }
}
