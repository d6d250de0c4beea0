/*
 * Copies files either to a filesystem path or into the shared Downloads collection through
 * MediaStore. copyFile creates missing parent directories, then streams the source in 1 KB chunks
 * and rethrows any IOException with the cause attached. copyToDownloads inserts a MediaStore
 * Downloads row under Download/images with the source's name. It streams the bytes into that row
 * in 8 KB chunks and returns the new content Uri.
 */
package app.note.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件拷贝工具类（自动创建多级目录）
 */
public class FileCopyUtils {

    /**
     * 拷贝文件到目标路径
     *
     * @param sourcePath 源文件路径
     * @param targetFile 目标文件
     * @throws IOException 操作异常
     */
    public static void copyFile(String sourcePath, File targetFile) throws IOException {
        // 确保目标文件的父目录存在
        File parent = targetFile.getParentFile();
        // A failed mkdirs is raised as an error, so copying never starts into a missing directory.
        if (parent != null && !parent.exists()) {
            if (!parent.mkdirs()) {
                throw new IOException("Failed to create directory: " + parent.getAbsolutePath());
            }
        }

        // 创建目标文件
        if (!targetFile.exists()) {
            // The result of createNewFile is ignored; FileOutputStream below creates or truncates
            // the file either way.
            targetFile.createNewFile();
        }

        try (InputStream in = new FileInputStream(sourcePath);
             OutputStream out = new FileOutputStream(targetFile)) {
            byte[] buffer = new byte[1024];
            int length;
            // The loop stops when read returns 0 or -1 at end of stream.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // Failures while opening either stream, reading or writing all land here, with the
            // original exception kept as the cause.
            throw new IOException("Failed to copy file from URI: " + e.getMessage(), e);
        }
    }


    public static Uri copyToDownloads(Context context, File srcFile) throws Exception {

        // --- 前置校验 ---
        if (srcFile == null || !srcFile.exists()) {
            throw new IllegalArgumentException("源文件不存在");
        }

        ContentResolver resolver = context.getContentResolver();

        // --- 创建目标文件 Uri ---
        ContentValues values = new ContentValues();
        values.put(MediaStore.Downloads.DISPLAY_NAME, srcFile.getName());
        values.put(MediaStore.Downloads.MIME_TYPE, "image/*");

        // 保存到 Download/images/
        values.put(MediaStore.Downloads.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS + File.separator + "images");

        // insert returns null when the provider cannot create the row, and that case is raised as
        // IllegalArgumentException rather than IOException.
        Uri dstUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        if (dstUri == null) {
            throw new IllegalArgumentException("无Download目录，创建失败");
        }

        try (
                // --- 打开源文件输入流 ---
                InputStream in = new FileInputStream(srcFile);
                // --- 打开目标输出流 ---
                OutputStream out = resolver.openOutputStream(dstUri)
        ) {
            // openOutputStream may return null. The check sits inside the try, so the input stream
            // is still closed.
            if (out == null) {
                throw new IllegalArgumentException("OutputStream 为空");
            }

            byte[] buf = new byte[8192];
            int len;

            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            out.flush();
        }

        // --- 返回目标 Uri ---
        return dstUri;
    }


}
