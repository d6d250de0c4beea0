/*
 * Sends one log file from a folder to a LogCollector, wrapped in a small JSON object, and deletes
 * older files. cleanOldLogs sorts the file names, so yyyyMMdd.log names as built by
 * todayLogFileName fall in date order. It picks the newest file that is not today's and deletes
 * everything before it, plus that file itself when the collector accepts it. startCleanup runs
 * this on a new thread through LogCleanupTask, which calls runCleanup.
 */
package app.log2;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import collector.LogCollector;
import util.PathUtils;

/**
 *
 *   儲存 log 的資料夾：較新的檔案交給 collector，其餘的 log 檔案刪除
 */
public class LogCleaner {

    public File logDir = null;
    public LogCollector collector = null;

    public LogCleaner(String dir, LogCollector collector) {
        this.logDir = new File(dir);
        this.collector = collector;
    }

    /**
     * 將內容包成錯誤 JSON
     */
    public static String buildErrorJson(String payload) {
        // The payload goes under the error key beside a fixed type value; if building the JSON
        // throws, the result is an empty string instead.
        JSONObject JData = new JSONObject();

        try {
            JData.put("type", "id");
            JData.put("error", payload);
        } catch (Exception e) {
            return "";
        }

        return JData.toString();
    }

    /**
     * 主要的刪除邏輯
     */
    public static void runCleanup(LogCleaner logCleaner) throws JSONException {
        logCleaner.cleanOldLogs();
    }

    /**
     * 決定資料夾中哪些檔案不該刪除
     *
     * 𖦹 資料夾裡最晚的檔案若是今天的 Log -> 不刪除
     * 𖦹 不送出 Log -> 不刪除
     * 𖦹 其餘的都刪除
     */
    public final synchronized void cleanOldLogs() throws JSONException {

        // 1. 若資料夾不存在，或空的，或不是資料夾，都略過
        if (this.logDir == null || !this.logDir.exists() || !this.logDir.isDirectory() || this.logDir.list().length == 0) {
            return;
        }

        // 2. sorted log file names
        List<String> names = new ArrayList<String>();
        for (String file : this.logDir.list()) {
            names.add(file);
        }

        // 2. sort file name
        Collections.sort(names);

        // 3. get last file name
        String sendFilePath = names.get(names.size() - 1);

        // 4. get file number
        int maxCount = names.size();

        // if last one file is today, maxCount -1
        if (sendFilePath.equals(todayLogFileName())) {
            // Today's file is never sent or deleted; when it is the only file, there is nothing
            // else to handle.
            if (names.size() < 2) {
                return;
            }

            sendFilePath = names.get(names.size() - 2);
            maxCount--;
        }

        // 4. send file
        String payload = buildErrorJson(PathUtils.readFile(this.logDir.getAbsolutePath(), sendFilePath));
        // maxCount is how many sorted names, counted from the oldest, get deleted. With names a, b
        // and today's log, b is sent and maxCount is 2, so a and b go when logCollect returns true
        // and only a when it returns false. Without a file for today, the newest file is sent and
        // is deleted only on true.
        if (!this.collector.logCollect(payload)) {
            maxCount--;
        }

        // 5. delete file
        for (int i = 0; i < maxCount; i++) {
            sendFilePath = names.get(i);
            File deleteFile = new File(this.logDir, sendFilePath);
            deleteFile.delete();
        }
    }

    /**
     * 開始清除邏輯
     */
    public void startCleanup(Context mContext) {
        // The Context argument is not used; each call starts a fresh thread and returns at once.
        Thread logCleanUpThread = new Thread(new LogCleanupTask(this));
        logCleanUpThread.start();
    }

   /**
    * Builds the date in local time as eight digits (year, month, day) followed by .log, the form
    * cleanOldLogs compares the newest name against.
    */
   @SuppressLint("SimpleDateFormat")
    public static String todayLogFileName() {
        Date currentDatetime = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String today = dateFormat.format(currentDatetime) + ".log";
        return today;
    }
}
