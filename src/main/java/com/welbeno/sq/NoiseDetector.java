/*
 * Decodes 16-bit little-endian PCM bytes into signed samples and splits them into speech segments
 * with SpeechSegmenter at mSamplingRate. It then totals the length of the segments whose mean
 * absolute amplitude is below mAverageEnergyThreshold. That total, compared with 30% of the span
 * from the first segment's start to the last one's end, decides between OK and SPEECH_NOISE.
 * Finding no segment also gives OK.
 */
package com.welbeno.sq;

import com.welbeno.sq.vad.SpeechSegmenter;

import java.util.ArrayList;
import java.util.List;

import static com.welbeno.sq.SamplingArg.SAMPLING_PRECISION_16BITS;
import static com.welbeno.sq.SamplingArg.SAMPLING_PRECISION_8BITS;
import static com.welbeno.sq.SamplingArg.SAMPLING_RATE_16K;
import static com.welbeno.sq.SqResult.ERROR;
import static com.welbeno.sq.SqResult.INVALID_PARAMTER;
import static com.welbeno.sq.SqResult.OK;
import static com.welbeno.sq.SqResult.SPEECH_NOISE;

public class NoiseDetector {

    protected short mAverageEnergyThreshold = 500;

    protected int mSamplingPrecision = SAMPLING_PRECISION_16BITS;

    protected int mSamplingRate = SAMPLING_RATE_16K;

    public NoiseDetector() {
    }

    public NoiseDetector(short averageEnergyThresh) {
        mAverageEnergyThreshold = averageEnergyThresh;
    }

    public int detect(byte[] buffer) {
        if (buffer == null || buffer.length == 0
                || mSamplingPrecision == SAMPLING_PRECISION_8BITS) {
            return INVALID_PARAMTER;
        }

        int ret = ERROR;
        List<Short> samples = new ArrayList<Short>();
        // Each byte pair is read low byte first: the low byte is masked to 0..255 and the high
        // byte keeps its sign, so 0x34, 0x12 gives 0x1234. A trailing odd byte is ignored.
        for (int i = 0; i + 1 < buffer.length; i += 2) {
            samples.add((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
        }
        SpeechSegmenter segmenter = new SpeechSegmenter(mSamplingRate);

        List<SpeechSeg> wavSegs = new ArrayList<SpeechSeg>();
        segmenter.segment(samples, wavSegs);

        if (wavSegs.isEmpty()) {
            return OK;
        }
        int altNum = 0;

        for (SpeechSeg speechSeg : wavSegs) {
            int sum = 0;
            for (int k = speechSeg.GetStart(); k < speechSeg.GetStart() + speechSeg.GetLen(); k++) {
                sum += Math.abs(samples.get(k));
            }
            // This is a mean test done without division: a 1000-sample segment with threshold 500
            // is quiet when its absolute values sum to under 500000.
            if (sum < mAverageEnergyThreshold * speechSeg.GetLen()) {
                altNum += speechSeg.GetLen();
            }
        }
        int lastIndex = wavSegs.size() - 1;
        // The span includes the gaps between segments. Segments at 100 (length 200) and 1000
        // (length 500) give a span of 1400, so the quiet length must exceed 420.
        if (altNum > (wavSegs.get(lastIndex).GetStart() + wavSegs.get(lastIndex).GetLen() - wavSegs
                .get(0).GetStart()) * 0.3) {
            ret = OK;
        } else {
            ret = SPEECH_NOISE;
        }
        return ret;
    }

    public short getAverageEnergyThreshold() {
        return mAverageEnergyThreshold;
    }

    public int getSamlingPrecision() {
        return mSamplingPrecision;
    }

    public int getSamlingRate() {
        return mSamplingRate;
    }

    public void setAverageEnergyThreshold(short averageEnergyThresh) {
        mAverageEnergyThreshold = averageEnergyThresh;
    }

    public void setSamplingPrecision(int samplingPrecision) {
        mSamplingPrecision = samplingPrecision;
    }

    public void setSamplingRate(int samlingRate) {
        mSamplingRate = samlingRate;
    }

}
