/*
 * Reads facts about a local video file and maps a pixel count to a bitrate. The getters for size,
 * rotation and duration in seconds each open their own MediaMetadataRetriever on the path and
 * parse its string metadata. getDurationUs goes through MediaExtractor and findVideoTrack instead.
 * isLandscape combines the two getters that allow for rotation, so it opens the file twice.
 */
package com.pridelor.libbase.utils;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

public class MediaUtil {

    /**
     * 是否横屏
     */
    public static boolean isLandscape(String srcPath) {
        // Square videos count as landscape; for example, a 1080x1920 track with rotation 90
        // reports width 1920 and height 1080, so the result is true.
        return getVideoWidth(srcPath) >= getVideoHeight(srcPath);
    }

    /**
     * 获取获取推荐 的比特率
     */
    public static int getRecommendedBitrate(int mPixels) {
        // This is the tier for counts above every threshold. Bounds are checked from smallest up
        // and are inclusive, so 307200 pixels gets 1536000 and 307201 gets 1843200.
        int bitrate = 3584000;

        if (mPixels <= 230400) {
            bitrate = 1024000;
        } else if (mPixels <= 307200) {
            bitrate = 1536000;
        } else if (mPixels <= 384000) {
            bitrate = 1843200;
        } else if (mPixels <= 522240) {
            bitrate = 2097152;
        } else if (mPixels <= 921600) {
            bitrate = 2621440;
        } else if (mPixels <= 2088960) {
            bitrate = 3145728;
        }
        return bitrate;
    }

    /**
     * 获取视频时长（微秒）
     */
    public static long getDurationUs(String srcPath) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(srcPath);

            long duration;
            // Only the first track whose mime starts with video/ is used, and -1 is still passed
            // on when none exists. Any exception from opening the source or reading the format is
            // caught and returned as 0, the same value as a missing KEY_DURATION.
            int videoTrack = findVideoTrack(extractor);
            MediaFormat format = extractor.getTrackFormat(videoTrack);
            if (format.containsKey(MediaFormat.KEY_DURATION)) {
                duration = format.getLong(MediaFormat.KEY_DURATION);
            } else {
                duration = 0;
            }
            return duration;
        } catch (Exception e) {
            return 0;
        } finally {
            // Runs on every path, including both returns, so the extractor is always released.
            extractor.release();
        }
    }

    /**
     * 获取视频的实际宽度
     */
    public static int getVideoWidth(String srcPath) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(srcPath);

        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

        //旋转270或90 宽高相反
        if ("90".equals(rotation) || "270".equals(rotation)) {
            width = height;
        }

        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Metadata values are decimal strings; if the width key is absent, the string is null and
        // parseInt throws NumberFormatException to the caller.
        return Integer.parseInt(width);
    }

    /**
     * 获取视频的实际高度
     */
    public static int getVideoHeight(String srcPath) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(srcPath);

        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

        //旋转270或90 宽高相反
        if ("90".equals(rotation) || "270".equals(rotation)) {
            height = width;
        }
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.parseInt(height);
    }

    /*
     * 获取视频相对于正方向的旋转角度
     */
    public static int getRotation(String srcPath) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(srcPath);
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The value is the stored rotation in degrees, such as 0, 90, 180 or 270; a missing value
        // makes parseInt throw.
        return Integer.parseInt(rotation);
    }


    /**
     * 获取视频时长 单位 s
     */
    public static int getDurationSeconds(String srcPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(srcPath);

        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // METADATA_KEY_DURATION is in milliseconds, and integer division truncates, so 2999 ms
        // gives 2 seconds.
        return Integer.parseInt(duration) / 1000;
    }

    /**
     * 获取当前媒体文件音频音轨所在的位置
     */
    public static int findAudioTrack(MediaExtractor extractor) {
        int numTracks = extractor.getTrackCount();
        // Returns the first match, so later audio tracks are ignored, or -1 when none match;
        // callers must check for -1 before selecting a track.
        for (int i = 0; i < numTracks; ++i) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio/")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取当前媒体文件视频音轨所在的位置
     */
    public static int findVideoTrack(MediaExtractor extractor) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; ++i) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                return i;
            }
        }
        return -1;
    }

}
