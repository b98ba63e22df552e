package com.dravelin.ivs.alg;

/**
 * Declaration order fixes ordinal(): Wait is 0 and SysError is 4.
 */
public enum LiveStatus {
    /// 等待
    Wait,
    /// 活体
    Live,
    /// 非活体
    NotLive,
    /// 质量不好
    FaceBad,
    /// 算法错误
    SysError
}
