package app.veltarex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.graphics.pdf.PdfDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PdfProbeTest {
    @Test
    public void probe() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        PrintAttributes a = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(new PrintAttributes.Resolution("pdf", "print", 300, 300)).setColorMode(PrintAttributes.COLOR_MODE_COLOR)
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        File f = new File(c.getFilesDir(), "p.pdf");
        try {
            PrintedPdfDocument d = new PrintedPdfDocument(c, a);
            System.out.println("PROBE doc created w=" + d.getPageWidth() + " rect=" + d.getPageContentRect());
            PdfDocument.Page p = d.startPage(0);
            System.out.println("PROBE page canvas=" + p.getCanvas());
            p.getCanvas().drawColor(0xffff0000);
            d.finishPage(p);
            d.writeTo(new FileOutputStream(f));
            d.close();
            System.out.println("PROBE written len=" + f.length());
        } catch (Throwable t) { System.out.println("PROBE pdfdoc fail " + t); t.printStackTrace(System.out); }
        try {
            PdfRenderer r = new PdfRenderer(ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY));
            System.out.println("PROBE renderer pages=" + r.getPageCount());
            PdfRenderer.Page pg = r.openPage(0);
            Bitmap b = Bitmap.createBitmap(pg.getWidth(), pg.getHeight(), Bitmap.Config.ARGB_8888);
            pg.render(b, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
            System.out.println("PROBE rendered px=" + Integer.toHexString(b.getPixel(1,1)));
        } catch (Throwable t) { System.out.println("PROBE renderer fail " + t); t.printStackTrace(System.out); }
    }
}
