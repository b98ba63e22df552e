/*
 * Saves images, given either as an http(s) address or as base64 data, into a "dearxy" folder on
 * external storage as JPEG files named from the MD5 of the source string, and deletes them again
 * by that same name. Download and delete requests are queued on a static SerialExecutor that hands
 * one task at a time to a single-thread pool, so they run in submission order. After a successful
 * save a media-scanner broadcast is sent for the file. A separate helper prompts for storage
 * permission.
 */
package com.dradador.gzpolice.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MyDownloadManager {
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10 ;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requests both read and write storage permissions only when write is not yet granted, and the
     * answer reaches the activity with request code 1.
     */
    public static void  verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    private static MyDownloadManager instance;

    private File downloadDir;
    private static final String TAG = "MyDownloadManager";

    public MyDownloadManager() {
        downloadDir = new File("/sdcard/");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // executor is static, so every construction replaces the queue shared by all instances.
        executor =new SerialExecutor();
    }

    /**
     * Creates the shared instance lazily on the first call, which is also what sets executor.
     */
    public static MyDownloadManager getInstance() {
        if (instance == null) {
            instance = new MyDownloadManager();
        }
        return instance;
    }

    public void addDownloadTask(final Context context, final String path) {
        Log.e(TAG, "进入run : " + path);
       executor.execute(new Runnable() {
           @Override
           public void run() {
               Log.e(TAG, "进入run");
               download(context, path);
           }
       });
    }

    private void download(Context context, String path) {

        String fileName = MD5(path);
        String dirPath= Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator
                +"dearxy";
        File dir=new File(dirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, fileName);
        // 文件已存在且删除成功时，改存到 downloadDir
        if (file.exists()) {
            boolean flag = file.delete();
            // If the delete fails, the existing file in dearxy is overwritten instead.
            if (flag) {
                file = new File(downloadDir, fileName);
                Log.e(TAG, "download 111111");
            }
        }

        try {
            byte[] picbyte;

            if (path.indexOf("http://") > -1 || path.indexOf("https://") > -1){
                picbyte = getByteArrayImage(path);
            }else {
                picbyte = Base64.decode(path.replace("data:image/png;base64,", ""), Base64.DEFAULT);
            }

            // Null means the network fetch failed, so nothing is written.
            if(null==picbyte){
                return;
            }

            Bitmap bitmap=BitmapFactory.decodeByteArray(picbyte, 0, picbyte.length);
            // Bytes that are not a decodable image leave no file behind.
            if (bitmap == null) {
                return;
            }
            FileOutputStream outStream = new FileOutputStream(file);
            // Whatever the source format, the stored file is re-encoded as JPEG at quality 60.
            boolean isSuccess = bitmap.compress(CompressFormat.JPEG, 60, outStream);
            outStream.flush();
            outStream.close();

            if (isSuccess) {
                Uri uri = Uri.fromFile(file);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }

        } catch (IOException | IllegalArgumentException e) {
            // Errors are only logged, and the queue still moves on because the SerialExecutor
            // wrapper schedules the next task in a finally block.
            Log.e("ghIOException",e.toString());
            e.printStackTrace();
        }

    }
    /**
     * Reads the whole response into memory 50 bytes at a time and returns null on any exception,
     * including a malformed URL.
     */
    private byte[] getByteArrayImage(String urlString ) {
        long size = 50;
        byte[] bytes = null;
        InputStream is = null;
        try {
            URL url = new URL(urlString);
            is = (InputStream) url.openConnection().getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int current = 0;
            byte[] bt = new byte[(int) size];
            while ((current = bis.read(bt, 0, (int) size)) != -1) {
                baos.write(bt, 0, current);
            }
            bytes = baos.toByteArray();
        }
        catch (Exception e)
        {
            Log.d("ImageManager", "Error: " + e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * Shares the serial queue with downloads, so a delete submitted after a download of the same
     * path runs after it.
     */
    public void addDeleteTask(final String path) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delete(path);
            }
        });
    }

    private void delete(String path) {
        // Looks only in the dearxy folder, so a file saved to downloadDir as the fallback is not
        // removed.
        String name = MD5(path);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator
                +"dearxy", name);
        Log.i(TAG, file.getPath());
        if (file.exists()) {
            boolean flag = file.delete();
            if (flag) {
                Log.i(TAG, "file is deleted");
            }

        }
    }
    public File  getDownloadDir()
    {
        return downloadDir;
    }

    /**
     * Chains tasks by wrapping each runnable so that finishing it polls the next one. mActive
     * stays non-null while a task is in flight, so only an idle executor starts the chain from
     * execute. Both methods are synchronized because offer and poll happen on both the caller's
     * thread and the pool thread.
     */
    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();
        Runnable mActive;

        @Override
        public synchronized void execute(final Runnable r) {
            mTasks.offer(() -> {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                }
            });
            if (mActive == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }
    }
    public static Executor executor;
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "MyDownloadManager #" + mCount.getAndIncrement());
        }
    };
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);

    /**
     * One core thread and one maximum thread with a 128-slot queue; the serial wrapper submits a
     * single task at a time.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(1, 1, 1,
            TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
    public String getfileName(String path){
        return MD5(path);
    }
    public static String MD5(String sourceStr) {
        //文件名取自地址的MD5，同一地址总得到同一文件名
        String name;
        try {
            name=MD5Utils.MD5Encode(sourceStr,"UTF-8")+".jpg";
        } catch (Exception e) {
            // Any failure from MD5Encode surfaces as an unchecked IllegalStateException, which
            // download does not catch.
            throw new IllegalStateException(e);
        }
        return name;
    }

}
