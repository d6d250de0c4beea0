/*
 * Turns stored notes into display data and orders note lists. parseNote fills a note's
 * noteParseBean from either its preview JSON or its JSON content. For content, it truncates the
 * HTML through parseTruncatedHtml and walks it with a jsoup visitor into plain text with bullets
 * and numbers, then builds emoji spans and trims leading whitespace. Title and body keep emoji as
 * <emoji src="..."> text, over which buildEmojiSpans lays MaterialIconSpan objects. sortNotes
 * keeps pinned notes ahead of the rest and orders each group by the chosen sort type, with
 * compareNoteTitles ranking titles that start with a letter before all others.
 */
package app.note.util;

import app.html.ElementVisitor;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NotePreviewBean;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.exception.NoteParseException;
import com.galtetix.notelist.ui.view.MaterialIconSpan;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import app.data.repository.CategoryRepository;
import html.HtmlUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 笔记解析工具类
 * 负责笔记相关的解析逻辑
 */
public class NoteParseUtils {

    public static final String TAG = "NoteParseUtils";

    /**
     * Replaces each emoji tag while Html.fromHtml runs. If this text already occurs in the note,
     * replaceFirst hits that occurrence first and puts a tag in the wrong place.
     */
    public static final String EMOJI_PLACEHOLDER = "§§EMOJI§§";

