/*
 * Builds refresh messages: create() leaves both lists null, and each other factory fills exactly
 * one list. An event for a single note wraps it in an immutable one-element list.
 */
package event;

import com.galtetix.notelist.data.bean.Note;

import java.util.Collections;
import java.util.List;

/**
 * Tells the note lists that stored notes changed: all of them, or the given ids or notes.
 */
public class NoteRefreshEvent {
    public List<Long> noteIds;
    public List<Note> notes;

    public static NoteRefreshEvent create() {
        return new NoteRefreshEvent();
    }

    /**
     * The given list is stored as it is, without a copy.
     */
    public static NoteRefreshEvent createForNoteList(List<Long> noteIds) {
        NoteRefreshEvent event = new NoteRefreshEvent();
        event.noteIds = noteIds;
        return event;
    }

    public static NoteRefreshEvent createForNotes(List<Note> notes) {
        NoteRefreshEvent event = new NoteRefreshEvent();
        event.notes = notes;
        return event;
    }

    public static NoteRefreshEvent createForNote(Note note) {
        return createForNotes(Collections.singletonList(note));
    }

    /**
     * Builds exactly the same event as createForNote.
     */
    public static NoteRefreshEvent createForUpdatedNote(Note note) {
        return createForNote(note);
    }
}
