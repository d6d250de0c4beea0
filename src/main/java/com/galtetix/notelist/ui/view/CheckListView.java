package com.galtetix.notelist.ui.view;

import app.log.LogUtils;

import richtext.util.EditorTextUtils;

import checklist.ChecklistDragListener;
import checklist.DragStarter;

import observer.CheckListObserver;

import android.animation.LayoutTransition;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.pridelor.libbase.qlog.QLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as the OnEditorActionListener of every row it creates, so Enter and Done in any row reach
 * onEditorAction with that row's edit text.
 */
public class CheckListView extends LinearLayout implements CheckListObserver, TextView.OnEditorActionListener {

    public static final String VIEW_NAME = "TodoListDetailView";
    /**
     * Only the first constructor sets this before init runs; when it is null or empty, init adds
     * one blank row. The other constructors leave it null, so they always start with a blank row.
     */
    public String jsonData;
    public Context context;
    public CheckItemCallback itemCallback;
    /**
     * Edit text of the most recently created row, which is not necessarily the one added last in
     * position; focusLastItem and insertCheckItem act on it.
     */
    public EditText lastEditText;
    /**
     * Sent as the first argument of every callback and added into each edit text id by
     * getSubItemId.
     */
    public int parentIndex;
    public boolean isDark;
    /**
     * True only inside insertCheckItem; while set, the check, text and focus listeners return at
     * once.
     */
    public boolean isRestoring = false;
    public ChecklistDragListener dragListener;
    public boolean isSerializing;//是否正在序列化过程中
    /**
     * -1 means no drag is being tracked; both indexes go back to -1 after a move is reported.
     */
    public int dragFromIndex = -1;
    public int dragToIndex = -1;
    public EditorTextUtils.LineInfo rtContent;
    public RTManager rtManager;

    public CheckListView(Context context, String jsonData, boolean isDark, int parentIndex, RTManager rtManager, EditorTextUtils.LineInfo rtContent) {
        super(context);
        this.jsonData = jsonData;
        this.parentIndex = parentIndex;
        this.rtManager = rtManager;
        this.rtContent = rtContent;
        // A null argument is replaced with an empty LineInfo, so getRTContent returns non-null for
        // objects built here.
        if (rtContent == null) {
            this.rtContent = new EditorTextUtils.LineInfo();
        }
        // init runs last because createCheckItem reads rtManager and parentIndex, and init reads
        // jsonData.
        init(context, isDark);
    }

    /**
     * rtManager stays null here, so rows created by this instance are not registered with a
     * rich-text manager.
     */
    public CheckListView(Context context, AttributeSet attrs, boolean isDark) {
        super(context, attrs);
        init(context, isDark);
    }


    public CheckListView(Context context, AttributeSet attrs, int defStyleAttr, boolean isDark) {
        super(context, attrs, defStyleAttr);
        init(context, isDark);
    }

