/*
 * Robolectric tests for MainActivity's start-up, sign-in gating and bridge navigation. They check
 * that the launcher intent opens MainActivity with HomeNewQiFragment in fl_container. They check
 * that a sign-in kept only in SharePrefManager, with Constant.loginUser null as after a restart,
 * still gates home tiles. They also check that a JavaScriptClass bound to MainActivity replaces
 * the home fragment on goHome and re-reads the login state on goBack. `home` flushes pending
 * fragment transactions before the lookup, so a fragment committed just before is found.
 */
package com.dradador.gzpolice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.base.JavaScriptClass;
import com.dradador.gzpolice.config.Constant;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.ui.grzx.CheckActivity;
import com.dradador.gzpolice.ui.sy.HomeNewQiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment home(MainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    @Test
    public void appStartsOnMainActivityShowingTheHomeTab() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertTrue(home(activity) instanceof HomeNewQiFragment);
    }

    @Test
    public void restartedAppGatesPagesOnTheStoredSignIn() {
        SharePrefManager.clearLoginInfo();
        SharePrefManager.setLogin(true);
        // The stored user has authStatus "0", and loginUser is nulled so the gate must read the
        // stored sign-in.
        SharePrefManager.setUserInfo("{\"realName\":\"\",\"authStatus\":\"0\"}");
        Constant.loginUser = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home(activity);

        activity.findViewById(R.id.tv_sy_qy_wa_wang).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The unverified stored user gets the real-name toast and CheckActivity instead of the
        // page.
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(CheckActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageGoHomeReturnsToTheHomeTabAndGoBackRereadsTheLogin() {
        SharePrefManager.clearLoginInfo();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JavaScriptClass page = new JavaScriptClass(activity);
        Fragment before = home(activity);

        page.goHome();
        // goHome commits a new HomeNewQiFragment instance instead of keeping the old one.
        assertNotSame(before, home(activity));
        assertTrue(home(activity) instanceof HomeNewQiFragment);

        SharePrefManager.setLogin(true);
        SharePrefManager.setUserInfo("{\"realName\":\"张三\",\"authStatus\":\"2\"}");
        page.goBack();
        // goBack rebuilds loginUser from the stored info, so authStatus "2" gives
        // checkAuthResult() of 2, and the activity stays open.
        assertEquals(2, Constant.loginUser.checkAuthResult());
        assertFalse(activity.isFinishing());

        SharePrefManager.setLogin(false);
        page.goBack();
        // With the stored login off, goBack leaves no login user.
        assertNull(Constant.loginUser);
    }
}
