package app.note.util;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.EditNoteFragment;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import notes.easy.android.mynotes.models.Attachment;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.LogUtils;

/**
 * 笔记文本辅助工具类
 *
 *
 * ══════════════════════════════════════════════════════
 *
 * 本类是静态文本处理工具方法的集合。
 *
 * 提供的能力包括：
 * <ul>
 *   <li>将原始笔记内容（JSON 格式）解析为标题 + 预览文本（{@link #extractTitleAndText(Note)}）</li>
 *   <li>为笔记列表项生成富文本预览 Span（{@link #buildPreviewSpans(Note)}）</li>
 *   <li>字符串截断（{@link #truncate(String, int, boolean, boolean)}）</li>
 *   <li>从字符串中提取 category_id 参数（{@link #extractCategoryId(String)}）</li>
 *   <li>计算光标所在行、段落起始位置等排版辅助计算</li>
 *   <li>格式化创建时间为用户可读字符串（{@link #formatCreatedTime(Context, Long)}）</li>
 *   <li>首字母大写（{@link #capitalize(String)}）</li>
 * </ul>
 *
 * 所有方法均为 {@code static}，不持有任何实例状态。
 */
public class NoteTextHelper {

    // ═════════════════════════════════════════════════════════════
    // § 1  核心解析
    // ═════════════════════════════════════════════════════════════

