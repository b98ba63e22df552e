/*
 * Gathers helpers for the embedded web pages and for the app's caches. Login, location and traffic
 * police values are written as cookies for every site in COOKIE_URLS, and clearWebData wipes all
 * cookies and web storage. The json overload of setUserInfoToCookie flattens the record into
 * __key=value strings and hands them to the list overload, which does all the writing. size and
 * deleteContents walk directory trees recursively and tolerate a null directory.
 */
package com.dradador.gzpolice.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SystemUtil {

    /** 网页所在的站点：政务服务页与交通警务页 */
    private static final String[] COOKIE_URLS = {"https://zwfw.gzga.gov.cn", "https://portal.example"};

    /** 是否为 debug 包 */
    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 把用户信息、交通警务信息（__key=value）与位置写入网页 cookie */
    public static void setUserInfoToCookie(String userInfo, String openId, List<String> cookies,
                                           String longitude, String latitude) {
        // Every cookie is written to each site in COOKIE_URLS, so both pages see the same values.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String url : COOKIE_URLS) {
            // A null userInfo or openId is written as an empty value rather than as the text null.
            cookieManager.setCookie(url, "userInfo=" + (userInfo == null ? "" : userInfo));
            cookieManager.setCookie(url, "openId=" + (openId == null ? "" : openId));
            cookieManager.setCookie(url, "longitude=" + longitude);
            cookieManager.setCookie(url, "latitude=" + latitude);
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
        }
        // Pushes the new cookies to persistent storage right away.
        cookieManager.flush();
    }

    /** 同上，交通警务信息为接口返回的 json（data.data 下的每一项写为 __key=value） */
    public static void setUserInfoToCookie(Context context, String userBean, String openId, String gzjjBean,
                                           String longitude, String latitude) {
        List<String> cookies = new ArrayList<>();
        // A null or empty gzjjBean skips parsing, so only the user, openId and location cookies
        // are written.
        if (!TextUtils.isEmpty(gzjjBean)) {
            try {
                JSONObject data = new JSONObject(gzjjBean).optJSONObject("data");
                // A missing or non-object entry at either level gives null and no record cookies;
                // for example {"data":{"data":{"a":1}}} yields the single cookie __a=1.
                JSONObject object = data == null ? null : data.optJSONObject("data");
                if (object != null) {
                    Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        cookies.add("__" + key + "=" + object.opt(key));
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; no record cookies are added, but the other
                // cookies are still written below.
                LogUtil.e("setUserInfoToCookie " + e);
            }
        }
        setUserInfoToCookie(userBean, openId, cookies, longitude, latitude);
    }

    /** 清除缓存：应用的内部与外部缓存目录 */
    public static void clearAllCache(Context context) {
        // Only the contents are removed and the cache directories themselves stay; a null external
        // cache directory is skipped.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /** 缓存大小，如 "0.0KB"、"1.5MB" */
    public static String getTotalCacheSize(Context context) {
        // Both cache trees are summed in bytes and then the unit is chosen; for example 1,572,864
        // bytes is 1536 KB, which is not under 1024, so the result is 1.5MB.
        double kb = (size(context.getCacheDir()) + size(context.getExternalCacheDir())) / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        } else if (kb < 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", kb / 1024);
        }
        return String.format(Locale.US, "%.1fGB", kb / 1024 / 1024);
    }

    /**
     * A null or missing path counts as 0, and so does a directory whose listing returns null.
     */
    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete removes a directory only when it
                // is empty; a failed delete is ignored.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /** 清空网页数据（cookie 与本地存储） */
    public static void clearWebData() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();
    }
}
