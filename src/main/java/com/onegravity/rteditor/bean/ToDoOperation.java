package com.onegravity.rteditor.bean;

import richtext.util.EditorTextUtils.LineInfo;

import android.util.Log;

import java.util.List;

public class ToDoOperation extends RootOperation {
    public static int EDIT_TYPE = 0;
    public static int TODO_TYPE_ADD = 1;
    public static int TODO_TYPE_DELETE = 2;
    public static int TODO_TYPE_MOVE = 3;
    public static int TODO_TYPE_TEXT = 4;
    public static int TODO_TYPE_CHECK = 5;

    public static int TODO_TYPE_EDIT2TODO = 6;
    public static int TODO_TYPE_TODO2EDIT = 7;
    public static int TODO_TYPE_USE_TODO_POSITION = 8;

    private String description;
    private boolean isCompleted;
    private int todoType;
    private LineInfo content;
    private int operationWhat;
    private int indexOfParent;
    private String beforeJson;
    private String afterJson;
    private boolean isSub;
    private List<Integer> dealIndex;
    private List<InsertItem> insertItems;
    /**
     * Starts at -1 and changes only through setSubIndex.
     */
    private int subIndex = -1;
    private int swapOriPosition;
    private boolean isWhole = false;
    /**
     * Both strings default to empty, and the builder also defaults them to empty, but passing null
     * through the builder stores null.
     */
    private String replaceBulletText = "";
    private String spanText = "";
    private boolean ignorePushUnRedo;

    /**
     * Passes itemId 0, so the superclass always draws a fresh id from IdGenerator, even when the
     * same builder is built twice. The builder's text is stored both as the base text and as
     * description, so a later setText or setDescription changes only one of them.
     * unReFocusPosition and selection are written straight into the public base fields and stay
     * Integer.MAX_VALUE when the builder never set them; insertItems and paragraphStyle are stored
     * by reference, not copied.
     */
    private ToDoOperation(Builder builder) {
        super(TODO_TYPE, builder.editTextId, builder.text, builder.position, 0);
        todoType = builder.todoType;
        description = builder.text;
        isCompleted = builder.isCompleted;
        isWhole = builder.isWhole;
        insertItems = builder.insertItems;
        replaceBulletText = builder.replaceBulletText;
        spanText = builder.spanText;
        ignorePushUnRedo = builder.ignorePushUnRedo;
        unReFocusPosition = builder.focusPosition;
        selection = builder.selection;
        swapOriPosition = builder.swapOriPosition;
        setParagraphStyle(builder.paragraphStyle);
    }

    public String getAfterJson() {
        return afterJson;
    }

    public String getBeforeJson() {
        return beforeJson;
    }

    public LineInfo getContent() {
        return content;
    }

    public List<Integer> getDealIndex() {
        return dealIndex;
    }

    public String getDescription() {
        return description;
    }

    public int getIndexOfParent() {
        return indexOfParent;
    }

    public List<InsertItem> getInsertItems() {
        return insertItems;
    }

    public String getReplaceBulletText() {
        return replaceBulletText;
    }

