package richtext.util;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.onegravity.rteditor.RTEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import format.EditorFlags;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import history.EditHistory;

public class EditorTextUtils {

    /**
     * 判断选中文本是否是在一个li标签内
     */
    public static boolean isSingleListItem(String html) {
        // A newline or a literal "<br/>" anywhere means the selection spans lines, so the tag
        // count is skipped.
        if (html.contains("\n") || html.contains("<br/>")) {
            return false;
        }
        // Only the bare tag "<li>" is counted, in any letter case; "<li class=...>" does not
        // match. Example: "<ul><li>a</li></ul>" counts 1 and returns true.
        Pattern pattern = Pattern.compile("<li>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        int count = 0;
        while (matcher.find()) {
            count++;
            // Stops at the second match, since only "none or one" matters.
            if (count > 1) {
                return false;
            }
        }
        // Only counts of 0 or 1 reach here, so text without any <li> also returns true.
        return count <= 1;
    }


    /**
     * 按 \n 将文本分成逻辑行，返回光标所在行及其前后文本（HTML 和纯文本）。
     */
    public static LineInfo getLineInfo(EditText editText) {
        if (editText instanceof RTEditText) {
            Editable text = editText.getText();
            if (((RTEditText) editText).getText(EditorFlags.DEFAULT).isEmpty()) {
                return new LineInfo("", "", "", 0, 0, false);
            }
            final int cursorPos = editText.getSelectionStart();
            // The layout count includes soft-wrapped rows, so it can exceed the number of logical
            // lines; the view must already have a layout.
            int lineCount = editText.getLayout().getLineCount();
            // The logical index is the number of '\n' before the cursor, which matches the
            // position of that line in splitLines' list.
            int lineNum = getLineIndex(text, cursorPos);
            StringBuilder textAbove = new StringBuilder();
            StringBuilder textBelow = new StringBuilder();
            StringBuilder plainTextAbove = new StringBuilder();
            StringBuilder plainTextBelow = new StringBuilder();
            EditHistory editHistory = new EditHistory();
            CharSequence currentLine = getLineText(editText.getText(), cursorPos);
            String html = editHistory.convert((Spanned) currentLine, EditorFlags.DEFAULT).getText();
            boolean isOl = false;
            if (html.contains("<ol>") || html.contains("<ul>")) {
                isOl = true;
            }
            // Each piece keeps its trailing '\n'. When the text ends in '\n' and the cursor sits
            // at the end, lineNum equals lines.size() and no piece matches it, so the current-line
            // fields stay empty while every line goes above.
            List<CharSequence> lines = splitLines(editText.getText());
            String currentPlain = "";
            String currentLineHtml = "";
            String replaceBulletLine = "";
            for (int i = 0; i < lines.size(); i++) {
                CharSequence line = lines.get(i);
                String htmlLine = editHistory.convert((Spanned) line, EditorFlags.DEFAULT).getText();
                if (i < lineNum) {
                    if (isOl) {
                        textAbove.append("\u200B"); // 占位符号，不影响布局，也不影响获取 plainTextAbove 时的行数
                    }
                    textAbove.append(htmlLine);
                    plainTextAbove.append(line.toString());
                } else if (i == lineNum) {
                    currentPlain = line.toString();
                    currentLineHtml = isOl ? "\u200B" + htmlLine : htmlLine;
                    // The bullet flag is switched off on the shared EditHistory right after this
                    // call, before any further line is converted.
                    replaceBulletLine = editHistory.convertBullets((Spanned) lines.get(i), EditorFlags.DEFAULT, true).getText();
                    editHistory.setConvertBullets(false);
                    Log.d("TAG", "当前逻辑行" + "--html: " + editHistory.convert((Spanned) lines.get(i), EditorFlags.DEFAULT).getText() + "\nlogicLineIndex: " + lineNum);
                } else {
                    textBelow.append(htmlLine);
                    plainTextBelow.append(line.toString());
                }
                Log.d("TAG", "第 " + i + " 行: " + editHistory.convert((Spanned) lines.get(i), EditorFlags.DEFAULT).getText());
            }
            String textAboveStr = textAbove.toString();
            String textBelowStr = textBelow.toString();
            return new LineInfo(replaceBulletLine, currentLineHtml, textAboveStr, textBelowStr, lineNum, lineCount, isOl, plainTextAbove.toString(), plainTextBelow.toString(), currentPlain);
        }

        return new LineInfo(editText.getText().toString(), "", "", 0, 0, false);
    }

    /**
     * Result holder whose filled fields depend on the constructor used; splitAroundCursor fills
     * only the three HTML parts and isOl, leaving lineNum and lineCount at 0 and the plain-text
     * fields null.
     */
    public static class LineInfo {
        /** 当前逻辑行内容（HTML） */
        public String currentLine;
        /** 当前逻辑行前的所有文本（HTML） */
        public String textAbove;
        /** 当前逻辑行后的所有文本（HTML） */
        public String textBelow;
        /** 布局总行数（包括自动换行） */
        public int lineCount;
        /** 当前逻辑行数，下标从0开始 */
        public int lineNum;
        /** 替换 bullet 时的文本 */
        public String replaceBulletLine;
        /** 是否是列表 */
        public boolean isOl;
        /** 当前逻辑行前的所有文本（纯文本） */
        public String plainAboveText;
        /** 当前逻辑行后的所有文本（纯文本） */
        public String plainBelowText;
        /** 当前逻辑行内容（纯文本） */
        public String currentPlainLine;
        public String fullText;

        public LineInfo(){
            this.currentLine = currentLine;
            this.textAbove = textAbove;
            this.textBelow = textBelow;
            this.lineNum = lineNum;
            this.lineCount = lineCount;
            this.isOl = isOl;
        }
        public LineInfo(String currentLine, String textAbove, String textBelow,  boolean isOl) {
            this.currentLine = currentLine;
            this.textAbove = textAbove;
            this.textBelow = textBelow;
            this.isOl = isOl;
        }
        public LineInfo(String currentLine, String textAbove, String textBelow, int lineNum, int lineCount, boolean isOl) {
            this.currentLine = currentLine;
            this.textAbove = textAbove;
            this.textBelow = textBelow;
            this.lineNum = lineNum;
            this.lineCount = lineCount;
            this.isOl = isOl;
        }

        public LineInfo(String replaceBulletLine, String currentLine, String textAbove, String textBelow, int lineNum, int lineCount, boolean isOl, String plainAboveText, String plainBelowText, String currentPlainLine) {
            // A null or empty bullet line falls back to currentLine, so replaceBulletLine is
            // non-empty whenever currentLine is.
            this.replaceBulletLine = TextUtils.isEmpty(replaceBulletLine) ? currentLine : replaceBulletLine;
            this.currentLine = currentLine;
            this.textAbove = textAbove;
            this.textBelow = textBelow;
            this.lineNum = lineNum;
            this.lineCount = lineCount;
            this.isOl = isOl;
            this.plainAboveText = plainAboveText;
            this.plainBelowText = plainBelowText;
            this.currentPlainLine = currentPlainLine;
        }
    }


    /**
     * 判断某个具体位置是否在一个<li></li>内
     */
    public static boolean isCursorInsideListItem(String fullText, int cursorIndex) {
        // "<li" without '>' also matches "<li class=...>"; a tag starting exactly at cursorIndex
        // is found here but rejected by the strict comparison below.
        int startIndex = fullText.lastIndexOf("<li", cursorIndex); // 向前查找起始的<li>
        int endIndex = fullText.indexOf("</li>", cursorIndex); // 向后查找第一个</li>
        boolean inside = startIndex != -1 && endIndex != -1 && startIndex < cursorIndex && cursorIndex < endIndex;
        if (inside) {
            // 检查<li>与光标之间是否已有</li>
            int nextEndIndex = fullText.lastIndexOf("</li>", cursorIndex);
            // A "</li>" starting at or before the cursor but after the opening tag means that item
            // is already closed. Example "<li>a</li>b</li>" with cursor 10 on 'b': start 0 and end
            // 11 surround it, but the "</li>" at 5 lies after the start, so false; cursor 4 on 'a'
            // gives true.
            return nextEndIndex <= startIndex;
        }
        return false;
    }

    /**
     * Splits after each '\n' and keeps it in the piece, so the pieces join back to the input:
     * "a\nb" gives ["a\n", "b"], "a\n" gives ["a\n"] with no empty last piece, and empty text
     * gives an empty list.
     */
    public static List<CharSequence> splitLines(CharSequence text) {
        List<CharSequence> lines = new ArrayList<>();
        if (TextUtils.isEmpty(text)) return lines;

        int start = 0;
        final int length = text.length();

        for (int current = 0; current < length; current++) {
            char c = text.charAt(current);
            if (c == '\n') {
                CharSequence line = text.subSequence(start, current + 1);
                lines.add(line);
                start = current + 1;
            }
        }

        // 添加最后一行，如果有内容
        if (start < length) {
            CharSequence line = text.subSequence(start, length);
            lines.add(line);
        }

        return lines;
    }

    public static int rawToPlainIndex(EditText editText, int rawPos) {
        String html = editText.getText().toString();
        int plainIndex = 0;
        for (int i = 0; i < rawPos && i < html.length(); i++) {
            if (html.charAt(i) == '\u200B' || html.charAt(i) == '\n') continue;
            plainIndex++;
        }
        return plainIndex;
    }

    /**
     * 判断 html 是否为空，包括换行标签、空格、、不可见字符，这里处理 <p></p> 时，需要保留
     */
    public static boolean isBlankHtml(CharSequence text) {
        if (text == null) return true;
        return text.toString()
                   .replaceAll(
                       "(<br\\s*/?>)|[\\s\u200B-\u200D\uFEFF]", // 合并处理所有类型
                       ""
                   )
                   .isEmpty();
    }

    /**
     * 将纯文本位置转换为 HTML 中的实际位置
     * @param html HTML 内容
     * @param plainIndexTarget 纯文本位置
     * @return HTML 中的实际位置
     */
    public static int plainToHtmlIndex(String html, int plainIndexTarget) {
        // plainIndexTarget is 1-based: the result is the HTML index of the target-th visible
        // character, and a target of 0 or past the last character yields -1.
        int plainPos = 0;
        for (int i = 0; i < html.length(); ) {
            char c = html.charAt(i);

            // 跳过 HTML 标签
            if (c == '<') {
                // A '<' with no later '>' is not treated as a tag and falls through to be counted
                // as a visible character.
                int end = html.indexOf('>', i + 1);
                if (end != -1) {
                    i = end + 1;
                    continue;
                }
            }
            // 处理实体字符
            if (c == '&') {
                // 整个实体计为一个字符
                int end = html.indexOf(';', i + 1);
                // Any '&' with a later ';' counts as one character, whatever lies between; a '&'
                // with no ';' counts as an ordinary character.
                if (end != -1) {
                    plainPos++;
                    // An entity returns the index of its ';'. Example "<b>a&amp;b</b>": target 1
                    // gives 3, target 2 gives 8.
                    if (plainPos == plainIndexTarget) return end;
                    i = end + 1;
                    continue;
                }
            }
            // 排除特殊字符
            if (c != '\n' && c != '\u200B') {
                plainPos++;
                if (plainPos == plainIndexTarget) return i;
            }

            i++;
        }
        return -1;
    }

    /**
     * Checks if a string is null, empty, or contains only whitespace-like
     * characters (such as regular spaces, Tabs, zero-width characters, etc.).
     *
     * @param text the text object to check
     * @return true if the text is blank, false otherwise
     */
    public static boolean isBlankText(CharSequence text) {
        // Return true directly if the text is null
        if (text == null) {
            return true;
        }
        // Convert CharSequence to String for regex operations
        String plainText = text.toString();
        // Use regex to remove all whitespace-like characters
        // The regex includes:
        //   \\s        => matches regular whitespace (space, line break, tab)
        //   \u200B-\u200D  => matches zero-width characters
        //   \uFEFF     => matches byte order mark
        String regex = "[\\s" + '\u200B' + '-' + '\u200D' + "\uFEFF]";
        // Unlike isBlankHtml, tags are kept, so "<br/>" is not blank here.
        String cleanedText = plainText.replaceAll(regex, "");
        // Return true if the cleaned string is empty
        return cleanedText.isEmpty();
    }

    /**
     * 在 editText 上的光标对应的 纯文本内容 的位置，即光标前除 \n 和 \u200B 以外的字符数。
     */
    public static int getPlainCursorPos(EditText editText) {
        if (editText == null) return 0;
        final int currentHtmlPos = editText.getSelectionStart(); // 当前HTML光标位置（基于display文本）

        // 2. 计算有效字符数量（忽略\n和\u200B）
        String displayText = editText.getText().toString(); // 可见文本
        int validChars = 0;
        for (int i = 0; i < currentHtmlPos && i < displayText.length(); i++) {
            char c = displayText.charAt(i);
            if (c == '\u200B' || c == '\n') {
                // 跳过占位符和换行符
                continue;
            }
            validChars++;
        }
        return validChars;
    }

    /**
     * 获取逻辑行索引
     */
    public static int getLineIndex(CharSequence text, int cursorPos) {
        if (TextUtils.isEmpty(text)) return 0;
        final int length = text.length();
        if (cursorPos <= 0) return 0; // 光标在起始位置
        if (cursorPos > length) cursorPos = length; // 确保不越界

        int lineIndex = 0;
        // Example "a\nb\nc": cursor 3 gives 1, since only the '\n' at 1 precedes it; cursor 4
        // gives 2.
        for (int i = 0; i < cursorPos; i++) {
            if (text.charAt(i) == '\n') {
                lineIndex++;
            }
        }
        return lineIndex;
    }

    /**
     * Counts logical lines as the '\n' count plus one, so "a\n" has 2 and empty text has 1, unlike
     * the wrapped layout count used by getLineInfo.
     */
    public static int getLineCount2(EditText editText) {
        String text = editText.getText().toString();
        if (text.isEmpty()) return 1;

        int lines = 1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') lines++;
        }
        return lines;
    }

