package notes.easy.android.datamigrate.utils;

import java.util.UUID;

/**
 * Ids for new rows of the old notes table (its _id column is text).
 */
public class NoteIDUtils {

    public static String getNoteID() {
        return UUID.randomUUID().toString();
    }
}
