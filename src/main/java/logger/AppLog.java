/*
 * Static logging facade. Each level method hands the line to the FileLogger singleton for a
 * background file write, then echoes it to logcat only when both the master switch and that
 * level's switch are on. init must run first: it configures HttpClient, stores the application
 * context, turns on file logging, points logDir at the cache dir, and gives QlogOssServiceHelper a
 * remote prefix, which attachLogger later relies on. Before init, fileLogEnabled is false, so
 * calls reach logcat at most.
 */
package logger;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;

import ApiService.HttpClient;
import qlog.oss.QlogOssServiceHelper;

/**
 * log tools
 */
public class AppLog {

    public static Context appContext;

    public static final String TAG_PREFIX = "AppLog---";

    public static void init(Context context) {

        // The cast requires the application context to be an Application; otherwise it throws
        // ClassCastException.
        HttpClient.init((Application) context.getApplicationContext());
        HttpClient.getInstance().setBaseUrl("https://agree.example/");

        appContext = context.getApplicationContext();

        // File output may be switched on before logDir is assigned because the writer thread skips
        // any write while the directory is empty.
        fileLogEnabled = true;
        logDir = appContext.getCacheDir() + File.separator + "ClientLogs";
        // Must run after appContext is assigned because getContext() reads it; the prefix becomes
        // ClientLogs/<package name>/.
        QlogOssServiceHelper.getInstance().setRemotePrefix("ClientLogs/" + getContext().getPackageName() + File.separator);
    }

    public static void debugDefault(String message) {
        debug(TAG_PREFIX, message);
    }

    /**
     * The argument, despite its name, is logged as the message under TAG_PREFIX.
     */
    public static void infoDefault(String tag) {
        info(TAG_PREFIX, tag);
    }

    public static void errorDefault(String message) {
        error(TAG_PREFIX, message);
    }

    public static void verboseDefault(String message) {
        verbose(TAG_PREFIX, message);
    }

    public static void warnDefault(String message) {
        warn(TAG_PREFIX, message);
    }

    public static void debug(String tag, String message) {
        // The file write is not gated by enabled; only the logcat echo below is.
        writeToFile("d", tag, message);

        if (enabled && debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        writeToFile("i", tag, message);

        if (enabled && infoEnabled) {
            Log.i(tag, message);
        }
    }

    public static void error(String tag, String message) {
        writeToFile("e", tag, message);

        if (enabled && errorEnabled) {
            Log.e(tag, message);
        }
    }

    public static void verbose(String tag, String message) {
        writeToFile("v", tag, message);

        if (enabled && verboseEnabled) {
            Log.v(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        writeToFile("w", tag, message);

        if (enabled && warnEnabled) {
            Log.w(tag, message);
        }
    }

    public static boolean debugEnabled = true;
    /**
     * Master logcat switch, off by default, so logcat stays silent until setEnabled(true) even
     * though every level flag starts true.
     */
    public static boolean enabled = false;
    public static boolean infoEnabled = true;
    public static boolean verboseEnabled = true;
    public static boolean warnEnabled = true;
    /**
     * Stays false until init sets it.
     */
    public static boolean fileLogEnabled;
    public static boolean errorEnabled = true;

    public static String logDir;

    /**
     * Set when AppLog's class loads, which builds the FileLogger singleton and starts its writer
     * thread.
     */
    public static FileLogger fileLogger = FileLogger.getInstance();

    public static void writeToFile(String level, String tag, String message) {

        if (!fileLogEnabled) {
            return;
        }

        if (fileLogger != null) {
            fileLogger.writeLog(level, tag, message);
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isInfoEnabled() {
        return infoEnabled;
    }

    public static boolean isErrorEnabled() {
        return errorEnabled;
    }

    public static boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    public static boolean isWarnEnabled() {
        return warnEnabled;
    }

    public static boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    public static void setFileLogEnabled(boolean enabled) {
        fileLogEnabled = enabled;
    }

    public static void setVerboseEnabled(boolean verboseEnabled) {
        AppLog.verboseEnabled = verboseEnabled;
    }

    public static void setWarnEnabled(boolean warnEnabled) {
        AppLog.warnEnabled = warnEnabled;
    }

    public static void setErrorEnabled(boolean errorEnabled) {
        AppLog.errorEnabled = errorEnabled;
    }

    public static void setEnabled(boolean isDebug) {
        // Logs the new value to logcat unconditionally, before the master switch changes.
        Log.d("isDebug", String.valueOf(isDebug));
        AppLog.enabled = isDebug;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        AppLog.debugEnabled = debugEnabled;
    }

    public static void setInfoEnabled(boolean infoEnabled) {
        AppLog.infoEnabled = infoEnabled;
    }

    public static String getLogDir() {
        return logDir;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void attachLogger() {
        // Needs init to have run so that the context is set.
        QlogOssServiceHelper.getInstance().startUploading(getContext());
    }

    public static String getLogPath() {
        // Returns the upload helper's device UUID, not a file path.
        return QlogOssServiceHelper.getInstance().getDeviceUuid();
    }
}
