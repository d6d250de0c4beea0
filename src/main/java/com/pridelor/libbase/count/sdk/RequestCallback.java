package com.pridelor.libbase.count.sdk;

/**
 * 请求结果回调。
 */
public interface RequestCallback {

    /**
     * @param result      请求结果
     * @param errorDetail 结果描述
     */
    void onResult(RequestResult result, String errorDetail);
}
