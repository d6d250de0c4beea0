/*
 * Groups a list of SimpleNote entries with the list type they belong to.
 */
package com.galtetix.notelist.data.bean;

import com.galtetix.notelist.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class NoteWrapper {
    public List<SimpleNote> simpleNoteList = new ArrayList<>();
    /**
     * Starts as DEFAULT, so it is null only if setDataType is given null.
     */
    private Constants.NoteListType dataType = Constants.NoteListType.DEFAULT;

    public Constants.NoteListType getDataType() {
        return dataType;
    }

    public List<SimpleNote> getSimpleNoteList() {
        return simpleNoteList;
    }

    public void setDataType(Constants.NoteListType dataType) {
        this.dataType = dataType;
    }

    /**
     * Replaces the starting empty list; passing null makes the getter return null.
     */
    public void setSimpleNoteList(List<SimpleNote> simpleNoteList) {
        this.simpleNoteList = simpleNoteList;
    }
}
