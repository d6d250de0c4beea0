/*
 * Builds small JSON diagnostics about editor timings, empty shares, text mismatches and download
 * failures, and sends each one as a caught exception through CrashReportHelper. Each report method
 * returns early on a null context, puts noteId and a type label into a HashMap, and serializes the
 * map with the shared Gson. It then wraps the JSON in an exception subclass chosen by category.
 * Load, save and delete timings are sent only above slowLoadThresholdMs. Input timings must pass a
 * throttle and a 200 ms floor, and are bucketed into ranges. The public static string fields are
 * labels that callers pass in as inputType or downloadType.
 */
package app.note.util;

import android.content.Context;

import com.google.gson.Gson;
import com.galtetix.notelist.exception.DownloadException;
import com.galtetix.notelist.exception.LoadNoteTimeException;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.exception.SetTextTimeException;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑器相关耗时与异常上报
 */
public class EditorPerfReporter {

    public static final String TAG = "O\u300780Oo0O";

    /**
     * Shared serializer that every report method uses to turn its field map into the exception
     * message.
     */
    public static final Gson gson = new Gson();

    // =========================
    // 常量配置
    // =========================

    // ===== Errors =====
    public static String downloadSizeErrorType = "download_size_error";
    public static String downloadZeroSizeMessage = "下载成功但size为0";

    // ===== Download types =====
    public static String downloadImgType = "download_img";
    public static String downloadFileType = "download_file";
    public static String downloadFontType = "download_font";
    public static String downloadBgType = "download_bg";

    // ===== Perf thresholds =====
    // 加载 / 删除 / 保存笔记耗时超过该值（ms）才上报
    public static int slowLoadThresholdMs = 2 * 1000;

    // 输入文本耗时上报的类型
    public static String inputSetTextType = "input_note_time_set_text";
    public static String inputCommitTextType = "input_note_time_commit_text";
    public static String inputParseTextType = "input_note_time_parse_text";
    public static String inputReplaceTextType = "input_note_time_replace_text";
    public static String inputSwapTextType = "input_note_time_swap_text";

    // ===== 文本差异阈值 =====
    // 纯文本与标签文本差异上报中描述的字符数
    public static int textDiffThreshold = 2 * 10000;



    /**
     * The static field is created when the holder class is first loaded, so getInstance returns
     * one shared reporter. The constructor stays public, so separate instances can still be
     * created.
     */
    public static class InstanceHolder {
        public static EditorPerfReporter instance = new EditorPerfReporter();

        public static EditorPerfReporter getInstance() {
            return instance;
        }
    }
    public static EditorPerfReporter getInstance(){
        return InstanceHolder.getInstance();
    }

    public EditorPerfReporter(){}


    /**
     * 删除笔记耗时上报（仅超过阈值才上报）
     */
    public void reportDeleteTime(Context context, String noteId, double timeMs) {
        // The comparison is strictly greater than the threshold. With the 2*1000 default, 2000.0
        // ms is dropped and 2000.1 ms is reported. A null context also suppresses the report,
        // although context is not otherwise read.
        if (timeMs <= slowLoadThresholdMs || context == null) return;

        Map<String, Object> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "删除笔记耗时");
        map.put("time", "" + timeMs);

        // Delete timings reuse LoadNoteTimeException, so only the type label in the JSON separates
        // them from load reports.
        CrashReportHelper.reportCaughtException(new LoadNoteTimeException(gson.toJson(map)));
    }

    /**
     * 分享内容为空上报
     */
    public void reportShareEmpty(Context context, String noteId, String errorMessage) {
        if (context == null) return;

        Map<String, Object> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "笔记有数据，但分享弹框却无内容分享");
        map.put("errorMsg", errorMessage);

        CrashReportHelper.reportCaughtException(new NoteEditorException(gson.toJson(map)));
    }

    /**
     * 文本差异异常上报
     */
    public void reportTextTagMismatch(Context context, String noteId, String plainLength) {
        if (context == null) return;

        Map<String, Object> map = new HashMap<>();
        map.put("noteId", noteId);
        // textDiffThreshold appears only in the label text here; this method compares nothing, so
        // the caller decides when a mismatch is reported.
        map.put("type", "纯文本与标签文本相差" + textDiffThreshold + "个字符");
        map.put("length", plainLength);

        CrashReportHelper.reportCaughtException(new NoteEditorException(gson.toJson(map)));
    }

    /**
     * 输入文本耗时上报（仅耗时 >= 200ms 上报）
     */
    public void reportInputTime(Context context, String noteId, String inputType, double timeMs) {
        if (context == null) return;

        // The throttle check runs before the 200 ms floor, so a call it rejects is dropped
        // whatever its duration.
        if (ClickThrottle.isRepeatView(91, 5000)){
            return;
        }

        if (timeMs < 200) {
            return;
        }

        // Buckets: 350 ms gives "200-500", 700 gives "500-1000", and 1000 or more keeps the
        // default "1000+". The bucket becomes part of the type label.
        String range = "1000+";
        if (timeMs < 500) {
            range = "200-500";
        } else if (timeMs < 1000) {
            range = "500-1000";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "输入文本耗时" + range);
        map.put("inputType", inputType);
        map.put("time", "" + timeMs);

        // Times are stored as strings through "" + timeMs, so 350.0 becomes "350.0", the same
        // format the other timing reports use.
        CrashReportHelper.reportCaughtException(new SetTextTimeException(gson.toJson(map)));
    }

    /**
     * 下载错误上报
     */
    public void reportDownloadError(Context context, String noteId, String filePath, String downloadType, String errorMessage) {
        // Download errors have no threshold or throttle; every call with a non-null context
        // produces a report.
        if (context == null) return;

        Map<String, Object> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("path", filePath);
        map.put("downloadType", downloadType);
        map.put("errorMsg", errorMessage);

        CrashReportHelper.reportCaughtException(new DownloadException(gson.toJson(map)));
    }

    /**
     * 加载笔记耗时上报（仅超过阈值才上报）
     */
    public void reportLoadTime(Context context, String noteId, double timeMs) {
        if (timeMs <= slowLoadThresholdMs || context == null) return;

        Map<String, Object> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "加载笔记耗时");
        map.put("time", "" + timeMs);

        CrashReportHelper.reportCaughtException(new LoadNoteTimeException(gson.toJson(map)));
    }

    /**
     * 保存笔记耗时上报（仅超过阈值才上报）
     */
    public void reportSaveTime(Context context, String noteId, double timeMs) {
        if (timeMs <= slowLoadThresholdMs || context == null) return;

        Map<String, Object> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "保存笔记耗时");
        map.put("time", "" + timeMs);

        // Save timings also go out as LoadNoteTimeException, distinguished from load and delete
        // only by the type label.
        CrashReportHelper.reportCaughtException(new LoadNoteTimeException(gson.toJson(map)));
    }
}
