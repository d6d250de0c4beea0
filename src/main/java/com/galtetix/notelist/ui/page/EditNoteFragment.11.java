package com.galtetix.notelist.ui.page;

import app.note.util.KeyboardUtil;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.utils.GridSpacingItemDecoration;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.databinding.FragmentEditNoteBinding;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.adapter.NoteTagAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.DensityUtils;
import com.pridelor.libbase.utilcode.util.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import notes.easy.android.mynotes.models.NoteFunctionBean;
import notes.easy.android.mynotes.models.adapter.MoreFunctionAdapter;

import history.EditHistory;

import editorformat.EditorFlags;
import app.crypto2.NoteEventHelper;
import app.crypto2.ShareUtils;
import richtext.util.EditorTextUtils;

public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    // 标记为从行中间拆分插入
    public static boolean focusRequested;

    public EditNoteAdapter editAdapter;
    public GridLayoutManager gridLayoutManager;

    public FragmentEditNoteBinding binding;

    public boolean isReadOnly;
    public Note note = new Note();

    public boolean canEdit = true;
    public NoteTagAdapter tagAdapter;

    public EditNoteStates states;
    public Handler handler = new Handler();
    public NoteBgBean noteBg;
    public boolean isPlaying = false;
    public boolean imageDeleted = false;

    public EditText contentEdit;
    public RTManager rtManager;
    public File cameraFile;

    public EditHistory htmlConverter = new EditHistory();
    public boolean isMoreFunctionPop = false;

    public boolean isDirty = false;
    public int lastIndex = -1, currentPosition = 1, lastSelectedIndex = -1;

    public boolean hasPopOffset;

    /**
     * Places a file item at the cursor of the focused editor item. If the cursor is at the end of
     * the text, the file goes after that item. If it is at offset 0 on a non-list line, the file
     * goes before it. Otherwise the item is split into the text before the file and the text after
     * it. Every item added is recorded in insertItems for undo.
     */
    public void insertAttachment(Object filePath, int rootType) {
        final List<FileOperation.InsertItem> insertItems = new ArrayList<>();

        // Default target is the end of the list, used when there is no focused editor or
        // currentPosition is out of range.
        int focusIndex = editAdapter.getData().size();
        String startText = "";
        String endText = "";
        // A fresh id is used only when no current item is found; otherwise it is replaced by the
        // current item's id.
        long editTextId = RootOperation.IdGenerator.next();
        RootOperation.ParagraphStyle paragraphStyle = null;
        // 记录插入前的原始文本内容（用于撤销时恢复）
        String oriText = "";
        //记录撤销重做后光标位置
        int selectionStart = Integer.MAX_VALUE;
        // Integer.MAX_VALUE here and in selectionStart means no cursor or focus to restore after
        // undo or redo. It stays so in the append and end-of-text cases.
        int unReFocusPosition = Integer.MAX_VALUE;

        // 上报文件插入事件
        NoteEventHelper.postInsertEvent(rootType);
        // 获取当前操作的实际位置
        if (contentEdit != null && currentPosition < editAdapter.getData().size()) {
            RootOperation editItem = editAdapter.getData().get(currentPosition);
            editTextId = editItem.getEditId();
            // An empty editor or a non-editor item is never split; the file just follows it (see
            // the else branch below).
            if (editItem instanceof EditorOperation && !TextUtils.isEmpty(contentEdit.getText().toString())) {
                //保留原始的EditText文字
                oriText = ((RTEditText) contentEdit).Oo(EditorFlags.HTML);
                selectionStart = contentEdit.getSelectionStart();
                boolean isOList = false;
                // The list check runs only at offset 0. A list line there skips the insert-before
                // shortcut and falls through to the split branch.
                if (selectionStart == 0) {
                    CharSequence currentEditText = EditorTextUtils.getLineText(contentEdit.getText(), selectionStart);
                    if (currentEditText instanceof Spanned) {
                        isOList = htmlConverter.convert((Spanned) currentEditText, EditorFlags.HTML)
                                .getText().contains("<li>");
                    }
                }
                paragraphStyle = editItem.getParagraphStyle();
                //判断在末尾插入
                if (selectionStart == oriText.length()) {
                    // Nothing is split; endText stays empty, so no trailing editor item is added
                    // for this case.
                    focusIndex = currentPosition + 1;
                    QLog.logError("qnetnote", "insertAttachView--插入文件----光标在文末");
                    endText = ""; // 没有下一项的内容，让endText为空
                    selectionStart = Integer.MAX_VALUE;
                    unReFocusPosition = Integer.MAX_VALUE;
                } else if (selectionStart == 0 && !isOList) {
                    // The file takes currentPosition and pushes the editor item down by one. Undo
                    // refocuses that position at offset 0.
                    unReFocusPosition = currentPosition;
                    lastSelectedIndex = unReFocusPosition;
                    focusIndex = unReFocusPosition;
                    endText = "";
                    selectionStart = 0;
                } else {
                    EditorTextUtils.LineInfo lineInfo = EditorTextUtils.getLineInfo(((RTEditText) contentEdit));

                    // 分割文本前后的内容
                    if (lineInfo.isOl) {//处理列表
                        if (!TextUtils.isEmpty(lineInfo.textAbove)) {
                            QLog.logError("qnetnote", "insertAttachView--插入文件---Above: " + lineInfo.textAbove);
                            startText = lineInfo.textAbove + lineInfo.currentLine;
                        } else {
                            startText = lineInfo.currentLine;
                        }
                        QLog.logError("qnetnote", "insertAttachView--插入文件---Current: " + lineInfo.currentLine);
                        if (!TextUtils.isEmpty(lineInfo.textBelow)) {
                            QLog.logError("qnetnote", "insertAttachView--插入文件---below: " + lineInfo.textBelow);
                        } else {
                            // A null textBelow is turned into "" so endText is never null. The
                            // isEmpty check after the file then adds no trailing editor.
                            lineInfo.textBelow = "";
                        }
                        endText = lineInfo.textBelow;
                        unReFocusPosition = currentPosition + 1;
                        selectionStart = contentEdit.getSelectionStart();

                    } else {
                        selectionStart = contentEdit.getSelectionStart();
                        // A blank current line is dropped. The text above goes before the file and
                        // the text below goes after it.
                        if (EditorTextUtils.isBlankHtml(lineInfo.currentLine)) {//光标所在行为空
                            startText = lineInfo.textAbove;
                            endText = lineInfo.textBelow;
                        } else {//光标在行中间
                            // Mid-line split at the cursor, e.g. "abcdef" with the cursor at 2
                            // gives "ab" before the file and "cdef" after it. Each half is
                            // converted to HTML so its spans are kept.
                            focusRequested = true;
                            CharSequence text = contentEdit.getText();
                            CharSequence beforeText = text.subSequence(0, contentEdit.getSelectionStart());
                            CharSequence afterText = text.subSequence(contentEdit.getSelectionStart(), text.length());
                            startText = htmlConverter.convert((Spanned) beforeText, EditorFlags.HTML).getText();
                            endText = htmlConverter.convert((Spanned) afterText, EditorFlags.HTML).getText();
                        }
                        unReFocusPosition = currentPosition + 1;
                    }

                    int editTextPosition = currentPosition;
                    // The current item is replaced by a new item with a new id. The file item
                    // below still links to the old id held in editTextId.
                    editAdapter.removeItem(editTextPosition); // 移除当前编辑行，替换为光标前的文本
                    QLog.logError("qnetnote", "insertAttachView--插入文件-----selectionStart: " + selectionStart + "---startText: " + startText + "---endText: " + endText);
                    long editTextId2 = RootOperation.IdGenerator.next();
                    editAdapter.addData(editTextPosition, new EditorOperation.Builder()
                            .position(editTextPosition)
                            .editTextId(editTextId2)
                            .text(startText)
                            .paragraphStyle(paragraphStyle)
                            .build());
                    // The leading part records its text in the first text slot. The trailing part
                    // further down uses the second slot.
                    insertItems.add(new FileOperation.InsertItem(RootOperation.EDITOR_TYPE,
                            editTextPosition,
                            startText,
                            "",
                            editTextId2));
                    // The file goes directly after the leading part.
                    focusIndex = editTextPosition + 1;
                }
            } else {
                focusIndex = currentPosition + 1;
            }
        }
        //设置焦点位置
        editAdapter.setFocusedPosition(focusIndex);
        // 添加新的FileOperation
        long fileEditId = RootOperation.IdGenerator.next();
        //因为是插入文件操作，所以构建为添加类型
        editAdapter.addData(focusIndex, new FileOperation.Builder()
                .position(focusIndex)
                .itemId(fileEditId)
                .editTextId(editTextId)
                .rootType(rootType)
                .fileType(FileOperation.FILE_TYPE_ADD)  // 新增文件
                .file(filePath)
                .build());
        //记录文件插入项
        insertItems.add(new FileOperation.InsertItem(RootOperation.FILE_TYPE,
                focusIndex,
                filePath,
                editTextId));
        // focusIndex now points just past the file. It is where the trailing text goes, and
        // focusIndex - 1 is the file position stored in the undo record.
        focusIndex++;

        // 光标后还有内容时，在文件后添加一个EditorOperation
        if (!TextUtils.isEmpty(endText)) {
            long editTextId2 = RootOperation.IdGenerator.next();
            editAdapter.addData(focusIndex, new EditorOperation.Builder()
                    .position(focusIndex)
                    .editTextId(editTextId2)
                    .text(endText)
                    .paragraphStyle(paragraphStyle)
                    .build());
            insertItems.add(new FileOperation.InsertItem(RootOperation.EDITOR_TYPE,
                    focusIndex,
                    "",
                    endText,
                    editTextId2));
        }
        // In read-only mode the trailing empty editor, the undo record and the keyboard are all
        // skipped.
        if (!isReadOnly) {
            // Keeps an editor item last, so there is always somewhere to type after a file. It is
            // recorded with an index equal to the list size before it is added.
            if (!(editAdapter.getItem(editAdapter.getData().size() - 1) instanceof EditorOperation)) {
                long editTextId2 = RootOperation.IdGenerator.next();
                insertItems.add(new FileOperation.InsertItem(RootOperation.EDITOR_TYPE,
                        editAdapter.getData().size(),
                        "",
                        "",
                        editTextId2));
                addEditorOperation(new EditorOperation.Builder()
                        .editTextId(editTextId2)
                        .text("")
                        .hideHint(true)
                        .build());
            }
            //记录插入操作，用于撤销
            rtManager.O8O〇().o8o0(new FileOperation.Builder()
                    .position(focusIndex - 1)
                    .itemId(fileEditId)
                    .editTextId(editTextId)
                    .selection(selectionStart)
                    .unReFocusPosition(unReFocusPosition)
                    .rootType(rootType)
                    .file(filePath)
                    .fileType(FileOperation.FILE_TYPE_ADD)
                    .insertItems(insertItems)
                    .oriText(oriText)
                    .build());
            // Runs only after the undo record above is pushed, so the undo and redo state includes
            // this insert.
            updateUndoRedoState();
            // Posted, so the keyboard is shown after the current message, once the adapter changes
            // are handled.
            binding.rvNote.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showKeyboardIfHidden(getTitleEditText(EditNoteFragment.this));
                }
            });
        }
    }

    public Runnable hideRunnable;

    /**
     * 搜索文本并标记匹配结果
     */
    public final void searchText(String content) {
        // 移除之前的搜索任务（防抖逻辑）
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }

        // 延迟300ms执行搜索
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                NoteEventHelper.postKeyEvent("ct_e_srh");
                boolean searchResult = false;
                String searchText = content;  // 保存搜索内容

                // 遍历当前笔记中所有数据
                for (int i = 0; i < getEditAdapter(EditNoteFragment.this).getData().size(); i++) {
                    RootOperation editItem = getEditAdapter(EditNoteFragment.this).getData().get(i);
                    // 跳过空文本项
                    String itemText = editItem.getText();
                    // Items whose stored text is empty are skipped even if their view shows text.
                    if (TextUtils.isEmpty(itemText)) {
                        continue;
                    }
                    //防止上次没有清理结果
                    View view = getEditAdapter(EditNoteFragment.this).getViewByPosition(i, R.id.rt_edit);
                    boolean cleared = false;
                    // Old results are handed off for clearing only when the query differs from the
                    // last successful one.
                    if (!TextUtils.equals(getEditContent(EditNoteFragment.this), searchText) && editItem.getSearchResultList() != null && !editItem.getSearchResultList().isEmpty()) {
                        editItem.setNeedCleanResultList(editItem.getSearchResultList());
                        cleared = true;
                    }

                    if (cleared) {
                        getEditAdapter(EditNoteFragment.this).notifyItemChanged(i);
                    }
                    List<RootOperation.SearchResult> searchResults = new ArrayList<>();
                    boolean isBgChange = false;
                    // 取 EditText 中的纯文本
                    if (view instanceof EditText) {
                        // The live EditText text replaces the stored text, so match offsets fit
                        // what is on screen.
                        itemText = ((EditText) view).getText().toString();
                    } else {
                        // Non-EditText views, including a null view for an item not laid out, only
                        // flag a hit and get no ranges.
                        isBgChange = true;
                    }
                    // 循环查找所有匹配项
                    int searchIndex = itemText.indexOf(searchText);
                    while (searchIndex != -1) {
                        if (!isBgChange) {
                            int endIndex = searchIndex + searchText.length();
                            searchResults.add(new RootOperation.SearchResult(i, searchIndex, endIndex));
                        } else {
                            searchResult = true;  // 非 EditText 项只标记找到
                        }
                        // Restarting at searchIndex + 1 finds overlapping matches, e.g. "aa" in
                        // "aaa" gives starts 0 and 1.
                        searchIndex = itemText.indexOf(searchText, searchIndex + 1);
                    }
                    // 处理搜索结果
                    if (!searchResults.isEmpty()) {
                        for (RootOperation.SearchResult result : searchResults) {
                            // view is null only when no view was found; the cast is skipped then.
                            setSelectionRange(EditNoteFragment.this, view == null ? null : (EditText) view, result.getStart(), result.getEnd());
                        }
                        // Added once per item with matches, not once per match.
                        getSelectedIndices(EditNoteFragment.this).add(i);
                        editItem.setSearchResultList(searchResults);
                        searchResult = true;  // 标记搜索成功
                    }
                }
                // 处理搜索结果UI反馈
                if (searchResult) {
                    // 有搜索结果：设置搜索模式标志
                    getEditAdapter(EditNoteFragment.this).setInSearchMode(true);
                    getSearchBinding(EditNoteFragment.this).tvSearchAction.setText(R.string.cancel);
                    // Stored so the next search with the same query does not clear these results.
                    setEditContent(EditNoteFragment.this, searchText);  // 保存搜索内容
                } else {
                    // 无搜索结果：提示用户并清除搜索模式标志
                    ToastUtils.showShort(R.string.search_fail);
                    getEditAdapter(EditNoteFragment.this).setInSearchMode(false);
                    // 恢复原来的焦点
                    getEditAdapter(EditNoteFragment.this).postDelayedFocus(true, getBinding(EditNoteFragment.this).rvNote);
                }
            }
        };
        // 设置防抖延迟
        handler.postDelayed(hideRunnable, 300);
    }

    /**
     * 跳转到指定位置，偏移量不为 0 时平滑滚动
     */
    public final void smoothScrollTo(int position, float extraOffset) {
        // A zero offset jumps at once. Any other value is posted so the scroll runs after the
        // current layout.
        if (extraOffset == 0) {
            gridLayoutManager.scrollToPosition(position);
        } else {
            binding.rvNote.post(() -> smoothScrollToPosition(extraOffset, position));
        }
    }

    public final void setupMoreFunctionMenu(RecyclerView recyclerView) {
        // 创建功能数据模型
        List<NoteFunctionBean> functions = Arrays.asList(
                new NoteFunctionBean(10, "图片", true),
                new NoteFunctionBean(11, "拍摄", true),
                new NoteFunctionBean(12, "录音"),
                new NoteFunctionBean(13, "文件", true),
                new NoteFunctionBean(14, "插入时间"),
                new NoteFunctionBean(15, "分割线")
        );
        // Four columns; this must match spanCount below.
        recyclerView.setLayoutManager(new GridLayoutManager(OO, 4));
        MoreFunctionAdapter adapter = new MoreFunctionAdapter(functions, new MoreFunctionAdapter.OnFunctionClickListener() {
            @Override
            public void onClick(int position) {
                handleMoreFunctionClick(EditNoteFragment.this, position);
            }

        });
        recyclerView.setAdapter(adapter);
        //添加间距
        int spanCount = 4; // 列数
        int spacing = (int) OO.getResources().getDimension(R.dimen.pad_size_more_function_space);
        boolean includeEdge = true; // 是否包含边缘间距
        // includeEdge adds spacing on the outer edges as well as between cells.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, DensityUtils.dp2px(15.0F), includeEdge));
    }

    /**
     * 根据传入的 action 处理对应逻辑
     */
    public final void handleIntentAction(Bundle bundle) {
        // A null bundle, a missing action or an unknown action does nothing.
        if (bundle != null) {
            String action = bundle.getString("action");
            if (action != null) {
                switch (action) {
                    case "action_widget_record":
                    case "action_notification_to_record":
                        requestRecordAudioPermission();
                        break;
                    case "action_widget_bg":
                        showBgDialog();
                        break;
                    case "action_notification_create_checklist":
                        // Posted so the checklist is created after the list view has been laid
                        // out.
                        binding.rvNote.post(() -> createChecklist(this, getChecklistFlag(EditNoteFragment.this)));
                        break;
                    case "action_notification_create_pics":
                        showActionDialog();
                        break;
                    case "ACTION_SHARE_NOTE_TEXT_ONLY":
                        shareTextOnly();
                        break;
                    case "ACTION_SHARE_NOTE_IMAGE":
                        shareAsImage();
                        break;
                    case "ACTION_SHARE_NOTE_PDF":
                        exportPdf();
                        break;
                    case "ACTION_SHARE_NOTE_INSERT_IMAGE":
                        ShareUtils.shareImagePaths(new ArrayList<>(), OO);
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first. While audio is playing, the first back press only clears isPlaying and
        // skips finishing and saving.
        super.onBackPressed();
        if (isPlaying) {
            isPlaying = false;
            return;
        }
        QLog.logDebug("EditNoteFragment", "onBackPressed");
        finishEditing();
        // Saves on exit only when an image was deleted or the note has no id yet (0).
        if (imageDeleted || note.getId() == 0) {
            // 退出时自动保存
            saveData(false);
        }
    }


    // 刷新显示选中颜色的辅助方法
    public final void refreshSelectViews(ViewGroup viewGroup) {
        // Shows the select mark only on the child whose Integer tag equals lastIndex. Children
        // without an Integer tag are hidden. Every child must contain select_view.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            // 获取 select_view 元素
            View selectView = childView.findViewById(R.id.select_view);
            // 检查标签是否为整数类型
            if (childView.getTag() instanceof Integer) {
                int colorTag = (int) childView.getTag();
                // 只有当 lastIndex 等于当前标签值时，显示 select_view
                selectView.setVisibility(colorTag == lastIndex ? View.VISIBLE : View.GONE);
            } else {
                selectView.setVisibility(View.GONE); // 默认隐藏
            }
        }
    }

    public final void setMoreFunctionVisible(boolean isVisible) {
        // isMoreFunctionPop picks between the pop-up panel style and the plain function bar.
        if (isMoreFunctionPop) {
            if (isVisible) {
                getInputViewBinding().ivMoreFunction.setBackgroundResource(R.drawable.bg_more_fun_true);
                animatePopIn(getMoreFunctionBinding().moreFunctionPanel);
            } else {
                getInputViewBinding().ivMoreFunction.setBackgroundResource(R.drawable.bg_more_fun_false);
                postScrollToView(getMoreFunctionBinding().moreFunctionPanel);
            }
        } else {
            if (isVisible) {
                getFunctionBarBinding().functionPanel.setVisibility(View.VISIBLE);
            } else {
                // isDirty makes the toolbar animation run once per change.
                if (isDirty) {
                    isDirty = false;
                    animateToolbarTranslation();
                }
            }
        }
    }

    /**
     * 依據 tagsState 資料刷新底部標籤列表。
     *
     * @param isEditable 為 true 時即使沒有標籤也刷新
     */
    public final void refreshTagList(boolean isEditable) {
        List<String> tags = states.tagsState.get();
        // When not editable and there are no tags, the existing adapter is left in place.
        // Otherwise a new adapter is built on every call.
        if (!isEditable && (tags == null || tags.isEmpty())) {
            return;
        }
        tagAdapter = new NoteTagAdapter(OO);
        tagAdapter.updateDarkMode(isDarkBackground());
        tagAdapter.setOnTagActionListener((position, item, flowView) -> onTagAction(position, item, flowView));
        getTagBinding().rvTags.setAdapter(tagAdapter);
    }

    public final void showAddCategoryDialog(Fragment fragment) {
        View categoryView = LayoutInflater.from(OO).inflate(R.layout.dialog_add_category, null);

        CustomDialog categoryDialog = new CustomDialog.Builder(OO).setCustomView(categoryView).setImmersiveBar(true).setDark(isDarkBackground()).setStyle(CustomDialog.Style.STYLE_PADDING_32).setWrapContent(true).build();
        categoryDialog.show(fragment.getChildFragmentManager(), "CustomDialog");

        if (getResources().getBoolean(R.bool.category_color)) {
            // Set the color for each color_item
            lastIndex = -1; // Initialize lastIndex to -1
            LinearLayout colorContainerLayout = categoryView.findViewById(R.id.color_container);

            LongSparseArray<Integer> colors = SettingsHelper.CategoryColor.activeColors;

            for (int i = 0, size = colors.size(); i < size; i++) {
                int colorRes = ContextCompat.getColor(OO, colors.valueAt(i));
                // Keys are narrowed to int for the view tag that refreshSelectViews compares with
                // lastIndex.
                int colorNewTag = (int) colors.keyAt(i);
                // 动态创建一个新的 color_item
                View colorItem = LayoutInflater.from(OO).inflate(R.layout.color_item, null);
                colorItem.setTag(colorNewTag);
                // The first item keeps its inflated layout params. The others get 20dp squares
                // with a 26dp left gap.
                if (i != 0) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(20.0F), DensityUtils.dp2px(20.0F));
                    params.leftMargin = DensityUtils.dp2px(26.0F); // Set left margin
                    colorItem.setLayoutParams(params); // Apply the layout params
                }
                // select_view，当前使用颜色
                View selectView = colorItem.findViewById(R.id.select_view);
                // color_item
                ImageView colorItemImageView = colorItem.findViewById(R.id.color_item);
                colorItemImageView.setColorFilter(colorRes);
                colorItemImageView.setOnClickListener(v -> {
                    onColorSelected(colorNewTag, selectView, colorContainerLayout, v);
                });
                if (i == 0) {
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    selectView.setVisibility(View.GONE);
                }
                // 将新的 colorItem 添加到 color_container
                colorContainerLayout.addView(colorItem);
            }
        }

        TagFlowLayout tagFlowLayout = categoryView.findViewById(R.id.flowlayout);

        final String[] mVals = getResources().getStringArray(R.array.default_categories);

        // A mutable copy, not the fixed-size list Arrays.asList returns, is handed to the tag
        // adapter and the click handler.
        final List<String> defaultTitles = new ArrayList<>(Arrays.asList(mVals));

        tagFlowLayout.setAdapter(new TagAdapter<String>(defaultTitles) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                final View group = LayoutInflater.from(getHostContext(EditNoteFragment.this))
                        .inflate(R.layout.category_add_tag, null);
                final TextView titleTV = group.findViewById(R.id.textView);
                titleTV.setText(s);
                return group;
            }
        });
        final EditText titleEdit = categoryView.findViewById(R.id.feedback_edit);
        final TextView okTV = categoryView.findViewById(R.id.dialog_ok);
        final TextView cancelTV = categoryView.findViewById(R.id.dialog_cancel);

        okTV.setText(R.string.add);
        cancelTV.setText(R.string.cancel);

        okTV.setOnClickListener(v -> addCategory(titleEdit, categoryDialog, v));
        cancelTV.setOnClickListener(v -> onCancelClick(categoryDialog, v));
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> onFlowTagClick(titleEdit, defaultTitles, view, position, parent));
    }

}
