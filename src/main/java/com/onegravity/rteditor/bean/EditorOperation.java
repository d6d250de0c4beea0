/*
 * Holds the data of one text edit in an editor box: an EDITOR_TYPE_ code, whether text was
 * inserted or removed, the text before and after, the selected range and an optional EFFECT_TYPE_
 * code. The only constructor is private and takes the nested Builder, whose chainable setters
 * gather the values that build() hands over in one step. The constructor passes the box id, plain
 * text and position up to RootOperation under EDITOR_TYPE, with 0 where the other operation types
 * pass an item id, and stores the rest here. After building, the setters can rewrite any stored
 * value in place.
 */
package com.onegravity.rteditor.bean;

public class EditorOperation extends RootOperation {

    //输入
    public static int EDITOR_TYPE_ADD = 1;
    //删除
    public static int EDITOR_TYPE_DELETE = 2;
    //文字效果
    public static int EDITOR_TYPE_EFFECT = 3;
    //合并
    public static int EDITOR_TYPE_MERGE = 4;

    /**
     * Value 5, the last editorType code. The editor codes use 1 to 5 and the effect codes below
     * use 1 to 8, so an editorType and an effectType are not interchangeable even when their
     * numbers match.
     */
    public static int EDITOR_TYPE_MERGE_ADD = 5;

    //加粗
    public static int EFFECT_TYPE_BOLD = 1;
    //斜体
    public static int EFFECT_TYPE_ITALIC = 2;
    //下划线
    public static int EFFECT_TYPE_UNDERLINE = 3;
    //删除线
    public static int EFFECT_TYPE_STRIKETHROUGH = 4;
    //背景色
    public static int EFFECT_TYPE_BGCOLOR = 5;
    //字体颜色
    public static int EFFECT_TYPE_FONT_COLOR = 6;
    //字体大小
    public static int EFFECT_TYPE_FONT_SIZE = 7;
    //字体
    public static int EFFECT_TYPE_TYPEFACE = 8;

    /**
     * Integer.MAX_VALUE, the starting value of the selection field declared below.
     */
    public static int INIT_SELECTION = Integer.MAX_VALUE;

    /**
     * Holds one of the EDITOR_TYPE_ codes; it is 0 if the builder never set it, which matches none
     * of them.
     */
    private int editorType;

    //true新增，false删除
    private boolean isInsert;

    /**
     * Both ends of the selected range come straight from the builder, default to 0, and are not
     * checked against each other or against the text length.
     */
    private int selectEnd;

    private int selectStart;

    /**
     * Holds one of the EFFECT_TYPE_ codes, or 0 when unset.
     */
    private int effectType;

    //原始文本
    private String beforeText;

    //修改后的文本
    private String afterText;

    //编辑框时间戳
    private long editTimestamp;

    private int editIndex;

    private boolean hideHint;

    //是否隐藏输入框
    private boolean goneView;

    /**
     * This private field hides any inherited field of the same name. The overridden getSelection
     * and setSelection below read and write it instead, so callers going through a RootOperation
     * reference get this value too.
     */
    private int selection = INIT_SELECTION;

    /**
     * Only stored and returned here; nothing in this class acts on it.
     */
    private boolean ignorePushUnRedo;

    private int fromTextIndex;

    private int toTextIndex;

    private String inputText;

    /**
     * Copies every builder value, putting needPushEditor and unReFocusPosition into fields
     * inherited from RootOperation. The paragraph style is applied last through the inherited
     * setParagraphStyle, which receives null when the builder never set one.
     */
    private EditorOperation(Builder param) {
        super(EDITOR_TYPE, param.editTextId, param.text, param.position, 0);
        this.isInsert = param.isInsert;
        this.editorType = param.editorType;
        this.editTimestamp = param.editTimestamp;
        this.beforeText = param.beforeText;
        this.afterText = param.afterText;
        this.selectStart = param.selectStart;
        this.selectEnd = param.selectEnd;
        this.effectType = param.effectType;
        this.hideHint = param.hideHint;
        this.goneView = param.goneView;
        this.selection = param.selection;
        this.ignorePushUnRedo = param.ignorePushUnRedo;
        this.needPushEditor = param.needPushEditor;
        this.unReFocusPosition = param.unReFocusPosition;
        this.fromTextIndex = param.fromTextIndex;
        this.toTextIndex = param.toTextIndex;
        this.editIndex = param.editIndex;
        this.inputText = param.inputText;
        setParagraphStyle( param.paragraphStyle );
    }

    public String getAfterText() {
        return afterText;
    }

    public String getBeforeText() {
        return beforeText;
    }

    public int getEditIndex() {
        return editIndex;
    }

    public long getEditTimestamp() {return editTimestamp;}

    public int getEditorType() {
        return editorType;
    }

    public int getEffectType() {
        return effectType;
    }

    public int getFromTextIndex() {
        return fromTextIndex;
    }

    public String getInputText() {
        return inputText;
    }

    public int getSelectEnd() {
        return selectEnd;
    }

    public int getSelectStart() {
        return selectStart;
    }

    @Override
    public int getSelection() {
        return selection;
    }

    public int getToTextIndex() {
        return toTextIndex;
    }

    public boolean isGoneView() {
        return goneView;
    }

