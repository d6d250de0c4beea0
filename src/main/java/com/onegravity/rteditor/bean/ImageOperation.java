/*
 * Holds the data of one image step in the editor: an IMAGE_TYPE_ code, a single image path or a
 * list of paths, start and end text around it, an original text string and lists of insert and
 * delete entries. The only constructor is private and takes the nested Builder; it passes the box
 * id, text, position and item id to RootOperation under IMAGES_TYPE and sets the inherited refocus
 * and selection fields. indexOfParent, fromIndex, toIndex, subIndex and isSub have no builder
 * setter and are filled only through setters after building. printData writes the path and the
 * first list entry to the log.
 */
package com.onegravity.rteditor.bean;

import android.util.Log;

import java.util.List;

public class ImageOperation extends RootOperation {

    /**
     * Codes for imageType, valued 1 to 3.
     */
    public static int IMAGE_TYPE_ADD = 1;
    public static int IMAGE_TYPE_DELETE = 2;
    public static int IMAGE_TYPE_MOVE = 3;

    /**
     * Starts at 0, which is none of the codes. The constructor overwrites it with the builder
     * value, which is also 0 unless imageType() was called.
     */
    private int imageType = 0;

    private String imagePath;

    /**
     * Unlike imagePath, which the builder defaults to "", this list is null when never set, so
     * readers must check it as printData does.
     */
    private List<String> imageList;

    /**
     * The "" initializers here and on endText are always replaced by the constructor with the
     * builder values. Those also default to "" but become null if null is passed.
     */
    private String startText = "";

    private String endText = "";

    private boolean withLastText;

    /**
     * Separate from the position passed up to RootOperation; both come from the builder.
     */
    private int startPosition;

    private String oriText;

    private List<InsertItem> insertItems;

    private List<DeleteItem> deleteItems;

    /**
     * Neither the builder nor the constructor sets this, so it stays 0 until setIndexOfParent is
     * called.
     */
    private int indexOfParent;

    /**
     * These back the overridden getFromIndex and getToIndex, so callers holding a RootOperation
     * reference read these fields; both stay 0 until their setters run.
     */
    private int fromIndex;
    private int toIndex;

    /**
     * Set from the builder, which gives it no default, so it is null when unset.
     */
    private List<Integer> indexList;

    /**
     * Like isSub below, set only through its setter after building; the two default to 0 and
     * false.
     */
    private int subIndex;

    private boolean isSub;

    /**
     * The type passed up is always IMAGES_TYPE, unlike FileOperation, which takes it from its
     * builder.
     */
    private ImageOperation(Builder param) {
        super(IMAGES_TYPE, param.editTextId, param.text, param.position, param.itemId);
        this.startPosition = param.startPosition;
        this.imageType = param.imageType;
        this.imagePath = param.imagePath;
        this.imageList = param.imageList;
        this.indexList = param.indexList;
        this.withLastText = param.withLastText;
        this.startText = param.startText;
        this.endText = param.endText;
        this.insertItems = param.insertItems;
        this.deleteItems = param.deleteItems;
        this.oriText = param.oriText;
        this.unReFocusPosition = param.unReFocusPosition;
        this.selection = param.selection;
    }

    public List<DeleteItem> getDeleteItems() {
        return deleteItems;
    }

    public String getEndText() {
        return endText;
    }

