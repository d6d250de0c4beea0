/*
 * Tracks one upload task: the sync entry, the path of its zip file and an upload status.
 */
package com.pridelor.sync.http.entity;

/**
 * 同步信息上传任务
 */
public class SyncUploadTaskInfo {
    private SyncInfo syncInfo;
    private String uploadFileZip;

    /**
     * Stays 0 until set, a value none of the status constants use.
     */
    private int uploadStatus;

    /**
     * The three status codes are 2 for in progress, 3 for success and 4 for failure.
     */
    public static final int  STATUS_UPLOADING = 2;
    public static final int STATUS_UPLOAD_SUCCESS = 3;
    public static final int STATUS_UPLOAD_ERROR = 4;

    public SyncUploadTaskInfo(SyncInfo syncInfo) {
        this.syncInfo = syncInfo;
    }

    public SyncInfo getSyncInfo() {
        return syncInfo;
    }

    public String getUploadFileZip() {
        return uploadFileZip;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setSyncInfo(SyncInfo syncInfo) {
        this.syncInfo = syncInfo;
    }

    public void setUploadFileZip(String uploadFileZip) {
        this.uploadFileZip = uploadFileZip;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
