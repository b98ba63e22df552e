/*
 * Wraps the two native entry points. CompressionInit runs the native init with a code book path
 * and a log file in the config folder. startcompression runs the native compression on 16-bit
 * samples, filling the given ModelTrain. The byte/short helpers convert between little-endian byte
 * pairs and samples.
 */
package com.welbeno.huffman.vpr;

import android.util.Log;

public class ModelVoiceUtils {

    /**
     * Set true after the first CompressionInit regardless of initResult, so the native init runs
     * at most once per process.
     */
    public static boolean isInit = false;

    private static final String TAG = ModelVoiceUtils.class.getName();

    public static void CompressionInit(String code) {
        Log.i(TAG, "开始调用CompressionInit方法!");
        long begintime = System.currentTimeMillis();
        if (!isInit) {
            int initResult = init(code, Util.absolutePath("com.welbeno.config") + "/compressionlog.txt");
            Log.i(TAG, String.valueOf(initResult));
        }
        isInit = true;
        long endtime = System.currentTimeMillis();
        Log.i(TAG, "调用CompressionInit结束!耗时:" + (endtime - begintime) + "ms");
    }

    public static boolean startcompression(short[] voice, ModelTrain modelTrain) {
        Log.i(TAG, "开始调用compression方法!");
        long begintime = System.currentTimeMillis();
        int i = compression(voice, modelTrain);
        Log.i(TAG, "调用compression结果:" + i);
        long endtime = System.currentTimeMillis();
        Log.w(TAG, "调用compression结束!耗时:" + (endtime - begintime)
                + "ms");
        // Only a native return of 1 counts as success; any other code gives false.
        if (i == 1) {
            return true;
        } else {
            return false;
        }

    }

    public static native int compression(short[] input, ModelTrain modelTrain);

    public static native int init(String code, String log);

    public static short[] byteArray2ShortArray(byte[] bytes) {

        short[] shorts = new short[bytes.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            shorts[i] = (short) ((bytes[i * 2] & 0x00FF) | ((bytes[i * 2 + 1] & 0x00FF) << 8));
        }
        return shorts;
    }

    /**
     * Inverse of byteArray2ShortArray: -32768 (0x8000) becomes {0x00, 0x80}. Because >> binds
     * tighter than &, the high byte is (s >> 8) & 0xff.
     */
    public static byte[] shortArray2ByteArray(short[] shorts) {

        byte[] bytes = new byte[shorts.length * 2];
        for (int i = 0; i < shorts.length; i++) {
            int shortSize = 0xff & shorts[i];
            bytes[i * 2] = (byte) shortSize;
            shortSize = 0xff & shorts[i] >> 8;
            bytes[i * 2 + 1] = (byte) shortSize;
        }
        return bytes;
    }
}
