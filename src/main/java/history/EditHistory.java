/*
 * Converts between the editor's Spanned text and stored HTML in both directions. convert walks the
 * text paragraph by paragraph, opens and closes ul/ol around runs of list paragraphs, and writes
 * each paragraph's inline spans as nested tags. fromHtml parses the HTML with Jsoup and appends
 * text through a recursive Reader, which records spans with their offsets. It sets every span only
 * once the text is complete, then renumbers the numbered lists. The convertBullets flag is
 * instance state and stays set for later conversions on the same object.
 */
package history;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;

import com.galtetix.notelist.ui.view.MaterialIconSpan;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.spans.AbsoluteSizeSpan;
import com.onegravity.rteditor.spans.BackgroundColorSpan;
import com.onegravity.rteditor.spans.ForegroundColorSpan;
import com.onegravity.rteditor.spans.StrikethroughSpan;
import com.onegravity.rteditor.spans.TypefaceSpan;
import com.onegravity.rteditor.spans.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import app.note.util.FontResManager;
import effects.EditorEffects;
import format.EditorFlags;
import htmlsource.HtmlSource;
import richtext.span.BulletSpan;
import richtext.span.NumberedSpan;
import richtext.util.ViewUtils;

/**
 * Converts the editor's styled text to the HTML the notes store and back (the rich text
 * editor's span/HTML converters). Lines end in "<br/>\n"; list paragraphs become
 * "<ul><li>..</li></ul>" or "<ol><li>..</li></ol>"; size and colors go into
 * "<font style=..>", the font into "<font face=..>", styles into b, i, u and strike, an emoji
 * into "<emoji src=..>". Font sizes are written in sp and held in pixels.
 */
public class EditHistory {

    /** One conversion result: the HTML text, or the styled text read from HTML. */
    public static class Result<T extends CharSequence> {
        private final T result;

        Result(T result) {
            this.result = result;
        }

        public T getResult() {
            return result;
        }

        /**
         * getText and getHtml return the same string.
         */
        public String getText() {
            return result.toString();
        }

        public String getHtml() {
            return result.toString();
        }
    }

    /** While set, list paragraphs are written as plain paragraphs, without their list markup. */
    private boolean convertBullets;

    public void setConvertBullets(boolean convertBullets) {
        this.convertBullets = convertBullets;
    }

    /**
     * The flag set here stays on this instance and also affects later calls to convert and toHtml.
     */
    public Result<String> convertBullets(Spanned text, EditorFlags format, boolean convertBullets) {
        setConvertBullets(convertBullets);
        return convert(text, format);
    }

    public Result<String> toHtml(Spanned text, EditorFlags format) {
        return convert(text, format);
    }

    public Result<String> convert(Spanned text, EditorFlags format) {
        if (format == EditorFlags.PLAIN_TEXT) {
            // Plain text drops every span and returns the characters unchanged.
            return new Result<>(text.toString());
        }
        StringBuilder out = new StringBuilder();
        String openList = null;
        // The start == 0 test makes empty text still run one pass.
        for (int start = 0; start < text.length() || start == 0; ) {
            int end = start;
            while (end < text.length() && text.charAt(end) != '\n') end++;
            // Only the last paragraph has no newline, so it is the only one written without a
            // trailing <br/>.
            boolean terminated = end < text.length();
            String list = convertBullets ? null : listOf(text, start);
            // A list closes when the list type changes or the run ends, and opens when a list
            // starts or switches, so ul, ul, ol paragraphs a, b, c give
            // <ul><li>a</li><li>b</li></ul><ol><li>c</li></ol>.
            if (openList != null && !openList.equals(list)) {
                out.append("</").append(openList).append('>');
            }
            if (list != null && !list.equals(openList)) {
                out.append('<').append(list).append('>');
            }
            openList = list;
            String align = alignmentOf(text, start);
            // A list item's break is implied by </li>, so it gets no <br/>.
            if (list != null) out.append("<li>");
            if (align != null) out.append("<div align=\"").append(align).append("\">");
            writeInline(text, start, end, out);
            if (align != null) out.append("</div>");
            if (list != null) out.append("</li>");
            else if (terminated) out.append("<br/>\n");
            if (!terminated) break;
            start = end + 1;
        }
        // Closes a list that is still open after the last paragraph.
        if (openList != null) out.append("</").append(openList).append('>');
        return new Result<>(out.toString());
    }