    @Override
    public int getFromIndex() {
        return fromIndex;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getImageType() {
        return imageType;
    }

    public List<Integer> getIndexList() {
        return indexList;
    }

    public int getIndexOfParent() {
        return indexOfParent;
    }

    public List<InsertItem> getInsertItems() {
        return insertItems;
    }

    public String getOriText() {
        return oriText;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public String getStartText() {
        return startText;
    }

    public int getSubIndex() {
        return subIndex;
    }

    @Override
    public int getToIndex() {
        return toIndex;
    }

    public boolean isSub() {
        return isSub;
    }

    public boolean isWithLastText() {
        return withLastText;
    }

    /**
     * Logs at error level under a fixed tag. The null and empty checks mean a missing list logs
     * size 0 and an empty first entry instead of throwing, and a list of three paths logs size 3
     * with only its first path.
     */
    public void printData() {
        Log.e("qnetnote", "imagePath=" + imagePath + ", imageListSize=" + (imageList != null? imageList.size() : 0) +
        ", imageList=" + (imageList != null && !imageList.isEmpty() ? imageList.get(0) : ""));
    }

    public void setDeleteItems(List<DeleteItem> deleteItems) {
        this.deleteItems = deleteItems;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    @Override
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
    }

    public void setIndexOfParent(int indexOfParent) {
        this.indexOfParent = indexOfParent;
    }

    public void setInsertItems(List<InsertItem> insertItems) {
        this.insertItems = insertItems;
    }

    public void setOriText(String oriText) {
        this.oriText = oriText;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    @Override
    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public void setWithLastText(boolean withLastText) {
        this.withLastText = withLastText;
    }

    /**
     * Strings default to "" and lists to null, so a built operation with no path set has imagePath
     * "" but imageList null. Each setter returns the builder, and build() leaves the values in
     * place for reuse.
     */
    public static class Builder {

        private long editTextId;

        private int imageType;

        private int startPosition;

        private String imagePath = "";

        private List<String> imageList;

        //普通文本
        private String text = "";

        private int position;

        private int unReFocusPosition;

        private boolean withLastText;

        private int selection;

        private long itemId;

        private String startText = "";

        private String endText = "";

        private String oriText = "";

        private List<InsertItem> insertItems;

        private List<DeleteItem> deleteItems;

        private List<Integer> indexList;

        public ImageOperation build(){
            return new ImageOperation(this);
        }

        public Builder deleteItems(List<DeleteItem> deleteItems) {
            this.deleteItems = deleteItems;
            return this;
        }

        public Builder editTextId(long editTextId) {
            this.editTextId = editTextId;
            return this;
        }

        public Builder endText(String endText) {
            this.endText = endText;
            return this;
        }

        public Builder imageList(List<String> imageList) {
            this.imageList = imageList;
            return this;
        }

        public Builder imageType(int imageType) {
            this.imageType = imageType;
            return this;
        }

        public Builder indexList(List<Integer> indexList) {
            this.indexList = indexList;
            return this;
        }

        public Builder insertItems(List<InsertItem> insertItems) {
            this.insertItems = insertItems;
            return this;
        }

        /**
         * Passed to RootOperation as the fifth constructor argument; 0 when never set.
         */
        public Builder itemId(long itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder oriText(String oriText) {
            this.oriText = oriText;
            return this;
        }

        /**
         * Sets imagePath; this one setter is named path rather than after its field.
         */
        public Builder path(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder selection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder startPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Builder startText(String startText) {
            this.startText = startText;
            return this;
        }

        /**
         * Passed up to RootOperation; this class keeps no copy of it.
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder unReFocusPosition(int unReFocusPosition) {
            this.unReFocusPosition = unReFocusPosition;
            return this;
        }

        public Builder withLastText(boolean withLastText) {
            this.withLastText = withLastText;
            return this;
        }
    }

    /**
     * One delete entry in one of two forms: the five-argument constructor sets startText and
     * endText, the four-argument one sets imagePath, and fields the chosen form skips stay null.
     * Unlike FileOperation's entries, the media here is a String path, not an Object.
     */
    public static class DeleteItem{

        private int type;

        private String startText;

        private String endText;

        private String imagePath;

        private int insertIndex;

        private long editId;

        public DeleteItem(int type, int insertIndex, String startText, String endText, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.startText = startText;
            this.endText = endText;
            this.editId = editId;
        }

        public DeleteItem(int type, int insertIndex, String imagePath, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.imagePath = imagePath;
            this.editId = editId;
        }

        public long getEditId() {
            return editId;
        }

        public String getEndText() {
            return endText;
        }

        public String getImagePath() {
            return imagePath;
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

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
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
     * Same two forms as DeleteItem, with the fields declared in a different order; being a
     * separate type keeps insert and delete lists apart at compile time.
     */
    public static class InsertItem{

        private int type;

        private String startText;

        private int insertIndex;

        private long editId;

        private String endText;

        private String imagePath;

        public InsertItem(int type, int insertIndex, String startText, String endText, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.startText = startText;
            this.endText = endText;
            this.editId = editId;
        }

        public InsertItem(int type, int insertIndex, String imagePath, long editId) {
            this.type = type;
            this.insertIndex = insertIndex;
            this.imagePath = imagePath;
            this.editId = editId;
        }

        public long getEditId() {
            return editId;
        }

        public String getEndText() {
            return endText;
        }

        public String getImagePath() {
            return imagePath;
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

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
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
