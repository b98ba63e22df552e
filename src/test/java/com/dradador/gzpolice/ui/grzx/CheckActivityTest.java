/*
 * Exercises the identity-check form. setUp starts the local account server and signs an account
 * in, and submit fills the name and ID number, taps submit and waits until the screen closes or a
 * toast appears. A filled form is expected to close with OK and to store auth status "1", both as
 * its own preference and inside the stored user JSON. WebActivity.open is then expected to refuse
 * a page with a toast. An empty field leaves the status at "0".
 */
package com.dradador.gzpolice.ui.grzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.TestUtil;
import com.dradador.gzpolice.base.WebActivity;
import com.dradador.gzpolice.bean.UserBean;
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
public class CheckActivityTest {

    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        SharePrefManager.clearLoginInfo();
        // The empty-field test expects "0" after a refused submit, so a successful check is what
        // moves this account's status to "1".
        LoginActivityTest.login(null, "13800000000", "123456");
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CheckActivity submit(String name, String idNum) throws Exception {
        CheckActivity activity = Robolectric.buildActivity(CheckActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_id_num)).setText(idNum);
        activity.findViewById(R.id.btn_submit).performClick();
        // Waiting on either outcome lets one helper serve both cases: success finishes the
        // activity, while a refusal only shows a toast.
        TestUtil.waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void submittedCheckIsStoredUnderReviewAndGatesPages() throws Exception {
        CheckActivity activity = submit("王五", "520102199003031234");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1", SharePrefManager.getAuthStatus());
        // The status must change in both places: in the separate preference and in the auth field
        // of the serialized UserBean.
        assertEquals("1", SharePrefManager.getGson().fromJson(SharePrefManager.getUserInfo(), UserBean.class).getAuthStatus());

        // A bare activity serves only as the context WebActivity.open starts from, so the absence
        // of a started activity can be checked on it.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.open(new WebActivity.Builder().setTitle("网吧申报").setUrl("https://zwfw.gzga.gov.cn/wechat/").setContext(page));
        assertEquals("实名认证审核中，请耐心等待.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        CheckActivity activity = submit("王五", "");

        assertEquals("请输入姓名和身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("0", SharePrefManager.getAuthStatus());
    }
}
