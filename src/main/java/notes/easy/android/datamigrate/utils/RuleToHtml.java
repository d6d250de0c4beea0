/*
 * Turns note text plus a list of one-letter rule strings into HTML. parseRules reads the rules
 * into character-range SpanInfo styles and a map of list-paragraph types. Meanwhile
 * buildSpannableForLayoutLite and buildSpannableForLayoutLiteWithFixedEmoji build a styled copy of
 * the text, which StaticLayoutHelper wraps at the display width less 34dp. toFontHtml then walks
 * that layout line by line: renderInline cuts each line into runs covered by the same styles and
 * wraps them in font, b, i and u tags, text newlines become <br/>, and lines marked as lists are
 * gathered into ul or ol items. Emoji codes "[&...]" stay unescaped in the output.
 */
package notes.easy.android.datamigrate.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.galtetix.notelist.App;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import notes.easy.android.datamigrate.span.FixedEmojiSpan;

public class RuleToHtml {
    private static String TAG = "RuleToHtml";

    /**
     * Holds the style of one rule over the half-open range [start, end). Each rule sets a single
     * field, spans that overlap a character are combined in buildMergedSpan, and fontSize, color
     * and bgColor hold ready-made CSS values.
     */
    public static class SpanInfo {
        public int start;
        public int end;

        public String fontSize;     // px
        public String color;       // #HEX
        public String bgColor;     // #HEX

        public boolean bold;
        public boolean italic;
        public boolean underline;