    /**
     * 递归查找 HTML 节点树中指定纯文本位置对应的 HTML 实际位置。<br/>
     * 会跳过 HTML 标签及零宽空格等特殊字符。
     *
     * @param node 当前递归的节点
     * @param originalHtml 原始 HTML 字符串，用于准确定位原始位置
     * @param target 要查找的纯文本位置
     * @param plainIndex 当前已统计的纯文本字符数
     * @return 如果找到，返回对应的 HTML 实际索引；否则返回 -1
     */
    public static int findHtmlIndex(Node node, String originalHtml, int target, int[] plainIndex) {
        // plainIndex is a one-element array so the running count carries across recursive calls
        // and sibling nodes; callers start it at 0. The target is 1-based, as in plainToHtmlIndex.
        if (node instanceof TextNode) {
            TextNode textNode = (TextNode) node;
            String textContent = textNode.getWholeText();
            // 从节点给出的起点开始，在原始 HTML 中依次查找每个字符
            int pos = textNode.sourceRange().startPos();

            for (int i = 0; i < textContent.length(); i++) {
                char c = textContent.charAt(i);
                // Each decoded character is searched in the raw HTML from pos onward, so a
                // character that came from an entity is matched at the next occurrence of that
                // character in the source.
                int found = originalHtml.indexOf(c, pos);

                // 跳过零宽空格和换行符
                if (c == '\u200B' || c == '\n') {
                    // Skipped characters still advance pos when found, keeping the search in step
                    // with the source.
                    if (found != -1) pos = found + 1;
                    continue;
                }

                plainIndex[0]++;
                if (plainIndex[0] == target) {
                    return found;
                }
                if (found != -1) pos = found + 1;
            }
        }

        // 递归遍历子节点
        for (Node child : node.childNodes()) {
            int result = findHtmlIndex(child, originalHtml, target, plainIndex);
            if (result != -1) return result;
        }

        return -1;
    }

