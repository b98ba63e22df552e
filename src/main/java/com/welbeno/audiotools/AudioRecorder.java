/*
 * Captures microphone audio with AudioRecord, writes raw PCM to a file and turns that file into a
 * WAV result. All reading and writing runs in the periodic notification callback set up in
 * createAudioRecord. Every periodInFrames frames it reads one buffer, appends it to the open
 * output stream and forwards it to the RecordListener. startRecording and stopRecording tie
 * capture and file writing together, while startRecordingNotWrite, startWriteData and
 * stopWriteData let capture run with the file opened and closed separately. getRecordData reads
 * the PCM file left by a recording, converts it to WAV, optionally checks quality and encrypts,
 * then deletes both files.
 */
package com.welbeno.audiotools;

import android.content.Context;
import android.media.AudioRecord;
import android.util.Log;

import com.welbeno.recordsdk.utils.WriteWAVHeader;
import com.welbeno.sq.VADUtils;
import com.welbeno.utils.AesUtils;
import com.welbeno.utils.RecordFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AudioRecorder {
    private static final String TAG = AudioRecorder.class.getSimpleName();

    /**
     * Called at each periodic notification, before the buffer is read, with the AudioRecord that
     * raised it.
     */
    public interface PeriodInFramesChangeListener {
        void onPeriodInFramesChanged(AudioRecord record);
    }

    private AudioRecord audioRecord;
    private FileOutputStream outputStream;
    private RecordFileUtils fileUtils;
    private Context context;

    private ByteBuffer audioBuffer;
    private PeriodInFramesChangeListener periodListener;
    /**
     * Taken from AudioRecord.getMinBufferSize for the configured rate, channel and format, and
     * also passed to the WAV conversion; ERROR_BAD_VALUE makes createAudioRecord return null.
     */
    private int minBufferSize; // 缓冲区大小

    private int sampleRate = RecordFileUtils.RECORDER_SAMPLERATE;
    private int channelConfig = RecordFileUtils.CHANNEL;
    private int audioFormat = RecordFileUtils.ENCODING;
    private int audioSource = RecordFileUtils.MIC;
    /**
     * Notification period in frames; it also sizes the read buffer at two bytes per frame.
     */
    private int periodInFrames = RecordFileUtils.PERIOD;
    private boolean audioCompress = false;

    private boolean qualityDetection = false;
    /**
     * Base name from which RecordFileUtils derives both the PCM path and the final WAV path.
     */
    private String fileName = RecordFileUtils.audioFileName;
    private boolean encryption = false;
    private RecordListener recordListener;

    public AudioRecorder(Context context) {
        this.context = context;
        this.minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        this.fileUtils = new RecordFileUtils(context);
    }

    /**
     * 创建录音实例，并在每个通知周期读取音频数据写入文件
     */
    private AudioRecord createAudioRecord() {
        try {
            // getMinBufferSize reported the parameters as unsupported, so no recorder is built.
            if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                return null;
            }

            int framePeriod = periodInFrames;
            AudioRecord recorder =
                    new AudioRecord(
                            audioSource, sampleRate, channelConfig, audioFormat, minBufferSize);
            // The callback fires every framePeriod frames of capture, and it is the only place
            // data is read, so without notifications nothing is read.
            recorder.setPositionNotificationPeriod(framePeriod);

            // Two bytes per frame: a period of 1024 frames gives a 2048-byte buffer, reused on
            // every notification.
            audioBuffer = ByteBuffer.allocate(framePeriod * 2);
            recorder.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioRecord record) {

                }

                @Override
                public void onPeriodicNotification(AudioRecord record) {
                    // Guards readAudio, which dereferences audioRecord, once stopRecording or
                    // stopRecordingNotWrite has cleared the field.
                    if (audioRecord == null) {
                        return;
                    }
                    if (periodListener != null) {
                        periodListener.onPeriodInFramesChanged(record);
                    }

                    byte[] audio = audioBuffer.array();
                    int audioSize = readAudio(audio);
                    try {
                        if (outputStream != null) {
                            // A negative read result writes zero bytes instead of throwing; the
                            // listener is only called for positive sizes.
                            outputStream.write(audio, 0, Math.max(audioSize, 0));

                            if (recordListener != null && audioSize > 0) {
                                //实时频繁录音发送出去
                                recordListener.onRecording(audioSize, audioBuffer);
                            }
                        }
                        // When capture has stopped, this notification closes the file and fires
                        // onStopRecord.
                        if (!isRecording()) {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                            if (recordListener != null) {
                                recordListener.onStopRecord();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            // A recorder that failed to initialize is released and null is returned.
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                recorder.release();
            } else
                return recorder;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Error can't create AudioRecord ", e);
        }
        return null;
    }

    private byte[] encrypt(byte[] data) {
        // Starts as an empty array, so a failed encryption yields zero bytes rather than null.
        byte[] encrypt_data = new byte[0];
        try {
            //加密
            encrypt_data = AesUtils.encrypt(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt_data;
    }

    private int readAudio(byte[] audioData) {
        // Reads into the whole buffer; the result is the byte count or a negative AudioRecord
        // error code.
        return audioRecord.read(audioData, 0, audioData.length);
    }

    private boolean isInitialized() {
        if (null == audioRecord) {
            return false;
        }
        return audioRecord.getState() == AudioRecord.STATE_INITIALIZED;
    }

    /**
     * Stops the audio recording, then closes the output file and notifies the listener.
     */
    private void stopAndClose() {
        if (null == audioRecord) {
            return;
        }
        try {
            // Only a running capture is stopped; otherwise the file and listener are left
            // untouched.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return;
            }
            audioRecord.stop();
            // After stop() the state is no longer RECORDING, so the file is closed and
            // onStopRecord fires here, unless stopWriteData already did both.
            if (!isRecording() && outputStream != null) {
                outputStream.close();
                outputStream = null;

                if (recordListener != null) {
                    recordListener.onStopRecord();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error stopWrite", e);
        }
    }

    public int getMinBufSize() {
        return minBufferSize;
    }

    public RecordResult getRecordData() {
        RecordResult recordResult = new RecordResult();
        //会在质量检测中被修改
        recordResult.setSpeech_quality(500);
        String pcmFileAbsolutePath = fileUtils.getPcmFileAbsolutePath(fileName);
        String finalWavFileAbsolutePath = fileUtils.getFinalWavFileAbsolutePath(fileName);
        // An empty PCM or WAV path gives quality 404 and no audio, an unreadable PCM file gives 1,
        // and otherwise 500 remains unless quality detection overwrites it.
        if (pcmFileAbsolutePath.isEmpty() || finalWavFileAbsolutePath.isEmpty()) {
            recordResult.setSpeech_quality(404);
            recordResult.setAudioData(null);
        } else {
            byte[] wavFileBytees = fileUtils.getFileByte(pcmFileAbsolutePath);
            if (wavFileBytees == null) {
                recordResult.setSpeech_quality(1);
                recordResult.setAudioData(null);
            } else {
                if (qualityDetection) {
                    // Quality is judged on the raw PCM bytes read above, before any WAV header is
                    // added.
                    recordResult.setSpeech_quality(VADUtils.checkVoiceQuality(wavFileBytees));
                }
                // Builds the WAV file from the PCM file, passing minBufferSize and a short flag of
                // 1 when audioCompress is set, else 0.
                WriteWAVHeader.copyWaveFile(pcmFileAbsolutePath, finalWavFileAbsolutePath, minBufferSize, null, audioCompress ? (short) 1 : (short) 0);
                byte[] audioDatas = fileUtils.getFileByte(finalWavFileAbsolutePath);

                if (encryption) {
                    // With encryption on, a failed AesUtils.encrypt leaves an empty array as the
                    // audio data.
                    recordResult.setAudioData(encrypt(audioDatas));
                } else {
                    recordResult.setAudioData(audioDatas);
                }

                // Both temporary files are deleted once their bytes are in the result.
                RecordFileUtils.deleteSingleFile(fileUtils.getPcmFileAbsolutePath(fileName));
                RecordFileUtils.deleteSingleFile(fileUtils.getFinalWavFileAbsolutePath(fileName));
            }
        }
        return recordResult;
    }

    public boolean isEncryption() {
        return encryption;
    }

    /**
     * Checks whether the audioRecord is recording audio.
     */
    public boolean isRecording() {
        if (null == audioRecord) {
            return false;
        }
        return (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
    }

    public void setAESIv(String iv) {
        if (iv == null || iv.length() != 16) {
            try {
                throw new Exception("iv error!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AesUtils.setIv(iv);
    }

    public void setAESKey(String key) {
        if (key == null || key.length() != 16) {
            try {
                throw new Exception("key error!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AesUtils.setKey(key);
    }

    public void setAudioCompress(boolean audioCompress) {
        this.audioCompress = audioCompress;
    }

    /**
     * 是否启用音频质量检测
     */
    public void setEnableQualityDetection(boolean qualityDetection) {
        this.qualityDetection = qualityDetection;
    }

    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    public void setOnPeriodInFramesChangeListener(PeriodInFramesChangeListener listener) {
        periodListener = listener;
    }

    public void setOnRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Start record audio data.
     */
    public void startRecording() {
        // Releases any existing recorder first, so a fresh AudioRecord is built on every start.
        stopRecording();
        if (audioRecord == null) {
            audioRecord = createAudioRecord();
        }
        if (audioRecord != null) {
            try {
                File pcmFile = new File(fileUtils.getPcmFileAbsolutePath(fileName));
                try {
                    // Opening without append truncates any previous PCM file of the same name, so
                    // each recording starts from an empty file.
                    outputStream = new FileOutputStream(pcmFile);
                } catch (FileNotFoundException e) {
                    // Without a file nothing would be saved: the recording does not start.
                    e.printStackTrace();
                    return;
                }

                // Thrown only to reach the outer catch, which logs it; capture is then not
                // started.
                if (!isInitialized()) {
                    throw new IllegalArgumentException("AudioRecorder state is uninitialized.");
                }
                if (audioRecord.getRecordingState() != AudioRecord.STATE_INITIALIZED) {
                    return;
                }
                // Notifications, and so file writes, begin only after this call.
                audioRecord.startRecording();
                if (recordListener != null) {
                    recordListener.onStartRecord();
                }

            } catch (Exception e) {
                Log.w(TAG, "Failed start Voice Recorder!");
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "Failed start Voice Recorder!");
        }

    }

    /**
     * Starts capture without opening a file: the callback still reads each buffer but writes
     * nothing and calls onRecording only while an output stream is open.
     */
    public void startRecordingNotWrite() {
        // Unlike startRecording, this keeps a recorder that exists but is not recording and reuses
        // it.
        stopRecordingNotWrite();
        if (audioRecord == null) {
            audioRecord = createAudioRecord();
        }
        if (audioRecord == null || audioRecord.getRecordingState() != AudioRecord.STATE_INITIALIZED) {
            return;
        }
        audioRecord.startRecording();
    }

    /**
     * Opens the PCM file on an already running capture so that later notifications append to it; a
     * stream already open is closed first, and the new one truncates the file.
     */
    public void startWriteData() {
        if (audioRecord != null) {
            try {
                File pcmFile = new File(fileUtils.getPcmFileAbsolutePath(fileName));
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                    outputStream = new FileOutputStream(pcmFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }

                if (!isInitialized()) {
                    throw new IllegalArgumentException("AudioRecorder state is uninitialized.");
                }
                // Fires onStartRecord without starting capture, so writes happen only if capture
                // was started, for example with startRecordingNotWrite.
                if (recordListener != null) {
                    recordListener.onStartRecord();
                }
            } catch (Exception e) {
                Log.w(TAG, "Failed start Voice Recorder!");
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "Failed start Voice Recorder!");
        }

    }

    /**
     * Stops through stopAndClose when capturing, then releases and drops the recorder even when it
     * was not recording.
     */
    public void stopRecording() {
        if (audioRecord != null) {
            if (isRecording()) {
                stopAndClose();
            }
            try {
                audioRecord.release();
            } catch (Exception e) {
                Log.e(TAG, "Error stop AudioRecord ", e);
            }
            audioRecord = null;
        }
    }

    public void stopRecordingNotWrite() {
        if (audioRecord != null) {
            // A recorder that is not capturing is kept rather than released, so
            // startRecordingNotWrite can reuse it.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return;
            }
            // Stops and releases without closing outputStream or calling onStopRecord.
            audioRecord.stop();

            try {
                audioRecord.release();
            } catch (Exception e) {
                Log.e(TAG, "Error stop AudioRecord ", e);
            }
            audioRecord = null;
        }
    }

    /**
     * Closes the file while capture keeps running; later notifications still read buffers but
     * write and forward nothing because outputStream is null.
     */
    public void stopWriteData() {
        if (audioRecord != null) {
            if (isRecording()) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                    if (recordListener != null) {
                        recordListener.onStopRecord();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error stopWrite", e);
                }
            }
        }
    }
}
