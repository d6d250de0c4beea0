/*
 * API response wrapper that reports success only when the code equals 600.
 */
package com.pridelor.qlog.pushlog.http.entity;

import base.BaseResult;

/**
 * 请求结果实体类
 */
public class QApiResult<T> extends BaseResult<T> {
    private String message;

    private static final int OK = 600;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setMsg(String msg) {
        this.message = msg;
    }

    @Override
    public String getMsg() {
        return getMessage();
    }

    @Override
    public boolean isOk() {
        return getCode() == OK;
    }
}
