/*
 * Holds one set of temporary storage credentials: a key id, a key secret, a security token and an
 * expiry. The expiry is kept as the raw string and is never parsed here. Each field has a plain
 * getter and setter.
 */
package com.pridelor.qlog.pushlog.http.entity;

/**
 * 日志推送的Oss Token实体类
 */
public class LogPushOssTokenBean {
    private String expiration;
    private String securityToken;
    private String accessKeyId;
    private String accessKeySecret;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    @Override
    public String toString() {
        return "OssTokenBean{" +
                "expiration='" + expiration + '\'' +
                ", securityToken='" + securityToken + '\'' +
                ", accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                '}';
    }
}
