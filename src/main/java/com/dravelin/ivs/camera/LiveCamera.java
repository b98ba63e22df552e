/*
 * Connects a frame source to LiveKernel and to an optional MP4 recorder. The device-camera
 * constructor turns recording on only for a path ending in .mp4 and then creates a single-thread
 * executor and the recorder. The image-source constructor never records. startLive installs a
 * frame callback that feeds every frame to the kernel, and also to the recorder when recording is
 * on. It then starts the source and the kernel with a listener that forwards events to the caller
 * and to the preview. Recording begins on the third valid face; stopLive stops the kernel, the
 * source and recording, and destroy releases the kernel and executor.
 */
package com.dravelin.ivs.camera;

import android.content.Context;
import android.view.View;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionConfig;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.FaceType;
import com.dravelin.ivs.alg.LightColor;
import com.dravelin.ivs.alg.LiveConfig;
import com.dravelin.ivs.alg.LiveException;
import com.dravelin.ivs.alg.LiveKernel;
import com.dravelin.ivs.alg.LiveStatus;

import recorder.RecorderConfig;
import recorder.VideoRecorder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listener.LiveActionListener;

@SuppressWarnings("deprecation")
public class LiveCamera {

    /**
     * True only for a device config whose path ends in .mp4. It gates frame writing and the face
     * count that starts recording.
     */
    private boolean captureVideo;

    private LiveKernel kernel;

    private AbstractCamera abCamera;

    private VideoRecorder recorder;

    private MLiveView preview;

    /**
     * Counts updates with a valid face. It is never reset, so once it passes 3, later updates do
     * not call startRecording again.
     */
    private int prepareRecordFrame;

    private ExecutorService servicePool;


    protected LiveCamera() {
    }

    /**
     * Accepts only a non-empty path ending in ".mp4", matched case-sensitively.
     */
    private boolean checkVideoPathValid(String videoPath) {
        if (videoPath == null || videoPath.length() == 0) {
            return false;
        }
        return videoPath.endsWith(".mp4");
    }

    public static String getExpireDate(String license) {
        return LiveKernel.getExpireDate(license);
    }

    public static String getVersion() {
        return LiveKernel.getVersion();
    }

    /**
     * Records at the preview size with audio turned off. Without a positive videoBitRate the rate
     * is width*height*2; for example, 1280x720 gives 1843200. Recorder creation errors become a
     * LiveException with the message only.
     */
    private void initVideoRecorder(CameraConfig config) throws LiveException {
        RecorderConfig rConfig = new RecorderConfig();
        rConfig.setAudioEnabled(false);
        rConfig.setAudioBitRate(16000);
        rConfig.setAudioSampleRate(44100);
        rConfig.setAudioBitDepth(16);
        rConfig.setAudioChannels(1);
        rConfig.setHeight(config.previewHeight);
        rConfig.setWidth(config.previewWidth);
        if (config.videoBitRate > 0) {
            rConfig.setVideoBitRate(config.videoBitRate);
        } else {
            rConfig.setVideoBitRate((config.previewHeight * config.previewWidth) * 2);
        }
        rConfig.setFrameRate(30);

        try {
            recorder = new VideoRecorder(config.videoPath, rConfig);
        } catch (Exception e) {
            throw new LiveException(e.getMessage());
        }
    }

    private void startRecording() {
        // Does nothing when recording is off; otherwise starts the recorder once on the shared
        // executor.
        if (recorder == null) {
            return;
        }

        if (!recorder.isRecording()) {
            recorder.start(servicePool);
        }
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        if (recorder.isRecording()) {
            recorder.stop();
        }
    }

    public void destroy() {
        // Releases the kernel, then shuts down the executor; shutdown lets tasks already submitted
        // finish.
        kernel.release();
        if (servicePool != null) {
            servicePool.shutdown();
        }
    }

    public MLiveView getPreview(Context context) {
        // Each call builds a new view and replaces the preview that receives face updates. The
        // source's mirroring flag is passed on to the overlay.
        View v = abCamera.createView(context);
        preview = new MLiveView(context, v, abCamera.videoMirrored);
        return preview;
    }

    public void setLiveConfig(LiveConfig config) {
        kernel.setConfig(config);
    }

    public void setZoomFactor(float factor) {
        abCamera.handleZoomFactor(factor);
    }

    public void startLive(ArrayList<ActionConfig> actions, final LiveCallback callback) throws LiveException {

        // The callback is installed before the source starts, so the first frame already reaches
        // the kernel. When recording is on, each frame is also written to the recorder.
        abCamera.setPreviewCallback(new PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, int offset, int width, int height) {

                kernel.processFrame(data, offset, width, height, 0, false);

                if (captureVideo && recorder != null) {
                    recorder.writeFrame(data);
                }
            }
        });

        // If the source fails to start, the LiveException propagates and the kernel is never
        // started.
        abCamera.start();

        kernel.start(actions, new LiveActionListener() {
            @Override
            public void beginAction(Action action) {
                if (callback != null) {
                    callback.beginAction(action);
                }
            }

            @Override
            public void endAction(Action action, ActionStatus status) {
                if (callback != null) {
                    callback.endAction(action, status);
                }
            }

            @Override
            public void readyLight(LightColor lightColor) {
                if (callback != null) {
                    callback.readyLight(lightColor);
                }
            }

            @Override
            public void update(FaceQuality quality, LiveStatus status) {
                if (callback != null) {
                    callback.update(quality, status);
                }

                if (preview != null) {
                    preview.faceFound(quality);
                }

                // Only updates with a valid face type advance the count toward starting the
                // recorder.
                if (captureVideo) {
                    if (quality.faceType == FaceType.HS_FACE_TYPE_VALID) {
                        prepareRecordFrame++;
                    }
                    // start recording on the 3rd frame with a valid face.
                    if (prepareRecordFrame == 3) {
                        startRecording();
                    }
                }
            }
        });
    }

    public void stopLive() {
        // Stops the kernel first, then clears the frame callback before stopping the source, and
        // stops recording last.
        kernel.stop();
        abCamera.setPreviewCallback(null);
        abCamera.stop();
        stopRecording();
    }

    /**
     * Throws a LiveException when the recorder cannot be created. The device camera only resolves
     * its index and orientation here; it is opened in startLive.
     */
    public LiveCamera(Context context, String appId, String appSecret, CameraConfig config) throws LiveException {
        kernel = new LiveKernel(context, appId, appSecret);
        abCamera = new DeviceCamera(context, config);

        captureVideo = checkVideoPathValid(config.videoPath);
        if (captureVideo) {
            servicePool = Executors.newSingleThreadExecutor();
            initVideoRecorder(config);
        }
    }

    /**
     * Creates no recorder or executor, so captureVideo stays false and frames are never recorded.
     */
    public LiveCamera(Context context, String appId, String appSecret, ImageSource producer) throws LiveException {
        kernel = new LiveKernel(context, appId, appSecret);
        abCamera = new ImageSourceCamera(producer);
    }
}
