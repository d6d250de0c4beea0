/*
 * Copies image files in the background on a pool of three threads, skipping copies whose
 * destination already exists or is already queued. copyImageAsync records the destination path in
 * pendingCopies before submitting, and doCopyImage removes it when done, whatever the outcome.
 */
package app.note.util;

import com.pridelor.libbase.qlog.QLog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto2.FileUtils;

/**
 * 图片文件管理类
 */
public class NoteImageFileManager {
    public static final String TAG = "NoteImageFileManager";

    // 正在复制中的目标路径，避免重复提交
    public static final Set<String> pendingCopies = new HashSet<>();
    /**
     * pendingCopies is a plain HashSet, so each read and write of it happens inside synchronized
     * (pendingCopies).
     */
    public static final ExecutorService copyExecutor = Executors.newFixedThreadPool(3);

    /**
     * Creates missing parent folders, copies, and logs errors rather than throwing. The finally
     * block frees the destination path even on failure, so a later call can retry.
     */
    public static void doCopyImage(File dstImageFile, File srcImageFile) {
        try {
            File parent = dstImageFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            FileUtils.copyFile(srcImageFile, dstImageFile, true);
            QLog.logDebug(TAG, "copyImageFile success: " + dstImageFile.getAbsolutePath());
        } catch (Throwable t) {
            QLog.logDebug(TAG, "copyImageFile error: " + t.getMessage());
            t.printStackTrace();
        } finally {
            synchronized (pendingCopies) {
                pendingCopies.remove(dstImageFile.getAbsolutePath());
            }
        }
    }

    public static void copyImageAsync(File srcImageFile, File dstImageFile) {
        if (srcImageFile == null || !srcImageFile.exists()) return;
        if (dstImageFile == null) return;

        if (dstImageFile.exists()) {
            return;
        }

        // The check and the add happen in one locked block, so two callers with the same
        // destination cannot both submit.
        synchronized (pendingCopies) {
            if (pendingCopies.contains(dstImageFile.getAbsolutePath())) {
                return;
            }
            pendingCopies.add(dstImageFile.getAbsolutePath());
        }

        copyExecutor.submit(() -> doCopyImage(dstImageFile, srcImageFile));
    }

}