    public final void init(Context context, boolean isDark) {
        this.context = context;
        this.isDark = isDark;
        setTag("checklistview_list");
        setOrientation(VERTICAL);
        // Animates rows as they are inserted and removed.
        setLayoutTransition(new LayoutTransition());
        // One listener object is shared by the container and every row that setupDragHandle wires.
        dragListener = new ChecklistDragListener();
        setOnDragListener(dragListener);
        if (TextUtils.isEmpty(jsonData)) {
            LinearLayout checklistviewItem = createCheckItem(context, 0);
            addItemToEnd(checklistviewItem);
        } else {
            isRestoring = false;
        }
    }
    //用于在onDragEvent中判断是否拖拽事件结束，并通知回调移动
    @Override
    public boolean onDragEvent(DragEvent event) {
        // STARTED records the child index of the dragged view passed as local state; ENDED reads
        // its index again and reports a move if it changed. Example: a row dragged from index 2 to
        // index 0 gives notifyItemMoved(2, 0). If the local state is not a direct child,
        // indexOfChild gives -1 and nothing is reported.
        switch(event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                dragFromIndex = indexOfChild((View) event.getLocalState());
                return true;
            // A drop carrying no clip data is refused; with data, control falls through into the
            // drag-ended handling.
            case DragEvent.ACTION_DROP:
                ClipData clipData = event.getClipData();
                if (clipData == null || clipData.getItemCount() == 0) {
                    return false;
                }
            case DragEvent.ACTION_DRAG_ENDED:
                dragToIndex = indexOfChild((View) event.getLocalState());
                //如果fromIndex不为-1，且toIndex不为-1，且fromIndex != toIndex，则调用移动方法
                //这样可以确保在拖拽结束时，如果列表项顺序有变化，则进行移动操作
                if (dragFromIndex != -1 && dragToIndex != -1 && dragFromIndex != dragToIndex) {
                    notifyItemMoved(dragFromIndex, dragToIndex);
                    dragFromIndex = -1;//重置
                    dragToIndex = -1;//重置
                }
            // Also reached after the drag-ended block, so super decides the return value for DROP
            // and ENDED.
            default:
                return super.onDragEvent(event);
        }
    }

