/*
 * Renders a note onto the pages of a SharePageLayout, from background decoration through title,
 * date, body operations and an optional watermark. renderNote stores the note's background bean on
 * the layout, then paints the first page's background, title and date, and walks the operation
 * list in order, sending each item to the text, image, to-do or divider drawer. Most drawers
 * compare their height with getRemainingHeight(). When content does not fit they run finishPage,
 * startPageWithOffset and drawNoteBackground, so each new page gets the same background before
 * drawing resumes. Grid image placement carries over between calls through the static imageColumn
 * and lastImageMode fields.
 */
package app.veltarex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.print.pdf.PrintedPdfDocument;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.onegravity.rteditor.spans.AbsoluteSizeSpan;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.bean.NoteBgImageBean;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;
import app.log.DensityUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.crypto2.BitmapUtil;
import app.crypto2.FileUtils;
import app.settings3.AppConfig;
import notes.easy.android.datamigrate.utils.HtmlToSpannedHelper;
import notes.easy.android.mynotes.models.ResNoteBgManager;
import richtext.span.BulletSpan;
import richtext.span.NumberedSpan;
import richtext.span.TextSpanBase;

/**
 * Every member is static, and the two fields below are the only state kept between calls; the
 * page, canvas, cursor and note background all come from the SharePageLayout argument.
 */
public class NotePrinter {
    /**
     * Column of the next grid image within its row, shared by both image drawers; 0 means the next
     * image opens a new row, so this must be reset whenever a row is closed.
     */
    public static int imageColumn = 0;
    /**
     * Image mode of the previous image call; it starts at -1, so the first image of any mode
     * resets imageColumn, and a mode change never continues a half-filled row.
     */
    public static int lastImageMode = -1;

    /**
     * Scales an editor font size to the page, using a 1080-pixel-wide page as the reference, then
     * clamps the result to 6..50. Example: size 40, pageWidth 540, factor 1.0 gives 40, then
     * round(40 * 0.5) = 20; the same size on a 2160-wide page gives 80, which is clamped to 50.
     */
    public static int scaleTextSize(int originalTextSize, int pageWidth, float factor) {
        int defaultSize = Math.round(originalTextSize * factor);
        // The 1080f float literal keeps the ratio fractional; integer division would round
        // 540/1080 down to 0.
        int textSize = Math.round(defaultSize * (pageWidth / 1080f));
        if (textSize < 6) {
            textSize = 6;
        } else if (textSize > 50) {
            textSize = 50;
        }
        return textSize;
    }

    /**
     * Fills the layout's content rect with the frame's edit color as a rounded rectangle, with
     * getDashLength() used for both corner radii. The shared paint's color is overwritten, so
     * callers see the new color afterwards. Nothing is drawn when there is no frame or the color
     * string is empty.
     */
    public static void drawFrameBackground(Canvas canvas, SharePageLayout sharePageLayout, Paint paint) {
        NoteBgBean.Frame frame = sharePageLayout.getNoteBg().getFrame();
        if (frame != null && !TextUtils.isEmpty(frame.getEditBgColor())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; no
            // exception is caught here.
            paint.setColor(Color.parseColor(frame.getEditBgColor()));
            canvas.drawRoundRect(sharePageLayout.getContentRect(), sharePageLayout.getDashLength(), sharePageLayout.getDashLength(), paint);
        }
    }

    /**
     * Draws ruled decoration in canvas coordinates from (0,0) to the page content size: type 1
     * horizontal lines, 2 a dot grid, 3 a square grid, 4 horizontal lines whose dashes come from
     * the paint's path effect; 0 or any other value draws nothing. Rows sit at half-spacing
     * offsets.
     */
    public static void drawBackgroundLines(Canvas canvas, SharePageLayout sharePageLayout, Paint linePaint, int noteLineType, float lineSpacing) {
        int row;
        if (noteLineType == 3) {//格线
            float dotSpacing = lineSpacing / 2;
            // Example: height 100, spacing 15 gives (100 - 7.5) / 15 = 6.17, truncated to 6; the
            // loop runs for rows 0..6, giving lines at y = 7.5, 22.5, ... 97.5, which is seven
            // lines.
            int numRow = (int) ((sharePageLayout.getPageContentRect().height() - dotSpacing) / lineSpacing);
            int numCol = (int) ((sharePageLayout.getPageContentRect().width() - dotSpacing) / lineSpacing);
            for (row = 0; row <= numRow; row++) {
                float y = (row + 0.5f) * lineSpacing;
                canvas.drawLine(0, y, sharePageLayout.getPageContentRect().width(), y, linePaint);
            }
            for (int col = 0; col <= numCol; col++) {
                float x = (col + 0.5f) * lineSpacing;
                canvas.drawLine(x, 0, x, sharePageLayout.getPageContentRect().height(), linePaint);
            }
        } else if (noteLineType == 1) {//横线
            // Same row count and placement as the grid's horizontal lines, with no vertical pass.
            int numRow = (int) ((sharePageLayout.getPageContentRect().height() - (lineSpacing / 2)) / lineSpacing);
            for (int r = 0; r <= numRow; r++) {
                float y = (r + 0.5f) * lineSpacing;
                canvas.drawLine(0, y, sharePageLayout.getPageContentRect().width(), y, linePaint);
            }
        } else if (noteLineType == 4) {//虚线
            // This is the same geometry as type 1; the dashed look comes only from the
            // DashPathEffect that drawNoteBackground set on linePaint.
            int numRow = (int) ((sharePageLayout.getPageContentRect().height() - (lineSpacing / 2)) / lineSpacing);
            for (int r = 0; r <= numRow; r++) {
                float y = (r + 0.5f) * lineSpacing;
                canvas.drawLine(0, y, sharePageLayout.getPageContentRect().width(), y, linePaint);
            }
        } else if (noteLineType == 2) {//点阵
            // Dots sit where the grid's lines would cross; each circle's radius is the paint's
            // stroke width, which drawNoteBackground doubles for the point style.
            float dotSpacing = lineSpacing / 2;
            int numRow = (int) ((sharePageLayout.getPageContentRect().height() - dotSpacing) / lineSpacing);
            int numCol = (int) ((sharePageLayout.getPageContentRect().width() - dotSpacing) / lineSpacing);
            for (row = 0; row <= numRow; row++) {
                for (int col = 0; col <= numCol; col++) {
                    canvas.drawCircle((col + 0.5f) * lineSpacing, (row + 0.5f) * lineSpacing, linePaint.getStrokeWidth(), linePaint);
                }
            }
        }
    }

    /**
     * Scans line by line and records an offset for every line that has exactly one character
     * before its newline (end == start + 1 after the pre-increment); the recorded value, end + 1,
     * is where the next line starts. Example "a\n\nb": start 0 finds end 1 and records 2; start 2
     * finds end 2, no match; start 3 finds none, so end becomes 3 and there is no match; the
     * result is [2].
     */
    public static List<Integer> findEmptyLineEnds(SpannableStringBuilder ssb) {
        List<Integer> res = new ArrayList<>();
        int start = 0;
        int len = ssb.length();

        while (start < len) {
            int end = TextUtils.indexOf(ssb, "\n", start);
            // With no newline left, the final segment ends at the last character, so len - 1
            // stands in for a newline position.
            if (end < 0) {
                end = len - 1;
            }
            boolean isEmptyLine = (end == ++start);
            if (isEmptyLine) {
                res.add(end + 1);
            }
            // The next line begins after the newline; this also ends the loop once the last
            // segment is handled, because end + 1 then reaches len.
            start = end + 1;
        }
        return res;
    }


    /**
     * Gathers every background layer from the note background bean on the layout, then paints them
     * on the layout's canvas in a fixed order: gradient and background image, ruled lines, top
     * corner images, frame fill, bottom corner images. The frame is painted over the top images
     * but under the bottom ones. The note argument is not read here; callers repeat this call
     * after every page break.
     */
    public static void drawNoteBackground(Context context, Note note, SharePageLayout sharePageLayout) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setAlpha(0xe1);
        Drawable mBackGroundDrawable = null, gradientDrawable = null;
        // A named bitmap background and a gradient can both be present; drawBackgroundImages
        // paints the gradient first and the image over it.
        if (sharePageLayout.getNoteBg().getBg() != null) {
            NoteBgBean.Background background = sharePageLayout.getNoteBg().getBg();
            if (!TextUtils.isEmpty(background.getBgName())) {
                mBackGroundDrawable = ResNoteBgManager.getDrawableFromFile(background.getBgName());
            }
            if (background.getGradientColors() != null) {
                gradientDrawable = ResNoteBgManager.getGradientDrawable(background.getGradientColors(), background.getOrientation());
            }
        }
        // A custom background file is resolved under the app's external files directory. When it
        // exists and decodes, it replaces any named background drawable; a missing or undecodable
        // file leaves the earlier drawable in place.
        if (sharePageLayout.getNoteBg().getCustom() != null) {
            File cdir = new File(App.getInstance().getExternalFilesDir(null), sharePageLayout.getNoteBg().getCustom().getCustomBg());
            if (cdir.exists()) {
                Bitmap bgBitmap = BitmapFactory.decodeFile(cdir.getPath());
                if (bgBitmap != null) {
                    mBackGroundDrawable = new BitmapDrawable(bgBitmap);
                }
            }
        }
        Paint mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        int noteLineType = 0;
        float lineSpacing = 0;
        // With no line config, noteLineType stays 0 and drawBackgroundLines draws nothing.
        if (sharePageLayout.getNoteBg().getLine() != null) {
            NoteBgBean.Line line = sharePageLayout.getNoteBg().getLine();
            // White is the fallback color: any exception from parsing the configured color is
            // logged and the white stays.
            mLinePaint.setColor(Color.WHITE);
            try {
                mLinePaint.setColor(Color.parseColor(line.getLineColor()));
            } catch (Exception exception) {
                QLog.logError("note_share", "drawBgError: " + exception.getMessage());
            }
            lineSpacing = line.getLineSpacing();
            // Follow-edit mode always uses a spacing of 16; otherwise a configured 0 falls back to
            // 15, so the row division in drawBackgroundLines never divides by zero here.
            if (line.isFollowEdit()) {
                lineSpacing = 16;
            } else if (lineSpacing == 0) {
                lineSpacing = 15;
            }

            // A zero width becomes 1 so lines and dots stay visible.
            float lineWidth = line.getLineWidth();
            if (lineWidth == 0) {
                lineWidth = 1;
            }

            mLinePaint.setStrokeWidth(lineWidth);
            mLinePaint.setPathEffect(null);
            // Style mapping: "line" with type "dash" gives 4 plus a dash effect, any other "line"
            // gives 1, "grid" gives 3, "point" gives 2 with a doubled stroke used as the dot
            // radius; an unknown style keeps 0 and draws no lines.
            if (TextUtils.equals(line.getLineStyle(), "line")) {
                if (TextUtils.equals(line.getLineType(), "dash")) {//虚线
                    float dashDefaultLength = 3.0252101f;
                    float dashDefaultGap = 1.2100841f;
                    // Zero dash length or gap falls back to defaults that depend on follow-edit
                    // mode; in that mode the gap equals the default dash length, so dashes and
                    // gaps are equal.
                    float lineLength = line.getLineLength();
                    if (lineLength == 0) {
                        if (line.isFollowEdit()) {
                            lineLength = dashDefaultLength;
                        } else {
                            lineLength = 2.4201682f;
                        }
                    }

                    float lineGap = line.getLineGap();
                    if (lineGap == 0) {
                        if (line.isFollowEdit()) {
                            lineGap = dashDefaultLength;
                        } else {
                            lineGap = dashDefaultGap;
                        }
                    }
                    // The array is {on, off} lengths and the phase is 0, so every line starts with
                    // a dash at x = 0.
                    mLinePaint.setPathEffect(new DashPathEffect(new float[]{lineLength, lineGap}, 0));
                    noteLineType = 4;
                } else {
                    noteLineType = 1;//横线
                }
            } else if (TextUtils.equals(line.getLineStyle(), "grid")) {
                noteLineType = 3;
            } else if (TextUtils.equals(line.getLineStyle(), "point")) {
                noteLineType = 2;
                mLinePaint.setStrokeWidth(lineWidth * 2);
            }

        }
        // 会有多个图片
        List<NoteBgImageBean> mImages = new ArrayList<>();
        // The list is built fresh on each call, so images from an earlier page never carry over.
        mImages.clear();

