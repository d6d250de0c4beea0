/*
 * A circular-crop image view that draws its drawable through imageMatrix, which touch drags and
 * pinches change, and darkens everything outside a circle centred in the view. onLayout sets the
 * circle's center and radius, then fitToView scales the image to cover it. When a finger lifts or
 * the image is rotated, fitCropArea computes a target that refills the circle, and
 * animateBackToBounds tweens imageMatrix toward it. getCroppedBitmap redraws the bitmap through
 * the same matrix into a square the size of the circle's diameter; getCroppedBytes and the save
 * methods turn results into bytes or cache files. Gestures, animations and cropping all share
 * imageMatrix, so each of them cancels a running animator first.
 */
package com.pridelor.libbase.login.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageView extends AppCompatImageView {
    /**
     * The one matrix tween at a time; touch, rotation and a new center-crop cancel it so it cannot
     * overwrite imageMatrix on its next frame.
     */
    public ValueAnimator animator;
    public Paint overlayPaint;
    public Paint borderPaint;
    public Matrix imageMatrix = new Matrix();
    /**
     * Snapshot taken when a gesture starts; each MOVE restarts from it and applies the total
     * offset since the down event instead of adding up per-event deltas.
     */
    public Matrix savedMatrix = new Matrix();

    // 状态
    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_ZOOM = 2;
    /**
     * Set to drag on ACTION_DOWN and to zoom only when a second finger lands more than 10 px away;
     * lifting any finger resets it to none, so the finger left down does not resume dragging.
     */
    public int mode = MODE_NONE;

    // 矩阵和点
    public PointF downPoint = new PointF();
    /**
     * Pivot for pinch scaling, and also for fitCropArea's scale-up; it stays at 0,0 until a first
     * pinch.
     */
    public PointF zoomMidPoint = new PointF();
    /**
     * MOVE divides the current finger spacing by this start spacing, e.g. 200 px growing to 300 px
     * scales savedMatrix by 1.5.
     */
    public float oldDistance = 1f;

    // 裁剪参数
    public float radius;
    /**
     * Written only in onLayout when bounds change; before that, radius is zero, so a fitToView run
     * then computes scale 0 until layout refits.
     */
    public PointF center = new PointF();

    // 弹性参数
    public static final float DRAG_DAMPING = 0.4f;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public final void initView() {
        // MATRIX is required for setImageMatrix to position the drawable; other scale types would
        // lay it out themselves.
        setScaleType(ScaleType.MATRIX);
        setBackgroundColor(Color.BLACK);

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(Color.parseColor("#AA000000"));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(5);
    }

    /**
     * Builds the same target as fitToView but tweens to it over 200 ms; imageMatrix is reset only
     * to compute the target and then set back to fromMatrix, so the first frame starts from the
     * current position.
     */
    public void animateCenterCrop() {
        if (getDrawable() == null) return;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // 起始矩阵
        Matrix fromMatrix = new Matrix(imageMatrix);

        // 目标矩阵
        imageMatrix.reset();
        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();
        // The larger ratio makes the shorter side equal the diameter, e.g. a 1000×500 image with
        // radius 200 gives max(0.4, 0.8) = 0.8, so it becomes 800×400.
        float scale = Math.max(
                2 * radius / drawableWidth,
                2 * radius / drawableHeight
        );
        imageMatrix.postScale(scale, scale);
// 注意：CENTER_CROP 总是保持图片中心点居中！
        RectF rectF = new RectF(0, 0, drawableWidth, drawableHeight);
        imageMatrix.mapRect(rectF);
        // After a scale about the origin the mapped rect starts at 0,0, so this puts the image's
        // middle on the circle's center, e.g. 540 − 800/2 − 0 = 140.
        float dx = center.x - rectF.width() / 2 - rectF.left;
        float dy = center.y - rectF.height() / 2 - rectF.top;
        imageMatrix.postTranslate(dx, dy);

        Matrix toMatrix = new Matrix(imageMatrix);

        // 恢复当前矩阵给动画使用
        imageMatrix.set(fromMatrix);

        float[] fromValues = new float[9];
        float[] toValues = new float[9];

        fromMatrix.getValues(fromValues);
        toMatrix.getValues(toValues);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            interpolateMatrix(fromValues, toValues, animation);
        });
        animator.start();
    }



    /**
     * 直接重置图片到居中缩放的位置
     * 步骤：
     * 1. 重置图片矩阵为初始状态
     */
    public void cancelAnimationAndFit() {
        // Cancelling first stops an in-flight tween from replacing the fitted matrix on its next
        // frame; unlike animateCenterCrop, the fit is applied at once.
        if (animator != null && animator.isRunning()) {
            animator.cancel();         // 直接取消动画
        }

        fitToView();
    }

    /**
     * 将Bitmap保存到应用的缓存目录
     * @param bitmapToSave 需要保存的Bitmap
     * @return 保存后文件的绝对路径，如果失败则返回null
     */
    public String saveBitmapToCache(Bitmap bitmapToSave) {
        if (bitmapToSave == null) {
            return null;
        }
        // 1. 获取或创建一个文件夹来存放裁剪的图片
        File cacheDir = new File(getContext().getExternalCacheDir(), "cropped_images");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // 2. 定义图片文件名（例如：IMG_CROP_时间戳.webp）
        String filename = "IMG_CROP_" + System.currentTimeMillis() + ".webp";
        File file = new File(cacheDir, filename);

        // 3. 使用 FileOutputStream 将 Bitmap 写入文件
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmapToSave.compress(Bitmap.CompressFormat.WEBP, 100, fos);

            fos.flush();
            return file.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmapToSave.isRecycled();
        }
    }

    /**
     * 将字节数组保存到缓存目录
     * @param imageBytes 图片字节数据
     * @return 保存后文件的绝对路径，如果失败则返回空字符串
     */
    public String saveBytesToCache(byte[] imageBytes) {
        // Returns an empty string on any exception, including a null array in write, whereas
        // saveBitmapToCache returns null, so callers of both must check for each.
        try {
            // 创建缓存目录
            File cacheDir = new File(getContext().getExternalCacheDir(), "cropped_images");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // 保存文件
            String filename = "IMG_CROP_" + System.currentTimeMillis() + ".webp";
            File file = new File(cacheDir, filename);

            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(imageBytes);
                fos.flush();
            }

            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public void rotateImage90() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // 在中心点旋转90度
        imageMatrix.postRotate(90, center.x, center.y);
        animateBackToBounds();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制圆形裁剪区域
        drawCropOverlay(canvas);
    }

    /**
     * saveLayer is needed so the CLEAR circle erases only the overlay in the offscreen layer, not
     * the image drawn by super.onDraw; the border is drawn after restoreToCount so it is not
     * erased.
     */
    public final void drawCropOverlay(Canvas canvas) {
        // 1. 绘制半透明背景层
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);

        // 2. 用 CLEAR 模式"挖"掉中间的圆形区域，让中间显示图片
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(center.x, center.y, radius, circlePaint);

        canvas.restoreToCount(saveCount);

        // 3. 绘制圆形边框
        canvas.drawCircle(center.x, center.y, radius, borderPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Only on a bounds change, so a relayout with the same size keeps the user's pan and zoom.
        // For example, a 1080×1920 view gives radius 1080 / 2.5 = 432.
        if (changed) {
            // 计算裁剪圆的中心位置
            center.set(getWidth() / 2f, getHeight() / 2f);
            // 计算裁剪圆的半径（取宽高较小值）
            radius = Math.min(getWidth(), getHeight()) / 2.5f;

            // 初始化图片位置（居中显示）
            fitToView();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view receives the whole gesture; a running snap-back
        // stops at its current frame.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                downPoint.set(event.getX(), event.getY());
                mode = MODE_DRAG;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = fingerSpacing(event);
                if (oldDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    computeMidPoint(zoomMidPoint, event);
                    mode = MODE_ZOOM;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                mode = MODE_NONE;
                // Any finger lift, including one of two in a pinch, starts the snap-back toward
                // fitCropArea's target.
                animateBackToBounds()
                ;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    imageMatrix.set(savedMatrix);

                    float dx = event.getX() - downPoint.x;
                    float dy = event.getY() - downPoint.y;

                    // 实现平滑的弹性拖拽
                    translateWithBounds(dx, dy);

                } else if (mode == MODE_ZOOM) {
                    imageMatrix.set(savedMatrix);

                    float newDistance = fingerSpacing(event);
                    // Spacings of 10 px or less are skipped, which keeps a near-zero distance from
                    // producing an extreme scale.
                    if (newDistance > 10f) {
                        float scale = newDistance / oldDistance;
                        imageMatrix.postScale(scale, scale, zoomMidPoint.x, zoomMidPoint.y);
                    }
                }
                setImageMatrix(imageMatrix);
                break;
        }

        return true;
    }

    /**
     * Uses pointer indices 0 and 1, so with three or more fingers only the first two count.
     */
    public final void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
    /**
     * Refitting is needed because imageMatrix still holds the previous image's pan, zoom and
     * rotation.
     */
    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);

        // 重置状态并适应视图
        fitToView();
    }
    /**
     * Euclidean distance between pointers 0 and 1, e.g. (0,0) and (300,400) give 500.
     */
    public final float fingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 获取裁剪后的Bitmap
     *
     * @param outputWidth  输出宽度
     * @param outputHeight 输出高度
     * @param quality      图片质量 (0-100)
     * @return 裁剪后的Bitmap
     */
    public Bitmap getCroppedBitmap(int outputWidth, int outputHeight, int quality) {
        // 获取原始 Bitmap
        Bitmap originalBitmap = getDrawableBitmap();
        if (originalBitmap == null) {
            return null;
        }
        // 创建与裁剪圆直径同尺寸的位图
        int diameter = (int) (radius * 2);
        Bitmap maskBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(true);
        // 应用当前图片的变换矩阵
        Matrix matrix = new Matrix(imageMatrix);
        // 将矩阵平移到蒙版坐标系
        matrix.postTranslate(-(center.x - radius), -(center.y - radius));
        maskCanvas.drawBitmap(originalBitmap, matrix, maskPaint);
        // 缩放
        Bitmap croppedBitmap = Bitmap.createScaledBitmap(maskBitmap, outputWidth, outputHeight, true);
        // createScaledBitmap can return its input when the size already matches, and recycling it
        // then would break the result.
        if (maskBitmap != croppedBitmap) {
            maskBitmap.recycle();
        }

        // Below 100, the bitmap is encoded to WEBP and decoded back so the returned pixels carry
        // the lossy quality.
        if (quality < 100) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            croppedBitmap.compress(Bitmap.CompressFormat.WEBP, quality, baos);
            byte[] byteArray = baos.toByteArray();
            croppedBitmap.recycle();
            croppedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }
        return croppedBitmap;
    }

    /**
     * Blends each of the nine entries linearly, e.g. progress 0.5 between scales 1 and 2 gives
     * 1.5; rotations are blended through their sine and cosine entries rather than by angle.
     */
    private void interpolateMatrix(float[] fromValues, float[] toValues, ValueAnimator animation) {
        float prog = (Float) animation.getAnimatedValue();

        float[] currentValues = new float[9];
        for (int i = 0; i < 9; i++) {
            currentValues[i] = fromValues[i] + (toValues[i] - fromValues[i]) * prog;
        }

        imageMatrix.setValues(currentValues);
        setImageMatrix(imageMatrix);
    }


    /**
     * 带弹性效果的平移
     */
    public final void translateWithBounds(float dx, float dy) {
        if (getDrawable() == null) return;
        // 获取图片在当前矩阵下的实际边界
        RectF imageRect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        savedMatrix.mapRect(imageRect);

        // 圆形区域的边界
        float cropLeft = center.x - radius;
        float cropRight = center.x + radius;
        float cropTop = center.y - radius;
        float cropBottom = center.y + radius;

        // 应用弹性阻尼效果
        // 左右边界弹性
        if (dx > 0 && imageRect.left > cropLeft) {
            dx = dx * DRAG_DAMPING;
        }
        if (dx < 0 && imageRect.right < cropRight) {
            dx = dx * DRAG_DAMPING;
        }

        // 上下边界弹性
        if (dy > 0 && imageRect.top > cropTop) {
            dy = dy * DRAG_DAMPING;
        }
        if (dy < 0 && imageRect.bottom < cropBottom) {
            dy = dy * DRAG_DAMPING;
        }

        imageMatrix.postTranslate(dx, dy);
    }

    /**
     * 动画回到正确的边界位置
     */
    public final void animateBackToBounds() {
        if (getDrawable() == null) return;

        // 保存起始矩阵
        Matrix fromMatrix = new Matrix(imageMatrix);

        // 计算目标矩阵
        fitCropArea();
        Matrix toMatrix = new Matrix(imageMatrix);

        // 恢复当前矩阵给动画使用
        imageMatrix.set(fromMatrix);

        float[] fromValues = new float[9];
        float[] toValues = new float[9];

        fromMatrix.getValues(fromValues);
        toMatrix.getValues(toValues);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(animation -> {
            interpolateMatrix(fromValues, toValues, animation);
        });
        animator.start();
    }

    /**
     * 初始适应视图
     */
    public final void fitToView() {
        // Jumps to the cover-the-circle fit with no animation, discarding rotation and zoom.
        if (getDrawable() == null) return;

        imageMatrix.reset();

        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();

        // 计算初始缩放比例
        float scale = Math.max(
                2 * radius / drawableWidth,
                2 * radius / drawableHeight
        );

        imageMatrix.postScale(scale, scale);
// 注意：CENTER_CROP 总是保持图片中心点居中！
        RectF rectF = new RectF(0, 0, drawableWidth, drawableHeight);
        imageMatrix.mapRect(rectF);
        float dx = center.x - rectF.width() / 2 - rectF.left;
        float dy = center.y - rectF.height() / 2 - rectF.top;
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    /**
     * 简化的边界约束逻辑
     * 确保图片完全填满圆形区域，但不会出现空白
     */
    public final void fitCropArea() {
        if (getDrawable() == null) return;

        // 获取图片在当前矩阵下的矩形
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        imageMatrix.mapRect(rect);

        // 圆形区域的外接矩形（正方形）
        float cropLeft = center.x - radius;
        float cropTop = center.y - radius;
        float cropRight = center.x + radius;
        float cropBottom = center.y + radius;

        float dx = 0;
        float dy = 0;
        float scale = 1f;

        // 1. 如果图片太小，先放大以填满圆形
        if (rect.width() < 2 * radius || rect.height() < 2 * radius) {
            scale = Math.max(radius * 2 / rect.width(), radius * 2 / rect.height());
        }

        // 如果需要缩放，应用缩放
        if (scale != 1f) {
            imageMatrix.postScale(scale, scale, zoomMidPoint.x, zoomMidPoint.y);
            // 重新计算矩形
            rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            imageMatrix.mapRect(rect);
        }

        // 2. 处理位移，确保填满整个圆形区域
        // 关键：检查每条边，如果图片边缘进入了圆形区域，就需要移动

        // 检查左边：如果图片左边界超过了圆的左边界（往圆内部移动了），就需要向右移动
        if (rect.left > cropLeft) {
            dx = cropLeft - rect.left;
        }

        // 检查上边：如果图片上边界超过了圆的上边界（往圆内部移动了），就需要向下移动
        if (rect.top > cropTop) {
            dy = cropTop - rect.top;
        }

        // 检查右边：如果图片右边界小于圆的右边界（往圆内部移动了），就需要向左移动
        if (rect.right < cropRight) {
            dx = cropRight - rect.right;
        }

        // 检查下边：如果图片下边界小于圆的下边界（往圆内部移动了），就需要向上移动
        if (rect.bottom < cropBottom) {
            dy = cropBottom - rect.bottom;
        }

        // 应用平移调整
        imageMatrix.postTranslate(dx, dy);
    }

    /**
     * 获取裁剪区域中的图片字节
     *
     * @param outputWidth  输出宽度
     * @param outputHeight 输出高度
     * @param quality      图片质量 (0-100)
     * @return 裁剪后的图片字节数据
     */
    public byte[] getCroppedBytes(int outputWidth, int outputHeight, int quality) {
        Bitmap croppedBitmap = getCroppedBitmap(outputWidth, outputHeight, quality);
        if (croppedBitmap == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        croppedBitmap.compress(Bitmap.CompressFormat.WEBP, quality, baos);
        byte[] byteArray = baos.toByteArray();
        croppedBitmap.recycle();
        return byteArray;
    }

    /**
     * 获取可绘制的Bitmap
     */
    private Bitmap getDrawableBitmap() {
        if (getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) getDrawable()).getBitmap();
        }
        return null;
    }
}
