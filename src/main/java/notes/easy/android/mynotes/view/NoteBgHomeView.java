/*
 * Custom view that paints a note background: a gradient and/or image layer, then optional ruled
 * lines, a grid or dots. setBackground is the entry point. It takes a NoteBgBean and skips
 * reloading when it matches the current one. Otherwise it loads the image and gradient drawables
 * and turns the bean's line settings into lineStyle, lineSpacing and linePaint. onDraw then draws
 * from that state through drawBackground and drawLines, sizing everything to the measured width
 * and height.
 */
package notes.easy.android.mynotes.view;

import app.log.LogUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.util.ScreenUtils;

import notes.easy.android.mynotes.models.ResNoteBgManager;

public class NoteBgHomeView extends View {

    public NoteBgBean bgBean;
    /**
     * When true, drawLines returns at once, so only the background layers appear.
     */
    public boolean fromEdit;

    // 渐变色
    public Drawable gradientDrawable = null;
    // 背景图片
    public Drawable bgFileDrawable = null;
    /**
     * Pixel distance between lines, already converted from dp in setBackground; row n sits at (n +
     * 0.5) times this value.
     */
    public float lineSpacing;
    // 线条类型：0无；1实线；2点；3网格；4虚线
    public int lineStyle = 0;

    /**
     * repeatPaint holds a tiling shader only for the span of one draw; linePaint holds the color,
     * stroke width and dash effect set by setBackground.
     */
    public Paint repeatPaint, linePaint;


    public final void drawBackground(Canvas canvas)
    {
        if (bgBean.getBg() == null) {
            return;
        }
        // Tiling applies only to the two listed ids; any other bean with bgType "repeat" gets only
        // its gradient, because the image branch below requires "clamp".
        if (TextUtils.equals(bgBean.getBg().getBgType(), "repeat")
                && (bgBean.getId() == 30029 || bgBean.getId() == 30030)) {
            // 重复样式绘制
            drawRepeatBitmap(bgFileDrawable, canvas);
        } else {
            // 绘制渐变色
            if (gradientDrawable != null) {
                // The gradient is painted first so a clamp image, if present, covers it.
                drawDrawable(gradientDrawable, canvas);
            }

            // 绘制背景图片
            if (bgFileDrawable != null && TextUtils.equals(bgBean.getBg().getBgType(), "clamp")) {
                drawDrawable(bgFileDrawable, canvas);
            }
        }
    }


    public NoteBgHomeView(Context context) {
        this(context, null);
    }

    public NoteBgHomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both paints are created once here and reused on every draw.
     */
    public NoteBgHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        repeatPaint = new Paint();
        repeatPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.v("onBindViewHolder", "ondraw1");

        // Without a bean nothing is drawn; otherwise the background goes down before the lines so
        // the lines sit on top.
        if (bgBean == null) {
            return;
        }

        // 绘制渐变色、背景图片
        drawBackground(canvas);

        // 绘制线
        drawLines(canvas);

