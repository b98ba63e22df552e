/*
 * Asserts the SqResult verdicts of the speech-quality checks on samples built by Speech.
 * VADUtils.checkVoiceQuality and NoiseDetector each judge one whole sample, and one
 * QualityDetector is set to FAKE_TRUNCATION. QualityDetector.calcSamleResult weighs one verdict
 * per SpeechSeg and fills a caller's list with the accepted segments. Each test makes its own
 * detectors; only the calcSamleResult test reuses one detector and one accepted list across its
 * calls.
 */
package com.welbeno.sq;

import static org.junit.Assert.assertEquals;

import com.welbeno.Speech;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QualityTest {

    @Test
    public void checkVoiceQualityTellsEachFault() {
        assertEquals(SqResult.SPEECH_SILENCE, VADUtils.checkVoiceQuality(Speech.make(0, false, 0)));
        assertEquals(SqResult.OK, VADUtils.checkVoiceQuality(Speech.clean()));
        assertEquals(SqResult.SPEECH_LOW, VADUtils.checkVoiceQuality(Speech.make(150, false, 0)));
        assertEquals(SqResult.SPEECH_LOUD, VADUtils.checkVoiceQuality(Speech.make(32000, true, 0)));
        // Clipped at both ends of the 16-bit range, -32768 included.
        assertEquals(SqResult.SPEECH_LOUD, VADUtils.checkVoiceQuality(Speech.make(40000, true, 0)));
        assertEquals(SqResult.SPEECH_NOISE, VADUtils.checkVoiceQuality(Speech.make(3000, false, 1500)));
    }

    @Test
    public void fakeTruncationNeedsALoudFlatStretch() {
        // Ordinary speech never gets loud enough to be checked, so it is not truncated.
        assertEquals(SqResult.OK, new QualityDetector(DetectionFlag.FAKE_TRUNCATION).detect(Speech.make(3000, false, 0)));
    }

    @Test
    public void noiseDetectorFlagsLoudSoundsOnly() {
        // The arguments that checkVoiceQuality rates SPEECH_NOISE above get the same verdict from
        // NoiseDetector on its own.
        assertEquals(SqResult.SPEECH_NOISE, new NoiseDetector().detect(Speech.make(3000, false, 1500)));
        assertEquals(SqResult.OK, new NoiseDetector().detect(Speech.make(300, false, 0)));
        assertEquals(SqResult.OK, new NoiseDetector().detect(Speech.make(0, false, 0)));
        // An empty byte array yields INVALID_PARAMTER rather than any quality verdict.
        assertEquals(SqResult.INVALID_PARAMTER, new NoiseDetector().detect(new byte[0]));
    }

    @Test
    public void calcSamleResultAcceptsFewBadSegmentsAndOtherwiseNamesTheWorstFault() {
        QualityDetector detector = new QualityDetector();
        List<SpeechSeg> accepted = new ArrayList<>();
        // These back-to-back segments span samples 0 to 300, so one bad 100-sample segment is 33%
        // of the span.
        List<SpeechSeg> segs = Arrays.asList(new SpeechSeg(0, 100), new SpeechSeg(100, 100), new SpeechSeg(200, 100));

        // An empty verdict list gives ERROR even though segments are supplied.
        assertEquals(SqResult.ERROR, detector.calcSamleResult(new ArrayList<>(), segs, accepted));

        // 100 bad samples of a 300-sample span is above the 30% limit.
        assertEquals(SqResult.SPEECH_NOISE, detector.calcSamleResult(
                Arrays.asList(SqResult.OK, SqResult.OK, SqResult.SPEECH_NOISE | SqResult.SPEECH_STRANGE), segs, accepted));
        // The combined NOISE|STRANGE verdict came back as SPEECH_NOISE alone, and the rejected
        // span put nothing into accepted.
        assertEquals(0, accepted.size());

        // A tie keeps the earlier flag: low before loud.
        assertEquals(SqResult.SPEECH_LOW, detector.calcSamleResult(
                Arrays.asList(SqResult.SPEECH_LOUD, SqResult.SPEECH_LOW, SqResult.OK), segs, accepted));

        // 100 bad samples of a 400-sample span pass, and the good segments come back in bytes.
        List<SpeechSeg> wide = Arrays.asList(new SpeechSeg(0, 100), new SpeechSeg(100, 100), new SpeechSeg(300, 100));
        assertEquals(SqResult.OK, detector.calcSamleResult(
                Arrays.asList(SqResult.OK, SqResult.SPEECH_LOW, SqResult.OK), wide, accepted));
        assertEquals(2, accepted.size());
        // SpeechSeg(300, 100) comes back as start 600 and length 200, which is two bytes per
        // sample.
        assertEquals(600, accepted.get(1).GetStart());
        assertEquals(200, accepted.get(1).GetLen());
    }
}
