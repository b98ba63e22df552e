/*
 * Serializable set of options for a liveness check. It holds ten boolean switches, all false after
 * construction, plus face size bounds, four edge paddings and a multi-face percentage, which the
 * constructor presets.
 */
package com.dravelin.ivs.alg;

import java.io.Serializable;

public class LiveConfig implements Serializable {
    public boolean needActionImage;     // 是否需要返回动作图像
    public boolean needMultiImage;      // 是否需要多张动作图像
    public boolean openSnapshotMode;    // 是否打开snapshot模式
    public boolean checkMouthClose;     // 是否需要检测口是否闭合
    public boolean checkOcclusion;      // 是否需要检测人脸是否被遮挡
    public boolean checkMultiFace;      // 是否需要检测多个人
    public boolean checkMaskWear;       // 是否戴口罩
    public boolean checkGlassesWear;    // 是否带眼镜
    public boolean openLightLive;       // 是否开启光照活体
    public boolean checkLightHook;      // 是否启用实时钩子函数

    public int minFaceSize;
    public int maxFaceSize;

    public int leftPadding;
    public int rightPadding;
    public int topPadding;
    public int bottomPadding;

    public int multiFacePercent;

    /**
     * Presets minFaceSize 80 and maxFaceSize 180, a padding of 30 on each edge, and
     * multiFacePercent 50. No serialVersionUID is declared, so the runtime computes one from the
     * class shape, and adding or renaming a field breaks reading data serialized earlier.
     */
    public LiveConfig() {
        this.minFaceSize = 80;
        this.maxFaceSize = 180;
        this.leftPadding = 30;
        this.rightPadding = 30;
        this.topPadding = 30;
        this.bottomPadding = 30;
        this.multiFacePercent = 50;
    }
}
