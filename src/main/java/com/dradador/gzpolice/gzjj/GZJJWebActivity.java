/*
 * Hosts a portal web page in a JWTWebView and connects it to native features. Page scripts call
 * into GZJJWebViewListener, which can start the camera. onActivityResult then reports the outcome
 * back to the page by loading a javascript: URL that calls the page's named callback. Links off
 * the portal's host go to the system, file inputs open a chooser whose Uri is returned through the
 * pending WebView callback, and a bottom toolbar drives back, forward and reload. CB is set up in
 * onCreate before the home page loads and released in onDestroy, and several login entry points
 * show the user's auth code.
 */
package com.dradador.gzpolice.gzjj;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.lorlario.lorlario.BitmapUtils;
import cn.org.lorlario.lorlario.JARUseUI;
import cn.org.lorlario.lorlario.JWTWebView;
import cn.org.lorlario.lorlario.commonUtils;

import com.baidu.location.BDLocation;
import com.lorlario.kys.client.AuthInfo;
import com.lorlario.kys.client.CB;
import com.lorlario.kys.client.CSBL;
import com.lorlario.kys.client.SLUI;
import com.lorlario.kys.client.UMGR;
import com.lorlario.kys.client.UserModel;
import com.dradador.gzpolice.R;
import com.dradador.gzpolice.base.BaseApplication;
import com.dradador.gzpolice.util.LogUtil;
import com.dradador.gzpolice.util.ToastUtils;
import com.dradador.gzpolice.util.fileManager;
import com.dradador.gzpolice.widget.SelectPicPopupWindow;

import java.io.File;

import org.json.JSONObject;

