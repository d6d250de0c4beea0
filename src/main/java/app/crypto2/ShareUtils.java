/*
 * Shares note output with other apps and renders a note as one long image. The path helpers turn
 * file paths into FileProvider content Uris and hand them to shareImage, shareImages or
 * shareAnyFile. Those three grant Uri access to every package that can handle the send intent,
 * then open the system chooser. captureLongBitmap measures the note view at full height and calls
 * drawNoteBackground, which paints the background, then ruled lines, dots or a grid, then an edit
 * frame, all beneath the view. A watermark is drawn across the bottom last.
 */
package app.crypto2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.log.LogUtils;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.bean.NoteBgImageBean;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.ResNoteBgManager;

/**
 * Only static helpers and no fields, so calls share state only through the Canvas and Paint
 * objects passed from one drawing step to the next.
 */
public class ShareUtils {


    /**
     * Replaces the process VM policy with one built from a fresh builder. shareImages, shareImage
     * and shareAnyFile call this before building their intents.
     */
    public static void allowFileUriExposure() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }


    /**
     * Sends several image Uris in one ACTION_SEND_MULTIPLE intent through a chooser titled with
     * R.string.share. An empty list still opens the chooser.
     */
    public static void shareImages(ArrayList<Uri> files, Activity context) {
        allowFileUriExposure();
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        // ACTION_SEND_MULTIPLE expects EXTRA_STREAM as an ArrayList, which is why the parameter
        // type is ArrayList and not List.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // 给所有能处理分享的应用授予 Uri 读写权限
        final List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Each resolved target gets its own explicit grant, because the chooser may launch any of
        // them and a content Uri is unreadable to a package without one.
        for (ResolveInfo info : resInfoList) {
            String packageName = info.activityInfo.packageName;
            LogUtils.debug("FLAG_GRANT_WRITE_URI_PERMISSION:" + packageName);
            for (Uri uri : files) {
                // Grants are per package and per Uri, so 3 resolved targets and 2 Uris make 6
                // grantUriPermission calls.
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
    }

    /**
     * Single-Uri form of shareImages: the same flags and per-package read/write grants, with the
     * Uri carried as a plain EXTRA_STREAM extra.
     */
    public static void shareImage(Uri file, Activity context) {
        allowFileUriExposure();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, file);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // 给所有能处理分享的应用授予 Uri 读写权限
        final List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resInfoList) {
            String packageName = info.activityInfo.packageName;
            LogUtils.debug("FLAG_GRANT_WRITE_URI_PERMISSION:"+packageName);
            context.grantUriPermission(packageName, file, Intent.FLAG_GRANT_READ_URI_PERMISSION| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        }
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
    }

    /**
     * A null file does nothing and opens no chooser.
     */
    public static void shareFile(Activity context, File saveFile) {
        if (saveFile != null) {
            // The authority is the package name plus ".provider" and must match a FileProvider in
            // the manifest. FileProvider.getUriForFile throws IllegalArgumentException for a file
            // outside that provider's configured paths.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", saveFile);
            context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareImage(uri, context);
        }
    }

    /**
     * Paths are converted in list order with no existence check, and the full list is then passed
     * to shareImages.
     */
    public static void shareImagePaths(ArrayList<String> files, Activity context) {
        ArrayList<Uri> list = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            list.add(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(files.get(i))));
        }
        shareImages(list, context);
    }



    /**
     * Same Uri conversion as shareFile, but takes a path string and has no null check.
     */
    public static void shareImagePath(String file, Activity context) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(file));
        context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareImage(uri, context);
    }
    /**
     * Sends one Uri as application/pdf through the chooser. Unlike shareImage, it does not resolve
     * target activities or call allowFileUriExposure.
     */
    public static void sharePdf(Uri uri, Activity context){
        context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent pen = new Intent(android.content.Intent.ACTION_SEND);
        pen.setType("application/pdf");
        pen.putExtra(Intent.EXTRA_STREAM, uri);
        pen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pen.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        pen.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        context.startActivity(Intent.createChooser(pen,context.getResources().getString(R.string.share)));
    }
    /**
     * Converts a path to a provider Uri and shares it as a generic binary through shareAnyFile.
     */
    public static void shareFilePath(String file, Activity context) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(file));
        context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareAnyFile(uri, context);
    }

    /**
     * Inflates a watermark layout, renders it to an offscreen bitmap at the canvas width, and
     * pastes it flush against the canvas bottom.
     */
    public static void drawWatermark(Context context, Canvas canvas, int res, boolean isDarkTheme) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View waterView = inflater.inflate(res, null);
        // On a dark background both logo TextViews switch to light grey; either view may be absent
        // from the layout, hence the null checks.
        if (isDarkTheme) {
            TextView shareLogoText = waterView.findViewById(R.id.share_logo_text);
            TextView shareLogoDesc = waterView.findViewById(R.id.share_logo_desc);
            if (shareLogoText != null) {
                shareLogoText.setTextColor(Color.parseColor("#d9d9d9"));
            }
            if (shareLogoDesc != null) {
                shareLogoDesc.setTextColor(Color.parseColor("#d9d9d9"));
            }

        }

        // Width is forced to the canvas width and height is left unspecified, so the layout
        // reports its natural height.
        waterView.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Sets both the bitmap height and the vertical offset: on a 3000 px canvas with a 200 px
        // watermark, the bitmap is drawn at y = 2800.
        int viewHeight = waterView.getMeasuredHeight();
        // 布局位置
        waterView.layout(0, 0, waterView.getMeasuredWidth(), viewHeight);
        // 获得View中的Bitmap图片
        Bitmap bitmap = Bitmap.createBitmap(waterView.getMeasuredWidth(), viewHeight, Bitmap.Config.ARGB_8888);
        // 拿到bitmap
        waterView.draw(new Canvas(bitmap));
        // 绘制到底部
        canvas.drawBitmap(bitmap, 0, canvas.getHeight() - viewHeight, null);
    }

    /**
     * Scales the drawable to cover width × height while keeping its aspect ratio, centers it,
     * fills a white strip of 88 dp ending at bottomHeight, and on long images repeats faded copies
     * further down.
     */
    public static void drawCoverBackground(Canvas canvas, Drawable drawable, int width, int height, int bottomHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // The 88 dp strip height appears again as the bottom margin in drawEditFrame.
        int shareHeight = ScreenUtils.dpToPx(88);
        float widthScale = width * 1.0f / drawable.getIntrinsicWidth();
        float heightScale = height * 1.0f / drawable.getIntrinsicHeight();
        // 使用较大的比例，保证宽和高都能充满屏幕
        float useScale = Math.max(widthScale, heightScale);
        // Example: 1080 × 1920 target and a 540 × 540 drawable give scales 2.0 and 3.556. The
        // larger scale wins, so the drawable becomes 1920 × 1920 and fully covers the area.
        int bgWidth = (int) (drawable.getIntrinsicWidth() * useScale);
        int bgHeight = (int) (drawable.getIntrinsicHeight() * useScale);
        // 居中裁剪
        int offsetX = (width - bgWidth) / 2;
        // Offsets are negative when the scaled drawable overflows. In the example, offsetX = (1080
        // − 1920) / 2 = −420, trimming 420 px from each side, while offsetY is 0.
        int offsetY = (height - bgHeight) / 2;
        drawable.setBounds(offsetX, offsetY, offsetX + bgWidth, offsetY + bgHeight);
        drawable.draw(canvas);
        // The strip is painted after the first tile, so it covers the background there.
        canvas.drawRect(0, bottomHeight - shareHeight, width, bottomHeight, paint);
        // 如果是长图，向下重复绘制背景，保证底部也有背景
        if (bottomHeight > height + shareHeight) {
            // DST_IN keeps the destination only where the source paint has alpha. The gradient
            // therefore fades each repeated tile in from transparent at its top edge.
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            // Each repeat starts 200 dp less than one full height below the previous one, so
            // neighbouring tiles overlap and the fade can blend into the copy above.
            float drawTop = height - ScreenUtils.dpToPx(200);
            // Fraction of the tile height covered by the fade: if dpToPx(180) is 540 and height is
            // 1920, the gradient reaches opaque at 0.28125.
            float startBg = ScreenUtils.dpToPx(180) * 1.0f / height;
            // Example: height 1920, drawTop 1320, strip 264 px and bottomHeight 4000 give
            // ceil(1816 / 1320) = 2 extra tiles, at offsets 1320 and 2640.
            int count = (int) Math.ceil((bottomHeight - height - shareHeight) * 1.0f / drawTop);
            for (int i = 0; i < count; i++) {
                float top = (i + 1) * drawTop;
                drawable.setBounds(offsetX, (int) (offsetY + top), offsetX + bgWidth, (int) (offsetY + bgHeight + top));
                // The layer isolates the tile, so the DST_IN mask affects only this copy and not
                // the pixels already on the canvas.
                int save = canvas.saveLayer(drawable.getBounds().left, drawable.getBounds().top, drawable.getBounds().right, drawable.getBounds().bottom, null);
                drawable.draw(canvas);
                paint.setXfermode(porterDuffXfermode);
                paint.setShader(new LinearGradient(drawable.getBounds().left, drawable.getBounds().top, drawable.getBounds().left, drawable.getBounds().bottom, new int[]{Color.TRANSPARENT, Color.WHITE, Color.WHITE}, new float[]{0, startBg, 1}, Shader.TileMode.CLAMP));
                canvas.drawRect(drawable.getBounds(), paint);
                // The Paint is reused on the next pass, so the mode and shader are cleared before
                // the layer is merged back.
                paint.setXfermode(null);
                paint.setShader(null);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * Paints the gradient first and the image over it. With a null image, only the gradient shows;
     * with both null, nothing is drawn.
     */
    public static void drawBackground(Canvas canvas, NoteBgBean noteBgBean, Paint paint, Drawable gradientDrawable, Drawable imageDrawable, int screenWidth, int contentWidth, int contentHeight) {
        if (gradientDrawable != null) {
            gradientDrawable.setBounds(0, 0, screenWidth, contentHeight);
            gradientDrawable.draw(canvas);
        }

        if (imageDrawable != null) {
            // A missing bg section gives a null type, which falls through to the cover-crop
            // branch.
            String bgType = noteBgBean.getBg() != null ? noteBgBean.getBg().getBgType() : null;
            // "clamp" stretches the image to the full area and ignores its aspect ratio.
            if (TextUtils.equals(bgType, "clamp")) {
                imageDrawable.setBounds(0, 0, screenWidth, contentHeight);
                imageDrawable.draw(canvas);
            } else if (TextUtils.equals(bgType, "repeat")) {
                // Tiling needs the raw bitmap. Other drawable types in "repeat" mode draw nothing.
                if (imageDrawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                    canvas.drawRect(0, 0, screenWidth, contentHeight, paint);
                    // The same Paint is passed on to drawEditFrame, so the shader must not stay on
                    // it.
                    paint.setShader(null);
                }
            } else {
                // contentWidth is passed as drawCoverBackground's height and contentHeight as its
                // bottomHeight.
                drawCoverBackground(canvas, imageDrawable, screenWidth, contentWidth, contentHeight);
            }
        }
    }

    /**
     * Shares any file as application/octet-stream and grants read/write to the resolved handlers
     * before opening the chooser.
     */
    public static void shareAnyFile(Uri uri, Activity context) {
        allowFileUriExposure();
        Intent pen = new Intent(android.content.Intent.ACTION_SEND);
        pen.setType("application/octet-stream");
        pen.putExtra(Intent.EXTRA_STREAM, uri);
        pen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pen.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        pen.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        List<ResolveInfo> resInfoList;
        // MATCH_ALL also returns activities without CATEGORY_DEFAULT, so more packages receive
        // grants here than in shareImage.
        resInfoList = context.getPackageManager().queryIntentActivities(pen, PackageManager.MATCH_ALL);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        context.startActivity(Intent.createChooser(pen, context.getResources().getString(R.string.share)));
    }

    /**
     * Collects the background drawables and line settings from noteBgBean, then paints in a fixed
     * order: background, lines, frame. Later layers sit on top of earlier ones.
     */
    public static void drawNoteBackground(Context context, Canvas canvas, NoteBgBean noteBgBean, int canvasWidth, int canvasContentWidth,int canvasContentHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Drawable gradientDrawable = null;
        Drawable imageDrawable = null;
        // A named image is loaded first and a gradient may be added; both can be present at the
        // same time.
        if (noteBgBean.getBg() != null) {
            NoteBgBean.Background background = noteBgBean.getBg();
            if (!TextUtils.isEmpty(background.getBgName())) {
                imageDrawable = (BitmapDrawable) ResNoteBgManager.getDrawableFromFile(background.getBgName());
            }
            if (background.getGradientColors() != null) {
                gradientDrawable = ResNoteBgManager.getGradientDrawable(background.getGradientColors(), background.getOrientation());
            }
        }
        // A custom background file under the app's external files directory replaces the named
        // image when it decodes. A missing or undecodable file keeps the earlier image.
        if (noteBgBean.getCustom() != null) {
            File dir = App.instance.getExternalFilesDir(null);
            File customFile = new File(dir, noteBgBean.getCustom().getCustomBg());
            if (customFile.exists()) {
                Bitmap customBitmap = BitmapFactory.decodeFile(customFile.getPath());
                if (customBitmap != null) {
                    imageDrawable = new BitmapDrawable(customBitmap);
                }
            }
        }

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // lineType codes read by drawLines: 0 none, 1 solid lines, 2 dots, 3 grid, 4 dashed lines.
        int lineType = 0;
        float lineGapNum = 0;
        if (noteBgBean.getLine() != null) {
            NoteBgBean.Line line = noteBgBean.getLine();
            int lineColor = Color.WHITE;
            // A malformed or missing color string throws inside parseColor and leaves the lines
            // white.
            try {
                lineColor = Color.parseColor(line.getLineColor());
            } catch (Exception e) {

            }
            linePaint.setColor(lineColor);
            // 间隔大小，默认 lineSpace=15
            float lineSpace = line.getLineSpacing() == 0 ? 15f : line.getLineSpacing();
            // A zero spacing counts as unset and becomes 15 before conversion to pixels.
            lineGapNum = ScreenUtils.sizeToPx(lineSpace);

            // A zero width likewise becomes 1 before conversion.
            float lineWidth = line.getLineWidth() == 0 ? 1f : line.getLineWidth();
            //折算 线的宽度
            lineWidth = ScreenUtils.sizeToPx(lineWidth);
            linePaint.setStrokeWidth(lineWidth);
            linePaint.setPathEffect(null);
            // "line" style becomes dashed only when lineType is "dash"; any other value gives
            // solid lines.
            if (TextUtils.equals(line.getLineStyle(), "line")) {
                if (TextUtils.equals(line.getLineType(), "dash")) {
                    lineType = 4;
                    float lineLength = line.getLineLength();
                    // When length or gap is 0, follow-edit notes use a raw 5 px and others use 4
                    // dp dashes with 2 dp gaps.
                    lineLength = lineLength == 0 ? (line.isFollowEdit() ? 5f : ScreenUtils.dpToPx(4)) : lineLength;
                    float lineGap = line.getLineGap();
                    lineGap = lineGap == 0 ? (line.isFollowEdit() ? 5f : ScreenUtils.dpToPx(2)) : lineGap;
                    linePaint.setPathEffect(new DashPathEffect(new float[]{lineLength, lineGap}, 0));
                } else {
                    lineType = 1;
                }
            } else if (TextUtils.equals(line.getLineStyle(), "grid")) {
                lineType = 3;
            } else if (TextUtils.equals(line.getLineStyle(), "point")) {
                // drawLines uses the stroke width as the dot radius, so each dot's radius equals
                // twice the converted line width.
                linePaint.setStrokeWidth(lineWidth * 2);
                lineType = 2;
            }
        }

        ArrayList<NoteBgImageBean> imageIconLists = new ArrayList<>();
        imageIconLists.clear();
        if (ScreenUtils.isPad(App.instance)) {
            if (noteBgBean.getPadImages() != null && noteBgBean.getPadImages().length > 0) {
                for (int i = 0; i < noteBgBean.getPadImages().length; i++) {
                    NoteBgBean.PadImages padImages = noteBgBean.getPadImages()[i];
                    Drawable drawable = ResNoteBgManager.getDrawableFromFile(padImages.getImageName());
                    if (drawable != null) {
                        int index = 0;
                        if (TextUtils.equals(padImages.getImagePosition(), "topCenter")) {
                            index = 1;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "topLeft")) {
                            index = 2;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "topRight")) {
                            index = 3;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "bottomCenter")) {
                            index = 4;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "bottomLeft")) {
                            index = 5;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "bottomRight")) {
                            index = 6;
                        }

                        NoteBgImageBean imageBean = new NoteBgImageBean();
                        imageBean.img = drawable;
                        imageBean.position = index;
                        imageBean.isFloat = padImages.isFloat();
                        imageBean.portWidthRatio = padImages.getImagePortraitRatio();
                        imageBean.landWidthRatio = padImages.getImageLandscapeRatio();
                        imageIconLists.add(imageBean);
                    }
                }
            }
        } else {
            if (noteBgBean.getPhoneImages() != null && noteBgBean.getPhoneImages().length > 0) {
                for (int i = 0; i < noteBgBean.getPhoneImages().length; i++) {
                    NoteBgBean.PhoneImages padImages = noteBgBean.getPhoneImages()[i];
                    Drawable drawable = ResNoteBgManager.getDrawableFromFile(padImages.getImageName());
                    if (drawable != null) {
                        int index = 0;
                        if (TextUtils.equals(padImages.getImagePosition(), "topCenter")) {
                            index = 1;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "topLeft")) {
                            index = 2;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "topRight")) {
                            index = 3;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "bottomCenter")) {
                            index = 4;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "bottomLeft")) {
                            index = 5;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "bottomRight")) {
                            index = 6;
                        }

                        NoteBgImageBean imageBean = new NoteBgImageBean();
                        imageBean.img = drawable;
                        imageBean.position = index;
                        imageBean.isFloat = padImages.isFloat();
                        imageBean.portWidthRatio = padImages.getImageWidthRatio();
                        imageIconLists.add(imageBean);
                    }
                }
            }
        }
        // The shared paint keeps its antialias setting across drawBackground and drawEditFrame,
        // which sets its own color.
        drawBackground(canvas, noteBgBean, paint, gradientDrawable, imageDrawable, canvasWidth, canvasContentWidth, canvasContentHeight);
        drawLines(canvas, linePaint, lineType, lineGapNum, canvasWidth, canvasContentHeight);
        drawEditFrame(canvas, noteBgBean, paint, canvasWidth, canvasContentHeight);
    }

    /**
     * Draws a rounded rectangle inset 6 dp at each side and 40 dp from the top, ending 88 dp above
     * imageContentHeight. It is skipped when there is no frame or no edit color.
     */
    public static void drawEditFrame(Canvas canvas, NoteBgBean noteBg, Paint paint, int imageWidth, int imageContentHeight) {
        NoteBgBean.Frame frame = noteBg.getFrame();
        if (frame != null && !TextUtils.isEmpty(frame.getEditBgColor())) {
            // A color string that parseColor rejects throws IllegalArgumentException out of the
            // whole render.
            int editBgColor = Color.parseColor(frame.getEditBgColor());
            paint.setColor(editBgColor);
            float left = ScreenUtils.dpToPxFloat(6);
            float top = ScreenUtils.dpToPxFloat(40);
            float right = imageWidth - ScreenUtils.dpToPxFloat(6);
            // Matches the 88 dp watermark strip, so the frame stops where that strip begins.
            float bottom = imageContentHeight - ScreenUtils.dpToPx(88);
            float x = ScreenUtils.dpToPxFloat(7);
            float y = ScreenUtils.dpToPxFloat(7);
            RectF rectF = new RectF(left, top, right, bottom);
            canvas.drawRoundRect(rectF, x, y, paint);
        }
    }


    /**
     * Every line or dot sits at a half-gap offset, (i + 0.5) × gapSize. The count keeps each
     * position inside the area. Codes other than 1 to 4 draw nothing.
     */
    public static void drawLines(Canvas canvas, Paint linePaint, int lineType, float gapSize, int imageWidth, int imageContentHeight) {
        if (lineType == 1 || lineType == 4) {
            // Example: height 1000 and gap 45 give (1000 − 22.5) / 45 = 21.7, truncated to 21. The
            // loop runs 0..21 and draws 22 lines, the last at y = 967.5.
            int lineNum = (int) ((imageContentHeight - gapSize / 2) / gapSize);
            // 绘制从上到下的线
            for (int i = 0; i <= lineNum; i++) {
                // The half-gap start keeps the first line away from the top edge.
                float startY = gapSize * (i + 0.5f);
                // 绘制水平线
                canvas.drawLine(0, startY, imageWidth, startY, linePaint);
            }
        } else if (lineType == 2) {
            // 画点
            int lineNum = (int) ((imageContentHeight - gapSize / 2) / gapSize);
            // Columns use the same formula along the width, giving one dot at each row and column
            // crossing.
            int colNum = (int) ((imageWidth - gapSize / 2) / gapSize);
            // 绘制点
            for (int i = 0; i <= lineNum; i++) {
                // Dots are filled circles at (j + 0.5, i + 0.5) × gapSize.
                for (int j = 0; j <= colNum; j++) {
                    // 绘制圆
                    canvas.drawCircle((j + 0.5f) * gapSize, (i + 0.5f) * gapSize, linePaint.getStrokeWidth(), linePaint);
                }
            }
        } else if (lineType == 3) {
            // 绘制从上到下的线
            int lineVerticalNum = (int) ((imageContentHeight - gapSize / 2) / gapSize);
            // The grid draws horizontal lines first, then vertical lines spanning the full content
            // height.
            int lineLateralNum = (int) ((imageWidth - gapSize / 2) / gapSize);
            for (int i = 0; i <= lineVerticalNum; i++) {
                float startY = gapSize * (i + 0.5f);
                // 绘制水平线
                canvas.drawLine(0, startY, imageWidth, startY, linePaint);
            }
            for (int i = 0; i <= lineLateralNum; i++) {
                float startX = gapSize * (i + 0.5f);
                // 绘制纵向线
                canvas.drawLine(startX, 0, startX, imageContentHeight, linePaint);
            }
        }
    }

    // 将长图转换为Bitmap
    public static Bitmap captureLongBitmap(View view, Context context, NoteBgBean noteBgBean) {
        // Renders the whole note view plus a watermark into a new ARGB_8888 bitmap and returns it.
        // The caller owns the bitmap.
        boolean isLogoShowIcon = SettingConfig.isLogoShowIcon();
        int waterHeight = (int) context.getResources().getDimension(R.dimen.share_watermaker_height);
        // The watermark height depends on whether the logo is shown, and it is added below the
        // content.
        if (!isLogoShowIcon) {
            waterHeight = (int) context.getResources().getDimension(R.dimen.share_watermaker_height_no_logo);
        }
        int finalWidth = view.getWidth();
        // Keeps the current width but measures height without limit, so the view reports its full
        // scrolled length instead of its on-screen size.
        view.measure(View.MeasureSpec.makeMeasureSpec(finalWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int contentHeight = view.getMeasuredHeight();
        // Short notes are padded up to the screen height, so the image is never shorter than one
        // screen plus the watermark.
        if (contentHeight < ScreenUtils.getScreenHeight()) {
            contentHeight = ScreenUtils.getScreenHeight();
        }
        // Example: 2400 px of content and a 300 px watermark give a 2700 px bitmap.
        int shareHeight = contentHeight + waterHeight;
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), shareHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // In landscape the background width is taken from ScreenUtils.getScreenHeight instead of
        // getScreenWidth.
        int width = ScreenUtils.getScreenWidth();
        if (ScreenUtils.isLandscape(context)) {
            width = ScreenUtils.getScreenHeight();
        }
        float radiusSize = ScreenUtils.dpToPxFloat(10f);
        float framePadding = ScreenUtils.dpToPxFloat(12f);
        float pointSize = ScreenUtils.dpToPxFloat(14f);
        float imageWidthTemp = width - ScreenUtils.dpToPxFloat(16f) * 2;
        boolean isImageBottom = false;
        if (ScreenUtils.isPad(context)) {
            boolean isLandscape = ScreenUtils.isLandscape(context);
            if (noteBgBean.getPadImages() != null && noteBgBean.getPadImages().length > 0) {
                for (int i = 0; i < noteBgBean.getPadImages().length; i++) {
                    NoteBgBean.PadImages padImages = noteBgBean.getPadImages()[i];
                    if (TextUtils.equals(padImages.getImagePosition(), "bottomLeft") || TextUtils.equals(padImages.getImagePosition(), "bottomCenter") || TextUtils.equals(padImages.getImagePosition(), "bottomRight")) {
                        float  widthRatio = isLandscape ? padImages.getImageLandscapeRatio()  : padImages.getImagePortraitRatio();
                        if (widthRatio == 1f) {
                            isImageBottom = true;
                            break;
                        }
                    }
                }
            }
        } else {
            if (noteBgBean.getPhoneImages() != null && noteBgBean.getPhoneImages().length > 0) {
                for (int i = 0; i < noteBgBean.getPhoneImages().length; i++) {
                    NoteBgBean.PhoneImages padImages = noteBgBean.getPhoneImages()[i];
                    if ((TextUtils.equals(padImages.getImagePosition(), "bottomLeft") || TextUtils.equals(padImages.getImagePosition(), "bottomCenter") || TextUtils.equals(padImages.getImagePosition(), "bottomRight"))) {
                        float  widthRatio = padImages.getImageWidthRatio();
                        if (widthRatio == 1f) {
                            isImageBottom = true;
                            break;
                        }
                    }
                }
            }
        }
        // shareHeight is passed as the content height, so the background, lines and frame extend
        // into the watermark area.
        drawNoteBackground(context, canvas, noteBgBean, width, (int) imageWidthTemp, shareHeight);
        // The view is drawn after the background, so its own transparent areas show the note
        // background.
        view.draw(canvas);  // 将要保存的长图   画到 canvas 上
        // The layout choice follows the same logo setting used for waterHeight, so the watermark
        // fits the space reserved for it.
        if (!isLogoShowIcon) {
            drawWatermark(context, canvas, R.layout.share_watermarker_no_logo, noteBgBean.isDarkBg());
        } else {
            drawWatermark(context, canvas, R.layout.share_watermarker, noteBgBean.isDarkBg());
        }
        return bitmap;
    }



}
