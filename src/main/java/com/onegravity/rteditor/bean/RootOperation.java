/*
 * Describes one editor operation as a mutable record: an int type code, the text, an edit id, an
 * item id, a position and an index range, plus optional search results and a paragraph style. Item
 * ids come from the process-wide IdGenerator, which most constructors call, and the type code also
 * serves as the item type reported through HasItemType. Each constructor fills only the fields its
 * kind of operation needs and leaves the rest at Java defaults; setters change any field
 * afterwards.
 */
package com.onegravity.rteditor.bean;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import adapter.itemtype.HasItemType;

public class RootOperation implements HasItemType {
    public static int TITLE_TYPE = 0;
    public static int EDITOR_TYPE = 1;
    public static int IMAGES_TYPE = 2;
    public static int TODO_TYPE = 3;
    public static int MOVE_TYPE = 4;
    public static int FILE_TYPE = 5;
    public static int RECORD_TYPE = 6;
    public static int DIVIDER_TYPE = 7;
    public static int INDENT_TYPE = 8;

    public int unReFocusPosition;
    public boolean needPushEditor = false;
    /**
     * Shared id source for every operation: the AtomicLong starts at 1, and getAndIncrement
     * returns the current value before adding one, so calls from any thread get distinct ids 1, 2,
     * 3 and so on.
     */
    public final static class IdGenerator {
        private final static AtomicLong sNextId = new AtomicLong(1);
        public static long next() {
            return sNextId.getAndIncrement();
        }
    }

    /**
     * Each constructor sets only its own arguments, so the rest keep their defaults: indentLevel
     * 0, both alignments null and oriIndentLevel -1.
     */
    public static class ParagraphStyle {
        private int indentLevel;
        /**
         * Stays -1 unless the two-int constructor or setOriIndentLevel gives it a value.
         */
        private int oriIndentLevel = -1;
        private EditAlignment alignment;
        private EditAlignment oriAlignment;

        public ParagraphStyle() {
        }

        public ParagraphStyle(int indentLevel, int oriIndentLevel) {
            this.indentLevel = indentLevel;
            this.oriIndentLevel = oriIndentLevel;
        }

        public ParagraphStyle(int indentLevel, EditAlignment align) {
            this.indentLevel = indentLevel;
            this.alignment = align;
        }

        public ParagraphStyle(int indentLevel) {
            this.indentLevel = indentLevel;
        }

        public ParagraphStyle(EditAlignment align) {
            this.alignment = align;
        }

        public ParagraphStyle(EditAlignment align, EditAlignment oriAlignment) {
            this.alignment = align;
            this.oriAlignment = oriAlignment;
        }

        public EditAlignment getAlignment() {
            return alignment;
        }

        public int getIndentLevel() {
            return indentLevel;
        }

        public EditAlignment getOriAlignment() {
            return oriAlignment;
        }

        public int getOriIndentLevel() {
            return oriIndentLevel;
        }

        public void setAlignment(EditAlignment alignment) {
            this.alignment = alignment;
        }

        public void setIndentLevel(int indentLevel) {
            this.indentLevel = indentLevel;
        }

        public void setOriAlignment(EditAlignment oriAlignment) {
            this.oriAlignment = oriAlignment;
        }

        public void setOriIndentLevel(int oriIndentLevel) {
            this.oriIndentLevel = oriIndentLevel;
        }
    }

    private int type;
    private String text;
    private long editId;
    private long itemId;
    private int position;
    public int selection;
    private int fromIndex;
    private int toIndex;
    /**
     * 需要清除状态的item
     */
    private List<SearchResult> needCleanResultList;

    /**
     * 所有符合添加的index
     */
    private List<SearchResult> searchResultList;

    private ParagraphStyle paragraphStyle;

    private boolean stayCurrentFocus;

    /**
     * Only the type is set: editId and itemId stay 0, and text stays null, which getText reports
     * as an empty string.
     */
    public RootOperation(int type) {
        this.type = type;
    }

    /**
     * Draws a new itemId on each call, so two operations built from the same text and editId still
     * get different item ids.
     */
    public RootOperation(int type, String text, long editId) {
        this.type = type;
        this.text = text;
        this.editId = editId;
        itemId = IdGenerator.next();
    }

    /**
     * An itemId of 0 is replaced by a fresh id, and any other value is kept, so an operation can
     * reuse an existing item id.
     */
    public RootOperation(int type, long editId, String text, int position, long itemId) {
        this.type = type;
        this.editId = editId;
        this.text = text;
        this.position = position;
        this.itemId = itemId != 0 ? itemId : IdGenerator.next();
    }

    /**
     * Draws editId first and itemId second, so with no other callers in between they are
     * consecutive, for example editId 7 and itemId 8.
     */
    public RootOperation(int type, int fromIndex, int toIndex) {
        this.type = type;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.editId = IdGenerator.next();
        this.itemId = IdGenerator.next();
    }

    /**
     * No id is drawn here, so editId and itemId stay 0 and text stays null.
     */
    public RootOperation(int type, int position, ParagraphStyle paragraphStyle) {
        this.position = position;
        this.type = type;
        this.paragraphStyle = paragraphStyle;
    }

    public long getEditId() {
        return editId;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public long getItemId() {
        return itemId;
    }

    /**
     * Reports the same code as getType, so setType also changes the item type seen through
     * HasItemType.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public List<SearchResult> getNeedCleanResultList() {
        return needCleanResultList;
    }

    public ParagraphStyle getParagraphStyle() {
        return paragraphStyle;
    }

    public int getPosition() {
        return position;
    }

    public List<SearchResult> getSearchResultList() {
        return searchResultList;
    }

    public int getSelection() {
        return selection;
    }

    /**
     * Never returns null: a null text, as left by the type-only or paragraph-style constructors,
     * reads as an empty string.
     */
    public String getText() {
        return text == null ? "" : text;
    }

    public int getToIndex() {
        return toIndex;
    }

    public int getType() {
        return type;
    }

    public int getUnReFocusPosition() {
        return unReFocusPosition;
    }

    public boolean isNeedPushEditor() {
        return needPushEditor;
    }

    public boolean isStayCurrentFocus() {
        return stayCurrentFocus;
    }

    public void setEditId(long editId) {
        this.editId = editId;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public void setNeedCleanResultList(List<SearchResult> needCleanResultList) {
        this.needCleanResultList = needCleanResultList;
    }

    public void setNeedPushEditor(boolean needPushEditor) {
        this.needPushEditor = needPushEditor;
    }

    public void setParagraphStyle(ParagraphStyle paragraphStyle) {
        this.paragraphStyle = paragraphStyle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSearchResultList(List<SearchResult> searchResultList) {
        this.searchResultList = searchResultList;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public void setStayCurrentFocus(boolean stayCurrentFocus) {
        this.stayCurrentFocus = stayCurrentFocus;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnReFocusPosition(int unReFocusPosition) {
        this.unReFocusPosition = unReFocusPosition;
    }

    /**
     * Holds a position plus start and end offsets as public ints, which can be read directly or
     * through the getters and are stored as given.
     */
    public static class SearchResult {
        public int position;
        public int start;
        public int end;

        public SearchResult(int position, int start, int end) {
            this.position = position;
            this.start = start;
            this.end = end;
        }

        public int getEnd() {
            return end;
        }

        public int getPosition() {
            return position;
        }

        public int getStart() {
            return start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setStart(int start) {
            this.start = start;
        }
    }
}
