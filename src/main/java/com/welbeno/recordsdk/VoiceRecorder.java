/*
 * Records mono 16-bit PCM from the microphone on a background thread, keeps every chunk in memory,
 * and on request writes it as a WAV file and returns its bytes. initRecord prepares the
 * compression config and starts the AudioRecord. startRecord launches a thread that reads chunks
 * while isRecording holds, appending them to recordData and passing a chunk and its level to the
 * listener at most once per interval. stopRecord clears the flag, getRecordData turns the
 * collected audio into a file once per recording, and releaseRecord frees the recorder and its
 * effects.
 */
package com.welbeno.recordsdk;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;

import com.welbeno.huffman.vpr.HuffmanUtils;
import com.welbeno.recordsdk.utils.Constants;
import com.welbeno.recordsdk.utils.PairIntegerBean;
import com.welbeno.recordsdk.utils.ReturnVoiceResult;
import com.welbeno.recordsdk.utils.WriteWAVHeader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VoiceRecorder {

    public static final int AUDIOFORMAT_16K16BIT_MONO = 1;   // 16K, 16-bit, mono
    public static final int AUDIOFORMAT_8K16BIT_MONO  = 2;   // 8K, 16-bit, mono
    /**
     * Static, so it is shared by all instances: the last constructor call sets the rate used by
     * any later initRecord.
     */
    private static int SAMPLERATEINHZ = 8000;
    private IRecordListener recordListener;
    private Context context = null;
    private int bufferSize = 0;
    private AudioRecord audioRecord = null;
    private AutomaticGainControl mAGC = null;
    private NoiseSuppressor mNS = null;
    private boolean isJellyBeanOrLater = false;
    private boolean isRecorderInitSuccess = false;
    /**
     * Written by the caller's thread and read by the recording thread; the reading loop runs while
     * it is true.
     */
    private AtomicBoolean isRecording = new AtomicBoolean(false); // 录制状态
    /**
     * Holds all bytes read since the last getRecordData; it is grown by copying on each chunk.
     */
    private byte[] recordData = new byte[0];
    /**
     * Minimum gap in ms between onRecording callbacks; setRecordListener accepts only 10 to 1000.
     */
    private long interval = 500;
    /**
     * Pause in ms that stopRecord waits after clearing isRecording.
     */
    private long sleepTime = 200;
    /**
     * Set once getRecordData has returned the audio; startRecord clears it, so each recording can
     * be fetched once.
     */
    private boolean isUseData = false;
    // 上次与本次回调的时间（ms）
    private long firstTime = 0;
    /**
     * Time of the current chunk; compared with firstTime, which holds the time of the last
     * callback.
     */
    private long secondTime = 0;

    /**
     * 构造函数
     * @param context
     */
    public VoiceRecorder(Context context,int audioformat) {
        this.context = context;
        // Any value other than AUDIOFORMAT_8K16BIT_MONO, including unknown ones, selects 16000 Hz.
        if(audioformat==AUDIOFORMAT_8K16BIT_MONO){
            SAMPLERATEINHZ=8000;
        }
        else{
            SAMPLERATEINHZ=16000;
        }
    }

    /**
     * 初始化
     * @return
     */
    public boolean initRecord() {
        // Capture starts here, not in startRecord: initAudioRecord already calls startRecording,
        // and startRecord only starts the reading thread.
        HuffmanUtils.InitConfig(context);//配置哈夫曼编码信息
       return initAudioRecord(MediaRecorder.AudioSource.MIC, SAMPLERATEINHZ, AudioFormat.ENCODING_PCM_16BIT, AudioFormat.CHANNEL_IN_MONO);
    }

    /**
     * 初始化录制器。会被"initRecord"方法调用。
     * @param audioSource
     * @param sampleRateInHz
     * @param audioEncoding
     * @param channelConfig
     * @return
     */
    private boolean initAudioRecord(int audioSource, int sampleRateInHz, int audioEncoding, int channelConfig) {
        isJellyBeanOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        // The minimum buffer size also serves as the read chunk size and is passed to the WAV
        // header writer; each chunk holds up to bufferSize/2 samples.
        if((bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioEncoding)) != AudioRecord.ERROR_BAD_VALUE) {
            audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioEncoding, bufferSize);
            if(audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                isRecorderInitSuccess = true;
                if(isJellyBeanOrLater) {
                    // Noise suppression is also created only inside this check, so where gain
                    // control is unavailable neither effect is used; releaseRecord tests the same
                    // conditions.
                    if(AutomaticGainControl.isAvailable()) {
                        int sessionId = audioRecord.getAudioSessionId();
                        mAGC = AutomaticGainControl.create(sessionId);
                        if(mAGC != null) {
                            mAGC.setEnabled(true);
                        }
                        mNS = NoiseSuppressor.create(sessionId);
                        if(mNS != null) {
                            mNS.setEnabled(true);
                        }
                    }
                }
                audioRecord.startRecording();
            }
        }
        return isRecorderInitSuccess;
    }

    /**
     * 为录音事件设置监听器
     * @param recordListener
     * @param interval
     */
    public void setRecordListener(IRecordListener recordListener, long interval) {

        // Out-of-range values keep the current interval, e.g. 5 or 2000 leave the default 500. The
        // listener is told the value actually used and must be non-null.
        if(interval >= 10 && interval <=1000) {
            this.interval = interval;
        }
        recordListener.setInterval(this.interval);
        this.recordListener = recordListener;
    }

    /**
     * 开始录音，录音数据回调在设置的监听器中。
     */
    public void startRecord() {
        if(recordListener != null) {
            recordListener.onStartRecord();
        }
        try {
            // A firstTime of 0 makes the first chunk's callback fire at once, since the current
            // time minus 0 exceeds any interval.
            firstTime = 0;
            isUseData = false;
            isRecording.set(true);
            // Each call starts a new reading thread.
            new Thread(recordRunner).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        // Clearing the flag lets the reading loop exit after its current read; the sleep gives it
        // that time before the caller goes on, e.g. to getRecordData.
        isRecording.set(false);
        if(recordListener != null) {
            recordListener.onStopRecord();
        }
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    private Runnable recordRunner = new Runnable(){
        @Override
        public void run() {
            try {
                recordAudioData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void recordAudioData() throws Exception {
            // One buffer is reused for every read, so the array passed to onRecording is
            // overwritten by the next read; a listener that keeps it must copy it.
            final byte[] buf = new byte[bufferSize];
            int readSize = 0;
            while(isRecording.get()) {
                readSize = audioRecord.read(buf, 0, bufferSize);
                if(AudioRecord.ERROR_INVALID_OPERATION != readSize) {
                    // Only the readSize bytes actually read are appended, so a short read adds no
                    // stale bytes from buf.
                    recordData = byteMerger(recordData, subBytes(buf, 0, readSize));
                }

                if(recordListener != null) {
                    // readSize/2 is the sample count of this chunk. The level is computed for
                    // every chunk but passed on only when more than interval ms have passed since
                    // the last callback.
                    double db = getVolume(buf, readSize / 2);
                    secondTime = System.currentTimeMillis();
                    if(secondTime - firstTime > interval) {
                        recordListener.onRecording(buf,db);
                        firstTime = secondTime;
                    }
                }
            }
        }
    };

    /**
     * 供getVolume()方法使用的字节转short
     **/
    private static short[] byteArray2ShortArray(byte[] b, int size) {
        // size counts samples, so b must hold at least 2*size bytes; pairs are read little-endian.
        short[] s = new short[size];
        for(int i = 0; i < size; i++) {
            s[i] = (short)((b[(i * 2)] & 0x00FF) | ((b[(i * 2 + 1)] & 0x00FF) << 8));
        }
        return s;
    }

    /**
     * 计算声音db值
     * @param buffer
     * @param bufferSize
     * @return
     */
    private static double getVolume(byte[] buffer, int bufferSize) {
        // Returns 10*log10 of the mean squared sample: 100 for every sample gives mean 10000 and
        // 40 dB. An all-zero chunk gives negative infinity, and size 0 gives NaN. Each square fits
        // in an int and the sum is kept in a long.
        short[] voice = byteArray2ShortArray(buffer, bufferSize);
        long v = 0;
        for(int i = 0; i < voice.length; i++) {
            v += voice[i] * voice[i];
        }
        double mean = v / (double)bufferSize;
        return 10 * Math.log10(mean);
    }

    /**
     * Copies count bytes starting at begin into a new array; src must hold at least begin+count
     * bytes.
     */
    private byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        for (int i=begin; i<begin+count; i++) bs[i-begin] = src[i];
        return bs;
    }

    // 合并两个字节数组
    private byte[] byteMerger(byte[] bt1, byte[] bt2){
        // Returns a new array of bt1 followed by bt2; neither input is changed.
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }


    /**
     * Returns the audio once per recording. The first call writes recordData as raw PCM to the
     * temp path, has WriteWAVHeader.copyWaveFile produce the file at Constants.getFilePath, reads
     * that file back and empties recordData. Later calls return code 2 with null data until
     * startRecord resets isUseData.
     */
    public ReturnVoiceResult getRecordData(List<PairIntegerBean> MFCCList, int SpeechSegmentLength) {
        if ( !isUseData ) {
            isUseData = true;
            String filePath = Constants.getTempFilePath();
            String file2Path = Constants.getFilePath();
            createFileWithByte(recordData, filePath);
            WriteWAVHeader.copyWaveFile(filePath, file2Path, bufferSize,MFCCList,(short)SpeechSegmentLength);
            byte[]  voiceData = getVoiceFile();
            recordData = new byte[0];

            return new ReturnVoiceResult("1", voiceData, "获取语音成功");
        } else {
            return new ReturnVoiceResult("2", null, "语音重复获取");
        }
    }

    public void releaseRecord(){
        // Effects are released under the same conditions they were created in initAudioRecord.
        if(isJellyBeanOrLater) {
            if(AutomaticGainControl.isAvailable()) {
                if(mAGC != null) {
                    mAGC.release();
                    mAGC = null;
                }
                if(mNS != null) {
                    mNS.release();
                    mNS = null;
                }
            }
        }
        if(audioRecord != null) {
            // A released AudioRecord cannot record again; initRecord must run again before the
            // next recording.
            audioRecord.release();
            audioRecord = null;
        }
        try {
            if (audioRecord != null){
                audioRecord.stop();
                Thread.sleep(sleepTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any existing file at dir with exactly bytes; errors are printed, not thrown.
     */
    private void createFileWithByte(byte[] bytes, String dir) {
        File dirFile = new File(dir);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            if (dirFile.exists()) dirFile.delete();
            dirFile.createNewFile();
            fos = new FileOutputStream(dirFile);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            // The flush must come here because the finally block closes fos before bos, so
            // buffered bytes have to be written out already.
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole file at Constants.getFilePath into one array sized by its length; returns
     * null if the file is missing, empty or cannot be opened.
     */
    public byte[] getVoiceFile() {
        File voiceFile = new File(Constants.getFilePath());
        if(voiceFile.exists() && voiceFile.length() != 0) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(voiceFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if(fis == null) return null;
            byte[] buf = new byte[(int)voiceFile.length()];
            try {
                fis.read(buf);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return buf;
        } else {
            return null;
        }
    }
}
