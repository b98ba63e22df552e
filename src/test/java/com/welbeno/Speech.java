package com.welbeno;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/** Made 16 kHz 16-bit little-endian recordings, and the host's microphone that plays one. */
public final class Speech {

    private static final int RATE = 16000;

    /** Five 300 ms bursts of a 300 Hz tone (square when clipped) with 200 ms pauses, plus noise everywhere. */
    public static byte[] make(int amplitude, boolean clipped, int noise) {
        Random random = new Random(7);
        int samples = RATE * 5 / 2;
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            boolean burst = (i % (RATE / 2)) < RATE * 3 / 10;
            double tone = Math.sin(2 * Math.PI * 300 * i / RATE);
            double value = burst ? amplitude * (clipped ? Math.signum(tone) : tone) : 0;
            if (noise > 0) {
                value += random.nextInt(2 * noise + 1) - noise;
            }
            short sample = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value)));
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    public static byte[] clean() {
        return make(8000, false, 0);
    }

    /** The microphone gives the recording once, then nothing; the answer counts the bytes given so far. */
    public static AtomicInteger microphone(byte[] pcm) {
        AtomicInteger position = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int start = position.get();
                int count = Math.min(size, pcm.length - start);
                if (count <= 0) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
                System.arraycopy(pcm, start, data, offset, count);
                position.addAndGet(count);
                return count;
            }
        });
        return position;
    }
}
