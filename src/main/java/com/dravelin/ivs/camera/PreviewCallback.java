package com.dravelin.ivs.camera;

/** 一帧已旋转、镜像好的 NV21 预览数据 */
public interface PreviewCallback {
    void onPreviewFrame(byte[] data, int offset, int width, int height);
}
