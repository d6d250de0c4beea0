/*
 * Appends log lines to rolling files on one background thread. writeLog can be called from any
 * thread: it timestamps and formats the line, XORs each character, and posts the result to a
 * Handler on a dedicated HandlerThread. LogWriterHandler then asks prepareLogFile for the current
 * file and appends the line. prepareLogFile keeps the current path as static state. On the first
 * write it marks leftover files as ended and starts a file named by the current epoch millis;
 * after that it rolls to a new file once the roll interval passes.
 */
package logger;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {

    public static final String TAG = "DiskLogStrategy";

    @NonNull
    public final Handler handler;

    /**
     * Null until the first write reaches prepareLogFile; its base name must parse as a long,
     * because it is read back as the file's start time.
     */
    public static String currentLogPath;

    public static SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    /**
     * Compared against elapsed milliseconds in prepareLogFile, so the default rolls to a new file
     * once more than 3000 ms have passed.
     */
    public static long maxAge = 3000L;

    /**
     * INSTANCE is built, and its writer thread started, on first access to InstanceHolder.
     */
    public static class InstanceHolder {
        public static final FileLogger INSTANCE = new FileLogger();

        public static FileLogger getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the text between the last '/' and the last '.'; for example,
     * /cache/ClientLogs/1000.log gives 1000. Returns null when either character is missing.
     */
    public static String getBaseName(String path) {
        int slashIndex = path.lastIndexOf("/");
        int dotIndex = path.lastIndexOf(".");
        if (slashIndex == -1 || dotIndex == -1) {
            return null;
        }

        return path.substring(slashIndex + 1, dotIndex);
    }

    /**
     * XORs each char with 0x71, so applying it twice restores the input; for example, 'A' (0x41)
     * becomes 0x30 ('0').
     */
    public static String xorString(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            int ch = input.charAt(i);
            char mack = (char) ch;
            mack ^= 0x71;

            builder.append(mack);
        }

        return builder.toString();
    }

    public static String getCurrentLogPath() {
        return currentLogPath;
    }

    public static long getMaxAge() {
        return maxAge;
    }

    public void writeLog(String level, @Nullable String tag, @NonNull String message) {
        StringBuilder builder = new StringBuilder();
        // millisecond timestamp
        final SimpleDateFormat dateFormat = DATE_FORMAT;
        final String time;
        // SimpleDateFormat is not thread-safe and writeLog may run on several threads, so the
        // shared formatter is locked.
        synchronized (dateFormat) {
            time = dateFormat.format(new Date());
        }
        // Fields are separated by spaces and the line ends in a newline; a null tag is written as
        // "null".
        builder.append(time).append(" ").append(level).append(" ").append(tag).append(" ").append(message).append("\n");

        String origin = builder.toString();

        final String final_msg = xorString(origin);
        // LogWriterHandler does not check the what value of 1; it uses only obj, the encoded line.
        final Message logMessage = handler.obtainMessage(1, final_msg);

        // message to a queue
        handler.sendMessage(logMessage);
    }

    public static FileLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    public static long getRollInterval() {
        return maxAge;
    }

    public static class LogWriterHandler extends Handler {

        public LogWriterHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            String content = (String) msg.obj;

            final File logFile = prepareLogFile();
            if (null == logFile) {
                // no log file means the log dir is not set, so nothing can be written
                return;
            }

            FileWriter fileWriter = null;
            try {
                // Opens in append mode and closes after each message, so every line is on disk
                // before the next one is handled; on IOException the line is dropped and close
                // errors are ignored.
                fileWriter = new FileWriter(logFile, true);

                write(fileWriter, content);

                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e1) {
                        /* fail */
                    }
                }
            }
        }

        public final void write(@NonNull FileWriter writer, @NonNull String content) throws IOException {
            writer.append(content);
        }

        public final File prepareLogFile() {

            String dir = AppLog.getLogDir();

            if (TextUtils.isEmpty(dir)) {
                // log dir is not set
                return null;
            }

            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            if (TextUtils.isEmpty(getCurrentLogPath())) {
                // 生成新文件

                File[] files = folder.listFiles();
                // Runs only on the first write. Any file not yet marked _end, such as 1000.log
                // left by an earlier run, is renamed to 1000_end.log before a fresh file starts.
                if (files != null) {
                    for (File file : files) {
                        if (!file.getName().contains("_end")) {
                            Log.d(TAG, "存在上次未结束的文件, 可能是用户重启了手机 : " + file.getAbsolutePath());
                            File nn = new File(dir + File.separator + getBaseName(file.getAbsolutePath()) + "_end.log");
                            Log.d(TAG, "修改文件名 : " + nn.getAbsolutePath());
                            file.renameTo(nn);
                        }
                    }
                }

                String fname = System.currentTimeMillis() + ".log";

                setCurrentLogPath(dir + File.separator + fname);
                Log.d(TAG, "生成log文件 : " + getCurrentLogPath());

            } else {

                String currentName = getBaseName(getCurrentLogPath());
                // Throws NumberFormatException if the current base name is not numeric.
                long startMills = Long.parseLong(currentName);

                // For example, with start 1000 and now 4500, 3500 > 3000, so 1000.log becomes
                // 1000_end.log and writing moves to 4500.log.
                if (System.currentTimeMillis() - startMills > getRollInterval()) {

                    File old = new File(getCurrentLogPath());
                    File nn = new File(dir + File.separator + getBaseName(getCurrentLogPath()) + "_end.log");

                    old.renameTo(nn);
                    Log.d(TAG, "准备生成新文件旧文件改名 : " + nn.getAbsolutePath());

                    setCurrentLogPath(dir + File.separator + System.currentTimeMillis() + ".log");

                    Log.d(TAG, "生成新文件 : " + getCurrentLogPath());
                }
            }

            return new File(getCurrentLogPath());
        }
    }

    public static String setCurrentLogPath(String currentLogPath) {
        FileLogger.currentLogPath = currentLogPath;
        return currentLogPath;
    }

    public static void setMaxAge(long maxAgeMinute) {
        maxAge = maxAgeMinute;
    }

    public FileLogger() {
        // Each construction starts a new HandlerThread whose looper runs all writes one after
        // another.
        final HandlerThread handlerThread = new HandlerThread("AndroidFileLogger");
        handlerThread.start();

        handler = new LogWriterHandler(handlerThread.getLooper());
    }
}
