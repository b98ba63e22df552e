/*
 * Tests sign-in through the login screen against a local AccountServer started for each test, with
 * the stored login cleared first so no earlier session leaks in. The static login helper is shared
 * with other test classes. It builds LoginActivity from an optional intent, types the account and
 * password, resets toasts, taps the button and waits until the screen finishes or shows a toast.
 * The tests cover a right password, a wrong password, an empty field, forwarding to a page bundle
 * after sign-in, and clearing stored state on sign-out.
 */
package com.dradador.gzpolice.ui.grzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.TestUtil;
import com.dradador.gzpolice.base.WebActivity;
import com.dradador.gzpolice.config.Constant;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.stub.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        SharePrefManager.clearLoginInfo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in through LoginActivity as a user would; returns the activity. */
    public static LoginActivity login(Intent intent, String account, String password) throws Exception {
        // A null intent builds the activity with no extras; a page bundle under "webInfo" makes
        // the screen go on to that page after sign-in.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // Reset before the tap so the wait below cannot end early on a toast left over from
        // earlier.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_login).performClick();
        // Blocks until one of the two ends of a sign-in: success finishes the activity, while a
        // refusal shows a toast.
        TestUtil.waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void rightPasswordStoresLoginAndClosesWithOk() throws Exception {
        LoginActivity activity = login(null, "13800000002", "123456");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(SharePrefManager.isLogin());
        // Account 13800000002 comes back fully checked, with status "2" for both auth and
        // identity, unlike 13800000000, which the gate test treats as unchecked.
        assertEquals("2", SharePrefManager.getAuthStatus());
        assertEquals("2", SharePrefManager.getidentityStatus());
        assertTrue(SharePrefManager.getUserInfo().contains("\"userGuid\":\"g-1002\""));
        assertEquals("张三", Constant.loginUser.getRealName());
        // Without a page bundle, sign-in only closes the screen and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withPageBundleOpensThePageThroughItsGateAfterSignIn() throws Exception {
        Bundle webInfo = new Bundle();
        webInfo.putString("title", "网吧申报");
        webInfo.putString("url", "https://zwfw.gzga.gov.cn/wechat/");
        // userBean goes in empty; the forwarded bundle is expected to carry the signed-in user's
        // JSON there instead.
        webInfo.putString("userBean", "");
        LoginActivity activity = login(new Intent().putExtra("webInfo", webInfo), "13800000000", "123456");
        // The unchecked account is stopped at the page's gate, getting a toast and the check
        // screen instead of the page.
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(CheckActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = login(new Intent().putExtra("webInfo", webInfo), "13800000002", "123456");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("网吧申报", next.getBundleExtra("webInfo").getString("title"));
        assertTrue(next.getBundleExtra("webInfo").getString("userBean").contains("\"userGuid\":\"g-1002\""));
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingStored() throws Exception {
        LoginActivity activity = login(null, "13800000002", "bad");

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(SharePrefManager.isLogin());
        // Constant.loginUser is static, so a refused sign-in must leave it null as well as the
        // stored preference.
        assertNull(Constant.loginUser);
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        LoginActivity activity = login(null, "13800000002", "");

        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(SharePrefManager.isLogin());
    }

    @Test
    public void signOutClearsWhatSignInStored() throws Exception {
        login(null, "13800000002", "123456");
        // The token is set by hand to prove that clearLoginInfo also blanks this static field, not
        // only the preferences.
        Constant.GZJJH5UTOKEN = "ut-1002";

        SharePrefManager.clearLoginInfo();

        assertFalse(SharePrefManager.isLogin());
        assertEquals("", SharePrefManager.getUserInfo());
        assertEquals("", SharePrefManager.getAuthStatus());
        assertNull(Constant.loginUser);
        assertEquals("", Constant.GZJJH5UTOKEN);
    }
}
