package com.dravelin.ivs.alg;

/** 一个动作的设置；时间以毫秒计 */
public class ActionConfig {
    public Action action;
    public int actionTimeout;
    public int prepareInterval;
}
