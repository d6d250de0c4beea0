/*
 * Binds gallery items to zoomable photo views, loading each image from its local path or, when
 * that file is missing, from a remote URL that OssResManager builds from noteId. In the missing
 * case a background download also saves the file to the local path. Items are diffed by image id,
 * then by equals. Tapping a photo sends -1 to the OnScaleListener given through setListener. A
 * bind after the download has finished finds the file and loads it locally.
 */
package com.galtetix.notelist.ui.page.adapter;

import app.note.util.OssResManager;

import photoview.internal.PhotoTapListener;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kunminx.binding_recyclerview.adapter.BaseDataBindingAdapter;
import com.galtetix.notelist.R;
import com.galtetix.notelist.databinding.ItemGallyBinding;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.ui.page.GalleryFragment;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.utilcode.util.LogUtils;

import ApiService.HttpClient;
import util.PathUtils;
import signature.ObjectKey;
import app.reminder.TopCropMaxHeightTransformation;

import java.io.File;

import qcom.zhouyou.http.exception.ApiException;

public class GalleryAdapter extends BaseDataBindingAdapter<GalleryFragment.GalleryItem, ItemGallyBinding> {
    /**
     * Note id used to build remote URLs for missing files; it is set at construction but is public
     * and writable.
     */
    public long noteId;

    public GalleryAdapter(long noteId, Context context) {
        super(context, new DiffUtil.ItemCallback<GalleryFragment.GalleryItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull GalleryFragment.GalleryItem oldItem, @NonNull GalleryFragment.GalleryItem newItem) {
                // Rows are the same item when their image ids match; areContentsTheSame then
                // decides whether the row is rebound.
                return oldItem.getImageId() == newItem.getImageId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull GalleryFragment.GalleryItem oldItem, @NonNull GalleryFragment.GalleryItem newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.noteId = noteId;
    }

    /**
     * Starts an asynchronous download of downPath and returns at once; the outcome is only logged,
     * never returned.
     */
    public final void downloadPreviewImage(String downPath, String filePath) {
        QLog.logError("memoapp", "预览页图片不存在需要下载：" + downPath);
        File file = new File(filePath);
        // File.getParentFile is null for a bare name such as a.jpg, which leaves no directory to
        // save into, so the case is reported and no download starts.
        if (file.getParentFile() == null) {
            // 我们做一个保护性措施
            CrashReportHelper.reportCaughtException(new NoteEditorException("预览页下载图片，file.getParentFile()==null---downPath: " + downPath + "---localPath: " + filePath));
            return;
        }

        String fileName = PathUtils.getFileName(file.getAbsolutePath());
        String absolutePath = file.getParentFile().getAbsolutePath();
        QLog.logError("memoapp", "downImage：fileName---" + fileName);
        QLog.logError("memoapp", "downImage：absolutePath---" + absolutePath);
        // Saves into filePath's parent directory under the name taken from filePath, so a finished
        // download lands where onBindItem looks for the file.
        HttpClient.download(downPath)
                .savePath(absolutePath)
                .saveName(fileName)
                .param("isEncrypt", "0")
                .execute(new httpcallback.HttpCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(String path) {
                QLog.logError("memoapp", "图片保存成功：" + path);
            }

            @Override
            public void onError(ApiException e) {
                QLog.logError("memoapp", "图片下载失败：" + e.getMessage());
                // On failure, a leftover file named fileName plus .download in the same directory
                // is deleted, e.g. b.jpg.download for /notes/b.jpg.
                File newFile = new File(file.getParentFile().getAbsolutePath(), fileName + ".download");
                if (newFile.exists()) {
                    newFile.delete();
                }
            }

            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
            }
        });
    }

    @Override
    public void onBindItem(ItemGallyBinding binding, GalleryFragment.GalleryItem item, RecyclerView.ViewHolder holder) {
        binding.photoView.setOnPhotoTapListener(new PhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // listener stays null until setListener is called, so taps do nothing before then.
                if (listener != null) {
                    listener.onScale(-1f);
                }
            }
        });
        String path = item.getImagePath();
        // Cache signature is the path plus the file's modification time: /n/b.jpg modified at
        // 12345 gives /n/b.jpg12345, so an edited file gets a new key. File.lastModified returns 0
        // for a missing file, which gives /n/b.jpg0.
        String path_modify = path + new File(path).lastModified();
        boolean fileHas = LogUtils.isFileExists(path);
        String fileName = PathUtils.getFileName(path);
        //不存在则去oss下载
        if (!fileHas) {
            String ossPath = OssResManager.getInstance().getImageUrl(noteId, fileName);
            // The download runs in the background while this bind loads the remote URL directly,
            // so the first display does not wait for the saved copy.
            downloadPreviewImage(ossPath, path);
            path = ossPath;
        }

        // Disk caching is off, so only the signature built from the local path separates versions
        // in memory; the transformation arguments evaluate to 4096 and 10000.
        Glide.with(binding.photoView.getContext())
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new TopCropMaxHeightTransformation(2048 * 2, 5000 * 2))
                .signature(new ObjectKey(path_modify))
                .into(binding.photoView);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_gally;
    }

    public interface OnScaleListener {
        public void onScale(float scale);
    }

    public GalleryAdapter.OnScaleListener listener;
    public int selectedPosition = 0;

    public void setListener(GalleryAdapter.OnScaleListener listener) {
        this.listener = listener;
    }
}
