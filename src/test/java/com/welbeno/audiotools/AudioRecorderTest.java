/*
 * Tests the periodic-notification audio recorder under Robolectric. A generated recording is fed
 * through the shadow microphone and the platform's position events are posted by hand. record()
 * runs the whole start, per-period and stop sequence. The tests then read getRecordData and check
 * the listener events, the quality score, the WAV with its 44-byte header, AES encryption, and
 * that the PCM and WAV files are removed. Storage is mounted before each test, because an
 * unmounted state makes getRecordData answer 404 with no audio.
 */
package com.welbeno.audiotools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioRecord;
import android.os.Environment;
import android.os.Looper;

import com.welbeno.Speech;
import com.welbeno.utils.RecordFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    /**
     * Each string is 16 characters, giving the 16 UTF-8 bytes that AES-128 and a CBC IV require.
     */
    private static final String KEY = "0123456789abcdef", IV = "fedcba9876543210";

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Records pcm as the platform does: one periodic notification per 512-frame period. */
    private static void record(AudioRecorder recorder, byte[] pcm) {
        // The microphone source is installed before startRecording, so that the first read already
        // gets the recording.
        Speech.microphone(pcm);
        recorder.startRecording();
        // The recorder's private AudioRecord is fetched so that the hand-posted events reach its
        // listener.
        AudioRecord record = ReflectionHelpers.getField(recorder, "audioRecord");
        // A period is 512 frames of 16-bit mono, 1024 bytes, so 78 × 1024 bytes of PCM gives 78
        // events.
        for (int period = 0; period < pcm.length / 1024; period++) {
            // NATIVE_EVENT_NEW_POS, as the native layer posts it.
            ReflectionHelpers.callStaticMethod(AudioRecord.class, "postEventFromNative",
                    ClassParameter.from(Object.class, new WeakReference<>(record)), ClassParameter.from(int.class, 3),
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
            // Running the main looper after each post delivers that period's notification before
            // the next one is posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        recorder.stopRecording();
    }

    @Test
    public void writesEachPeriodAndGivesTheWavWithQualityThenRemovesTheFiles() {
        Application app = RuntimeEnvironment.getApplication();
        AudioRecorder recorder = new AudioRecorder(app);
        List<String> events = new ArrayList<>();
        // Collects the listener calls in order, so the test can check start, then one entry per
        // period, then stop.
        recorder.setOnRecordListener(new RecordListener() {
            @Override public void onStartRecord() { events.add("start"); }
            @Override public void onRecording(int size, ByteBuffer buffer) { events.add("period " + size); }
            @Override public void onStopRecord() { events.add("stop"); }
        });
        recorder.setEnableQualityDetection(true);
        // clean() gives 16000 × 5 / 2 samples × 2 bytes = 80000 bytes, which is cut to 79872 so
        // that it fills exactly 78 periods.
        byte[] pcm = Arrays.copyOf(Speech.clean(), 1024 * 78);
        record(recorder, pcm);

        assertEquals("start", events.get(0));
        assertEquals("period 1024", events.get(1));
        // One start, 78 periods and one stop make 80 events.
        assertEquals(78 + 2, events.size());
        RecordResult result = recorder.getRecordData();
        assertEquals(0, result.getSpeech_quality());
        assertEquals("RIFF", new String(result.getAudioData(), 0, 4));
        // After the 44-byte header the body must be the recorded PCM, byte for byte.
        assertArrayEquals(pcm, Arrays.copyOfRange(result.getAudioData(), 44, result.getAudioData().length));
        RecordFileUtils files = new RecordFileUtils(app);
        // Once getRecordData has returned, neither the PCM file nor the WAV file may be left in
        // storage.
        assertFalse(new File(files.getPcmFileAbsolutePath(RecordFileUtils.audioFileName)).exists());
        assertFalse(new File(files.getFinalWavFileAbsolutePath(RecordFileUtils.audioFileName)).exists());
    }

    @Test
    public void encryptedRecordingsDecryptWithTheSameKeyAndIv() throws Exception {
        AudioRecorder recorder = new AudioRecorder(RuntimeEnvironment.getApplication());
        recorder.setAESKey(KEY);
        recorder.setAESIv(IV);
        recorder.setEncryption(true);
        byte[] pcm = Arrays.copyOf(Speech.clean(), 1024 * 10);
        record(recorder, pcm);

        // With encryption on, the audio data is the whole WAV encrypted, so decryption gives back
        // the header followed by the PCM.
        byte[] encrypted = recorder.getRecordData().getAudioData();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV.getBytes("UTF-8")));
        byte[] wav = cipher.doFinal(encrypted);
        assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));
    }

    @Test
    public void missingStorageGives404() {
        // With storage unmounted, nothing is recorded, and getRecordData answers at once with 404
        // and null audio.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        RecordResult result = new AudioRecorder(RuntimeEnvironment.getApplication()).getRecordData();
        assertEquals(404, result.getSpeech_quality());
        assertNull(result.getAudioData());
    }
}
