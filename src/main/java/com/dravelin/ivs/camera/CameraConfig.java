/*
 * Settings read by the camera and recorder: requested facing code, preview size, MP4 output path
 * and video bit rate.
 */
package com.dravelin.ivs.camera;

public class CameraConfig {

    public static final String CAMERA_FACING_BACK = "0";

    public static final String CAMERA_FACING_FRONT = "1";

    public String camId;

    public int previewWidth;

    public int previewHeight;

    public String videoPath;

    public int videoBitRate;
}
