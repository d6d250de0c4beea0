package app.note.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.util.ScreenUtils;
import app.log.DensityUtils;

/**
 * 段落样式工具类
 * 提供段落缩进、对齐等样式的统一处理
 */
public class ParagraphUtil {

    /**
     * A missing style or a missing alignment counts as START.
     */
    public static EditAlignment resolveAlignment(RootOperation.ParagraphStyle style) {
        if (style == null || style.getAlignment() == null) {
            return EditAlignment.START;
        }
        return style.getAlignment();
    }

    /**
     * 判断当前EditText是否处于缩进后可用空间不足的状态
     *
     * @param editText EditText实例
     * @param indentLevel 当前缩进级别（未应用新缩进的原级别）
     * @return true 表示空间已紧张；false 表示空间充足
     */
    public static boolean isTextSpaceTight(EditText editText, int indentLevel) {
        // A null view, an unknown width or empty text all report enough space, so indenting is not
        // blocked.
        if (editText == null) return false;

        // 1. 获取EditText的宽度
        int editTextWidth = editText.getWidth();
        // 若width为0，改用测量宽度
        if (editTextWidth <= 0) {
            editTextWidth = editText.getMeasuredWidth();
            if (editTextWidth <= 0) return false; // 宽度始终无法获取时，跳过判断
        }

        // 2. 提取影响空间的参数
        Paint paint = editText.getPaint(); // 获取文字画笔（与当前文字样式一致）
        CharSequence text = editText.getText();
        if (TextUtils.isEmpty(text)) return false; // 空文本时无需判断空间

        // 3. 计算文字代表性宽度：用当前字体的单个标准字符（中文"测"）的宽度
        float standardCharWidth = paint.measureText("测"); // 中文字符测量

        // 4. 计算文本框可用宽度（不含padding）
        int paddingStart = editText.getPaddingStart(); // 左padding
        int paddingEnd = editText.getPaddingEnd();     // 右padding
        int availableWidth = editTextWidth - paddingStart - paddingEnd; // 最终可用宽度

        // 5. 计算缩进对可用宽度的影响（新级别 - 原级别 的差值）
        int currentIndentWidth = indentToPixels(indentLevel);
        int targetIndentWidth = indentToPixels(indentLevel + 1);
        // The indent is linear in the level, so this difference is always one step,
        // dp2px(Constants.DEFAULT_LIMIT).
        int indentChange = targetIndentWidth - currentIndentWidth;

        // 6. 计算缩进后的剩余可用空间（核心逻辑：原可用宽度 - 缩进变化值）
        int remainingSpace = availableWidth - indentChange;

        // 7. 判断空间紧张标准：剩余空间 < 1.5*单个文字宽度
        final float THRESHOLD = 1.5f;
        // Worked example: a width of 1080 with 40 px padding on each side leaves 1000. With a 60
        // px step, 940 remain, and this is tight only if 940 is below 1.5 times the measured
        // character width.
        return remainingSpace < (THRESHOLD * standardCharWidth);
    }

    /**
     * 判断所选todo 缩进是否超出限制
     *
     * @param editText EditText实例
     * @param indentLevel 当前缩进级别（未应用新缩进的原级别）
     * @return true 表示空间已紧张；false 表示空间充足
     */
    public static boolean isTodoSpaceTight(EditText editText, int indentLevel) {
        // 1. 根据屏幕宽度和各项边距、控件尺寸计算可用宽度
        int editNotePaddingStart = App.getInstance().getResources().getDimensionPixelSize(R.dimen.edit_note_padding_start);
        // The start padding is counted on both sides of the screen.
        int editNotePaddingStartAll = editNotePaddingStart * 2;
        int editNotePaddingEnd = App.getInstance().getResources().getDimensionPixelSize(R.dimen.edit_note_todo_drag_size);
        int editNotePaddingDragSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.edit_note_todo_checkbox_margin_start);
        int editNotePaddingCheckboxMarginStart = App.getInstance().getResources().getDimensionPixelSize(R.dimen.edit_note_todo_del_size);

        int editTextWidth = ScreenUtils.getScreenWidth() - editNotePaddingStartAll;
        editTextWidth = editTextWidth - editNotePaddingEnd - editNotePaddingDragSize - editNotePaddingCheckboxMarginStart - editNotePaddingEnd;
        // 2. 提取影响空间的参数
        Paint paint = editText.getPaint(); // 获取文字画笔（与当前文字样式一致）

        // 3. 计算文字代表性宽度：用当前字体的单个标准字符（中文"测"）的宽度
        float standardCharWidth = paint.measureText("测"); // 中文字符测量
        // Unlike the text check, this subtracts the whole indent of the next level, not just the
        // one-step change.
        int indentChange = indentToPixels(indentLevel + 1);

        int remainingSpace = editTextWidth - indentChange;

        final float THRESHOLD = 1.5f;
        return remainingSpace < (THRESHOLD * standardCharWidth);
    }

    public static boolean isSpaceTight(RootOperation operation, EditText editText, int indentLevel) {
        if (operation instanceof ToDoOperation) {
            return isTodoSpaceTight(editText, indentLevel);
        } else {
            return isTextSpaceTight(editText, indentLevel);
        }
    }

    public static int getGravity(RootOperation.ParagraphStyle style) {
        if (style == null || style.getAlignment() == null) {
            return Gravity.START;
        }
        EditAlignment gravity = style.getAlignment();
        // CENTER_HORIZONTAL and END map to the matching Gravity constants, and any other alignment
        // falls back to START.
        switch (gravity) {
            case CENTER_HORIZONTAL:
                return Gravity.CENTER_HORIZONTAL;
            case END:
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }

    /**
     * 将缩进级别转换为像素值
     */
    public static int indentToPixels(int indentLevel) {
        // Level 0 gives 0 px, and each further level adds one DEFAULT_LIMIT step converted from
        // dp.
        return DensityUtils.dp2px(Constants.DEFAULT_LIMIT) * indentLevel;
    }

    /**
     * 获取段落的缩进像素值
     */
    public static int getIndentPixels(RootOperation.ParagraphStyle style) {
        if (style == null) {
            return 0;
        }
        return indentToPixels(style.getIndentLevel());
    }

    /**
     * 判断段落是否是右对齐
     */
    public static boolean isAlignEnd(RootOperation.ParagraphStyle style) {
        return style != null && style.getAlignment() != null && style.getAlignment() == EditAlignment.END;
    }
    /**
     * 判断段落是否是左对齐
     */
    public static boolean isAlignStart(RootOperation.ParagraphStyle style) {
        return style != null && style.getAlignment() != null && style.getAlignment() == EditAlignment.START;
    }
    public static int resolveThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Resolves references to the final value. An unresolved attribute gives black, and a
        // resolved one returns the raw data, which is a color only for color attributes.
        if (!context.getTheme().resolveAttribute(attr, value, true)) return Color.BLACK;
        return value.data;
    }
    /**
     * 判断段落是否是右对齐
     */
    public static boolean isEndAligned(RootOperation.ParagraphStyle style) {
        // Same result as isAlignEnd.
        return isAlignEnd(style);
    }
    /**
     * 判断段落是否是左对齐
     */
    public static boolean isStartAligned(RootOperation.ParagraphStyle style) {
        // Same result as isAlignStart.
        return isAlignStart(style);
    }
}
