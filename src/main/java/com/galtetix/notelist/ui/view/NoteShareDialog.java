/*
 * Builds a share sheet for one note and turns the user's choice into an export: a rendered
 * picture, a PDF, a print job, a text file, inline plain text, the note's images or recordings, or
 * a picture saved to Downloads. The constructor parses the note's JSON content into an operation
 * list whose first entry is the title, and fills title, image paths and audio paths from it. Every
 * later export reads those fields, and they are filled only when parsing produced entries. Clicks
 * run 100 ms later on a main-thread handler, PDF and picture rendering run on a single-thread
 * executor, and the listener is told which action started. Storage permission results come back
 * through PermissionResultCallback, which reaches this instance's activity, note, operations and
 * executor through the static accessors at the end of the class.
 */
package com.galtetix.notelist.ui.view;

import app.log.AppContext;
import app.log.ToastHelper;

import app.note.util.VipManager;
import app.note.util.EditorPerfReporter;
import app.note.util.FileCopyUtils;

import permission.PermissionHelper;

import app.veltarex.ShareCallback;
import app.veltarex.PdfShareUtil;
import app.veltarex.SharePageLayout;
import app.veltarex.NotePrintAdapter;
import app.veltarex.NoteShareRenderer;

import permissionlist.PermissionGroups;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.permissions.permission.base.IPermission;
import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.TitleOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import notes.easy.android.datamigrate.utils.HtmlToSpannedHelper;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.ResNoteBgManager;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dialog2.DialogUtils;

import app.crypto2.FileUtils;
import app.crypto2.NoteEventHelper;
import app.crypto2.ShareUtils;

/**
 * Fields are public and are also read through the static accessors at the bottom, so renaming or
 * retyping one affects the permission helper classes in this package.
 */
public class NoteShareDialog implements View.OnClickListener {
    public Activity activity;
    public Note note;
    public ShareListener listener;

    /**
     * Bound to the main looper, so the deferred click body runs on the UI thread, where it starts
     * chooser activities and dismisses dialogs.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, so PDF generation and picture exports queue behind each other in
     * submission order instead of running in parallel.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Index 0 is the TitleOperation that parseNoteContent adds once the content parses as a JSON
     * array. The rest follow the array order. If the content is not a JSON array the list is
     * empty.
     */
    public List<RootOperation> operations;
    public CustomDialog shareDialog;
    /**
     * True by default, so the sheet closes as soon as an option is tapped. Set it to false to keep
     * the sheet open.
     */
    public boolean dismissOnClick = true;
    /**
     * Resolved in setupDialog after the empty check. createPdfFile and exportImage call isDarkBg
     * on it, so they need setupDialog to have passed that check.
     */
    public NoteBgBean noteBg;
    /**
     * Left null when the note is null or its content yields no operations, because setupDialog
     * returns before creating it. The same holds for imagePaths and title.
     */
    public List<String> audioPaths;
    public List<String> imagePaths;
    /**
     * Plain text of the title operation's HTML. It is the chooser title for file shares, the
     * subject for text shares and the name given to the text file.
     */
    public String title;

    /**
     * Builds the sheet immediately but does not show it. Callers must call show() afterwards.
     */
    public NoteShareDialog(Activity activity, Note note, ShareListener listener) {
        this.activity = activity;
        this.note = note;
        this.listener = listener;
        setupDialog();
    }

    public final void setupDialog() {
        // Posted once per construction, before the null and empty checks, so it is also recorded
        // when no sheet is usable.
        NoteEventHelper.postKeyEvent("ct_e_shr");
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_share, null);


        // A resource boolean picks the placement: true gives Gravity.CENTER, false gives a bottom
        // sheet centred horizontally.
        boolean centerDialog = activity.getResources().getBoolean(R.bool.editor_share_center_dialog);
        int gravity = centerDialog ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        shareDialog = new CustomDialog.Builder(activity)
                .setCustomView(dialogView)
                .setImmersiveBar(true)
                .setDark(note != null && note.isDark)
                .setGravity(gravity)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .build();

