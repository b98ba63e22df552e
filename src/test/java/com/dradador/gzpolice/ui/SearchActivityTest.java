/*
 * Drives the search screen under Robolectric. The search helper builds a fresh activity, types a
 * query, taps the search button and drains the main looper, so results and any toast are in place
 * before the assertions run. One test expects a signed-in user's tap on the first hit to start the
 * web page with that hit's title. The other expects a blank query to be refused with a toast and
 * to leave the list empty.
 */
package com.dradador.gzpolice.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.base.WebActivity;
import com.dradador.gzpolice.prefs.SharePrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Each call builds a new activity, so tests share no view state; only stored preferences carry
     * over between them.
     */
    private SearchActivity search(String query) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText(query);
        activity.findViewById(R.id.tv_search).performClick();
        // Idling the main looper runs work the click posted, such as list updates and toasts;
        // without it the adapter count could still be stale.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void queryListsMatchingServicesAndATapOpensOne() {
        // Clearing first and then setting the login flag means the tap on a hit is expected to
        // start the web page rather than sign-in.
        SharePrefManager.clearLoginInfo();
        SharePrefManager.setLogin(true);
        SearchActivity activity = search("保安");
        RecyclerView list = activity.findViewById(R.id.rv_search);
        assertEquals(4, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("保安服务公司法定代表人变更", first.getText().toString());

        list.getChildAt(0).findViewById(R.id.ll_icon).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("保安服务公司法定代表人变更", next.getBundleExtra("webInfo").getString("title"));
    }

    @Test
    public void emptyQueryIsRefused() {
        SearchActivity activity = search(" ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_search)).getAdapter().getItemCount());
    }
}
