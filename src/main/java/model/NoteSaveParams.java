package model;

import com.galtetix.notelist.data.bean.Note;
import com.onegravity.rteditor.bean.RootOperation;

import java.util.List;

/**
 * A save (or delete) request from the editor to NoteEditRequest, sent back with the result.
 */
public class NoteSaveParams {
    public Note note;
    public List<RootOperation> operations;
    // Saved while editing: the editor stays open and an empty note is kept.
    public boolean autoSave;
    // The content changed: the show date is renewed and the lists refresh.
    public boolean contentUpdated;
    public boolean isDelete;
    public boolean result;
}
