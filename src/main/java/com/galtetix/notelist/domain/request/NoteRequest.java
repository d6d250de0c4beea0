package com.galtetix.notelist.domain.request;

import app.html.ElementVisitor;

import app.log.LogUtils;

import app.note.util.DateTimeUtils;

import event.NoteEvent;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.data.repository.CategoryRepository;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.view.MaterialIconSpan;

import html.HtmlUtils;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;

import reactive.RxUtils;

public class NoteRequest extends MviDispatcher<NoteEvent> {

    // 查询笔记
    @Override
    public void onHandle(NoteEvent intent) {
        // When loadNotes finishes, it emits the very event object it was given, so result and
        // intent here refer to one instance.
        RxUtils.<NoteEvent>fromEmitter(emitter -> loadNotes(intent, emitter))
                .subscribe((RxUtils.NoOpObserver<NoteEvent>) result -> handleResult(intent, result));
    }

    private void handleResult(NoteEvent intent, NoteEvent result) {
        // intent is sent rather than result; the two are the same object because loadNotes emits
        // the event it received.
        sendResult(intent);
    }

    public static void prepare(NoteEvent intent) {

    }

    @NonNull
    public static List<Note> createEmptyList(NoteEvent intent) {
        return new ArrayList<>();
    }

    /**
     * 加载笔记
     */
    public static void loadNotes(NoteEvent intent, ObservableEmitter<NoteEvent> emitter) {
        prepare(intent);
        // 是否处理了
        if (intent.errorCode != 0) {
            // A non-zero error code skips parsing: the event is marked handled and emitted
            // unchanged, so the subscriber still sends a result.
            intent.handled = true;
            emitter.onNext(intent);
            return;
        }
        // parseNoteContent below reads intent.notes, which must be non-null, and mutates those
        // notes in place, so the event emitted afterwards carries the parsed results.
        List<Note> noteList = createEmptyList(intent);

        // 解析内容
        parseNoteContent(intent.notes);
        LogUtils.info("查询数据数量:" + noteList.size());
        // 返回结果
        emitter.onNext(intent);
    }

    /**
     * 过滤笔记列表
     *
     * @param noteList 笔记列表
     */
    public static void filterNotes(NoteEvent intent, List<Note> noteList) {
        // Exactly one list-type branch applies: ARCHIVE keeps starred notes, FAVORITE keeps
        // favorites, DEFAULT keeps unstarred notes and ALARM keeps notes with a non-empty alarm.
        // Any other type keeps noteList itself, not a copy; the later filters collect into new
        // lists, so noteList is not modified.
        if (intent.noteListType == Constants.NoteListType.ARCHIVE) {
            intent.notes = noteList.stream().filter(note -> isStarred(note)).collect(Collectors.toList());
        } else if (intent.noteListType == Constants.NoteListType.FAVORITE) {
            intent.notes = noteList.stream().filter(note -> isFavorite(note)).collect(Collectors.toList());
        } else if (intent.noteListType == Constants.NoteListType.DEFAULT) {
            intent.notes = noteList.stream().filter(note -> isNotStarred(note)).collect(Collectors.toList());
        } else if (intent.noteListType == Constants.NoteListType.ALARM) {
            intent.notes = noteList.stream().filter(note -> hasAlarm(note)).collect(Collectors.toList());
        } else {
            intent.notes = noteList;
        }

        // 标签过滤
        if (!TextUtils.isEmpty(intent.tag)) {
            // Applied after the type filter, so a note must pass both; a null or empty tag skips
            // this step.
            LogUtils.info("过滤tag:" + intent.tag);
            intent.notes = intent.notes.stream().filter(note -> hasTag(intent, note)).collect(Collectors.toList());
        }

        // 按显示日期过滤
        if (intent.date > 0) {
            // Only a positive date filters. The event date is formatted once, and a note matches
            // when its showDate formats to the same string under COMPACT_DATE_FORMAT, whatever
            // else differs between the two timestamps.
            String showDate = DateTimeUtils.formatMillis(intent.date, DateTimeUtils.COMPACT_DATE_FORMAT);
            intent.notes = intent.notes.stream().filter(note -> isShownOnDate(showDate, note)).collect(Collectors.toList());
        }

    }

    /**
     * 替换空格
     *
     * @param html html
     * @return string
     */
    public static String replaceNbsp(String html) {
        // Null and empty input both yield an empty string; otherwise every occurrence of &nbsp
        // becomes a single space.
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return html.replace("&nbsp", " ");
    }

