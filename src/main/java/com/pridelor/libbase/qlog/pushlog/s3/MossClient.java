package com.pridelor.libbase.qlog.pushlog.s3;

/**
 * Log upload client for the MinIO log store (upload type 1000), reached through the S3 API with STS credentials.
 */
public class MossClient extends S3Uploader {
    public MossClient(String endpoint, String accessKey, String secretKey, String sessionToken, String bucket) {
        super(endpoint, accessKey, secretKey, sessionToken, bucket);
    }
}
