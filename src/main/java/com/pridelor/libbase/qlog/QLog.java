/*
 * Routes log calls to two sinks, the disk queue of DiskLogStrategy and BuglyLog. init runs once:
 * it points the disk logger at a ClientDebugLogs folder in the app cache, sets the uploader's
 * remote folder, trims old files on a new thread and applies stored upload settings. The
 * two-argument logX methods reach both sinks, gated only by the file switch for disk, while debug,
 * info, warn, error and verbose also need debugMode and their level flag. All state is static, so
 * settings are global to the process.
 */
package com.pridelor.libbase.qlog;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.pridelor.libbase.qlog.pushlog.LogOssUploader;
import app.crypto2.FileUtils;
import com.pridelor.libbase.qlog.utils.LogConfigStore;

public class QLog {
    public static final String TAG_PREFIX = "QNet---";
    /**
     * False by default, so the one-argument methods below write nothing until setDebugMode(true).
     */
    public static boolean debugMode = false;// 控制禁用日志
    public static boolean debugLogEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean verboseEnabled = true;
    /**
     * Null until init gets a non-null Context; while null, resolveLogFile returns null and no file
     * is written.
     */
    public static String logDirectory;

    public static boolean initialized = false;
    public static Context context;
    public static boolean fileLogEnabled = false;
    /**
     * Set when QLog is first loaded, which starts the writer thread even before init.
     */
    public static DiskLogStrategy diskLogger = DiskLogStrategy.getInstance();

    public static void init(Context context) {
        // Later calls are ignored, so a second Context can't change the directory.
        if (initialized) {
            return;
        }
        initialized = true;
        QLog.context = context;
        if (QLog.context != null) {
            fileLogEnabled = true;
            logDirectory = context.getCacheDir() + File.separator + "ClientDebugLogs";
            LogOssUploader.getInstance().setLogDir("ClientLogs/" + context.getPackageName() + File.separator);
        }

        // Runs off the caller's thread and reads logDirectory, set above.
        new Thread(() -> {
            trimOldLogs();
        }).start();

        // 加载本地配置
        LogOssUploader.getInstance().applyLogConfig(LogConfigStore.load(context));
    }

    public static void trimOldLogs() {
        try {
            List<File> filterLogs = FileUtils.listFiles(getLogDirectory());
            // Keeps the first 60 files in the order FileUtils.listFiles returns them and deletes
            // the rest; with 61 files one is deleted, with 60 or fewer none.
            if (filterLogs != null && filterLogs.size() > 60) {
                List<File> retainFiles = new ArrayList<>(filterLogs.subList(0, 60));
                for (File log : filterLogs) {
                    if (!retainFiles.contains(log)) {
                        log.delete();
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure while trimming falls back to deleting every file collected from the
            // directory.
            for (File log : FileUtils.collectFiles(getLogDirectory(), new ArrayList<>())) {
                log.delete();
            }
        }
    }

    public static void writeToDiskLog(String level, String tag, String msg) {
        // fileLogEnabled stays false until init sees a Context, so earlier records reach only
        // Bugly.
        if (fileLogEnabled && diskLogger != null) {
            diskLogger.enqueueLog(level, tag, msg);
        }
    }

    public static void setVerboseEnabled(boolean enabled) {
        verboseEnabled = enabled;
    }

    public static boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    public static void setFileLogEnabled(boolean enabled) {
        fileLogEnabled = enabled;
    }

    public static boolean isWarnEnabled() {
        return warnEnabled;
    }

    public static String getLogDirectory() {
        return logDirectory;
    }

    public static boolean isInfoEnabled() {
        return infoEnabled;
    }

    public static boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    public static Context getContext() {
        return context;
    }

    public static void setInfoEnabled(boolean enabled) {
        infoEnabled = enabled;
    }

    public static boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    public static void setWarnEnabled(boolean enabled) {
        warnEnabled = enabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }

    public static void setErrorEnabled(boolean enabled) {
        errorEnabled = enabled;
    }

    public static boolean isErrorEnabled() {
        return errorEnabled;
    }

    /**
     * Not gated by debugMode or debugLogEnabled; only debug(msg) checks them.
     */
    public static void logDebug(String tag, String msg) {
        writeToDiskLog("d", tag, msg);
        BuglyLog.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        writeToDiskLog("i", tag, msg);
        BuglyLog.i(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        writeToDiskLog("w", tag, msg);
        BuglyLog.w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        writeToDiskLog("e", tag, msg);
        BuglyLog.e(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        writeToDiskLog("v", tag, msg);
        BuglyLog.v(tag, msg);
    }

    /**
     * Both debugMode and debugLogEnabled must be true, and the tag is always TAG_PREFIX.
     */
    public static void debug(String msg) {
        if (debugMode && debugLogEnabled) {
            logDebug(TAG_PREFIX, msg);
        }
    }

    public static void logDebug(String tag, String msg, Throwable throwable) {
    }

    /**
     * 仅 debugMode 下才会输出
     *
     * @param msg msg
     */
    public static void info(String msg) {
        if (debugMode && infoEnabled) {
            logInfo(TAG_PREFIX, msg);
        }
    }

    public static void logInfo(String tag, String msg, Throwable throwable) {
    }

    /**
     * 仅 debugMode 下才会输出
     *
     * @param msg msg
     */
    public static void warn(String msg) {
        if (debugMode && warnEnabled) {
            logWarn(TAG_PREFIX, msg);
        }
    }

    public static void error(String msg) {
        if (debugMode && errorEnabled) {
            logError(TAG_PREFIX, msg);
        }
    }

    public static void verbose(String msg) {
        if (debugMode && verboseEnabled) {
            logVerbose(TAG_PREFIX, msg);
        }
    }

    public static void logVerbose(String tag, String msg, Throwable throwable) {
    }

    public static void logWarn(String tag, String msg, Throwable throwable) {
    }

    public static void logThrowable(String tag, Throwable t) {
    }

    public static void printThrowable(Throwable throwable) {
    }

    /**
     * Prints to standard error only when debugMode and errorEnabled are both true.
     */
    public static void logStackTrace(Exception exception) {
        if (debugMode && errorEnabled) {
            exception.printStackTrace();
        }
    }

    public static void setDebugMode(boolean value) {
        // Goes straight to logcat, bypassing the level flags.
        Log.d("isDebug", String.valueOf(value));
        debugMode = value;
    }

    /**
     * Goes to Bugly only; nothing is written to the disk log for this overload.
     */
    public static void logError(String tag, String msg, Throwable throwable) {
        BuglyLog.e(tag, msg, throwable);
    }

    /**
     * Names other callers use for the methods above.
     */
    public static void log(String tag, String msg) {
        // These aliases only forward and add no checks.
        logDebug(tag, msg);
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        logError(tag, msg, throwable);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable throwable) {
        logError(tag, msg, throwable);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        logError(tag, msg, throwable);
    }

    public static void logWarnWithThrowable(String tag, String msg, Throwable throwable) {
        logWarn(tag, msg, throwable);
    }
}
