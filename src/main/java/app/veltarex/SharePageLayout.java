/*
 * Holds the page geometry and drawing state used to write a note into a PrintedPdfDocument page by
 * page. The constructor derives every size from one unit: the smaller side of the page content
 * rect divided by 595. All margins and text sizes therefore scale together. A writer calls
 * startPage or startPageWithOffset, draws on canvas while moving currentY through advanceY, then
 * calls finishPage. finishPage records the lowest y reached on that page into bottomList. That
 * list holds one value per page, in page coordinates, which is the form
 * PdfShareUtil.renderPdfToPng takes to crop each page before stitching.
 */
package app.veltarex;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.print.pdf.PrintedPdfDocument;

import com.galtetix.notelist.data.bean.NoteBgBean;

import java.util.ArrayList;
import java.util.List;

public class SharePageLayout {


    public static final float PAGE_RATIO = 0.60504204f;
    /**
     * finishPage appends one entry per page, in page order. This class never clears the list, so
     * reusing an instance appends after the earlier entries.
     */
    public final List<Float> bottomList = new ArrayList<>();
    public PrintedPdfDocument pdfDocument;
    public PdfDocument.Page page;
    public Canvas canvas;

    /**
     * -1 means no page has started yet; the first start call turns it into 1.
     */
    public int pageNumber = -1;

    public float unit;
    public float sideMargin;
    public float topMargin;
    public float bottomMargin;
    public float innerMargin;
    public float headerOffset;
    public float innerGap;
    public float dashLength;

    public RectF drawRect = new RectF();
    public RectF contentRect = new RectF();

    public NoteBgBean noteBg;
    public float logoMargin;
    public float headerHeight;
    public float gap;
    public float dashWidth;
    public float lineWidth;
    public float dashMarginBottom;
    public float textPaddingTop;
    public float titleGap;
    public float logoGap;
    public float spacing;
    public float smallSpacing;
    public float tileTextSize;
    public float descTitleTextSize;
    public float bottomTextSize;
    public String text;
    public float currentY;
    public float maxY;
    public boolean shareImage =false;

    public float marginTop;
    public float marginBottom;
    public float paddingStart;
    public float paddingEnd;
    public float logoSize;
    public float textMargin;
    public float descTitleMarginTop;
    public float bottomTextMarginTop;
    public float dashMarginTop;
    public float logoMarginTop;
    public float dashMarginHeight;

    public SharePageLayout(PrintedPdfDocument pdfDocument) {


        this.pdfDocument = pdfDocument;
        Rect printRect = pdfDocument.getPageContentRect();

        //适配宽高比
        unit = Math.min(printRect.width(), printRect.height()) * 1f / 595;


        // Example: a 1190 by 1684 content rect gives unit 2, so sideMargin is 70, topMargin 102
        // and bottomMargin 40.
        sideMargin = 35 * unit;//左右边距
        topMargin = 51 * unit;//上边距
        bottomMargin = 20 * unit;//下边距
        innerMargin = 4 * unit;
        headerOffset = 40 * unit;
        // innerGap, and below it logoGap, smallSpacing, textMargin and other fields, copy another
        // field's value at construction. Later setters change only their own field, so these
        // copies do not follow the field they came from.
        innerGap = innerMargin;
        dashLength = 7 * unit;

        // contentRect is set once here; startPage and setBottomMargin do not recompute it.
        contentRect.set(printRect.left + innerMargin,
                printRect.top + headerOffset,
                printRect.right - innerMargin,
                printRect.bottom - innerMargin);

        logoMargin = 20 * unit;
        headerHeight = 35 * unit;
        gap = 10 * unit;
        dashWidth = 32 * unit;
        lineWidth = 2 * unit;
        dashMarginBottom = 26 * unit;
        textPaddingTop = 8 * unit;
        titleGap = 25 * unit;
        logoGap = headerHeight;
        spacing = 5 * unit;
        smallSpacing = spacing;
        tileTextSize = 28 * unit;
        descTitleTextSize = 18 * unit;
        bottomTextSize = 15 * unit;
        marginTop = 100 * unit;

        paddingStart = spacing;

        paddingEnd = 12 * unit;
        logoSize = 55 * unit;
        textMargin = gap;
        descTitleMarginTop = bottomTextSize;
        bottomTextMarginTop = gap;
        dashMarginTop = logoMargin;
        marginBottom = bottomTextSize;
        logoMarginTop = spacing;
        dashMarginHeight = unit / 2;

    }

