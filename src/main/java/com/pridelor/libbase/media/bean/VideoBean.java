/*
 * A plain data holder for one video: its path, thumbnail, name, size in bytes, resolution text,
 * duration and last-modified time, with public fields plus setters and getters. Its natural
 * ordering sorts by last-modified time, newest first, so a sorted list shows recent videos at the
 * top.
 */
package com.pridelor.libbase.media.bean;

public class VideoBean implements Comparable<VideoBean> {
    public String path;
    public String thumbUrl;
    public String name;
    public long size;
    public String resolution;
    /**
     * Starts at 0, which is also what callers see when no duration was ever set.
     */
    public long duration = 0;
    public long lastModified;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String toString() {
        return "VideoBean{" +
                "path='" + path + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", resolution='" + resolution + '\'' +
                ", duration=" + duration +
                ", lastModified=" + lastModified +
                '}';
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getResolution() {
        return resolution;
    }

    public long getSize() {
        return size;
    }

    /**
     * 按最后修改时间倒序排列
     */
    @Override
    public int compareTo(VideoBean videoBean) {
        // The comparison is reversed so that larger timestamps come first. For example, this=2000
        // and other=1000 gives result 1000 > 0, so -1 is returned and this sorts before the other;
        // equal times give 0.
        long result = this.getLastModified() - videoBean.getLastModified();
        if (result > 0) {
            return -1;
        }
        if (result == 0) {
            return 0;
        }
        return 1;
    }
}
