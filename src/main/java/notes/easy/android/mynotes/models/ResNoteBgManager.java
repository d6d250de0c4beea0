package notes.easy.android.mynotes.models;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import ApiService.HttpClient;
import app.log.AppContext;
import app.note.util.MainThreadUtil;

import com.galtetix.notelist.data.bean.NoteBgBean;
import com.google.gson.Gson;
import com.pridelor.libbase.qlog.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Note backgrounds. Their list (NoteBgConfig) is read from config.json in the background folder,
 * fetched from BASE_URL when missing; the image files are fetched the same way on demand. Notes
 * name their background by id: 10 is the user's own picture, a colour background (stickyType 10)
 * is a single-colour gradient, and an unknown id falls back to the default background.
 */
public class ResNoteBgManager {
    public static final String TAG = "ResNoteBgManager";
    public static final String BASE_URL = "https://oss.notebg.example/notebg/";
    public static final String CONFIG_FILE = "config.json";
    public static final int STICKY_TYPE_COLOR = 10;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final OkHttpClient client = new OkHttpClient();
    public volatile NoteBgConfig config;

    public static ResNoteBgManager getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final ResNoteBgManager INSTANCE = new ResNoteBgManager();
    }

    public interface BgDownloadListener {
        void onDownloadStart(NoteBgBean bgBean);

        void updateDownloadProgress(NoteBgBean bgBean, long totalSize, float currentSize, float progress);

        void onDownloadSuccess(NoteBgBean bgBean, String path);

        void onDownloadFailed(NoteBgBean bgBean, Throwable t);
    }

    public static File getBgDir() {
        File dir = new File(AppContext.getContext().getFilesDir(), "notebg");
        dir.mkdirs();
        return dir;
    }

    /**
     * Reads the local config if it is not loaded yet; without a local config one is fetched in
     * the background.
     */
    public void checkIsReady() {
        if (config != null) {
            return;
        }
        File file = new File(getBgDir(), CONFIG_FILE);
        if (file.exists()) {
            try {
                config = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), NoteBgConfig.class);
            } catch (Exception e) {
                QLog.logError(TAG, "read config error : " + e.getMessage());
            }
        } else {
            executor.execute(() -> {
                try {
                    download(CONFIG_FILE, file, null, null);
                    checkIsReady();
                } catch (IOException e) {
                    QLog.logError(TAG, "download config error : " + e.getMessage());
                }
            });
        }
    }

    public NoteBgConfig getConfig() {
        checkIsReady();
        return config == null ? new NoteBgConfig() : config;
    }

    public List<NoteBgBean> getAllNoteBg() {
        return getConfig().getBgList();
    }

    public List<NoteBgCategory> getNoteBgCategoryList() {
        return getConfig().getShowList();
    }

    public List<Integer> getNewReleaseList() {
        return getConfig().getNewReleaseList();
    }

    /**
     * Null when no listed background has this id.
     */
    public NoteBgBean getNoteBgBeanById(int id) {
        for (NoteBgBean bean : getAllNoteBg()) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The background of a note. colorOrPath is the note's sticky colour when stickyType is 10,
     * else its background path (the picture for id 10).
     */
    public NoteBgBean getNoteBg(String colorOrPath, int stickyType, int bgId) {
        if (bgId == 10 && stickyType != STICKY_TYPE_COLOR) {
            return NoteBgBean.custom(colorOrPath);
        }
        NoteBgBean bean = getNoteBgBeanById(bgId);
        if (bean != null) {
            return bean;
        }
        if (stickyType == STICKY_TYPE_COLOR && isColor(colorOrPath)) {
            return new NoteBgBean(bgId, isDarkColor(colorOrPath), new NoteBgBean.Background(new String[]{colorOrPath}));
        }
        return getDefaultBg();
    }

    public NoteBgBean getHomeListNoteBg(String colorOrPath, int stickyType, int bgId) {
        return getNoteBg(colorOrPath, stickyType, bgId);
    }

    /**
     * 10 for a plain colour background, else 0.
     */
    public int getStickyType(int bgId) {
        return getPlainColor(bgId) != null ? STICKY_TYPE_COLOR : 0;
    }

    /**
     * The colour of a plain colour background, else "".
     */
    public String getStickyColor(int bgId) {
        String color = getPlainColor(bgId);
        return color == null ? "" : color;
    }

    private String getPlainColor(int bgId) {
        NoteBgBean bean = getNoteBgBeanById(bgId);
        if (bean == null || bean.getBg() == null || !TextUtils.isEmpty(bean.getBg().getBgName())) {
            return null;
        }
        String[] colors = bean.getBg().getGradientColors();
        return colors != null && colors.length == 1 ? colors[0] : null;
    }

    /**
     * The listed plain colour background of an old note's sticky colour, or null.
     */
    public static EditBgModel getStringColorModel(String stickyColor, int stickyType) {
        for (NoteBgBean bean : getInstance().getAllNoteBg()) {
            if (stickyColor.equalsIgnoreCase(getInstance().getStickyColor(bean.getId()))) {
                return new EditBgModel(stickyType, null, stickyColor, null, null, null, null, null, null, null,
                        null, bean.isVip(), false, false, bean.getId());
            }
        }
        return null;
    }

    /**
     * Plain white, used when a note names no known background.
     */
    public static NoteBgBean getDefaultBg() {
        return new NoteBgBean(0, false, new NoteBgBean.Background(new String[]{"#FFFFFF"}));
    }

    /**
     * White, or black while the app is in dark mode.
     */
    public static NoteBgBean getBlackWhiteBg() {
        boolean dark = (AppContext.getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return new NoteBgBean(40001, dark, new NoteBgBean.Background(new String[]{dark ? "#000000" : "#FFFFFF"}));
    }

    /**
     * The image of that name in the background folder, or null when it is missing.
     */
    public static Drawable getDrawableFromFile(String name) {
        File file = new File(getBgDir(), name);
        return file.exists() ? Drawable.createFromPath(file.getPath()) : null;
    }

    /**
     * A gradient of the colours; orientation is a GradientDrawable.Orientation name, top to
     * bottom by default.
     */
    public static GradientDrawable getGradientDrawable(String[] colors, String orientation) {
        int[] values = new int[colors.length == 1 ? 2 : colors.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = Color.parseColor(colors[Math.min(i, colors.length - 1)]);
        }
        GradientDrawable.Orientation value = GradientDrawable.Orientation.TOP_BOTTOM;
        if (!TextUtils.isEmpty(orientation)) {
            value = GradientDrawable.Orientation.valueOf(orientation);
        }
        return new GradientDrawable(value, values);
    }

    public void downloadBgResource(NoteBgBean bgBean, BgDownloadListener listener) {
        downloadBgResource(bgBean, listener, false);
    }

    /**
     * Fetches the missing image files of the background on a background thread; the listener is
     * called on the main thread. silent only leaves out the progress log.
     */
    public void downloadBgResource(NoteBgBean bgBean, BgDownloadListener listener, boolean silent) {
        executor.execute(() -> {
            if (listener != null) {
                MainThreadUtil.runOnMainThread(() -> listener.onDownloadStart(bgBean));
            }
            String path = null;
            try {
                for (String name : bgBean.getImageNames()) {
                    File file = new File(getBgDir(), name);
                    if (!file.exists()) {
                        download(name, file, bgBean, listener);
                    }
                    path = file.getPath();
                    if (!silent) {
                        QLog.logDebug(TAG, "downloaded : " + path);
                    }
                }
                String result = path;
                if (listener != null) {
                    MainThreadUtil.runOnMainThread(() -> listener.onDownloadSuccess(bgBean, result));
                }
            } catch (IOException e) {
                QLog.logError(TAG, "download bg " + bgBean.getId() + " error : " + e.getMessage());
                if (listener != null) {
                    MainThreadUtil.runOnMainThread(() -> listener.onDownloadFailed(bgBean, e));
                }
            }
        });
    }

    // Written to a ".download" file first and renamed when complete.
    private void download(String name, File target, NoteBgBean bgBean, BgDownloadListener listener) throws IOException {
        File temp = new File(target.getPath() + ".download");
        Request request = new Request.Builder().url(HttpClient.getInstance().resolve(BASE_URL + name)).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + name);
            }
            long total = body.contentLength();
            long read = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (listener != null && total > 0) {
                        long current = read;
                        MainThreadUtil.runOnMainThread(() -> listener.updateDownloadProgress(bgBean, total, current, current * 100f / total));
                    }
                }
            }
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot save " + target);
        }
    }

    private static boolean isColor(String color) {
        try {
            Color.parseColor(color);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean isDarkColor(String color) {
        int value = Color.parseColor(color);
        return Color.red(value) * 299 + Color.green(value) * 587 + Color.blue(value) * 114 < 128000;
    }
}