    /**
     * Splits HTML around the cursor into prefix, current and suffix, returned as textAbove,
     * currentLine and textBelow with isOl true; tag, "ol" or "ul", is used only when the cursor is
     * outside a list item.
     */
    public static LineInfo splitAroundCursor(String fullText, int cursorIndex, String tag /* ol/ul */) {
        int currentStart;
        int currentEnd;

        // 检查是否在<li>内部
        boolean isInsideLi = isCursorInsideListItem(fullText, cursorIndex);
        if (isInsideLi) {
            // 在<li>内部：找到当前<li>的范围
            int liStart = fullText.lastIndexOf("<li", cursorIndex);
            int liEnd = fullText.indexOf("</li>", cursorIndex);
            currentStart = liStart;
            // Adding 5, the length of "</li>", keeps the closing tag in current; liEnd is never -1
            // here, since the inside check required a "</li>" after the cursor.
            currentEnd = liEnd != -1 ? liEnd + 5 : -1;
        } else {
            // 不在<li>内部：找到前后的<li>标签
            int prevLiEnd = Math.max(fullText.lastIndexOf("</li>", cursorIndex),
                fullText.lastIndexOf("</" + tag + ">", cursorIndex));
            int nextLiEnd =  fullText.indexOf( "<li", cursorIndex);
            int nextOlEnd =  fullText.indexOf("<" + tag, cursorIndex);
            // "</li>", "</ol>" and "</ul>" are all five characters, so +5 lands just after
            // whichever closing tag is nearer; with none before the cursor, current starts at 0.
            currentStart = prevLiEnd != -1 ? prevLiEnd + 5 : 0;
            // current ends at the nearer of the next "<li" or "<tag", or at the text's end when
            // neither follows. Example "<ul><li>a</li></ul>tail" with cursor 19: "</ul>" at 14
            // sets the start to 19, nothing follows, so current is "tail".
            currentEnd = nextLiEnd != -1 && nextOlEnd != -1 ? Math.min(nextLiEnd, nextOlEnd) : nextLiEnd != -1 ? nextLiEnd : nextOlEnd == -1 ? fullText.length() : nextOlEnd;
        }
        // 构建分割结果
        String prefix = fullText.substring(0, currentStart);
        String current = fullText.substring(currentStart, currentEnd);
        String suffix = fullText.substring(currentEnd);

        LineInfo lineInfo = new LineInfo(current, prefix, suffix, true);
        return lineInfo;
    }

