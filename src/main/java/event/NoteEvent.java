package event;

import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;

import java.util.List;

/**
 * Notes handed to NoteRequest to be filtered by list type, tag and date and parsed for display.
 */
public class NoteEvent {
    public List<Note> notes;
    public Constants.NoteListType noteListType;
    public String tag;
    // Day to keep, in milliseconds; 0 keeps every day.
    public long date;
    public int errorCode;
    public boolean handled;
}