    public String getSpanText() {
        return spanText;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public int getSwapOriPosition() {
        return swapOriPosition;
    }

    public int getTodoType() {
        return todoType;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isIgnorePushUnRedo() {
        return ignorePushUnRedo;
    }

    public boolean isSub() {
        return isSub;
    }

    public boolean isWhole() {
        return isWhole;
    }

    /**
     * Logs at error level under a fixed tag and prints getText(), the base text rather than
     * description, together with the two JSON strings.
     */
    public void printData() {
        Log.e("qnetnote", "editId=" + getEditId() + ", isCompleted=" + isCompleted + ", description=" + getText()
                + ", beforeJson=" + beforeJson + ", afterJson=" + afterJson);
    }

    public void setAfterJson(String afterJson) {
        this.afterJson = afterJson;
    }

    public void setBeforeJson(String beforeJson) {
        this.beforeJson = beforeJson;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setContent(LineInfo content) {
        this.content = content;
    }

    public void setDealIndex(List<Integer> dealIndex) {
        this.dealIndex = dealIndex;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIgnorePushUnRedo(boolean ignorePushUnRedo) {
        this.ignorePushUnRedo = ignorePushUnRedo;
    }

    public void setIndexOfParent(int indexOfParent) {
        this.indexOfParent = indexOfParent;
    }

    public void setInsertItems(List<InsertItem> insertItems) {
        this.insertItems = insertItems;
    }

    public void setReplaceBulletText(String replaceBulletText) {
        this.replaceBulletText = replaceBulletText;
    }

    public void setSpanText(String spanText) {
        this.spanText = spanText;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    public void setSwapOriPosition(int swapOriPosition) {
        this.swapOriPosition = swapOriPosition;
    }

    public void setTodoType(int todoType) {
        this.todoType = todoType;
    }

    public void setWhole(boolean whole) {
        isWhole = whole;
    }

    public static class Builder {
        private int position;
        private String text = "";
        private long editTextId;
        private boolean isCompleted;
        private int todoType;
        private boolean isWhole;
        private List<InsertItem> insertItems;
        /**
         * Both default to Integer.MAX_VALUE rather than 0, and the operation receives that value
         * whenever the matching method is never called.
         */
        private int selection = Integer.MAX_VALUE;
        private int focusPosition = Integer.MAX_VALUE;
        private String spanText = "";
        private String replaceBulletText = "";
        private boolean ignorePushUnRedo;
        private int swapOriPosition;
        /**
         * Public, unlike the other builder fields, so it can also be set without the
         * paragraphStyle method; if left null, the operation has no style.
         */
        public RootOperation.ParagraphStyle paragraphStyle;

        public Builder() {
        }

        /**
         * Each call makes a new operation, and operations built from one builder share the same
         * insertItems list and ParagraphStyle object.
         */
        public ToDoOperation build() {
            return new ToDoOperation(this);
        }

        public Builder completed(boolean completed) {
            isCompleted = completed;
            return this;
        }

        public Builder editTextId(long editTextId) {
            this.editTextId = editTextId;
            return this;
        }

        public Builder focusPosition(int focusPosition) {
            this.focusPosition = focusPosition;
            return this;
        }

        public Builder ignorePushUnRedo(boolean ignorePushUnRedo) {
            this.ignorePushUnRedo = ignorePushUnRedo;
            return this;
        }

        public Builder insertItems(List<InsertItem> insertItems) {
            this.insertItems = insertItems;
            return this;
        }

        public Builder paragraphStyle(RootOperation.ParagraphStyle paragraphStyle) {
            this.paragraphStyle = paragraphStyle;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder replaceBulletText(String replaceBulletText) {
            this.replaceBulletText = replaceBulletText;
            return this;
        }

        public Builder selection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder spanText(String spanText) {
            this.spanText = spanText;
            return this;
        }

        public Builder swapOriPosition(int swapOriPosition) {
            this.swapOriPosition = swapOriPosition;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder todoType(int todoType) {
            this.todoType = todoType;
            return this;
        }

        public Builder whole(boolean isWhole) {
            this.isWhole = isWhole;
            return this;
        }
    }

    /**
     * Plain holder for one item to insert: its type code, target index, text and edit id, all of
     * which can be changed through setters.
     */
    public static class InsertItem {
        private int type;
        private int insertIndex;
        private String text;
        private long editId;

        public InsertItem(int type, int insertIndex, String text, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.text = text;
            this.editId = editId;
        }

        public long getEditId() {
            return editId;
        }

        public int getInsertIndex() {
            return insertIndex;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public void setEditId(long editId) {
            this.editId = editId;
        }

        public void setInsertIndex(int insertIndex) {
            this.insertIndex = insertIndex;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
