/*
 * Immutable pair of a flag and a progress integer, set once in a constructor; the no-argument form
 * gives false and 0.
 */
package com.galtetix.notelist.data.bean;

// 表示下载状态
 public class DownloadState {
    public final boolean isForgive;
    public final int progress;

    public DownloadState() {
        isForgive = false;
        progress = 0;
    }

    public DownloadState(boolean isForgive, int progress) {
        this.isForgive = isForgive;
        this.progress = progress;
    }


}
