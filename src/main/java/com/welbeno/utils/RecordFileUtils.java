/*
 * Builds storage paths for recordings and captured media under one per-app base directory, and
 * offers static helpers for bitmap, byte and file conversion. The constructor fixes baseDir once.
 * Each instance path getter appends its own subfolder (wav, pcm, offline, mergeData, face, mp4),
 * creates that folder if missing, and adds an extension when the name lacks it. The getters return
 * an empty string when external storage is not mounted, so callers must check for that before
 * opening a file. The two list methods read the wav and pcm folders back without checking the
 * mount state.
 */
package com.welbeno.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音创建文件路径
 */
public class RecordFileUtils {
    public static String audioFileName = "audioData";
    public static String noiseFileName = "noiseData";
    /**
     * Used in both constructor branches, so on every API level the tree ends in a folder of this
     * name.
     */
    private static String recordDirName = "RecordData";
    /**
     * Set once in the constructor and read by every instance path method; getExternalFilesDir
     * returns null when shared storage is unavailable, and concatenating that yields paths
     * starting with the text "null".
     */
    private File baseDir;
    /**
     * Capture settings are 16000 Hz, mono, 16-bit PCM from the microphone, so one second of audio
     * is 16000 samples × 2 bytes = 32000 bytes.
     */
    public static int RECORDER_BPP = 16;
    public static int MIC = MediaRecorder.AudioSource.MIC;
    public static int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    public static int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    public static int RECORDER_SAMPLERATE = 16000;
    public static int PERIOD = 512;