    public Result<Spanned> convert(HtmlSource source, RTApi api, Html.ImageGetter imageGetter) {
        // The styled text is read from the source's text by fromHtml.
        return new Result<>(fromHtml(source.getText(), imageGetter));
    }

    /**
     * Gets the list type of the paragraph at start from a BulletSpan or NumberedSpan that starts
     * exactly there.
     */
    private static String listOf(Spanned text, int start) {
        for (Object span : text.getSpans(start, start, Object.class)) {
            if (text.getSpanStart(span) != start) continue;
            if (span instanceof BulletSpan) return "ul";
            if (span instanceof NumberedSpan) return "ol";
        }
        return null;
    }

    private static String alignmentOf(Spanned text, int start) {
        for (AlignmentSpan span : text.getSpans(start, start, AlignmentSpan.class)) {
            if (text.getSpanStart(span) != start) continue;
            Layout.Alignment a = span.getAlignment();
            // ALIGN_OPPOSITE is written as right and ALIGN_NORMAL as left; Reader maps the same
            // words back.
            return a == Layout.Alignment.ALIGN_CENTER ? "center" : a == Layout.Alignment.ALIGN_OPPOSITE ? "right" : "left";
        }
        return null;
    }

    /**
     * Writes text[start, end) as runs between span boundaries, and wraps each run in the tags of
     * the character spans that cover all of it.
     */
    private static void writeInline(Spanned text, int start, int end, StringBuilder out) {
        for (int i = start; i < end; ) {
            MaterialIconSpan emoji = null;
            for (MaterialIconSpan span : text.getSpans(i, i + 1, MaterialIconSpan.class)) {
                if (text.getSpanStart(span) == i) emoji = span;
            }
            if (emoji != null) {
                out.append("<emoji src=\"").append(emoji.getResourceName()).append("\">");
                // Skips the emoji's characters; i moves on by at least one, so an empty span or
                // one past end cannot stall the loop.
                i = Math.max(i + 1, Math.min(end, text.getSpanEnd(emoji)));
                continue;
            }
            // next is the first span boundary after i, at most end, so the set of character spans
            // does not change within [i, next).
            int next = text.nextSpanTransition(i, end, CharacterStyle.class);
            StringBuilder style = new StringBuilder(), open = new StringBuilder(), close = new StringBuilder();
            for (CharacterStyle span : text.getSpans(i, next, CharacterStyle.class)) {
                // Spans that start inside the run or end before its end are skipped.
                if (text.getSpanStart(span) > i || text.getSpanEnd(span) < next) continue;
                Class<?> type = span.getClass();
                if (type == AbsoluteSizeSpan.class) {
                    // The pixel size is converted by ViewUtils.pxToDp before it is written with a
                    // px unit.
                    style.append("font-size:").append(ViewUtils.pxToDp(((AbsoluteSizeSpan) span).getSize())).append("px;");
                } else if (type == ForegroundColorSpan.class) {
                    style.append("color:").append(colorOf(((ForegroundColorSpan) span).getForegroundColor())).append(';');
                } else if (type == BackgroundColorSpan.class) {
                    style.append("background-color:").append(colorOf(((BackgroundColorSpan) span).getBackgroundColor())).append(';');
                } else if (span instanceof TypefaceSpan) {
                    tag(open, close, "font face=\"" + ((TypefaceSpan) span).getValue().getName() + "\"", "font");
                } else if (span instanceof StyleSpan) {
                    int s = ((StyleSpan) span).getStyle();
                    // The style is tested bit by bit, so a BOLD_ITALIC span writes both b and i.
                    if ((s & Typeface.BOLD) != 0) tag(open, close, "b", "b");
                    if ((s & Typeface.ITALIC) != 0) tag(open, close, "i", "i");
                } else if (type == UnderlineSpan.class) {
                    tag(open, close, "u", "u");
                } else if (type == StrikethroughSpan.class) {
                    tag(open, close, "strike", "strike");
                }
            }
            // Size and colours share one font tag, opened last and so innermost: bold red text
            // gives <b><font style="color:#FF0000;">x</font></b>.
            if (style.length() > 0) tag(open, close, "font style=\"" + style + "\"", "font");
            out.append(open);
            for (int k = i; k < next; k++) {
                char c = text.charAt(k);
                // Only <, > and & are escaped.
                if (c == '<') out.append("&lt;");
                else if (c == '>') out.append("&gt;");
                else if (c == '&') out.append("&amp;");
                else out.append(c);
            }
            out.append(close);
            i = next;
        }
    }

