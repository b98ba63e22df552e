/*
 * Stand-in for okhttputils (com.zhy:okhttputils, not served): only the members this app calls,
 * handing each request on to okhttp3. The system property "example.hosts" (e.g.
 * http://127.0.0.1:8080) points the app's *.example service hosts at a local server.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.RequestBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    static final OkHttpClient CLIENT = new OkHttpClient();

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }
}
