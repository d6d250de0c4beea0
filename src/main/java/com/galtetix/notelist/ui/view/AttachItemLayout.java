/*
 * Shows one attachment row and fetches its file on demand. onFinishInflate looks up the child
 * views and wires the row click, so setUri can only run after inflation. setUri then binds an
 * Attachment and fills in its icon, size, colours and title. A click first checks for a bound
 * attachment and for a download already running. If the file is missing at its local path, the
 * click downloads it; if it is present, the click goes to the AttachItemListener. The progress
 * bar's visibility is the only record that a download is in flight, and it blocks a second click.
 */
package com.galtetix.notelist.ui.view;

import app.log.ToastHelper;

import app.note.util.OssResManager;
import app.note.util.EditorPerfReporter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.pridelor.libbase.qlog.QLog;

import java.io.File;
import java.util.Locale;

import notes.easy.android.mynotes.models.Attachment;

import paths.AppPaths;

import app.crypto2.FileUtils;

public class AttachItemLayout extends LinearLayout {
    public View layoutView;
    public TextView sizeView;
    public ImageView iconView;
    public ProgressBar progressBar;
    public TextView titleView;
    /**
     * Null until setUri runs; handleClick ignores clicks while it is null.
     */
    public Attachment attachment;
    /**
     * May be null; every call through it is guarded, so events are dropped while no listener is
     * set.
     */
    public AttachItemListener childInterface;
    /**
     * Extension taken from the attachment's URI, or "" when none is found, so the case-insensitive
     * comparisons in setUri never see null.
     */
    public String extension;

    public Attachment getAttachment() {
        return attachment;
    }

    public AttachItemLayout(Context context) {
        super(context);

        init(context);
    }

