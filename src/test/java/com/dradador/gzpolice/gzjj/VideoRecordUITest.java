/*
 * Robolectric tests for VideoRecordUI in record and play modes, and for SelectPicPopupWindow.
 * `start` launches the activity as a caller would, through startVideoRecordUIForResult with a
 * record flag, a path and the value 6, then builds it from the intent that call started. `seconds`
 * advances the main looper's clock, so the recording timer runs without real waiting. `press`
 * clicks a button on the newest dialog and then drains the looper. The tests show stops before 10
 * seconds asking to record again, later stops offering to save, and recording ending by itself
 * once 31 seconds have passed.
 */
package com.dradador.gzpolice.gzjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.widget.SelectPicPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordUITest {

    private VideoRecordUI start(boolean record, String path) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The 6 comes back as the activity's result code on the save path, as the second test
        // checks.
        VideoRecordUI.startVideoRecordUIForResult(caller, record, path, 6);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(VideoRecordUI.class, intent).setup().get();
    }

    private static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void stopUnderTenSecondsAsksToRecordAgain() {
        VideoRecordUI activity = start(true, new File(activity().getCacheDir(), "v/a.mp4").getPath());
        Button startBtn = activity.findViewById(R.id.start_btn);
        startBtn.performClick();
        // The start button stays disabled while recording.
        assertFalse(startBtn.isEnabled());
        seconds(3);
        activity.findViewById(R.id.stop_btn).performClick();

        assertEquals("对不起，您当前录制的视频时长低于10秒，请重新录制", shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        // Choosing to record again re-enables start and keeps the activity open.
        assertTrue(startBtn.isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void stopAfterTenSecondsOffersToSaveWithResult6() {
        VideoRecordUI activity = start(true, new File(activity().getCacheDir(), "v/b.mp4").getPath());
        activity.findViewById(R.id.start_btn).performClick();
        seconds(12);
        activity.findViewById(R.id.stop_btn).performClick();

        // After 10 seconds the dialog instead reports the file size.
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("当前文件大小："));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals(6, shadowOf(activity).getResultCode());
    }

    @Test
    public void recorderEndsByItselfAtItsLongestTime() {
        VideoRecordUI activity = start(true, new File(activity().getCacheDir(), "v/c.mp4").getPath());
        activity.findViewById(R.id.start_btn).performClick();
        // 31 seconds is past the longest recording time, so the dialog appears without pressing
        // stop.
        seconds(31);
        assertTrue(dialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Its positive button closes with RESULT_CANCELED, not the 6 used for saving.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void playModePlaysTheFile() {
        VideoRecordUI activity = start(false, "/sdcard/v/d.mp4");
        // In play mode the recording controls are hidden and the given path plays at once.
        assertEquals(View.GONE, activity.findViewById(R.id.record_layout).getVisibility());
        VideoView player = activity.findViewById(R.id.play_surfaceV);
        assertEquals("/sdcard/v/d.mp4", shadowOf(player).getVideoPath());
        assertTrue(player.isPlaying());
    }

    @Test
    public void selectPopupShowsItsButtonsAndSendsClicks() {
        Activity activity = activity();
        List<Integer> clicked = new ArrayList<>();
        SelectPicPopupWindow window = new SelectPicPopupWindow(activity, v -> clicked.add(v.getId()), true);
        window.setBtnVisible(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        // The first slot maps to btn_other and the second to btn_take_photo, as the asserts below
        // check.
        window.setButtonText("", "拍摄视频", "本地选择", "取消");
        window.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);

        View content = window.getContentView();
        assertEquals(View.GONE, content.findViewById(R.id.btn_other).getVisibility());
        assertEquals("拍摄视频", ((Button) content.findViewById(R.id.btn_take_photo)).getText().toString());
        content.findViewById(R.id.btn_pick_photo).performClick();
        assertEquals(R.id.btn_pick_photo, (int) clicked.get(0));
        // Clicking a button only calls the listener; the popup stays open.
        assertTrue(((PopupWindow) window).isShowing());
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
