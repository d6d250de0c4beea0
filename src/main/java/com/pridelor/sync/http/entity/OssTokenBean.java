/*
 * Plain holder of the three temporary OSS credential strings, read back through getters only.
 */
package com.pridelor.sync.http.entity;

/**
 * STS credentials for the OSS bucket, from /api/v1/getOssToken.
 */
public class OssTokenBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    @Override
    public String toString() {
        // accessKeySecret is left out of this text, so logging the bean prints only the key id and
        // the token.
        return "OssTokenBean{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", securityToken='" + securityToken + '\'' +
                '}';
    }
}