    public AttachItemLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init(context);
    }

    public AttachItemLayout(Context context, AttributeSet attributeSet, int defStyle) {

        super(context, attributeSet, defStyle);
        init(context);
    }

    public final void init(Context context){
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // These lookups must finish before setUri or a click, since both use these fields without
        // null checks.
        progressBar = findViewById(R.id.progress_bar);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        sizeView = findViewById(R.id.size);
        layoutView = findViewById(R.id.layout);
        layoutView.setOnClickListener(v -> {
            handleClick(v);
        });
    }

    /**
     * 处理附件点击
     */
    private void handleClick(View v) {
        if (attachment == null) {
            return;
        }

        // A visible bar means an earlier click started a download that has not yet succeeded or
        // failed, so this click only shows a toast.
        if (progressBar.getVisibility() == View.VISIBLE) {
            ToastHelper.show(getResources().getString(R.string.down_ing));
            return;
        }

        String path = attachment.getPath();
        // When the local path holds no file, the file is fetched into that same path,
        // keyed by note id and the file name part of the path.
        if (!com.blankj.utilcode.util.FileUtils.isFileExists(path)) {
            // 文件不存在，则文件处于云端：下载云端文件
            String remoteFileName = AppPaths.getFileName(path);
            // Built only so that the error reports below can name the URL being fetched.
            String remoteUrl = OssResManager.getInstance().getRemoteUrl(attachment.getNoteId(), remoteFileName);
            // Shown before the download starts, so a second click during the request hits the busy
            // check above.
            progressBar.setVisibility(View.VISIBLE);
            OssResManager.getInstance().download(attachment.getNoteId(), remoteFileName, path, new OssResManager.DownloadCallback() {
                @Override
                public void onStart(OSSAsyncTask task) {
                    // Passes the running task to the listener, which gets the only handle to it.
                    if (childInterface != null) {
                        childInterface.onTaskStarted(task);
                    }
                    QLog.log("qnetnote", "附件下载任务onStart");
                }

                @Override
                public void onSuccess(String localPath) {
                    // A successful download does not open the file; the next click finds it on
                    // disk and takes the else branch to onItemClick.
                    if (progressBar != null) {
                        progressBar.setVisibility(GONE);
                    }
                    QLog.log("qnetnote", "附件下载任务onSuccess：" + localPath);
                    // An empty path or a zero-length file still clears the bar like a success. It
                    // is only reported as a size error, with no toast.
                    if (TextUtils.isEmpty(localPath) || FileUtils.getFileLength(new File(localPath)) == 0) {
                        EditorPerfReporter.getInstance().reportDownloadError(getContext(), attachment.getNoteId() + "", remoteUrl, EditorPerfReporter.downloadSizeErrorType, EditorPerfReporter.downloadZeroSizeMessage);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    if (progressBar != null) {
                        progressBar.setVisibility(GONE);
                    }
                    // Failure hides the bar, so the user can retry by clicking again.
                    ToastHelper.show(getResources().getString(R.string.down_failure));
                    QLog.log("qnetnote", "附件下载任务onFailure");
                    EditorPerfReporter.getInstance().reportDownloadError(getContext(), attachment.getNoteId() + "", remoteUrl, EditorPerfReporter.downloadFileType, error.getMessage());
                }

                @Override
                public void onProgress(long current, long total) {
                    // Raw byte counts go straight to the listener; this view draws no progress
                    // itself.
                    if (childInterface != null) {
                        childInterface.onProgress2(current, total);
                    }
                }

            });
        } else {
            // The file already exists locally, so the click is forwarded with the clicked view and
            // nothing is downloaded.
            if (childInterface != null) {
                childInterface.onItemClick(v);
            }

        }
    }

    public void setUri(Attachment attachment) {
        this.attachment = attachment;
        if ((this.extension = FileUtils.getExtension(this.attachment.getUri())) == null) {
            this.extension = "";
        }

        // 0xFFFF matches no case below and falls to the default icon. The extensions tested are
        // all distinct, so at most one test sets the code even though the ifs are not chained.
        int typeCode = 0xFFFF;
        if (this.extension.equalsIgnoreCase("7z")) {
            typeCode = 0x0000;
        }

        if (this.extension.equalsIgnoreCase("csv")) {
            typeCode = 0x0001;
        }

        if (this.extension.equalsIgnoreCase("doc")) {
            typeCode = 0x0002;
        }

        if (this.extension.equalsIgnoreCase("pdf")) {
            typeCode = 0x0003;
        }

        if (this.extension.equalsIgnoreCase("ppt")) {
            typeCode = 0x0004;
        }

        if (this.extension.equalsIgnoreCase("rar")) {
            typeCode = 0x0005;
        }

        if (this.extension.equalsIgnoreCase("xls")) {
            typeCode = 0x0006;
        }

        if (this.extension.equalsIgnoreCase("zip")) {
            typeCode = 0x0007;
        }

        if (this.extension.equalsIgnoreCase("docx")) {
            typeCode = 0x0008;
        }

        if (this.extension.equalsIgnoreCase("pptx")) {
            typeCode = 0x0009;
        }

        if (this.extension.equalsIgnoreCase("xlsx")) {
            typeCode = 0x000A;
        }

        if (this.extension.equalsIgnoreCase("jpg") || this.extension.equalsIgnoreCase("jpeg")) {
            typeCode = 0x000B;
        }

        if (this.extension.equalsIgnoreCase("png")) {
            typeCode = 0x000C;
        }

        if (this.extension.equalsIgnoreCase("mp4")) {
            typeCode = 0x000D;
        }

        if (this.extension.equalsIgnoreCase("txt")) {
            typeCode = 0x000E;
        }

        if (this.extension.equalsIgnoreCase("mp3")) {
            typeCode = 0x000F;
        }

        // Several codes share an icon: 7z, rar and zip use the archive icon; doc and docx share
        // one; ppt and pptx share one; xls and xlsx share one; jpg, jpeg and png share one. csv
        // gets the same icon as an unknown type.
        switch (typeCode) {
            case 0:
            case 5:
            case 7: {
                iconView.setImageResource(R.drawable.affix_zip);
                break;
            }
            case 1: {
                iconView.setImageResource(R.drawable.affix_other);
                break;
            }
            case 2:
            case 8: {
                iconView.setImageResource(R.drawable.affix_doc);
                break;
            }
            case 3: {
                iconView.setImageResource(R.drawable.affix_pdf);
                break;
            }
            case 4:
            case 9: {
                iconView.setImageResource(R.drawable.affix_ppt);
                break;
            }
            case 6:
            case 10: {
                iconView.setImageResource(R.drawable.affix_xls);
                break;
            }
            case 11: {
                iconView.setImageResource(R.drawable.affix_jpg);
                break;
            }
            case 12: {
                iconView.setImageResource(R.drawable.affix_jpg);
                break;
            }
            case 13: {
                iconView.setImageResource(R.drawable.affix_video);
                break;
            }
            case 14: {
                iconView.setImageResource(R.drawable.affix_txt);
                break;
            }
            case 15: {
                iconView.setImageResource(R.drawable.affix_mp3);
                break;
            }
            default: {
                iconView.setImageResource(R.drawable.affix_other);
                break;
            }
        }

        // Divides the size twice by 1024, treating it as bytes. For example, 512000 gives 500.0,
        // which is under 1024, so the text is "500.00 KB". 1572864 gives 1536.0, which is 1.5
        // after the second division, so the text is "1.50 MB".
        float size = this.attachment.getSize() / 1024F;

        if (size / 1024F >= 1) {
            // Locale.US keeps a dot as the decimal separator whatever the device language.
            String formatedSize = String.format(Locale.US, "%.2f", size / 1024F);
            sizeView.setText(formatedSize + " MB");
        } else {
            String formatedSize = String.format(Locale.US, "%.2f", size);
            sizeView.setText(formatedSize + " KB");
        }
        // Colours are set on each bind from the app's current theme, so a reused row picks up a
        // theme change on its next setUri.
        if(!App.getInstance().isDarkTheme()) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_text_black_secondary));
            sizeView.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_text_black_fourth));
        }else {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_text_white_secondary));
            sizeView.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_text_white_fourth));
        }
        titleView.setText(attachment.getName());
    }

    public void setChildInterface(AttachItemListener childInterface) {
        this.childInterface = childInterface;
    }

    /**
     * AttachItemLayout回调接口
     * 子类实现此接口以监听列表项视图的事件
     *
     */
    public interface AttachItemListener {

        /**
         * 处理item单击事件
         *
         * @param view 点击的views
         */
        void onItemClick(View view);

        /**
         * Called with the byte counts reported during a download, as often as the download reports
         * progress.
         */
        void onProgress2(long current, long total);

        /**
         * Called once a download begins, with the running OSS task.
         */
        void onTaskStarted(OSSAsyncTask task);
    }
}
