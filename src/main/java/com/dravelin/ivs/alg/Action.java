package com.dravelin.ivs.alg;

/** 活体动作；actionList 的每一位数字是 values() 的下标：0 静止，1 点头，2 摇头，3 眨眼，4 张嘴 */
public enum Action {
    Still,
    Nod,
    Shake,
    Blink,
    OpenMouth
}
