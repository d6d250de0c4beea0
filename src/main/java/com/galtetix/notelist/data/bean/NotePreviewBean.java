package com.galtetix.notelist.data.bean;

import java.util.List;

public class NotePreviewBean {
    private List<TodoItem> todos;
    private String image;
    private String text;
    private long timestamp;
    private boolean hasAudio;
    private boolean hasFile;
    private boolean hasDivider;
    private boolean hasMultiImages;

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the stored list reference itself, so edits through it change this bean.
     */
    public List<TodoItem> getTodos() {
        return todos;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public boolean isHasDivider() {
        return hasDivider;
    }

    public boolean isHasFile() {
        return hasFile;
    }

    public boolean isHasMultiImages() {
        return hasMultiImages;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

    public void setHasFile(boolean hasFile) {
        this.hasFile = hasFile;
    }

    public void setHasMultiImages(boolean hasMultiImages) {
        this.hasMultiImages = hasMultiImages;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Keeps the given reference as is; null is accepted.
     */
    public void setTodos(List<TodoItem> todos) {
        this.todos = todos;
    }
}
