package app.lock;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import java.util.List;

import app.note.util.CategoryManager;

/**
 * Locks and unlocks single notes with the password set in the lock settings: the pattern when one
 * is set, else the numeric code (kept in the note's latitude field), as the editor does.
 */
public class NoteLockManager {
    private static final NoteLockManager INSTANCE = new NoteLockManager();

    public static NoteLockManager getInstance() {
        return INSTANCE;
    }

    /**
     * With no password set only the in-memory flag changes.
     */
    public void lockNote(Context context, Note note) {
        SettingConfig config = SettingsHelper.INSTANCE.getConfig();
        note.locked = true;
        if (!TextUtils.isEmpty(config.getPatternPassword())) {
            note.pattern = config.getPatternPassword();
            NoteDataRequest.getInstance().lockNoteWithPattern(note.id, note.pattern);
        } else if (!TextUtils.isEmpty(config.getPwdCode())) {
            note.latitude = Double.parseDouble(config.getPwdCode());
            NoteDataRequest.getInstance().lockLatitudeNoteAsync(note.id, note.latitude);
        }
        Toast.makeText(context, R.string.add_success, Toast.LENGTH_SHORT).show();
    }

    public void unlockNote(Context context, Note note) {
        note.locked = false;
        NoteDataRequest.getInstance().unlockNoteById(note.id);
        Toast.makeText(context, R.string.unlock_success, Toast.LENGTH_SHORT).show();
    }

    public boolean isNoteLocked(Note note) {
        return note.locked;
    }

    /**
     * False while the categories are not loaded or none has that id.
     */
    public boolean isCategoryLocked(long categoryId) {
        List<Category> categories = CategoryManager.getInstance().categories;
        if (categories != null) {
            for (Category category : categories) {
                if (category.getId() == categoryId) {
                    return category.isLocked();
                }
            }
        }
        return false;
    }
}
