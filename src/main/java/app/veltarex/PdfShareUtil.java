/*
 * Writes a note into a printed PDF and turns that PDF into one tall PNG on a background thread,
 * then reports the result back on the main thread. sharePdfAsPng runs the write step first, then
 * renderPdfToPng. renderPdfToPng opens the PDF and crops each page to the height given by its
 * entry in bottomList. It stacks the crops top to bottom in one bitmap and saves that bitmap as
 * PNG. renderPdfToPng swallows its own exceptions and returns null, so the static tooLarge flag is
 * the only way it tells its caller that the size limit, not another error, caused the failure.
 */
package app.veltarex;

import app.log.ToastHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;

import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.exception.NoteEditorException;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PdfShareUtil {
    // 图片超出最大高度标记
    public static boolean tooLarge;
    /**
     * PNG is lossless, so Bitmap.compress ignores this quality value when the format is PNG.
     */
    public static final int PNG_QUALITY = 100;

    /**
     * One worker thread, so share jobs run one at a time in submission order and never overlap on
     * the PDF files or the tooLarge flag.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Handler on the main looper; the toast and every callback are posted through it, so they run
     * on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());


    public static boolean isTooLarge() {
        return tooLarge;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Returns the value it stores, so it can be used inline.
     */
    public static boolean setTooLarge(boolean tooLarge) {
        PdfShareUtil.tooLarge = tooLarge;
        return tooLarge;
    }

    /**
     * 分享PDF为PNG图片
     */
    public static void sharePdfAsPng(final Context context,

                                     final File pdfFile,
                                     final File pngFile,
                                     final float scale,
                                     final List<Float> bottomList,
                                     final PrintedPdfDocument pdfDocument,
                                     final PrintAttributes newAttributes,
                                     final Note note,
                                     final ParcelFileDescriptor fd,
                                     final CancellationSignal cancellationSignal,
                                     final List<RootOperation> operations,
                                     final SharePageLayout layout,
                                     final ShareCallback callback) {

        // Everything below runs on the worker thread, and the caller returns at once.
        executor.execute(() -> {
            try {

                // The PDF is written first, and pdfFile is read only after this returns. An
                // exception here skips rendering and goes straight to onError.
                NotePrintAdapter.writeNoteToPdf(context, pdfDocument, newAttributes, note, fd,
                        cancellationSignal, operations, layout);
                // Null means rendering failed. A non-null result can also be pdfFile itself when
                // the PDF has no pages or bottomList is empty.
                final File imageFile = renderPdfToPng(context, pdfFile, pngFile, scale, bottomList);
                // 分享图片为空
                if (imageFile == null || !imageFile.exists()) {
                    // 超出5w
                    if (isTooLarge()) {
                        // Cleared before reporting, so the next share starts with the flag off.
                        setTooLarge(false);
                        // The tip toast is posted here, and the exception below still leads to
                        // onError, so the user sees the tip and the callback also learns of the
                        // failure.
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.show(context.getResources().getString(R.string.share_png_too_large_tip));
                            }
                        });
                        throw new RuntimeException("分享图片超出最大值");
                    } else {
                        throw new RuntimeException("生成图片失败");
                    }
                }
                // 主线程回调
                getMainHandler().post(() -> callback.onSuccess(imageFile));
            } catch (Throwable e) {
                // 主线程回调异常
                getMainHandler().post(() -> callback.onError(e));
            } finally {
                // Runs on every outcome, so the document and the descriptor are released even if
                // writing or rendering threw; fd may be null.
                pdfDocument.close();
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        });
    }

    /**
     * 渲染PDF为长图PNG
     */
    public static File renderPdfToPng(Context context,
                                      File pdfFile,
                                      File pngFile,
                                      float scale,
                                      List<Float> bottomList) throws IOException {
        // Extra height, in bitmap pixels, kept below the last page's content; for example, scale 2
        // gives 200.
        int maxMargin = (int) (100 * scale);


        ParcelFileDescriptor fd = null;
        PdfRenderer pdfRenderer = null;
        Bitmap resultBitmap = null;
        try {
            // Opens the written PDF read-only for PdfRenderer, which needs a seekable descriptor.
            fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(fd);
            int pageCount = pdfRenderer.getPageCount();
            // Nothing to stitch: with no pages or no bottoms, the PDF file itself is returned, not
            // a PNG.
            if (!(pageCount > 0 && bottomList != null && !bottomList.isEmpty())) {
                return pdfFile;
            }

            int singleWidth = 0;
            int singleHeight = 0;
            int totalHeight = 0;
            int totalWidth = 0;

            // This sizing pass takes the width and the height cap from page 0 for all slices,
            // while the drawing pass below reads each page's own size.
            PdfRenderer.Page tempPage = pdfRenderer.openPage(0);
            singleWidth = (int) (tempPage.getWidth() * scale);
            singleHeight = (int) (tempPage.getHeight() * scale);
            tempPage.close();

            // One slice per entry: each bottom, in page units, is scaled and capped at the page
            // height, and the last slice also gets maxMargin. Example with scale 2, page height
            // 842 (cap 1684) and bottomList [700, 300.5]: 1400 + min(1684, 601 + 200) = 2201
            // pixels.
            for (int i = 0; i < bottomList.size(); i++) {

                float currentBottomPage = bottomList.get(i);
                int currentBottomScaled;

                if (i != bottomList.size() - 1) {
                    int h = singleHeight;
                    currentBottomScaled = Math.min(h, Math.round(currentBottomPage * scale));
                } else {
                    int h = singleHeight;
                    currentBottomScaled = Math.min(h, Math.round(currentBottomPage * scale) + maxMargin);
                }

                totalHeight += currentBottomScaled;
                totalWidth = Math.max(totalWidth, singleWidth);
            }

            // The total height is reported on every render, not only when it fails.
            CrashReportHelper.reportCaughtException(new NoteEditorException("分享图片总高度：" + totalHeight));
            // The limit is checked in unscaled page units: at scale 2, a total of 100002 pixels
            // gives 50001 and fails. The exception thrown here is caught below and turned into
            // null, so the flag is what tells the caller why.
            if (totalHeight / scale > 50000) {
                setTooLarge(true);
                CrashReportHelper.reportCaughtException(new NoteEditorException("分享图片超出最大值5W：" + totalHeight));
                throw new RuntimeException("分享图片超出最大值5W----" + totalHeight);
            }

            // One ARGB_8888 bitmap holds all slices at 4 bytes per pixel, so its memory grows with
            // totalWidth times totalHeight.
            resultBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);

            Paint paint = new Paint();
            // Source and destination rectangles have equal sizes, so filtering, anti-aliasing and
            // dithering are off to copy page pixels unchanged.
            paint.setFilterBitmap(false);
            paint.setAntiAlias(false);
            paint.setDither(false);

            int currentY = 0;

            // The list's size, not the page count, decides how many pages are opened. An entry
            // past the last page makes openPage throw, which ends in a null result.
            for (int i = 0; i < bottomList.size(); i++) {
                PdfRenderer.Page page = pdfRenderer.openPage(i);
                int pw = (int) (page.getWidth() * scale);
                int ph = (int) (page.getHeight() * scale);

                float currentBottomPage = bottomList.get(i);

                int drawHeight;
                // Same formula as the sizing loop, so currentY ends at totalHeight when every page
                // matches page 0 in size.
                if (i != bottomList.size() - 1) {
                    // 绘制当前页
                    drawHeight = Math.min(ph, Math.round(currentBottomPage * scale));
                } else {
                    // 绘制当前页
                    drawHeight = Math.min(ph, Math.round(currentBottomPage * scale) + maxMargin);
                }

                // Each page is rendered whole at the given scale, since null clip and transform
                // fill the full bitmap. Only its top drawHeight rows are then copied.
                Bitmap pageBitmap = Bitmap.createBitmap(pw, ph, Bitmap.Config.ARGB_8888);
                page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                page.close();

                canvas.drawBitmap(
                        pageBitmap,
                        new Rect(0, 0, pw, drawHeight),
                        new Rect(0, currentY, pw, currentY + drawHeight),
                        paint
                );

                // Recycled after each page, so only one page bitmap exists beside the result
                // bitmap at a time.
                pageBitmap.recycle();

                currentY += drawHeight;
            }

            // 保存大图
            try (FileOutputStream fos = new FileOutputStream(pngFile)) {
                resultBitmap.compress(Bitmap.CompressFormat.PNG, PNG_QUALITY, fos);

                fos.flush();
            }

            return pngFile;
        } catch (Exception e) {
            // Any failure, including the size limit, ends here and yields null; only the stack
            // trace is printed.
            e.printStackTrace();
            return null;
        } finally {
            // Cleanup runs on every path. The result bitmap is recycled even after a successful
            // save, because the PNG is already on disk by then.
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
            // The renderer is closed before the descriptor it was built on.
            if (pdfRenderer != null) {
                try {
                    pdfRenderer.close();
                } catch (Exception ignore) {
                }
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

}
