/*
 * Resolves font names from the shared font list into Typeface objects and downloads missing remote
 * fonts into the app's files directory. getTypeface, needsDownload and findUndownloadedFonts all
 * look for a file named exactly after the font there. downloadFont writes to a temporary name and
 * renames it on completion, so those checks only see finished files. Concurrent requests for the
 * same font share one HTTP download through downloadListeners, keyed by font name, and the
 * completion and error callbacks remove that entry. Note-text scans run on a single background
 * thread and report back on the main thread.
 */
package app.note.util;

import ApiService.HttpClient;
import httpcallback.HttpCallback;
import app.log.AppContext;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.onegravity.rteditor.fonts.FontManager;
import com.galtetix.notelist.App;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.exception.NoteEditorException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qcom.zhouyou.http.exception.ApiException;

/**
 * 字体资源管理
 */
public class FontResManager {
    public static final String TAG = "FontResManager";

    public static final String BASE_URL = "https://oss.fonts.example/buyImage/";

    /**
     * Single worker thread, so text scans from checkNoteFontsDownloaded run one at a time in
     * submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Maps a font name to the listeners waiting on its download; downloadFont adds a key when it
     * starts a request, and the completion or error callback removes it.
     */
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<DownloadListener>> downloadListeners = new ConcurrentHashMap<>();

    public FontResManager() {

    }
    /**
     * Holder idiom: INSTANCE is built when Holder is first initialized, which the JVM does once
     * and thread-safely, so getInstance needs no locking.
     */
    public static class Holder {
        public static final FontResManager INSTANCE = new FontResManager();
        public static FontResManager get() {
            return INSTANCE;
        }
    }

    public static FontResManager getInstance() {
        return Holder.get();
    }

    /**
     * Looks up fontName in the shared font list and returns a Typeface. It falls back to
     * Typeface.DEFAULT when the list is empty, the name is unknown, or the file is missing or
     * empty, and also when loading the file throws.
     */
    public Typeface getTypeface(String fontName) {
        List<FontBean> fontList = FontManager.FONTS;
        if (fontList != null && !fontList.isEmpty()) {
            for (FontBean fontBean : fontList) {
                if (fontBean.getFontName().equals(fontName)) {
                    // Bundled fonts: the name "xitong" maps to the system default, and any other
                    // name is read from the assets font folder, e.g. abc.ttf is read from
                    // font/abc.ttf.
                    if (fontBean.isLocal()) {
                        //系统字体
                        if (TextUtils.equals(fontBean.getFontName(), "xitong")) {
                            return Typeface.DEFAULT;
                        } else {
                            return  Typeface.createFromAsset(App.instance.getAssets(), "font/" + fontBean.getFontName());
                        }
                    } else {
                        // Remote fonts are read from the files directory under the bare font name,
                        // the same place downloadFont renames finished downloads to.
                        File fontFile = new File(App.getInstance().getFilesDir(),fontBean.getFontName());
                        if (fontFile.exists()) {
                            // A zero-length file is removed and reported as a caught exception.
                            // The bean is also marked not downloaded, so needsDownload and
                            // findUndownloadedFonts report the font as missing again.
                            if (fontFile.length() <= 0) {
                                deleteBadFile(fontFile);
                                fontBean.setDownloaded(false);
                                CrashReportHelper.reportCaughtException(new NoteEditorException("字体文件损坏：" + fontFile.getAbsolutePath()));
                                return Typeface.DEFAULT;
                            }
                            // createFromFile can throw on a corrupt file; here the error is
                            // reported but the file is kept, unlike the empty-file case.
                            try {
                                return Typeface.createFromFile(fontFile);
                            } catch (Exception e) {
                                CrashReportHelper.reportCaughtException(new NoteEditorException("字体文件损坏：" + fontFile.getAbsolutePath() + "---error=" + e.getMessage()));
                                return Typeface.DEFAULT;
                            }
                        } else {
                            QLog.logError(TAG,  "getTypeface " + fontName + " 未下载");
                            return Typeface.DEFAULT;
                        }
                    }
                }
            }
            // Reached only when no bean's name matched fontName.
            QLog.logError(TAG,  "getTypeface 找不到字体 : " + fontName );
            return Typeface.DEFAULT;
        } else {
            QLog.logError(TAG,  "getTypeface 字体未初始化" );
            return Typeface.DEFAULT;
        }
    }

