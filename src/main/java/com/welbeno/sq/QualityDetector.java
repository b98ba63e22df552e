/*
 * Judges the quality of 16-bit little-endian speech. detect decodes bytes to samples, splits them
 * into speech segments with SpeechSegmenter, and runs each check enabled in mDetectFlags on each
 * segment, ORing SqResult bits into that segment's result. Level checks use absolute sample
 * values, and the noise check compares a segment's mean with the non-speech gaps on either side.
 * The STRANGE and FAKE_TRUNCATION checks work on per-frame maxima and minima built by framing and
 * calcEnvolopeData. calcSamleResult then either accepts the recording and returns its clean
 * segments in byte units, or reports the one problem covering the most samples.
 */
package com.welbeno.sq;

import com.welbeno.sq.vad.SpeechSegmenter;

import java.util.ArrayList;
import java.util.List;

import static com.welbeno.sq.DetectionFlag.DEFAULT;
import static com.welbeno.sq.DetectionFlag.FAKE_TRUNCATION;
import static com.welbeno.sq.DetectionFlag.LOUD;
import static com.welbeno.sq.DetectionFlag.LOW;
import static com.welbeno.sq.DetectionFlag.SNR;
import static com.welbeno.sq.DetectionFlag.STRANGE;
import static com.welbeno.sq.SamplingArg.SAMPLING_PRECISION_16BITS;
import static com.welbeno.sq.SamplingArg.SAMPLING_PRECISION_8BITS;
import static com.welbeno.sq.SamplingArg.SAMPLING_RATE_16K;
import static com.welbeno.sq.SqResult.ERROR;
import static com.welbeno.sq.SqResult.INVALID_PARAMTER;
import static com.welbeno.sq.SqResult.OK;
import static com.welbeno.sq.SqResult.SPEECH_FAKE_TRUNCATION;
import static com.welbeno.sq.SqResult.SPEECH_LOUD;
import static com.welbeno.sq.SqResult.SPEECH_LOW;
import static com.welbeno.sq.SqResult.SPEECH_NOISE;
import static com.welbeno.sq.SqResult.SPEECH_SILENCE;
import static com.welbeno.sq.SqResult.SPEECH_STRANGE;

public class QualityDetector {
    /*默认检测标志*/
    protected int mDetectFlags = DEFAULT;

    protected int mSamplingPrecision = SAMPLING_PRECISION_16BITS;

    protected int mSamplingRate = SAMPLING_RATE_16K;
    /*坏语音比例*/
    protected final static double DEFAULT_BAD_QUALITY_RATIO = 0.3d;
    /**
     * Share of the segmented span that bad segments may cover before the recording is rejected.
     */
    protected double mBadQualityRatio = DEFAULT_BAD_QUALITY_RATIO;
    /*判定电平低的平均能量阈值*/
    protected final static short DEFAULT_LOW_AVERAGE_ENERGY_THRESHOLD = 200;
    /**
     * A segment is low when its mean absolute amplitude is under this value.
     */
    protected short mLowAverageEnergyThreshold = DEFAULT_LOW_AVERAGE_ENERGY_THRESHOLD;
    /*判定电平高的能量阈值*/
    protected final static short DEFAULT_LOUD_ENERGY_THRESHOLD = 29500;
    /**
     * Compared with each absolute sample; a segment is loud when more than mLoudNumber samples
     * exceed it.
     */
    protected short mLoudEnergyThreshold = DEFAULT_LOUD_ENERGY_THRESHOLD;
    /*判定电平高的超出阈值的点的个数*/
    protected final static int DEFAULT_LOUD_NUMBER = 30;
    protected int   mLoudNumber = DEFAULT_LOUD_NUMBER;
    /*判定噪声的信噪比阈值*/
    protected final static double DEFAULT_SIGNAL_NOISE_RATIO = 20d;
    /**
     * Threshold on 20·ln((segment mean − gap mean) / gap mean). At 20 a segment passes only when
     * its mean is at least (1 + e) ≈ 3.72 times the gap mean.
     */
    protected double mSignalNoiseRatio = DEFAULT_SIGNAL_NOISE_RATIO;
    /*判定无声或者采样率不正确的持续帧数*/
    protected final static int DEFAULT_STRANGE_DURFRAME = 3;
    /**
     * Number of consecutive all-negative envelope frames needed to flag STRANGE.
     */
    protected int mStrangeDurFrame = DEFAULT_STRANGE_DURFRAME;
    /*判定伪截幅的持续帧数*/
    protected final static int DEFAULT_FAKE_TRUNCATION_DURFRAME = 9;
    /**
     * Window length, in envelope frames, for the truncation deviation check.
     */
    protected int mFakeTruncationDurFrame = DEFAULT_FAKE_TRUNCATION_DURFRAME;
    /*判定伪截幅的方差门限*/
    protected final static double DEFAULT_FAKE_TRUNCATION_THRESHOLD = 69.1d;
    /**
     * A loud window whose envelope standard deviation falls below this counts as truncated.
     */
    protected double mFakeTruncationThreshold = DEFAULT_FAKE_TRUNCATION_THRESHOLD;
    /*分帧时帧长，单位ms*/
    protected final static int DEFAULT_FRAME_SIZE = 20;
    protected int mFrameSize = DEFAULT_FRAME_SIZE;
    /*分帧时帧移，单位ms*/
    protected final static int DEFAULT_FRAME_SHIFT = 10;
    protected int mFrameShift = DEFAULT_FRAME_SHIFT;

