package com.dradador.gzpolice.base;

import android.app.Application;
import android.util.LruCache;

public class BaseApplication extends Application {

    private static BaseApplication instance;
    /** 内存缓存（如当前位置 "location"） */
    private LruCache<String, Object> lruCache;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        lruCache = new LruCache<>(64);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public LruCache<String, Object> getLruCache() {
        return lruCache;
    }
}
