/*
 * A mutable pair of start and length for a run of audio. The detectors fill it in sample units and
 * give callers new pairs doubled into byte units.
 */
package com.welbeno.sq;

public class SpeechSeg {
    public SpeechSeg() {
    }

    public SpeechSeg(int start, int len) {
        this.mStart = start;
        this.mLen = len;
    }

    public int GetLen() {
        return mLen;
    }

    public int GetStart() {
        return mStart;
    }

    public int SetLen(int len) {
        mLen = len;
        return len;
    }

    public int SetStart(int start) {
        mStart = start;
        return start;
    }

    private int mLen = 0;
    private int mStart = 0;
}