        // With no note the dialog is built and then dismissed at once. No button gets a listener
        // and every parsed field stays null.
        if (note == null) {
            shareDialog.dismiss();
            return;
        }
        operations = parseNoteContent();
        // The sheet stays built, but its buttons get no listeners. The perf report is sent only
        // while EditNoteFragment.isNoteLoaded is true and then clears that flag, so it is sent at
        // most once per loaded note.
        if (operations.isEmpty()) {
            ToastHelper.show(activity.getResources().getString(R.string.share_empty_tip));
            if (EditNoteFragment.isNoteLoaded) {
                EditorPerfReporter.getInstance().reportShareEmpty(activity, note.id + "", "数据为空，没有报错");
                EditNoteFragment.isNoteLoaded = false;
            }
            return;
        }

        ResNoteBgManager bgManager = ResNoteBgManager.getInstance();
        // 便签类型 10 使用便签颜色作为背景
        noteBg = bgManager.getNoteBg(
                note.stickyType == 10 ? note.stickyColor : note.bgPath,
                note.stickyType, note.bgId);

        // operations.get(0) is always the title here, because a non-empty list starts with the
        // TitleOperation. A null note title was already turned into "".
        title = HtmlToSpannedHelper.toSpanned(activity, operations.get(0).getText()).toString();
        audioPaths = new ArrayList<>();
        imagePaths = new ArrayList<>();
        for (RootOperation operation : operations) {
            // Only FileOperations of RECORD_TYPE count as audio, and their file is cast to
            // AudioItem, which matches what parseNoteContent stores for "audio" entries.
            // Attachment and divider operations are skipped.
            if (operation instanceof FileOperation && ((FileOperation) operation).getRootType() == RootOperation.RECORD_TYPE) {
                String path = ((AudioItem) (((FileOperation) operation).getFile())).path;
                audioPaths.add(path);
            } else if (operation instanceof ImageOperation) {
                String path = ((ImageOperation) operation).getImagePath();
                imagePaths.add(path);
            }
        }

        dialogView.findViewById(R.id.share_pic).setOnClickListener(this);
        dialogView.findViewById(R.id.share_pdf).setOnClickListener(this);
        dialogView.findViewById(R.id.share_txt).setOnClickListener(this);
        dialogView.findViewById(R.id.share_print).setOnClickListener(this);
        dialogView.findViewById(R.id.share_only_text).setOnClickListener(this);

        dialogView.findViewById(R.id.share_save_local).setOnClickListener(this);
        View shareOnlyPic = dialogView.findViewById(R.id.share_only_pic);
        View shareOnlyMic = dialogView.findViewById(R.id.share_only_mic);
        // The audio-only and image-only buttons are made visible and clickable only when at least
        // one path exists. Otherwise they keep the layout's visibility and have no listener, so
        // shareFiles never receives an empty list from them.
        if (!audioPaths.isEmpty()) {
            shareOnlyMic.setVisibility(View.VISIBLE);
            shareOnlyMic.setOnClickListener(this);
        }
        if (!imagePaths.isEmpty()) {
            shareOnlyPic.setVisibility(View.VISIBLE);
            shareOnlyPic.setOnClickListener(this);
        }

