/*
 * Reads an audio file's duration with Android's MediaMetadataRetriever and formats it as a
 * zero-padded "mm:ss" string. getDurationMs yields 0 for a missing file or for any failure while
 * extracting, and getAmrDurationString then shows that as "00:00".
 */
package notes.easy.android.datamigrate.utils;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

public class AmrUtil {

    /**
     * 通用方法（可用于已知文件对象）
     * @param amrFile 文件对象
     * @return 时长字符串“00:03”
     */
    public static String getAmrDurationString(File amrFile) {
        try {
            long durationMs = getDurationMs(amrFile);
            // 四舍五入到秒
            long totalSeconds = (durationMs + 500) / 1000;
            // The +500 before dividing rounds half up, so 2499 ms gives 2 seconds and 62500 ms
            // gives 63 seconds, shown as "01:03"; minutes are not capped, so 3600 s prints
            // "60:00".
            long minutes = totalSeconds / 60;
            long seconds = totalSeconds % 60;
            return String.format("%02d:%02d", minutes, seconds);
        } catch (IOException e) {
            return "00:00";
        }
    }

    /**
     * 获取 AMR 文件时长（毫秒）
     * @param amrFile AMR 文件
     * @return 时长（毫秒），若失败返回 0
     */
    public static long getDurationMs(File amrFile) throws IOException {
        if (amrFile == null || !amrFile.exists()) {
            return 0;
        }

        // The retriever is released in the finally block on every path, including when the
        // duration is null or cannot be parsed.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(amrFile.getAbsolutePath());
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return durationStr != null ? Long.parseLong(durationStr) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            retriever.release();
        }
    }
}