    /**
     * 从笔记的 content（JSON 数组）中提取标题和预览文本。
     *
     * <p>解析逻辑：
     * <ol>
     *   <li>解析 content JSON 数组，逐个元素处理</li>
     *   <li>{@code type == "text"}：以该文本作为预览串</li>
     *   <li>{@code type == "audio"}：反序列化为 {@link AudioItem}（预留口子）</li>
     *   <li>{@code type == "image"}：反序列化为 {@code List<String>}（预留口子）</li>
     *   <li>{@code type == "todo"}：跳过（ignore）</li>
     *   <li>{@code type == "attach"}：反序列化为 {@link notes.easy.android.mynotes.models.Attachment}（预留口子）</li>
     * </ol>
     *
     * <p>返回值为 {@code String[]}，长度固定为 2：
     * <ul>
     *   <li>{@code result[0]}：标题</li>
     *   <li>{@code result[1]}：预览正文（默认为 content 前 300 字并附加 "..."，加密时为空串）</li>
     * </ul>
     *
     * audio/image/attach 三个分支目前均为"预留口子"（已取出但未使用）。
     *
     * @param note 待解析的笔记对象
     * @return {@code String[]{ 标题, 预览文本 }}，note 为 null 或 note.content 为空时返回 {@code null}
     * @see #buildPreviewSpans(Note)  富文本版本
     * @see EditNoteFragment.UriTypeAdapter  Gson 注册的 Uri 适配器
     */
    public static String[] extractTitleAndText(Note note) {
        if (note == null || TextUtils.isEmpty(note.content)) {
            LogUtils.debug("===note is null or content is null===");
            return null;
        }

        String title = note.title;
        String previewBody = truncate(note.content.trim(), 300, false, true);

        try {

            if (note.locked) {
                if (!TextUtils.equals(note.title, title) && title.length() > 3) {
                    title = truncate(title, 4, false, false);
                }
                previewBody = "";
            } else {
                // 解析 content JSON：content 是一个 JSON 数组，每个元素有 type 和 insert 字段
                final JSONArray array = new JSONArray(note.content);
                for (int index = 0; index < array.length(); index++) {
                    final JSONObject o = (JSONObject) array.get(index);
                    String type = o.getString("type");
                    String body = o.getString("insert");
                    if ("text".equals(type)) {
                        previewBody = body;
                    } else if ("audio".equals(type)) {
                        // 预留口子：音频项 → AudioItem
                        AudioItem audioItem = new Gson().fromJson(body, AudioItem.class);
                    } else if ("image".equals(type)) {
                        // 预留口子：图片项 → List<String>
                        Type typeOfT = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> images = new Gson().fromJson(body, typeOfT);

                    } else if ("todo".equals(type)) {
                        // 忽略
                    } else if ("attach".equals(type)) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // 为自定义类型注册适配器
                        gsonBuilder.registerTypeAdapter(Uri.class, new EditNoteFragment.UriTypeAdapter());
                        Gson gson = gsonBuilder.create();
                        Attachment attachItem = gson.fromJson(body, Attachment.class);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        String[] strings = new String[2];
        strings[0] = title;
        strings[1] = previewBody;
        return strings;
    }

    // ═════════════════════════════════════════════════════════════
    // § 2  标题构建
    // ═════════════════════════════════════════════════════════════

    /**
     * 构建笔记的标题文本。
     *
     * <p>当正文有实际文字（{@code spanned.length() > 0}）时，直接返回正文文本；
     * 否则返回"应用名 + creation 字符串 + 创建时间"格式的默认标题。
     *
     * @param context Android 上下文，用于获取 strings.xml 中的 app_name / creation 字符串
     * @param note    当前笔记对象，用于获取 createdTime
     * @param spanned 正文富文本
     * @return 标题字符串（不为 null）
     */
    public static String getTitleOrDefault(Context context, Note note, Spanned spanned) {
        if (spanned.length() > 0) {
            return spanned.toString();
        } else {
            return context.getString(R.string.app_name)
                    + " "
                    + context.getString(R.string.creation)
                    + " "
                    + formatCreatedTime(context, note.createdTime);
        }
    }

    /**
     * 格式化笔记创建时间为可读字符串：日期（含星期）+ 时间。
     *
     * @param context 用于 {@link DateUtils#formatDateTime(Context, long, int)}
     * @param mills   毫秒时间戳（{@code null} 返回空串）
     * @return 格式化后的时间字符串
     */
    public static String formatCreatedTime(final Context context, Long mills) {
        if (mills == null) {
            return "";
        }
        // 98322：显示日期与星期（月份、星期缩写）；1：显示时间
        return DateUtils.formatDateTime(context, mills, 98322)
                + " "
                + DateUtils.formatDateTime(context, mills, 1);
    }

    // ═════════════════════════════════════════════════════════════
    // § 3  参数提取
    // ═════════════════════════════════════════════════════════════

    /**
     * 从字符串中提取 {@code category_id} 参数值。
     *
     * @param text 原始字符串
     * @return category_id 的值（去除空白后），未找到时返回 {@code null}
     */
    public static String extractCategoryId(String text) {
        String result = null;

        // 正则：匹配 category_id=<数字> 格式，允许等号两侧有空白
        String regex = "category_id\\s*=\\s*([\\d]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            result = matcher.group(1);
        }

        if (result == null) {
            return null;
        }
        return result.trim();
    }

    // ═════════════════════════════════════════════════════════════
    // § 4  EditText 排版辅助
    // ═════════════════════════════════════════════════════════════

    /**
     * 获取 EditText 当前的光标行索引（从 0 开始）。
     *
     * @param editText 富文本编辑器
     * @return 光标所在行号，无法计算时返回 -1
     */
    public static int getCursorLine(EditText editText) {
        if (editText == null) {
            return -1;
        }
        int line = -1;

        final Editable text = editText.getText();
        int cursorPos = Selection.getSelectionStart(text);

        final Layout layout = editText.getLayout();
        if (layout != null && cursorPos != -1) {
            line = layout.getLineForOffset(cursorPos);
        }
        return line;
    }

    /**
     * 将字符偏移量转换为行索引（从 0 开始）。
     *
     * @param editText 富文本编辑器
     * @param offset   文本中的字符偏移量
     * @return 对应的行索引，无法计算时返回 -1
     */
    public static int getLineForOffset(EditText editText, int offset) {
        int line = -1;
        if (editText == null) {
            return line;
        }
        final Layout layout = editText.getLayout();
        if (layout != null && offset != -1) {
            line = layout.getLineForOffset(offset);
        }
        return line;
    }

    /**
     * 获取指定行的行尾字符偏移量。
     *
     * @param editText 富文本编辑器
     * @param line     行索引（从 0 开始）
     * @return 行尾字符偏移量，越界或无法计算时返回 -1
     */
    public static int getLineEndOffset(EditText editText, int line) {
        final Layout layout = editText.getLayout();
        int result = -1;
        if (line < 0) {
            return result;
        }
        try {
            if (line < layout.getLineCount()) {
                result = layout.getLineEnd(line);
            }
        } catch (Exception e) {
            // 布局不可用时返回 -1
        }
        return result;
    }

    /**
     * 向前查找段落起始位置。
     *
     * <p>以换行符 {@code \n} 为段落分隔符，从 {@code lineIndex} 开始向前扫描。
     * 若该行之前紧邻换行符，返回该行起始偏移量；向前跨行查找到换行符时，
     * 返回该换行符的偏移量；扫描到偏移量不大于 1 的行时返回该行起始偏移量。
     *
     * @param editText  富文本编辑器
     * @param lineIndex 段落内任意行的行索引
     * @return 查找到的偏移量，lineIndex 不大于 0 或布局不可用时返回 0
     */
    public static int findParagraphStart(EditText editText, int lineIndex) {
        final Layout layout = editText.getLayout();
        int result = 0;
        try {
            result = 0;
            if (lineIndex > 0) {
                result = layout.getLineStart(lineIndex);

                if (result > 0) {
                    CharSequence text = editText.getText().toString();
                    char targetChar = text.charAt(result - 1);
                    while (targetChar != '\n') {
                        if (lineIndex > 0) {
                            int nextLine = lineIndex - 1;
                            lineIndex = nextLine;
                            result = layout.getLineStart(nextLine);
                            if (result <= 1) {
                                break;
                            }
                            result--;
                            targetChar = text.charAt(result);
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 出错时返回已计算出的偏移量
        }
        return result;
    }

    // ═════════════════════════════════════════════════════════════
    // § 5  字符串工具
    // ═════════════════════════════════════════════════════════════

    /**
     * 字符串首字母大写，其余字母小写。
     *
     * <p>示例：{@code "hello"} → {@code "Hello"}
     *
     * @param text 原始字符串
     * @return 首字母大写的字符串
     */
    public static String capitalize(String text) {
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) +
                text.substring(1).toLowerCase(Locale.getDefault());
    }

    /**
     * 将字符串截断到指定长度，并可选地附加省略号。
     *
     * <p>行为规则：
     * <ul>
     *   <li>"-#-" 会先被替换为换行符</li>
     *   <li>若按行截断且最后一个换行符位于 strLen 之前，则截断到该换行符处；
     *       否则在长度超过 strLen 时截断到 strLen</li>
     * </ul>
     *
     * @param pIn                原始字符串（不可为 null）
     * @param strLen             最大截断长度
     * @param sameLineCutting    是否优先按行截断
     * @param needsSuspensionPoin 是否在截断后附加 "..."
     * @return 截断后的字符串；无需截断时原样返回
     */
    public static String truncate(String pIn, int strLen, boolean sameLineCutting, boolean needsSuspensionPoin) {
        if (!TextUtils.isEmpty(pIn) && pIn.contains("-#-")) {
            pIn = pIn.replace("-#-", "\n");
        }
        StringBuilder mSb = new StringBuilder(pIn);
        int cutIndex = -1;
        int lineSeparatorIndex = mSb.lastIndexOf(System.getProperty("line.separator"));
        if (sameLineCutting && lineSeparatorIndex != -1 && lineSeparatorIndex < strLen) {
            cutIndex = lineSeparatorIndex;
        } else if (strLen < mSb.length()) {
            cutIndex = strLen;
        }
        if (cutIndex != -1) {
            mSb.setLength(cutIndex);
            if (needsSuspensionPoin) {
                mSb.append("...");
            }
        }
        return mSb.toString();
    }

    // ═════════════════════════════════════════════════════════════
    // § 6  富文本预览 Span：笔记列表项使用
    // ═════════════════════════════════════════════════════════════

    /**
     * 构建笔记列表项的预览富文本 Spans。
     *
     * <p>流程：
     * <ol>
     *   <li>截取 content（最多 300 字符）；加密时正文置空</li>
     *   <li>若 {@code note.isChecked}（待办），对 "[x]" 标记划线处理</li>
     *   <li>用 {@link Html#fromHtml(String)} 将清理后的文本转为富文本</li>
     * </ol>
     *
     * <p>返回 {@code Spanned[]{ titleSpanned, contentSpanned }}。
     *
     * @param note 笔记对象（{@code note.content} 不可为 null）
     * @return Spanned[2]：[标题, 预览正文]
     */
    public static Spanned[] buildPreviewSpans(Note note) {
        String title = note.title;
        String content = note.content.trim();
        content = NoteTextHelper.truncate(content, 300, false, true);
        if (note.locked) {
            if (!TextUtils.equals(note.title, title) && title.length() > 3) {
                title = NoteTextHelper.truncate(title, 4, false, false);
            }
            content = "";
        }

        // 已勾选项 "[x]" 之后到行尾的文字加上 <del> 删除线
        final Spanned TitleSpanned = new SpannedString(title);
        Spanned ContentSpanned;
        if (note.isChecked && !TextUtils.isEmpty(content)) {
            try {
                String eol = System.getProperty("line.separator");
                StringBuffer sb = new StringBuffer(content.replace("[x]", "[x]<del>").replace("[ ]", "[ ]")
                        .replace(eol, "<br/>"));
                int i = 0;
                while (sb.indexOf("[x]", i) >= 0) {
                    i = sb.indexOf("[x]", i);
                    int end = sb.indexOf("<br/>", i);
                    if (end < 0) {
                        sb.append("</del>");
                    } else {
                        sb.insert(end, "</del>");
                    }
                    i++;
                }
                ContentSpanned = Html.fromHtml(sb.toString().replace("[ ]", "").replace("[x]", "").replace(eol, "<br/>"));
            } catch (Exception e) {
                content = content.replace("[x]", "").replace("[ ]", "");
                content = content.replace(System.getProperty("line.separator"), "<br/>");
                ContentSpanned = Html.fromHtml(content);
                Log.w("TextHelper", e);
            }
        } else {
            content = content.replace("[x]", "").replace("[ ]", "");
            content = content.replace(System.getProperty("line.separator"), "<br/>");
            ContentSpanned = Html.fromHtml(content);
        }

        return new Spanned[]{TitleSpanned, ContentSpanned};
    }
}
