/*
 * Turns a note into a PDF for Android's print framework. onLayout stores the chosen print
 * attributes and reports a document of unknown page count. onWrite wraps writeDocument in an
 * RxUtils emitter; writeDocument builds a PrintedPdfDocument from the stored attributes and passes
 * it to writeNoteToPdf, where NotePrinter renders the note and its operation list before the PDF
 * goes to the destination descriptor. The outcome is posted back to the main looper as cancelled,
 * finished or failed. writeDocument reads the attributes field set by onLayout, so a layout pass
 * has to come before each write.
 */
package app.veltarex;

import app.log.LogUtils;

import reactive.RxUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.Note;

import io.reactivex.ObservableEmitter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class NotePrintAdapter extends PrintDocumentAdapter {

    /**
     * When true, writeDocument uses the laid-out attributes unchanged; when false it renders with
     * a copy whose minimum margins are zero.
     */
    public static final boolean useOriginalAttributes = true;

    public String jobName;
    public Context context;
    /**
     * Bound to the main looper so the write callbacks in onWrite run on the UI thread, whatever
     * thread the rendering ran on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Note note;
    public List<RootOperation> noteList;
    public PrintAttributes attributes;

    public static final int MODE_ONE = 1;
    public static final int LEVEL_ONE = 1;
    public static final int FLAG_ZERO = 0;
    public static final int STATE_ONE = 1;


    public static final int MODE_TWO = 2;
    public static final int LEVEL_TWO = 2;
    public static final int FLAG_TWO = 2;


    /**
     * Static, so one value is shared by every adapter; it is passed to NotePrinter.renderNote and
     * stays null until something assigns it.
     */
    public static FontBean font;


    public NotePrintAdapter(Context context, String title, Note note, List<RootOperation> noteList) {
        super();
        this.context = context;
        this.jobName = title;
        this.note = note;
        this.noteList = noteList;
    }


    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle metadata) {
        // Kept for onWrite, whose signature carries no attributes of its own.
        this.attributes = newAttributes;

        PrintDocumentInfo pdi = new PrintDocumentInfo
                .Builder(this.jobName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();

        // The second argument reports whether the layout changed; equal old and new attributes
        // report false.
        callback.onLayoutFinished(pdi, !newAttributes.equals(oldAttributes));
    }




    @Override
    public void onWrite(final PageRange[] pages, final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal, final WriteResultCallback callback) {

        LogUtils.warn("onWrite() called with: pages = [" + pages + "], destination = [" + destination + "], cancellationSignal = [" + cancellationSignal + "], callback = [" + callback + "]");

        // The write runs inside an emitter that is subscribed at once; its result reaches the
        // framework through the handler below, not through the observable, which emits nothing.
        RxUtils.fromEmitterIo(new RxUtils.EmitterAction<Object>() {
            @Override
            public void emit(ObservableEmitter<Object> rx) {
                final boolean success = writeDocument(attributes, note,
                        destination, cancellationSignal, callback);
                handler.post(new Runnable() {
                    public void run() {
                        // Cancellation is checked first, so a job cancelled during rendering
                        // reports cancelled even when writeDocument returned true.
                        if (cancellationSignal.isCanceled()) {
                            callback.onWriteCancelled();
                        } else if (success) {
                            // ALL_PAGES is reported whatever ranges were requested in pages.
                            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                        } else {
                            callback.onWriteFailed(null);
                        }
                    }
                });
            }
        }).subscribe();


    }

    /**
     * Media size, resolution and minimum margins are always copied; color and duplex modes are
     * copied only when nonzero, otherwise they stay unset on the builder.
     */
    @SuppressWarnings({"deprecation"})
    public final PrintAttributes.Builder copyAttributes(PrintAttributes other) {
        PrintAttributes.Builder b = (new PrintAttributes.Builder())
                .setMediaSize(other.getMediaSize())
                .setResolution(other.getResolution())
                .setMinMargins(other.getMinMargins());

        if (other.getColorMode() != 0) {
            b.setColorMode(other.getColorMode());
        }

        if (other.getDuplexMode() != 0) {
            b.setDuplexMode(other.getDuplexMode());
        }

        return b;
    }

    public final boolean writeDocument(PrintAttributes attributes, Note note, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {


        PrintAttributes newAttributes;
        if(useOriginalAttributes) {
            newAttributes = attributes;
        }else{
            newAttributes = this.copyAttributes(attributes)
                    .setMinMargins(new PrintAttributes.Margins(0, 0, 0, 0))
                    .build();
        }

        PrintedPdfDocument pdfDocument = null;
        try {
            if(!cancellationSignal.isCanceled()) {
                // In the non-original branch the PDF document still takes the unmodified
                // attributes, while writeNoteToPdf receives the zero-margin copy.
                if(useOriginalAttributes) {
                    pdfDocument = new PrintedPdfDocument(this.context, newAttributes);
                }else{
                    pdfDocument = new PrintedPdfDocument(this.context, attributes);
                }
                // A second cancellation check after the document is created closes the document
                // and destination instead of rendering.
                if(!cancellationSignal.isCanceled()){


                    return writeNoteToPdf(this.context, pdfDocument, newAttributes, note, destination, cancellationSignal, noteList, new SharePageLayout(pdfDocument));
                } else {
                    pdfDocument.close();
                    if (destination != null) {
                        destination.close();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including an IOException from writeNoteToPdf, is printed and the
            // method falls through to false, which onWrite reports as a failed write.
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Returns true after rendering and writing the PDF, false if the job was already cancelled;
     * the finally block closes pdfDocument and destination on every path, so neither can be used
     * after this call.
     */
    public static boolean writeNoteToPdf(Context context, PrintedPdfDocument pdfDocument, PrintAttributes attributes, Note note,
                                          ParcelFileDescriptor destination, CancellationSignal cancellationSignal, List<RootOperation> noteList, SharePageLayout sharePageLayout) throws IOException {
        try {
            // Color mode 1 is PrintAttributes.COLOR_MODE_MONOCHROME, so isBW is true when
            // black-and-white printing was chosen.
            boolean isBW = attributes.getColorMode() == 1;


            if (!cancellationSignal.isCanceled()) { // 检测进程

                // 节点打印
                NotePrinter.renderNote(context, note, isBW, pdfDocument, font, noteList, sharePageLayout);

                pdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
                return true;
            }
        } finally {
            pdfDocument.close();
            if (destination != null) {
                try {
                    // A failure while closing is swallowed so it cannot replace the method's
                    // result or an exception thrown in the try block.
                    destination.close();
                } catch (IOException e) {
                }
            }
        }

        return false;
    }
}