        Log.v("onBindViewHolder", "ondraw2");
    }

    public final void drawRepeatBitmap(Drawable drawable, Canvas canvas) {
        // A null or non-bitmap drawable fails the instanceof test, and nothing is painted.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            BitmapShader repeatShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            repeatPaint.setShader(repeatShader);
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), repeatPaint);
            // The shader is removed after the rect so the shared paint does not keep the bitmap
            // between draws.
            repeatPaint.setShader(null);
        }
    }

    public final void drawDrawable(Drawable drawable, Canvas canvas) {
        // Bounds are reset on every draw so the drawable stretches to the view's current measured
        // size.
        drawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        drawable.draw(canvas);
    }

    public final void drawLines(Canvas canvas) {
        if (fromEdit) {
            return;
        }

        if (lineStyle == 3) { // 绘制网格
            // Number of rows whose centre fits. With height 100 and spacing 30, (100 - 15) / 30 =
            // 2.83 truncates to 2. Lines then go at 15, 45 and 75 px, and the next one, at 105,
            // would fall outside.
            int maxHorColumn = (int)((getMeasuredHeight() - lineSpacing / 2) / lineSpacing);
            int maxVerColumn = (int)((getMeasuredWidth() - lineSpacing / 2) / lineSpacing);

            for (int i = 0; i <= maxHorColumn; i++) {
                canvas.drawLine(0, (i + 0.5f) * lineSpacing,
                        getMeasuredWidth(), (i + 0.5f) * lineSpacing, linePaint);
            }

            for (int j = 0; j <= maxVerColumn; j++) {
                canvas.drawLine((j + 0.5f) * lineSpacing, 0,
                        (j + 0.5f) * lineSpacing, getMeasuredHeight(), linePaint);
            }
        } else if (lineStyle == 1) { // 绘制普通线
            // Same row count as the grid, but horizontal lines only.
            int maxHorColumn = (int)((getMeasuredHeight() - lineSpacing / 2) / lineSpacing);

            for (int i = 0; i <= maxHorColumn; i++) {
                canvas.drawLine(0, (i + 0.5f) * lineSpacing,
                        getMeasuredWidth(), (i + 0.5f) * lineSpacing, linePaint);
            }
        } else if (lineStyle == 4) { // 绘制虚线
            // Drawn exactly like solid lines; the dashes come from the DashPathEffect that
            // setBackground put on linePaint.
            int maxHorColumn = (int)((getMeasuredHeight() - lineSpacing / 2) / lineSpacing);

            for (int i = 0; i <= maxHorColumn; i++) {
                canvas.drawLine(0, (i + 0.5f) * lineSpacing,
                        getMeasuredWidth(), (i + 0.5f) * lineSpacing, linePaint);
            }
        } else if (lineStyle == 2) { // 绘制点
            int maxHorColumn = (int)((getMeasuredHeight() - lineSpacing / 2) / lineSpacing);
            int maxVerColumn = (int)((getMeasuredWidth() - lineSpacing / 2) / lineSpacing);

            for (int i = 0; i <= maxHorColumn; i++) {
                for (int j = 0; j <= maxVerColumn; j++) {
                    // Each dot sits at a grid crossing; its radius is the stroke width, which
                    // setBackground doubled for this style.
                    canvas.drawCircle((j + 0.5f) * lineSpacing,
                            (i + 0.5f) * lineSpacing,
                            linePaint.getStrokeWidth(), linePaint);
                }
            }
        }
    }

    public void setBackground(NoteBgBean bgBean, boolean fromEdit) {
        // A null bean changes no state, but still reaches the redraw at the end.
        if (bgBean != null) {

            if (this.bgBean != null) {
                // Beans with id 10 are compared by their customBg string instead of id, so two
                // different custom images that share id 10 still reload.
                if (bgBean.getId() == 10) {
                    // 自定义背景，customBg相同就不再重新设置
                    if (bgBean.getCustom() != null && this.bgBean.getCustom() != null
                            && TextUtils.equals(bgBean.getCustom().getCustomBg(),
                                this.bgBean.getCustom().getCustomBg())) {
                        invalidate();
                        return;
                    }
                } else {
                    // 如果是同一id的背景，则不再重新设置
                    if (bgBean.getId() == this.bgBean.getId()) {
                        // On a match the old drawables and line settings stay, and fromEdit keeps
                        // its old value instead of the argument.
                        invalidate();
                        return;
                    }
                }
            }

            this.bgBean = bgBean;
            this.fromEdit = fromEdit;

            // 重置渐变色
            gradientDrawable = null;
            // 重置图片
            bgFileDrawable = null;

            if (bgBean.getBg() != null) {
                NoteBgBean.Background bg = bgBean.getBg();

                // 图片
                if (!TextUtils.isEmpty(bg.getBgName())) {
                    bgFileDrawable = ResNoteBgManager.getDrawableFromFile(bg.getBgName());
                    // A missing file leaves bgFileDrawable null, so only the gradient, if any, is
                    // drawn.
                    if (null == bgFileDrawable)
                    {
                        LogUtils.verbose("need download");
                    }
                }

                // 渐变色
                if (bg.getGradientColors() != null) {
                    gradientDrawable = ResNoteBgManager.getGradientDrawable(bg.getGradientColors(), bg.getOrientation());
                }
            }

            // Reset so a bean without line data draws no lines.
            lineStyle = 0;
            if (bgBean.getLine() != null) {
                NoteBgBean.Line line = bgBean.getLine();

                // White is set first so any parse failure, such as a null or malformed color
                // string, gives white instead of the previous bean's color.
                linePaint.setColor(Color.WHITE);
                try {
                    linePaint.setColor(Color.parseColor(line.getLineColor()));
                } catch (Exception e) {
                }

                lineSpacing = line.getLineSpacing();
                // Zero means unset and becomes 15 dp before the conversion to pixels.
                if (lineSpacing == 0) {
                    lineSpacing = 15;
                }
                lineSpacing = ScreenUtils.dpToPx(lineSpacing);

                float widthValue = 0;
                // The list-specific width wins when non-zero; otherwise the general width is used,
                // and 1 dp if both are zero.
                if (line.getListLineWidth() != 0) {
                    widthValue = line.getListLineWidth();
                } else {
                    widthValue = line.getLineWidth();
                }

                if (widthValue == 0) {
                    widthValue = 1;
                }

                widthValue = ScreenUtils.dpToPx(widthValue);
                linePaint.setStrokeWidth(widthValue);

                // Cleared so an earlier dash effect does not carry over to solid, grid or point
                // styles.
                linePaint.setPathEffect(null);
                // The style strings map onto the lineStyle codes: line gives 1 or 4, grid gives 3
                // and point gives 2; any other value leaves 0, and drawLines draws nothing.
                if (TextUtils.equals(line.getLineStyle(), "line")) { // 线条
                    if (TextUtils.equals(line.getLineType(), "dash")) { // 虚线
                        lineStyle = 4;

                        float lineLength = line.getLineLength();
                        if (lineLength == 0) {
                            // With isFollowEdit the defaults are 5, used directly as pixels;
                            // otherwise a 4 dp dash and 2 dp gap are converted to pixels.
                            if (line.isFollowEdit()) {
                                lineLength = 5;
                            } else {
                                lineLength = ScreenUtils.dpToPxInt(4);
                            }
                        }

                        float lineGap = line.getLineGap();
                        if (lineGap == 0) {
                            if (line.isFollowEdit()) {
                                lineGap = 5;
                            } else {
                                lineGap = ScreenUtils.dpToPxInt(2);
                            }
                        }

                        // The pattern is on for lineLength pixels and off for lineGap pixels,
                        // starting at phase 0.
                        PathEffect effect = new DashPathEffect(new float[]{lineLength, lineGap}, 0);
                        linePaint.setPathEffect(effect);
                    } else {  // 普通实线
                        lineStyle = 1;
                    }

                } else if (TextUtils.equals(line.getLineStyle(), "grid")) { // 网格
                    lineStyle = 3;
                } else if (TextUtils.equals(line.getLineStyle(), "point")) { // 点
                    lineStyle = 2;
                    // Doubled because drawLines uses the stroke width as the dot radius, so a 1 dp
                    // width gives dots of radius 2 dp.
                    linePaint.setStrokeWidth(widthValue * 2);
                }

            }
        }
        // Every path that gets this far redraws, including a null bean, so the view repaints from
        // whatever state it now holds.
        invalidate();
    }
}
