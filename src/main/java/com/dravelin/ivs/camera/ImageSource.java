package com.dravelin.ivs.camera;

/** 由调用方提供的图像来源（代替相机）：width x height 的 NV21 帧 */
public abstract class ImageSource {

    public int width;
    public int height;

    public abstract void start();

    public abstract void stop();

    /** 在 timeoutMs 内把下一帧写入 data；没有新帧时返回 false */
    public abstract boolean pollData(byte[] data, int timeoutMs);
}
