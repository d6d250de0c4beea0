/*
 * Relative endpoint paths for fetching the log configuration and an upload token.
 */
package com.pridelor.libbase.qlog.pushlog.http;

/**
 * 日志接口路径
 */
public class LogApiPaths {
    public static final String CONFIG_PATH = "/client/logs/config";
    public static final String OSS_TOKEN_PATH = "/client/logs/getOssToken";
}