    private static void tag(StringBuilder open, StringBuilder close, String start, String name) {
        open.append('<').append(start).append('>');
        // close is prepended, so tags close in the reverse of their opening order.
        close.insert(0, "</" + name + ">");
    }

    private static String colorOf(int color) {
        // Opaque colours drop the alpha: 0xFFFF0000 gives #FF0000, while 0x80FF0000 gives
        // #80FF0000, a form Color.parseColor reads back.
        return Color.alpha(color) == 0xFF ? String.format("#%06X", color & 0xFFFFFF) : String.format("#%08X", color);
    }

    /** Reads stored HTML back into styled text; text without markup is taken as it is. */
    public static Spanned fromHtml(String html, Html.ImageGetter imageGetter) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (html == null || html.isEmpty()) return out;
        // Text without < or & skips parsing, so its newlines are kept; parsed text loses them.
        if (html.indexOf('<') < 0 && html.indexOf('&') < 0) return out.append(html);
        Reader reader = new Reader(out, imageGetter);
        // Only the body's top-level nodes start the walk; the recursion in read handles the rest.
        for (Node node : Jsoup.parseBodyFragment(html).body().childNodes()) {
            reader.read(node, null);
        }
        // The break after the last list item is implied by the list, not part of the text.
        if (reader.listBreak && out.length() > 0) out.delete(out.length() - 1, out.length());
        // Spans are set once the text is complete, so none grows with the text appended after it.
        for (Object[] span : reader.spans) {
            // Offsets are capped at the final length because the last list break may have been
            // removed; an empty range gets SPAN_INCLUSIVE_INCLUSIVE, so text typed there takes the
            // span.
            int start = Math.min((int) span[1], out.length()), end = Math.min((int) span[2], out.length());
            out.setSpan(span[0], start, end, start == end ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : (int) span[3]);
        }
        // Every NumberedSpan is created with number 1, and renumber gives each run its real
        // numbers.
        EditorEffects.renumber(out);
        return out;
    }

    /** Reads parsed HTML into styled text, collecting the spans until the text is complete. */
    private static final class Reader {
        final SpannableStringBuilder out;
        final Html.ImageGetter images;
        /**
         * Each entry is {span, start, end, flags}, set on the text at the end of fromHtml.
         */
        final List<Object[]> spans = new ArrayList<>();
        /** Set while the text ends in the break of a list item. */
        boolean listBreak;

        Reader(SpannableStringBuilder out, Html.ImageGetter images) {
            this.out = out;
            this.images = images;
        }

        void read(Node node, String list) {
            if (node instanceof TextNode) {
                // Newlines in the HTML source are layout only, since lines come from br and block
                // tags; non-breaking spaces become plain spaces.
                String text = ((TextNode) node).getWholeText().replace("\r", "").replace("\n", "").replace('\u00a0', ' ');
                // Only non-empty text clears listBreak, so the newlines between tags leave it as
                // it was.
                if (!text.isEmpty()) listBreak = false;
                out.append(text);
                return;
            }
            if (!(node instanceof Element)) return;
            Element element = (Element) node;
            String tag = element.tagName();
            // start is taken before the children are appended, so the element's span covers what
            // they add.
            int start = out.length();
            switch (tag) {
                case "br":
                    out.append('\n');
                    listBreak = false;
                    return;
                case "emoji":
                    String src = element.attr("src");
                    // The emoji tag text itself goes into the text, with a MaterialIconSpan over
                    // it; writeInline writes the same tag back from the span.
                    out.append("<emoji src=\"").append(src).append("\">");
                    MaterialIconSpan emoji = new MaterialIconSpan();
                    emoji.setResourceName(src);
                    spans.add(new Object[]{emoji, start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE});
                    listBreak = false;
                    break;
                case "img":
                    // An image with no getter or no drawable is dropped.
                    Drawable drawable = images == null ? null : images.getDrawable(element.attr("src"));
                    if (drawable != null) {
                        // The object replacement character holds the place of the ImageSpan.
                        out.append('\uFFFC');
                        spans.add(new Object[]{new ImageSpan(drawable, element.attr("src")), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE});
                        listBreak = false;
                    }
                    return;
                case "ul":
                case "ol":
                    // The list type passes down to the li children through the recursion.
                    list = tag;
                    break;
                case "li":
                case "div":
                case "p":
                    // A block element starts on a new line unless the text is empty or already
                    // ends in one; start then moves past that newline so block spans begin at the
                    // paragraph.
                    if (start > 0 && out.charAt(start - 1) != '\n') out.append('\n');
                    start = out.length();
                    break;
            }
            for (Node child : element.childNodes()) {
                read(child, list);
            }
            int end = out.length();
            switch (tag) {
                case "b":
                case "strong":
                    set(new StyleSpan(Typeface.BOLD), start, end);
                    break;
                case "i":
                case "em":
                    set(new StyleSpan(Typeface.ITALIC), start, end);
                    break;
                case "u":
                    set(new UnderlineSpan(), start, end);
                    break;
                case "strike":
                case "s":
                case "del":
                    set(new StrikethroughSpan(), start, end);
                    break;
                case "font":
                case "span":
                    if (element.hasAttr("face")) {
                        String face = element.attr("face");
                        set(new TypefaceSpan(new RTTypeface(face, FontResManager.getInstance().getTypeface(face))), start, end);
                    }
                    if (element.hasAttr("color")) setColor(element.attr("color"), false, start, end);
                    // Each style rule is split on its first colon, for example
                    // font-size:20px;color:#FF0000 gives two rules.
                    for (String rule : element.attr("style").split(";")) {
                        int colon = rule.indexOf(':');
                        if (colon < 0) continue;
                        String name = rule.substring(0, colon).trim().toLowerCase(), value = rule.substring(colon + 1).trim();
                        // Only the digits of the value are kept and read as sp, so 20px and 20sp
                        // both give spToPx(20); a value without digits throws and is skipped.
                        if (name.equals("font-size")) {
                            try {
                                set(new AbsoluteSizeSpan(ViewUtils.spToPx(Integer.parseInt(value.replaceAll("[^0-9]", "")))), start, end);
                            } catch (NumberFormatException ignored) {
                            }
                        } else if (name.equals("color") || name.equals("background-color")) {
                            // startsWith("b") tells background-color apart from color.
                            setColor(value, name.startsWith("b"), start, end);
                        }
                    }
                    break;
                case "li":
                    // The item's span ends one past its text so that it covers the newline
                    // appended next, like the editor's paragraph spans.
                    int paragraphEnd = end + 1;
                    out.append('\n');
                    // Marks a trailing list break, which fromHtml removes if nothing follows it.
                    listBreak = true;
                    // An li outside an ol, including one with no list, becomes a bullet.
                    Object marker = "ol".equals(list) ? new NumberedSpan(1, ViewUtils.getDefaultSizePx(), false)
                            : new BulletSpan(ViewUtils.getDefaultSizePx(), false);
                    // Added directly rather than through set, so even an empty item gets its list
                    // span.
                    spans.add(new Object[]{marker, start, paragraphEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE});
                    break;
                case "div":
                case "p":
                    String align = element.attr("align");
                    if (!align.isEmpty()) {
                        // center and right map to their alignments; any other non-empty value
                        // gives ALIGN_NORMAL.
                        Layout.Alignment a = align.equals("center") ? Layout.Alignment.ALIGN_CENTER
                                : align.equals("right") ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
                        set(new AlignmentSpan.Standard(a), start, end);
                    }
                    break;
                case "blockquote":
                    set(new LeadingMarginSpan.Standard(ViewUtils.getDefaultSizePx()), start, end);
                    break;
            }
        }

        private void setColor(String value, boolean background, int start, int end) {
            try {
                // Color.parseColor throws IllegalArgumentException for a value it cannot read,
                // which is caught below.
                int color = Color.parseColor(value);
                set(background ? new BackgroundColorSpan(color) : new ForegroundColorSpan(color), start, end);
            } catch (IllegalArgumentException ignored) {
                // A color Android cannot read is left out.
            }
        }

        private void set(Object span, int start, int end) {
            // Empty ranges are dropped, so an empty b or font element adds no span.
            if (end > start) spans.add(new Object[]{span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE});
        }
    }
}
