/*
 * Stand-in for the licensed liveness engine (its native kernel can't be had here). The licence
 * check stays in force: no licence is accepted, so creating a kernel always fails with the
 * licence error (LiveException code 3), as a device without a valid licence does. The other
 * members exist for the callers; no kernel object is ever made.
 */
package com.dravelin.ivs.alg;

import android.content.Context;

import java.util.ArrayList;

import listener.LiveActionListener;

public class LiveKernel {

    public LiveKernel(Context context, String license, String appSecret) throws LiveException {
        throw new LiveException(3);
    }

    public static String getExpireDate(String license) {
        return "";
    }

    public static String getVersion() {
        return "stand-in";
    }

    public void setConfig(LiveConfig config) {
    }

    public void start(ArrayList<ActionConfig> actions, LiveActionListener listener) {
    }

    public void processFrame(byte[] data, int offset, int width, int height, int rotation, boolean mirror) {
    }

    public void stop() {
    }

    public void release() {
    }
}
