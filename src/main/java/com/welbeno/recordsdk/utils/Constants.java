/*
 * Holds the fixed recording format (mono, 16-bit, 16000 Hz) and builds the temporary raw path and
 * final WAV path in the external storage root.
 */
package com.welbeno.recordsdk.utils;

import android.media.AudioFormat;
import android.os.Environment;

public class Constants {
    static final String AUDIO_RECORDER_FILE_EXT_WAV = ".wav";

    static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    static int RECORDER_BPP = 16;//采样位数 16bit
    static int RECORDER_SAMPLERATE = 16000;//采样率

    static final String AUDIO_RECORDER_FOLDER = "AudioRecorderNew";
    static final String AUDIO_RECORDER_TEMP_FILE = "record_temp.raw";

    /**
     * Gives <root>/AudioRecorderNew_record_temp.raw: the folder name is joined with an underscore,
     * not used as a directory.
     */
    public static String getTempFilePath() {
        return Environment.getExternalStorageDirectory() + "/" + AUDIO_RECORDER_FOLDER + "_" + AUDIO_RECORDER_TEMP_FILE;
    }

    public static String getFilePath() {
        return Environment.getExternalStorageDirectory() + "/" + AUDIO_RECORDER_FOLDER + AUDIO_RECORDER_FILE_EXT_WAV;
    }
}
