package com.welbeno.sq.vad;

import com.welbeno.sq.SpeechSeg;

import java.util.Arrays;
import java.util.List;

/**
 * 能量端点检测：按 10ms 分帧计算平均幅度，高于阈值的帧为语音。阈值为底噪（帧能量的 10% 分位）的
 * 2 倍，且不低于 MIN_ENERGY。间隔短于 MAX_GAP_FRAMES 的语音帧连成一段，短于 MIN_FRAMES 的段丢弃。
 * 输出的起点与长度以样点计。
 */
public class SpeechSegmenter {

    private static final double MIN_ENERGY = 30;
    private static final int MAX_GAP_FRAMES = 20;
    private static final int MIN_FRAMES = 5;

    private final int frameSize;

    public SpeechSegmenter(int samplingRate) {
        frameSize = Math.max(1, samplingRate / 100);
    }

    public void segment(List<Short> samples, List<SpeechSeg> segments) {
        segments.clear();
        int frames = samples.size() / frameSize;
        if (frames == 0) {
            return;
        }
        double[] energy = new double[frames];
        for (int i = 0; i < frames; i++) {
            long sum = 0;
            for (int j = i * frameSize; j < (i + 1) * frameSize; j++) {
                sum += Math.abs(samples.get(j));
            }
            energy[i] = (double) sum / frameSize;
        }
        double[] sorted = energy.clone();
        Arrays.sort(sorted);
        double threshold = Math.max(MIN_ENERGY, sorted[frames / 10] * 2);
        int start = -1, last = -1;
        for (int i = 0; i <= frames; i++) {
            boolean voiced = i < frames && energy[i] > threshold;
            if (voiced) {
                if (start < 0) {
                    start = i;
                }
                last = i;
            } else if (start >= 0 && (i == frames || i - last > MAX_GAP_FRAMES)) {
                if (last - start + 1 >= MIN_FRAMES) {
                    segments.add(new SpeechSeg(start * frameSize, (last - start + 1) * frameSize));
                }
                start = -1;
            }
        }
    }
}
