package com.dravelin.ivs.alg;

/** 动作结束时的状态 */
public enum ActionStatus {
    /// 通过
    ActionPass,
    /// 超时
    ActionTimeout,
    /// 动作不规范（做了其他动作）
    ActionMutex
}