    public boolean isHideHint() {
        return hideHint;
    }

    public boolean isIgnorePushUnRedo() {
        return ignorePushUnRedo;
    }

    public boolean isInsert() {
        return isInsert;
    }

    public void setAfterText(String afterText) {
        this.afterText = afterText;
    }

    public void setBeforeText(String beforeText) {
        this.beforeText = beforeText;
    }

    public void setEditIndex(int editIndex) {
        this.editIndex = editIndex;
    }

    public void setEditTimestamp(long editTimestamp) {this.editTimestamp = editTimestamp;}

    public void setEditorType(int editorType) {
        this.editorType = editorType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setFromTextIndex(int fromTextIndex) {
        this.fromTextIndex = fromTextIndex;
    }

    public void setGoneView(boolean goneView) {
        this.goneView = goneView;
    }

    public void setHideHint(boolean hideHint) {
        this.hideHint = hideHint;
    }

    public void setIgnorePushUnRedo(boolean ignorePushUnRedo) {
        this.ignorePushUnRedo = ignorePushUnRedo;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setInsert(boolean isInsert) {
        this.isInsert = isInsert;
    }

    public void setSelectEnd(int selectEnd) {
        this.selectEnd = selectEnd;
    }

    public void setSelectStart(int selectStart) {
        this.selectStart = selectStart;
    }

    @Override
    public void setSelection(int selection) {
        this.selection = selection;
    }

    public void setToTextIndex(int toTextIndex) {
        this.toTextIndex = toTextIndex;
    }

    /**
     * Each setter returns the builder itself so calls can be chained. build() passes the whole
     * builder to the private constructor and leaves its values in place, so calling build() again
     * yields a second operation with the same values.
     */
    public static class Builder{

        private long editTextId;

        //true新增，false删除
        private boolean isInsert;

        private int editorType;

        private long editTimestamp;

        //原始文本
        private String beforeText;

        //修改后的文本
        private String afterText;

        private int selectStart;

        private int selectEnd;

        //文字效果的样式
        private int effectType;

        //普通文本
        private String text = "";

        private int position;

        private int unReFocusPosition;

        private String inputText;

        private boolean hideHint;

        private boolean goneView;

        /**
         * Defaults to 0, not INIT_SELECTION, and the constructor copies it over the field's
         * MAX_VALUE start. A built operation therefore holds INIT_SELECTION only when
         * selection(INIT_SELECTION) is called.
         */
        private int selection;

        private boolean ignorePushUnRedo;

        //段落样式
        private ParagraphStyle paragraphStyle;

        private boolean needPushEditor = false;

        private int fromTextIndex;

        private int toTextIndex;

        private int editIndex;

        public Builder afterText(String afterText) {
            this.afterText = afterText;
            return this;
        }

        public Builder beforeText(String beforeText) {
            this.beforeText = beforeText;
            return this;
        }

        public EditorOperation build(){
            return new EditorOperation(this);
        }

        public Builder editIndex(int editIndex) {
            this.editIndex = editIndex;
            return this;
        }

        /**
         * Passed up to RootOperation as the box id; 0 when never set.
         */
        public Builder editTextId(long editTextId) {
            this.editTextId = editTextId;
            return this;
        }

        public Builder editTimestamp(long editTimestamp) {
            this.editTimestamp = editTimestamp;
            return this;
        }

        public Builder editorType(int editorType) {
            this.editorType = editorType;
            return this;
        }

        public Builder effectType(int effectType) {
            this.effectType = effectType;
            return this;
        }

        public Builder fromTextIndex(int fromTextIndex) {
            this.fromTextIndex = fromTextIndex;
            return this;
        }

        public Builder goneView(boolean goneView) {
            this.goneView = goneView;
            return this;
        }

        public Builder hideHint(boolean hideHint) {
            this.hideHint = hideHint;
            return this;
        }

        public Builder ignorePushUnRedo(boolean ignorePushUnRedo) {
            this.ignorePushUnRedo = ignorePushUnRedo;
            return this;
        }

        public Builder inputText(String inputText) {
            this.inputText = inputText;
            return this;
        }

        public Builder insert(boolean insert) {
            isInsert = insert;
            return this;
        }

        /**
         * Defaults to false in the field itself; the value ends up in the inherited needPushEditor
         * field.
         */
        public Builder needPushEditor(boolean needPushEditor) {
            this.needPushEditor = needPushEditor;
            return this;
        }

        public Builder paragraphStyle(ParagraphStyle paragraphStyle) {
            this.paragraphStyle = paragraphStyle;
            return this;
        }

        /**
         * Passed up to RootOperation; this class keeps no copy of it.
         */
        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder selectEnd(int selectEnd) {
            this.selectEnd = selectEnd;
            return this;
        }

        public Builder selectStart(int selectStart) {
            this.selectStart = selectStart;
            return this;
        }

        public Builder selection(int selection) {
            this.selection = selection;
            return this;
        }

        /**
         * Replaces the empty-string default; passing null sends null up to RootOperation.
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder toTextIndex(int toTextIndex) {
            this.toTextIndex = toTextIndex;
            return this;
        }

        public Builder unReFocusPosition(int unReFocusPosition) {
            this.unReFocusPosition = unReFocusPosition;
            return this;
        }
    }
}