        // Tablets read padImages with separate portrait and landscape width ratios; phones read
        // phoneImages and only set portWidthRatio. Images whose file yields no drawable are
        // skipped.
        if (ScreenUtils.isPad(App.getInstance())) {
            if (sharePageLayout.getNoteBg().getPadImages() != null && sharePageLayout.getNoteBg().getPadImages().length > 0) {
                for (int i = 0; i < sharePageLayout.getNoteBg().getPadImages().length; i++) {
                    NoteBgBean.PadImages padImages = sharePageLayout.getNoteBg().getPadImages()[i];
                    Drawable drawable = ResNoteBgManager.getDrawableFromFile(padImages.getImageName());
                    if (drawable != null) {
                        // Position codes: 1 topCenter, 2 topLeft, 3 topRight, 4 bottomCenter, 5
                        // bottomLeft, 6 bottomRight; an unrecognized string keeps 0.
                        int position = 0;
                        if (TextUtils.equals(padImages.getImagePosition(), "topCenter")) {
                            position = 1;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "topLeft")) {
                            position = 2;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "topRight")) {
                            position = 3;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "bottomCenter")) {
                            position = 4;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "bottomLeft")) {
                            position = 5;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "bottomRight")) {
                            position = 6;
                        }
                        NoteBgImageBean imageBean = new NoteBgImageBean();
                        imageBean.img = drawable;
                        imageBean.position = position;
                        imageBean.isFloat = padImages.isFloat();
                        imageBean.portWidthRatio = padImages.getImagePortraitRatio();
                        imageBean.landWidthRatio = padImages.getImageLandscapeRatio();
                        mImages.add(imageBean);
                    }
                }
            }
        } else {
            if (sharePageLayout.getNoteBg().getPhoneImages() != null && sharePageLayout.getNoteBg().getPhoneImages().length > 0) {
                for (int i = 0; i < sharePageLayout.getNoteBg().getPhoneImages().length; i++) {
                    NoteBgBean.PhoneImages phoneImages = sharePageLayout.getNoteBg().getPhoneImages()[i];
                    Drawable drawable = ResNoteBgManager.getDrawableFromFile(phoneImages.getImageName());
                    if (drawable != null) {
                        int position = 0;
                        if (TextUtils.equals(phoneImages.getImagePosition(), "topCenter")) {
                            position = 1;
                        } else if (TextUtils.equals(phoneImages.getImagePosition(), "topLeft")) {
                            position = 2;
                        } else if (TextUtils.equals(phoneImages.getImagePosition(), "topRight")) {
                            position = 3;
                        } else if (TextUtils.equals(phoneImages.getImagePosition(), "bottomCenter")) {
                            position = 4;
                        } else if (TextUtils.equals(phoneImages.getImagePosition(), "bottomLeft")) {
                            position = 5;
                        } else if (TextUtils.equals(phoneImages.getImagePosition(), "bottomRight")) {
                            position = 6;
                        }
                        NoteBgImageBean imageBean = new NoteBgImageBean();
                        imageBean.img = drawable;
                        imageBean.position = position;
                        imageBean.isFloat = phoneImages.isFloat();
                        // landWidthRatio is not set for phone images; drawTopImages and
                        // drawBottomImages only read it when the device is a pad in landscape.
                        imageBean.portWidthRatio = phoneImages.getImageWidthRatio();
                        mImages.add(imageBean);
                    }
                }
            }
        }


        Canvas canvas = sharePageLayout.getCanvas2();
        // The filter clears no flags and adds anti-aliasing and bitmap filtering to every later
        // draw on this canvas, including the text and images drawn after the background.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        drawBackgroundImages(canvas, sharePageLayout, mPaint, gradientDrawable, mBackGroundDrawable);
        drawBackgroundLines(canvas, sharePageLayout, mLinePaint, noteLineType, lineSpacing);
        drawTopImages(canvas, sharePageLayout, mPaint, context, mImages);
        drawFrameBackground(canvas, sharePageLayout, mPaint);
        drawBottomImages(canvas, sharePageLayout, mPaint, context, mImages);
    }

    /**
     * Draws images anchored at the top edge (positions 1 to 3), scaling each to a fraction of the
     * content width and keeping its aspect ratio. Bottom positions are left to drawBottomImages.
     * Example: content width 1000, ratio 0.3, intrinsic size 200x100 gives width 300 and height
     * 150; topRight bounds are (700, 0, 1000, 150).
     */
    public static void drawTopImages(Canvas canvas, SharePageLayout sharePageLayout,
                                     Paint mPaint, Context context, List<NoteBgImageBean> mImages) {
        if (mImages.size() > 0) {
            // Phones always use the portrait ratio; only a pad in landscape switches to
            // landWidthRatio.
            boolean isLandscape = ScreenUtils.isPad(context) && ScreenUtils.isLandscape(context);
            int imageWidth;
            int imageheight, left, top;
            for (int i = 0; i < mImages.size(); i++) {
                NoteBgImageBean imageBean = mImages.get(i);
                Drawable drawable = imageBean.img;
                int position = imageBean.position;
                float landWidthRatio = imageBean.landWidthRatio;
                float portWidthRatio = imageBean.portWidthRatio;
                if (position == 5 || position == 4 || position == 6) { //在Bottom里面做

                } else if (position == 3) { //右上
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    float widthRatio = isLandscape ? landWidthRatio : portWidthRatio; //获取横屏还是竖屏的宽度比例
                    imageWidth = (int) (sharePageLayout.getPageContentRect().width() * 1f * widthRatio);
                    // Height follows the intrinsic aspect ratio; the 1f forces float division
                    // before truncation to int.
                    imageheight = (int) ((1f * imageWidth / width * height));
                    left = sharePageLayout.getPageContentRect().width() - imageWidth;
                    top = 0;
                    drawable.setBounds(left, top, sharePageLayout.getPageContentRect().width(), imageheight);
                    drawable.draw(canvas);
                } else if (position == 2) { //左上
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    float widthRatio = isLandscape ? landWidthRatio : portWidthRatio;//获取横屏还是竖屏的宽度比例
                    imageWidth = (int) (sharePageLayout.getPageContentRect().width() * 1f * widthRatio);
                    imageheight = (int) ((1f * imageWidth / width * height));
                    left = 0;
                    top = 0;
                    drawable.setBounds(left, top, imageWidth, imageheight);
                    drawable.draw(canvas);
                } else if (position == 1) { //上面中间
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    float widthRatio = isLandscape ? landWidthRatio : portWidthRatio; //获取横屏还是竖屏的宽度比例
                    imageWidth = (int) (sharePageLayout.getPageContentRect().width() * 1f * widthRatio);
                    imageheight = (int) ((1f * imageWidth / width * height));
                    // Centered horizontally: with content width 1000 and image width 300 the left
                    // edge is 350.
                    left = (sharePageLayout.getPageContentRect().width() - imageWidth) / 2;
                    top = 0;
                    drawable.setBounds(left, top, left + imageWidth, imageheight);
                    drawable.draw(canvas);
                } else { //其他位置按原有边界绘制
                    // Position 0 reaches this branch, and the drawable is drawn with whatever
                    // bounds it already has.
                    drawable.draw(canvas);
                }
            }
        }

    }

    /**
     * Mirror of drawTopImages for positions 4 to 6, anchoring each image's bottom edge to the page
     * content height. Positions 1 to 3 were handled earlier, and position 0 again draws with its
     * current bounds.
     */
    public static void drawBottomImages(Canvas canvas, SharePageLayout sharePageLayout,
                                        Paint mPaint, Context context, List<NoteBgImageBean> mImages) {
        if (mImages.size() > 0) {
            boolean isLandscape = ScreenUtils.isPad(context) && ScreenUtils.isLandscape(context);
            int imageWidth;
            int imageheight, left, top;
            for (int i = 0; i < mImages.size(); i++) {
                NoteBgImageBean imageBean = mImages.get(i);
                Drawable drawable = imageBean.img;
                int position = imageBean.position;
                float landWidthRatio = imageBean.landWidthRatio;
                float portWidthRatio = imageBean.portWidthRatio;
                if (position == 2 || position == 1 || position == 3) { //在上面操作过

                } else if (position == 4) { //底部中间
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    float widthRatio = isLandscape ? landWidthRatio : portWidthRatio; //获取横屏还是竖屏的宽度比例
                    imageWidth = (int) (sharePageLayout.getPageContentRect().width() * 1f * widthRatio);
                    imageheight = (int) ((1f * imageWidth / width * height));
                    left = (sharePageLayout.getPageContentRect().width() - imageWidth) / 2;
                    // Bottom anchoring: with content height 1500 and image height 150 the image
                    // spans y 1350..1500.
                    top = sharePageLayout.getPageContentRect().height() - imageheight;
                    drawable.setBounds(left, top, left + imageWidth, sharePageLayout.getPageContentRect().height());
                    drawable.draw(canvas);
                } else if (position == 5) { //左下
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    float widthRatio = isLandscape ? landWidthRatio : portWidthRatio;//获取横屏还是竖屏的宽度比例
                    imageWidth = (int) (sharePageLayout.getPageContentRect().width() * 1f * widthRatio);
                    imageheight = (int) ((1f * imageWidth / width * height));
                    left = 0;
                    top = sharePageLayout.getPageContentRect().height() - imageheight;
                    drawable.setBounds(left, top, imageWidth, sharePageLayout.getPageContentRect().height());
                    drawable.draw(canvas);
                } else if (position == 6) { //右下
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    float widthRatio = isLandscape ? landWidthRatio : portWidthRatio; //获取横屏还是竖屏的宽度比例
                    imageWidth = (int) (sharePageLayout.getPageContentRect().width() * 1f * widthRatio);
                    imageheight = (int) ((1f * imageWidth / width * height));
                    left = sharePageLayout.getPageContentRect().width() - imageWidth;
                    top = sharePageLayout.getPageContentRect().height() - imageheight;
                    drawable.setBounds(left, top, sharePageLayout.getPageContentRect().width(), sharePageLayout.getPageContentRect().height());
                    drawable.draw(canvas);
                } else { //其他位置按原有边界绘制
                    // Same fallback as in drawTopImages, so a drawable with position 0 is drawn in
                    // both passes.
                    drawable.draw(canvas);
                }
            }
        }
    }

    /**
     * Renders the note's background, title, date and content onto the pages of the layout.
     */
    public static void renderNote(Context context, Note note, boolean clear, PrintedPdfDocument printedPdfDocument,
                                  FontBean fontBean, List<RootOperation> noteList, SharePageLayout sharePageLayout) {
        // The background bean must be on the layout first, because every drawer below, and each
        // page break's drawNoteBackground, reads it through getNoteBg().
        sharePageLayout.setNoteBg(ResNoteBgManager.getInstance().getNoteBg(note.getStickyColor(), note.getStickyType(), note.getBgId()));
        // The formatted date is stored on the layout with setText; drawDateText reads it back from
        // there, not from a parameter.
        String displayDate = getDateHeader(context, note);
        TextPaint dateTextPaint = new TextPaint();
        dateTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        dateTextPaint.setAntiAlias(true);

        dateTextPaint.setTextSize(sharePageLayout.getLogoMargin());
        dateTextPaint.setColor(Color.parseColor("#B3001C30"));
        sharePageLayout.setText(displayDate);

        TextPaint titleTextPaint = new TextPaint();
        titleTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        titleTextPaint.setAntiAlias(true);
        titleTextPaint.setTextSize(sharePageLayout.getDashWidth());
        if (sharePageLayout.getNoteBg().isDarkBg()) {
            titleTextPaint.setColor(Color.parseColor("#d9d9d9"));
        } else {
            titleTextPaint.setColor(Color.parseColor("#1a1a1a"));
        }

        // One body paint is shared by text blocks and to-do items; drawTodoItem changes its flags
        // and color, and drawBodyText sets the color again before each block.
        TextPaint textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(sharePageLayout.getDashMarginBottom());
        textPaint.setFakeBoldText(false);

        //时间颜色
        TextPaint timeTextPaint = new TextPaint();
        timeTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setTextSize(sharePageLayout.getLogoMargin());
        // The time color depends on whether the note background is dark.
        timeTextPaint.setColor(Color.parseColor(sharePageLayout.getNoteBg().isDarkBg() ? "#80d9d9d9" : "#801a1a1a"));
        timeTextPaint.setFakeBoldText(false);
        // The finally block always finishes the current page, even when a drawer throws; the
        // exception is only logged, and the remaining operations are skipped.
        try {
            sharePageLayout.startPageWithOffset();
            //画背景图
            drawNoteBackground(context, note, sharePageLayout);
            //画标题
            drawTitle(context, note, titleTextPaint, sharePageLayout, fontBean);
            //画日期
            drawDateText(context, note, timeTextPaint, sharePageLayout, fontBean);

            //开始画输入内容
            for (int i = 0; i < noteList.size(); i++) {
                // Operations are drawn strictly in list order, so every item starts at the Y left
                // by the previous one.
                RootOperation operation = noteList.get(i);
                if (operation instanceof EditorOperation) {
                    drawBodyText(context, note, textPaint, sharePageLayout, HtmlToSpannedHelper.toSpanned(context, operation.getText()), true, fontBean);
                } else if (operation instanceof ImageOperation) {
                    // True when this is the final operation or the next one is not an image. It
                    // lets a partly filled grid row close and advance Y. Example: three images in
                    // 2-column mode; the third sits alone in column 0 and is last, so Y advances
                    // after it.
                    boolean isLastImage = (i + 1 >= noteList.size()) || !(noteList.get(i + 1) instanceof ImageOperation);
                    // Share-image mode uses the drawer that can split a tall single image across
                    // pages; otherwise a single image moves whole to a new page and is shrunk to
                    // the view height.
                    if (sharePageLayout.isShareImage()) {
                        drawImageAttachmentPaged(context, note, sharePageLayout, ((ImageOperation) operation).getImagePath(), note.imageMode, 5, 10, isLastImage);
                    } else {
                        drawImageAttachment(context, note, sharePageLayout, ((ImageOperation) operation).getImagePath(), note.imageMode, 5, 10, isLastImage);
                    }
                } else if (operation instanceof ToDoOperation) {
                    ToDoOperation toDoOperation = (ToDoOperation) operation;
                    TodoItem item = new TodoItem();
                    item.setCompleted(toDoOperation.isCompleted());
                    item.setDescription(operation.getText().replaceAll("</?(ol|ul|li)>", ""));
                    drawTodoItem(context, note, sharePageLayout, textPaint, 1, false, fontBean, toDoOperation);
                } else if (operation.getType() == RootOperation.DIVIDER_TYPE) {
                    // Dividers are recognized by their type code, not by class.
                    drawDivider(context, note, sharePageLayout);
                }
            }

            // The watermark is drawn after all content, at the current Y or on a fresh page if it
            // does not fit.
            if (SettingConfig.isLogoShowIcon()) {
                drawWatermark(context, note, sharePageLayout);
            }
        } catch (Exception exception) {
            Log.w("tag", exception);
        } finally {
            sharePageLayout.finishPage();
        }
    }

    /**
     * Draws one image, either full width (mode 1) or as a square cell in a grid of up to three
     * columns. The static imageColumn records where the next image goes. Example: view width 1000,
     * spacing 10, mode 3 gives cells of (1000 - 20) / 3 = 326.67 px. The corner radius parameter
     * is not read.
     */
    public static void drawImageAttachment(Context context, Note note, SharePageLayout sharePageLayout, String imagePath, int noteImageMode, float imageCornerRadius, float mImgHSpacing, boolean isLastImage) {
        // 如果图片路径为空，则不进行绘制
        if (imagePath == null) {
            return;
        }
        // 判断是否为单图模式
        boolean isSingleMode = (noteImageMode == 1);
        // 如果当前图片模式与上一次不同，则重置 imageColumn 为 0
        if (noteImageMode != lastImageMode) {
            // A mode change restarts the grid at column 0, so a row of one mode is never continued
            // by another.
            imageColumn = 0;
            lastImageMode = noteImageMode;
        }


        // The column count is clamped to 1..3: mode 5 gives 3 columns, and mode 0 or a negative
        // mode gives 1 column, which is a grid of full-width squares.
        int imageCount = (isSingleMode ? 1 : Math.max(1, Math.min(noteImageMode, 3)));
        RectF imageViewActualRect = sharePageLayout.getDrawRect();
        float viewWidth = imageViewActualRect.width();
        float viewHeight = imageViewActualRect.height();
        float targetImageDimension;
        if (isSingleMode) {
            targetImageDimension = viewWidth;
        } else {
            targetImageDimension = (viewWidth - mImgHSpacing * (imageCount - 1)) / imageCount;
        }
        float finalDisplayWidth = targetImageDimension;
        float finalDisplayHeight = targetImageDimension;

        Bitmap originalBitmap = null;
        // Any exception during decode or Exif rotation is swallowed; whatever bitmap was decoded
        // before the exception is still used, and only a null bitmap stops the draw.
        try {
            File imageDocToDecode = new File(imagePath);
            originalBitmap = BitmapUtil.decodeUri(App.instance, Uri.fromFile(imageDocToDecode));
            int rotationDegree = BitmapUtil.readExifRotation(imagePath); // 读取 Exif 旋转角度
            if (rotationDegree != 0) { // 如果有旋转角度
                originalBitmap = BitmapUtil.rotateBitmap(rotationDegree, originalBitmap); // 旋转图片
            }
        } catch (Exception e) {
            // 忽略异常，继续使用已解码的位图
        }

        if (originalBitmap == null) {
            return;
        }

        if (isSingleMode) {
            // Example: view 1000x1400 and bitmap 500x1000 give scale 2 and a height of 2000.
            float scaleFactorToFitWidth = viewWidth / originalBitmap.getWidth();
            float originalEffectiveDisplayHeight = originalBitmap.getHeight() * scaleFactorToFitWidth;

            // 2. 检查整个图片（按比例缩放到 viewWidth 后）是否能在当前页剩余空间放下
            if (sharePageLayout.getRemainingHeight() < originalEffectiveDisplayHeight) {
                // The page-break test uses the width-fitted height, before the extra shrink below,
                // so an image taller than the remaining space always starts on a fresh page.
                sharePageLayout.finishPage();
                sharePageLayout.startPageWithOffset();
                drawNoteBackground(context, note, sharePageLayout); // 画背景
            }

            // 3. 判断是否需要等比例缩小图片以适应 viewHeight (可选的额外缩放)
            float finalDrawWidthForSingleMode = viewWidth;
            float finalDrawHeightForSingleMode = originalEffectiveDisplayHeight; // 初始为按宽度缩放后的高度

            if (originalEffectiveDisplayHeight > viewHeight) { // printViewHeight
                // 计算一次额外的缩放因子，以确保图片高度不超过 printViewHeight
                float additionalScaleFactor = Math.min(scaleFactorToFitWidth, viewHeight / originalBitmap.getHeight());
                // Continuing the example: 2000 > 1400, so the scale becomes min(2, 1400/1000) =
                // 1.4 and the image is drawn at 700x1400, centered 150 px in from the left.
                finalDrawWidthForSingleMode = originalBitmap.getWidth() * additionalScaleFactor;
                finalDrawHeightForSingleMode = originalBitmap.getHeight() * additionalScaleFactor;
            }
            // 如果原始图片按 viewWidth 缩放后的高度小于等于 printViewHeight，则直接使用 viewWidth 和该高度。
            finalDisplayWidth = finalDrawWidthForSingleMode;
            finalDisplayHeight = finalDrawHeightForSingleMode;
        }

        // Only the first cell of a row checks for space; the other cells share the row's Y, so a
        // row is never split across pages.
        if (!isSingleMode && imageColumn == 0) {
            // 如果是多图模式（非单图）且当前准备绘制一行的第一张图片
            if (sharePageLayout.getRemainingHeight() < finalDisplayHeight) {
                sharePageLayout.finishPage();
                sharePageLayout.startPageWithOffset();
                drawNoteBackground(context, note, sharePageLayout); // 画背景
            }
        }

        // A new grid row below earlier content is pushed down by the text top padding; a row at
        // the very top of the draw rect gets none.
        if (!isSingleMode && imageColumn == 0 && sharePageLayout.getCurrentY() != imageViewActualRect.top) {
            sharePageLayout.advanceY(sharePageLayout.getTextPaddingTop());
        }
        float currentBmpY = sharePageLayout.getCurrentY();

        float currentBmpX = imageViewActualRect.left;
        if (isSingleMode) {
            // Single images are centered; grid cells step right by one cell plus spacing for each
            // column.
            currentBmpX += (viewWidth - finalDisplayWidth) / 2f;
        } else {
            currentBmpX += imageColumn * (targetImageDimension + mImgHSpacing);
        }

        Bitmap bitmapToDraw;
        if (!isSingleMode) {
            // 4. 执行绘制操作（只有在原始图片不为null时）
            bitmapToDraw = scaleAndCropBitmap(originalBitmap, (int) finalDisplayWidth);
        } else {
            // Grid cells get a center-cropped square bitmap of the cell size; single images get an
            // exact scaled copy. Either way the bitmap then fills dst at 1:1.
            bitmapToDraw = Bitmap.createScaledBitmap(originalBitmap, (int) finalDisplayWidth, (int) finalDisplayHeight, true);
        }

        RectF dst = new RectF(currentBmpX, currentBmpY, currentBmpX + finalDisplayWidth, currentBmpY + finalDisplayHeight);
        // A null source rect draws the whole bitmap, and a null paint uses default drawing with
        // the canvas draw filter set by drawNoteBackground.
        sharePageLayout.getCanvas2().drawBitmap(bitmapToDraw, null, dst, null);


        // Y only moves when a row is complete. Example, mode 2: the first image sets the column to
        // 1 and Y stays; the second reaches 2 >= 2, advances by cell + spacing and resets to 0.
        if (isSingleMode) {
            sharePageLayout.advanceY(finalDisplayHeight + mImgHSpacing);
            imageColumn = 0;
        } else {
            imageColumn++;
            if (imageColumn >= imageCount) {
                sharePageLayout.advanceY(targetImageDimension + mImgHSpacing);
                imageColumn = 0;
            } else {
                // Closes a row early when the image is the last of a run, so following content
                // starts below it; with one column every image closes its own row.
                if (imageCount == 1 || isLastImage) {
                    sharePageLayout.advanceY(targetImageDimension + mImgHSpacing);
                    imageColumn = 0;
                }
            }
        }
    }

    public static void drawDivider(Context mContext, Note note, SharePageLayout sharePageLayout) {
        float dividerHalfPadding = DensityUtils.dp2px(5);
        float dividerHeight = dividerHalfPadding + 1f + DensityUtils.dp2px(5);
        if (sharePageLayout.getRemainingHeight() < dividerHeight) {
            sharePageLayout.finishPage();
            sharePageLayout.startPageWithOffset();
            NotePrinter.drawNoteBackground(mContext, note, sharePageLayout);
        }
        // The canvas is fetched after the possible page break, so the line lands on the page that
        // is current now.
        Canvas canvas = sharePageLayout.getCanvas2();


        float startX = sharePageLayout.getDrawRect().left;
        // The line sits in the middle of the block, after the first half padding.
        float startY = sharePageLayout.getCurrentY() + dividerHalfPadding;
        float stopX = sharePageLayout.getDrawRect().right;


        // A new paint per call with a dark-background or light-background color; a stroke width of
        // 1 gives a one-pixel line.
        Paint divideLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (sharePageLayout.getNoteBg().isDarkBg()) {
            divideLine.setColor(Color.parseColor("#333333"));
        } else {
            divideLine.setColor(Color.parseColor("#e5e5e5"));
        }
        divideLine.setStrokeWidth(1);
        canvas.drawLine(startX, startY, stopX, startY, divideLine);
        // Y advances by the whole block, both paddings and the line.
        sharePageLayout.advanceY(dividerHeight);
    }

    /**
     * Image drawer for share-image mode. A single image keeps its full-width scale and is sliced
     * across as many pages as it needs; it is never shrunk to fit a page. Grid cells crop the
     * source to a center square through the source rect instead of building a new bitmap. Unlike
     * drawImageAttachment, any decode exception ends the call without drawing.
     */
    public static void drawImageAttachmentPaged(Context context, Note note, SharePageLayout sharePageLayout, String imagePath, int noteImageMode, float imageCornerRadius, float mImgHSpacing, boolean isLastImage) {
        // 如果图片路径为空，则不进行绘制
        if (imagePath == null) {
            return;
        }
        // 判断是否为单图模式
        boolean isSingleMode = (noteImageMode == 1);
        // Same mode-change reset as in drawImageAttachment, sharing the same static fields.
        if (noteImageMode != lastImageMode) {
            imageColumn = 0;
            lastImageMode = noteImageMode;
        }

        // Same 1..3 column clamp and cell-size formula as drawImageAttachment.
        int imageCount = (isSingleMode ? 1 : Math.max(1, Math.min(noteImageMode, 3)));
        RectF imageViewActualRect = sharePageLayout.getDrawRect();
        float viewWidth = imageViewActualRect.width();
        float targetImageDimension;
        if (isSingleMode) {
            targetImageDimension = viewWidth;
        } else {
            targetImageDimension = (viewWidth - mImgHSpacing * (imageCount - 1)) / imageCount;
        }
        float finalDisplayWidth = targetImageDimension;
        float finalDisplayHeight = targetImageDimension;

        Bitmap originalBitmap;
        try {
            File imageDocToDecode = new File(imagePath);
            originalBitmap = BitmapUtil.decodeUri(App.instance, Uri.fromFile(imageDocToDecode));
            int rotationDegree = BitmapUtil.readExifRotation(imagePath); // 读取 Exif 旋转角度
            if (rotationDegree != 0) { // 如果有旋转角度
                originalBitmap = BitmapUtil.rotateBitmap(rotationDegree, originalBitmap); // 旋转图片
            }
        } catch (Exception e) {
            return; // 解码或创建位图失败，直接返回
        }

        if (originalBitmap == null) {
            return;
        }

        // A single image always starts its own row, with spacing above and below it.
        if (isSingleMode) {
            // 单图模式下总是从新的一行开始，增加一个向下的间距
            sharePageLayout.advanceY(mImgHSpacing);

            // Source pixels are mapped to page pixels by one scale: a 500-wide bitmap in a
            // 1000-wide view gives 2, so every source row takes 2 page pixels.
            float originalScale = viewWidth / originalBitmap.getWidth();

            // Offset of the first source row not yet drawn; the loop ends once it reaches the
            // bitmap height.
            int srcOffsetY = 0;

            // 只要还有没绘制完的源图片部分，就继续循环
            while (srcOffsetY < originalBitmap.getHeight()) {
                // Each pass draws as many source rows as fit in the remaining height. Example:
                // bitmap 500x1000 at scale 2 with 600 px left draws rows 0..300 as 600 px. On the
                // next page, with 1400 px free, rows 300..1000 need 1400 px, and the image is
                // done.
                float pageAvailableHeight = sharePageLayout.getRemainingHeight();

                // 如果当前页的剩余空间小于等于0，说明已经很满了，换新页再试
                if (pageAvailableHeight <= 0) {
                    // A page with no space left triggers the break sequence, and continue re-reads
                    // the new page's remaining height.
                    sharePageLayout.finishPage();
                    sharePageLayout.startPageWithOffset();
                    drawNoteBackground(context, note, sharePageLayout);
                    continue; // 重试
                }

                // --- 核心逻辑 1：计算本次在当前页能绘制多少像素 ---

                // 最大能画出的屏幕高度不能超过页面剩余高度
                float maxPossibleDstHeight = pageAvailableHeight;

                // 页面剩余高度对应的源图片高度
                int maxPossibleSrcHeight = (int) (maxPossibleDstHeight / originalScale);

                // 实际能画出的源图片高度，不超过图片剩余高度
                int actualSrcHeight = Math.min(originalBitmap.getHeight() - srcOffsetY, maxPossibleSrcHeight);


                // 剩余空间换算成源像素后不足 1 时，换页后重试
                if (actualSrcHeight <= 0) {
                    // The remaining space can be under one source row: with 1.5 px left at scale
                    // 2, truncation gives 0 rows, so the slice moves to the next page.
                    sharePageLayout.finishPage();
                    sharePageLayout.startPageWithOffset();
                    drawNoteBackground(context, note, sharePageLayout);
                    continue; // 重试
                }


                // --- 核心逻辑 2：执行绘制 ---

                // 源位图矩形：从 srcOffsetY 开始，高度为 actualSrcHeight
                Rect sourceRect = new Rect(0, srcOffsetY, originalBitmap.getWidth(), srcOffsetY + actualSrcHeight);

                // 目标画布矩形：位置为 currentY，大小为 actualSrcHeight * originalScale
                float dstHeight = actualSrcHeight * originalScale;
                // The slice keeps the full scaled width and starts at the current Y; its height is
                // the source row count times the scale.
                RectF destRect = new RectF(imageViewActualRect.left,
                        sharePageLayout.getCurrentY(),
                        imageViewActualRect.left + viewWidth, // viewWidth 就是缩放后的宽度
                        sharePageLayout.getCurrentY() + dstHeight);

                // 绘制图片片段
                sharePageLayout.getCanvas2().drawBitmap(originalBitmap, sourceRect, destRect, null);

                // --- 核心逻辑 3：更新状态 ---

                // 在当前页绘制了 destRect.height()
                sharePageLayout.advanceY(dstHeight);

                // 更新源图片已绘制到的偏移位置
                srcOffsetY += actualSrcHeight;

                // 如果源图片还没画完，则需要准备换到新页
                if (srcOffsetY < originalBitmap.getHeight()) {
                    // A break happens only when source rows remain, so after the last slice Y
                    // stays on the page where the image ended.
                    sharePageLayout.finishPage();
                    sharePageLayout.startPageWithOffset();
                    drawNoteBackground(context, note, sharePageLayout); // 新页画背景
                }

                // 循环继续，会在下一轮检查新页的剩余空间是否够画下一部分
            }
            // Trailing spacing, matching the leading spacing added before the loop.
            sharePageLayout.advanceY(mImgHSpacing); // 又向下的间距
            imageColumn = 0; // 重置列索引
        } else {
            if (imageColumn == 0) {
                // 如果是多图模式（非单图）且当前准备绘制一行的第一张图片
                if (sharePageLayout.getRemainingHeight() < finalDisplayHeight) {
                    // As in drawImageAttachment, only the first cell of a row checks for space, so
                    // a row is never split.
                    sharePageLayout.finishPage();
                    sharePageLayout.startPageWithOffset();
                    drawNoteBackground(context, note, sharePageLayout); // 画背景
                }
            }

            // Same top padding for a new row that does not start at the top of the draw rect.
            if (imageColumn == 0 && sharePageLayout.getCurrentY() != imageViewActualRect.top) {
                sharePageLayout.advanceY(sharePageLayout.getTextPaddingTop());
            }
            float currentBmpY = sharePageLayout.getCurrentY();

            float currentBmpX = imageViewActualRect.left;
            currentBmpX += imageColumn * (targetImageDimension + mImgHSpacing);
            // 4. 执行绘制操作（只有在原始图片不为null时）
            int size = Math.min(originalBitmap.getWidth(), originalBitmap.getHeight());
            // Crops the largest centered square from the source. Example: 800x600 gives size 600,
            // srcLeft 100, srcTop 0; drawBitmap then scales that square into the cell.
            int srcLeft = (originalBitmap.getWidth() - size) / 2;
            int srcTop = (originalBitmap.getHeight() - size) / 2;
            Rect src = new Rect(srcLeft, srcTop, srcLeft + size, srcTop + size);

            RectF dst = new RectF(currentBmpX, currentBmpY, currentBmpX + finalDisplayWidth, currentBmpY + finalDisplayHeight);
            sharePageLayout.getCanvas2().drawBitmap(originalBitmap, src, dst, null);

            // Same row completion rules as drawImageAttachment: Y advances when the row is full,
            // when there is only one column, or on the last image of a run.
            imageColumn++;
            if (imageColumn >= imageCount) {
                sharePageLayout.advanceY(targetImageDimension + mImgHSpacing);
                imageColumn = 0;
            } else {
                if (imageCount == 1 || isLastImage) {
                    sharePageLayout.advanceY(targetImageDimension + mImgHSpacing);
                    imageColumn = 0;
                }
            }
        }
    }

    /**
     * Paints the page's base layer. A gradient is painted first, then the background drawable
     * according to the bean's bgType: "clamp" stretches it over the content size, "repeat" tiles
     * bitmap drawables, and anything else scales it to cover the area and centers it.
     */
    public static void drawBackgroundImages(Canvas canvas, SharePageLayout sharePageLayout, Paint mPaint, Drawable gradientDrawable, Drawable drawable) {
        if (gradientDrawable != null) {
            // The gradient is sized to the page content area but rendered into a full page-size
            // offscreen bitmap, which is drawn at the origin and recycled at once.
            gradientDrawable.setBounds(0,
                    0, sharePageLayout.getPageContentRect().width(), sharePageLayout.getPageContentRect().height());
            Bitmap background = Bitmap.createBitmap(sharePageLayout.getPageWidth(), sharePageLayout.getPageHeight(), Bitmap.Config.ARGB_8888);
            Canvas backgroundCanvas = new Canvas(background);
            gradientDrawable.draw(backgroundCanvas);
            canvas.drawBitmap(background, 0, 0, null);
            background.recycle();
        }
        if (drawable != null) {
            // bgType is read from the bean; a custom background with no bg entry gives null and
            // uses the cover branch.
            String bgType = sharePageLayout.getNoteBg().getBg() != null ? sharePageLayout.getNoteBg().getBg().getBgType() : null;
            if (TextUtils.equals(bgType, "clamp")) { //拉伸
                drawable.setBounds(0,
                        0, sharePageLayout.getPageContentRect().width(), sharePageLayout.getPageContentRect().height());
                drawable.draw(canvas);
            } else if (TextUtils.equals(bgType, "repeat")) {//平铺
                // Only bitmap drawables can be tiled; any other drawable type draws nothing in
                // repeat mode.
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    float bitmapWH = 1.0f * bitmap.getWidth() / bitmap.getHeight();
                    // Tiles keep the same share of the page width that the bitmap has of the
                    // screen width. Example: content 1000, bitmap 270 on a 1080 screen gives tiles
                    // 250 wide; 1000/250 + 1 = 5 columns.
                    int bitmapWidth = (int) (sharePageLayout.getPageContentRect().width() * (bitmap.getWidth() * 1f / ScreenUtils.getScreenWidth()));
                    int wRepeat = sharePageLayout.getPageContentRect().width() / bitmapWidth + 1;
                    // Tile height keeps the bitmap's aspect ratio: a 270x540 bitmap (ratio 0.5)
                    // with 250-wide tiles gives height 500, and a 1400-high page needs 1400/500 +
                    // 1 = 3 rows.
                    int bitmapHeight = (int) (bitmapWidth / bitmapWH);
                    // The +1 in each direction adds a partial tile to cover the right and bottom
                    // edges.
                    int hRepeat = sharePageLayout.getPageContentRect().height() / bitmapHeight + 1;
                    for (int i = 0; i < wRepeat; i++) {
                        for (int j = 0; j < hRepeat; j++) {
                            int x = i * bitmapWidth;
                            int y = j * bitmapHeight;
                            drawable.setBounds(x,
                                    y, x + bitmapWidth, y + bitmapHeight);
                            drawable.draw(canvas);
                        }
                    }
                }
            } else { //正常填充
                float bitmapWidth = drawable.getIntrinsicWidth();
                float bitmapHeight = drawable.getIntrinsicHeight();
                // Cover scaling uses the larger of the two ratios, so both sides reach the page.
                // Example: content 1000x1400 and bitmap 500x500 give max(2, 2.8) = 2.8, a
                // 1400x1400 image at x = -200, y = 0.
                float scale = Math.max(1f * sharePageLayout.getPageContentRect().width() / bitmapWidth,
                        1f * sharePageLayout.getPageContentRect().height() / bitmapHeight);
                int currentBWidth = (int) (bitmapWidth * scale);
                int currentBHeight = (int) (bitmapHeight * scale);
                int currentBX = (sharePageLayout.getPageContentRect().width() - currentBWidth) / 2;
                int currentBY = (sharePageLayout.getPageContentRect().height() - currentBHeight) / 2;
                drawable.setBounds(currentBX,
                        currentBY, currentBX + currentBWidth, currentBY + currentBHeight);
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Draws a footer block: an optional logo, the app name and a description beside it, then a
     * separator line and a footer sentence. The total height is computed first so the whole block
     * moves to a new page when it does not fit. Y then advances by that total.
     */
    public static void drawWatermark(Context mContext, Note note, SharePageLayout sharePageLayout) {
        // renderNote only calls this method when the same setting is on, so from there the logo
        // branch is taken.
        boolean isVip = SettingConfig.isLogoShowIcon(); //显示水印
        float paddingStart = sharePageLayout.getPaddingStart();
        float paddingEnd = sharePageLayout.getPaddingEnd();
        float mLogoWidth = isVip ? sharePageLayout.getLogoSize() : 0;//logo
        float textMarginLeft = isVip ? sharePageLayout.getTextMargin() : 0;
        float textMarginTop = sharePageLayout.getDashMarginTop();
        float dashMarginHeight = sharePageLayout.getDashMarginHeight();
        //水印描述距离标题
        float descTitleMarginTop = sharePageLayout.getDescTitleMarginTop();
        //脚注距离描述词
        float bottomTextMarginTop = sharePageLayout.getBottomTextMarginTop();
        float textSize = sharePageLayout.getTileTextSize();
        float descTextSize = sharePageLayout.getDescTitleTextSize();
        float bottomTextSize = sharePageLayout.getBottomTextSize();
        // Colors come from note.isDark, not from the background bean that the other drawers check.
        boolean isDarkBg = note.isDark;
        String titleColor = isDarkBg ? "#d9d9d9" : "#333333";
        String descColor = isDarkBg ? "#80d9d9d9" : "#801a1a1a";

        Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setColor(Color.parseColor(titleColor));
        mTitlePaint.setTextSize(textSize);
        mTitlePaint.setFakeBoldText(true);
        Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setAntiAlias(true);
        mDescPaint.setColor(isDarkBg ? Color.parseColor(descColor) : Color.parseColor(descColor));
        mDescPaint.setTextSize(descTextSize);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        // The separator's stroke width is the layout's dash margin height, so the line takes up
        // that vertical space.
        mPaint.setColor(Color.parseColor(isDarkBg ? "#1Ad9d9d9" : "#1A1a1a1a"));
        mPaint.setStrokeWidth(dashMarginHeight);
        Paint mBottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBottomPaint.setAntiAlias(true);
        mBottomPaint.setColor(isDarkBg ? Color.parseColor(descColor) : Color.parseColor(descColor));
        mBottomPaint.setTextSize(bottomTextSize);
        // The footer sentence is formatted with the app name as its argument.
        String appName = mContext.getString(R.string.app_name);
        String watermarkTitle = mContext.getString(R.string.share_watermarker_desc);
        String watermarkContent = mContext.getString(R.string.share_watermarker, appName);
        //画logo,标题，描述
        Paint.FontMetrics mTFontMetrics = mTitlePaint.getFontMetrics();
        // Each line's height is bottom - top from the font metrics; top is negative (above the
        // baseline) and bottom is positive.
        Paint.FontMetrics mDFontMetrics = mDescPaint.getFontMetrics();
        Paint.FontMetrics mBFontMetrics = mBottomPaint.getFontMetrics();

        float titleHeight = mTFontMetrics.bottom - mTFontMetrics.top;
        float descHeight = mDFontMetrics.bottom - mDFontMetrics.top;
        float bottomHeight = mBFontMetrics.bottom - mBFontMetrics.top;

        float textHeight = descHeight + titleHeight;//标题和描述高度
        // The logo and the two text lines sit side by side, so the row is as tall as the taller of
        // the two.
        float totalHeight = Math.max(mLogoWidth, textHeight);//logo和标题高度
        //水印区域加上正常区域的高度和，和剩余区域比较是否够用
        float watermarkHeight = sharePageLayout.getMarginTop() + totalHeight + textMarginTop
                + dashMarginHeight + descTitleMarginTop + bottomTextMarginTop
                + bottomHeight + sharePageLayout.getMarginBottom();
        // The block height is the sum of every vertical part, from top margin to bottom margin, so
        // the break test covers all of it.
        if (sharePageLayout.getRemainingHeight() < watermarkHeight) {
            //换一页并设置单词绘制的起点
            sharePageLayout.finishPage();
            // Break sequence, after which the block starts at the top of a fresh page.
            sharePageLayout.startPageWithOffset();
            NotePrinter.drawNoteBackground(mContext, note, sharePageLayout);
        }

        Canvas canvas = sharePageLayout.getCanvas2();
        RectF contentRectF = sharePageLayout.getDrawRect();
        // The current Y is read after any break, so the block is placed on the page now current.
        float currentTopY = sharePageLayout.getCurrentY();
        // Every element is placed relative to the top margin below the current Y.
        float topY = currentTopY + sharePageLayout.getMarginTop(); //logo距离开始画的点的高度

        //画图片
        float logoX = paddingStart + contentRectF.left;
        // The logo is a square of logoSize at the left padding, shifted down by its own top
        // margin.
        if (isVip) {
            Bitmap logoBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.notes_logo_a_radius);
            RectF logoDst = new RectF(logoX,
                    topY + sharePageLayout.getLogoMarginTop(),
                    logoX + mLogoWidth,
                    topY + mLogoWidth + sharePageLayout.getLogoMarginTop()
            );
            canvas.drawBitmap(logoBitmap, null, logoDst, null);
        }
        //画标题和描述
        float textX = logoX + mLogoWidth + textMarginLeft;//文字X坐标
        // Subtracting the negative top puts the glyph tops at topY: with top = -30, the baseline
        // is topY + 30.
        float titleBaseline = topY - mTFontMetrics.top;
        canvas.drawText(appName, textX, titleBaseline, mTitlePaint);

        // The description starts one margin below the title's bottom: the title baseline plus the
        // margin, then past the title's descent and the description's ascent.
        float descBaseline = titleBaseline + descTitleMarginTop - mTFontMetrics.bottom - mDFontMetrics.top;
        canvas.drawText(watermarkTitle, textX, descBaseline, mDescPaint);

        //画线
        float startX = contentRectF.left + paddingStart;
        // The separator sits under the taller of logo and text, plus its top margin.
        float startY = topY + totalHeight + textMarginTop;
        float stopX = contentRectF.right - paddingEnd;
        canvas.drawLine(startX, startY, stopX, startY, mPaint);

        //画概要
        float textBottomY = startY + dashMarginHeight + bottomTextMarginTop - mBFontMetrics.top;
        // The footer's baseline is below the separator's stroke and margin, again offset by the
        // negative top so its glyph tops meet that point.
        canvas.drawText(watermarkContent, startX, textBottomY, mBottomPaint);

        // Y advances by the precomputed total, which also includes the bottom margin.
        sharePageLayout.advanceY(watermarkHeight);
    }

    /**
     * Builds the date header text.
     */
    public static String getDateHeader(Context context, Note note) {
        // The configured date type is turned into an index into the short date patterns; that
        // pattern builds the date part.
        int type = SettingsHelper.DateType.getFormatIndex(SettingsHelper.INSTANCE.getConfig().getDateType());
        SimpleDateFormat mDateFormat = new SimpleDateFormat(AppConfig.SHORT_DATE_FORMATS[type]);
        // A showDate of 0 means no date is set, and the current time is shown instead.
        long showDate = System.currentTimeMillis();
        if (note.showDate != 0) {
            showDate = note.showDate;
        }
        // The result is "<date>, <time>", with the time formatted by DateUtils for the device's
        // locale and 12/24-hour setting.
        return mDateFormat.format(showDate) + ", " + DateUtils.formatDateTime(context, showDate, DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Draws one to-do line: a checkbox in the left gutter and the item text indented by logoGap,
     * split across pages line by line like drawSpannedText. Font size spans are rescaled first,
     * and completed items are struck through. The paint flags are reset at the end, so later body
     * text does not inherit the strike-through.
     */
    public static void drawTodoItem(Context context, Note note, SharePageLayout sharePageLayout, TextPaint textPaint, float lineSpacingMultiplier, boolean totalLine, FontBean fontBean, ToDoOperation toDoOperation) {
        Bitmap bitmap = null;
        Bitmap outBitmap = null;
        // The filled checkbox is the same in both themes; only the empty outline icon changes with
        // the background.
        if (sharePageLayout.getNoteBg().isDarkBg()) {
            bitmap = BitmapUtil.decodeResourceScaled(context, R.drawable.ic_checkbox20_26sp, 0);//黑色背景
            outBitmap = BitmapUtil.decodeResourceScaled(context, R.drawable.ic_checkbox_outline_light20_26sp, 0);
        } else {
            bitmap = BitmapUtil.decodeResourceScaled(context, R.drawable.ic_checkbox20_26sp, 0);
            outBitmap = BitmapUtil.decodeResourceScaled(context, R.drawable.ic_checkbox_outline_dark20_26sp, 0);
        }
        // The checkbox is a square titleGap wide; its vertical position is set later from the
        // first line's bounds.
        RectF todoDst = new RectF(0, 0, sharePageLayout.getTitleGap(), sharePageLayout.getTitleGap());
        Rect todoSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect outSrc = new Rect(0, 0, outBitmap.getWidth(), outBitmap.getHeight());
        // The text starts logoGap to the right of the draw rect's left edge, leaving room for the
        // checkbox, so the wrap width shrinks by the same amount.
        float xOffset = sharePageLayout.getLogoGap();
        int maxWidth = (int) (sharePageLayout.getDrawRect().width() - xOffset);

        String text = toDoOperation.getText();
        // Empty text becomes a single space so the layout still has one line and the checkbox is
        // drawn.
        String source = TextUtils.isEmpty(toDoOperation.getText()) ? " " : text;
        Spanned result = HtmlToSpannedHelper.toSpanned(context, source);
        // Each font size span is rescaled to the page width with scaleTextSize, as in
        // drawBodyText, and the new span is set over the same range in a mutable copy.
        AbsoluteSizeSpan[] spans = result.getSpans(0, result.toString().length(), AbsoluteSizeSpan.class);
        SpannableStringBuilder builder = new SpannableStringBuilder(result);
        int pageWidth = sharePageLayout.getPageWidth();
        for (AbsoluteSizeSpan span : spans) {
            int spanStart = result.getSpanStart(span);
            int spanEnd = result.getSpanEnd(span);
            int scaleTextSize = scaleTextSize(span.getSize(), pageWidth, sharePageLayout.getTextScaleFactor());
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(scaleTextSize);
            builder.setSpan(absoluteSizeSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        DensityUtils.dp2px(2);

        // Small spacing before the item; the normal and small spacings are added after it.
        sharePageLayout.advanceY(sharePageLayout.getSmallSpacing());
        if (toDoOperation.isCompleted()) {
            // setFlags replaces every flag, so anti-aliasing is set again together with
            // strike-through.
            textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            if (sharePageLayout.getNoteBg().isDarkBg()) {
                textPaint.setColor(Color.parseColor("#d9d9d9"));
            } else {
                textPaint.setColor(Color.parseColor("#cccccc"));
            }
        } else {
            if (sharePageLayout.getNoteBg().isDarkBg()) {
                textPaint.setColor(Color.parseColor("#d9d9d9"));
            } else {
                textPaint.setColor(Color.parseColor("#1a1a1a"));
            }
            // Clearing the flags removes any strike-through left on the shared paint by a
            // completed item drawn earlier.
            textPaint.setFlags(0);
            textPaint.setAntiAlias(true);
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        boolean isFirst = true;
        int loopCount = 1;
        int startOffset = 0;
        // The loop runs until the remaining text fits on the current page; each failed fit draws
        // what fits, breaks the page and continues from the first line that did not fit.
        while (loopCount > 0) {
            // Layout always runs to the end of the text; only the start moves forward after each
            // break.
            StaticLayout layout = buildStaticLayout(builder, startOffset, result.toString().length(), textPaint, maxWidth, lineSpacingMultiplier);
            int lineCount = layout.getLineCount();
            if (lineCount > 0) {
                // The whole remaining text fits, so it is drawn at the indented X and the current
                // Y, and the loop ends.
                if (sharePageLayout.getRemainingHeight() >= layout.getHeight()) {
                    sharePageLayout.getCanvas2().save();
                    sharePageLayout.getCanvas2().translate(sharePageLayout.getDrawRect().left + xOffset, sharePageLayout.getCurrentY());
                    layout.draw(sharePageLayout.getCanvas2());
                    sharePageLayout.getCanvas2().restore();
                    // The checkbox is drawn only in this branch, on the pass whose layout fits
                    // completely.
                    if (isFirst) {
                        sharePageLayout.getCanvas2().save();
                        sharePageLayout.getCanvas2().translate(sharePageLayout.getDrawRect().left, sharePageLayout.getCurrentY());
                        Rect bounds = new Rect();
                        layout.getLineBounds(0, bounds);
                        //勾选框在首行内垂直居中，再下移 titleGap / 20f
                        float linePadding = (bounds.height() - sharePageLayout.getTitleGap()) / 2f + sharePageLayout.getTitleGap() / 20f;
                        // Centers the box in the first line and then lowers it by titleGap / 20.
                        // Example: line height 60, titleGap 40 gives (60 - 40) / 2 + 2 = 12, so
                        // the box top sits 12 px below the line's top.
                        todoDst.top = bounds.top + linePadding;
                        todoDst.bottom = todoDst.top + sharePageLayout.getTitleGap();
                        if (toDoOperation.isCompleted()) {
                            sharePageLayout.getCanvas2().drawBitmap(bitmap, todoSrc, todoDst, null);
                        } else {
                            sharePageLayout.getCanvas2().drawBitmap(outBitmap, outSrc, todoDst, null);
                        }
                        sharePageLayout.getCanvas2().restore();
                        isFirst = false;
                    }
                    sharePageLayout.advanceY(layout.getHeight());
                    loopCount = 0;
                } else {
                    // 查找当前页放不下的第一行的起始位置
                    int breakPosition = 0;
                    int heightSum = 0;
                    for (int i = 0; i < lineCount; i++) {
                        int lineHeight = layout.getLineBottom(i) - layout.getLineTop(i);
                        if (heightSum + lineHeight > sharePageLayout.getRemainingHeight()) {
                            breakPosition = layout.getLineStart(i);
                            break;
                        }
                        heightSum += lineHeight;
                    }
                    if (breakPosition > 0 && startOffset < breakPosition) {
                        // 先画当前页放得下的部分
                        StaticLayout possibleLayout = buildStaticLayout(builder, startOffset, breakPosition, textPaint, maxWidth, lineSpacingMultiplier);
                        // The part before the break is laid out again on its own and drawn on the
                        // current page before the break.
                        if (possibleLayout.getLineCount() > 0) {
                            sharePageLayout.getCanvas2().save();
                            sharePageLayout.getCanvas2().translate(sharePageLayout.getDrawRect().left + xOffset, sharePageLayout.getCurrentY());
                            possibleLayout.draw(sharePageLayout.getCanvas2());
                            sharePageLayout.getCanvas2().restore();
                            sharePageLayout.advanceY(possibleLayout.getHeight());
                        }
                    }
                    // 换一页后从断开的位置开始绘制
                    sharePageLayout.finishPage();
                    // Break sequence, after which drawing resumes at the top of the fresh page.
                    sharePageLayout.startPageWithOffset();
                    drawNoteBackground(context, note, sharePageLayout);
                    // More text after the break means another pass starting there; otherwise the
                    // item is finished.
                    if (breakPosition < builder.length()) { // 还有剩余内容
                        startOffset = breakPosition;
                    } else { // 已经绘制完成
                        loopCount = 0;
                    }
                }
            } else {
                loopCount = 0;
            }
        }
        // After the item Y advances by the normal spacing and then the small spacing, matching the
        // small spacing added before it.
        sharePageLayout.advanceY(sharePageLayout.getSpacing());
        sharePageLayout.advanceY(sharePageLayout.getSmallSpacing());

        // Restores plain anti-aliased flags on the shared paint, which also removes any
        // strike-through.
        textPaint.setFlags(0);
        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Returns the largest centered square inside a bWidth by bHeight area. Example: 800x600 gives
     * (100, 0, 700, 600).
     */
    public static Rect getCenterSquareRect(Bitmap originalBitmap, int bWidth, int bHeight) {
        // 取中心的正方形区域
        int size = Math.min(bWidth, bHeight);
        int left = (bWidth - size) / 2;
        int top = (bHeight - size) / 2;
        return new Rect(left, top, left + size, top + size);

    }

    /**
     * Draws the spannable text, continuing on new pages where it does not fit.
     */
    public static void drawSpannedText(Context context, Note note, SharePageLayout sharePageLayout, SpannableStringBuilder spannable, int startOffset, int endOffset, TextPaint textPaint, float lineSpacingMultiplier, FontBean fontBean, boolean isTitle) {
        // Lays out the spannable and draws it, continuing on new pages where it does not fit. List
        // spans are set up before layout and put back to their original gap widths afterwards.
        // Used for both the title and body text.
        boolean isFirst = true;
        // Bullets and numbers get a 15 dp gap and running numbers before any layout, so wrapping
        // takes the indent into account.
        TextSpanBase[] bulletSpans = applyListSpans(spannable, DensityUtils.dp2px(15));
        // Here isFirst is the loop flag: it stays true until the text has been drawn completely.
        while (isFirst) {
            StaticLayout layout = buildStaticLayout(spannable, startOffset, endOffset, textPaint, (int) sharePageLayout.getDrawRect().width(), lineSpacingMultiplier);
            int lineCount = layout.getLineCount();
            if (lineCount > 0) {
                // When everything from startOffset to endOffset fits, it is drawn once at the draw
                // rect's left edge and the current Y.
                if (sharePageLayout.getRemainingHeight() >= layout.getHeight()) {
                    //当前页画得下
                    sharePageLayout.getCanvas2().save();
                    sharePageLayout.getCanvas2().translate(sharePageLayout.getDrawRect().left, sharePageLayout.getCurrentY());
                    layout.draw(sharePageLayout.getCanvas2());
                    sharePageLayout.getCanvas2().restore();
                    sharePageLayout.advanceY(layout.getHeight());
                    isFirst = false;
                } else {
                    //当前页画不下,需要换页,核心进行段落分割
                    int breakPosition = 0;
                    // Same break search as drawTodoItem: line heights are added until the next
                    // line would overflow, and that line's first character is the break.
                    int heightSum = 0;
                    for (int i = 0; i < lineCount; i++) {
                        int lineHeight = layout.getLineBottom(i) - layout.getLineTop(i);
                        if (heightSum + lineHeight > sharePageLayout.getRemainingHeight()) {
                            breakPosition = layout.getLineStart(i);
                            break;
                        }
                        heightSum += lineHeight;
                    }
                    // The fitting part is laid out up to breakPosition, where the first line that
                    // moves on begins. With no characters before the break, nothing is drawn on
                    // this page.
                    if (breakPosition > 0 && startOffset < breakPosition) {
                        // 先画当前页放得下的部分
                        StaticLayout possibleLayout = buildStaticLayout(spannable, startOffset, breakPosition, textPaint, (int) sharePageLayout.getDrawRect().width(), lineSpacingMultiplier);
                        if (possibleLayout.getLineCount() > 0) {
                            sharePageLayout.getCanvas2().save();
                            sharePageLayout.getCanvas2().translate(sharePageLayout.getDrawRect().left, sharePageLayout.getCurrentY());
                            possibleLayout.draw(sharePageLayout.getCanvas2());
                            sharePageLayout.getCanvas2().restore();
                            sharePageLayout.advanceY(possibleLayout.getHeight());
                        }
                    }
                    // Break sequence; remaining text resumes on the fresh page.
                    sharePageLayout.finishPage();
                    sharePageLayout.startPageWithOffset();
                    NotePrinter.drawNoteBackground(context, note, sharePageLayout);
                    if (breakPosition < spannable.length()) { // 还有剩余内容
                        // After a break the end is reset to the full text length, so the next pass
                        // lays out everything from the break onward.
                        endOffset = spannable.length();
                        startOffset = breakPosition;
                    } else {
                        isFirst = false;
                    }
                }
            } else {
                // A layout with no lines means nothing is left to draw.
                isFirst = false;
            }
        }
        // number bullet Update
        for (TextSpanBase lms : bulletSpans) {
            if (lms instanceof BulletSpan) {
                BulletSpan bulletSpan = (BulletSpan) lms;
                // Turns off the print-time bullet setup and restores the span's original gap width
                // with factor 1.0.
                bulletSpan.updateBullet(false, bulletSpan.getOriginalGapWidth(), 1.0f);
            } else if (lms instanceof NumberedSpan) {
                NumberedSpan numberedSpan = (NumberedSpan) lms;
                // Numbered spans are restored the same way, with their own original gap width.
                numberedSpan.updateNumbering(false, numberedSpan.getOriginalGapWidth(), 1);
            }
        }
    }

    /**
     * Scales the source so it covers a targetSize square, then crops the center square; a null
     * source returns null. Example: 400x300 with target 200 gives scale max(0.5, 0.667) = 0.667, a
     * 267x200 image, and a crop at (33, 0) of 200x200.
     */
    public static Bitmap scaleAndCropBitmap(Bitmap sourceBitmap, int targetSize) {
        if (sourceBitmap == null) {
            return null;
        }
        // 1. 获取源图尺寸
        int srcWidth = sourceBitmap.getWidth();
        int srcHeight = sourceBitmap.getHeight();
        // Taking the larger ratio makes both scaled sides at least targetSize (after rounding), so
        // the crop below stays inside the scaled bitmap.
        float scale = Math.max(
                1f * targetSize / srcWidth,
                1f * targetSize / srcHeight
        );
        // 3. 计算缩放后的放大图尺寸（即使小于目标尺寸也会放大）
        int scaledWidth = Math.round(srcWidth * scale);
        // A source smaller than the target is scaled up, not padded.
        int scaledHeight = Math.round(srcHeight * scale);

        // 4. 执行缩放（强制放大）
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                sourceBitmap,
                scaledWidth,
                scaledHeight,
                true // 开启抗锯齿，放大更清晰
        );

        // 5. 裁剪中心区域
        int left = (scaledWidth - targetSize) / 2;
        // Half of the excess on each axis is cut from each side; the axis that equals targetSize
        // gets 0.
        int top = (scaledHeight - targetSize) / 2;
        return Bitmap.createBitmap(scaledBitmap, left, top, targetSize, targetSize);
    }

    /**
     * Builds a left-aligned, padded StaticLayout for characters start..end of source at the given
     * width, with no line limit. Line spacing is fixed at 2 px extra and a 1.1 multiplier, so the
     * lineSpacingMultiplier argument does not change it.
     */
    public static StaticLayout buildStaticLayout(CharSequence source, int start, int end,
                                                 TextPaint paint, int width, float lineSpacingMultiplier) {
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        // Include-pad adds the font's extra top and bottom padding to the layout, so getHeight and
        // the line bounds used in the page-break search include it.
        boolean includePad = true;
        int sdk = Build.VERSION.SDK_INT;
        StaticLayout.Builder b = StaticLayout.Builder.obtain(source, start, end, paint, width)
                .setAlignment(align)
                .setLineSpacing(2.0f, 1.1f)
                .setIncludePad(includePad)
                .setMaxLines(Integer.MAX_VALUE);

        // From API 28 on, fallback-font line spacing is turned on only when the app targets API 28
        // or higher.
        if (sdk >= Build.VERSION_CODES.P) {
            b.setUseLineSpacingFromFallbacks(App.instance.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P);

        }

        return b.build();
    }

    /**
     * Prepares list spans for printing: bullets get the print gap, and numbered spans are numbered
     * from 1 in the order getSpans returns them. Numbering restarts after a bullet, after any
     * other TextSpanBase span, or when a numbered span starts at the next offset recorded by
     * findEmptyLineEnds. Example: three numbered items give 1, 2, 3; a bullet between two runs
     * gives 1, 2, bullet, 1.
     */
    public static TextSpanBase[] applyListSpans(SpannableStringBuilder ssb, int singleGap) {
        List<Integer> emptyLineEnds = findEmptyLineEnds(ssb);
        TextSpanBase[] spans = ssb.getSpans(0, ssb.length(), TextSpanBase.class);
        int initialNum = 1;
        for (TextSpanBase span : spans) {
            if (span instanceof BulletSpan) {
                // A gap of 0 means "use the span's own gap": the first list span's original gap is
                // taken and then kept for every later span.
                if (singleGap == 0) {
                    singleGap = ((BulletSpan) span).getOriginalGapWidth();
                }
                ((BulletSpan) span).updateBullet(true, singleGap, 1);
                initialNum = 1;
            } else if (span instanceof NumberedSpan) {
                if (singleGap == 0) {
                    singleGap = ((NumberedSpan) span).getOriginalGapWidth();
                }
                // Only the earliest unused recorded offset is compared; when a numbered span
                // starts exactly there, that offset is used up and numbering restarts at 1. Each
                // numbered span then takes the current number, and the counter goes up by one.
                if (!emptyLineEnds.isEmpty()) {
                    Integer emptyLineEnd = emptyLineEnds.get(0);
                    if (emptyLineEnd != null) {
                        int start = ssb.getSpanStart(span);
                        ssb.getSpanEnd(span);
                        if (start == emptyLineEnd.intValue()) {
                            emptyLineEnds.remove(0);
                            initialNum = 1;
                        }
                    }
                }
                ((NumberedSpan) span).updateNumbering(true, singleGap, initialNum++);
            } else {
                // Any other list-type span breaks the numbering run.
                initialNum = 1;
            }
        }
        // The same span array is returned so drawSpannedText can reset these spans after drawing.
        return spans;
    }

    /**
     * Draws the note title with the chosen font, or the bundled default asset font when there is
     * none, through drawSpannedText. Y then advances by the layout's line width value as the gap
     * before the date. An empty title draws nothing and adds no gap.
     */
    public static void drawTitle(Context context, Note note, TextPaint textPaint, SharePageLayout sharePageLayout, FontBean fontBean) {
        if (TextUtils.isEmpty(note.getTitle())) {
            return;
        }
        if (fontBean != null) {
            // Local fonts load from the app's font/ asset folder; others load from a file of the
            // same name in the app files directory.
            if (fontBean.isLocal()) {
                textPaint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), "font/" + fontBean.getFontName()));
            } else {
                File file = new File(FileUtils.getFilesDirectory().getAbsolutePath() + "/" + fontBean.getFontName());
                textPaint.setTypeface(Typeface.createFromFile(file));
            }
        } else {
            textPaint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), "font/moarope.ttf"));
        }

        if (sharePageLayout.getNoteBg().isDarkBg()) {
            textPaint.setColor(Color.parseColor("#d9d9d9"));
        } else {
            textPaint.setColor(Color.parseColor("#1a1a1a"));
        }
        Spanned spanned = HtmlToSpannedHelper.toSpanned(context, note.getTitle());
        // The title goes through the same page-splitting path as body text, flagged as a title.
        drawSpannedText(context, note, sharePageLayout, new SpannableStringBuilder(spanned), 0, spanned.toString().length(), textPaint, 1.0f, fontBean, true);

        sharePageLayout.advanceY(sharePageLayout.getLineWidth());
    }

    /**
     * Draws a block of body text.
     */
    public static void drawBodyText(Context context, Note note, TextPaint textPaint, SharePageLayout sharePageLayout, Spanned spanned, boolean first, FontBean fontBean) {
        // Body text falls back to the platform default typeface when no FontBean is given, unlike
        // the title and date, which use the bundled asset font. A null block draws nothing.
        if (spanned == null) {
            return;
        }
        if (fontBean != null) {
            if (fontBean.isLocal()) {
                textPaint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), "font/" + fontBean.getFontName()));
            } else {
                File file = new File(FileUtils.getFilesDirectory().getAbsolutePath() + "/" + fontBean.getFontName());
                textPaint.setTypeface(Typeface.createFromFile(file));
            }
        } else {
            textPaint.setTypeface(Typeface.DEFAULT);
        }

        // The color is set again for every block because drawTodoItem changes the same shared
        // paint.
        if (sharePageLayout.getNoteBg().isDarkBg()) {
            textPaint.setColor(Color.parseColor("#d9d9d9"));
        } else {
            textPaint.setColor(Color.parseColor("#1a1a1a"));
        }
        AbsoluteSizeSpan[] spans = spanned.getSpans(0, spanned.length(), AbsoluteSizeSpan.class);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        int pageWidth = sharePageLayout.getPageWidth();
        for (AbsoluteSizeSpan span : spans) {
            int spanStart = spanned.getSpanStart(span);
            int spanEnd = spanned.getSpanEnd(span);
            // Editor font sizes are rescaled to the page. Example: a 40 px span on a 540-wide page
            // with factor 1.0 becomes 20 px.
            int scaleTextSize = scaleTextSize(span.getSize(), pageWidth, sharePageLayout.getTextScaleFactor());
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(scaleTextSize);
            // The rescaled span is set over the same range of the mutable copy; the Spanned that
            // was passed in is not changed.
            builder.setSpan(absoluteSizeSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // lay out the text across pages
        drawSpannedText(context, note, sharePageLayout, builder, 0, spanned.toString().length(), textPaint, 1.0f, fontBean, false);
    }

    /**
     * Draw timestamp of note.
     */
    public static void drawDateText(Context context, Note note, TextPaint textPaint, SharePageLayout printEntry, FontBean fontBean) {
        // Draws the date text that renderNote stored on the layout, using the title's font rules.
        // The layout is drawn at the current Y with no page-break check, then Y advances by its
        // height and the layout's gap.
        String text = printEntry.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (fontBean != null) {
            // 配置设置的自定义字体
            if (fontBean.isLocal()) {
                textPaint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), "font/" + fontBean.getFontName()));
            } else {
                File file = new File(FileUtils.getFilesDirectory().getAbsolutePath() + "/" + fontBean.getFontName());
                textPaint.setTypeface(Typeface.createFromFile(file));
            }
        } else {
            textPaint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), "font/moarope.ttf"));
        }
        // The date is laid out as plain text at the draw rect's width, so a long date can wrap
        // onto more lines.
        StaticLayout layout = NotePrinter.buildStaticLayout(text, 0, text.length(), textPaint, (int) printEntry.getDrawRect().width(), 1.0f);

        Canvas canvas = printEntry.getCanvas2();
        canvas.save();
        // The x offset comes from getHeaderHeight(), not from the draw rect's left edge that the
        // other text drawers use.
        canvas.translate(printEntry.getHeaderHeight(), printEntry.getCurrentY());
        layout.draw(canvas);
        canvas.restore();

        printEntry.advanceY(layout.getHeight());

        // Extra gap between the date and the first body operation.
        printEntry.advanceY(printEntry.getGap());
    }


}
