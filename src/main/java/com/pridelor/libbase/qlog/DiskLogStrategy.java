/*
 * Writes log records to rotating files on a background HandlerThread. enqueueLog stamps level, tag
 * and text with the current time in a LogMessage and posts it to LogWriterHandler. The handler
 * trims the text, formats and XOR-scrambles the line, then appends it to the file that
 * resolveLogFile picks. The active path, forceUpload and rotateInterval are static, so the static
 * setters steer rotation for the handler thread. Finished files get an _end suffix, and new files
 * are named by their creation time in milliseconds.
 */
package com.pridelor.libbase.qlog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiskLogStrategy {

    public static final String TAG = "DiskLogStrategy";
    @NonNull
    public final Handler handler;
    /**
     * Maximum chars of message text kept per record; handleMessage cuts longer text to its first
     * 2000 chars before date, level and tag are added, so the written line can be longer.
     */
    public static int maxMessageLength = 2000;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    // 日志轮转周期(毫秒)
    public static long rotateInterval = 1000L;
    // 是否立即上传
    public static boolean forceUpload = false;
    // 当前日志文件
    public static String currentFile;



    /**
     * Drops the record when level, tag or message is null or empty; otherwise the time is taken
     * now on the caller's thread, and the write happens later on the handler thread in posting
     * order.
     */
    public void enqueueLog(String level, String tag, String message) {
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(tag) || TextUtils.isEmpty(level)) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(1, new LogMessage(level, tag, message)));
    }

    /**
     * Each instance starts its own HandlerThread; its looper runs every write in turn, so the
     * handler's writer and file fields are touched from that one thread.
     */
    public DiskLogStrategy() {
        HandlerThread thread = new HandlerThread("AndroidFileLogger");
        thread.start();
        this.handler = new LogWriterHandler(thread.getLooper());
    }

    public static DiskLogStrategy getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * INSTANCE is built once, when the JVM first initializes this holder class, so the writer
     * thread starts on the first getInstance call.
     */
    public static class InstanceHolder {
        public static final DiskLogStrategy INSTANCE = new DiskLogStrategy();

        public static DiskLogStrategy getInstance() {
            return INSTANCE;
        }
    }

    public static class LogMessage {
        public final long timestamp;
        public final String level;
        public final String tag;
        /**
         * Left mutable so handleMessage can shorten it in place.
         */
        public String message;

        public LogMessage(String level, String tag, String message) {
            this.level = level;
            this.tag = tag;
            this.message = message;
            this.timestamp = System.currentTimeMillis();
        }
    }

    /**
     * 自定义加密
     */
    public static String unscramble(String key) {
        // XORs each char with 113; since XOR is its own inverse, running a scrambled line through
        // this method again restores the text. Empty input gives an empty string.
        StringBuilder sb = new StringBuilder();
        char[] chars = key.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k = 113;
            sb.append((char)(k ^ chars[i]));
        }
        return sb.toString();
    }

    /**
     * 获取文件名
     */
    public static String getFileNameWithoutExtension(String fileName) {
        // Takes the text between the last '/' and the last '.', e.g. "/logs/12345.log" gives
        // "12345"; returns null when either char is missing.
        int dir = fileName.lastIndexOf("/");
        int extension = fileName.lastIndexOf(".");
        String fileNameWithOutExt = null;
        if (dir != -1 && extension != -1) {
            fileNameWithOutExt = fileName.substring(dir + 1, extension);
        }
        return fileNameWithOutExt;
    }

    /**
     * Keeps one open FileWriter and reopens only when resolveLogFile returns a different path.
     */
    public static class LogWriterHandler extends Handler {

        public FileWriter writer;
        public File currentFile;

        public LogWriterHandler(@NonNull Looper looper) {
            super(looper);
        }

        /**
         * Both fields are reset even if close fails, so the next message opens a fresh writer.
         */
        public final void closeWriter() {
            if (this.writer != null) {
                try {
                    this.writer.close();
                } catch (IOException ignore) {
                }
                this.writer = null;
                this.currentFile = null;
            }
        }

        public final void writeLine(@NonNull FileWriter w, @NonNull String line) throws IOException {
            w.append(line);
        }


        @Override
        public void handleMessage(@NonNull Message msg) {
            // The what code is not checked; only the payload is used.
            LogMessage message = (LogMessage) msg.obj;
            if (message == null) {
                return;
            }
            if (message.message.length() > maxMessageLength) {
                message.message = message.message.substring(0, maxMessageLength);
            }
            // Uses the enqueue timestamp, so queued records keep the time they were logged.
            String dateString = getDateFormat().format(new Date(message.timestamp));
            String line = unscramble(dateString + " " + message.level + " " + message.tag + " " + message.message + "\n");

            FileWriter w;
            try {
                File file = resolveLogFile();
                if (file == null) {
                    return;
                }
                // Reopens in append mode when rotation produced a new path or the writer was
                // dropped after an error; File.equals compares paths.
                if (this.currentFile == null || !this.currentFile.equals(file)) {
                    this.closeWriter();
                    w = new FileWriter(file, true);
                    this.writer = w;
                    this.currentFile = file;
                } else {
                    w = this.writer;
                }
                w.write(line);
                // The scrambled newline at the end of line is no longer a line break, so this
                // plain one separates records.
                w.write("\n");
                w.flush();
            } catch (IOException e) {
                // Dropping the writer makes the next record reopen the file; the failed record is
                // lost.
                this.closeWriter();
            }
        }

        /**
         * Returns null when QLog has no log directory, which makes handleMessage skip the record.
         */
        public final File resolveLogFile() {
            String logDir = QLog.getLogDirectory();
            File rootDir;
            if (TextUtils.isEmpty(logDir)) {
                return null;
            } else {
                rootDir = new File(logDir);
                if (!rootDir.exists()) {
                    rootDir.mkdirs();
                }
            }

            // A set path means a file was chosen earlier in this process; its name is parsed as a
            // long, so it must be the millisecond name set below.
            if (!TextUtils.isEmpty(getCurrentFile())) {
                // 如果有当前log路径
                // 获取log文件的标志时间戳, log的名称也是时间戳
                long fileFlag = Long.parseLong(getFileNameWithoutExtension(getCurrentFile()));
                // With interval 1000, a file named 5000 checked at 6500 rotates only if over 2048
                // bytes; && binds before ||, so forceUpload alone also rotates.
                File currentFile = new File(getCurrentFile());
                // 超过轮转周期且文件大于2KB, 或客户端要求立即上传
                if (System.currentTimeMillis() - fileFlag > getRotateIntervalMillis()
                        && currentFile.length() > 2048
                        || isForceUpload()) {

                    // The flag is cleared first so one request causes one rotation; logDebug posts
                    // a new record to this same queue, written after the current one into the new
                    // file.
                    if (isForceUpload()) {
                        setForceUpload(false);
                        QLog.logDebug(TAG, "客户端触发立刻上传log");
                    }

                    // 停止写入, 修改文件名
                    File replaceName = new File(logDir + File.separator + getFileNameWithoutExtension(
                            getCurrentFile()) + "_end.log");
                    // The old writer is still open on this file; handleMessage closes it once it
                    // sees the new path returned below.
                    currentFile.renameTo(replaceName);
                    Log.d(TAG, "准备生成新文件旧文件改名 : " + replaceName.getAbsolutePath());

                    // 创建新log文件, 文件名为时间戳, 方便排序
                    setCurrentFile(logDir + File.separator + System.currentTimeMillis() + ".log");
                    Log.d(TAG, "生成新文件 : " + getCurrentFile());
                }
            } else {
                // app启动时, 因为不知道上次退出的日志文件是什么, 把所有日志文件都改成_end
                File[] rootFiles = rootDir.listFiles();
                // On the first record of the process no file can be active yet, so each name
                // lacking _end is marked finished; listFiles gives null if the directory can't be
                // read.
                if (rootFiles != null) {
                    for (File rootFile : rootFiles) {
                        // 把所有遗留文件重命名(属于上次未结束的记录, 可能是用户重启了手机)
                        if (!rootFile.getName().contains("_end")) {
                            Log.d(TAG, "存在上次未结束的文件, 可能是用户重启了手机 : " + rootFile.getAbsolutePath());
                            File replaceName = new File(logDir + File.separator + getFileNameWithoutExtension(
                                    rootFile.getAbsolutePath()) + "_end.log");
                            Log.d(TAG, "修改文件名 : " + replaceName.getAbsolutePath());
                            rootFile.renameTo(replaceName);
                        }
                    }
                }
                setCurrentFile(logDir + File.separator + System.currentTimeMillis() + ".log");
                Log.d(TAG, "生成log文件 : " + getCurrentFile());
            }
            return new File(getCurrentFile());
        }
    }

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Returns the value passed in, not the previous one.
     */
    public static boolean setForceUpload(boolean forceUpload) {
        DiskLogStrategy.forceUpload = forceUpload;
        return forceUpload;
    }

    public static void setRotateInterval(long rotateInterval) {
        DiskLogStrategy.rotateInterval = rotateInterval;
    }

    public static long getRotateInterval() {
        return rotateInterval;
    }

    public static String setCurrentFile(String currentFile) {
        DiskLogStrategy.currentFile = currentFile;
        return currentFile;
    }

    public static String getCurrentFile() {
        return currentFile;
    }

    public static long getRotateIntervalMillis() {
        return rotateInterval;
    }

    public static boolean isForceUpload() {
        return forceUpload;
    }

    /**
     * Takes effect when the next record is written; without further logging no rotation happens.
     */
    public void triggerForceUpload() {
        DiskLogStrategy.forceUpload = true;
    }
}
