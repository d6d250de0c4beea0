/*
 * Mutable holder for the current text style: colour, size, background, emphasis flags and font
 * name. toString prints these values for inspection.
 */
package app.notes.style;

import android.graphics.Color;

/**
 * 配置实体类
 */
public class FontSelectBean {
    /**
     * "#00000000" parses to 0, a colour with zero alpha, so the text colour starts fully
     * transparent.
     */
    public int textColor = Color.parseColor("#00000000");
    public int textSize;//当前文字大小
    public int bgColor;//颜色背景
    public int fontSizeIndex = 2;//当前文字大小 索引
    public boolean bold;//粗体
    public boolean italic;//斜体
    public boolean underline;//下划线
    public boolean strikethrough; // 删除线
    public String fontName;//文字类型

    @Override
    public String toString() {
        // Some labels differ from the field names, such as mItalic for italic and isBold for bold.
        return "FontSelectBean{" +
                "mItalic=" + italic +
                ", isUnderline=" + underline +
                ", textColor=" + textColor +
                ", textSize=" + textSize +
                ", bgColor=" + bgColor +
                ", isBold=" + bold +
                ", fontName=" + fontName +
                ", mCurrentFontSizeIndex=" + fontSizeIndex +
                '}';
    }
}