    /**
     * 解析文本
     *
     * @param notes notes
     */
    public static void parseNoteContent(List<Note> notes) {
        // Each note's content must be a JSON array of objects with type and insert keys. Bad JSON
        // or a missing key throws and is caught below for that note only, which leaves its preview
        // text unset while flags gathered before the failure remain.
        for (Note note : notes) {
            try {
                JSONArray contentList = new JSONArray(note.content);
                StringBuilder htmlBuilder = new StringBuilder();
                for (int i = 0; i < contentList.length(); i++) {
                    JSONObject content = (JSONObject) contentList.get(i);
                    String type = content.getString("type");
                    String insert = content.getString("insert");
                    // Non-empty text inserts each end with a newline before HTML parsing. Every
                    // audio entry sets hasAudio, but recordPath keeps the first insert that
                    // arrives while it is still empty. Unknown types are ignored.
                    if ("text".equals(type)) {
                        if (!TextUtils.isEmpty(insert)) {
                            htmlBuilder.append(insert + "\n");
                        }
                    } else if ("audio".equals(type)) {
                        note.noteParseBean.hasAudio = true;
                        if (TextUtils.isEmpty(note.noteParseBean.recordPath)) {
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
                // The joined text is parsed as HTML and walked depth-first, with enterNode and
                // leaveNode appending plain text to textBuilder. Example: an ol holding li a and
                // li b yields 1. a, a newline, 2. b, and another newline.
                Document document = HtmlUtils.parseHtml(htmlBuilder.toString());
                StringBuilder textBuilder = new StringBuilder();

                NodeTraversor.traverse(new ElementVisitor() {

                    // The ul and ol flags are set in enterNode and cleared in leaveNode; each li gets
                    // its bullet or number in enterNode, before its text, and a newline in leaveNode.
                    // orderedIndex starts again at 1 each time an ol is left.
                    public boolean inUnorderedList = false; // 用于标识当前是否在无序列表中
                    public boolean inOrderedList = false; // 用于标识当前是否在有序列表中
                    public int orderedIndex = 1;

                    @Override
                    public void leaveNode(Node node, int depth) {
                        if (node instanceof Element && ((Element) node).tagName().equals("li")) {
                            textBuilder.append("\n");
                        } else if (node instanceof Element && ((Element) node).tagName().equals("ul")) {
                            inUnorderedList = false; // 解析ul标签完成，重置无序列表标志
                        } else if (node instanceof Element && ((Element) node).tagName().equals("ol")) {
                            inOrderedList = false;
                            orderedIndex = 1;
                        }
                    }

                    @Override
                    public void enterNode(Node node, int depth) {
                        if (node instanceof TextNode) {
                            // Text is trimmed, so newlines from the JSON step and whitespace
                            // between tags are dropped; line breaks come only from li and br
                            // elements.
                            textBuilder.append(((TextNode) node).text().trim());
                        } else if (node instanceof Element && ((Element) node).tagName().equals("emoji")) {
                            // Emoji elements become a literal placeholder tag carrying their src,
                            // which buildEmojiText later finds with a regex.
                            textBuilder.append("<emoji src=\"").append(((Element) node).attr("src")).append("\">");
                        } else if (node instanceof Element && ((Element) node).tagName().equals("li")) {
                            // An li that is not inside a ul is numbered, whether or not it sits
                            // inside an ol.
                            if (inUnorderedList) {
                                textBuilder.append("• ");
                            } else {
                                textBuilder.append(orderedIndex + ". ");
                                orderedIndex++;
                            }
                        } else if (node instanceof Element && ((Element) node).tagName().equals("ul")) {
                            inUnorderedList = true; // 解析到ul标签，设置无序列表标志
                        } else if (node instanceof Element && ((Element) node).tagName().equals("ol")) {
                            inOrderedList = true; // 解析到ol标签，设置有序列表标志
                        } else if (node instanceof Element && (((Element) node).tagName().equals("br"))) {
                            textBuilder.append("\n"); // 添加换行符
                        }
                    }

                }, document);

                // 输出解析后的文本内容
                note.noteParseBean.spannableStringBuilder = buildEmojiText(trimTrailingNewline(textBuilder.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even when parsing failed. Category ids 0 and 1 skip the lookup and leave
            // isCategoryLock as it was; any other id queries the category DAO once per note.
            if (note.categoryId != 0 && note.categoryId != 1) {
                note.noteParseBean.isCategoryLock = CategoryRepository.getInstance().getCategoryDao().isCategoryLocked(note.categoryId);
            }
        }
    }

    public static SpannableStringBuilder buildEmojiText(String html) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(html);
        //将emoji标签转换为content内容
        Pattern pattern = Pattern.compile("<emoji src=\"(.*?)\">");
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            String iconName = matcher.group(1); // 获取icon名称
            int start = matcher.start(); // 获取匹配文本的起始位置
            int end = matcher.end(); // 获取匹配文本的结束位置
            MaterialIconSpan materialIconSpan = new MaterialIconSpan();
            // 设置MaterialIcon
            materialIconSpan.setResourceName(iconName);
            stringBuilder.setSpan(materialIconSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    public static String trimTrailingNewline(String input) {
        // Removes one newline only: a followed by two newlines keeps one newline. Null is returned
        // as null.
        if (input != null && input.endsWith("\n")) {
            return input.substring(0, input.length() - 1);
        }
        return input;
    }

    /**
     * Gives the same result as buildEmojiText.
     */
    public static SpannableStringBuilder toSpannableBuilder(String html) {
        return buildEmojiText(html);
    }

    /**
     * Gives the same result as trimTrailingNewline.
     */
    public static String parseText(String input) {
        return trimTrailingNewline(input);
    }

    public static boolean isShownOnDate(String showDateStr, Note note) {
        return showDateStr.equals(DateTimeUtils.formatMillis(note.showDate, DateTimeUtils.COMPACT_DATE_FORMAT));
    }

    public static boolean isStarred(Note note) {
        return note.isStar;
    }

    public static boolean isFavorite(Note note) {
        return note.isFavorite;
    }

    public static boolean isNotStarred(Note note) {
        return !note.isStar;
    }

    public static boolean hasAlarm(Note note) {
        // A null alarm and an empty alarm both count as no alarm.
        return !TextUtils.isEmpty(note.alarm);
    }

    public static boolean hasTag(NoteEvent intent, Note note) {
        return note.tags.contains(intent.tag);
    }


}
