/*
 * Robolectric tests for WebActivity's sign-in gates, page loading and JavaScript bridge. `setUp`
 * starts the AccountServer stub and clears the stored sign-in and the traffic-police token. It
 * builds a plain activity as the caller and registers a ":remote" process plus a bound
 * MessengerService, so the page's service bind reaches a real service object. Tests open pages
 * through WebActivity.open, then check what the caller started (login, real-name check or
 * WebActivity) and which toast appeared. Bridge tests fetch the JavaScriptClass registered under
 * WebFragment.JS_NAME and call it as the page would, checking started intents, loaded URLs and
 * cookies.
 */
package com.dradador.gzpolice.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import cn.com.dradador.srrz.android.SilentLivenessActivity;
import cn.org.lorlario.lorlario.CaptureActivity;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.TestUtil;
import com.dradador.gzpolice.config.Constant;
import com.dradador.gzpolice.gzjj.GZJJWebActivity;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.service.MessengerService;
import com.dradador.gzpolice.stub.AccountServer;
import com.dradador.gzpolice.ui.MainActivity;
import com.dradador.gzpolice.ui.grzx.CheckActivity;
import com.dradador.gzpolice.ui.grzx.LoginActivity;
import com.dradador.gzpolice.ui.grzx.LoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String PAGE = "https://zwfw.gzga.gov.cn/wechat/#/myevaluation";
    private AccountServer server;
    private Activity page;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        SharePrefManager.clearLoginInfo();
        // Constant is static and outlives each test, so the token is emptied here. Otherwise a
        // token set by one test would let goTrafficPoliceWeb skip its fetch in the next.
        Constant.GZJJH5UTOKEN = "";
        // `page` is the caller for every WebActivity.open; its shadow holds the intents those
        // calls start.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // The host runs MessengerService, in its :remote process, for the bind.
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo();
        remote.processName = "com.dradador.gzpolice:remote";
        remote.pid = 4242;
        // This process is the only one the shadow activity manager reports.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(remote));
        MessengerService service = Robolectric.buildService(MessengerService.class).create().get();
        // Any bind to MessengerService's component now receives this instance's binder, in the
        // same test process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessengerService.class),
                service.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void login(String account) throws Exception {
        // Signs in with the given stub account, then clears toasts so later asserts only see
        // toasts from the step under test.
        LoginActivityTest.login(null, account, "123456");
        ShadowToast.reset();
    }

    private void open(String title, String url) {
        WebActivity.open(new WebActivity.Builder().setTitle(title).setUrl(url).setContext(page));
    }

    private String started() {
        Intent next = shadowOf(page).getNextStartedActivity();
        // Consumes the next started intent and gives its class name, or null when nothing was
        // started.
        return next == null ? null : next.getComponent().getClassName();
    }

    private ActivityController<WebActivity> startPage() {
        // This title passes the gate even when signed out, as the goBack test shows, so startPage
        // works with or without a sign-in.
        open("企业评价", PAGE);
        Intent intent = shadowOf(page).getNextStartedActivity();
        // WebActivity is built from the exact intent open() produced, so it sees the same title,
        // URL and extras.
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    @Test
    public void signedOutPagesThatNeedSignInOpenLogin() {
        // The title decides the gate. Signed out, "网吧申报" and "企业办件" lead to LoginActivity, while
        // "公告" opens WebActivity directly.
        open("网吧申报", PAGE);
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // 105 is also the request code whose OK result reloads the page in the last test.
        assertEquals(105, login.requestCode);
        // The requested page's title travels to LoginActivity inside the "webInfo" bundle.
        assertEquals("网吧申报", login.intent.getBundleExtra("webInfo").getString("title"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        open("企业办件", PAGE);
        assertEquals(LoginActivity.class.getName(), started());
        open("公告", PAGE);
        assertEquals(WebActivity.class.getName(), started());
        open("企业评价", "");
        // An empty URL opens nothing and only shows the under-development toast.
        assertEquals("页面开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameGateFollowsTheCheckState() throws Exception {
        // The three stub accounts differ in real-name state: ...01 is under review, ...00 is
        // unverified, ...02 passes.
        login("13800000001");
        open("网吧申报", PAGE);
        assertEquals("实名认证审核中，请耐心等待.", ShadowToast.getTextOfLatestToast());
        // While review is pending, only the toast appears and no activity starts.
        assertNull(started());

        login("13800000000");
        open("网吧申报", PAGE);
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(CheckActivity.class.getName(), started());

        login("13800000002");
        open("网吧申报", PAGE);
        assertEquals(WebActivity.class.getName(), started());
    }

    @Test
    public void loadsThePageWithCookiesAndGetsTheUserFromMessengerService() throws Exception {
        login("13800000002");
        ActivityController<WebActivity> controller = startPage();
        WebActivity activity = controller.get();
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
        // The cookie set before loading carries the signed-in user's openId, "o-1002" for account
        // ...02.
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("openId=o-1002"));

        CookieManager.getInstance().removeAllCookies(null);
        controller.pause().resume();
        // After pause and resume the cookie is set again. The wait is needed because the user
        // arrives asynchronously through MessengerService.
        TestUtil.waitFor(() -> CookieManager.getInstance().getCookie(PAGE) != null);
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("openId=o-1002"));
    }

    @Test
    public void bridgeAnswersThePage() throws Exception {
        login("13800000002");
        WebActivity activity = startPage().get();
        JavaScriptClass js = (JavaScriptClass) web(activity).getJavascriptInterface(WebFragment.JS_NAME);

        assertEquals(SharePrefManager.getUserInfo(), js.getUserInfo());
        js.requestLogin();
        // requestLogin uses the same 105 request code as the sign-in gate.
        assertEquals(105, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        js.requestIdAuth();
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SilentLivenessActivity.class.getName(), auth.intent.getComponent().getClassName());
        // 10086 is the request code whose OK result reloads the page in the last test.
        assertEquals(10086, auth.requestCode);
        js.Toast("已提交");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());

        js.goQrCode();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned code comes back under "tiaoxingma" with result code 10001, and the page
        // receives it through getQrCodeResult.
        shadowOf(activity).receiveResult(scan.intent, 10001, new Intent().putExtra("tiaoxingma", "520102"));
        assertEquals("javascript:getQrCodeResult(\"520102\")", web(activity).getLastLoadedUrl());

        // With a token already present, goTrafficPoliceWeb opens GZJJWebActivity at once and
        // closes this page.
        Constant.GZJJH5UTOKEN = "ut-1002";
        js.goTrafficPoliceWeb();
        assertEquals(GZJJWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeFetchesTheTrafficPoliceTokenFirstAndGatesItsOtherCalls() throws Exception {
        login("13800000002");
        WebActivity activity = startPage().get();
        JavaScriptClass js = (JavaScriptClass) web(activity).getJavascriptInterface(WebFragment.JS_NAME);
        // No token is held here, so the bridge first fetches one from the stub server; the start
        // happens asynchronously, hence the wait.
        js.goTrafficPoliceWeb();
        TestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shadowOf(activity).getNextStartedActivity();
        // The fetched token is stored as the "__utoken" cookie for the portal host.
        assertTrue(CookieManager.getInstance().getCookie("https://portal.example").contains("__utoken=ut-1002"));
        // a second sign-in, as the page's requestLogin leads to
        login("13800000000");
        // Signing in again clears that portal cookie, so the old account's token cannot carry
        // over.
        assertNull(CookieManager.getInstance().getCookie("https://portal.example"));

        js.requestIdAuth();
        // Account ...00 is unverified, so requestIdAuth sends it to CheckActivity instead of the
        // liveness check.
        assertEquals(CheckActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        js.goTrafficPoliceWeb();
        TestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(GZJJWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The token was fetched again for the new account, giving "ut-1000" instead of "ut-1002".
        assertEquals("ut-1000", Constant.GZJJH5UTOKEN);

        js.gotoURL("https://zwfw.gzga.gov.cn/wechat/#/user");
        Intent info = shadowOf(activity).getNextStartedActivity();
        // A link to the user page opens a new WebActivity titled "个人信息".
        assertEquals("个人信息", info.getBundleExtra("webInfo").getString("title"));

        SharePrefManager.clearLoginInfo();
        // Signed out, getUserInfo gives an empty string, requestIdAuth starts nothing and
        // goTrafficPoliceWeb leads to LoginActivity.
        assertEquals("", js.getUserInfo());
        js.requestIdAuth();
        assertNull(shadowOf(activity).getNextStartedActivity());
        js.goTrafficPoliceWeb();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goBackClosesThePageAndGoHomeOpensTheHomeTab() throws Exception {
        WebActivity activity = startPage().get();
        JavaScriptClass js = (JavaScriptClass) web(activity).getJavascriptInterface(WebFragment.JS_NAME);
        js.goHome();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // goHome both starts MainActivity and finishes this page.
        assertTrue(activity.isFinishing());

        WebActivity second = startPage().get();
        ((JavaScriptClass) web(second).getJavascriptInterface(WebFragment.JS_NAME)).goBack();
        assertTrue(second.isFinishing());
    }

    @Test
    public void pageReloadsAfterSignInOrTheRealNameCheck() throws Exception {
        WebActivity activity = startPage().get();
        Intent login = new Intent(activity, LoginActivity.class);
        // Either an OK result for 105 (sign-in) or one for 10086 (real-name check) reloads the web
        // view once, giving counts 1 then 2.
        activity.startActivityForResult(login, 105);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(1, web(activity).getReloadInvocations());
        Intent check = new Intent(activity, CheckActivity.class);
        activity.startActivityForResult(check, 10086);
        shadowOf(activity).receiveResult(check, Activity.RESULT_OK, null);
        assertEquals(2, web(activity).getReloadInvocations());
    }
}