    /**
     * maxY keeps the largest currentY seen since the last finishPage, so a negative delta moves
     * the cursor back without lowering the recorded bottom.
     */
    public void advanceY(float deltaY) {
        currentY += deltaY;
        maxY = Math.max(maxY, currentY);
    }

    /**
     * The first call starts page 1, and each later call starts the next number. The previous page
     * must be finished first, because PdfDocument allows only one open page at a time.
     */
    public void startPage() {
        if (pageNumber == -1) {
            pageNumber = 1;
        } else {

            pageNumber += 1;
        }
        page = pdfDocument.startPage(pageNumber);
        canvas = page.getCanvas();
        Rect printRect = pdfDocument.getPageContentRect();
        // drawRect is the content rect inset by the side, top and bottom margins, and currentY
        // restarts at its top.
        drawRect.set(printRect.left + sideMargin,
                printRect.top + topMargin,
                printRect.right - sideMargin,
                printRect.bottom - bottomMargin
        );
        currentY = drawRect.top;

    }
    /**
     * Works like startPage, except in share-image mode. There, only page 1 keeps the top margin,
     * and later pages start at the top edge of the content rect, so stitched pages join with no
     * top margin between them.
     */
    public void startPageWithOffset() {
        if (pageNumber == -1) {
            pageNumber = 1;
        } else {

            pageNumber += 1;
        }
        page = pdfDocument.startPage(pageNumber);
        canvas = page.getCanvas();
        Rect printRect = pdfDocument.getPageContentRect();
        if (shareImage){
            float topHeight =0;
            if (pageNumber==1){
                topHeight= topMargin;
            }
            drawRect.set(printRect.left + sideMargin,
                    printRect.top + topHeight,
                    printRect.right - sideMargin,
                    printRect.bottom - bottomMargin
            );
        }else {
            drawRect.set(printRect.left + sideMargin,
                    printRect.top + topMargin,
                    printRect.right - sideMargin,
                    printRect.bottom - bottomMargin
            );
        }
        currentY = drawRect.top;

    }

    /**
     * Stores the new bottom margin and rebuilds drawRect at once, using topMargin at the top
     * whatever startPageWithOffset chose. currentY is left unchanged.
     */
    public void setBottomMargin(int margin) {
        bottomMargin = margin;
        Rect printRect = pdfDocument.getPageContentRect();
        drawRect.set(printRect.left + sideMargin,
                printRect.top + topMargin,
                printRect.right - sideMargin,
                printRect.bottom - margin
        );
    }