        public SpanInfo(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Returns "" whenever the content is empty or there are no rules, so text without rules
     * produces no HTML at all.
     */
    public static String toFontHtml(String content, List<String> rules, String fontFamily) {
        if (TextUtils.isEmpty(content) || rules == null || rules.isEmpty()) {
            return "";
        }

        Map<Integer, String> paraTypeMap = new HashMap<>();
        List<SpanInfo> spans = new ArrayList<>();
        parseRules(content, rules, paraTypeMap, spans);

        SpannableStringBuilder ssb = buildSpannableForLayoutLite(content, rules);
        // Adds the emoji spans to the same builder ssb and returns it, so both names refer to one
        // object.
        SpannableStringBuilder spannableStringBuilder = buildSpannableForLayoutLiteWithFixedEmoji(content, ssb);
        // The layout must wrap the text the way the styled text is measured, because its line
        // indices drive the list grouping and the <br/> placement below.
        int width = App.getInstance().getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(34);
        StaticLayout layout = StaticLayoutHelper.createLayout(App.getInstance(), spannableStringBuilder, width);

        StringBuilder html = new StringBuilder((int) (content.length() * 1.3));

        boolean inList = false;
        String currentListType = null;

        for (int line = 0; line < layout.getLineCount(); line++) {
            int start = layout.getLineStart(line);
            int end = layout.getLineEnd(line);

            boolean hardBreak = isHardBreak(content, start, end);
            // The trailing '\n' of a hard break is left out of the rendered text; it is written as
            // <br/> instead, or closes the list item.
            int renderEnd = hardBreak ? end - 1 : end;

            String listType = paraTypeMap.get(line);

            // ===== list =====
            if (listType != null) {
                // A list is opened when none is open or when the type changes, and the previous
                // list is closed first; a "ul" line followed by an "ol" line yields </ul><ol>.
                if (!inList || !listType.equals(currentListType)) {
                    if (inList) html.append("ol".equals(currentListType) ? "</ol>" : "</ul>");
                    html.append("ol".equals(listType) ? "<ol>" : "<ul>");
                    inList = true;
                    currentListType = listType;
                }

                // Soft-wrapped continuation lines are folded into the same item until a line ends
                // with '\n' or the layout ends. The outer counter is advanced inside the loop, so
                // the for loop resumes after the item and the continuation lines are never looked
                // up in the paragraph map.
                StringBuilder itemHtml = new StringBuilder();

                // 合并该列表项直到硬换行的所有 layout 行
                while (true) {
                    int s = layout.getLineStart(line);
                    int e = layout.getLineEnd(line);
                    boolean hb = isHardBreak(content, s, e);
                    int re = hb ? e - 1 : e;

                    renderInline(content, spans, s, re, itemHtml, fontFamily);

                    if (hb) break;
                    if (line + 1 < layout.getLineCount()) line++;
                    else break;
                }

                html.append("<li>").append(itemHtml).append("</li>");
                // No <br/> follows an item, because </li> already ends it.
                continue;
            }

            // ===== non-list =====
            if (inList) {
                // Any line without a list type closes an open list before its text is written.
                html.append("ol".equals(currentListType) ? "</ol>" : "</ul>");
                inList = false;
                currentListType = null;
            }

            renderInline(content, spans, start, renderEnd, html, fontFamily);

            // Only lines that end in a text newline get <br/>; soft wraps join without a break.
            if (hardBreak) {
                html.append("<br/>");
            }
        }

        if (inList) {
            html.append("ol".equals(currentListType) ? "</ol>" : "</ul>");
        }

        return html.toString();
    }

    /**
     * Marks each "[&" through the next ']' inclusive with a FixedEmojiSpan on the given builder
     * and returns that same builder; for "a[&x]b" the span covers 1 to 5. Unlike
     * replaceEmojiToHtml, the search has no length limit, and it stops at the first "[&" that has
     * no later ']'.
     */
    public static SpannableStringBuilder buildSpannableForLayoutLiteWithFixedEmoji(String content, SpannableStringBuilder spannableStringBuilder) {
        if (!content.contains("[&")) {
            return spannableStringBuilder;
        }

        int start = 0;
        int len = content.length();

        while (start < len) {
            int s = content.indexOf("[&", start);
            if (s < 0) break;

            int e = content.indexOf(']', s + 2);
            if (e < 0) break;

            FixedEmojiSpan span = new FixedEmojiSpan();
            spannableStringBuilder.setSpan(span,
                    s,
                    e + 1,  // 包含 ]
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            start = e + 1;
        }
        return spannableStringBuilder;
    }


    private static String trimString(String sourceStr, String fontFamily) {
        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }
        if (sourceStr.contains("\u200B")) {
            String result = sourceStr.replace("\u200B", "");
            if (!TextUtils.isEmpty(result)) {
                return "\u200B" + insertFont(result, fontFamily);
            } else {
                return insertFont(result, fontFamily);
            }
        }
        return insertFont(sourceStr, fontFamily);
    }
    /**
     * Null becomes "". '&', '<' and '>' are escaped, except the '&' of an emoji code "[&...]",
     * which replaceEmojiToHtml reads afterwards. Space runs are converted before the optional font
     * wrapper, and without a font family no tag is added.
     */
    public static String insertFont(String content, String fontFamily) {
        content = content == null ? "" : content;
        // '&' is escaped first so that the entities added by the next replacements are not escaped
        // again; "[&amp;" is then turned back so emoji codes keep their raw "[&".
        content = content.replace("&", "&amp;").replace("[&amp;", "[&").replace("<", "&lt;").replace(">", "&gt;");
        // The space runs are converted after escaping, so the '&' of each "&nbsp;" is not escaped.
        content = replaceContinuousSpaces(content);
        if (TextUtils.isEmpty(fontFamily)) {
            return content;
        }
        return "<font face=\"" + fontFamily + "\">" + content + "</font>";
    }


    /**
     * Holds a layout-only style from one 's' or 'f' rule over [start, end); fontSizePx keeps the
     * rule's raw size.
     */
    public static class LayoutSpan {
        public int start;   // 包含
        public int end;     // 不包含

        public boolean bold;
        public boolean italic;
        public Integer fontSizePx; // null = 不设置

        public LayoutSpan(int s, int e) {
            this.start = s;
            this.end = e;
        }
    }


    /**
     * Returns -1 for any unparsable value, including null, so callers test for -1, and the color
     * rules accept -1 only when the text itself reads "-1".
     */
    private static int parseInt(String v) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Formats an ARGB int as "#AARRGGBB"; 0xFF112233 gives "#FF112233".
     */
    private static String intToHexColor(int color) {
        return String.format(
                "#%02X%02X%02X%02X",
                (color >> 24) & 0xFF,
                (color >> 16) & 0xFF,
                (color >> 8) & 0xFF,
                color & 0xFF
        );
    }

    /**
     * The CSS declarations of all covering spans are concatenated in list order, so if two spans
     * set the same property both appear and the later one comes last; the bold, italic and
     * underline flags are OR-ed. Closing tags are prepended so they close in reverse order: bold
     * plus a color, with no font family, gives <font style="color:#FF0000;"><b>text</b></font>.
     */
    private static String buildMergedSpan(List<SpanInfo> spanList, String text, String fontFamily) {

        StringBuilder style = new StringBuilder();

        boolean bold = false;
        boolean italic = false;
        boolean underline = false;

        for (SpanInfo span : spanList) {
            if (span.fontSize != null) {
                style.append("font-size:").append(span.fontSize).append(";");
            }
            if (span.bgColor != null) {
                style.append("background-color:").append(span.bgColor).append(";");
            }
            if (span.color != null) {
                style.append("color:").append(span.color).append(";");
            }

            // 布尔类型也合并
            bold = bold || span.bold;
            italic = italic || span.italic;
            underline = underline || span.underline;
        }

        StringBuilder outHtml = new StringBuilder();
        StringBuilder endHtml = new StringBuilder();

        if (style.length() > 0) {
            outHtml.append("<font style=\"").append(style).append("\">");
            endHtml.insert(0, "</font>");
        }

        if (bold) {
            outHtml.append("<b>");
            endHtml.insert(0, "</b>");
        }
        if (italic) {
            outHtml.append("<i>");
            endHtml.insert(0, "</i>");
        }
        if (underline) {
            outHtml.append("<u>");
            endHtml.insert(0, "</u>");
        }

        return outHtml + trimString(text, fontFamily) + endHtml;
    }

    private static void renderInline(
            String content,
            List<SpanInfo> spans,
            int start,
            int end,
            StringBuilder out,
            String fontFamily) {

        // Each step finds the spans covering character i and extends j while the following
        // characters are covered by an equal style list, then emits content[i, j) once. With bold
        // over [0,3) on "abcdef", "abc" comes out in <b> and "def" plain; styles are recomputed
        // for every character, so the cost grows with characters times spans.
        int i = start;
        while (i < end) {

            List<SpanInfo> curSpans = getSpansCoveringChar(spans, i);

            int j = i + 1;
            while (j < end && sameSpanList(
                    curSpans,
                    getSpansCoveringChar(spans, j))) {
                j++;
            }

            String segment = content.substring(i, j);

            if (!curSpans.isEmpty()) {
                out.append(buildMergedSpan(curSpans, segment, fontFamily));
            } else {
                out.append(trimString(segment, fontFamily));
            }

            i = j;
        }
    }

    /**
     * 连续空格替换为“&nbsp;”，单个空格保留
     */
     public static String replaceContinuousSpaces(String str) {
        // Only U+0020 counts: a single space stays as it is, and a run of n ≥ 2 spaces becomes n
        // "&nbsp;", so "a  b" gives "a&nbsp;&nbsp;b". Null and empty strings come back unchanged.
        if (str == null || str.isEmpty()) return str;

        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == 32) {
                count++;
            } else {
                if (count == 1) {
                    sb.append((char) 32);
                } else if (count > 1) {
                    for (int k = 0; k < count; k++) {
                        sb.append("&nbsp;");
                    }
                }
                count = 0;
                sb.append(c);
            }
        }

