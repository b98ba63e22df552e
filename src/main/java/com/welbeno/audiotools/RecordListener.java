package com.welbeno.audiotools;

import java.nio.ByteBuffer;

/** AudioRecorder 的录音回调 */
public interface RecordListener {

    void onStartRecord();

    /** size 为本周期读到的字节数，buffer 的内容在下一周期被覆盖 */
    void onRecording(int size, ByteBuffer buffer);

    void onStopRecord();
}