    public RecordFileUtils(Context context) {
        // KITKAT is API 19; from there on, getExternalFilesDir returns the app-specific folder and
        // creates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            baseDir = context.getExternalFilesDir(recordDirName);
        } else {
            // Builds the same Android/data/package/files/RecordData layout by hand below API 19,
            // and this branch does not create the folder.
            baseDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationInfo().packageName + "/files/" + recordDirName);
        }

    }

    /**
     * bitmap转byte[]
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        // Encodes as JPEG at quality 95, so the array holds the compressed file bytes rather than
        // raw pixels; a null bm throws NullPointerException.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 95, baos);
        return baos.toByteArray();
    }

    /**
     * 判断外存是否可用
     */
    private static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED passes, so storage mounted read-only counts as unavailable.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    /**
     * 删除一个文件
     *
     * @param filePath 要删除的文件路径名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteSingleFile(String filePath) {
        // Returns false for a missing path, a directory or a failed delete, and logs all three
        // outcomes at error level.
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: " + "删除单个文件" + filePath + "成功！");
                return true;
            } else {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: " + "删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            Log.e("--Method--", "Copy_Delete.deleteSingleFile: " + "删除单个文件" + filePath + "不存在！");
            return false;
        }
    }


    /**
     * 根据byte数组，生成文件
     */
    public static void getFileFromBytes(byte[] b, String outputFile) {
        // Creates or truncates outputFile and writes all of b. Any failure, such as a missing
        // parent folder or a null b, is only printed, so the caller cannot tell success from
        // failure.
        BufferedOutputStream stream = null;
        File file = null;
        try {
            file = new File(outputFile);
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream flushes pending bytes and also closes the underlying
            // FileOutputStream.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据文件路径，返回文件byte[]
     */
    public byte[] getFileByte(String fileStr) {
        // Returns null for a missing or zero-length file, or when opening fails.
        File f = new File(fileStr);
        if (!f.exists() || f.length() == 0) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fis == null) {
            return null;
        }
        // The buffer is sized from the length checked above, and a read error is only printed, so
        // the buffer is still returned.
        byte[] buffer = new byte[(int) f.length()];
        try {
            fis.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 获取说话语音文件存放路径
     */
    public String getFinalWavFileAbsolutePath(String fileName) {
        // A null name throws here, while getWavFileAbsolutePath returns an empty string instead.
        // An empty name passes and yields baseDir/wav/.wav.
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null");
        }
        String path = "";
        if (isExternalStorageMounted()) {
            // For example, "take1" becomes "take1.wav", and "take1.wav" stays unchanged.
            if (!fileName.endsWith(".wav")) {
                fileName = fileName + ".wav";
            }
            String fileBasePath = baseDir + "/wav/";
            File file = new File(fileBasePath);
            if (!file.exists()) {
                // Creates the wav folder and any missing parents; the returned path itself is not
                // created as a file.
                file.mkdirs();
            }
            path = fileBasePath + fileName;
        }
        return path;
    }

    public String getMergeDataAbsolutePath(String fileName) {
        // TextUtils.isEmpty treats null and "" alike, so both throw. No extension is added, so the
        // name is used exactly as given.
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }
        String path = "";
        if (isExternalStorageMounted()) {
            String fileBasePath = baseDir + "/mergeData/";
            File file = new File(fileBasePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            path = fileBasePath + fileName;
        }
        return path;
    }

    public String getOffLineDataAbsolutePath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }
        String path = "";
        // Same steps as the pcm getter, but under offline and with ".wav" appended when missing.
        if (isExternalStorageMounted()) {
            if (!fileName.endsWith(".wav")) {
                fileName = fileName + ".wav";
            }
            String fileBasePath = baseDir + "/offline/";
            File file = new File(fileBasePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            path = fileBasePath + fileName;
        }
        return path;
    }

    public String getPcmFileAbsolutePath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }
        String path = "";
        // For example, "rec" becomes baseDir/pcm/rec.pcm when storage is mounted, and an empty
        // string otherwise.
        if (isExternalStorageMounted()) {
            if (!fileName.endsWith(".pcm")) {
                fileName = fileName + ".pcm";
            }
            String fileBasePath = baseDir + "/pcm/";
            File file = new File(fileBasePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            path = fileBasePath + fileName;
        }
        return path;
    }

    /**
     * Lists every entry in the pcm folder, subfolders included, in the unspecified order listFiles
     * gives. It returns an empty list when the folder is missing or cannot be listed.
     */
    public List<File> getPcmFiles() {
        List<File> inPcmFiles = new ArrayList<>();
        String fileBasePath = baseDir + "/pcm/";
        File file = new File(fileBasePath);
        if (file.exists()) {
            File[] inPcm = file.listFiles();
            if (inPcm != null && inPcm.length > 0) {
                for (File f : inPcm) {
                    inPcmFiles.add(f);
                }
            }
        }
        return inPcmFiles;
    }

    public String getPicDataAbsolutePath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }
        String path = "";
        if (isExternalStorageMounted()) {
            // The check is case-sensitive, so "a.JPG" becomes "a.JPG.jpg" in the face folder.
            if (!fileName.endsWith(".jpg")) {
                fileName = fileName + ".jpg";
            }
            String fileBasePath = baseDir + "/face/";
            File file = new File(fileBasePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            path = fileBasePath + fileName;
        }
        return path;
    }

    /**
     * The name is fixed, so every call yields the same baseDir/mp4/LipLanguageVideo.mp4 when
     * storage is mounted.
     */
    public String getVideoDataAbsolutePath() {
        String fileName = "LipLanguageVideo";
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }
        String path = "";
        if (isExternalStorageMounted()) {
            String fileBasePath = baseDir + "/mp4/";
            File file = new File(fileBasePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            path = fileBasePath + fileName + ".mp4";
        }
        return path;
    }

    /**
     * 获取说话语音文件存放路径
     */
    public String getWavFileAbsolutePath(String fileName) {
        // A null name returns an empty string rather than throwing, and unmounted storage also
        // returns empty early.
        if (fileName == null) {
            return "";
        }
        String path = "";
        if (!isExternalStorageMounted()) {
            return path;
        }
        if (isExternalStorageMounted()) {
            if (!fileName.endsWith(".wav")) {
                fileName = fileName + ".wav";
            }
            String fileBasePath = baseDir + "/wav/";
            File file = new File(fileBasePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            path = fileBasePath + fileName;
        }
        return path;
    }


    /**
     * Reads back the wav folder that both wav path getters write into, and returns an empty list
     * when that folder does not exist.
     */
    public List<File> getWavFiles() {
        List<File> inWavFiles = new ArrayList<>();
        String fileBasePath = baseDir + "/wav/";
        File file = new File(fileBasePath);
        if (file.exists()) {
            File[] inWav = file.listFiles();
            if (inWav != null && inWav.length > 0) {
                for (File f : inWav) {
                    inWavFiles.add(f);
                }
            }
        }
        return inWavFiles;
    }


}
