/*
 * Checks voice-print recording against a local account server started in setUp and stopped in
 * tearDown. Each test signs in through the login screen, then feeds synthetic PCM through
 * Speech.microphone between two taps of the record button. It then reads the latest toast and the
 * stored reservation flag. Setup also marks external storage as mounted, clears the stored login
 * and resets toasts, so each test sees only its own messages.
 */
package com.dradador.gzpolice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dradador.gzpolice.R;
import com.dradador.gzpolice.TestUtil;
import com.dradador.gzpolice.prefs.SharePrefManager;
import com.dradador.gzpolice.stub.AccountServer;
import com.dradador.gzpolice.ui.grzx.LoginActivityTest;
import com.welbeno.Speech;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VoicePrintActivityTest {

    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        // External storage is reported as mounted before any activity starts, so code that checks
        // the storage state sees it as usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = AccountServer.start();
        SharePrefManager.clearLoginInfo();
        // Signing in through the real login screen stores the account as the app itself does; it
        // needs the server started on the line above.
        LoginActivityTest.login(null, "13800000002", "123456");
        // Reset after sign-in so the login toast cannot satisfy a later toast assertion.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Reads pcm into the microphone between the two taps of the record button. */
    private static VoicePrintActivity record(byte[] pcm) throws Exception {
        AtomicInteger played = Speech.microphone(pcm);
        VoicePrintActivity activity = Robolectric.buildActivity(VoicePrintActivity.class).setup().get();
        activity.findViewById(R.id.btn_record).performClick();
        // The second tap waits until the microphone counter equals the sample length; otherwise
        // recording would stop before all of pcm was read.
        TestUtil.waitFor(() -> played.get() == pcm.length);
        activity.findViewById(R.id.btn_record).performClick();
        return activity;
    }

    @Test
    public void aGoodRecordingIsSentAndTheReservationStored() throws Exception {
        VoicePrintActivity activity = record(Speech.clean());
        TestUtil.waitFor(activity::isFinishing);
        assertTrue(SharePrefManager.isVoiceReserve());
        assertEquals("声纹预留成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badRecordingsAreRefusedNamingTheFault() throws Exception {
        // Three recordings run in one test, each on a fresh activity that overwrites the latest
        // toast, so each assertion checks only the recording just made.
        record(Speech.make(0, false, 0));
        assertEquals("未检测到语音，请重新录音", ShadowToast.getTextOfLatestToast());
        record(Speech.make(150, false, 0));
        assertEquals("声音太小，请靠近麦克风重新录音", ShadowToast.getTextOfLatestToast());
        VoicePrintActivity noisy = record(Speech.make(3000, false, 1500));
        assertEquals("环境噪声太大，请到安静的地方重新录音", ShadowToast.getTextOfLatestToast());
        // The refused noisy recording leaves the screen open and stores no reservation.
        assertFalse(noisy.isFinishing());
        assertFalse(SharePrefManager.isVoiceReserve());
    }
}
