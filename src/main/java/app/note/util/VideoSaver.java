/*
 * Copies a video into the shared DCIM/subDir album, leaving the source file in place, and reports
 * the outcome through SaveCallback. saveVideo first checks that the source exists, then picks a
 * path by SDK level. On Android 10 and later it inserts a pending MediaStore row, streams the file
 * into it, then clears the pending flag. On earlier versions it copies the file into the public
 * DCIM directory and asks MediaScannerConnection to index it; onMediaScanComplete turns that scan
 * result into the callback. The MIME type is always recorded as video/mp4, whatever the file
 * holds.
 */
package app.note.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 保存视频到系统相册
 *
 * 本工具将视频文件复制（非移动）到系统相册 DCIM 目录，并写入或扫描 MediaStore，
 * 使视频出现在系统相册中，且源文件不受影响。
 */
public class VideoSaver {

    public static final String LOG_TAG = "SaveVideoToGallery";

    /**
     * The callback may be null everywhere, so each report is guarded. On the scanner path the
     * result arrives asynchronously, after saveViaFileCopy has already returned.
     */
    public interface SaveCallback {
        void onSuccess(Uri savedUri);
        void onError(String errorMessage);
    }

    /**
     * 保存视频到相册入口（根据系统版本自动选择策略）
     *
     * @param context    上下文
     * @param sourceFile 待保存的视频文件
     * @param subDir     DCIM 下的相册子目录名
     * @param callback   结果回调（可为 null）
     */
    public static void saveVideo(Context context,
                                 File sourceFile,
                                 String subDir,
                                 SaveCallback callback) {
        // A null source is concatenated into the error message as the text null.
        if (sourceFile == null || !sourceFile.exists()) {
            if (callback != null) {
                callback.onError("源文件不存在: " + sourceFile);
            }
            return;
        }

        // Q is API 29; RELATIVE_PATH and IS_PENDING, used below, exist only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 使用 MediaStore
            saveViaMediaStore(context, sourceFile, subDir, callback);
        } else {
            // Android 9 及以下使用传统文件复制 + MediaScanner
            saveViaFileCopy(context, sourceFile, subDir, callback);
        }
    }

    // -------------------- Android 10+ 实现 --------------------

    /**
     * Android 10 及以上：通过 MediaStore 写入相册。
     * - 文件保存在 DCIM/{subDir} 下
     * - 写入失败时删除已插入的记录
     */
    public static void saveViaMediaStore(Context context,
                                         File sourceFile,
                                         String subDir,
                                         SaveCallback callback) {
        String fileName = sourceFile.getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // 设置相对路径：例如 "DCIM/{subDir}"
        String relativePath = Environment.DIRECTORY_DCIM + File.separator + subDir;
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        // While IS_PENDING is 1 other apps do not see the entry, so a half-written video never
        // shows in the gallery. It is cleared only after the copy succeeds.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1); // 写入期间标记为 pending

        ContentResolver resolver = context.getContentResolver();
        Uri collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // A null result means no row was created, so there is nothing to delete.
        Uri insertedUri = resolver.insert(collection, values);

        if (insertedUri == null) {
            if (callback != null) callback.onError("MediaStore insert 失败，Uri 为空");
            return;
        }

        // Failing to open the source throws FileNotFoundException, which is an IOException, so it
        // too removes the inserted row.
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = resolver.openOutputStream(insertedUri)) {
            if (out == null) {
                throw new IOException("openOutputStream 返回 null");
            }
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // 写入失败，删除已创建的记录
            resolver.delete(insertedUri, null, null);
            Log.e(LOG_TAG, "写入失败", e);
            if (callback != null) callback.onError("写入失败: " + e.getMessage());
            return;
        }

        // 完成写入，清除 IS_PENDING 标记
        ContentValues finalValues = new ContentValues();
        finalValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
        // Clearing the flag publishes the entry; the same Uri is then passed to onSuccess.
        resolver.update(insertedUri, finalValues, null, null);

        Log.d(LOG_TAG, "MediaStore 保存成功: " + insertedUri);
        if (callback != null) callback.onSuccess(insertedUri);
    }

    // -------------------- Android 9 及以下实现 --------------------

    /**
     * Android 9 及以下：复制文件到公共 DCIM 目录，并通过 MediaScannerConnection 通知系统刷新媒体库。
     * - 文件路径：Environment.getExternalStoragePublicDirectory(DCIM)/subDir/filename
     * - 如果文件同名，后复制的会覆盖已有文件。
     */
    public static void saveViaFileCopy(Context context,
                                       File sourceFile,
                                       String subDir,
                                       SaveCallback callback) {
        // 构建目标目录
        File targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), subDir);

        // An existing directory is reused; otherwise mkdirs must create it together with any
        // missing parents.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            if (callback != null) callback.onError("创建目录失败: " + targetDir.getAbsolutePath());
            return;
        }

        // Keeps the source file name, so saving the same file twice writes to the same target.
        File targetFile = new File(targetDir, sourceFile.getName());
        // 同名文件直接覆盖
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(targetFile)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "复制文件失败", e);
            if (callback != null) callback.onError("复制文件失败: " + e.getMessage());
            return;
        }

        // 复制完成，通知媒体库扫描
        MediaScannerConnection.scanFile(context, new String[]{targetFile.getAbsolutePath()},
                new String[]{"video/mp4"}, (path, uri) -> onMediaScanComplete(callback, path, uri));
    }

    /**
     * Called by the scanner once it finishes. A null uri means no media entry was produced, even
     * though the copied file remains on disk.
     */
    public static void onMediaScanComplete(SaveCallback callback, String path, Uri uri) {
        Log.d(LOG_TAG, "MediaScanner 扫描完成: " + uri);
        if (callback != null) {
            // uri 为 null 表示扫描失败
            if (uri != null) {
                callback.onSuccess(uri);
            } else {
                callback.onError("MediaScanner 扫描失败，uri 为空");
            }
        }
    }
}
