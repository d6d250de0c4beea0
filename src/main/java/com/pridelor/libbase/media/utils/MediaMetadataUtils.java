/*
 * Static helpers that read metadata from a video and turn it into numbers, a string, a frame
 * bitmap or a filled VideoBean. The helpers that take a Context parse the path into a Uri and open
 * their own MediaMetadataRetriever. Each reads what it needs and releases the retriever in a
 * finally block, so no retriever is shared between calls. Failures are printed and then swallowed,
 * and the caller gets a default: 0 for frame count, bitrate and duration, -1 for width and height.
 * getThumbnail differs: it opens the plain path without a Context and lets errors from reading the
 * video reach the caller.
 */
package com.pridelor.libbase.media.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import com.pridelor.libbase.media.bean.VideoBean;

public class MediaMetadataUtils {
    public static final String TAG = "O8\u3007oO8\u300788";

    /**
     * Holder idiom: the instance is created when this nested class is first initialised, which
     * happens on the first getInstance call.
     */
    public static class InstanceHolder {
        public static MediaMetadataUtils instance = new MediaMetadataUtils();

        public static MediaMetadataUtils getInstance() {
            return instance;
        }
    }

    /**
     * Delegates to the holder, so every call returns the same object.
     */
    public static MediaMetadataUtils getInstance() {
        return MediaMetadataUtils.InstanceHolder.getInstance();
    }

    /**
     * 读取视频帧数
     */
    public static long getFrameCount(Context context, String videoPath) {
        MediaMetadataRetriever metadataRetriever = null;
        // Stays 0 when the source cannot be opened or the frame count key is absent, because
        // parsing a null value throws and is caught.
        long frameCount = 0;
        try {
            metadataRetriever = new MediaMetadataRetriever();
            // The path string is parsed as a Uri and resolved through the Context, so it can be a
            // content or file Uri string.
            metadataRetriever.setDataSource(context, Uri.parse(videoPath));
            frameCount = Long.parseLong(
                    metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is null only if its constructor threw. Errors from release are
            // swallowed so the value already read is still returned.
            if (metadataRetriever != null) {
                try {
                    metadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return frameCount;
    }

    /**
     * 获取比特率
     */
    public static float getBitrate(Context context, String videoPath) {
        MediaMetadataRetriever metadataRetriever = null;
        // The key's value is integer text, parsed as a float: for example, "2000000" becomes
        // 2000000.0f. A missing value fails to parse, and the result stays 0.
        float bitRate = 0.0f;
        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(context, Uri.parse(videoPath));
            //获取比特率
            bitRate = Float.parseFloat(
                    metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (metadataRetriever != null) {
                try {
                    metadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitRate;
    }

    /**
     * 获取视频时长
     */
    public static long getDuration(Context context, String videoPath) {
        MediaMetadataRetriever metadataRetriever = null;
        // Milliseconds. For example, "65000" becomes 65000, which is 65 seconds.
        long duration = 0;
        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(context, Uri.parse(videoPath));
            //播放时长单位为毫秒
            duration = Long.parseLong(
                    metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (metadataRetriever != null) {
                try {
                    metadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return duration;
    }

    /**
     * 获取视频高度
     */
    public static int getHeight(Context context, String videoPath) {
        MediaMetadataRetriever metadataRetriever = null;
        // -1 marks an unknown height. It remains when the value is null or empty, because the
        // parse is skipped, and when the text is not a number, because that parse throws.
        int height = -1;
        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(context, Uri.parse(videoPath));
            //视频的高
            String heightString = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (!TextUtils.isEmpty(heightString))
                height = Integer.parseInt(heightString);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (metadataRetriever != null) {
                try {
                    metadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return height;
    }

    /**
     * 获取视频宽度
     */
    public static int getWidth(Context context, String videoPath) {
        MediaMetadataRetriever metadataRetriever = null;
        // Same rules as getHeight: -1 when the width is absent, empty or unparseable.
        int width = -1;
        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(context, Uri.parse(videoPath));
            //视频的宽
            String widthString = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            if (!TextUtils.isEmpty(widthString))
                width = Integer.parseInt(widthString);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (metadataRetriever != null) {
                try {
                    metadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return width;
    }

    /**
     * 获取媒体文件的旋转角度
     */
    public static String getRotation(Context context, String videoPath) {
        MediaMetadataRetriever metadataRetriever = null;
        // "" is returned only if opening or reading throws first. Otherwise the result is whatever
        // the retriever gives back, which can be null when the key is absent.
        String rotation = "";
        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(context, Uri.parse(videoPath));
            //获取视频旋转角度
            rotation = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (metadataRetriever != null) {
                try {
                    metadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rotation;
    }

    /**
     * Unlike the other helpers, this one has no catch. If opening the path or taking the frame
     * throws, the exception reaches the caller, and finally still releases the retriever.
     */
    public static Bitmap getThumbnail(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            // The no-argument overload lets the retriever choose which frame to return.
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills only duration and resolution. Every other field of the returned bean keeps its
     * default, and the bean is returned even when reading fails.
     */
    public static VideoBean getVideoInfo(Context context, String videoUrl) {
        MediaMetadataRetriever metadataRetriever = null;
        VideoBean videoBean = new VideoBean();
        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(context, Uri.parse(videoUrl));
            String width = metadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = metadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // Duration is parsed before resolution is set. If the duration is missing, the parse
            // throws and resolution stays null, while duration stays 0.
            videoBean.setDuration(Long.parseLong(metadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            // For example, width "1920" and height "1080" give "1920x1080".
            videoBean.setResolution(width + "x" + height);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (metadataRetriever != null) {
                try {
                    metadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return videoBean;
    }
}
