package event;

import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;

import java.util.List;

/**
 * A page request to SimpleNoteRequest, sent back filled in. type: 4 load more, 5 re-sort, 6 reload.
 */
public class NoteListResult {
    public int type;
    public long categoryId;
    public Constants.SortType sortType;
    public int startIndex;
    public int endIndex;
    public List<Note> notes;
    // The category is locked.
    public boolean locked;
    // Set when this page reached the end of the list.
    public boolean hasMore;
}
