package com.welbeno.recordsdk.utils;

/** 一对整数（写入 WAV 头 FLLR 块） */
public class PairIntegerBean {

    private final int item1;
    private final int item2;

    public PairIntegerBean(int item1, int item2) {
        this.item1 = item1;
        this.item2 = item2;
    }

    public int getItem1() {
        return item1;
    }

    public int getItem2() {
        return item2;
    }

    @Override
    public String toString() {
        return "(" + item1 + "," + item2 + ")";
    }
}
