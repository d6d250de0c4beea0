package app.message;

import com.galtetix.notelist.constants.Constants;

/**
 * Posted on the app event bus when a category change calls for the note lists to re-sort.
 */
public class SortChangedMessage {
    public final Constants.SortType sortType;

    public SortChangedMessage(Constants.SortType sortType) {
        this.sortType = sortType;
    }
}
