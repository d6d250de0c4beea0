package app.note.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.data.bean.NotePreviewBean;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.qlog.QLog;

import app.html.ElementVisitor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * 描述：功能：生成笔记的预览信息
 */
public class NotePreviewUtil {

    public static final String TAG = "NotePreviewUtil";

    public static final int MAX_LENGTH = 200;
    /**
     * Flattened preview text. formatText and every addTodo call replace it with a new builder
     * rather than appending to it.
     */
    public StringBuilder text = new StringBuilder();

    public int counter = 0;


    public List<TodoItem> todos = new ArrayList<>();

    /**
     * Holds the insert value of the first image entry only. Later images only set hasMultiImages
     * and raise imageCount.
     */
    public String image;
    public int textLength = 0;
    public boolean hasMultiImages = false;
    public boolean hasFile = false;
    public boolean hasAudio = false;

    public boolean hasDivider = false;

    public int imageCount;
    public boolean hasTodos = false;


    public final static Gson gson = new Gson();

    public String emptyPreview() {
        return "";
    }

    /**
     * Never returns null. Any exception, or a null result from parsing, falls back to a new empty
     * NotePreviewBean.
     */
    public static NotePreviewBean getNotePreview(String contentJson) {
        try {
            String preview = toPreviewJson(contentJson);

            NotePreviewBean bean = parsePreviewJson(preview);
            if (bean != null) return bean;
        } catch (Exception e) {
            QLog.logDebug(TAG, "getNotePreview--error: " + e.getMessage());
        }
        return new NotePreviewBean();
    }

    public static String toPreviewJson(String content) {
        NotePreviewUtil util = new NotePreviewUtil();
        // Null or empty content skips parsing and yields an empty string instead of JSON.
        if (TextUtils.isEmpty(content)) return util.emptyPreview();

        util.parseContent(content);

        return util.buildPreviewJson();
    }

    public static NotePreviewBean parsePreviewJson(String json) {
        try {
            return gson.fromJson(json, NotePreviewBean.class);
        } catch (Exception e) {
            QLog.logDebug(TAG, "previewJsonToNotePreview--error: " + e.getMessage());
        }
        return new NotePreviewBean();
    }

