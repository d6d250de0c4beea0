/*
 * Adds common parameters, which a subclass supplies through appendCommonParams, to OkHttp requests
 * before they are sent. intercept sorts requests by method: a GET gets the parameters appended to
 * its query, a POST with a form or multipart body gets them as fields or parts, and every other
 * request passes through unchanged. In queries and forms, names that are already present keep
 * their original values. Each GET or POST first stores its URL in params, which signPostRequest
 * reads for its log line, so signPostRequest depends on intercept having run first.
 */
package com.pridelor.libbase.interceptor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import util.BackgroundExecutor;
import netutil.HttpLog;
import netutil.HttpUtil;

/**
 * 在GET/POST请求发出前追加公共参数的拦截器，公共参数由子类提供
 *
 * @param <R> 子类类型，用于链式调用
 */
public abstract class BaseParamsInterceptor<R extends BaseParamsInterceptor> implements Interceptor {

    /**
     * Written on every GET or POST: the URL without its query for GET, the full URL for POST.
     * Other methods leave the previous value.
     */
    public HttpUrl params;
    public boolean addCommonParams = false;
    public boolean sortParams = false;
    public boolean debugEnabled = false;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request newRequest = null;

        if (oldRequest.method().equals("GET")) {
            params = HttpUrl.parse(removeQuery(oldRequest.url().url().toString()));
            newRequest = signGetRequest(oldRequest);  //GET请求
        } else if (oldRequest.method().equals("POST")) {
            params = oldRequest.url();
            newRequest = signPostRequest(oldRequest);  //POST请求
        } else {
            newRequest = oldRequest;
        }

        return chain.proceed(newRequest);
    }

    /**
     * 重写该方法，添加你的公共参数
     */
    public abstract TreeMap<String, String> appendCommonParams(TreeMap<String, String> params);

    /**
     * 去除url中的参数
     */
    public final String removeQuery(String url) {
        if ("".equals(url) || !url.contains("?")) {
            return url;
        }
        return url.substring(0, url.indexOf('?'));
    }

    /**
     * GET请求追加公共参数
     */
    public final Request signGetRequest(Request oldRequest) throws UnsupportedEncodingException {
        HttpUrl oldParams = oldRequest.url();
        // The builder starts from the old URL, so the original query stays in the result, with
        // repeated names and order intact, and only new names are appended.
        HttpUrl.Builder builder = oldParams.newBuilder();
        // 拿到原始参数名的列表
        Set<String> names = oldParams.queryParameterNames();
        List<String> namesList = new ArrayList<>();
        namesList.addAll(names);
        // 保存原始参数值
        TreeMap<String,String> oldParamSinMap = new TreeMap<>();
        // Only the first value of a repeated name goes into the map that the subclass sees.
        for (int i = 0; i < namesList.size(); i++) {
            String value = "";
            if(oldParams.queryParameterValues(namesList.get(i)) != null && oldParams.queryParameterValues(namesList.get(i)).size() > 0){
                value = oldParams.queryParameterValues(namesList.get(i)).get(0);
            }
            oldParamSinMap.put(namesList.get(i),value);
        }

        //添加公共参数
        oldParamSinMap = appendCommonParams(oldParamSinMap);
        BackgroundExecutor.checkNotNull(oldParamSinMap, "newParams==null");

        // The TreeMap appends new parameters in key order and skips names from the original query,
        // even if the subclass changed their values. For "?b=2&a=1" and a subclass adding a=9 and
        // t=5, the result is "?b=2&a=1&t=5".
        for (Map.Entry<String, String> entry : oldParamSinMap.entrySet()) {
            String keySafe = entry.getKey();
            String value = entry.getValue();
            // Values go in as they are: addQueryParameter URL-encodes them.
            //原始url中已有的参数名不再添加
            if (namesList.contains(keySafe)) {
                continue;
            }
            builder.addQueryParameter(keySafe, value);
        }

        HttpUrl newParams = builder.build();
        return oldRequest.newBuilder()
                .url(newParams)
                .build();
    }

    /**
     * POST请求追加公共参数，不对文件进行处理
     */
    public final Request signPostRequest(Request oldRequest) throws UnsupportedEncodingException {
        if (oldRequest.body() instanceof FormBody) {
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formBody = (FormBody) oldRequest.body();
            // The original fields go into the body as they are, repeated names included. The map
            // keeps only the last value of a repeated name and serves the subclass and the log.
            TreeMap<String,String>  oldFormBodySinMap = new TreeMap<>();
            for (int i = 0; i < formBody.size(); i++) {
                oldFormBodySinMap.put(formBody.name(i),formBody.value(i));
                builder.add(formBody.name(i), formBody.value(i));
            }
            // The original names are copied before the subclass runs, because the subclass may add
            // to or change this same map, and its new keys must not be taken for original ones.
            Set<String> oldNames = new HashSet<>(oldFormBodySinMap.keySet());
            //添加公共参数
            oldFormBodySinMap = appendCommonParams(oldFormBodySinMap);
            BackgroundExecutor.checkNotNull(oldFormBodySinMap, "newParams==null");
            for (Map.Entry<String, String> entry : oldFormBodySinMap.entrySet()) {
                String keySafe = entry.getKey();
                String value = entry.getValue();
                //原始表单中已有的字段名不再添加
                if (oldNames.contains(keySafe)) {
                    continue;
                }
                builder.add(keySafe, value);
            }
            // The log line is built from params and the merged map rather than from the new body,
            // so an original name whose value the subclass changed is logged with a value
            // different from the one sent.
            HttpLog.log(HttpUtil.buildUrl(params.url().toString(), oldFormBodySinMap));
            FormBody newFormBody = builder.build();
            return oldRequest.newBuilder()
                    .post(newFormBody)
                    .build();
        } else if (oldRequest.body() instanceof MultipartBody) {
            MultipartBody.Builder builder;
            MultipartBody multipartBody = (MultipartBody) oldRequest.body();
            // A fresh FORM builder is used, so the rebuilt body is multipart/form-data with a new
            // boundary whatever the original type was; the original parts are carried over in
            // order.
            builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            List<MultipartBody.Part> oldParts = multipartBody.parts();
            List<MultipartBody.Part> newParts = new ArrayList<>();
            newParts.addAll(oldParts);

            //添加公共参数
            TreeMap<String,String>  oldFormBodySinMap = appendCommonParams(new TreeMap<String, String>());
            // The subclass gets an empty map here, so it cannot see existing parts, and its
            // parameters are appended after them even when a part with the same name already
            // exists.
            for(Map.Entry<String, String> entry : oldFormBodySinMap.entrySet()){
                newParts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
            }

            for (MultipartBody.Part part : newParts) {
                builder.addPart(part);
            }
            MultipartBody newMultipartBody = builder.build();
            return oldRequest.newBuilder()
                    .post(newMultipartBody)
                    .build();
        } else {
            // 其他类型的POST请求不做处理
            return oldRequest;
        }
    }

    public boolean isAddCommonParams() {
        return addCommonParams;
    }

    /**
     * Returns this cast to R so calls can be chained on the subclass type; the unchecked cast
     * holds only when R is that subclass.
     */
    public R setAddCommonParams(boolean addCommonParams) {
        this.addCommonParams = addCommonParams;
        return (R) this;
    }

    public HttpUrl getParams() {
        return params;
    }

    public boolean isSortParams() {
        return sortParams;
    }

    public R setSortParams(boolean sortParams) {
        this.sortParams = sortParams;
        return (R) this;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public R setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return (R) this;
    }
}
