/*
 * Thin wrappers over android.util.Log at each level, using either a fixed default tag or one the
 * caller supplies, and every null message is logged as an empty string. Only the one-argument
 * debug call checks for a debug build, and E splits long text across several error entries.
 */
package com.dradador.gzpolice.util;

import android.util.Log;

import com.dradador.gzpolice.base.BaseApplication;

public class LogUtil {

    public static final String TAG = "xsm";

    public static void i(String log) {
        Log.i(TAG, log == null ? "" : log);
    }

    public static void i(String tag, String log) {
        Log.i(tag, log == null ? "" : log);
    }

    public static void d(String log) {
        // Release builds drop this message, while the two-argument d below has no such check and
        // always logs.
        if (!SystemUtil.isApkInDebug(BaseApplication.getInstance())) {
            return;
        }

        Log.d(TAG, log == null ? "" : log);
    }

    public static void d(String tag, String log) {

        Log.d(tag, log == null ? "" : log);
    }

    public static void e(String log) {
        Log.e(TAG, log == null ? "" : log);
    }

    public static void e(String tag, String log) {
        Log.e(tag, log == null ? "" : log);
    }

    public static void w(String log) {
        Log.w(TAG, log == null ? "" : log);
    }

    public static void w(String tag, String log) {
        Log.w(tag, log == null ? "" : log);
    }

    public static void v(String log) {
        Log.v(TAG, log == null ? "" : log);
    }

    public static void v(String tag, String log) {
        Log.v(tag, log == null ? "" : log);
    }

    // 超长日志按 3072 字符分段输出
    public static void E(String tag, String text) {
        // A null or empty tag or text logs nothing at all.
        if (tag == null || tag.length() == 0 || text == null || text.length() == 0) {
          return;
        }

        if (text.length() <= 3072) {
            Log.e(tag, text);
            return;
        } else {
            // Example: 7000 characters are logged as 3072, 3072 and then a final 856-character
            // entry, while text of exactly 6144 ends with a 3072-character final entry.
            while(text.length() > 3072) {
                String textSub = text.substring(0, 3072);
                text = text.substring(3072);
                Log.e(tag, textSub);
            }
            Log.e(tag, text);
            return;
        }
    }
}
