/*
 * Retrofit service for two POST endpoints relative to BaseUrl; each sends a raw request body and
 * emits the server's BaseResponse wrapper as an RxJava Observable.
 */
package com.dradador.gzpolice.network;

import com.dradador.gzpolice.bean.HdyzBean;
import com.dradador.gzpolice.bean.HdyzCheckBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Api接口
 */
public interface ServerApi {
    public static final String BaseUrl ="https://service.example/apis/";
    @POST("member/get")
    Observable<BaseResponse<HdyzBean>> getHdyzPic(@Body RequestBody body);

    @POST("member/check")
    Observable<BaseResponse<HdyzCheckBean>> hdyzCheck(@Body RequestBody body);

}
