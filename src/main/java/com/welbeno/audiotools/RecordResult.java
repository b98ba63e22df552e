package com.welbeno.audiotools;

/** getRecordData 的结果：语音质量码（SqResult，404 为无存储，1 为无录音）与 WAV 数据 */
public class RecordResult {

    private int speech_quality;
    private byte[] audioData;

    public int getSpeech_quality() {
        return speech_quality;
    }

    public void setSpeech_quality(int speech_quality) {
        this.speech_quality = speech_quality;
    }

    public byte[] getAudioData() {
        return audioData;
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }
}
