/*
 * Tracks one download task: the sync entry, the path of its zip file and a download status.
 */
package com.pridelor.sync.http.entity;

/**
 * 同步信息下载任务
 */
public class SyncDownLoadTaskInfo {
    private SyncInfo syncInfo;
    private String downloadFileZip;

    /**
     * Stays 0 until set, a value none of the status constants use.
     */
    private int downloadStatus;

    /**
     * The three status codes are 2 for in progress, 3 for success and 4 for failure.
     */
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_DOWNLOAD_SUCCESS = 3;
    public static final int STATUS_DOWNLOAD_ERROR = 4;

    public SyncDownLoadTaskInfo(SyncInfo syncInfo) {
        this.syncInfo = syncInfo;
    }

    public SyncInfo getSyncInfo() {
        return syncInfo;
    }

    public String getDownloadFileZip() {
        return downloadFileZip;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setSyncInfo(SyncInfo syncInfo) {
        this.syncInfo = syncInfo;
    }

    public void setDownloadFileZip(String downloadFileZip) {
        this.downloadFileZip = downloadFileZip;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
