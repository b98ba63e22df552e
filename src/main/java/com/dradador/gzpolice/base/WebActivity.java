/*
 * Hosts a WebFragment full screen under a transparent status bar and hands it the home URL and
 * title from a webInfo bundle, which also carries login, traffic police and location data written
 * to the web cookies. It binds MessengerService, looks up the process id of the :remote process,
 * and sends that id on connect and on each resume; replies with user data rewrite the cookies. The
 * static open() builds the bundle and, depending on the page title, may send the user to login or
 * identity check instead of this screen.
 */
package com.dradador.gzpolice.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.config.Constant;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.service.MessengerService;
import com.dradador.gzpolice.ui.grzx.CheckActivity;
import com.dradador.gzpolice.ui.grzx.LoginActivity;
import com.dradador.gzpolice.util.LogUtil;
import com.dradador.gzpolice.util.StatusBarUtil;
import com.dradador.gzpolice.util.SystemUtil;
import com.dradador.gzpolice.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class WebActivity extends BaseActivity {
    private static final int REPLY_MSG_ID = 2;
    /**
     * Process id of the :remote process, cached for all instances once found; stays null until
     * that process is seen running.
     */
    public static Integer WebPID;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    private WebFragment webFragment;
    private String mTitle, mUrl, homeUrl;
    private boolean mAutoTitle;
    /**
     * Last intent built by open(); every call overwrites it.
     */
    private static Intent intent;
    private boolean mServiceConnected = false;
    private boolean mServiceBound = false;
    private Button btn = null;
    private Messenger mBoundServiceMessenger = null;
    /**
     * Handed to the service as replyTo so its replies reach ReceiveMessHandler.
     */
    private final Messenger mReceiveMessenger = new Messenger(new ReceiveMessHandler(this));

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the fragment, whatever the request code.
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initialize() {
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Lets the layout extend under the status bar; below Jelly Bean this flag is not
            // applied.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llRoot.getLayoutParams();
        // A negative margin equal to the status bar height pulls the root up so the page starts at
        // the very top, e.g. a 72 px status bar gives a top margin of -72.
        layoutParams.topMargin = -StatusBarUtil.getStatusBarHeight(this);
        llRoot.setLayoutParams(layoutParams);
        webFragment = new WebFragment();
        loadRootFragment(R.id.content, webFragment);
        // Without the bundle, title and home URL stay null and no cookies are written before
        // setConfig.
        Bundle bundle = getIntent().getBundleExtra("webInfo");
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mUrl = bundle.getString("url");
            mAutoTitle = bundle.getBoolean("autotitle");
            homeUrl = bundle.getString("homeUrl");
            SystemUtil.setUserInfoToCookie(this,bundle.getString("userBean"),bundle.getString("openId"),
                    bundle.getString("gzjjBean"),bundle.getString("longitude"),bundle.getString("latitude"));
        }
        webFragment.setConfig(homeUrl, mTitle);
        initKeyboardChangeListener();
        // The lookup finds nothing if the :remote process is not up yet; onServiceConnected
        // repeats it.
        retrieveCurrentPID();
        Intent bindIntent = new Intent(this, MessengerService.class);
        // BIND_AUTO_CREATE starts the service if needed; the returned flag tells onDestroy whether
        // there is a binding to release.
        mServiceBound = bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
    }

    /** 全屏布局下软键盘不会缩小页面：键盘弹出时把页面高度限制在可见区域内 */
    private void initKeyboardChangeListener() {
        final View root = getWindow().getDecorView();
        // Runs on every layout pass. Example: with a 2000 px root and the visible frame ending at
        // 1200, the 800 px gap exceeds a quarter (500), so the root is capped at 1200; a 100 px
        // gap from a navigation bar stays under 500 and keeps MATCH_PARENT.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int keyboard = root.getHeight() - visible.bottom;
            ViewGroup.LayoutParams params = llRoot.getLayoutParams();
            int height = keyboard > root.getHeight() / 4 ? visible.bottom : ViewGroup.LayoutParams.MATCH_PARENT;
            // Setting layout params triggers another layout pass, so they are set only when the
            // height changes, which keeps the listener from looping.
            if (params.height != height) {
                params.height = height;
                llRoot.setLayoutParams(params);
            }
        });
    }

    private void retrieveCurrentPID() {
        // Searches only while nothing is cached; the first process named
        // com.dradador.gzpolice:remote wins.
        if (null == WebPID) {
            ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> it = list.iterator();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = it.next();
                if (info.processName.equals("com.dradador.gzpolice:remote")) {
                    WebPID = info.pid;
                    LogUtil.d("WebPID " + WebPID);
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Sent on each resume once connected, so the cookies are refreshed from the service's
        // reply every time the screen returns.
        sendMessage();
        super.onResume();
    }

    private void sendMessage() {
        if (mServiceConnected) {
            // Message what 1 carries the cached :remote process id in arg1; the service answers
            // through replyTo.
            Message msg = Message.obtain(null, 1, WebPID, 0);
            try {
                msg.replyTo = mReceiveMessenger;
                mBoundServiceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    static class ReceiveMessHandler extends Handler {
        /**
         * Weak reference so a pending message does not keep the Activity reachable after it is
         * gone.
         */
        private final WeakReference<WebActivity> mActivity;

        public ReceiveMessHandler(WebActivity activity) {
            mActivity = new WeakReference<WebActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REPLY_MSG_ID:
                    String jsonStr= msg.getData().getString("userBean");
                    // Replies without userBean are ignored and leave the cookies as they were.
                    if(jsonStr!=null){
                        SystemUtil.setUserInfoToCookie(mActivity.get(),msg.getData().getString("userBean"),msg.getData().getString("openId"),
                                msg.getData().getString("gzjjBean"),msg.getData().getString("longitude"),msg.getData().getString("latitude"));
                    }
                    break;
            }
        }
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBoundServiceMessenger = null;
            mServiceConnected = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Connection state is set before sendMessage, which sends nothing unless connected.
            mBoundServiceMessenger = new Messenger(service);
            mServiceConnected = true;
            // the :remote process is up once its service is connected
            retrieveCurrentPID();
            sendMessage();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding only if bindService reported success, then resets both flags.
        if (mServiceBound) {
            unbindService(conn);
            mServiceBound = false;
            mServiceConnected = false;
        }
    }

    public static void open(Builder builder) {
        Bundle bundle = new Bundle();
        bundle.putString("title", builder.title);
        bundle.putString("url", builder.url);
        bundle.putBoolean("autotitle", builder.autoTitle);
        bundle.putString("homeUrl", builder.homeUrl);
        // Logged-out users get empty strings, not null, for user info and openId.
        bundle.putString("userBean", SharePrefManager.isLogin() ? SharePrefManager.getUserInfo() : "");
        bundle.putString("openId", SharePrefManager.isLogin() ? SharePrefManager.getOpenid() : "");
        bundle.putString("gzjjBean", Constant.GZJJH5BEAN);
        bundle.putString("longitude", Constant.Longitude);
        bundle.putString("latitude", Constant.Latitude);
        intent = new Intent(builder.context, WebActivity.class);
        intent.putExtra("webInfo", bundle);
        // A null or empty URL shows a "page under development" toast and opens nothing.
        if (!TextUtils.isEmpty(builder.url)) {
            int needLoginWithoutAuth = 0, needLoginAndAuth = 0;
            // Titles, not URLs, select the gate: a title equal to an entry of needLoginAndAuthList
            // needs login and identity checking.
            for (int i = 0; i < Constant.needLoginAndAuthList.length; i++) {
                if (TextUtils.equals(builder.title, Constant.needLoginAndAuthList[i])) {
                    needLoginAndAuth = 1;
                    break;
                }
            }
            if (needLoginAndAuth == 1) {
                // Logged out: LoginActivity starts for result 105 with the same webInfo bundle
                // instead of this screen.
                if (!SharePrefManager.isLogin()) {
                    //先登录
                    intent = new Intent(builder.context, LoginActivity.class);
                    intent.putExtra("webInfo", bundle);
                    ToastUtils.showToast(builder.context, "请先登录");
                    ((Activity) builder.context).startActivityForResult(intent, 105);
                    return;
                } else {
                    // With no loginUser loaded the auth checks are skipped. In-auth or result 1
                    // stops with a waiting toast; 0 or 3 sends the user to CheckActivity; any
                    // other result, such as 2, falls through to the next gate.
                    if (Constant.loginUser != null) { //登录之后userBean被设定，可以做实名验证了
                        if (Constant.loginUser.isInAuth() || Constant.loginUser.checkAuthResult() == 1) { //审核中
                            ToastUtils.showToast(builder.context, "实名认证审核中，请耐心等待.");
                            return;
                        } else if (Constant.loginUser.checkAuthResult() == 0 || Constant.loginUser.checkAuthResult() == 3) { //未认证或认证未通过
                            intent = new Intent(builder.context, CheckActivity.class);
                            ToastUtils.showToast(builder.context, "请先进行实名认证");
                            builder.context.startActivity(intent);
                            return;
                        }
                    }
                }
            }
            // The login-only list is checked even for titles already cleared by the first gate.
            for (int i = 0; i < Constant.needLoginWithoutAuthList.length; i++) {
                if (TextUtils.equals(builder.title, Constant.needLoginWithoutAuthList[i])) {
                    needLoginWithoutAuth = 1;
                    break;
                }
            }
            if (needLoginWithoutAuth == 1) {
                if (!SharePrefManager.isLogin()) {
                    //先登录
                    intent = new Intent(builder.context, LoginActivity.class);
                    intent.putExtra("webInfo", bundle);
                    ToastUtils.showToast(builder.context, "请先登录");
                    ((Activity) builder.context).startActivityForResult(intent, 105);
                    return;
                }
            }
            // Reached only when no gate stopped the launch.
            builder.context.startActivity(intent);
        } else {
            ToastUtils.showToast(builder.context, "页面开发中，敬请期待");
        }
    }

    /**
     * Collects open() arguments; the context must be an Activity whenever a login redirect can
     * happen, because that path casts it.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String url;
        private String homeUrl;
        private boolean autoTitle;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The URL also becomes homeUrl, which initialize passes to the fragment.
         */
        public Builder setUrl(String url) {
            this.url = url;
            this.homeUrl = url;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAutoTitle(boolean autoTitle) {
            this.autoTitle = autoTitle;
            return this;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_new_web;
    }
}