    /**
     * Records maxY, an absolute y on the page that includes the top margin, then resets it to 0. A
     * page with no advanceY call therefore adds 0. currentY is reset only by the next start call.
     */
    public void finishPage() {
        bottomList.add(maxY);
        maxY = 0f;
        pdfDocument.finishPage(page);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getUnit() {
        return unit;
    }

    /**
     * Editor font sizes are taken as they are; NotePrinter.scaleTextSize only rescales them to the
     * page width.
     */
    public float getTextScaleFactor() {
        return 1f;
    }

    public RectF getDrawRect() {
        return drawRect;
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public Rect getPageContentRect() {

        return pdfDocument.getPageContentRect();
    }

    public float getTileTextSize() {
        return tileTextSize;
    }

    public float getLogoSize() {
        return logoSize;
    }

    public int getPageWidth() {
        return pdfDocument.getPageWidth();
    }

    public int getPageHeight() {
        return pdfDocument.getPageHeight();
    }

    public float getLogoMargin() {
        return logoMargin;
    }

    public float getHeaderHeight() {
        return headerHeight;
    }

    public float getGap() {
        return gap;
    }

    public float getDashMarginHeight() {
        return dashMarginHeight;
    }

    public float getDashWidth() {
        return dashWidth;
    }

    public float getDashMarginBottom() {
        return dashMarginBottom;
    }

    public float getTextPaddingTop() {
        return textPaddingTop;
    }

    public float getTitleGap() {
        return titleGap;
    }

    public float getLogoGap() {
        return logoGap;
    }

    public float getSpacing() {
        return spacing;
    }

    public float getSmallSpacing() {
        return smallSpacing;
    }

    public float getDescTitleTextSize() {
        return descTitleTextSize;
    }

    public float getBottomTextSize() {
        return bottomTextSize;
    }

    public String getText() {
        return text;
    }

    /**
     * Canvas of the page opened by the latest start call.
     */
    public Canvas getCanvas2() {
        return canvas;
    }

    public float getCurrentY() {
        return currentY;
    }


    public float getMarginTop() {
        return marginTop;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public float getPaddingStart() {
        return paddingStart;
    }

    public float getPaddingEnd() {
        return paddingEnd;
    }

    public float getTextMargin() {
        return textMargin;
    }

    public float getDescTitleMarginTop() {
        return descTitleMarginTop;
    }

    public float getBottomTextMarginTop() {
        return bottomTextMarginTop;
    }

    public float getDashMarginTop() {
        return dashMarginTop;
    }

    public float getLogoMarginTop() {
        return logoMarginTop;
    }

    public void setTileTextSize(float tileTextSize) {
        this.tileTextSize = tileTextSize;
    }

    public void setDescTitleTextSize(float descTitleTextSize) {
        this.descTitleTextSize = descTitleTextSize;
    }

    public void setBottomTextSize(float bottomTextSize) {
        this.bottomTextSize = bottomTextSize;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setPaddingStart(float paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingEnd(float paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public void setLogoSize(float logoSize) {
        this.logoSize = logoSize;
    }

    public void setTextMargin(float textMargin) {
        this.textMargin = textMargin;
    }

    public void setDescTitleMarginTop(float descTitleMarginTop) {
        this.descTitleMarginTop = descTitleMarginTop;
    }

    public void setBottomTextMarginTop(float bottomTextMarginTop) {
        this.bottomTextMarginTop = bottomTextMarginTop;
    }

    public void setDashMarginTop(float dashMarginTop) {
        this.dashMarginTop = dashMarginTop;
    }

    public void setLogoMarginTop(float logoMarginTop) {
        this.logoMarginTop = logoMarginTop;
    }

    public void setDashMarginHeight(float dashMarginHeight) {
        this.dashMarginHeight = dashMarginHeight;
    }

    public void setNoteBg(NoteBgBean noteBgNet) {
        this.noteBg = noteBgNet;
    }

    public NoteBgBean getNoteBg() {
        return noteBg;
    }

    public void setTopMargin(float topMargin) {
        this.topMargin = topMargin;
    }

    public float getTopMargin() {
        return topMargin;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Equals drawRect.bottom minus currentY. For example, a drawRect from 102 to 1644 with
     * currentY 600 leaves 1044; the value goes negative once the cursor passes the bottom.
     */
    public float getRemainingHeight() {
        return drawRect.height() - currentY + drawRect.top;
    }

    public float getDashLength() {
        return dashLength;
    }

    /**
     * Returns the field itself, so callers see later appends.
     */
    public List<Float> getBottomList() {
        return bottomList;
    }

    public boolean isShareImage() {
        return shareImage;
    }

    /**
     * startPageWithOffset reads this flag when each page starts, so it must be set before that
     * call to affect the page.
     */
    public void setShareImage(boolean shareImage) {
        this.shareImage = shareImage;
    }
}