    /**
     * These counts are at 16 samples per ms: 20 ms gives 320 and 10 ms gives 160. The frame-size
     * and frame-shift setters update them; the sampling-rate setter does not.
     */
    private int mSamplesNumPerFrame = mFrameSize * 16;
    private int mSamplesNumPerShift = mFrameShift * 16;

    public QualityDetector() {
    }

    /**
     * Each constructor sets only the values it is given. Everything else keeps its default, and
     * the frame sample counts stay at 320 and 160.
     */
    public QualityDetector(int detectFlags, double badQualityRatio, int samplingPrecision,
                           int samplingRate) {
        mDetectFlags = detectFlags;
        mSamplingPrecision = samplingPrecision;
        mBadQualityRatio = badQualityRatio;
        mSamplingRate = samplingRate;
    }

    public QualityDetector(int detectFlags, double badQualityRatio, int samplingPrecision) {
        mDetectFlags = detectFlags;
        mSamplingPrecision = samplingPrecision;
        mBadQualityRatio = badQualityRatio;
    }

    public QualityDetector(int detectFlags, double badQualityRatio) {
        mDetectFlags = detectFlags;
        mBadQualityRatio = badQualityRatio;
    }

    public QualityDetector(int detectFlags) {
        mDetectFlags = detectFlags;
    }

    /**
     * 函数说明： 对样点分帧，取每帧的最大值和最小值作为包络
     *
     * @param samples 输入样点，不可为空
     * @param envelopMax 输出包络最大值，先被清空
     * @param envelopMin 输出包络最小值，先被清空
     */
    protected void calcEnvolopeData(List<Short> samples, List<Short> envelopMax,
                                    List<Short> envelopMin) {
        // Both outputs are cleared first, so an empty input, or one that yields no frames, leaves
        // them empty.
        envelopMax.clear();
        envelopMin.clear();
        if (samples.isEmpty()) {
            return;
        }

        List<List<Short>> speechFrames = new ArrayList<List<Short>>();
        framing(samples, speechFrames);
        if (speechFrames.isEmpty()) {
            return;
        }

        for (int i = 0; i < speechFrames.size(); i++) {
            // max starts at -1 and min at 0. A frame with no negative sample keeps min at 0, and
            // one with no sample at or above zero keeps max at -1. Because no negative sample can
            // exceed -1, every negative sample still reaches the else-if. checkStrangeWavSeg
            // relies on these signs.
            short max_value = -1;
            short min_value = 0;
            for (int j = 0; j < speechFrames.get(i).size(); j++) {
                if (speechFrames.get(i).get(j) > max_value) {
                    max_value = speechFrames.get(i).get(j);
                } else if (speechFrames.get(i).get(j) < min_value) {
                    min_value = speechFrames.get(i).get(j);
                }
            }
            envelopMax.add(max_value);
            envelopMin.add(min_value);
        }
    }

