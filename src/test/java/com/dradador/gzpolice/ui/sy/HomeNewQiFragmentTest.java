/*
 * Tests the home fragment as hosted by MainActivity. setUp clears the stored login, builds the
 * activity, runs pending fragment transactions so the fragment is attached, and finds it in the
 * container. tap clicks a view, idles the main looper and returns the next started intent, or null
 * if none was started. Tests cover the date label and search-bar margin, enterprise items that
 * need sign-in, a toast-only item, and the search entry. They also cover the event posted by the
 * switch button, the location setter and the bottom dialog's two ways of closing.
 */
package com.dradador.gzpolice.ui.sy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.base.WebActivity;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.ui.MainActivity;
import com.dradador.gzpolice.ui.SearchActivity;
import com.dradador.gzpolice.ui.grzx.LoginActivity;
import com.dradador.gzpolice.util.StatusBarUtil;
import com.dradador.gzpolice.widget.BottomDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeNewQiFragmentTest {

    private MainActivity activity;
    private HomeNewQiFragment home;

    @Before
    public void setUp() {
        SharePrefManager.clearLoginInfo();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this the fragment transaction added during setup may not have run yet, and
        // findFragmentById would return null.
        activity.getSupportFragmentManager().executePendingTransactions();
        home = (HomeNewQiFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTodayAndLaysTheSearchBarBelowTheStatusBar() {
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, hence the plus one, and the label has no zero padding;
        // for example, the ninth of March shows as year/3/9.
        String today = cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH);
        assertEquals(today, ((TextView) activity.findViewById(R.id.tv_month)).getText().toString());
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) activity.findViewById(R.id.ctl_search).getLayoutParams();
        // The search bar's top margin must equal 8 dp in pixels plus the status-bar height, which
        // places it just below the status bar.
        int eightDp = Math.round(8 * activity.getResources().getDisplayMetrics().density);
        assertEquals(eightDp + StatusBarUtil.getStatusBarHeight(activity), params.topMargin);
    }

    @Test
    public void enterpriseItemAsksForSignInWhenSignedOut() {
        // With the login cleared in setUp, an enterprise item is expected to redirect to sign-in.
        Intent next = tap(R.id.tv_sy_qy_wa_wang);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void enterpriseItemOpensItsPageWhenSignedIn() {
        SharePrefManager.setLogin(true);
        Intent next = tap(R.id.ll_dd_one_qypj);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("企业评价", next.getBundleExtra("webInfo").getString("title"));
    }

    @Test
    public void easyToMakeDrugItemsShowTheirTitle() {
        tap(R.id.tv_sy_qy_yzd_3);
        assertEquals("第二类易制毒化学品购买备案申请", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchBarOpensSearch() {
        Intent next = tap(R.id.cl_search);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void switchButtonPostsCheckToGrb() {
        List<Boolean> posted = new ArrayList<>();
        Observer<Boolean> observer = posted::add;
        // Observing forever needs no lifecycle owner, so the test removes the observer itself; one
        // tap is expected to post exactly one true event.
        LiveEventBus.get("checkToGRB", Boolean.class).observeForever(observer);
        tap(R.id.iv_check_to_grb);
        LiveEventBus.get("checkToGRB", Boolean.class).removeObserver(observer);
        assertEquals(1, posted.size());
        assertTrue(posted.get(0));
    }

    @Test
    public void setLocationShowsTheAddress() {
        home.setLocation("贵阳市云岩区");
        assertEquals("贵阳市云岩区", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void bottomDialogClosesWithItsButtonAndWithBack() {
        home.showDialog();
        BottomDialog dialog = (BottomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());

        home.showDialog();
        BottomDialog second = (BottomDialog) ShadowDialog.getLatestDialog();
        // Back also closes the second dialog, and the home view beneath it stays visible.
        second.onBackPressed();
        assertFalse(second.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_month).getVisibility());
    }
}
