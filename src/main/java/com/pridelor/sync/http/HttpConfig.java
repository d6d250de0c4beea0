/*
 * Relative paths for the sync module's HTTP endpoints.
 */
package com.pridelor.sync.http;

/**
 * 常量配置
 */
public class HttpConfig {
    public static final String OSS_TOKEN = "/api/v1/getOssToken";


    public static final String GET_USER_CAPACITY = "/api/v1/userCapacity";
}