        View printVipIcon = dialogView.findViewById(R.id.iv_print_note_vip_icon);
        View pdfVipIcon = dialogView.findViewById(R.id.iv_pdf_vip);
        // The crown icons on print and PDF are shown only when isVip() is true and getVipStatus()
        // is false. Any other combination hides both.
        if (VipManager.isVip() && !VipManager.getVipStatus()) {
            printVipIcon.setVisibility(View.VISIBLE);
            pdfVipIcon.setVisibility(View.VISIBLE);
        } else {
            printVipIcon.setVisibility(View.GONE);
            pdfVipIcon.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        // PDF 和打印在未购买时跳转到购买页
        if (v.getId() == R.id.share_pdf || v.getId() == R.id.share_print) {
            // This branch returns before a loading dialog is created, so the purchase path leaves
            // nothing to dismiss.
            if (VipManager.isVip() && !VipManager.vipPurchased) {
                VipManager.launchPurchase(activity);
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                return;
            }
        }
        // Created for every option that reaches this point. The picture, PDF, print and save-local
        // actions pass it to async code that closes it; the other options close it at the end of
        // the runnable.
        CustomDialog loadingDialog = DialogUtils.createLoadingShareDialog(activity);
        // The dismissal at the end of onClick runs synchronously first, so the sheet is already
        // closing when this body runs 100 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stays "?" only when the clicked id matches none of the branches, and that value
                // is still posted as the share event.
                String contentTypeName = "?";
                if (v.getId() == R.id.share_pic) {
                    // The listener is notified right after the export is started, not after it
                    // finishes, because the picture, PDF and print paths complete on the executor.
                    requestStoragePermission(loadingDialog, false);
                    if (listener != null) {
                        listener.onShareImage(NoteShareDialog.this);
                    }
                    contentTypeName = "分享图片";
                } else if (v.getId() == R.id.share_pdf) {
                    sharePdf(loadingDialog);
                    if (listener != null) {
                        listener.onSharePdf(NoteShareDialog.this);
                    }
                    contentTypeName = "分享pdf";
                } else if (v.getId() == R.id.share_txt) {
                    shareTextFile();
                    if (listener != null) {
                        listener.onShareTxt(NoteShareDialog.this);
                    }
                    contentTypeName = "分享TXT文件";
                } else if (v.getId() == R.id.share_print) {
                    sharePdfWithTarget(loadingDialog);
                    if (listener != null) {
                        listener.onSharePrint(NoteShareDialog.this);
                    }
                    contentTypeName = "分享打印";
                } else if (v.getId() == R.id.share_only_text) {
                    shareText();
                    if (listener != null) {
                        listener.onShareText(NoteShareDialog.this);
                    }
                    contentTypeName = "分享纯文本";
                } else if (v.getId() == R.id.share_only_pic) {
                    shareFiles(imagePaths);
                    if (listener != null) {
                        listener.onShareOnlyPic(NoteShareDialog.this);
                    }
                    contentTypeName = "分享纯图片";
                } else if (v.getId() == R.id.share_only_mic) {
                    shareFiles(audioPaths);
                    if (listener != null) {
                        listener.onShareOnlyAudio(NoteShareDialog.this);
                    }
                    contentTypeName = "分享纯录音文件";
                } else if (v.getId() == R.id.share_save_local) {
                    requestStoragePermission(loadingDialog, true);
                    if (listener != null) {
                        listener.onSaveLocal(NoteShareDialog.this);
                    }
                    contentTypeName = "分享保存图片到本地";
                }
                NoteEventHelper.postShareEvent(contentTypeName);
                if (loadingDialog != null) {
                    int id = v.getId();
                    // These four ids handed loadingDialog to async work that dismisses it on
                    // success or error. Dismissing it here would close the spinner before the
                    // export is done.
                    if (id != R.id.share_pic && id != R.id.share_pdf
                            && id != R.id.share_print && id != R.id.share_save_local) {
                        loadingDialog.dismiss();
                    }
                }
            }
        }, 100);

        if (dismissOnClick) {
            shareDialog.dismiss();
        }
    }

    /**
     * When read and write storage are both already granted, the export is queued straight onto the
     * executor. Otherwise the request goes out and PermissionResultCallback runs the same export
     * once everything is granted.
     */
    public final void requestStoragePermission(CustomDialog loadingDialog, boolean saveLocal) {
        List<IPermission> permissions = new ArrayList<>();
        permissions.add(PermissionGroups.readStorage());
        permissions.add(PermissionGroups.writeStorage());

        boolean granted = PermissionHelper.hasPermissions(activity, permissions);
        if (granted) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    NoteShareRenderer.exportNoteImage(activity, operations, note, loadingDialog, saveLocal);
                }
            });
        } else {
            String title = activity.getResources().getString(R.string.permission_storage_title);
            String desc = activity.getResources().getString(R.string.permission_storage_desc);
            // When the system does not call for a rationale, title and desc are shown through
            // EditNoteFragment.showProgressDialog while the request is pending.
            // PermissionResultCallback later calls releasePendingHelper on each of its outcomes.
            if (!PermissionHelper.shouldShowRationale(activity, permissions)) {
                EditNoteFragment.showProgressDialog(activity, title, desc);
            }
            PermissionHelper.requestBuilder(activity)
                    .permissions(permissions)
                    .request(new PermissionResultCallback(this, title, desc, loadingDialog, saveLocal));
        }
    }

    /**
     * Expects note.content to be a JSON array of objects, each with string "type" and "insert".
     * Each entry gets position i + 1 so positions follow the array index even when an entry is
     * skipped. For example, [{"type":"text","insert":"a"},{"type":"image","insert":"/p.png"}]
     * gives Title at 0, EditorOperation "a" at 1 and ImageOperation "/p.png" at 2.
     */
    public final List<RootOperation> parseNoteContent() {
        List<RootOperation> operations = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(note.content);
            operations.add(new TitleOperation(note.title == null ? "" : note.title, 0L));
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element makes this cast throw, and a missing "type" or "insert"
                // makes getString throw. Either one ends the loop, and the operations built so far
                // are kept.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String type = jsonObject.getString("type");
                String insert = jsonObject.getString("insert");
                if ("text".equals(type)) {
                    // optString gives "" and optInt gives 0 when the key is absent, so paragraphs
                    // without style fields get the defaults.
                    String alignment = jsonObject.optString("alignment");
                    int indent = jsonObject.optInt("indent");
                    EditorOperation operation = new EditorOperation.Builder()
                            .position(i + 1).text(insert)
                            .paragraphStyle(new RootOperation.ParagraphStyle(indent, EditAlignment.from(alignment)))
                            .build();
                    operations.add(operation);
                } else if ("audio".equals(type)) {
                    // For audio, the "insert" value is itself a JSON string that is deserialized
                    // into an AudioItem.
                    AudioItem audioItem = new Gson().fromJson(insert, AudioItem.class);
                    FileOperation operation = new FileOperation.Builder()
                            .position(i + 1).rootType(RootOperation.RECORD_TYPE).fileType(FileOperation.FILE_TYPE_ADD)
                            .file(audioItem)
                            .build();
                    operations.add(operation);
                } else if ("image".equals(type)) {
                    ImageOperation operation = new ImageOperation.Builder()
                            .position(i + 1).imageType(ImageOperation.IMAGE_TYPE_ADD)
                            .path(insert)
                            .build();
                    operations.add(operation);
                } else if ("todo".equals(type)) {
                    String alignment = jsonObject.optString("alignment");
                    int indent = jsonObject.optInt("indent");
                    TodoItem todoItem = TodoItem.parseJson(insert);
                    if (todoItem == null) {
                        continue;
                    }
                    ToDoOperation operation = new ToDoOperation.Builder()
                            .position(i + 1).text(todoItem.getDescription()).completed(todoItem.isCompleted())
                            .paragraphStyle(new RootOperation.ParagraphStyle(indent, EditAlignment.from(alignment))).build();
                    operations.add(operation);
                } else if ("attach".equals(type)) {
                    // Attachment holds Uri fields, which need EditNoteFragment's adapter to
                    // deserialize.
                    Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new EditNoteFragment.UriTypeAdapter()).create();
                    Attachment attachment = gson.fromJson(insert, Attachment.class);
                    FileOperation operation = new FileOperation.Builder()
                            .position(i + 1).rootType(RootOperation.FILE_TYPE).fileType(FileOperation.FILE_TYPE_ADD)
                            .file(attachment)
                            .build();
                    operations.add(operation);
                } else if ("divider".equals(type)) {
                    // A divider carries no file, only its position and type.
                    FileOperation operation = new FileOperation.Builder()
                            .position(i + 1).rootType(RootOperation.DIVIDER_TYPE).fileType(FileOperation.FILE_TYPE_ADD)
                            .build();
                    operations.add(operation);
                }
            }
        } catch (Exception e) {
            // Errors are reported and swallowed, and the method returns whatever was built so far.
            // An empty list makes setupDialog stop with the empty-share toast.
            CrashReportHelper.reportCaughtException(new NoteEditorException("ShareDialogParseNoteByJson报错：" + e.getMessage()));
            if (EditNoteFragment.isNoteLoaded) {
                EditorPerfReporter.getInstance().reportShareEmpty(activity, note.id + "", e.getMessage());
                EditNoteFragment.isNoteLoaded = false;
            }
        }
        return operations;
    }

    /**
     * Each callback receives this dialog and is invoked on the main thread, right after the
     * matching export has started.
     */
    public interface ShareListener {
        void onShareImage(NoteShareDialog dialog);

        void onSharePdf(NoteShareDialog dialog);

        void onShareTxt(NoteShareDialog dialog);

        void onSharePrint(NoteShareDialog dialog);

        void onShareText(NoteShareDialog dialog);

        void onShareOnlyPic(NoteShareDialog dialog);

        void onShareOnlyAudio(NoteShareDialog dialog);

        void onSaveLocal(NoteShareDialog dialog);
    }

    /**
     * If FileUtils.writeTextToFile returns null, the method returns without any feedback. The file
     * is shared through the FileProvider authority "<package>.provider", and the read-grant flag
     * lets the receiving app open it.
     */
    public final void shareTextFile() {
        NoteEventHelper.postKeyEvent("ct_e_txt");
        String content = buildTextContent();
        File file = FileUtils.writeTextToFile(title, content);
        if (file == null) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * Renders the note to an ISO A4 PDF at 300 dpi in colour with no minimum margins, in the app's
     * external files directory. The name is the export prefix plus a millisecond timestamp, so
     * successive exports do not overwrite each other. Returns null on any exception.
     */
    public final File createPdfFile() {
        String fileName = FileUtils.getExportFileName(activity) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()) + ".pdf";
        PrintAttributes pdfPrintAttrs = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "print", 300, 300))
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        PrintedPdfDocument document = new PrintedPdfDocument(activity, pdfPrintAttrs);
        ParcelFileDescriptor fileDescriptor = null;
        File pdf = null;
        try {
            // Writes the background's darkness into the shared Note before rendering, and the
            // change stays on that object after the export.
            note.isDark = noteBg.isDarkBg();
            pdf = new File(AppContext.getContext().getExternalFilesDir(null), fileName);
            if (!pdf.getParentFile().exists()) {
                pdf.getParentFile().mkdirs();
            }
            // createNewFile leaves an existing file in place, and MODE_TRUNCATE then empties it,
            // so a name reused within the same millisecond is overwritten.
            pdf.createNewFile();
            fileDescriptor = ParcelFileDescriptor.open(pdf,
                    ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE);
            SharePageLayout sharePageLayout = new SharePageLayout(document);
            NotePrintAdapter.writeNoteToPdf(activity, document, pdfPrintAttrs, note,
                    fileDescriptor, new CancellationSignal(), operations, sharePageLayout);
        } catch (Exception e) {
            // Any failure during rendering yields null, which generatePdfAsync turns into onError.
            pdf = null;
        } finally {
            // The document and descriptor are closed on both success and failure. An IOException
            // from closing the descriptor is ignored.
            document.close();
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException e) {
                }
            }
        }
        return pdf;
    }

    /**
     * Both callbacks are invoked on the executor thread, not the main thread.
     */
    public final void generatePdfAsync(ShareCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File pdfFile = createPdfFile();
                if (pdfFile != null) {
                    callback.onSuccess(pdfFile);
                } else {
                    // The error carries no cause, so callers can only tell that generation failed.
                    callback.onError(new Throwable());
                }
            }
        });
    }

    /**
     * The loading dialog is dismissed on both outcomes. A failure shows nothing else to the user.
     */
    public final void sharePdf(CustomDialog loadingDialog) {
        NoteEventHelper.postKeyEvent("ct_e_pdf");
        generatePdfAsync(new ShareCallback() {
            @Override
            public void onSuccess(File pdfFile) {
                if (pdfFile != null) {
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", pdfFile);
                    ShareUtils.sharePdf(uri, activity);
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Generates the same PDF as sharePdf, then passes its content URI and the note title to
     * FileUtils.printPdf instead of a share chooser.
     */
    public final void sharePdfWithTarget(CustomDialog loadingDialog) {
        generatePdfAsync(new ShareCallback() {
            @Override
            public void onSuccess(File pdfFile) {
                if (pdfFile != null) {
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", pdfFile);
                    FileUtils.printPdf(activity, uri, title);
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the text inline with the note title as subject. Unlike shareTextFile, no file is
     * written.
     */
    public final void shareText() {
        NoteEventHelper.postKeyEvent("ct_e_ptxt");
        String content = buildTextContent();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.share)));
    }

    public final String buildTextContent() {
        StringBuilder builder = new StringBuilder();
        for (int i = 1; i < operations.size(); i++) {
            RootOperation operation = operations.get(i);
            if (operation instanceof EditorOperation || operation instanceof ToDoOperation) {
                String text = HtmlToSpannedHelper.toSpanned(activity, operation.getText()).toString();
                builder.append(text);
                builder.append(System.getProperty("line.separator"));
            }
        }
        return title + System.getProperty("line.separator") + builder;
    }

    /**
     * Each path becomes a FileProvider content URI, and getUriForFile throws
     * IllegalArgumentException for a file outside the provider's configured roots. The wildcard
     * MIME type lets any target that accepts multiple streams appear in the chooser.
     */
    public final void shareFiles(List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            uris.add(uri);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Copies the exported image to the public Downloads folder. From Android Q on this goes
     * through FileCopyUtils.copyToDownloads. Earlier versions copy into Downloads/images and ask
     * the media scanner to index the copy. Exceptions are reported, not thrown.
     */
    public final void saveImageToStorage(File srcFile, boolean saveLocal, CustomDialog shareLoadingDialog) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FileCopyUtils.copyToDownloads(activity, srcFile);
            } else {
                File customDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "images");
                File target = new File(customDir, srcFile.getName());
                FileCopyUtils.copyFile(srcFile.getAbsolutePath(), target);
                MediaScannerConnection.scanFile(activity,
                        new String[]{target.getAbsolutePath()},
                        null,
                        (path, uri) -> onMediaScanned(path, uri));
            }
            // The toast and dismissal apply only to save-local. On the share path, exportImage's
            // success callback has already dismissed the loading dialog before this runs.
            if (saveLocal) {
                if (shareLoadingDialog != null) {
                    shareLoadingDialog.dismiss();
                }
                ToastHelper.show(App.getInstance().getResources().getString(R.string.share_save_local_tips));
            }
        } catch (Exception e) {
            CrashReportHelper.reportCaughtException(new NoteEditorException("分享为图片保存到公共目录报错：" + e.getMessage()));
            if (saveLocal && shareLoadingDialog != null) {
                shareLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Renders the note to a PDF, and PdfShareUtil.sharePdfAsPng turns it into a PNG at scale 1.5.
     * On success the PNG is shared unless saveLocal is set, and it is copied to public storage in
     * both cases. The two file names come from separate clock reads, so their timestamps can
     * differ.
     */
    public final void exportImage(CustomDialog loadingDialog, boolean saveLocal) {
        note.isDark = noteBg.isDarkBg();
        String pdfFileName = FileUtils.getExportFileName(activity) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()) + ".pdf";
        String imgFileName = FileUtils.getExportFileName(activity) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()) + ".png";
        PrintAttributes pdfPrintAttrs = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "print", 300, 300))
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        PrintedPdfDocument document = new PrintedPdfDocument(activity, pdfPrintAttrs);
        try {
            File pdfFile = new File(AppContext.getContext().getExternalFilesDir(null), pdfFileName);
            if (!pdfFile.getParentFile().exists()) {
                pdfFile.getParentFile().mkdirs();
            }
            pdfFile.createNewFile();
            ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(pdfFile,
                    ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE);
            SharePageLayout sharePageLayout = new SharePageLayout(document);
            sharePageLayout.setShareImage(true);
            File imgFile = new File(AppContext.getContext().getExternalFilesDir(null), imgFileName);
            PdfShareUtil.sharePdfAsPng(activity, pdfFile, imgFile, 1.5f, sharePageLayout.getBottomList(), document, pdfPrintAttrs, note, fileDescriptor, new CancellationSignal(), operations, sharePageLayout, new ShareCallback() {
                @Override
                public void onSuccess(@NonNull File png) {
                    // Because saveImageToStorage runs after this block too, a picture that is
                    // shared is also copied into Downloads.
                    if (!saveLocal) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ShareUtils.shareFile(activity, png);
                    }
                    saveImageToStorage(png, saveLocal, loadingDialog);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Failures while creating or opening the PDF are logged and reported, not thrown to
            // the caller.
            QLog.logError("note_share", "shareImage--run: " + e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteEditorException("shareImage--run: " + e.getMessage()));
        }
    }

    /**
     * Null-safe, since shareDialog is assigned in setupDialog during construction.
     */
    public final void dismissDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    public void hideShareDialog() {
        if (shareDialog != null) {
            shareDialog.show2();
        }
    }

    /**
     * The editor's name for showing the sheet.
     */
    public void show() {
        hideShareDialog();
    }

    /**
     * The click runnable reads this field when it runs, 100 ms after the tap, so a listener set in
     * that window receives that tap's callback.
     */
    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * This and the static methods below forward to the given instance's method or field.
     * PermissionResultCallback and its helpers use getActivity, getNote, getOperations and
     * getExecutor.
     */
    public static void doShareTextFile(NoteShareDialog owner) {
        owner.shareTextFile();
    }

    public static List getImagePaths(NoteShareDialog owner) {
        return owner.imagePaths;
    }

    public static void doSaveImageToStorage(NoteShareDialog owner, File file, boolean saveLocal, CustomDialog loadingDialog) {
        owner.saveImageToStorage(file, saveLocal, loadingDialog);
    }

    /**
     * Completion callback for the media scan started in saveImageToStorage. It takes no action.
     */
    public static void onMediaScanned(String path, Uri uri) {}

    public static void doShareText(NoteShareDialog owner) {
        owner.shareText();
    }

    public static List getAudioPaths(NoteShareDialog owner) {
        return owner.audioPaths;
    }

    public static Activity getActivity(NoteShareDialog owner) {
        return owner.activity;
    }

    public static void doShareFiles(NoteShareDialog owner, List list) {
        owner.shareFiles(list);
    }

    public static void doSharePdfWithTarget(NoteShareDialog owner, CustomDialog loadingDialog) {
        owner.sharePdfWithTarget(loadingDialog);
    }

    public static void doSharePdf(NoteShareDialog owner, CustomDialog loadingDialog) {
        owner.sharePdf(loadingDialog);
    }

    public static List getOperations(NoteShareDialog owner) {
        return owner.operations;
    }

    public static ShareListener getListener(NoteShareDialog owner) {
        return owner.listener;
    }

    public static void doRequestStoragePermission(NoteShareDialog owner, CustomDialog loadingDialog, boolean saveLocal) {
        owner.requestStoragePermission(loadingDialog, saveLocal);
    }

    public static String getTitle(NoteShareDialog owner) {
        return owner.title;
    }

    public static File doCreatePdfFile(NoteShareDialog owner) {
        return owner.createPdfFile();
    }

    public static Note getNote(NoteShareDialog owner) {
        return owner.note;
    }

    public static ExecutorService getExecutor(NoteShareDialog owner) {
        return owner.executor;
    }
}
