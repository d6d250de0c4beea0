/*
 * Plain mutable holder of a long id and four int values (position, selection index, scroll Y and
 * scroll offset), all 0 until their setters are called, with no checks on the values set.
 */
package com.onegravity.rteditor.bean;

public class NoteState {

    private long id;

    private int position;

    private int selectionIndex;

    private int scrollY;

    private int scrollOffset;

    public long getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public int getScrollY() {
        return scrollY;
    }

    public int getSelectionIndex() {
        return selectionIndex;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public void setSelectionIndex(int selectionIndex) {
        this.selectionIndex = selectionIndex;
    }
}
