package com.welbeno.recordsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradador.gzpolice.TestUtil;
import com.welbeno.Speech;
import com.welbeno.recordsdk.utils.ReturnVoiceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {

    @Test
    public void recordsWithListenerEventsAndGivesTheWavOncePerRecording() throws Exception {
        byte[] pcm = Speech.clean();
        AtomicInteger played = Speech.microphone(pcm);
        List<String> events = new CopyOnWriteArrayList<>();
        VoiceRecorder recorder = new VoiceRecorder(RuntimeEnvironment.getApplication(), VoiceRecorder.AUDIOFORMAT_16K16BIT_MONO);
        assertTrue(recorder.initRecord());
        recorder.setRecordListener(new IRecordListener() {
            private long interval;

            @Override public void setInterval(long interval) { this.interval = interval; events.add("interval " + interval); }
            @Override public long getInterval() { return interval; }
            @Override public void onStartRecord() { events.add("start"); }
            @Override public void onRecording(byte[] voiceByte, double base) { if (base > 0) events.add("volume"); }
            @Override public void onStopRecord() { events.add("stop"); }
        }, 5000);

        recorder.startRecord();
        TestUtil.waitFor(() -> played.get() == pcm.length);
        recorder.stopRecord();

        assertEquals("interval 500", events.get(0));
        assertEquals("start", events.get(1));
        assertTrue(events.contains("volume"));
        assertEquals("stop", events.get(events.size() - 1));
        ReturnVoiceResult first = recorder.getRecordData(null, 0);
        assertEquals("1", first.getCode());
        byte[] wav = first.getVoiceData();
        assertEquals("RIFF", new String(wav, 0, 4));
        assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));
        ReturnVoiceResult again = recorder.getRecordData(null, 0);
        assertEquals("2", again.getCode());
        assertNull(again.getVoiceData());
        recorder.releaseRecord();
    }
}
