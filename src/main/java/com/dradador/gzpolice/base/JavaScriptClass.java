/*
 * Exposes native actions to page JavaScript in a WebView: login, user info, identity checks,
 * navigation, toasts, opening links, the traffic police page and QR scanning. Every navigating
 * method casts the held context to Activity, so the bridge must be built with an Activity. Request
 * codes 105 (login), 10086 (identity check) and 10001 (scan) come back to that Activity's
 * onActivityResult. Login state is read from SharePrefManager on each call.
 */
package com.dradador.gzpolice.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.com.dradador.srrz.android.SilentLivenessActivity;
import cn.org.lorlario.lorlario.CaptureActivity;

import com.dradador.gzpolice.config.Constant;
import com.dradador.gzpolice.gzjj.GZJJWebActivity;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.ui.MainActivity;
import com.dradador.gzpolice.ui.grzx.CheckActivity;
import com.dradador.gzpolice.ui.grzx.LoginActivity;
import com.dradador.gzpolice.util.NetRequestUtil;
import com.dradador.gzpolice.util.ToastUtils;

public class JavaScriptClass {
    private Context context;

    public JavaScriptClass(Context context) {
        this.context = context;
    }

    /**
     * 请求登录
     */
    @JavascriptInterface
    public void requestLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        ((Activity) context).startActivityForResult(intent, 105);
    }

    /**
     * 获取用户信息
     *
     * @return String
     */
    @JavascriptInterface
    public String getUserInfo() {
        // Returns an empty string rather than null when nobody is logged in, so the page can test
        // for empty.
        if (!SharePrefManager.isLogin()) {
            return "";
        } else {
            return SharePrefManager.getUserInfo();
        }
    }

    /**
     * 身份验证
     */
    @JavascriptInterface
    public void requestIdAuth() {
        // Does nothing when logged out; auth status "2" goes to the liveness capture, any other
        // status to CheckActivity, both under request code 10086.
        if (SharePrefManager.isLogin()) {
            String authStatus = SharePrefManager.getAuthStatus();
            if (authStatus.equals("2")) {
                //身份证注册、没有头像
                Intent intent = new Intent(context, SilentLivenessActivity.class);
                ((Activity) context).startActivityForResult(intent, 10086);
            } else {
                Intent intent = new Intent(context, CheckActivity.class);
                ((Activity) context).startActivityForResult(intent, 10086);
            }
        }
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void goBack() {
        // Inside MainActivity the page is part of the main screen, so it refreshes instead of
        // finishing.
        if (context instanceof MainActivity) {
            ((MainActivity) context).refreshAllState();
        } else {
            ((Activity) context).finish();
        }
    }

    /**
     * 回到首页
     */
    @JavascriptInterface
    public void goHome() {
        // Inside MainActivity only its state refreshes; elsewhere MainActivity is started and the
        // current Activity finishes.
        if (context instanceof MainActivity) {
            ((MainActivity) context).refreshState();
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            ((Activity) context).startActivity(intent);
            ((Activity) context).finish();
        }
    }

    /**
     * 提示消息
     * @param toast
     */
    @JavascriptInterface
    public void Toast(String toast) {
        ToastUtils.showToast(context, toast);
    }

    /**
     * 打开外链
     * @param url
     */
    @JavascriptInterface
    public void gotoURL(String url) {
        // The fixed title also decides, in WebActivity.open, whether login or identity gates block
        // the link; the caller is then closed unless it is MainActivity.
        WebActivity.open(new WebActivity.Builder()
                .setTitle("个人信息")
                .setUrl(url)
                .setAutoTitle(true).setContext(context));
        if (context instanceof MainActivity) {
            //nothing to do
        } else {
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public void goTrafficPoliceWeb() {
        if (SharePrefManager.isLogin()) {
            // A stored traffic police token opens the page at once; without one, user info is
            // fetched first and the page opens only in the success callback, where the caller is
            // not finished.
            if(!TextUtils.isEmpty(Constant.GZJJH5UTOKEN)){
                Intent intent = new Intent(context, GZJJWebActivity.class);
                ((Activity) context).startActivity(intent);
                if (context instanceof MainActivity) {
                    //nothing to do
                } else {
                    ((Activity) context).finish();
                }
            }else {
                //登录交通警卫并打开web页
                NetRequestUtil.getGZJJH5UserInfo(SharePrefManager.getUserGuid(), context,
                        new NetRequestUtil.NetNetRequestListener() {
                            @Override
                            public void onNetNetRequestSucc() {
                                Intent intent = new Intent(context, GZJJWebActivity.class);
                                ((Activity) context).startActivity(intent);
                            }
                        });
            }
        } else {
            // Logged-out users go to login under request code 105 instead.
            Intent intent = new Intent(context, LoginActivity.class);
            ((Activity) context).startActivityForResult(intent, 105);
        }
    }

    /**
     * 扫描二维码
     */
    @JavascriptInterface
    public void goQrCode() {
        CaptureActivity.startSaoYiSaoUI((Activity) context, false, 10001, null);
    }

    /**
     * Clears the context; after this, any bridge method that uses the context fails, so call it
     * only once the page can no longer reach this object.
     */
    public void destroy() {
        context = null;
    }
}
