/*
 * Exports a note as an image. It marks whether the note's background is dark, builds a
 * time-stamped file name, opens a PDF document and a file descriptor, and hands all of them with a
 * page layout to PdfShareUtil.sharePdfAsPng, whose callback finishes the job. The loading dialog
 * is dismissed on each outcome: success, reported error or an exception during set-up. Failures
 * are logged and sent to the crash reporter, not thrown to the caller.
 */
package app.veltarex;

import app.log.AppContext;
import app.log.ToastHelper;
import app.note.util.FileCopyUtils;

import android.app.Activity;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;

import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import app.crypto2.FileUtils;
import app.crypto2.ShareUtils;
import notes.easy.android.mynotes.models.ResNoteBgManager;

/**
 * Renders a note as one long PNG: the note goes into an A4 PDF (300 dpi, colour, no margins) in
 * the app's external files directory, whose pages are stitched at scale 1.5. The PNG is then shared
 * (unless saveLocal) and copied to Downloads. Runs on the share dialog's executor thread.
 */
public class NoteShareRenderer {

    public static void exportNoteImage(Activity activity, List<RootOperation> operations, Note note, CustomDialog loadingDialog, boolean saveLocal) {
        // Sticky type 10 takes its background from stickyColor and other types from bgPath; isDark
        // is set on the note itself before the note is passed to the renderer.
        note.isDark = ResNoteBgManager.getInstance().getNoteBg(note.stickyType == 10 ? note.stickyColor : note.bgPath,
                note.stickyType, note.bgId).isDarkBg();
        // The timestamp down to milliseconds keeps repeated exports from overwriting each other,
        // and the PDF and the PNG share this name.
        String name = FileUtils.getExportFileName(activity) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime());
        PrintAttributes attrs = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "print", 300, 300))
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        PrintedPdfDocument document = new PrintedPdfDocument(activity, attrs);
        ParcelFileDescriptor fd = null;
        try {
            File dir = AppContext.getContext().getExternalFilesDir(null);
            dir.mkdirs();
            File pdfFile = new File(dir, name + ".pdf");
            pdfFile.createNewFile();
            fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
            SharePageLayout layout = new SharePageLayout(document);
            layout.setShareImage(true);
            PdfShareUtil.sharePdfAsPng(activity, pdfFile, new File(dir, name + ".png"), 1.5f, layout.getBottomList(), document, attrs,
                    note, fd, new CancellationSignal(), operations, layout, new ShareCallback() {
                        @Override
                        public void onSuccess(File png) {
                            // The dialog may be null, so each path checks it before dismissing.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // saveLocal skips the share sheet, but the PNG is still copied to
                            // Downloads in either case.
                            if (!saveLocal) {
                                ShareUtils.shareFile(activity, png);
                            }
                            try {
                                // From Android 10 the copy goes through
                                // FileCopyUtils.copyToDownloads; older versions copy the file by
                                // path into an images folder under the public Downloads directory.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    FileCopyUtils.copyToDownloads(activity, png);
                                } else {
                                    FileCopyUtils.copyFile(png.getAbsolutePath(), new File(new File(Environment
                                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "images"), png.getName()));
                                }
                                if (saveLocal) {
                                    // The saved-locally toast shows only after the copy succeeds,
                                    // because an exception skips it.
                                    ToastHelper.show(activity.getResources().getString(R.string.share_save_local_tips));
                                }
                            } catch (Exception e) {
                                // A failed copy is reported but not rethrown, so a share that has
                                // already started is left alone.
                                CrashReportHelper.reportCaughtException(new NoteEditorException("分享为图片保存到公共目录报错：" + e.getMessage()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error only the dialog is closed; nothing is shown to the user
                            // here.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            // After a set-up failure the descriptor and the document are closed here, and close
            // errors are ignored so that the dialog is still dismissed.
            try {
                if (fd != null) {
                    fd.close();
                }
                document.close();
            } catch (Exception ignored) {
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The failure goes both to the local log and to the crash reporter.
            QLog.logError("note_share", "shareImage--run: " + e.getMessage());
            CrashReportHelper.reportCaughtException(new NoteEditorException("shareImage--run: " + e.getMessage()));
        }
    }
}
