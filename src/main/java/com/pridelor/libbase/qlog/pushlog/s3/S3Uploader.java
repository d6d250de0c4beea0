/*
 * Uploads and deletes objects in one bucket of an S3-compatible store through the AWS SDK's
 * AmazonS3Client. A constructor builds the client from either plain access and secret keys or
 * temporary session credentials with a token. After that, upload and delete address objects only
 * by key within the bucket stored at construction.
 */
package com.pridelor.libbase.qlog.pushlog.s3;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;

/**
 * The region is fixed to US_EAST_1 in both constructors, and the endpoint is passed to
 * setEndpoint afterwards.
 */
public class S3Uploader {
    public final AmazonS3 client;
    public final String bucket;

    public S3Uploader(String endpoint, String accessKey, String secretKey, String bucket) {
        this.bucket = bucket;
        // Credentials stay fixed for the lifetime of this uploader.
        AWSCredentials credentials = new AWSCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return accessKey;
            }

            @Override
            public String getAWSSecretKey() {
                return secretKey;
            }
        };
        this.client = new AmazonS3Client(credentials, Region.getRegion(Regions.US_EAST_1));
        this.client.setEndpoint(endpoint);
    }

    /**
     * The keys and session token are bundled into BasicSessionCredentials. As with the other
     * constructor, they cannot be changed later, so new credentials need a new uploader.
     */
    public S3Uploader(String endpoint, String accessKey, String secretKey, String sessionToken, String bucket) {
        this.bucket = bucket;
       //使用 BasicSessionCredentials
        BasicSessionCredentials sessionCredentials = new BasicSessionCredentials(accessKey, secretKey, sessionToken);
        // 使用 Regions.US_EAST_1 区域
        this.client = new AmazonS3Client(sessionCredentials, Region.getRegion(Regions.US_EAST_1));
        this.client.setEndpoint(endpoint);
    }

    public void upload(String key, File file) throws Exception {
        // Fails early with IllegalArgumentException for a missing file, before any network
        // request; errors from putObject propagate to the caller.
        if (!file.exists()) {
            throw new IllegalArgumentException("文件不存在: " + file.getAbsolutePath());
        }
        // The key is the object's full name within the bucket, and putting an existing key
        // replaces that object.
        PutObjectRequest request = new PutObjectRequest(bucket, key, file);
        client.putObject(request);
    }

    public void delete(String key) throws Exception {
        // Removes the object stored under this key in the same bucket that upload writes to.
        client.deleteObject(bucket, key);
    }
}