    // 查找行尾位置（换行符/换行标签/li结束标签）
    public static int findLineEnd(String text, int fromIndex) {
        // Returns the index of the earliest '\n', "<br/>" or "</li>" at or after fromIndex, so the
        // marker itself is excluded; with none, the text's length.
        int lineEnd = Integer.MAX_VALUE;

        // 查找所有可能的行尾位置
        int newlinePos = text.indexOf('\n', fromIndex);
        int brPos = text.indexOf("<br/>", fromIndex);
        int liEndPos = text.indexOf("</li>", fromIndex);

        // 取最小值作为行尾位置
        if (newlinePos != -1) lineEnd = Math.min(lineEnd, newlinePos);
        if (brPos != -1) lineEnd = Math.min(lineEnd, brPos);
        if (liEndPos != -1) lineEnd = Math.min(lineEnd, liEndPos);

        // 没有找到行尾标记时，行尾为整个文本末尾
        if (lineEnd == Integer.MAX_VALUE) lineEnd = text.length();
        return lineEnd;
    }

    // 查找行首位置（换行符/换行标签/li结束标签）
    public static int findLineStart(String text, int fromIndex) {
        int lineStart = -1;

        // 查找所有可能的行首位置（从fromIndex位置向前）
        int newlinePos = text.lastIndexOf('\n', fromIndex - 1);
        int brPos = text.lastIndexOf("<br/>", fromIndex - 1);
        int liEndPos = text.lastIndexOf("</li>", fromIndex - 1);

        // 取最大值作为行首位置
        lineStart = Math.max(lineStart, newlinePos);
        lineStart = Math.max(lineStart, brPos);
        lineStart = Math.max(lineStart, liEndPos);

        // 特殊处理：如果找到换行符，则从下一个字符开始
        if (lineStart != -1) {
            // 根据找到的行首标记类型调整起始位置
            if (lineStart == newlinePos) {
                // One for '\n', five for "</li>" or "<br/>", which are both five characters long.
                // Example "a<br/>b" from 7: "<br/>" at 1 gives 6.
                lineStart += 1;
            } else if (lineStart == liEndPos) {
                lineStart += 5;
            } else if (lineStart == brPos) {
                lineStart += 5;
            }
        }
        // 没有找到行首标记时，行首为文本开头
        else lineStart = 0;
        return lineStart;
    }