        // 处理尾部连续空格
        if (count == 1) {
            sb.append((char) 32);
        } else if (count > 1) {
            for (int k = 0; k < count; k++) {
                sb.append("&nbsp;");
            }
        }

        return sb.toString();
    }


    /**
     * Style fields are compared position by position, not ranges, so adjacent spans with identical
     * style join one run. getSpansCoveringChar keeps the order of the span list, which is what
     * makes the positional check meaningful.
     */
    private static boolean sameSpanList(List<SpanInfo> a, List<SpanInfo> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            SpanInfo x = a.get(i);
            SpanInfo y = b.get(i);

            if (!Objects.equals(x.fontSize, y.fontSize)) return false;
            if (!Objects.equals(x.color, y.color)) return false;
            if (!Objects.equals(x.bgColor, y.bgColor)) return false;
            if (x.bold != y.bold) return false;
            if (x.italic != y.italic) return false;
            if (x.underline != y.underline) return false;
        }
        return true;
    }

    private static boolean isHardBreak(String content, int start, int end) {
        // An empty range is never a hard break.
        return end > start && content.charAt(end - 1) == '\n';
    }

    private static List<SpanInfo> getSpansCoveringChar(
            List<SpanInfo> spans,
            int charIndex) {
        List<SpanInfo> result = new ArrayList<>();
        for (SpanInfo span : spans) {
            if (charIndex >= span.start && charIndex < span.end) {
                result.add(span);
            }
        }
        return result;
    }

    /**
     * 将 rules 解析为段落类型（key: 行号, value: "ul"/"ol"）与字符样式 SpanInfo
     */
    private static void parseRules(
            String content,
            List<String> rules,
            Map<Integer, String> outParagraphTypes,
            List<SpanInfo> outSpans) {

        // ===================== 1. 解析结构化规则 =====================
        float density = App.getInstance()
                .getResources()
                .getDisplayMetrics()
                .scaledDensity;

        for (String rule : rules) {
            if (TextUtils.isEmpty(rule)) {
                continue;
            }

            try {
                // Rules with an unknown leading letter are ignored, and a rule with missing fields
                // throws inside the try, so only that one rule is skipped.
                switch (rule.charAt(0)) {

                    case 's':
                        // s start / end / type
                        String[] p = rule.substring(1).split("/");
                        // "s0/5/1" makes characters 0 to 4 bold and a type of 2 makes them italic;
                        // any other type still adds a span that carries no style.
                        int s1 = parseInt(p[0]);
                        int e1 = parseInt(p[1]);
                        int type1 = parseInt(p[2]);
                        if (s1 != -1 && e1 != -1) {
                            SpanInfo info = new SpanInfo(s1, e1);
                            if (type1 == 1) {
                                info.bold = true;
                            } else if (type1 == 2) {
                                info.italic = true;
                            }
                            outSpans.add(info);
                        }
                        break;

                    case 'f':
                        // font size  f start / end / size
                        String[] p2 = rule.substring(1).split("/");
                        int s2 = parseInt(p2[0]);
                        int e2 = parseInt(p2[1]);
                        int size = parseInt(p2[2]);
                        if (s2 != -1 && e2 != -1 && size != -1) {
                            SpanInfo info = new SpanInfo(s2, e2);
                            // The size is divided by scaledDensity, rounded and floored at 12px:
                            // 48 at density 3 gives "16px", while 24 gives 8 and becomes "12px".
                            info.fontSize = Math.max(Math.round(size / density), 12) + "px";
                            outSpans.add(info);
                        }
                        break;

                    case 'c':
                        // color  c start / end / color
                        String[] p3 = rule.substring(1).split("/");
                        int s3 = parseInt(p3[0]);
                        int e3 = parseInt(p3[1]);
                        int colorVal = parseInt(p3[2]);
                        // Only the low 24 bits are kept, so alpha is dropped and "-1" yields
                        // "#FFFFFF".
                        if (s3 != -1 && e3 != -1 && (colorVal != -1 || "-1".equals(p3[2]))) {
                            SpanInfo info = new SpanInfo(s3, e3);
                            info.color =
                                    String.format("#%06X", (colorVal & 0x00FFFFFF));
                            outSpans.add(info);
                        }
                        break;

                    case 'd':
                        // paragraph type
                        int pos = parseInt(rule.substring(1));
                        // 'd' marks an unordered and 'z' an ordered list paragraph. An unparsable
                        // index becomes key -1, which matches no layout line, and a later rule for
                        // the same index replaces an earlier one.
                        outParagraphTypes.put(pos, "ul");
                        break;

                    case 'z':
                        // paragraph type
                        int pos2 = parseInt(rule.substring(1));
                        outParagraphTypes.put(pos2, "ol");
                        break;

                    case 'u':
                        // underline  u start / end
                        String[] p4 = rule.substring(1).split("/");
                        int s4 = parseInt(p4[0]);
                        int e4 = parseInt(p4[1]);
                        if (s4 != -1 && e4 != -1) {
                            SpanInfo span = new SpanInfo(s4, e4);
                            span.underline = true;
                            outSpans.add(span);
                        }
                        break;

                    case 'h':
                        // background color  h start / end / color
                        String[] p5 = rule.substring(1).split("/");
                        int s5 = parseInt(p5[0]);
                        int e5 = parseInt(p5[1]);
                        int bgColor = parseInt(p5[2]);
                        if (s5 != -1 && e5 != -1 && (bgColor != -1 || "-1".equals(p5[2]))) {
                            SpanInfo span = new SpanInfo(s5, e5);
                            span.bgColor =
                                    String.format("#%08X", ((bgColor & 0xFFFFFFFF)));
                            outSpans.add(span);
                        }
                        break;
                }
            } catch (Exception e) {
                QLog.logDebug(TAG, "parseRules error : " + e.getMessage());
            }
        }
    }



    /**
     * Applies only 's' and 'f' rules, which change glyph widths and therefore wrapping. A range
     * needs start ≥ 0 and end > start, and a size must be positive.
     */
    public static SpannableStringBuilder buildSpannableForLayoutLite(
            String content,
            List<String> rules) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        if (rules == null || rules.isEmpty()) {
            return ssb;
        }

        List<LayoutSpan> spans = new ArrayList<>();

        for (String rule : rules) {
            if (TextUtils.isEmpty(rule)) continue;

            try {
                char type = rule.charAt(0);

                switch (type) {
                    case 's':
                        // s start / end / type
                        String[] p1 = rule.substring(1).split("/");
                        int start1 = parseInt(p1[0]);
                        int end1 = parseInt(p1[1]);
                        int style = parseInt(p1[2]);

                        if (start1 < 0 || end1 <= start1) break;

                        LayoutSpan span = new LayoutSpan(start1, end1);
                        if (style == 1) {
                            span.bold = true;
                        } else if (style == 2) {
                            span.italic = true;
                        }
                        spans.add(span);
                        break;

                    case 'f':
                        // f start / end / size
                        String[] p2 = rule.substring(1).split("/");
                        int start2 = parseInt(p2[0]);
                        int end2 = parseInt(p2[1]);
                        int sizePx = parseInt(p2[2]);

                        if (start2 < 0 || end2 <= start2 || sizePx <= 0) break;

                        LayoutSpan spanSize = new LayoutSpan(start2, end2);
                        // The raw rule size is passed to AbsoluteSizeSpan as pixels, whereas
                        // parseRules divides it by scaledDensity for the HTML.
                        spanSize.fontSizePx = sizePx;
                        spans.add(spanSize);
                        break;

                    default:
                        // 其他规则不参与 layout
                        break;
                }

            } catch (Throwable ignored) {
            }
        }

        int len = ssb.length();

        for (LayoutSpan span : spans) {

            // 防越界
            int s = Math.max(0, Math.min(span.start, len));
            int e = Math.max(s, Math.min(span.end, len));
            // Ranges are clamped to the text: with length 10, 8..15 becomes 8..10, and 12..15
            // becomes 10..10, which is skipped.
            if (s >= e) continue;

            // bold / italic 合并成一个 StyleSpan
            int style = 0;
            if (span.bold) style |= Typeface.BOLD;
            if (span.italic) style |= Typeface.ITALIC;

            if (style != 0) {
                ssb.setSpan(
                        new StyleSpan(style),
                        s, e,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }

            // 字号
            if (span.fontSizePx != null) {
                ssb.setSpan(
                        new AbsoluteSizeSpan(span.fontSizePx),
                        s, e,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }

        return ssb;
    }


}
