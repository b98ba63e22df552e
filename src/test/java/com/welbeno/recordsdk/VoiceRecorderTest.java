/*
 * Runs the voice recorder end to end under Robolectric while it reads asynchronously. The shadow
 * microphone plays a clean recording, and two registered device effects let the recorder switch on
 * gain control and noise suppression at init. A listener logs its events from the recorder's side
 * while the test waits for the whole recording to be read and for two recording callbacks, then
 * stops. The test checks the event order, and that getRecordData gives the WAV once with code "1",
 * then code "2" with no data.
 */
package com.welbeno.recordsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.audiofx.AudioEffect;

import com.dradador.gzpolice.TestUtil;
import com.welbeno.Speech;
import com.welbeno.recordsdk.utils.ReturnVoiceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {

    @Test
    public void recordsWithListenerEventsAndGivesTheWavOncePerRecording() throws Exception {
        byte[] pcm = Speech.clean();
        // Counts the bytes the microphone has handed out; reaching pcm.length means the whole
        // recording was read.
        AtomicInteger played = Speech.microphone(pcm);
        // Events are added from the recorder's callbacks while the test thread waits and reads
        // them, so a copy-on-write list is used.
        List<String> events = new CopyOnWriteArrayList<>();
        AtomicInteger recordings = new AtomicInteger();
        // The device offers gain control and noise suppression; both are turned on.
        ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_AGC.toString(), UUID.randomUUID().toString(), "", "agc", ""));
        ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_NS.toString(), UUID.randomUUID().toString(), "", "ns", ""));
        // The 16 kHz 16-bit mono format matches the PCM that Speech makes, so the WAV body can be
        // compared byte for byte.
        VoiceRecorder recorder = new VoiceRecorder(RuntimeEnvironment.getApplication(), VoiceRecorder.AUDIOFORMAT_16K16BIT_MONO);
        // The effects are looked up during initRecord, so both must be enabled once it returns
        // true.
        assertTrue(recorder.initRecord());
        assertTrue(ReflectionHelpers.<AudioEffect>getField(recorder, "mAGC").getEnabled());
        assertTrue(ReflectionHelpers.<AudioEffect>getField(recorder, "mNS").getEnabled());
        // Although 5000 is passed here, the first logged event shows the recorder setting an
        // interval of 500.
        recorder.setRecordListener(new IRecordListener() {
            private long interval;

            @Override public void setInterval(long interval) { this.interval = interval; events.add("interval " + interval); }
            @Override public long getInterval() { return interval; }
            @Override public void onStartRecord() { events.add("start"); }
            // Every call is counted, but "volume" is logged only when a non-zero level is
            // reported.
            @Override public void onRecording(byte[] voiceByte, double base) { recordings.incrementAndGet(); if (base > 0) events.add("volume"); }
            @Override public void onStopRecord() { events.add("stop"); }
        }, 5000);

        recorder.startRecord();
        TestUtil.waitFor(() -> played.get() == pcm.length);
        // Reads keep coming far faster than the 500 ms interval; a callback still follows each interval.
        TestUtil.waitFor(() -> recordings.get() >= 2);
        recorder.stopRecord();

        assertEquals("interval 500", events.get(0));
        assertEquals("start", events.get(1));
        assertTrue(events.contains("volume"));
        assertEquals("stop", events.get(events.size() - 1));
        ReturnVoiceResult first = recorder.getRecordData(null, 0);
        assertEquals("1", first.getCode());
        byte[] wav = first.getVoiceData();
        assertEquals("RIFF", new String(wav, 0, 4));
        // Every byte played is kept, and the empty reads after the recording has run out add
        // nothing to the WAV.
        assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));
        // A second call after the same recording gives code "2" and no data, so the WAV is handed
        // out only once.
        ReturnVoiceResult again = recorder.getRecordData(null, 0);
        assertEquals("2", again.getCode());
        assertNull(again.getVoiceData());
        recorder.releaseRecord();
    }
}
