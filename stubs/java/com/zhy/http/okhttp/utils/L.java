/* Stand-in for okhttputils' log helper (see OkHttpUtils). */
package com.zhy.http.okhttp.utils;

import android.util.Log;

public class L {

    public static void e(String msg) {
        Log.e("OkHttp", msg);
    }
}