    /**
     * The tag text stays in the builder, so offsets found in html equal offsets in ssb. Each span
     * covers a whole tag and takes its src value as the resource name, and the lazy group stops at
     * the first closing quote-bracket.
     */
    public static SpannableStringBuilder buildEmojiSpans(String html) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(html);
        Pattern pattern = Pattern.compile("<emoji src=\"(.*?)\">");
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            String res = matcher.group(1);
            int startInHtml = matcher.start();
            int endInHtml = matcher.end();
            MaterialIconSpan span = new MaterialIconSpan();
            span.setResourceName(res);
            ssb.setSpan(span, startInHtml, endInHtml, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Only ASCII A-Z and a-z count; accented or non-Latin first characters do not. s must be
     * non-null.
     */
    public static boolean startsWithLetter(String s) {
        if (s.isEmpty()) {
            return false;
        }
        char c = s.charAt(0);
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String removeTrailingNewline(String text) {
        if (text != null && text.endsWith("\n")) {
            // Removes only one final "\n", so "a\n\n" becomes "a\n".
            return text.substring(0, text.length() - 1);
        }
        return text;
    }

    public static boolean isSpaceChar(char c) {
        // Character.isWhitespace excludes the no-break space, so it and the ideographic space are
        // added explicitly.
        return Character.isWhitespace(c)
                || c == '\u00A0'  // NBSP
                || c == '\u3000'; // 全角空格
    }

    /**
     * Null titles compare as empty strings, which do not start with a letter. For example, "apple"
     * vs "1note" gives -1 because only the first starts with a letter, and "Beta" vs "alpha" is
     * positive because letter titles ignore case.
     */
    public static int compareNoteTitles(String title1, String title2) {
        String s1 = nullToEmpty(title1);
        String s2 = nullToEmpty(title2);

        boolean s1IsLetter = startsWithLetter(s1);
        boolean s2IsLetter = startsWithLetter(s2);

        // 字母优先：0-9 的笔记排在字母之后
        if (s1IsLetter && !s2IsLetter) {
            return -1; // s1 在前
        }
        if (!s1IsLetter && s2IsLetter) {
            return 1;  // s2 在前
        }

        // 同为字母开头：忽略大小写比较
        if (s1IsLetter) {
            return s1.compareToIgnoreCase(s2);
        }

        // 同为数字或其他字符开头：普通字符串比较
        return s1.compareTo(s2);
    }

    public static void sortNotes(List<SimpleNote> simpleNotes, Constants.SortType sortType, long categoryId) {
        // A null or empty list, or a null sortType, leaves the list untouched.
        if (simpleNotes == null || simpleNotes.isEmpty() || sortType == null) {
            return;
        }
        List<SimpleNote> topNoteList = new ArrayList<>();
        List<SimpleNote> otherNoteList = new ArrayList<>();

        // Pinned and unpinned notes are split so each group is sorted on its own and pinned notes
        // always come first.
        for (SimpleNote note : simpleNotes) {
            if (note.isPinned()) {
                topNoteList.add(note);
            } else {
                otherNoteList.add(note);
            }
        }

        if (sortType == Constants.SortType.SORT_TYPE_CUSTOM) {
            Comparator<SimpleNote> topComparator;
            Comparator<SimpleNote> otherComparator;

            // Categories 1, -3 and -4 each have their own pair of sort-key extractors, and any
            // other category uses the category pair. Every key is sorted in descending order.
            if (categoryId == 1L) {
                topComparator = Comparator.comparingLong(new PinnedSortKey()).reversed();
                otherComparator = Comparator.comparingLong(new DefaultSortKey()).reversed();
            } else if (categoryId == -3L) {
                topComparator = Comparator.comparingLong(new FavoritePinnedSortKey()).reversed();
                otherComparator = Comparator.comparingLong(new FavoriteDefaultSortKey()).reversed();
            } else if (categoryId == -4L) {
                topComparator = Comparator.comparingLong(new StarPinnedSortKey()).reversed();
                otherComparator = Comparator.comparingLong(new StarDefaultSortKey()).reversed();
            } else {
                topComparator = Comparator.comparingLong(new CategoryPinnedSortKey()).reversed();
                otherComparator = Comparator.comparingLong(new CategoryDefaultSortKey()).reversed();
            }

            topNoteList.sort(topComparator);
            otherNoteList.sort(otherComparator);
        } else {
            // Outside custom order, pinned notes are ordered by pinnedTime, newest first, whatever
            // the sortType.
            topNoteList.sort(Comparator.comparingLong(SimpleNote::getPinnedTime).reversed());
            Comparator<SimpleNote> otherComparator;
            switch (sortType) {
                case SORT_TYPE_NAME_ASC:
                    otherComparator = (o1, o2) -> compareTitlesAsc(o1, o2);
                    break;
                case SORT_TYPE_NAME_DESC:
                    otherComparator = (o1, o2) -> compareTitlesDesc(o1, o2);
                    break;
                case SORT_TYPE_MODIFY_TIME_ASC:
                    otherComparator = Comparator.comparingLong(SimpleNote::getLastModification);
                    break;
                case SORT_TYPE_MODIFY_TIME_DESC:
                    otherComparator = Comparator.comparingLong(SimpleNote::getLastModification).reversed();
                    break;
                case SORT_TYPE_CREATE_TIME_ASC:
                    otherComparator = Comparator.comparingLong(SimpleNote::getCreatedTime);
                    break;
                case SORT_TYPE_CREATE_TIME_DESC:
                    otherComparator = Comparator.comparingLong(SimpleNote::getCreatedTime).reversed();
                    break;
                // Any other sort type falls back to creation time, newest first.
                default:
                    otherComparator = Comparator.comparingLong(SimpleNote::getCreatedTime).reversed();
                    break;
            }
            otherNoteList.sort(otherComparator);
        }

        // The caller's list is rewritten in place, so it must be modifiable. List.sort is stable,
        // so notes with equal keys keep their earlier relative order.
        simpleNotes.clear();
        simpleNotes.addAll(topNoteList);
        simpleNotes.addAll(otherNoteList);
    }

    public static int compareTitlesDesc(SimpleNote o1, SimpleNote o2) {
        // Negates the ascending result, so letter-first titles also move to the end.
        return -compareNoteTitles(o1.getTitle(), o2.getTitle());
    }

    public static int compareTitlesAsc(SimpleNote o1, SimpleNote o2) {
        return compareNoteTitles(o1.getTitle(), o2.getTitle());
    }

    /**
     * 将含有表情HTML提取纯文本内容。
     * 先将原始 HTML 中的 emoji 占位，Html.fromHtml 之后再替换回来。
     */
    public static String htmlToTextKeepEmoji(String html) {
        if (html == null) return "";
        // 保存所有 emoji 占位标签
        List<String> emojis = new ArrayList<>();
        // 提取以替代占位符，防止 Html.fromHtml 清除标签
        Pattern pattern = Pattern.compile("<emoji src=\"(.*?)\">");
        Matcher matcher = pattern.matcher(html);
        // appendReplacement copies the text between matches plus the placeholder, and appendTail
        // copies the rest, so each tag is swapped out in order of appearance.
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String emojiTag = matcher.group(0);
            emojis.add(emojiTag);
            matcher.appendReplacement(sb, EMOJI_PLACEHOLDER);
        }
        matcher.appendTail(sb);

        // 使用 Html.fromHtml 提取纯文本
        String plainText = android.text.Html.fromHtml(sb.toString(), android.text.Html.FROM_HTML_MODE_LEGACY).toString();

        // 将占位符替换回 emoji 标签（按顺序 replaceFirst）
        for (String emoji : emojis) {
            // replaceFirst always hits the earliest remaining placeholder, so the tags return in
            // their original order.
            plainText = plainText.replaceFirst(EMOJI_PLACEHOLDER, emoji);
        }

        return plainText;
    }

    public static void parseNote(Note note) {

        try {
            // Lists and flags are reset first so parsing the same note again does not add to
            // earlier results.
            if (note.noteParseBean.images != null) {
                note.noteParseBean.images.clear();
            }
            if (note.noteParseBean.todoItemList != null) {
                note.noteParseBean.todoItemList.clear();
            }
            note.noteParseBean.hasAttach = false;
            note.noteParseBean.hasAudio = false;
            NotePreviewBean notePreviewBean = null;
            StringBuilder content = new StringBuilder();
            // A non-empty previewJson that parses to a bean takes priority; otherwise the full
            // content JSON is read.
            if (!TextUtils.isEmpty(note.previewJson)) {
                notePreviewBean = NotePreviewUtil.parsePreviewJson(note.previewJson);
            }
            if (notePreviewBean == null) {
                StringBuilder finalContent = new StringBuilder();
                // content must be a JSON array of objects with string "type" and "insert". A
                // missing key makes getString throw, which ends in the outer catch.
                JSONArray jsonArray = new JSONArray(note.content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String type = jsonObject.getString("type");
                    String insert = jsonObject.getString("insert");
                    if ("text".equals(type)) {
                        if (!TextUtils.isEmpty(insert)) {
                            // Each non-empty text insert becomes its own line before truncation.
                            finalContent.append(insert + "\n");
                        }
                    } else if ("audio".equals(type)) {
                        note.noteParseBean.hasAudio = true;
                        if (TextUtils.isEmpty(note.noteParseBean.recordPath)) {
                            // Only the first audio insert's path is kept.
                            note.noteParseBean.recordPath = insert;
                        }
                    } else if ("image".equals(type)) {
                        note.noteParseBean.images.add(insert);
                    } else if ("todo".equals(type)) {
                        TodoItem todoItem = TodoItem.parseJson(insert);
                        note.noteParseBean.todoItemList.add(todoItem);
                    } else if ("attach".equals(type)) {
                        note.noteParseBean.hasAttach = true;
                    }
                }
                // &nbsp; entities become plain spaces before truncation, so each counts as one
                // visible character rather than six.
                String sourceHtml = finalContent.toString().replaceAll("&nbsp;", " ");
                org.jsoup.nodes.Document doc = parseTruncatedHtml(sourceHtml, 100);
                org.jsoup.select.NodeTraversor.traverse(new ElementVisitor() {
                    // inUl chooses between a bullet and a number for each li. olCounter numbers ol
                    // items and resets to 1 when an ol closes.
                    public boolean inUl = false, inOl = false;
                    public int olCounter = 1;

                    @Override
                    public void leaveNode(org.jsoup.nodes.Node node, int depth) {
                        if (node instanceof org.jsoup.nodes.Element
                                && ((org.jsoup.nodes.Element) node).tagName().equals("li")) {
                            // Ends each list item on its own line.
                            content.append("\n");
                        } else if (node instanceof org.jsoup.nodes.Element
                                && ((org.jsoup.nodes.Element) node).tagName().equals("ul")) {
                            inUl = false;
                        } else if (node instanceof org.jsoup.nodes.Element
                                && ((org.jsoup.nodes.Element) node).tagName().equals("ol")) {
                            inOl = false;
                            olCounter = 1;
                        }
                    }

                    @Override
                    public void enterNode(org.jsoup.nodes.Node node, int depth) {
                        // Text nodes are appended trimmed, so source whitespace does not reach the
                        // preview. Emoji elements are written back as tags so buildEmojiSpans can
                        // find them later.
                        if (node instanceof org.jsoup.nodes.TextNode) {
                            content.append(((org.jsoup.nodes.TextNode) node).text().trim());
                        } else if (node instanceof org.jsoup.nodes.Element
                                && ((org.jsoup.nodes.Element) node).tagName().equals("emoji")) {
                            // 还原表情节点
                            content.append("<emoji src=\"").append(((org.jsoup.nodes.Element) node).attr("src")).append("\">");
                        } else if (node instanceof org.jsoup.nodes.Element
                                && ((org.jsoup.nodes.Element) node).tagName().equals("li")) {
                            if (inUl) {
                                content.append("• ");
                            } else {
                                // Any li not inside a ul gets the next number, such as "1. " then
                                // "2. ".
                                content.append(olCounter++).append(". ");
                            }
                        } else if (node instanceof org.jsoup.nodes.Element
                                && ((org.jsoup.nodes.Element) node).tagName().equals("ul")) {
                            inUl = true;
                        } else if (node instanceof org.jsoup.nodes.Element
                                && ((org.jsoup.nodes.Element) node).tagName().equals("ol")) {
                            inOl = true;
                        } else if (node instanceof org.jsoup.nodes.Element
                                && ((org.jsoup.nodes.Element) node).tagName().equals("br")) {
                            content.append("\n");
                        }
                    }
                }, doc);

            } else {
                note.noteParseBean.hasAttach = notePreviewBean.isHasFile();
                note.noteParseBean.hasAudio = notePreviewBean.isHasAudio();
                String firstImage = notePreviewBean.getImage();
                if (!TextUtils.isEmpty(firstImage)) {
                    // images may be null here, so it is created on demand.
                    if (note.noteParseBean.images == null) {
                        note.noteParseBean.images = new ArrayList<>();
                    }
                    note.noteParseBean.images.add(firstImage);
                }
                note.noteParseBean.hasMultiImages = notePreviewBean.isHasMultiImages();
                String noteContent = notePreviewBean.getText();
                if (!TextUtils.isEmpty(noteContent)) {
                    content.append(noteContent);
                }
                List<TodoItem> todoItemList = notePreviewBean.getTodos();
                if (todoItemList != null && !todoItemList.isEmpty()) {
                    note.noteParseBean.todoItemList = todoItemList;
                }
            }

            // Order matters. The trailing newline from the last item is dropped, emoji spans are
            // laid over the text, and then leading whitespace is cut, which moves those spans
            // along with their text.
            note.noteParseBean.spannableStringBuilder = trimLeadingWhitespace(buildEmojiSpans(removeTrailingNewline(content.toString())));
            // Category 0 skips the DAO lookup and is unlocked, while category 1 keeps whatever
            // isCategoryLock already held. A null answer from the DAO also leaves the flag
            // unchanged.
            if (note.categoryId != 0L && note.categoryId != 1L) {
                Boolean categoryIsLock = CategoryRepository.getInstance().getCategoryDao().isCategoryLocked(note.categoryId);
                if (categoryIsLock != null) {
                    note.noteParseBean.isCategoryLock = categoryIsLock;
                }
            } else if (note.categoryId == 0L) {
                note.noteParseBean.isCategoryLock = false;
            }
            if (TextUtils.isEmpty(note.title)) {
                note.noteParseBean.titleSpannable = new SpannableStringBuilder();
            } else {
                // 先把 HTML 里“非表情”内容提为纯文本（保留表情），再生成 Spannable
                String titleText = htmlToTextKeepEmoji(note.title);
                note.noteParseBean.titleSpannable = trimLeadingWhitespace(buildEmojiSpans(titleText));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure stops parsing midway, and fields already set stay set. The note id is
            // logged and the error is reported as a NoteParseException.
            if (note != null) {
                QLog.logDebug(TAG, "noteId : " + note.id);
            }
            CrashReportHelper.reportCaughtException(new NoteParseException(e.getMessage()));
        }
    }

    public static SpannableStringBuilder trimLeadingWhitespace(SpannableStringBuilder ssb) {
        // Edits the given builder in place and returns it. Null and empty builders pass through
        // unchanged.
        if (ssb == null || ssb.length() == 0) {
            return ssb;
        }

        int start = 0;
        // 自前左侧空白，包括空格、换行、制表符、换行符、不间断空格等
        while (start < ssb.length() && isSpaceChar(ssb.charAt(start))) {
            start++;
        }

        if (start > 0) {
            // Spans wholly inside the deleted prefix are dropped, and later spans move left with
            // their text.
            ssb.delete(0, start);
        }
        return ssb;
    }

    /**
     * 去掉 emoji/li/ul/ol/br 以外的标签，截取至多 maxTextLength 个可见字符后解析
     */
    public static Document parseTruncatedHtml(String inputHtml, int maxTextLength) {
        // Null or empty input yields a document parsed from "".
        if (inputHtml == null || inputHtml.isEmpty()) {
            return HtmlUtils.parseHtml("");
        }
        // Drops every opening or closing tag except emoji, li, ul, ol and br. The lookahead
        // requires the name to end at whitespace, '>' or '/', so a tag like <ulx> is still
        // removed.
        inputHtml = inputHtml.replaceAll("<(?!/?(emoji|li|ul|ol|br)(\\s|>|/))[^>]*>", "");
        int maxLength = inputHtml.length();
        int i = 0;
        int visibleTextLength = 0;
        // Walks until maxTextLength visible characters are counted, skipping over tags. For
        // example, "<li>abc</li>" with a limit of 2 stops at i = 6 and keeps "<li>ab", which jsoup
        // then closes.
        while (i < maxLength && visibleTextLength < maxTextLength) {
            if (inputHtml.charAt(i) == '<') {
                // 跳过标签，不计入可见字符
                while (i < maxLength && inputHtml.charAt(i) != '>') {
                    i++;
                }
                // An unterminated '<' runs to the end of the string. continue then exits the loop
                // with i at the full length, so the whole string is kept.
                if (i >= maxLength) {
                    continue;
                }
            } else {
                visibleTextLength++;
            }
            i++;
        }
        return HtmlUtils.parseHtml(inputHtml.substring(0, i));
    }


    public static void highlightKeyword(SpannableStringBuilder content, TextView textView, String keyword) {
        if (content == null || textView == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            textView.setText(content, TextView.BufferType.SPANNABLE);
            return;
        }
        try {
            QLog.logDebug(TAG, "highlightKeyword keyword : " + keyword);
            QLog.logDebug(TAG, "highlightKeyword original : " + content);
            // Spans go on a copy, so the caller's builder is not changed.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            String text = spannableString.toString();
            // Lowercasing both sides makes the match case-insensitive.
            String lowerCaseText = text.toLowerCase();
            String lowerCaseKeyword = keyword.toLowerCase();

            int startIndex = lowerCaseText.indexOf(lowerCaseKeyword);
            if (startIndex == -1) {
                textView.setText(content, TextView.BufferType.SPANNABLE);
                return;
            }
            while (startIndex != -1) {
                // Each match needs its own span object, since setting the same span again only
                // moves it.
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(ParagraphUtil.resolveThemeColor(textView.getContext(), R.attr.search_high_light));
                spannableString.setSpan(backgroundColorSpan, startIndex, startIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after each match, so overlapping matches are not marked: "aa"
                // in "aaa" is highlighted once.
                startIndex = lowerCaseText.indexOf(lowerCaseKeyword, startIndex + keyword.length());
            }
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            QLog.logDebug(TAG, "highlightKeyword error : " + e.getMessage());
            // On any failure the content is shown without highlighting.
            textView.setText(content, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * 将HTML字符串转换为纯文本。
     *
     * @param html 包含HTML标签的字符串
     * @return 纯文本字符串
     */
    public static String htmlToPlainText(String html) {
        if (html == null) {
            return "";
        }

        // Html.fromHtml drops tags and decodes entities, and only the resulting text is returned.
        return android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * 按分类 ID 为 1 的规则对笔记列表进行排序。
     *
     * @param simpleNotes 要排序的笔记列表。
     * @param sortType    排序类型。
     */
    public static void sortNotesInDefaultCategory(List<SimpleNote> simpleNotes, Constants.SortType sortType) {
        // Passing category 1 means custom order uses the PinnedSortKey and DefaultSortKey pair.
        sortNotes(simpleNotes, sortType, 1L);
    }

}
