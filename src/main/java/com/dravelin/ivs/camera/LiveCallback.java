package com.dravelin.ivs.camera;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.LightColor;
import com.dravelin.ivs.alg.LiveStatus;

/** LiveCamera 交给界面的活体检测进展 */
public interface LiveCallback {
    void beginAction(Action action);

    void endAction(Action action, ActionStatus status);

    void readyLight(LightColor color);

    void update(FaceQuality faceQuality, LiveStatus status);
}
