package listener;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.LightColor;
import com.dravelin.ivs.alg.LiveStatus;

/** 活体内核的回调 */
public interface LiveActionListener {
    void beginAction(Action action);

    void endAction(Action action, ActionStatus status);

    void readyLight(LightColor lightColor);

    void update(FaceQuality quality, LiveStatus status);
}