    /**
     * 解析笔记内容
     */
    public final void parseContent(String content) {
        // An exception anywhere, such as malformed JSON or an entry without "type" or "insert",
        // ends the loop and skips formatText, so the fields keep what was collected before the
        // failure.
        try {
            JSONArray jsonArray = new JSONArray(content);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String type = jsonObject.getString("type");
                String insert = jsonObject.getString("insert");
                if ("text".equals(type)) {
                    if (!TextUtils.isEmpty(insert)) {
                        // Each non-empty text entry ends with a newline, so the entries are joined
                        // into one HTML string before it is parsed once.
                        stringBuilder.append(insert).append("\n");
                    }
                } else if ("audio".equals(type)) {
                    hasAudio = true;
                } else if ("image".equals(type)) {
                    if (image == null) {
                        image = insert;
                    } else {
                        hasMultiImages = true;
                    }
                    imageCount++;
                } else if ("todo".equals(type)) {
                    TodoItem todoItem = TodoItem.parseJson(insert);
                    ToDoOperation toDoOperation = new ToDoOperation.Builder()
                            .text(todoItem.getDescription())
                            .completed(todoItem.isCompleted())
                            .build();
                    addTodo(toDoOperation);
                } else if ("attach".equals(type)) {
                    hasFile = true;
                } else if ("divider".equals(type)) {
                    hasDivider = true;
                }

            }
            formatText(stringBuilder);
        } catch (Exception e) {
        }

    }

    /**
     * 解析笔记 html，只截取前 200 个字符的文档
     */
    public final void formatText(StringBuilder stringBuilder) {
        if(hasTodos){
            return;
        }
        //内容为空，直接返回
        if (TextUtils.isEmpty(stringBuilder)) {
            return;
        }
        // 开始解析
        String html = stringBuilder.toString();
        html = html.replaceAll("&nbsp;", " ");

        Document doc = NoteParseUtils.parseTruncatedHtml(html, MAX_LENGTH);

        StringBuilder sb = new StringBuilder();
        //使用 Jsoup 的 NodeTraversor 和 NodeVisitor 对文档进行树形遍历，从而提取纯文本内容
        org.jsoup.select.NodeTraversor.traverse(new ElementVisitor() {
            // List state lives in the anonymous visitor, so it is reset on every formatText call.
            private boolean inUl = false;
            private boolean inOl = false;
            private int olIndex = 1;

            @Override
            public void enterNode(Node node, int depth) {
                if (node instanceof TextNode) {
                    // Text nodes are trimmed and appended with no separator, so line breaks come
                    // only from br and li handling.
                    String text = ((TextNode) node).text().trim();
                    sb.append(text);
                } else if ((node instanceof Element && ((Element) node).tagName().equals("emoji"))) {
                    Element element = (Element) node;
                    String imgSrc = "<emoji src=\"" + element.attr("src") + "\">";
                    sb.append(imgSrc);
                } else if (node instanceof Element && ((Element) node).tagName().equals("li")) {
                    // Any li that is not inside a ul is numbered. For example, an ol with three
                    // items gives "1. ", "2. " and "3. ", each followed by a newline when
                    // leaveNode reaches the li.
                    if (inUl) {
                        // 在ul元素中，添加无序列表的圆点符号
                        sb.append("• ");
                    } else {
                        // 不在ul元素中，添加新的序号并递增
                        sb.append(olIndex).append(". ");
                        olIndex++;
                    }
                } else if (node instanceof Element && ((Element) node).tagName().equals("ul")) {
                    inUl = true; // 进入ul元素
                } else if (node instanceof Element && ((Element) node).tagName().equals("ol")) {
                    inOl = true; // 进入有序列表
                } else if (node instanceof Element && ((Element) node).tagName().equals("br") ) {
                    sb.append("\n");
                }
            }

            @Override
            public void leaveNode(Node node, int depth) {
                if (node instanceof Element && ((Element) node).tagName().equals("li")) {
                    sb.append("\n");
                } else if (node instanceof Element && ((Element) node).tagName().equals("ul")) {
                    // This clears the flag outright, so after a ul nested inside another ul
                    // closes, the remaining outer items get numbers instead of bullets.
                    inUl = false; // 离开ul元素
                } else if (node instanceof Element && ((Element) node).tagName().equals("ol")) {
                    inOl = false; // 离开有序列表
                    // Resets numbering so that the next ordered list starts again at 1.
                    olIndex = 1;
                }
            }
        }, doc);

        String string = NoteParseUtils.removeTrailingNewline(sb.toString());//去掉结尾换行

        text = new StringBuilder(string);


    }


    /**
     * 解析todo 返回
     */
    public final void addTodo(ToDoOperation toDoOperation) {
        hasTodos = true;

        String html = toDoOperation.getText();
        // Strips list and inline formatting tags before parsing. For example, "<b>buy</b> milk"
        // becomes "buy milk", while emoji and br tags remain for the visitor.
        html = html.replaceAll("</?(ol|ul|li|font|span|b|i)[^>]*>", "");
        html = html.replaceAll("&nbsp;", " ");
        Document doc = NoteParseUtils.parseTruncatedHtml(html, MAX_LENGTH);

        StringBuilder sb = new StringBuilder();
        //使用 Jsoup 的 NodeTraversor 和 NodeVisitor 对文档进行树形遍历，从而提取纯文本内容
        org.jsoup.select.NodeTraversor.traverse(new ElementVisitor() {
            @Override
            public void enterNode(Node node, int depth) {

            }

            @Override
            public void leaveNode(Node node, int depth) {
                if (node instanceof TextNode) {
                    String trim = ((TextNode) node).getWholeText();
                    sb.append(trim);
                } else if ((node instanceof Element && ((Element) node).tagName().equals("emoji"))) {
                    Element element = (Element) node;
                    String imgSrc = "<emoji src=\"" + element.attr("src") + "\">";
                    sb.append(imgSrc);
                } else if (node instanceof Element && ((Element) node).tagName().equals("br") ) {
                    sb.append("\n");
                }
            }
        }, doc);

        String htmlContent = sb.toString();
        String string = NoteParseUtils.removeTrailingNewline(htmlContent);
        this.text = new StringBuilder(string);
        TodoItem todo = new TodoItem();
        todo.setCompleted(toDoOperation.isCompleted());
        todo.setDescription(string);
        todos.add(todo);
        textLength += string.length();
    }


    public String buildPreviewJson() {
        try {
            NotePreviewBean notePreviewBean = new NotePreviewBean();
            if (hasTodos) {
                notePreviewBean.setTodos(this.todos);
            } else {
                notePreviewBean.setText(text.toString());
            }

            notePreviewBean.setImage(this.image);
            notePreviewBean.setHasMultiImages(this.hasMultiImages);
            notePreviewBean.setHasFile(this.hasFile);
            notePreviewBean.setHasAudio(this.hasAudio);
            notePreviewBean.setHasDivider(this.hasDivider);

            long currentTimeMillis = System.currentTimeMillis();
            // Stamped with the build time, so two builds of the same content differ in their JSON.
            notePreviewBean.setTimestamp(currentTimeMillis);
            QLog.logError(TAG, "笔记图片数量：" +
                    imageCount + "---" +
                    "图片模式：" + SettingsHelper.ImageMode.getSavedSubtitle());
            QLog.logError(TAG, "buildPreviewJson--Timestamp=" + currentTimeMillis);
            String json = gson.toJson(notePreviewBean);

            QLog.logError(TAG, "buildPreviewJson=" + json);
            return json;
        } catch (Exception e) {
            // A failure while building or serializing returns an empty string, which
            // getNotePreview turns into an empty bean.
            return "";
        }
    }


}
