package com.welbeno.recordsdk.utils;

/** getRecordData 的结果：code "1" 带 WAV 数据，"2" 为重复获取 */
public class ReturnVoiceResult {

    private final String code;
    private final byte[] voiceData;
    private final String msg;

    public ReturnVoiceResult(String code, byte[] voiceData, String msg) {
        this.code = code;
        this.voiceData = voiceData;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public byte[] getVoiceData() {
        return voiceData;
    }

    public String getMsg() {
        return msg;
    }
}
