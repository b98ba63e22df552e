package com.welbeno.recordsdk;

/**
 * 录音状态回调接口
 */
public interface IRecordListener {

    /**
     * 设置回调时间间隔
     * @param interval
     */
    public void setInterval(long interval);

    /**
     * 获取回调时间间隔
     * @return
     */
    public long getInterval();

    /**
     * 录音准备就绪，已进入录音状态
     */
    public void onStartRecord();

    /**
     * 录音进行中的回调
     * @param voiceByte
     * @param base
     */
    public void onRecording(final byte[] voiceByte, final double base);

    /**
     * 外部停止录音后回调
     */
    public void onStopRecord();

}
