/*
 * Robolectric tests for GZJJWebActivity, which shows the traffic-police portal in a JWTWebView
 * with a bottom tool bar and a GZJJWebViewListener bridge. Native graphics mode lets Bitmap write
 * real JPEG bytes for the camera test. ShadowFileChooserParams supplies parseResult so a chooser's
 * activity result turns into the URI array the page's callback gets. `setUp` builds the activity
 * and keeps the web view's shadow and the bridge registered under JWTWebView.JS_NAME. Each test
 * calls the bridge or clicks the bar as the page or user would, feeds activity results back, and
 * checks the javascript: URL loaded in reply. MediaProvider, registered under the "media"
 * authority, resolves album picks to a file path.
 */
package com.dradador.gzpolice.gzjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.org.lorlario.lorlario.CaptureActivity;
import cn.org.lorlario.lorlario.JWTWebView;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.TestUtil;
import com.lorlario.kys.client.AuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GZJJWebActivityTest.ShadowFileChooserParams.class)
public class GZJJWebActivityTest {

    private ActivityController<GZJJWebActivity> controller;
    private GZJJWebActivity activity;
    private ShadowWebView web;
    /**
     * The object the page's script would call; tests invoke its methods directly.
     */
    private GZJJWebViewListener js;

    /** The host's media store: answers the DATA column of a picked image. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Set by a test before the provider is queried. It is static because Robolectric creates
         * the provider instance itself.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets one row holding `path`, whatever URI, projection or selection is asked
         * for.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The host's web view answers a file chooser with the picked file, or nothing when cancelled. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Yields the picked URI only for RESULT_OK with data carrying a URI; any other result
            // gives null, which is what the page sees on cancel.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(GZJJWebActivity.class).setup();
        activity = controller.get();
        JWTWebView webView = activity.findViewById(R.id.jwt_web_view);
        web = shadowOf((WebView) webView);
        js = (GZJJWebViewListener) web.getJavascriptInterface(JWTWebView.JS_NAME);
    }

    private void idle() {
        // Runs the tasks that bridge calls and clicks posted to the main thread, so their effects
        // can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensThePortalWithItsBottomBarAndNavigates() {
        assertEquals("https://portal.example/PageHome/Index", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tool_bar).getVisibility());

        activity.findViewById(R.id.fl_forward).performClick();
        // With no forward history yet, the forward button only shows the "no more pages ahead"
        // toast.
        assertEquals("前面没有更多页面了", ShadowToast.getTextOfLatestToast());
        idle();
        web.pushEntryToHistory("https://portal.example/a");
        // Two history entries give the back and forward buttons somewhere to go.
        web.pushEntryToHistory("https://portal.example/b");
        activity.findViewById(R.id.fl_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        idle();
        activity.findViewById(R.id.fl_forward).performClick();
        assertEquals(1, web.getGoForwardInvocations());
        idle();
        activity.findViewById(R.id.fl_refresh).performClick();
        assertEquals(1, web.getReloadInvocations());

        web.setCanGoBack(true);
        activity.onBackPressed();
        // The count is 2 because the bar's back click already counted one; the back key goes back
        // in the page while it can.
        assertEquals(2, web.getGoBackInvocations());
        web.setCanGoBack(false);
        activity.onBackPressed();
        // Once the page has no history, the back key closes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyThePortalLoadsBesideTheBridge() {
        WebView view = activity.findViewById(R.id.jwt_web_view);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // A portal URL is taken over and loaded in the same web view, and no activity starts.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://portal.example/PageHome/Next"));
        assertEquals("https://portal.example/PageHome/Next", web.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Another host is also taken over but handed out as an ACTION_VIEW intent, leaving the web
        // view on the last portal page.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/ad"));
        assertEquals("https://portal.example/PageHome/Next", web.getLastLoadedUrl());
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://elsewhere.example/ad", out.getDataString());
    }

    @Test
    public void cameraOpensForAnImageFileAndReportsToThePage() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "gzjj/");
        dir.mkdirs();
        // Arguments are the folder, the file name, the page's callback and a parameter echoed back
        // to it.
        js.camera(dir.getPath() + "/", "photo.jpg", "onPhoto", "p1");
        ShadowActivity shadow = shadowOf(activity);
        // The capture intent starts asynchronously, hence the wait before reading it.
        TestUtil.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        // 998 is the camera request code; the album uses 999.
        assertEquals(998, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI comes from the app's file provider authority, not a raw file path.
        assertEquals("com.dradador.gzpolice.util.MyProcider", output.getAuthority());

        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // No file exists at the asked path yet, so the callback gets 'failed' with the echoed
        // "p1".
        assertEquals("javascript:onPhoto('failed',\"p1\")", web.getLastLoadedUrl());

        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Once a real JPEG exists at the asked path, the same result reports success.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals("javascript:onPhoto('sucess',\"p1\")", web.getLastLoadedUrl());
    }

    @Test
    public void albumPickCopiesTheChosenFileToTheAskedPath() throws Exception {
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // The provider hands back this file's path for the content URI delivered below.
        MediaProvider.path = picked.getPath();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The upload folder is not made here; the 3-byte length check shows the copy creates it
        // and writes every byte.
        File target = new File(activity.getFilesDir(), "upload");

        js.album(target.getPath(), "copy.jpg", "onPick", "p2");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(999, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        assertEquals("javascript:onPick('sucess',\"p2\")", web.getLastLoadedUrl());
        assertEquals(3, new File(target, "copy.jpg").length());
    }

    @Test
    public void scanHandsTheCodeToThePage() {
        js.scan("扫描条码", "onScan", "p3");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1001, scan.requestCode);
        // The scan result uses 1001 as result code, and the page gets the code first and the
        // echoed "p3" second.
        shadowOf(activity).receiveResult(scan.intent, 1001, new Intent().putExtra("tiaoxingma", "520102"));
        assertEquals("javascript:onScan(\"520102\", \"p3\")", web.getLastLoadedUrl());
    }

    @Test
    public void positionAnswersAnEmptyJsonBeforeAnyLocationAndTheBarCanHide() {
        js.position("onPosition");
        idle();
        // Before any location fix, the position callback gets an empty JSON object.
        assertEquals("javascript:onPosition(\"{}\")", web.getLastLoadedUrl());
        // With no argument the callback is invoked with empty parentheses.
        activity.jsCallBackParam("onDone");
        idle();
        assertEquals("javascript:onDone()", web.getLastLoadedUrl());

        js.hiddenClientWebToolBar();
        idle();
        // Hiding and showing the bar are posted to the main thread, hence the idle before each
        // check.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tool_bar).getVisibility());
        js.showClientWebToolBar();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tool_bar).getVisibility());
    }

    @Test
    public void fileChooserReturnsThePickedFileOrNothing() {
        WebChromeClient chrome = web.getWebChromeClient();
        // A one-slot array lets the lambda record what the callback received.
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };

        // True means the activity takes over the chooser and will answer the callback later.
        assertTrue(chrome.onShowFileChooser(null, callback, params));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        Uri file = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, received[0][0]);

        chrome.onShowFileChooser(null, callback, params);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled chooser delivers null through parseResult, overwriting the earlier URI.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    @Test
    public void identityClientSignsInFromTheImageAndShowsTheCode() throws Exception {
        // The sign-in reads "temp/zp_0.jpg" under external storage; deleting it first tests the
        // no-image case.
        File image = new File(Environment.getExternalStorageDirectory(), "temp/zp_0.jpg");
        image.delete();
        activity.findViewById(R.id.tv_login).performClick();
        // Background work gets time to finish before idling, so the no-toast check is not just too
        // early.
        Thread.sleep(200);
        idle();
        assertNull(ShadowToast.getLatestToast());

        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{9, 8, 7});
        activity.findViewById(R.id.tv_login).performClick();
        TestUtil.waitFor(() -> ShadowToast.getLatestToast() != null);
        String code = ShadowToast.getTextOfLatestToast();
        // With the image present, the sign-in shows a 16-character code.
        assertEquals(16, code.length());

        ShadowToast.reset();
        activity.findViewById(R.id.tv_h5_login).performClick();
        // The H5 button shows the same code, so the first sign-in's code is kept and reused.
        assertEquals(code, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // This copy at the storage root is the one the SDK sign-in path reads.
        Files.write(new File(Environment.getExternalStorageDirectory(), "zp_0.jpg").toPath(), new byte[]{9, 8, 7});
        activity.findViewById(R.id.tv_mz_login).performClick();
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, auth.requestCode);
        // The SDK's AuthActivity runs on the real request intent, and its result code and intent
        // are passed back unchanged.
        AuthActivity sdk = Robolectric.buildActivity(AuthActivity.class, auth.intent).setup().get();
        shadowOf(activity).receiveResult(auth.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertEquals(code, ShadowToast.getTextOfLatestToast());
    }
}
