/*
 * Runs a legacy android.hardware.Camera device as a frame source. The constructor turns the
 * requested facing into a device index, trying the other facing when none matches, and works out
 * display orientation, frame rotation and mirroring from the current display rotation. start opens
 * the device, sets NV21 format, continuous-video focus when offered and the exact configured
 * preview size. It then passes each preview frame through ImageTranslator.yuvRotation before
 * handing the same array to the registered callback. The SurfaceView from createView attaches and
 * detaches the preview as its surface comes and goes, separately from start and stop.
 */
package com.dravelin.ivs.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dravelin.ivs.alg.ImageTranslator;
import com.dravelin.ivs.alg.LiveException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class DeviceCamera extends AbstractCamera {

    /**
     * Device index picked by ensureCameraId, or -1 when no camera matched; in that case the
     * orientation, rotation and mirroring fields keep their defaults of 0 and false.
     */
    private int cameraId;

    private int displayOrientation;

    private Camera cam;

    private SurfaceHolder holder;

    /**
     * True while preview runs. It lets start return early, and it is cleared when the surface is
     * destroyed or stop releases the device.
     */
    private boolean isRunning;

    private PreviewCallback previewCallback;

    protected DeviceCamera() {
    }

    /**
     * Maps "0" to the first back camera and "1" to the first front camera, and tries the other
     * facing when that one is absent. Any other string gives -1. camId must not be null, because
     * equals is called on it.
     */
    private static int ensureCameraId(String camId) {
        int ret = -1;
        if (camId.equals(CameraConfig.CAMERA_FACING_BACK)) {
            ret = findBackCamera();
            if (ret == -1){
                ret = findFrontCamera();
            }

        } else if (camId.equals(CameraConfig.CAMERA_FACING_FRONT)) {
            ret = findFrontCamera();
             if (ret == -1) {
                 ret = findBackCamera();
             }
        }
        return ret;
    }

    /**
     * Returns the lowest index whose facing is back, or -1 when none matches, including when the
     * device reports zero cameras.
     */
    private static int findBackCamera() {
        int ret = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0, l = Camera.getNumberOfCameras(); i < l; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    private static int findFrontCamera() {
        int ret = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0, l = Camera.getNumberOfCameras(); i < l; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * 计算角度，调整摄像机和屏幕的角度
     */
    private static int getDataRotation(Context activity, int cameraId) {
        // Rotation that turns a sensor frame upright for the current display, using the same
        // formula for both facings: (360 - (sensor + display) % 360) % 360. Example: sensor 270 at
        // display 0 gives 90, and sensor 90 at display 90 gives 180.
        int degree = 0;
        // Casts the context to Activity, so the constructor must be given an Activity context.
        int rotation = ((Activity) activity).getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        Log.i("DeviceCamera","cameraInfo = " + cameraInfo.orientation  +"degree = " + degree);
        return (360 - (cameraInfo.orientation + degree) % 360) % 360;
    }

    /**
     * 计算角度，调整摄像机和屏幕的角度
     */
    private static int getPreviewOrientation(Context activity, int cameraId) {
        // Value passed to setDisplayOrientation. Front cameras use (360 - (sensor + display) %
        // 360) % 360 and back cameras use (sensor - display + 360) % 360. Example: a back sensor
        // at 90 with display 0 gives 90, and a front sensor at 270 with display 0 also gives 90.
        int degree = 0;
        int rotation = ((Activity) activity).getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int orientation = (cameraInfo.orientation + degree) % 360;
            return (360 - orientation) % 360;
        } else {
            return (cameraInfo.orientation - degree + 360) % 360;
        }
    }

    /**
     * The configured size must appear exactly in the supported list, or this throws. start turns
     * that into a LiveException. Because setParameters is only reached after the check, nothing is
     * applied on failure.
     */
    private void setParameter() throws Exception {
        Camera.Parameters param = cam.getParameters();
        param.setPreviewFormat(ImageFormat.NV21);
        if (param.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        List<Camera.Size> sizeList = param.getSupportedPreviewSizes();
        boolean isSupported = false;
        for (Camera.Size size : sizeList) {
            if (size.width == config.previewWidth && size.height == config.previewHeight) {
                param.setPreviewSize(config.previewWidth, config.previewHeight);
                isSupported = true;
                break;
            }
        }

        if (!isSupported) {
            throw new Exception("invalid preview size");
        }
        cam.setParameters(param);
    }

    /**
     * Links surface callbacks to the device. The same holder is ignored. A new holder is always
     * stored, so a later start can attach it. With a device open, null stops the preview and a
     * real holder attaches the display and starts the preview.
     */
    private void setSurfaceHolder(SurfaceHolder holder) {
        if (this.holder == holder) {
            return;
        }
        this.holder = holder;
        if (cam == null) {
            // 相机已经释放 或者未初始化
            return;
        }
        if (holder == null) {
            // surfaceDestroyed()
            cam.stopPreview();
            isRunning = false;
            return;
        }
        // surfaceCreated()
        try {
            cam.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        cam.startPreview();
        isRunning = true;
    }

    @Override
    public View createView(Context context) {
        SurfaceView view = new SurfaceView(context);

        // At 90 or 270 the view's right and bottom get the swapped preview size, so its width and
        // height match the rotated picture; MLiveView reads them as the preview size. Example:
        // 640x480 at 90 gives a 480x640 view.
        if (displayOrientation == 90 || displayOrientation == 270) {
            view.setRight(config.previewHeight);
            view.setBottom(config.previewWidth);
        } else {
            view.setRight(config.previewWidth);
            view.setBottom(config.previewHeight);
        }

        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                DeviceCamera.this.setSurfaceHolder(holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                DeviceCamera.this.setSurfaceHolder(null);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }
        });
        return view;
    }

    /**
     * Returns the indexes "0" to n-1 as strings. These are device indexes, not the facing codes
     * that ensureCameraId expects.
     */
    public List<String> getCameraIds() {
        List<String> ret = new ArrayList<>(0);
        int numCamera = Camera.getNumberOfCameras();
        for (int i = 0; i < numCamera; i++) {
            ret.add(String.valueOf(i));
        }
        return ret;
    }

    @Override
    public void handleZoomFactor(float factor) {
        // Requires a device opened by start. The factor is a zoom step truncated to int, and it is
        // ignored when zoom is unsupported or the factor lies outside 0..getMaxZoom. Example: 2.7
        // with a maximum of 30 sets zoom 2.
        Camera.Parameters params = cam.getParameters();
        if(params.isZoomSupported()){
            int maxZoom = params.getMaxZoom();
            if (factor >= 0 && factor <= maxZoom){
                params.setZoom((int)factor);
                cam.setParameters(params);
            }
        }
    }

    @Override
    public void setPreviewCallback(PreviewCallback callback) {
        this.previewCallback = callback;
    }

    @Override
    public void start() throws LiveException {
        // A second start while preview runs does not reopen the device.
        if (isRunning) {
            return;
        }

        try {
            // Any failure here or in the steps below is rethrown as a LiveException that carries
            // only the message.
            cam = Camera.open(cameraId);
            cam.setDisplayOrientation(displayOrientation);  // 设置画面的角度
            setParameter();
            cam.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {

                    // Frames are only transformed while a consumer is registered. At 90 or 270 the
                    // consumer gets swapped dimensions, so 640x480 arrives as 480x640.
                    if (previewCallback != null) {
                        ImageTranslator.yuvRotation(data, config.previewWidth, config.previewHeight,
                                videoRotation, videoMirrored);
                        if (videoRotation == 90 || videoRotation == 270) {
                            previewCallback.onPreviewFrame(data, 0, config.previewHeight, config.previewWidth);
                        } else {
                            previewCallback.onPreviewFrame(data, 0, config.previewWidth, config.previewHeight);
                        }
                    }
                }
            });

            // Attaches a surface that already exists; otherwise setSurfaceHolder attaches it when
            // surfaceCreated fires. Preview starts either way.
            if (holder != null) {
                cam.setPreviewDisplay(holder);
            }
            cam.startPreview();
            isRunning = true;
        } catch (Exception ex) {
            throw new LiveException("camera error: " + ex.getMessage());
        }
    }

    @Override
    public void stop() {
        // The frame callback is cleared before release. The stored holder is kept so the next
        // start can reuse it.
        if (cam != null) {
            cam.setPreviewCallback(null);
            cam.stopPreview();
            cam.release();
            cam = null;
            isRunning = false;
        }
    }

    /**
     * Orientation, rotation and mirroring are computed once here from the display rotation at that
     * moment.
     */
    public DeviceCamera(Context activity, CameraConfig config) {
        this.config = config;
        isRunning = false;
        cameraId = ensureCameraId(config.camId);
        if (cameraId != -1) {
            displayOrientation = getPreviewOrientation(activity, cameraId);
            videoRotation = getDataRotation(activity, cameraId);
            // Frames from a front-facing camera are mirrored.
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            videoMirrored = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }
}
