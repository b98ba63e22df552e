package com.dravelin.ivs.easy.app;

import java.io.Serializable;

/** 活体云服务的设置；三项都不为空时检测结果交服务端复核 */
public class ServerLiveConfig implements Serializable {
    public String appId;
    public String appKey;
    public String liveUrl;
}
