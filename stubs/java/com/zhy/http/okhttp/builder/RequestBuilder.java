/* Stand-in for okhttputils' request builders (see OkHttpUtils). */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Request;

public class RequestBuilder {

    private final boolean post;
    private final Request.Builder request = new Request.Builder();
    private final FormBody.Builder form = new FormBody.Builder();

    public RequestBuilder(boolean post) {
        this.post = post;
    }

    public RequestBuilder url(String url) {
        String hosts = System.getProperty("example.hosts");
        request.url(hosts == null ? url : url.replaceFirst("^https?://[^/]+\\.example", hosts));
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public RequestBuilder addParams(String name, String value) {
        form.add(name, value == null ? "" : value);
        return this;
    }

    /**
     * Parameters given to a GET are dropped here, since only a POST uses the form; okhttputils
     * appends GET parameters to the URL query.
     */
    public RequestCall build() {
        if (post) {
            request.post(form.build());
        }
        return new RequestCall(request.build());
    }
}
