package com.pridelor.libbase.qlog.pushlog.s3;

/**
 * Log upload client for Aliyun OSS (upload type 2000), reached through its S3-compatible API with STS credentials.
 */
public class AossClient extends S3Uploader {
    public AossClient(String endpoint, String accessKey, String secretKey, String sessionToken, String bucket) {
        super(endpoint, accessKey, secretKey, sessionToken, bucket);
    }
}