    /**
     * Starts or joins a download for one remote font and reports through the listener. A null bean
     * returns silently, but an empty name is reported to the listener as a failure.
     */
    public void downloadFont(final FontBean fontBean, final DownloadListener listener) {
        if (fontBean == null) {
            return ;
        }

        final String fontName = fontBean.getFontName();
        if (fontName == null || fontName.isEmpty()) {
            if (listener != null) {
                listener.onDownloadFailed(fontBean, new IllegalArgumentException("fontName is null or empty"));
            }
            return ;
        }

        File target = new File(getFontDir(), fontName);
        // Either the bean flag or a finished file counts as already downloaded. The listener is
        // then called synchronously on the caller's thread, and its exceptions are logged, not
        // thrown.
        if (fontBean.isDownload() || target.exists()) {
            // 已存在则立即回调成功
            fontBean.setDownloaded(true);
            if (listener != null) {
                try {
                    listener.onDownloadSuccess(fontBean);
                } catch (Throwable e) {
                    QLog.logErrorWithThrowable(TAG, "listener onDownloadSuccess 异常", e);
                }
            }
            return;
        }

        // putIfAbsent lets only the first caller for a name start the request, and later callers
        // append to the existing list. A null listener still registers an empty list, so the font
        // counts as in progress.
        CopyOnWriteArrayList<DownloadListener> newList = new CopyOnWriteArrayList<>();
        if (listener != null) newList.add(listener);
        CopyOnWriteArrayList<DownloadListener> prev = downloadListeners.putIfAbsent(fontName, newList);
        if (prev != null) {
            // 已在下载，追加 listener
            if (listener != null) prev.add(listener);
            QLog.logDebug(TAG, "downloadFont: " + fontName + " 已在下载中，追加 listener");
            return ;
        }

        // 发起下载
        String url = BASE_URL + fontName;
        Log.d(TAG, "downloadFont start -> " + url + " save to " + getFontDir());

        // Writing under a temporary name keeps a partial file from satisfying the target.exists()
        // check above and the file checks in needsDownload and getTypeface.
        String tempFileName = fontName + ".download";
        HttpClient.get(url)
                .savePath(getFontDir())
                .saveName(tempFileName)
                .addParam("isEncrypt", "0")
                .execute(new HttpCallback<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        QLog.logDebug(TAG, "downloadFont onComplete : " + fontName + " -> " + path);
                        File download = new File(path);
                        File out = new File(getFontDir(), fontName);
                        // The rename publishes the finished file under its final name. If the temp
                        // file is gone or the rename fails, each waiting listener gets a
                        // NoteEditorException instead of success.
                        boolean moved = download.exists() && download.renameTo(out);
                        if (!moved) {
                            CopyOnWriteArrayList<DownloadListener> failed = downloadListeners.remove(fontName);
                            if (failed != null) {
                                NoteEditorException err = new NoteEditorException("字体文件保存失败：" + out.getAbsolutePath());
                                for (DownloadListener l : failed) {
                                    try {
                                        l.onDownloadFailed(fontBean, err);
                                    } catch (Throwable t) {
                                        QLog.logErrorWithThrowable(TAG, "onDownloadFailed listener 异常", t);
                                    }
                                }
                            }
                            return;
                        }

                        // The flag is set before listeners run, so code they call, such as
                        // needsDownload, already sees the font as downloaded.
                        fontBean.setDownloaded(true);

                        // Removing the entry ends the shared download, so a later downloadFont for
                        // this name takes the exists path instead of joining a finished list.
                        CopyOnWriteArrayList<DownloadListener> list = downloadListeners.remove(fontName);
                        if (list != null) {
                            for (DownloadListener l : list) {
                                try {
                                    l.onDownloadSuccess(fontBean);
                                } catch (Throwable t) {
                                    QLog.logErrorWithThrowable(TAG, "onDownloadSuccess listener 异常", t);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "downloadFont download error : " + fontName + " -> " + e.getMessage());

                        // Deletes any partial temp file so the next attempt starts fresh; the name
                        // matches tempFileName above.
                        File badFile = new File(getFontDir(), fontName + ".download");
                        if (badFile.exists()) badFile.delete();

                        CopyOnWriteArrayList<DownloadListener> list = downloadListeners.remove(fontName);
                        if (list != null) {
                            for (DownloadListener l : list) {
                                try {
                                    l.onDownloadFailed(fontBean, e);
                                } catch (Throwable t) {
                                    QLog.logErrorWithThrowable(TAG, "onDownloadFailed listener 异常", t);
                                }
                            }
                        }
                    }

                    // Converts bytes read into a whole percentage, e.g. 512 of 2048 gives 25, and
                    // an unknown or zero total reports 0. It uses get rather than remove, so the
                    // listeners stay registered for the final callback.
                    @Override
                    public void update(long read, long count, boolean done) {
                        // 回调进度
                        int progress = count > 0 ? (int) (read * 100 / count) : 0;
                        CopyOnWriteArrayList<DownloadListener> list = downloadListeners.get(fontName);
                        if (list != null) {
                            for (DownloadListener l : list) {
                                try {
                                    l.updateDownloadProgress(fontBean, progress);
                                } catch (Throwable t) {
                                    QLog.logErrorWithThrowable(TAG, "updateDownloadProgress listener 异常", t);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Renames the file to its name plus .bad, then deletes it. The results of both steps are not
     * checked, and any Throwable is swallowed.
     */
    public final void deleteBadFile(File file) {
        try {
            if (file != null && file.exists()) {
                // 重命名为 .bad 后删除
                File bad = new File(file.getParent(), file.getName() + ".bad");
                file.renameTo(bad);
                // 再尝试删除（不做严格处理）
                bad.delete();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * True only for a known, not-flagged, non-bundled font whose file is missing. An empty name,
     * or a name absent from the list, gives false.
     */
    public boolean needsDownload(String fontName) {
        if (!TextUtils.isEmpty(fontName)) {
            FontBean fontBean = FontResManager.getInstance().findFontBean(fontName);
            if (fontBean != null && !fontBean.isDownload()) {
                // 根据文件是否存在
                File fontFile = new File(AppContext.getContext().getFilesDir(), fontBean.getFontName());
                if (!fontFile.exists()) {
                    //判断是不是本地自带字体
                    if (!fontBean.isLocal()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Calls downloadFont for each bean with the same listener, so that listener receives the
     * callbacks of every download it starts or joins.
     */
    public void downloadFonts(List<FontBean> fontBeans, DownloadListener downloadListener) {
        if (fontBeans != null && !fontBeans.isEmpty()) {
            for (FontBean fontBean : fontBeans) {
                downloadFont(fontBean, downloadListener);
            }
        }
    }

    public interface DownloadListener {
        void onDownloadSuccess(FontBean fontBean);
        void updateDownloadProgress(FontBean fontBean, int progress);
        void onDownloadFailed(FontBean fontBean, Throwable error);
    }

    public interface FontListCallback {
        void onResult(List<FontBean> result);
    }


    // 查找所有在文本中使用但本地不存在的字体（返回列表，可能为空表示都已存在）
    public final List<FontBean> findUndownloadedFonts(String plainText) {
        // Empty text gives null rather than an empty list, so callers must handle both.
        if (TextUtils.isEmpty(plainText)) {
            return null;
        }
        List<FontBean> result = new ArrayList<>();
        // 快速讯号： 是否包含 font 标签
        if (plainText.contains("<font face=")) {
            // Bundled and flagged fonts are skipped. Others count when their file is missing and
            // their name occurs anywhere in the text as a plain substring, e.g. a font named abc
            // matches <font face="abc">.
            for (FontBean fontBean : FontManager.FONTS) {
                // 系统/本地自带字体跳过
                if (!fontBean.isLocal() && !fontBean.isDownload()) {
                    // 本地文件检查
                    boolean existsLocal = new File(AppContext.getContext().getFilesDir(), fontBean.getFontName()).exists();
                    if (!existsLocal) {
                        if (plainText.contains(fontBean.getFontName())) {
                            result.add(fontBean);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Runs findUndownloadedFonts on the single worker thread and delivers its result, which may be
     * null, to callback on the main thread; a null callback discards it.
     */
    public void checkNoteFontsDownloaded(String plainText, FontListCallback callback) {
        QLog.logDebug(TAG, "checkNoteFontIsDownloadedAsync ");
        executor.execute(() -> {
            List<FontBean> result = findUndownloadedFonts(plainText);
            MainThreadUtil.runOnMainThread(() -> {
                if (callback != null) {
                    QLog.logDebug(TAG, "checkNoteFontIsDownloadedAsync onResult");
                    callback.onResult(result);
                }
            });
        });
    }

    /**
     * Linear scan by exact name; the first match wins, and an empty or unknown name gives null.
     */
    public FontBean findFontBean(String fontName) {
        if (TextUtils.isEmpty(fontName)) return null;
        for (FontBean b : FontManager.FONTS)
            if (fontName.equals(b.getFontName())) return b;
        return null;
    }

    /**
     * Absolute path of the app files directory, the same directory that getTypeface and
     * needsDownload check.
     */
    public String getFontDir() {
        return App.getInstance().getFilesDir().getAbsolutePath();
    }

}
