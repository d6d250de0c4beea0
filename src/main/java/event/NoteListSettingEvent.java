package event;

import com.galtetix.notelist.constants.Constants;

/**
 * A change of a note list's settings or selection, passed between the home page and its lists
 * through NoteListSettingMessages. type says which change; the other fields carry its values.
 */
public class NoteListSettingEvent {
    public final int type;
    // Show type for type 1.
    public int value;
    // Edit mode on or off for type 2.
    public boolean checked;
    public Constants.SortType sortType;
    // Selection state for type 7.
    public int count;
    public boolean selectAll;
    public boolean pinned;

    public NoteListSettingEvent(int type) {
        this.type = type;
    }
}
