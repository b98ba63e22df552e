/*
 * Drives the liveness-detection activity under Robolectric with native graphics. Its SDK licence
 * check fails here, so a started session shows a licence toast, sets RESULT_OK with an error
 * bundle under "result", and finishes. The tests check its layout and prompt language, that quit
 * followed by back still leaves one outcome, how it clamps the timeout and parses action lists,
 * and that the silent-liveness wrapper launches it with action list "0" and relays its outcome and
 * image. Smaller tests cover the live view's preview sizing, the NV21 rotation and colour
 * conversion helpers, and CryptoUtils AES encryption.
 */
package com.dravelin.ivs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dradador.srrz.android.SilentLivenessActivity;
import cn.com.dradador.srrz.android.SilentLivenessImageHolder;

import com.dradador.gzpolice.R;
import com.dravelin.ivs.alg.CryptoUtils;
import com.dravelin.ivs.alg.ImageTranslator;
import com.dravelin.ivs.alg.LiveException;
import com.dravelin.ivs.camera.MLiveView;
import com.dravelin.ivs.easy.app.LiveDetectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveDetectActivityTest {

    /**
     * setup() takes the activity through create, start and resume with the given intent, so its
     * init and any early finish have already happened.
     */
    private static LiveDetectActivity start(Intent intent) {
        return Robolectric.buildActivity(LiveDetectActivity.class, intent).setup().get();
    }

    /**
     * Checks RESULT_OK first, because the outcome is carried in the bundle's errorCode and
     * errorMessage, not in the result code.
     */
    private static Bundle result(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getBundleExtra("result");
    }

    @Test
    public void showsItsScreenAndEndsWithTheLicenceFailure() {
        // useEnglish false selects the Chinese prompts and error messages.
        LiveDetectActivity activity = start(new Intent().putExtra("actionList", "13").putExtra("useEnglish", false));

        assertEquals("请正对屏幕，准备开始", ((TextView) activity.findViewById(R.id.face_remind_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.face_quit_button).getVisibility());
        RelativeLayout.LayoutParams preview =
                (RelativeLayout.LayoutParams) activity.findViewById(R.id.face_preview_container).getLayoutParams();
        // The preview is centred horizontally: the two margins plus its width fill the screen,
        // e.g. a 240-pixel preview on a 320-pixel screen has leftMargin 40.
        assertTrue(preview.leftMargin > 0);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, preview.leftMargin * 2 + preview.width);
        assertEquals("THID_LIC_ERROR:3", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(2, result(activity).getInt("errorCode"));
        // The Chinese init-failure text; the English session below gets "live init fail" in the
        // same field.
        assertEquals("SDK初始化失败", result(activity).getString("errorMessage"));
    }

    @Test
    public void englishSessionsAnswerInEnglish() {
        LiveDetectActivity activity = start(new Intent().putExtra("actionList", "13").putExtra("useEnglish", true));
        assertEquals("Please face the screen and get ready",
                ((TextView) activity.findViewById(R.id.face_remind_text)).getText().toString());
        assertEquals("live init fail", result(activity).getString("errorMessage"));
    }

    @Test
    public void quitAndBackGiveNoSecondResult() {
        LiveDetectActivity activity = start(new Intent().putExtra("actionList", "0"));
        // Quit and back both come after the init failure has already set a result; errorCode 2
        // must still be the one read back.
        activity.findViewById(R.id.face_quit_button).performClick();
        activity.onBackPressed();
        assertEquals(2, result(activity).getInt("errorCode"));
    }

    @Test
    public void outOfRangeTimeoutFallsBackAndABadActionListIsRefused() throws Exception {
        // A timeout of 45 is out of range and becomes 8, and a blank action list becomes "1"; both
        // are private, so they are read by reflection.
        LiveDetectActivity activity = start(new Intent().putExtra("actionTimeout", 45).putExtra("actionList", " "));
        assertEquals(8, (int) ReflectionHelpers.getField(activity, "actionTimeout"));
        assertEquals("1", ReflectionHelpers.getField(activity, "actionList"));

        // In "1x" the 1 is accepted and parsing stops at x, so the message names only the bad
        // character; 9 is a digit that is still refused.
        assertEquals("sdk can not parse action: x", refusedActions(activity, "1x").getMessage());
        assertEquals("sdk can not parse action: 9", refusedActions(activity, "9").getMessage());
    }

    /**
     * Sets the private action list and calls the private buildActionConfigs; ReflectionHelpers
     * rethrows the LiveException inside a RuntimeException, so the cause is unwrapped, and a list
     * that parses fails the test.
     */
    private static LiveException refusedActions(LiveDetectActivity activity, String actions) {
        ReflectionHelpers.setField(activity, "actionList", actions);
        try {
            ReflectionHelpers.callInstanceMethod(activity, "buildActionConfigs");
        } catch (RuntimeException e) {
            return (LiveException) e.getCause();
        }
        throw new AssertionError("accepted " + actions);
    }

    @Test
    public void silentLivenessRunsAStillSessionAndReturnsItsOutcome() {
        // A plain caller starts the silent activity for result, so that the silent activity has a
        // caller to return its outcome to.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivityForResult(new Intent(caller, SilentLivenessActivity.class), 10086);
        // The started intent is taken from the shadow and the silent activity is built from it by
        // hand, since Robolectric does not launch it.
        Intent silentIntent = shadowOf(caller).getNextStartedActivityForResult().intent;
        SilentLivenessActivity silent = Robolectric.buildActivity(SilentLivenessActivity.class, silentIntent).setup().get();

        // On setup the silent activity starts the detection activity for result with action list
        // "0", a still session with no actions.
        ShadowActivity.IntentForResult live = shadowOf(silent).getNextStartedActivityForResult();
        assertEquals("0", live.intent.getStringExtra("actionList"));
        LiveDetectActivity detect = start(live.intent);
        // The detection activity's own result is fed back to the silent activity, which finishes
        // and passes errorCode 2 on.
        shadowOf(silent).receiveResult(live.intent, shadowOf(detect).getResultCode(), shadowOf(detect).getResultIntent());
        assertTrue(silent.isFinishing());
        assertEquals(2, result(silent).getInt("errorCode"));

        // A session that passes hands back its face image, which is kept.
        silent = Robolectric.buildActivity(SilentLivenessActivity.class, silentIntent).setup().get();
        live = shadowOf(silent).getNextStartedActivityForResult();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 6x6 JPEG with errorCode 0 under "liveImage" plays a passed session; a width of 6 in
        // the holder shows the image was decoded and kept.
        Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Bundle passed = new Bundle();
        passed.putInt("errorCode", 0);
        passed.putByteArray("liveImage", jpeg.toByteArray());
        shadowOf(silent).receiveResult(live.intent, Activity.RESULT_OK, new Intent().putExtra("result", passed));
        assertEquals(0, result(silent).getInt("errorCode"));
        assertNotNull(SilentLivenessImageHolder.getImageData());
        assertEquals(6, SilentLivenessImageHolder.getImageData().getWidth());
    }

    @Test
    public void liveViewFitsThePreviewOnItsFirstMeasure() {
        // Bounds of 480x640 are set directly without a layout pass. Measuring the live view at
        // exactly 1080x1920 scales the preview to full width and keeps its ratio: 1080/480 = 2.25,
        // and 640 × 2.25 = 1440.
        View preview = new View(RuntimeEnvironment.getApplication());
        preview.setRight(480);
        preview.setBottom(640);
        MLiveView live = new MLiveView(RuntimeEnvironment.getApplication(), preview, true);
        live.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        assertEquals(1080, preview.getMeasuredWidth());
        assertEquals(1440, preview.getMeasuredHeight());
    }

    @Test
    public void imageTranslatorRotatesMirrorsAndConvertsNv21() {
        // 4x2 luma 0..7 and one VU pair per 2x2 block.
        byte[] frame = {0, 1, 2, 3, 4, 5, 6, 7, 10, 11, 20, 21};
        byte[] rotated = frame.clone();
        ImageTranslator.yuvRotation(rotated, 4, 2, 90, false);
        // A 90-degree turn makes the 4x2 luma 2 wide and 4 tall, with each output row taken
        // bottom-up from a column: 4,0 then 5,1. The two VU pairs keep their order.
        assertArrayEquals(new byte[]{4, 0, 5, 1, 6, 2, 7, 3, 10, 11, 20, 21}, rotated);

        byte[] mirrored = frame.clone();
        ImageTranslator.yuvRotation(mirrored, 4, 2, 0, true);
        // The mirror reverses each luma row and swaps the two VU pairs, but keeps each pair's
        // V-then-U byte order.
        assertArrayEquals(new byte[]{3, 2, 1, 0, 7, 6, 5, 4, 20, 21, 10, 11}, mirrored);

        byte[] upsideDown = frame.clone();
        ImageTranslator.yuvRotation(upsideDown, 4, 2, 180, false);
        // At 180 degrees the whole luma plane reverses, and the VU pairs swap as in the mirror.
        assertArrayEquals(new byte[]{7, 6, 5, 4, 3, 2, 1, 0, 20, 21, 10, 11}, upsideDown);

        // Y 200 with V and U at 128 carries no colour, giving opaque grey 0xC8 = 200 in each
        // channel.
        byte[] grey = {(byte) 200, (byte) 200, (byte) 200, (byte) 200, (byte) 128, (byte) 128};
        int[] argb = new int[4];
        ImageTranslator.yuv2argb(grey, 2, 2, argb);
        assertEquals(0xFFC8C8C8, argb[0]);
        // V 255 and U 85 push a Y of 76 towards pure red; the last pixel must have red above 240
        // and green below 10.
        byte[] red = {76, 76, 76, 76, (byte) 255, 85};
        ImageTranslator.yuv2argb(red, 2, 2, argb);
        assertTrue((argb[3] >> 16 & 0xff) > 240 && (argb[3] >> 8 & 0xff) < 10);
    }

    @Test
    public void encryptedImagesDecryptWithTheSameKeys() throws Exception {
        String key = CryptoUtils.generateKey(), iv = CryptoUtils.generateKey();
        byte[] image = "face image bytes".getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = CryptoUtils.encrypt(image, key, iv);

        // Decrypts with plain JCE AES/CBC/PKCS5Padding on the UTF-8 bytes of the key and IV
        // strings, so a generated key must be 16 characters to form an AES-128 key and a valid IV.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        assertArrayEquals(image, cipher.doFinal(encrypted));
        assertEquals(16, key.length());
    }
}