public class GZJJWebActivity extends JARUseUI {
    @BindView(R.id.jwt_web_view)
    JWTWebView webView;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.fl_forward)
    FrameLayout flForward;
    @BindView(R.id.fl_refresh)
    FrameLayout flRefresh;
    @BindView(R.id.ll_tool_bar)
    LinearLayout llToolBar;

    /**
     * Single-Uri callback for the three openFileChooser overloads; onActivityResult answers it
     * once for FILECHOOSER_RESULTCODE and then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-Uri callback from onShowFileChooser; while it is non-null a chooser request is still
     * waiting for its result.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * These request codes must stay distinct from 998, 999, 10001 and the stored request code,
     * because onActivityResult tests two separate chains of codes one after the other.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 2;
    private SelectPicPopupWindow menuWindow;
    private String VIDEO_NAME;
    private String VIDEO_PATH;
    private String CALLBACK_NAME;
    /**
     * Its host decides which links stay inside this WebView; any other host is opened by the
     * system instead.
     */
    private static final String HOME_URL = "https://portal.example/PageHome/Index";
    @BindView(R.id.main)
    LinearLayout main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gzjjweb);
        ButterKnife.bind(this);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);// 5.0以上禁止在https页面中加载http内容(5.0以下默认允许)
        }

        // Registers the JavaScript bridge whose camera and toolbar methods call back into this
        // activity.
        webView.addWebJsListener(new GZJJWebViewListener(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //门户以外的网址交给系统打开，不在带有原生接口的WebView里加载
                if (!Uri.parse(HOME_URL).getHost().equals(Uri.parse(url).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.e("shouldOverrideUrl", "no app for " + url);
                    }
                    return true;
                }
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                Log.e("onPageStarted", "this url is " + url);
                // Returning true after loadUrl tells WebView the navigation was handled here, so
                // it does not also load the URL itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d("onPageStarted GZJJ URL " + url);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d("onPageFinished GZJJ URL " + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so a page with an
                // invalid certificate is not shown.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(final WebView view, final String url, final String message,
                                     final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Not an override: these openFileChooser overloads match the method names and
            // parameter lists that older WebView versions call, so the signatures must stay as
            // they are; each opens an image-only chooser and answers through mUploadMessage.
            protected void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(intent, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> uploadMsg,
                    FileChooserParams fileChooserParams) {
                // An earlier request that is still pending gets null first, so WebView never holds
                // two open callbacks.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = uploadMsg;
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // The field is cleared, and returning false tells WebView this activity will
                    // not invoke the callback.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            protected void openFileChooser(ValueCallback<Uri> callback) {
                mUploadMessage = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(intent, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

            // The capture argument is ignored; this opens the same image chooser as the other
            // overloads.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }
        });
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);//设置webview支持javascript脚本
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        //重要 需要申请的步骤
        CB.getInstance().init(this);

        webView.loadUrl(HOME_URL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with CB's init in onCreate.
        CB.getInstance().uninit();
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and only leaves the activity when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void login(View view) {
        // When UMGR already holds a user, the stored auth code is shown and no new authentication
        // starts.
        if (UMGR.getInstance().getUserInfo() != null) {
            Toast.makeText(this, UMGR.getInstance().getUserInfo().getUserAuthCode(), Toast.LENGTH_SHORT).show();
            return;
        }
        AuthInfo authInfo = new AuthInfo();
        authInfo.setAppName("测试软件");
        authInfo.setImagePath("sdcard/temp/zp_0.jpg");
        // The toast is posted through runOnUiThread so that BC may be invoked from any thread.
        CB.getInstance().authService(authInfo, new CSBL() {
            @Override
            public void BC(final UserModel userModel) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(GZJJWebActivity.this, userModel.getUserAuthCode(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    public void H5login(View view) {
        if (UMGR.getInstance().getUserInfo() != null) {
            Toast.makeText(this, UMGR.getInstance().getUserInfo().getUserAuthCode(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Same UMGR check as login, but authentication runs through the SLUI screen.
        SLUI.startSLUI(this,
                new CSBL() {
                    @Override
                    public void BC(final UserModel userModel) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(GZJJWebActivity.this, userModel.getUserAuthCode(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, true);
    }

    public void MZlogin(View view) {

        AuthInfo authInfo = new AuthInfo();

        // Unlike login, there is no UMGR check here; 10001 as both request and result code is what
        // the first test in onActivityResult matches to read the auth_code extra.
        authInfo.setActResultCode(10001);
        authInfo.setAppName("测试");
        authInfo.setBackActName("com.dradador.gzpolice.MainUI");
        authInfo.setImagePath("sdcard/zp_0.jpg");

        CB.getInstance().authAct(authInfo);

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Tested before every other code and returns early; getStringExtra is called on intent
        // directly, so this branch expects a non-null result intent.
        if (requestCode == 10001 && resultCode == 10001) {
            Toast.makeText(this, intent.getStringExtra("auth_code"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {

            if (null == mUploadMessage) {
                return;
            }

            // A cancelled pick or a missing intent gives null, which is still delivered so the
            // page's file input gets its answer.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();

            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == REQUEST_SELECT_FILE) {
            // parseResult returns null unless resultCode is RESULT_OK, so a cancelled chooser also
            // completes the callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (uploadMessage == null) {
                    return;
                }
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        }

        // A second chain that runs even after the chooser branches above, so its codes must never
        // equal 2 or 100.
        if (requestCode == 999
                && resultCode == RESULT_OK) {
            // Resolves the picked content Uri to a file path through the DATA column, copies the
            // file to mFilePath + "/" + mFileName and calls the mBackName function with "sucess"
            // or "failed" plus mSelfParam, e.g. cb('sucess',"x").
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(intent.getData(), projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            webView.loadUrl("javascript:" + mBackName + "('" + (commonUtils.getInstance(GZJJWebActivity.this).copyFileToNewPath(path, mFilePath + "/" + mFileName) ? "sucess" : "failed") + "'," + jsString(mSelfParam) + ")");
        } else if (requestCode == 998
                && resultCode == RESULT_OK) {
            // Checks for a readable JPG at mFilePath + mFileName, which is the same concatenation
            // GZJJWebViewListener.camera uses for EXTRA_OUTPUT, and reports the outcome as request
            // 999 does.
            Bitmap bitmap = BitmapUtils.getJPG(mFilePath + mFileName);
            webView.loadUrl("javascript:" + mBackName + "('" + (bitmap != null ? "sucess" : "failed") + "'," + jsString(mSelfParam) + ")");
        } else if (requestCode == Integer.valueOf(mRequestCode) &&
                resultCode == Integer.valueOf(mRequestCode)) {
            // Reached only when both codes equal mRequestCode parsed as an integer; the tiaoxingma
            // extra becomes the first callback argument, e.g. cb("123", "x").
            String tiaoxingma = intent.getStringExtra("tiaoxingma");
            LogUtil.d("tiaoxingma " + tiaoxingma);
            webView.loadUrl("javascript:" + mBackName + "(" + jsString(tiaoxingma) + ", " + jsString(mSelfParam) + ")");
        }
        // Runs after every branch except the early returns above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Lets the user record a new video or pick one from the device.
     */
    private void selectVideo() {
        // The folder is created first so the recorder can write to VIDEO_PATH/VIDEO_NAME.
        File f = new File(VIDEO_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                // Recording uses request code 6 and picking from storage uses 5.
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        VideoRecordUI.startVideoRecordUIForResult(GZJJWebActivity.this, true, VIDEO_PATH + "/" + VIDEO_NAME, 6);
                        break;
                    case R.id.btn_pick_photo:
                        Intent intent = new Intent();
                        intent.setType("video/*");
                        /* 使用Intent.ACTION_GET_CONTENT这个Action*/
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, 5);
                        break;
                    default:
                        break;
                }
            }
        }, true);
        // Hides the first button and labels the other three as record video, choose locally and
        // cancel.
        menuWindow.setBtnVisible(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        menuWindow.setButtonText("", "拍摄视频", "本地选择", "取消");
        //显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.main), //设置layout在PopupWindow中显示的位置
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Scans every external video row and returns the first DATA path that contains uri as a
     * substring, or "" when none matches; e.g. uri "clip1" matches "/sdcard/DCIM/clip1.mp4".
     */
    private String getRealPath(String uri) {
        Cursor cursor = this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                null, null, null);
        int size = cursor.getCount();
        cursor.moveToFirst();
        String path = "";
        for (int i = 0; i < size; i++) {
            cursor.moveToPosition(i);
            String uriStr = cursor.getString(cursor.getColumnIndex
                    (MediaStore.Video.Media.DATA));
            if (uriStr.contains(uri)) {
                path = uriStr;
                break;
            }
        }
        return path;

    }

    @Override
    public JWTWebView getChildWeb() {
        return webView;
    }

    @Override
    public String backPosition() {
        JSONObject json = new JSONObject();
        try {
            // If nothing is cached under "location" the cast yields null, the first getter throws
            // and the exception is caught, so the page receives "{}".
            BDLocation bdLocation = (BDLocation) BaseApplication.getInstance().getLruCache().get("location");
            // Each value is prefixed with "", so every field is a JSON string: a null country
            // becomes "null" and longitude 106.7 becomes "106.7"; road and street both come from
            // getStreet, and bering comes from getDirection.
            json.put("country", "" + bdLocation.getCountry());
            json.put("province", "" + bdLocation.getProvince());
            json.put("city", "" + bdLocation.getCity());
            json.put("district", "" + bdLocation.getDistrict());
            json.put("road", "" + bdLocation.getStreet());
            json.put("street", "" + bdLocation.getStreet());
            json.put("longitude", "" + bdLocation.getLongitude());
            json.put("latitude", "" + bdLocation.getLatitude());
            json.put("altitude", "" + bdLocation.getAltitude());
            json.put("bering", "" + bdLocation.getDirection());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void jsCallBackParam(final String functionName, final String... result) {
        // The WebView is driven from the UI thread, while callers may run on bridge threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String params = "";
                // Each argument is quoted by jsString and followed by a comma, and the trailing
                // comma is cut off: args "a" and "b" give f("a","b"); with no args params is ""
                // and Math.max keeps the substring end at 0.
                for (String str : result) {
                    params += jsString(str) + ",";
                }
                params = params.substring(0, Math.max(0, params.length() - 1));
                // The exact script is also written out through fileManager before it runs.
                fileManager.getInstance().write("javascript:" + functionName + "(" + params + ")");
                webView.loadUrl("javascript:" + functionName + "(" + params + ")");
            }
        });
    }

    /**
     * Turns any value into a JavaScript string literal for a javascript: URL: JSONObject.quote
     * adds quotes and escapes, null becomes "null", % is escaped because the URL is
     * percent-decoded before it runs, and U+2028/U+2029 are escaped because older JavaScript
     * engines treat them as line breaks inside strings.
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value))
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * Downloads are not handled in the app; the URL goes to whatever app handles ACTION_VIEW for
     * it.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


    protected void toast(String msg) {
        Toast.makeText(GZJJWebActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Back does nothing when there is no history, while forward shows a toast when there is no
     * page ahead.
     */
    @OnClick({R.id.fl_back, R.id.fl_forward, R.id.fl_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.fl_forward:
                if (webView.canGoForward())
                    webView.goForward();
                else ToastUtils.showToast(this, "前面没有更多页面了");
                break;
            case R.id.fl_refresh:
                webView.reload();
                break;
        }
    }

    /**
     * Posts to the toolbar's own queue because the JavaScript bridge calls this off the UI thread;
     * false uses GONE, so the layout reclaims the toolbar's space.
     */
    public void showBottomToolbar(final boolean isEnable) {
        llToolBar.post(new Runnable() {
            @Override
            public void run() {
                llToolBar.setVisibility(isEnable ? View.VISIBLE : View.GONE);
            }
        });
    }
}
