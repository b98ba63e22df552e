/*
 * Plain mutable holder for one face result: a float box, a score, a face count and raw image byte
 * arrays.
 */
package com.dravelin.ivs.alg;

import java.util.ArrayList;

public class FaceQuality {
    public FaceType faceType;
    public float x;
    public float y;
    public float width;
    public float height;
    public float score;
    public int faceNum;
    public ArrayList<byte[]> actionImages;
    public byte[] faceData;
    public byte[] cropData;
}
