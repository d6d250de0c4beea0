/*
 * Describes one picked media file: its local, content and cover URIs, MIME type, size, duration,
 * creation time and an int fit value. It can pass between Android components as a Parcelable. An
 * instance can be built empty, from explicit values, as a copy, from a Matisse Item, or from a
 * Parcel that writeToParcel filled. parseContentUri prefers localUri over contentUri, and
 * parseCoverUri returns a cover only for video MIME types. Equality and hashing use every field
 * except fit.
 */
package notes.easy.android.mynotes.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Objects;

public class MediaInfo implements Parcelable {
    public String localUri;
    public String contentUri;
    public String coverUri;
    public String mimeType;
    public long size;
    public long duration;
    public long createTime;
    /**
     * Kept through copies and parcels but left out of equals and hashCode, so two instances that
     * differ only in fit compare equal.
     */
    private int fit;

    public MediaInfo(){

    }

    public MediaInfo(String contentUri, String mimeType, long size, long duration, long createTime) {
        this.contentUri = contentUri;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.createTime = createTime;
    }

    /**
     * Copies every field, including localUri and fit, so a copy equals its source.
     */
    public MediaInfo(MediaInfo src) {
        this.localUri = src.localUri;
        this.fit = src.fit;
        this.contentUri = src.contentUri;
        this.coverUri = src.coverUri;
        this.mimeType = src.mimeType;
        this.size = src.size;
        this.duration = src.duration;
        this.createTime = src.createTime;
    }

    /**
     * Takes the URI, MIME type, size and duration from the Matisse item; localUri and coverUri
     * stay null and createTime stays 0 until set.
     */
    public MediaInfo(Item item) {
        contentUri = item.getContentUri().toString();
        mimeType = item.mimeType;
        size = item.size;
        duration = item.duration;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: four strings, three longs, then
     * the int. If either side is reordered, values land in the wrong fields.
     */
    public MediaInfo(Parcel in) {
        localUri = in.readString();
        contentUri = in.readString();
        coverUri = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        duration = in.readLong();
        createTime = in.readLong();
        fit = in.readInt();
    }

    public void setFit(int fit) {
        this.fit = fit;
    }

    public int getFit() {
        return fit;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public String getContentUri() {
        return contentUri;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localUri);
        dest.writeString(contentUri);
        dest.writeString(coverUri);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeLong(createTime);
        dest.writeInt(fit);
    }

    /**
     * A localUri of only spaces counts as absent, so contentUri is used then. Null comes back only
     * when localUri is null or blank and contentUri is null.
     */
    public Uri parseContentUri() {
        if (localUri != null && localUri.trim().length() > 0) {
            return Uri.parse(localUri);
        }
        if (contentUri != null) {
            return Uri.parse(contentUri);
        }
        return null;
    }

    /**
     * Returns null for anything not typed as video, even if coverUri is set; for example, an image
     * with a coverUri still gives null.
     */
    public Uri parseCoverUri() {
        if (isVideo()) {
            if (coverUri != null) {
                return Uri.parse(coverUri);
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MediaInfo mediaInfo = (MediaInfo) obj;
        // Compares the three longs first, then the four strings with Objects.equals, so null
        // fields match other nulls.
        return size == mediaInfo.size && duration == mediaInfo.duration && createTime == mediaInfo.createTime && Objects.equals(localUri, mediaInfo.localUri) && Objects.equals(contentUri, mediaInfo.contentUri) && Objects.equals(coverUri, mediaInfo.coverUri) && Objects.equals(mimeType, mediaInfo.mimeType);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so instances that are equal get equal
        // hashes.
        return Objects.hash(localUri, contentUri, coverUri, mimeType, size, duration, createTime);
    }

    @Override
    public String toString() {
        return "MediaInfo{" +
                "localUri='" + localUri + '\'' +
                ", contentUri='" + contentUri + '\'' +
                ", coverUri='" + coverUri + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", createTime=" + createTime +
                ", fit=" + fit +
                '}';
    }
}