    /**
     * 计算某个位置所在的逻辑行数
     */
    public static int getLineNumberAt(EditText editText, int cursorPosition) {
        // Returns a 1-based line number, one plus the '\n' count before cursorPosition; empty text
        // gives 1. Example "a\nb" at position 2 gives 2.
        String text = editText.getText().toString();
        if (text.isEmpty()) return 1;

        int lineNumber = 1;
        for (int i = 0; i < cursorPosition; i++) {
            if (text.charAt(i) == '\n') lineNumber++;
        }
        return lineNumber;
    }

    /**
     * 获取 editText 上 cursorPos 位置的行
     */
    public static CharSequence getLineText(CharSequence text, int cursorPos) {
        if (TextUtils.isEmpty(text)) return "";

        final int length = text.length();

        // 查找当前行的开头
        final int lineStart;
        // Looking from cursorPos - 1 makes a '\n' right before the cursor begin a new line; at
        // cursor 0 the search finds nothing and the line starts at 0.
        int newlinePos = TextUtils.lastIndexOf(text, '\n', cursorPos - 1);
        if (newlinePos == -1) lineStart = 0;
        else lineStart = newlinePos + 1;

        // 查找当前行的结尾
        final int lineEnd;
        // The closing '\n' is left out, unlike splitLines which keeps it. Example "ab\ncd": cursor
        // 2 gives "ab", cursor 3 gives "cd".
        int nextNewlinePos = TextUtils.indexOf(text, '\n', cursorPos);
        if (nextNewlinePos == -1) lineEnd = length;
        else lineEnd = nextNewlinePos;
        CharSequence lineText = text.subSequence(lineStart, lineEnd);
        return lineText;
    }


}
