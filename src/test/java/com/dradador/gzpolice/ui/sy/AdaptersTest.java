/*
 * Binds home-page adapters into a real RecyclerView hosted by a plain AppCompatActivity, then
 * asserts the first laid-out item's text, visibility and tap results. bind sets the adapter, and
 * layout idles the looper and lays the list out at 1080×1920 so child 0 exists. Calling layout
 * again after a data change rebinds the same holder. Card adapters are expected to mask fields
 * unless the user is signed in with auth status "2". Icon adapters are checked for title wrapping,
 * the sign-in prompt and the service-hall link. The stored login is cleared before each test.
 */
package com.dradador.gzpolice.ui.sy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dradador.gzpolice.R;
import com.dradador.gzpolice.bean.CardBean;
import com.dradador.gzpolice.bean.IconBean;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.ui.grzx.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private AppCompatActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        SharePrefManager.clearLoginInfo();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The list is built in code with a linear manager, so no layout resource is needed to host
        // it.
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    private View bind(RecyclerView.Adapter<?> adapter) {
        list.setAdapter(adapter);
        return layout();
    }

    private View layout() {
        shadowOf(Looper.getMainLooper()).idle();
        // Without an explicit measure and layout pass the RecyclerView creates no children, and
        // getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Builds a card whose app content nests the person record under "data", using the keys whose
     * values the tests expect in the name, number and state fields.
     */
    private static CardBean idCard() {
        Map<String, Object> record = new HashMap<>();
        record.put("xm", "张三");
        record.put("gmsfzhm", "520102199001011234");
        record.put("zt", "正常");
        Map<String, Object> content = new HashMap<>();
        content.put("data", record);
        CardBean card = new CardBean("1", 0, 0);
        card.setAppContent(content);
        return card;
    }

    @Test
    public void cardAdapterMasksTheCardUnlessSignedInAndChecked() {
        SharePrefManager.setLogin(true);
        // Being signed in with status "1" still counts as unchecked, so every field is masked and
        // the state shows a placeholder.
        SharePrefManager.setAuthStatus("1");
        View item = bind(new CardAdapter(activity, new ArrayList<>(Arrays.asList(idCard())), R.layout.item_card));
        assertEquals("***", text(item, R.id.tv_name));
        assertEquals("身份证:******************", text(item, R.id.tv_card_num));
        assertEquals("暂无", text(item, R.id.tv_zt));
    }

    @Test
    public void cardAdapterShowsNameNumberAndStateWhenChecked() {
        SharePrefManager.setLogin(true);
        SharePrefManager.setAuthStatus("2");
        View item = bind(new CardAdapter(activity, new ArrayList<>(Arrays.asList(idCard())), R.layout.item_card));
        assertEquals("张三", text(item, R.id.tv_name));
        assertEquals("身份证:520102199001011234", text(item, R.id.tv_card_num));
        assertEquals("正常", text(item, R.id.tv_zt));
        // The card's id "1" is expected as the root view's tag.
        assertEquals("1", item.findViewById(R.id.cl_root).getTag());
    }

    @Test
    public void cardAdapter2MasksTheNumberAndARecycledCardKeepsNothingOfTheLastOne() {
        SharePrefManager.setLogin(true);
        SharePrefManager.setAuthStatus("2");
        Map<String, Object> content = new HashMap<>();
        content.put("zjhm", "520102199001011234");
        CardBean card = new CardBean("身份证", 0, 0);
        card.setAppContent(content);
        // The first list holds only a placeholder card, whose root view is expected to be
        // invisible.
        CardAdapter2 adapter = new CardAdapter2(activity, new ArrayList<>(Arrays.asList(new CardBean("更多证件", 0, 0))), R.layout.item_card2);
        View item = bind(adapter);
        assertEquals(View.INVISIBLE, item.findViewById(R.id.cl_root).getVisibility());

        adapter.setList(Arrays.asList(card));
        // assertSame proves the holder is recycled, so the second bind must reset what the first
        // one set. The 18-digit number is expected to show its first three and last three digits
        // with four stars between them.
        assertSame(item, layout());
        assertEquals(View.VISIBLE, item.findViewById(R.id.cl_root).getVisibility());
        assertEquals("520****234", text(item, R.id.tv_content));

        // Signing out and rebinding the same holder must blank the number rather than keep the
        // last value.
        SharePrefManager.setLogin(false);
        adapter.notifyDataSetChanged();
        assertSame(item, layout());
        assertEquals("", text(item, R.id.tv_content));
    }

    @Test
    public void bmfwIconAdapterBreaksLongTitlesAndAsksSignedOutUsersToSignIn() {
        IconBean icon = new IconBean("出入境证件办理", "", "https://zwfw.gzga.gov.cn/", 0, true);
        View item = bind(new BmfwIconAdapter(activity, new ArrayList<>(Arrays.asList(icon)), R.layout.item_bmfw_icon));
        // The six-character title is expected to break onto a new line after its fifth character.
        assertEquals("出入境证件\n办理", text(item, R.id.tv_icon));

        item.findViewById(R.id.ll_icon).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The prompt's neutral button is the one expected to open LoginActivity.
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEUTRAL).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bsdtIconAdapterOpensTheServiceHallForMore() {
        SharePrefManager.setLogin(true);
        // The icon is null here; tapping this entry is expected to open the web page titled for
        // the service hall.
        IconBean more = new IconBean("更多", "", "https://zwfw.gzga.gov.cn/wechat/", null, false);
        View item = bind(new BsdtIconAdapter(activity, new ArrayList<>(Arrays.asList(more)), R.layout.item_bsdt_icon));
        item.findViewById(R.id.ll_icon).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("办事大厅", next.getBundleExtra("webInfo").getString("title"));
    }
}
