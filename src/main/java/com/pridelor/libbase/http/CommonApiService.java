/*
 * Requests the app configuration from /app/config through HttpClient with one retry and read,
 * write and connect timeouts of 500, and hands the result to the given ApiObserver.
 */
package com.pridelor.libbase.http;

import android.content.Context;

import ApiCallbacks.ApiObserver;

import RequestHolder.RequestBuilder;

import ApiService.HttpClient;

public class CommonApiService{
    /**
     * 获取app的配置信息
     */
    public static void getAppConfig(Context context, ApiObserver callback){
        ((RequestBuilder) HttpClient.request("/app/config")
                .retryCount(1)
                .readTimeout(500L)
                .writeTimeout(500L)
                .connectTimeout(500L))
                .execute(callback);
    }
}
