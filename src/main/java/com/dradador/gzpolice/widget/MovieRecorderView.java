package com.dradador.gzpolice.widget;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dradador.gzpolice.util.LogUtil;

import java.io.File;
import java.io.IOException;

/** 录像控件：相机预览，record 开始录制，到最长时间自动结束并回调 onRecordFinish。 */
public class MovieRecorderView extends FrameLayout implements SurfaceHolder.Callback {

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    /** 最长录制时间（秒） */
    private static final int MAX_TIME = 30;

    private final SurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private OnRecordFinishListener listener;
    private int recordTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            recordTime++;
            if (recordTime >= MAX_TIME) {
                stop();
                if (listener != null) {
                    listener.onRecordFinish();
                }
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            initCamera();
        } catch (IOException e) {
            LogUtil.e("MovieRecorderView " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /** 打开相机并开始预览 */
    public void initCamera() throws IOException {
        releaseCamera();
        camera = Camera.open();
        camera.setPreviewDisplay(surfaceView.getHolder());
        camera.startPreview();
    }

    /** 录制到 dir/name */
    public void record(String dir, String name, OnRecordFinishListener onRecordFinishListener) {
        listener = onRecordFinishListener;
        new File(dir).mkdirs();
        try {
            if (camera == null) {
                initCamera();
            }
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            mediaRecorder.setOutputFile(new File(dir, name).getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recordTime = 0;
            handler.postDelayed(tick, 1000L);
        } catch (IOException | RuntimeException e) {
            LogUtil.e("MovieRecorderView record " + e);
            stop();
        }
    }

    /** 停止录制并释放相机 */
    public void stop() {
        handler.removeCallbacks(tick);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                LogUtil.e("MovieRecorderView stop " + e);
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        releaseCamera();
    }

    /** 已录制的时间（秒） */
    public int getRecordTime() {
        return recordTime;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
