/*
 * Formats a byte count with binary units: 500 gives "500B", 1536 gives 1536 / 1024 = "1.5KB", and
 * 5242880 gives "5.00MB".
 */
package com.pridelor.libbase.utils;

import java.util.Locale;

/**
 * <pre>
 *     desc : 格式化大小
 * </pre>
 */
public class FileSizeFormatter {

    public static final double BYTES_PER_KB = 1024.0;
    public static final double BYTES_PER_MB = 1024.0 * 1024.0;
    public static final double BYTES_PER_GB = 1024.0 * 1024.0 * 1024.0;

    /**
     * 根据文件的字节数自动选择合适的单位来显示
     *
     * @param bytes 字节数
     * @return 返回相应的单位
     */
    public static String formatFileSize(long bytes) {
        String fileSizeString;
        double size = bytes;

        if (size < BYTES_PER_KB) {
            fileSizeString = bytes + "B";
        } else if (size < BYTES_PER_MB) {
            // Locale.CHINA fixes the dot as the decimal separator on every device. Negative counts
            // stay below BYTES_PER_KB and print in bytes.
            fileSizeString = String.format(Locale.CHINA,"%.1f", size / BYTES_PER_KB) + "KB";
        } else if (size < BYTES_PER_GB) {
            fileSizeString = String.format(Locale.CHINA,"%.2f", size / BYTES_PER_MB) + "MB";
        } else {
            fileSizeString = String.format(Locale.CHINA,"%.2f", size / BYTES_PER_GB) + "GB";
        }
        return fileSizeString;
    }
}
