/*
 * Appends tagged lines to one size-capped log file whose folder, name and tag sit in static fields
 * set by configure. logMessage and logThrowable each wrap their text in a one-item list and pass
 * it to writeLines. writeLines joins the tag and items into a line, creates the folder and file as
 * needed, and then either appends or overwrites. The public writers and configure are static
 * synchronized, so they share the class lock and never interleave.
 */
package app.log2;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import util.AppLogUtils;

public class FileLogger {

    /**
     * Shared settings for every write; until configure stores a non-empty file name and tag,
     * writeLines returns without touching the disk.
     */
    public static String logDir = "";
    public static String tag = "";
    public static String fileName = "";

    /**
     * 增加一行紀錄
     */
    public static synchronized void logMessage(String msg) {
        List<String> lines = new ArrayList<>();
        lines.add(msg);
        FileLogger.writeLines(lines);
    }

    /**
     * 紀錄錯誤
     */
    public static synchronized void logThrowable(Throwable e) {
        // 例外訊息
        List<String> lines = new ArrayList<>();
        // The whole stack trace, newlines included, becomes a single entry after the tag.
        lines.add(FileLogger.stackTraceToString(e));
        FileLogger.writeLines(lines);
    }

    /**
     * 設定「檔案路徑」、「檔名」與 tag
     */
    public static synchronized void configure(String logPath, String fileName, String tag) {
        FileLogger.logDir = logPath;
        FileLogger.fileName = fileName;
        FileLogger.tag = tag;
    }

    /**
     *  將 log 寫入檔案
     */
    public static synchronized void writeLines(List<String> lines) {

        if (AppLogUtils.isEmpty(FileLogger.fileName) || AppLogUtils.isEmpty(FileLogger.tag)) {
            return;
        }

        // The line is the tag, then ", item" for each item, then a newline; tag T with items a and
        // b gives "T, a, b".
        StringBuffer logStr = new StringBuffer();
        logStr.append(FileLogger.tag);
        for (String msg : lines) {
            logStr.append(", " + msg);
        }
        logStr.append("\n");

        try {

            // 資料夾是否存在
            File dir = new File(FileLogger.logDir);
            if(!dir.exists()) {
                dir.mkdirs();
            }

            // 檔案是否存在
            File file = new File(FileLogger.logDir, FileLogger.fileName);
            if(!file.exists()) {
                file.createNewFile();
            }

            // The cap is 51,200 bytes. If the current file size plus the entry's character count
            // stays within it, the entry is appended; otherwise the file is truncated and holds
            // only this entry. For example, 51,000 bytes plus a 300-character entry gives 51,300,
            // so the file restarts.
            long FILE_LOG_SIZE = 50 * 1024;
            FileWriter fileWriter;
            // 已經超過檔案上限->覆寫檔案，避免不斷寫這個大檔
            if (file.length() + logStr.length() <= FILE_LOG_SIZE) {
                fileWriter = new FileWriter(file, true);
            } else {
                fileWriter = new FileWriter(file);
            }

            try {
                fileWriter.write(logStr.toString());

                // 儲存並關閉寫出檔案
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }

        }catch (Exception ex) {

        }
    }

    /**
     * 錯誤資訊 -> 文字
     */
    public static String stackTraceToString(Throwable e) {
        // A null throwable yields an empty string, which writeLines still records as an empty
        // entry after the tag.
        if (e == null) {
            return "";
        } else {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            return sw.toString();
        }
    }
}
