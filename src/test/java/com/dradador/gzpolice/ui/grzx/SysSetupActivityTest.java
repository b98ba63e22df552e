/*
 * Covers the settings screen. start builds a fresh SysSetupActivity into a field that text and tap
 * then read from, and tap idles the main looper so toasts, dialogs and started activities become
 * visible. Tests check the title, cache-size label and version, and the toolbar's back arrow. They
 * also check cache clearing through a confirmation dialog, and the voiceprint-login row, which
 * toggles a stored switch only once a reservation exists. The stored login is cleared before each
 * test.
 */
package com.dradador.gzpolice.ui.grzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dradador.gzpolice.R;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.ui.VoicePrintActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SysSetupActivityTest {

    /**
     * Holds the activity from the latest start call; text and tap act on it, so start must be
     * called first.
     */
    private SysSetupActivity activity;

    @Before
    public void setUp() {
        SharePrefManager.clearLoginInfo();
    }

    private SysSetupActivity start() {
        activity = Robolectric.buildActivity(SysSetupActivity.class).setup().get();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTitleCacheSizeAndVersion() throws Exception {
        start();
        // The file is written after a first start supplies the cache directory. The screen is then
        // built again so its label is computed with the file present: 2048 bytes shows as 2.0KB.
        Files.write(new File(activity.getCacheDir(), "a.bin").toPath(), new byte[2048]);
        start();
        assertEquals("系统设置", text(R.id.tv_title));
        assertEquals("清除缓存(2.0KB)", text(R.id.tv_title1));
        assertEquals("版本号:1.0", text(R.id.tv_title2));
    }

    @Test
    public void toolbarShowsOnlyTheScreensTitleAndItsArrowCloses() {
        start();
        // The action bar's show-title flag is expected to be off, so only the screen's own title
        // view shows the name.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearingTheCacheAsksFirstThenEmptiesIt() throws Exception {
        start();
        File cached = new File(activity.getCacheDir(), "a.bin");
        // 4096 bytes go in before the tap; the positive button should delete the file and rewrite
        // the label to 0.0KB.
        Files.write(cached.toPath(), new byte[4096]);
        tap(R.id.rl_func1);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Idle again because the dialog button's work is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(cached.exists());
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertEquals("清理缓存(0.0KB)", text(R.id.tv_title1));
    }

    @Test
    public void voiceprintRowTogglesTheStoredSwitchWhenReserved() {
        // A stored reservation makes the row flip the voiceprint-login switch on each tap and
        // toast the new state.
        SharePrefManager.setVoiceReserve(true);
        start();
        tap(R.id.rl_func3);
        assertTrue(SharePrefManager.isVoiceLoginEnable());
        assertEquals("已开启声纹登录功能", ShadowToast.getTextOfLatestToast());
        tap(R.id.rl_func3);
        assertFalse(SharePrefManager.isVoiceLoginEnable());
        assertEquals("已关闭声纹登录功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAReservationTheRowAndTheBoxAskForOne() {
        start();
        tap(R.id.rl_func3);
        assertEquals("您尚未有声纹预留，请进行声纹预留后再开启声纹登录", ShadowToast.getTextOfLatestToast());
        // Without a reservation the row opens the recording screen and leaves the switch off; the
        // null check after it shows that exactly one activity was started.
        assertEquals(VoicePrintActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharePrefManager.isVoiceLoginEnable());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tapping the checkbox itself also routes to recording and must leave the box unchecked.
        tap(R.id.cb_status3);
        assertEquals(VoicePrintActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_status3)).isChecked());
        assertFalse(SharePrefManager.isVoiceLoginEnable());
    }
}
