/*
 * Plain text plus span records, each with a start and end offset, style flags, font name, pixel
 * size and color; all fields are public and there is no logic.
 */
package com.onegravity.rteditor.bean;

import java.util.List;

public class SpanJsonBean {
    public String normalText;
    public List<SpanData> spanDataList;

    public static class SpanData{
        public String spanType;
        public int start;
        public int end;
        public boolean isBold;
        public boolean isItalic;
        public boolean isUnderline;
        public boolean isDeleteLine;

        public String fontName;
        public int textPxSize;
        public int color;
    }
}
