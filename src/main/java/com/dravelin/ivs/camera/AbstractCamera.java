/*
 * Sets the contract every frame source follows: it builds a preview view, feeds frames to one
 * callback between start and stop, and exposes rotation and mirroring.
 */
package com.dravelin.ivs.camera;

import android.content.Context;
import android.view.View;

import com.dravelin.ivs.alg.LiveException;

public abstract class AbstractCamera {

    public CameraConfig config;

    public int videoRotation;

    public boolean videoMirrored;

    public abstract View createView(Context context);

    public abstract void setPreviewCallback(PreviewCallback callback);

    public abstract void handleZoomFactor(float factor);

    public abstract void start() throws LiveException;

    public abstract void stop();

}
