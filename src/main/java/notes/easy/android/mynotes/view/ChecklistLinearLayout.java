package notes.easy.android.mynotes.view;

import app.log.AppContext;

import app.note.util.ThemeColors;
import app.note.util.NoteParseUtils;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.domain.request.NoteRequest;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.qlog.QLog;
import app.log.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ChecklistLinearLayout extends LinearLayout {
    public static final String TAG = "ChecklistLinearLayout";
    /**
     * Rows created in the constructor; no code here adds more, so at most this many items are
     * shown.
     */
    public static final int INITIAL_ITEM_COUNT = 6;
    public final List<View> itemViews = new ArrayList<>();
    public final LayoutInflater inflater;
    /**
     * Row limit: bindItem skips any position at or beyond it, though setTodoItems still adds that
     * item's height to its total.
     */
    public int maxLines;
    public boolean darkBg;
    public String searchText;


    public ChecklistLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Builds a layout that wraps text the way the given TextView would, copying its paint, font
     * padding, line spacing, break strategy and hyphenation, plus justification on API 26+ and
     * fallback line spacing on API 28+. Measured heights then match what the row draws at that
     * width.
     */
    public static StaticLayout createStaticLayout(TextView originalTextView, CharSequence text,
                                                  int width) {
        TextPaint textPaint = originalTextView.getPaint();
        StaticLayout.Builder builder = StaticLayout.Builder
                .obtain(text, 0, text.length(), textPaint, width);

        builder.setAlignment(Layout.Alignment.ALIGN_NORMAL); // 设置文本对齐方式
        boolean includePad = originalTextView.getIncludeFontPadding();
        builder.setIncludePad(includePad);
        float lineSpacingExtra = originalTextView.getLineSpacingExtra();
        float lineSpacingMultiplier = originalTextView.getLineSpacingMultiplier();
        builder.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

        final int apiVer = Build.VERSION.SDK_INT;
        final int breakStrategy = originalTextView.getBreakStrategy();
        builder.setBreakStrategy(breakStrategy);
        final int hyphenationFrequency = originalTextView.getHyphenationFrequency();
        builder.setHyphenationFrequency(hyphenationFrequency);
        if (apiVer >= Build.VERSION_CODES.O) {
            final int justificationMode = originalTextView.getJustificationMode();
            builder.setJustificationMode(justificationMode);

        }

        boolean useFallbackLineSpace = true;

        if (apiVer >= Build.VERSION_CODES.P) {
            builder.setUseLineSpacingFromFallbacks(useFallbackLineSpace);
        }
        return builder.build();
    }

    /**
     * Inflating with this as parent but without attaching gives the row LinearLayout params; it is
     * then attached and tracked in itemViews.
     */
    public final View addItemView() {
        View newItemView = inflater.inflate(R.layout.layout_checklist_item, this, false);
        addView(newItemView);
        itemViews.add(newItemView);
        return newItemView;
    }
    public void setTodoItems(boolean isDarkBg, int containerW, int containerH,
                             List<TodoItem> todoItems, String searchText
    , int maxLines
    ) {
        this.darkBg = isDarkBg;
        this.searchText = searchText;
        this.maxLines = maxLines;
        TextView tView;
        // Every row is hidden first so rows from an earlier, longer list do not remain; bindItem
        // shows only the rows it fills.
        for (View itemView : itemViews) {
            if (itemView.getVisibility() == View.VISIBLE) {
                itemView.setVisibility(View.GONE);
            }
        }
        // Keep in mind that the first item is used as a template.
        {
            tView = itemViews.get(0).findViewById(R.id.checklist_textview);
        }
        QLog.logDebug(TAG, "todoItemList : " + todoItems.toString());
        final int containerHeight = containerH;
        QLog.logDebug(TAG, "initCheckList layout height : " + containerHeight);

        final int containerWidth = containerW;
        QLog.logDebug(TAG, "initCheckList layout width : " + containerWidth);

        if (!todoItems.isEmpty()) {
            int cumulativeHeight = 0;
            for (int i = 0; i < todoItems.size(); i++) {
                TodoItem todoItem = todoItems.get(i);
                String description = todoItem.getDescription();
                if (TextUtils.isEmpty(description)) {
                    // 如果是空行, 则固定只展示一行, 所以高度确定下来了
                    int emptyH = DensityUtils.dpToPx(AppContext.get(), 14.0F);
                    QLog.logDebug(TAG, "emptyHeight : " + emptyH);
                    cumulativeHeight += emptyH;
                    // Once the running height passes the container, the pass stops and this and
                    // all later items stay hidden.
                    if (cumulativeHeight > containerHeight) {
                        return;
                    }
                    // An empty row gets one line and null text, which bindItem turns into an empty
                    // string.
                    bindItem(i, todoItem, 1, null);
                } else {
                    if (description == null) {
                        todoItem.setDescription("");
                    }
                    final String strippedDescription = todoItem.getDescription()
                            // 替换 <br> 标签为换行符
                            .replaceAll("(?i)<br\\s*/?>", "\n")
                            // 移除除 <emoji> 标签以外的其他标签
                            .replaceAll("<(?!emoji\\b)[^>]*?>", "")
                            // 替换 &nbsp; 为普通空格
                            .replaceAll("&nbsp;", " ");
                    // The emoji tags kept above become emoji spans after a trailing newline is
                    // trimmed.
                    SpannableStringBuilder ssb = NoteRequest.buildEmojiText(NoteRequest.trimTrailingNewline(
                                                                                    strippedDescription)
                    );
                    final int len = ssb.length();
                    final int max = 500;
                    // Text longer than 500 characters is cut to its first 500, so only that part
                    // is measured and shown.
                    if (len > max) {
                        final SpannableStringBuilder sst = new SpannableStringBuilder(ssb.subSequence(0, max));
                        ssb = sst;
                    }
                    StaticLayout staticLayout = createStaticLayout(tView, ssb, containerWidth);

                    QLog.logDebug(TAG, "staticLayout height : " + staticLayout.getHeight());
                    QLog.logDebug(TAG, "staticLayout lineCount : " + staticLayout.getLineCount());
                    // The item fits: show all its lines and add its full height.
                    if (staticLayout.getHeight() + cumulativeHeight <= containerHeight) {
                        QLog.logDebug(TAG, "装得下直接添加view, 最大行数为 staticLayout.getLineCount()");
                        bindItem(i, todoItem, staticLayout.getLineCount(), ssb);
                        cumulativeHeight += staticLayout.getHeight();
                    } else {
                        // 容器剩余高度
                        int containerRemainH = containerHeight - cumulativeHeight;
                        QLog.logDebug(TAG, "remainderHeight : " + containerRemainH);
                        // 文本一行占高
                        int lineH = staticLayout.getHeight() / staticLayout.getLineCount();
                        QLog.logDebug(TAG, "单行高度 lineHeight : " + lineH);
                        // 容器剩余可以装下的行数
                        int freeLineCount = containerRemainH / lineH;
                        // Less than one line left: stop without showing this item.
                        if (freeLineCount <=0) {
                            QLog.logDebug(TAG, "一点都装不了了 : " + freeLineCount);
                            return;
                        } else {
                            // 直接设置最大行数为freeLineCount
                            QLog.logDebug(TAG, "最后还能装 : " + freeLineCount + "行");
                            bindItem(i, todoItem, freeLineCount, ssb);
                            return;
                        }

                    }
                }
            }
        } else {
            // Empty list: the rows were already hidden above, so this repeats that step.
            for (View itemView : itemViews) {
                if (itemView.getVisibility() == View.VISIBLE) {
                    itemView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Shows and styles the row at position, limited to maxLines lines of text; a null ssb means an
     * empty row. Positions beyond the six rows or the stored maxLines do nothing.
     */
    public final void bindItem(int position, TodoItem todoItem, int maxLines, SpannableStringBuilder ssb) {
        if (position < itemViews.size() && position < this.maxLines) {
            View view = itemViews.get(position);
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
            View checkBox = view.findViewById(R.id.checklist_checkbox);
            TextView textView = view.findViewById(R.id.checklist_textview);
            // setMaxLines requests a new layout, so it is called only when the value changes.
            if (textView.getMaxLines() != maxLines) {
                textView.setMaxLines(maxLines);
            }
            // Resource flag deciding whether paint flags are touched: it adds strike-through for
            // completed items and clears it for open ones.
            final boolean deleteEnabled = getContext().getResources().getBoolean(R.bool.editor_todo_delete);

            if (todoItem.isCompleted()) {
                // && binds tighter than ||: the alternate checked drawable is used when the
                // theme-follow setting is on with saved theme id 1, or whenever the dark theme is
                // on.
                if (getResources().getBoolean(R.bool.edit_note_todo_follow_theme)
                        && SettingsHelper.ThemeSettings.getSavedThemeId() == 1
                        || SettingsHelper.ThemeSettings.isDarkTheme()) {
                    checkBox.setBackgroundResource(R.drawable.ic_checkbox10sp_zong);
                }else{
                    checkBox.setBackgroundResource(R.drawable.ic_checkbox10sp);
                }
                if (deleteEnabled) {
                    textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                textView.setTextColor(AppContext.get().getResources().getColor(R.color.theme_text_black_five));
                // The final checked text colour is the white or black five shade, chosen by
                // darkBg.
                if(darkBg){
                    textView.setTextColor(App.instance.getResources().getColor(R.color.theme_text_white_five));
                }else{
                    textView.setTextColor(App.instance.getResources().getColor(R.color.theme_text_black_five));
                }
            } else {
                if(darkBg){
                    checkBox.setBackgroundResource(R.drawable.shape_checklist_unchecked_white);
                }else{
                    checkBox.setBackgroundResource(R.drawable.shape_checklist_unchecked);
                }
                // Clearing the flags also drops anti-alias, so it is turned back on; this undoes a
                // strike-through from an earlier completed binding.
                if (deleteEnabled) {
                    textView.getPaint().setFlags(0);
                    textView.getPaint().setAntiAlias(true);
                }
              applyTextColor(darkBg, textView);
            }
            if (ssb == null) {
                textView.setText("");
            } else {
                // With search text, the text and view go to NoteParseUtils.highlightKeyword
                // instead of a direct setText.
                if(!TextUtils.isEmpty(searchText)){
                    NoteParseUtils.highlightKeyword(ssb,textView,searchText);
                }else{
                    textView.setText(ssb);
                }
            }
        }
    }

    /**
     * Colours open-item text from the theme attribute for dark or light list content, passing the
     * matching secondary text colour resource along.
     */
    public void applyTextColor(boolean isDarkBg, TextView textView) {
        if (isDarkBg) {
            int primaryDark = ThemeColors.resolveThemeColor(textView.getContext(),
                                                            R.attr.home_list_content_black_color,
                                                            R.color.theme_text_white_secondary
            );
            textView.setTextColor(primaryDark);
        } else {
            int primary = ThemeColors.resolveThemeColor(textView.getContext(),
                                                        R.attr.home_list_content_light_color,
                                                        R.color.theme_text_black_secondary
            );
            textView.setTextColor(primary);
        }
    }
    public ChecklistLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflater must be set before addInitialItems, which inflates every row through it.
     */
    public ChecklistLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        inflater = LayoutInflater.from(context);
        addInitialItems();
    }



    public final void addInitialItems() {
        for (int i = 0; i < INITIAL_ITEM_COUNT; i++) {
            addItemView();
        }
    }

}