    /**
     * 函数说明：根据单段检测结果进行语音质量判定
     *
     * @param wavSegResults 单段检测结果，不可为空
     * @param wavSegs 单段结果，不可为空
     * @param vadSegs 输出合格的语音段（以字节为单位）
     * @return 返回检测结果
     */
    public int calcSamleResult(List<Integer> wavSegResults, List<SpeechSeg> wavSegs,
                               List<SpeechSeg> vadSegs) {
        // vadSegs is cleared even on the ERROR return. wavSegResults must hold one entry per
        // wavSegs entry, in the same order.
        vadSegs.clear();
        if (wavSegResults.isEmpty() || wavSegs.isEmpty()) {
            return ERROR;
        }

        List<SpeechSeg> speechSegs = new ArrayList<SpeechSeg>();
        // 该部分大范围错误统计
        int altLen = 0;
        int low = 0;
        int loud = 0;
        int noise = 0;
        int fakeTruncation = 0;
        int strange = 0;

        for (int i = 0; i < wavSegs.size(); i++) {
            int nowLen = wavSegs.get(i).GetLen();
            // A segment with no bit set is kept. Any other segment adds its length to the bad
            // total and to every category whose bit it carries, so one segment can count in
            // several categories.
            if (wavSegResults.get(i) == OK) {
                speechSegs.add(wavSegs.get(i));
            } else {
                altLen += nowLen;
                if ((wavSegResults.get(i) & SPEECH_LOW) != 0) {
                    low += nowLen;
                }
                if ((wavSegResults.get(i) & SPEECH_LOUD) != 0) {
                    loud += nowLen;
                }
                if ((wavSegResults.get(i) & SPEECH_NOISE) != 0) {
                    noise += nowLen;
                }
                if ((wavSegResults.get(i) & SPEECH_FAKE_TRUNCATION) != 0) {
                    fakeTruncation += nowLen;
                }
                if ((wavSegResults.get(i) & SPEECH_STRANGE) != 0) {
                    strange += nowLen;
                }
            }
        }
        int lastIndex = wavSegs.size() - 1;
        // The recording is accepted when bad samples are under mBadQualityRatio of the span from
        // first start to last end, gaps included. A span of 10000 with ratio 0.3 accepts up to
        // 2999 bad samples.
        if (altLen < mBadQualityRatio
                * (wavSegs.get(lastIndex).GetStart() + wavSegs.get(lastIndex).GetLen() - wavSegs
                        .get(0).GetStart())) {
            for (int i = 0; i < speechSegs.size(); i++) {
                // Start and length are doubled into byte units, two bytes per sample: a segment at
                // sample 100 of length 50 becomes byte 200, length 100.
                vadSegs.add(new SpeechSeg(speechSegs.get(i).GetStart() * 2, speechSegs.get(i)
                        .GetLen() * 2));
            }
            return OK;
        }

        // Otherwise the one category with the largest bad length wins. Comparisons are strict, so
        // ties keep the earlier of LOW, LOUD, NOISE, FAKE_TRUNCATION, STRANGE: low 400 and noise
        // 400 give SPEECH_LOW. Bits are not combined in the returned code.
        int tmpResult = SPEECH_LOW;
        int maxnum = low;
        if (loud > maxnum) {
            maxnum = loud;
            tmpResult = SPEECH_LOUD;
        }
        if (noise > maxnum) {
            maxnum = noise;
            tmpResult = SPEECH_NOISE;
        }
        if (fakeTruncation > maxnum) {
            maxnum = fakeTruncation;
            tmpResult = SPEECH_FAKE_TRUNCATION;
        }
        if (strange > maxnum) {
            tmpResult = SPEECH_STRANGE;
        }
        return tmpResult;
    }