    /**
     * 拖拽开始和结束时也交给自身的 onDragEvent 处理
     */
    @Override
    public boolean dispatchDragEvent(DragEvent event) {
        // STARTED and ENDED are passed to onDragEvent again whenever dispatch reports them
        // handled. Because the indexes are reset after a report, a repeated ENDED cannot report
        // the same move twice.
        boolean result = super.dispatchDragEvent(event);
        if (result && (event.getAction() == DragEvent.ACTION_DRAG_STARTED || event.getAction() == DragEvent.ACTION_DRAG_ENDED)) {
            // 触发 onDragEvent
            onDragEvent(event);
        }
        return result;
    }
    /**
     * 添加新项到父容器
     */
    public final void addItemToEnd(View checklistviewItem) {
        addView(checklistviewItem);
        // Wiring happens after addView, so the handle belongs to an attached row.
        setupDragHandle(checklistviewItem);
    }
    /**
     * 添加新项到指定位置父容器
     */
    public void addCheckItem(View checklistviewItem, int index) {
        addView(checklistviewItem, index);
        // 确保拖拽句柄添加拖拽监听器
        setupDragHandle(checklistviewItem);
    }
    /**
     * 添加拖拽句柄
     */
    public final void setupDragHandle(View checklistviewItem) {
        // A row without a view tagged as a drag handle gets neither the touch starter nor the drag
        // listener, so it cannot be dragged.
        View dragHandle = checklistviewItem.findViewWithTag("checklistview_draghandle");
        if(dragHandle != null) {
            dragHandle.setOnTouchListener(new DragStarter());
            checklistviewItem.setOnDragListener(dragListener);
        }
    }
    /**
     * 在根布局末尾添加“添加清单”按钮，点击后在按钮前插入新项
     */
    public final void createAddButton (Context context) {
        // Each click inserts a new row at the button's current index, which keeps the button below
        // every row added this way.
        LinearLayout addLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.checbox_detail_content, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout content = createCheckItem(context, 0);
                addCheckItem(content, indexOfChild(addLayout));
                // The new row is focused because createCheckItem has just made its edit text
                // lastEditText.
                focusLastItem();
                if(itemCallback != null) {
                    // The index is read after insertion, so it is the new row's position; for
                    // example, with two rows above the button it is 2.
                    itemCallback.onItemAdded(parentIndex, indexOfChild(content));
                }
            }
        };
        // One listener on the icon, the label and the whole layout lets a tap anywhere on the
        // button add a row.
        addLayout.findViewById(R.id.addchecklist).setOnClickListener(listener);
        addLayout.findViewById(R.id.addchecklist_tv).setOnClickListener(listener);
        addLayout.setVisibility(VISIBLE);
        addLayout.setOnClickListener(listener);
        //设置添加清单颜色
        if(isDark) {
            ((TextView)addLayout.findViewById(R.id.addchecklist_tv)).setTextColor(Color.parseColor("#5CFFFFFF")); //应用颜色
        } else {
            ((TextView)addLayout.findViewById(R.id.addchecklist_tv)).setTextColor(Color.parseColor("#3D000000")); //应用颜色
        }
        EditNoteFragment.setTextMargin(addLayout, context);
        addView(addLayout);
    }

    /**
     * The watcher is detached while re-spanning so that strikeThrough does not re-enter
     * afterTextChanged.
     */
    private void handleCheckChanged(RTEditText editText, TextWatcher textWatcher, CompoundButton buttonView, boolean isChecked) {
        // The reported index is the position of the checkbox's parent within its own parent. This
        // relies on the checkbox being a direct child of the row and the row a direct child of
        // this list; for example, checking the third row gives onItemCheckChanged(parentIndex, 2,
        // true).
        Log.e("TodoApp", "setOnCheckedChangeListener: " + isRestoring);
        // Restores set isRestoring, so restored checked rows get their strikethrough from
        // insertCheckItem and send no callback from here.
        if(isRestoring) {
            return;
        }
        if (isChecked) {
            editText.removeTextChangedListener(textWatcher);//选中前先移除TextWatcher
            strikeThrough(editText);
            editText.addTextChangedListener(textWatcher);
        } else {
            editText.removeTextChangedListener(textWatcher);
            clearStrikeThrough(editText);
            editText.addTextChangedListener(textWatcher);
        }
        if (itemCallback != null) {
            ViewGroup parent = (ViewGroup) buttonView.getParent();
            ViewGroup grandParent = (ViewGroup) parent.getParent();
            int index = grandParent.indexOfChild(parent);
            itemCallback.onItemCheckChanged(parentIndex, index, isChecked);
        }
    }

    /**
     * Returns the row holding lastEditText only when that row is a CheckItemLayout, otherwise
     * null.
     */
    public ViewGroup getSubParent() {
        if(lastEditText != null) {
            if(lastEditText.getParent() instanceof CheckItemLayout) {
                return (ViewGroup) lastEditText.getParent();
            }
        }
        return null;
    }

    public EditorTextUtils.LineInfo getRTContent() {
        return rtContent;
    }

    /**
     * 把焦点给最后创建的item
     */

    public void focusLastItem() {
        if (lastEditText != null) {
            lastEditText.requestFocus();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 创建待办列表项，布局文件 R.layout.checklistview_item
     */
    @NonNull
    public final LinearLayout createCheckItem(Context context, int subIndex) {
        // The layout is inflated with no parent; addView later attaches it.
        LinearLayout content = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.checklistview_item, null);
        content.setTag("checklistview_item_bak");
        EditNoteFragment.setTextMargin(content, context);
        CheckBox checkBox = content.findViewById(R.id.checkBox);
        final RTEditText editText = (RTEditText) content.findViewById(R.id.editText);
        // The id depends only on parentIndex plus subIndex. insertCheckItem finds the edit text
        // again by recomputing it from the same index.
        editText.setId(getSubItemId(subIndex));
        if (rtManager != null) {
            // Registered only when a manager was passed in, which only the first constructor does.
            rtManager.registerEditor(editText, true);
        }
        applyTextColors(isDark, editText);
        editText.setOnEditorActionListener(this);
        styleEditText(context, editText);
        // Overwritten by every call, including calls from insertCheckItem before that row has been
        // added.
        lastEditText = editText;
        LinearLayout itemLayout = content;
        ImageView deleteIcon = itemLayout.findViewWithTag("checklistview_deleteicon");
        // After each edit this watcher reapplies or clears the strikethrough so that it matches
        // the checkbox, which covers text typed at the ends of an exclusive span. It detaches
        // itself while doing so, so its own span changes do not re-enter it.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("TodoApp", "afterTextChanged: " + isRestoring);
                if (isRestoring) {
                    return;
                }
                editText.removeTextChangedListener(this);
                if (checkBox.isChecked()) {
                    strikeThrough(editText);
                } else {
                    clearStrikeThrough(editText);
                }
                editText.addTextChangedListener(this);
            }
        };
        editText.addTextChangedListener(textWatcher);
        // Only the focused row shows its delete icon.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            toggleDeleteIcon(deleteIcon, view, hasFocus);
        });
        // 勾选后，文字 添加或者删除中划线
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleCheckChanged(editText, textWatcher, buttonView, isChecked);
        });

        deleteIcon.setOnClickListener(v -> {
            removeCheckItem(itemLayout, editText, checkBox, v);
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace on an empty row deletes the row instead of a character, and consumes
                // the key by returning true.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (editText.getText() != null && editText.getText().length() == 0) {
                        ViewGroup viewGroup = (ViewGroup) v.getParent();
                        if(itemCallback != null) {
                            // The index is taken before removeView, while the row is still a
                            // child.
                            int index = indexOfChild(viewGroup);
                            itemCallback.onItemRemoved(parentIndex, index, "", checkBox.isChecked());
                        }
                        removeView(viewGroup);
                        return true;
                    }
                }
                return false;
            }
        });
        return content;
    }

    /**
     * When this view has exactly one child, the callback gets index -1; otherwise it gets the
     * row's index before removal. Example: with three children, deleting the second reports index
     * 1. The text is passed as "" when the row is empty.
     */
    private void removeCheckItem(LinearLayout layout, RTEditText editText, CheckBox checkBox, View v) {
        int index = -1;
        if (getChildCount() == 1) {
            removeView(layout);
            LogUtils.info("childInterface onDelClick:" + itemCallback);
        } else {
            index = indexOfChild(layout);
            removeView(layout);
        }
        if(itemCallback != null) {
            String text = editText.getText()!= null && !TextUtils.isEmpty(editText.getText().toString())?editText.getText().toString():"";
            itemCallback.onItemRemoved(parentIndex, index, text, checkBox.isChecked());
        }
    }

    @Override
    public String getJsonData() {
        // 获取所有子项的文本内容并创建 JSON
        List<TodoItem> checkListViewItemList = new ArrayList<>();
        try {
            isSerializing = true;
            for (int i = 0; i < getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                CheckBox checkBox = linearLayout.findViewWithTag("checklistview_checkbox");
                EditText editText = linearLayout.findViewWithTag("checklistview_edittext");
                if (checkBox == null || editText == null) {
                    continue;
                }
                TodoItem checkListViewItem = new TodoItem();
                // A failing row is logged and left out, and the rest are still serialized.
                try {
                    if (checkBox.isChecked()) {
                        checkListViewItem.setCompleted(true);//添加是否选中状态
                    }else {
                        checkListViewItem.setCompleted(false);//添加是否选中状态
                    }
                    checkListViewItem.setDescription(editText.getText().toString());//添加待办文本内容
                    checkListViewItemList.add(checkListViewItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(checkListViewItemList);
            LogUtils.warn(json);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 设置子项回调，用于处理列表项的移动、添加、删除、勾选等事件
     * @param childInterface
     */
    public void setChildInterface(CheckItemCallback childInterface) {
        this.itemCallback = childInterface;
    }
    public final void styleEditText(Context context, EditText editText) {
        editText.setBackground(null);
        // The size comes from a dimension resource already in pixels, so it is set in PX to avoid
        // scaling it twice.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_16sp));
        // 获取自定义字体
        Typeface customFont = ResourcesCompat.getFont(context, R.font.manrope_semi_bold);
        editText.setTypeface(customFont);
    }
    /**
     * The hashed input is fixed, so the first four SHA-256 bytes, packed big-endian into an int,
     * are the same on every call. The id is that value's absolute value mod 10,000,000, plus 1,
     * plus parentIndex and index. Rows i and i+1 of one list therefore get consecutive ids.
     */
    public int getSubItemId(int index) {
        String uniqueString = "todo_sub_item";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(uniqueString.getBytes(StandardCharsets.UTF_8));
            int result = 0;
            for (int i = 0; i < 4; i++) {
                if (i < hash.length) {
                    result = (result << 8) | (hash[i] & 0xFF);
                }
            }
            result = parentIndex + index + Math.abs(result) % 10000000 + 1;
            QLog.logError("TodoApp", "getTodoItemEditId: " + result + "---subIndex：" + index);
            return result;

        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a standard JDK algorithm, so this is not expected in practice.
            throw new RuntimeException(e);
        }
    }

    public static String textToJson(String input) {
        // Each line becomes one unchecked item. String.split drops trailing empty strings, so
        // "a\n\nb" gives three items, including an empty one. "\n\n" gives none and returns "",
        // while "" gives one empty item.
        String[] lines = input.split("\n");

        List<TodoItem> checkListViewItemList = new ArrayList<>();
        for (String line : lines) {
            TodoItem checkListViewItem = new TodoItem();
            checkListViewItem.setCompleted(false);//添加是否选中状态
            checkListViewItem.setDescription(line);//添加待办文本内容
            checkListViewItemList.add(checkListViewItem);
        }
        if (checkListViewItemList.size() == 0)
            return "";
        Gson gson = new Gson();
        String json = gson.toJson(checkListViewItemList);
        LogUtils.warn(json);
        return json;
    }

    // 切换删除图标的可见性
    private void toggleDeleteIcon(ImageView deleteIcon, View view, boolean hasFocus) {
        Log.e("TodoApp", "setOnFocusChangeListener: " + isRestoring);
        if(isRestoring) {
            return;
        }
        if (hasFocus) {
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            deleteIcon.setVisibility(View.GONE);
        }
    }
    public final void strikeThrough(EditText editText) {
        // Old spans are removed and the whole text gets one exclusive span in place on the
        // Editable, so the cursor is not moved.
        Editable spannableString = editText.getText();
        clearStrikeThrough(editText);
        // The span covers 0 to the current length; since it is exclusive, text typed later at
        // either end falls outside it until the text watcher reapplies it.
        spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public final void clearStrikeThrough(EditText editText) {
        Editable spannableString = editText.getText();

        // Every StrikethroughSpan over the whole text is removed, including spans this class did
        // not add.
        StrikethroughSpan[] spans = spannableString.getSpans(0, spannableString.length(), StrikethroughSpan.class);
        if (spans != null && spans.length > 0) {
            for (StrikethroughSpan span : spans) {
                spannableString.removeSpan(span);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles Done and Enter key-down. An empty row is removed and reported at its old index;
        // otherwise a new row is created with subIndex index+1, inserted below and focused.
        // Example: Enter in row 0 with text adds row 1 and calls onItemAdded(parentIndex, 1).
        // Every path returns true, so other IME actions are consumed as well.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // The list is taken from the edit text's grandparent, which assumes the edit text is a
            // direct child of the row.
            ViewGroup parent = (ViewGroup) v.getParent().getParent();
            //回车或完成时：空项则删除，否则在下方添加一项
            View viewParent = (ViewGroup) v.getParent();
            int index = parent.indexOfChild(viewParent);
            CheckBox checkBox = viewParent.findViewById(R.id.checkBox);
            boolean isChecked = checkBox.isChecked();
            if(StringUtils.isEmpty(v.getText().toString())){
                removeView(viewParent);
                if(itemCallback != null) {
                    itemCallback.onItemRemoved(parentIndex, index, "", isChecked);
                }
                return true;
            }
            addCheckItem(createCheckItem(getContext(), index + 1), index + 1);
            focusLastItem();
            if(itemCallback != null) {
                itemCallback.onItemAdded(parentIndex, index+1);
            }
            return true;
        }
        return true;
    }


    /**
     * Returns false for a null row or one with no checkbox id.
     */
    public boolean isItemChecked(ViewGroup viewParent) {
        if (viewParent == null) return false;
        View checkBoxView = viewParent.findViewById(R.id.checkBox);
        if (checkBoxView != null) {
            CheckBox checkBox = (CheckBox) checkBoxView;
            return checkBox.isChecked();
        }
        return false;
    }

    /**
     * Returns -1 for a null or detached row.
     */
    public int getItemIndex(ViewGroup viewParent) {
        if (viewParent == null) return -1;
        ViewGroup grandParent = (ViewGroup) viewParent.getParent();
        if (grandParent != null) {
            return grandParent.indexOfChild(viewParent);
        }
        return -1;
    }

    public void notifyItemMoved(int fromPosition, int toPosition){
        if(itemCallback != null) {
            itemCallback.onItemMoved(parentIndex, fromPosition, toPosition);
        }
    }

    public void removeCheckItemAt(int index){
        // Removes the child without any callback, so the caller keeps its own data in step.
        removeViewAt(index);
    }

    public void insertCheckItem(int i, String content, boolean isChecked){
            // Set first, so setChecked and setRichTextEditing below trigger no callbacks and no
            // watcher work; the strikethrough is therefore applied explicitly.
            isRestoring = true;
            // 添加新项
        LinearLayout checkItem = createCheckItem(context, i);
        if (isChecked) {
            CheckBox checkBox = checkItem.findViewById(R.id.checkBox);
            checkBox.setChecked(isChecked);
        }
            if(!TextUtils.isEmpty(content)) {
                ((RTEditText) checkItem.findViewById(getSubItemId(i))).setRichTextEditing(true, content);
            }
            if (isChecked) {
                // lastEditText is this new row's edit text because createCheckItem set it just
                // above.
                strikeThrough(lastEditText);
            }
            focusLastItem();
            addCheckItem(checkItem, i);
            isRestoring = false;
    }

    public void setDark(boolean isDark) {
        // Stored so that rows and add buttons created afterwards also use the new theme.
        this.isDark = isDark;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Rows are found through the edit text's tag. Any other LinearLayout child is treated
            // as the add button and must contain
            // both addchecklist views.
            if(child instanceof CheckItemLayout) {
                applyTextColors(isDark, (TextView) child.findViewWithTag("checklistview_edittext"));
            } else if(child instanceof LinearLayout) {
                applyTextColors(isDark, (TextView) child.findViewById(R.id.addchecklist_tv));
                ImageView addChecklist = child.findViewById(R.id.addchecklist);
                if(isDark) {
                    addChecklist.setImageResource(R.drawable.ic_add_white);
                } else {
                    addChecklist.setImageResource(R.drawable.ic_additem);
                }
            }
        }
    }

    /**
     * Static and typed as TextView, so it also colors the add button's label; it sets both the
     * hint and the text color for the chosen theme.
     */
    public static void applyTextColors(boolean isDark, TextView editText) {
        if (isDark) {
            editText.setHintTextColor(Color.parseColor("#5CFFFFFF")); //36% 白色
            editText.setTextColor(Color.parseColor("#d9d9d9")); //浅灰色
        } else {
            editText.setHintTextColor(Color.parseColor("#3D000000")); //24% 黑色
            editText.setTextColor(Color.parseColor("#1a1a1a")); //90% 黑色(0xFF1A1A1A)
        }
    }

    /**
     * Every method receives the list's parentIndex first; indexes are child positions within this
     * layout at the time of the event.
     */
    public interface CheckItemCallback{
        void onItemRemoved(int parentIndex, int index, String content, boolean isChecked);
        void onItemAdded(int parentIndex, int index);
        void onItemMoved(int parentIndex,int fromPosition, int toPosition);
        void onItemCheckChanged(int parentIndex, int index, boolean isChecked);
    }
}
