/*
 * Holds the data of one file step in the editor: a file object typed as Object, a FILE_TYPE_ code,
 * an original text string and lists of insert and delete entries. The only constructor is private;
 * the nested Builder gathers the values and build() hands them over. The constructor passes the
 * root type, box id, position and item id up to RootOperation with empty text, and writes the
 * inherited selection and refocus fields directly. The nested InsertItem and DeleteItem each hold
 * either a text pair or a file, plus an index and a box id.
 */
package com.onegravity.rteditor.bean;

import java.util.List;

public class FileOperation extends RootOperation {

    /**
     * Codes for fileType; an unset builder leaves fileType at 0, which matches neither.
     */
    public static int FILE_TYPE_ADD = 1;
    public static int FILE_TYPE_DELETE = 2;

    /**
     * Typed as Object, so any value is accepted and readers must cast it back themselves; null
     * when the builder never set it.
     */
    private Object file;

    private int fileType;

    /**
     * This builder gives it no default, so it is null when unset, whereas ImageOperation's builder
     * defaults its oriText to the empty string.
     */
    private String oriText;

    /**
     * The builder's list reference is stored as is, so later changes the caller makes to that list
     * show up here as well; null when never set.
     */
    private List<InsertItem> insertItems;

    private List<DeleteItem> deleteItems;

    /**
     * The same value is passed as the first argument of the superclass constructor; setRootType
     * changes only this field, not what was passed up.
     */
    private int rootType;

    /**
     * The builder has no text setter, so the text passed up is always the empty string.
     */
    private FileOperation(Builder param) {
        super(param.rootType, param.editTextId, "", param.position, param.itemId);
        this.rootType = param.rootType;
        this.file = param.file;
        this.oriText = param.oriText;
        this.insertItems = param.insertItems;
        this.deleteItems = param.deleteItems;
        this.fileType = param.fileType;
        this.selection = param.selection;
        this.unReFocusPosition = param.unReFocusPosition;
    }

    public List<DeleteItem> getDeleteItems() {
        return deleteItems;
    }

    public Object getFile() {
        return file;
    }

    public int getFileType() {
        return fileType;
    }

    public List<InsertItem> getInsertItems() {
        return insertItems;
    }

    public String getOriText() {
        return oriText;
    }

    public int getRootType() {
        return rootType;
    }

    public void setDeleteItems(List<DeleteItem> deleteItems) {
        this.deleteItems = deleteItems;
    }

    public void setFile(Object file) {
        this.file = file;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setInsertItems(List<InsertItem> insertItems) {
        this.insertItems = insertItems;
    }

    public void setOriText(String oriText) {
        this.oriText = oriText;
    }

    public void setRootType(int rootType) {
        this.rootType = rootType;
    }

    /**
     * Every field starts at 0 or null, and each setter returns the builder for chaining. build()
     * leaves the values in place, so it can be called again for another operation with the same
     * values.
     */
    public static class Builder {

        private long editTextId;

        private int rootType;

        private Object file;

        private int position;

        private int unReFocusPosition;

        private int fileType;

        private int selection;

        private long itemId;

        private String oriText;

        private List<InsertItem> insertItems;

        private List<DeleteItem> deleteItems;

        public FileOperation build(){
            return new FileOperation(this);
        }

        public Builder deleteItems(List<DeleteItem> deleteItems) {
            this.deleteItems = deleteItems;
            return this;
        }

        public Builder editTextId(long editTextId) {
            this.editTextId = editTextId;
            return this;
        }

        public Builder file(Object file) {
            this.file = file;
            return this;
        }

        public Builder fileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder insertItems(List<InsertItem> insertItems) {
            this.insertItems = insertItems;
            return this;
        }

        /**
         * Passed up as the fifth superclass constructor argument, where EditorOperation passes 0.
         */
        public Builder itemId(long itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder oriText(String oriText) {
            this.oriText = oriText;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder rootType(int rootType) {
            this.rootType = rootType;
            return this;
        }

        public Builder selection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder unReFocusPosition(int unReFocusPosition) {
            this.unReFocusPosition = unReFocusPosition;
            return this;
        }
    }



    /**
     * One delete entry, filled by one of two constructors. The five-argument form sets startText
     * and endText, the four-argument form sets file, and whichever of those is not set stays null.
     * type, insertIndex and editId are set by both forms.
     */
    public static class DeleteItem{

        private int type;

        private String startText;

        private String endText;

        private Object file;

        private int insertIndex;

        private long editId;

        public DeleteItem(int type, int insertIndex, String startText, String endText, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.startText = startText;
            this.endText = endText;
            this.editId = editId;
        }

        public DeleteItem(int type, int insertIndex, Object file, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.file = file;
            this.editId = editId;
        }

        public long getEditId() {
            return editId;
        }

        public String getEndText() {
            return endText;
        }

        public Object getFile() {
            return file;
        }

        public int getInsertIndex() {
            return insertIndex;
        }

        public String getStartText() {
            return startText;
        }

        public int getType() {
            return type;
        }

        public void setEditId(long editId) {
            this.editId = editId;
        }

        public void setEndText(String endText) {
            this.endText = endText;
        }

        public void setFile(Object file) {
            this.file = file;
        }

        public void setInsertIndex(int insertIndex) {
            this.insertIndex = insertIndex;
        }

        public void setStartText(String startText) {
            this.startText = startText;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
    /**
     * Same two constructor forms and fields as DeleteItem; as a separate type, a list of
     * InsertItem cannot be passed where a list of DeleteItem is expected.
     */
    public static class InsertItem{

        private int type;

        private String startText;

        private String endText;

        private Object file;

        private int insertIndex;

        private long editId;

        public InsertItem(int type, int insertIndex, String startText, String endText, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.startText = startText;
            this.endText = endText;
            this.editId = editId;
        }

        public InsertItem(int type, int insertIndex, Object file, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.file = file;
            this.editId = editId;
        }

        public long getEditId() {
            return editId;
        }

        public String getEndText() {
            return endText;
        }

        public Object getFile() {
            return file;
        }

        public int getInsertIndex() {
            return insertIndex;
        }

        public String getStartText() {
            return startText;
        }

        public int getType() {
            return type;
        }

        public void setEditId(long editId) {
            this.editId = editId;
        }

        public void setEndText(String endText) {
            this.endText = endText;
        }

        public void setFile(Object file) {
            this.file = file;
        }

        public void setInsertIndex(int insertIndex) {
            this.insertIndex = insertIndex;
        }

        public void setStartText(String startText) {
            this.startText = startText;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