    /**
     * 函数说明：计算样点的标准差
     *
     * @param energy 输入样点
     * @return 标准差，输入为空时返回0
     */
    public double calcVariance(List<Short> energy) {
        // This is the population standard deviation, dividing by n: [2, 4] has mean 3 and gives 1.
        if (energy.isEmpty()) {
            return 0;
        }
        double avg = 0;
        for (int i = 0; i < energy.size(); i++) {
            avg += energy.get(i);
        }
        avg /= energy.size();

        double square_sum = 0;
        for (int i = 0; i < energy.size(); i++) {
            square_sum += Math.pow(energy.get(i) - avg, 2);
        }
        square_sum /= energy.size();
        double sd = Math.sqrt(square_sum);
        return sd;

    }

    /**
     * 函数说明：检查单段语音是否有伪截幅，采用平均能量超过一定值的窗进行判断
     *
     * @param midValues 单段语音样点的上包络
     * @return true：有伪截幅；false：无伪截幅
     */
    protected boolean checkFakeTruncationWavSeg(List<Short> midValues) {
        if (midValues.isEmpty()) {
            return false;
        }
        // With fewer values than the window length, no window fits.
        if (midValues.size() < mFakeTruncationDurFrame) {
            return false;
        }

        List<Double> var = new ArrayList<Double>();

        // Slides a window of mFakeTruncationDurFrame consecutive values one step at a time: 12
        // values and a window of 9 give 4 windows starting at 0 to 3. Only windows whose mean
        // passes isGreaterEnough get a deviation.
        for (int i = mFakeTruncationDurFrame; i <= midValues.size(); i++) {
            List<Short> midEnergy = new ArrayList<Short>();
            for (int j = i - mFakeTruncationDurFrame; j < i; j++) {
                midEnergy.add(midValues.get(j));
            }
            if (isGreaterEnough(midEnergy)) {
                var.add(calcVariance(midEnergy));
            }
        }

        // If no window qualifies, no loud stretch is flat enough to be truncated: smallest_var stays
        // above any threshold and the result is false.
        double smallest_var = Double.MAX_VALUE;
        if (!var.isEmpty()) {
            smallest_var = var.get(0);
        }
        for (int i = 1; i < var.size(); i++) {
            if (var.get(i) < smallest_var) {
                smallest_var = var.get(i);
            }
        }

        // A single loud, nearly flat window, with deviation under 69.1 by default, is enough to
        // flag truncation.
        if (smallest_var < mFakeTruncationThreshold) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 函数说明：检查单段语音样本点包络的平均能量是否很大
     *
     * @param midEnergy 输入样本数据的平均能量
     * @return true：很大；false：不很大
     */
    public boolean isGreaterEnough(List<Short> midEnergy) {
        // Empty input returns false instead of dividing by zero.
        if (midEnergy.isEmpty()) {
            return false;
        }
        double sum = 0;
        for (int i = 0; i < midEnergy.size(); i++) {
            sum += midEnergy.get(i);
        }
        sum /= midEnergy.size();
        // This mean limit of 5000 is fixed, unlike the other thresholds. The caller passes frame
        // maxima, so the test asks whether the upper envelope averages above 5000.
        if (sum > 5000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 函数说明：检查单段语音样本点包络的最大能量与最小能量的持续长度
     *
     * @param posValues 输入样点的包络——正值，不可为空
     * @param negValues 输入样点的包络——负值，不可为空
     * @return true：存在无声或采样不对；false：不存在
     */
    protected boolean checkStrangeWavSeg(List<Short> posValues, List<Short> negValues) {
        if (posValues.isEmpty() || negValues.isEmpty()) {
            return false;
        }
        int longLen = 0;
        int lengthLimit = mStrangeDurFrame;
        boolean flag = false;
        for (int i = 0; i < posValues.size(); i++) {
            // The product is positive only when max stayed -1 and min is negative, meaning every
            // sample in the frame is below zero. Any other frame resets the run, so with a limit
            // of 3 the pattern N N O N N N first succeeds at the sixth frame. posValues sets the
            // loop count, so negValues must be at least as long.
            if (posValues.get(i) * negValues.get(i) > 0) {
                longLen++;
                if (longLen >= lengthLimit) {
                    flag = true;
                    break;
                }
            } else {
                longLen = 0;
            }
        }
        return flag;
    }

    /**
     * 函数说明：综合语音信号的电平，噪声，无声和伪截幅情况，判断好坏
     *
     * @param buffer 原始样点
     * @return 返回处理结果
     */
    public int detect(byte[] buffer) {
        return detect(buffer, new ArrayList<SpeechSeg>());
    }

    /**
     * 函数说明：综合语音信号的电平，噪声，无声和伪截幅情况，判断好坏
     *
     * @param buffer 原始样点（16bit小端），不可为空
     * @param wavSegs 输出合格的语音段（以字节为单位）
     * @return 返回处理结果
     */

    public int detect(byte[] buffer, List<SpeechSeg> wavSegs) {
        // Only null and 8-bit precision are rejected here. The decode loop expects an even length:
        // with an odd one, the last buffer[i + 1] read throws ArrayIndexOutOfBoundsException.
        if (buffer == null || mSamplingPrecision == SAMPLING_PRECISION_8BITS) {
            return INVALID_PARAMTER;
        }

        int ret = ERROR;
        List<Short> samples = new ArrayList<Short>();
        for (int i = 0; i < buffer.length; i += 2) {
            // The masked low byte is ORed with the sign-carrying high byte, giving a signed 16-bit
            // sample.
            samples.add((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
        }
        SpeechSegmenter segmenter = new SpeechSegmenter(mSamplingRate);
        List<SpeechSeg> vadSegs = new ArrayList<SpeechSeg>();
        segmenter.segment(samples, vadSegs);

        // Finding no speech segment gives SPEECH_SILENCE, whereas NoiseDetector answers OK in that
        // case.
        if (vadSegs.isEmpty()) {
            return SPEECH_SILENCE;
        }

        List<Integer> wavSegResults = new ArrayList<Integer>();
        // Every segment starts as OK (0), and the checks only OR bits in.
        for (int i = 0, length = vadSegs.size(); i < length; i++) {
            wavSegResults.add(OK);
        }
        // 处理单段结果
        int avg;
        int restSum = 0;
        int lastLen = 0;
        // restSum and lastLen hold the summed absolute amplitude and the length of the gap before
        // the current segment. They are seeded here with the samples before the first segment.
        if ((mDetectFlags & SNR) == SNR) {
            for (int j = 0; j < vadSegs.get(0).GetStart(); j++) {
                restSum += Math.abs(samples.get(j));
            }
            lastLen = vadSegs.get(0).GetStart();
        }
        for (int i = 0; i < vadSegs.size(); i++) {
            int num_avg = 0;
            int num_loud = 0;
            //计算段内能量和超过阈值的点数
            for (int j = vadSegs.get(i).GetStart(); j < vadSegs.get(i).GetStart()
                    + vadSegs.get(i).GetLen(); j++) {
                // Here avg holds one absolute sample, not an average; num_avg is the segment's
                // running sum.
                avg = Math.abs(samples.get(j));
                num_avg += avg;
                if (avg > mLoudEnergyThreshold) {
                    num_loud++;
                }
            }

            //平均能量低
            if ((mDetectFlags & LOW) == LOW) {
                // This is the mean test without division: with 200 and a 1600-sample segment, a
                // sum under 320000 flags SPEECH_LOW.
                if (num_avg < mLowAverageEnergyThreshold * vadSegs.get(i).GetLen()) {
                    wavSegResults.set(i, wavSegResults.get(i) | SPEECH_LOW);
                }
            }
            //大幅值点数多
            if ((mDetectFlags & LOUD) == LOUD) {
                // More than 30 samples above 29500 (the defaults) flag the segment, whatever its
                // length.
                if (num_loud > mLoudNumber) {
                    wavSegResults.set(i, wavSegResults.get(i) | SPEECH_LOUD);
                }
            }
            //计算信噪比，评估噪声
            if ((mDetectFlags & SNR) == SNR) {
                // The gap after segment i runs to the next segment's start, or to the end of the
                // samples for the last segment.
                int next = 0;
                if (i + 1 == vadSegs.size()) {
                    next = samples.size();
                } else {
                    next = vadSegs.get(i + 1).GetStart();
                }
                int restnow = 0;
                for (int j = vadSegs.get(i).GetStart() + vadSegs.get(i).GetLen(); j < next; j++) {
                    restnow += Math.abs(samples.get(j));
                }
                int fengeNow = restnow;
                int lenRestNow = next - vadSegs.get(i).GetStart() - vadSegs.get(i).GetLen();
                // The noise level for segment i is the mean over both neighbouring gaps: the one
                // before, carried in restSum and lastLen, and the one after.
                restSum += fengeNow;
                lastLen += lenRestNow;
                // 前后都没有静音样点时跳过本段的其余检测
                if (lastLen == 0) {
                    // Dividing here would be 0 by 0, so the following gap is still carried forward
                    // before skipping.
                    restSum = fengeNow;
                    lastLen = lenRestNow;
                    continue;
                }
                double avgSegRest = (double) (restSum) / lastLen;
                // Math.log is the natural log. A mean of 1000 over a noise level of 10 gives
                // 20·ln(99) ≈ 91.9 and passes; a mean of 30 over 10 gives 20·ln(2) ≈ 13.9 and is
                // flagged.
                double snr_inner = 20 * Math.log(((double) num_avg / vadSegs.get(i).GetLen()
                        - avgSegRest) / avgSegRest);
                // A mean below the noise gives NaN (log of a negative), which is noise too.
                if (snr_inner < mSignalNoiseRatio || Double.isNaN(snr_inner)) {
                    wavSegResults.set(i, wavSegResults.get(i) | SPEECH_NOISE);
                }
                // The gap after this segment becomes the preceding gap of the next segment.
                restSum = fengeNow;
                lastLen = lenRestNow;
            }
            // 寻找各子段中的上下包络并存入
            List<Short> nowSegSamles = new ArrayList<Short>();
            for (int j = vadSegs.get(i).GetStart(); j < vadSegs.get(i).GetStart()
                    + vadSegs.get(i).GetLen(); j++) {
                nowSegSamles.add(samples.get(j));
            }
            List<Short> segPosEnvelope = new ArrayList<Short>();
            List<Short> segNegEnvelope = new ArrayList<Short>();
            // Envelopes are built only when a check needs them; otherwise they stay empty.
            if (((mDetectFlags & STRANGE) == STRANGE)
                    || (mDetectFlags & FAKE_TRUNCATION) == FAKE_TRUNCATION) {
                calcEnvolopeData(nowSegSamles, segPosEnvelope, segNegEnvelope);
            }
            if ((mDetectFlags & STRANGE) == STRANGE) {
                if (checkStrangeWavSeg(segPosEnvelope, segNegEnvelope)) {
                    wavSegResults.set(i, wavSegResults.get(i) | SPEECH_STRANGE);
                }
            }
            // 在伪截幅检测中
            if ((mDetectFlags & FAKE_TRUNCATION) == FAKE_TRUNCATION) {
                // Only the upper envelope, the frame maxima, is used for truncation.
                if (checkFakeTruncationWavSeg(segPosEnvelope)) {
                    wavSegResults.set(i, wavSegResults.get(i) | SPEECH_FAKE_TRUNCATION);
                }
            }
        } // end for
        // Turns the per-segment bits into one code and fills wavSegs with the accepted segments in
        // byte units.
        ret = calcSamleResult(wavSegResults, vadSegs, wavSegs);
        return ret;
    }

    /*
     * 分帧
     */
    protected void framing(List<Short> signal, List<List<Short>> frames) {
        frames.clear();
        if (signal.isEmpty()) {
            return;
        }
        int frameNum = 0;
        // Frames start every mSamplesNumPerShift samples and hold mSamplesNumPerFrame samples
        // each. 1000 samples at 320/160 give (1000 − 320) / 160 + 1 = 5 frames, starting at 0,
        // 160, 320, 480 and 640, and the last 40 samples are left out.
        frameNum = (signal.size() - mSamplesNumPerFrame) / mSamplesNumPerShift + 1;
        for (int i = 0; i < frameNum; i++) {
            frames.add(new ArrayList<Short>(mSamplesNumPerFrame));
        }
        int index = 0;
        for (int i = 0; i < frameNum; i++) {
            List<Short> tmp = frames.get(i);
            for (int j = 0; j < mSamplesNumPerFrame; j++) {
                tmp.add(signal.get(index + j));
            }
            index += mSamplesNumPerShift;
        }
    }

    /**
     * The getters return the configured values; frame size and shift are in milliseconds, not the
     * derived sample counts.
     */
    public double getBadQualityRatio() {
        return mBadQualityRatio;
    }

    public int getDetectFlags() {
        return mDetectFlags;
    }

    public int getFakeTruncationDurframe() {
        return mFakeTruncationDurFrame;
    }

    public double getFakeTruncationThreshold() {
        return mFakeTruncationThreshold;
    }

    public int getFrameShift() {
        return mFrameShift;
    }

    public int getFrameSize() {
        return mFrameSize;
    }

    public short getLoudEnergyThreshold() {
        return mLoudEnergyThreshold;
    }

    public int getLoudNumber() {
        return mLoudNumber;
    }

    public short getLowAverageEnergyThreshold() {
        return mLowAverageEnergyThreshold;
    }

    public int getSamlingRate() {
        return mSamplingRate;
    }

    public int getSamplingPrecision() {
        return mSamplingPrecision;
    }

    public double getSignalNoiseRatio() {
        return mSignalNoiseRatio;
    }

    public int getStrangeDurframe() {
        return mStrangeDurFrame;
    }

    public void setBadQualityRatio(double mBadQualityRatio) {
        this.mBadQualityRatio = mBadQualityRatio;
    }

    public void setDetectFlags(int mDetectFlags) {
        this.mDetectFlags = mDetectFlags;
    }

    public void setFakeTruncationDurframe(int nums) {
        mFakeTruncationDurFrame = nums;
    }

    public void setFakeTruncationThreshold(double threshold) {
        mFakeTruncationThreshold = threshold;
    }

    public void setFramSize(int millisecond) {
        mFrameSize = millisecond;
        // Recomputes the per-frame sample count at 16 samples per ms.
        mSamplesNumPerFrame = mFrameSize * 16;
    }

    /**
     * Takes the same unit as mFrameShift and converts it at 16 samples per ms.
     */
    public void setFrameShift(int samples) {
        mFrameShift = samples;
        mSamplesNumPerShift = mFrameShift * 16;
    }

    public void setLoudEnergyThreshold(short energy) {
        mLoudEnergyThreshold = energy;
    }

    public void setLoudNumber(int nums) {
        mLoudNumber = nums;
    }

    public void setLowAverageEnergyThreshold(short energy) {
        mLowAverageEnergyThreshold = energy;
    }

    public void setSamplingPrecision(int samplingPrecision) {
        mSamplingPrecision = samplingPrecision;
    }

    public void setSamplingRate(int rate) {
        // Only the segmenter created in detect uses this value; framing keeps 16 samples per ms.
        mSamplingRate = rate;
    }

    public void setSignalNoiseRatio(double ratio) {
        mSignalNoiseRatio = ratio;
    }

    public void setStrangeDurframe(int nums) {
        mStrangeDurFrame = nums;
    }
}
