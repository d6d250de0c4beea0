/*
 * Maps one row of the note table to an object and back. The Cursor constructor fills the fields
 * after the base model reads its own, and getAllContentValues and getContentValues turn them back
 * into column values. Both writers store empty strings for a missing parent, body or label, and
 * zero the reminder columns while the reminder is off. equals and hashCode switch between matching
 * by noteId and comparing content through the compareContent flag, so the flag must be set before
 * a note enters a hash-based collection and stay unchanged while it is there.
 */
package notes.easy.android.datamigrate.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.pridelor.libbase.login.UserInfoManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import notes.easy.android.datamigrate.utils.NoteIDUtils;

public class MabuNote extends MabuDatabaseModel {


    public static String[] noteColumns = {"_id", "_user_id", "_parent", "_theme",
            "_remind", "_favourite", "_title", "_body", "_label", "_type",
            "_date", "_modified_date", "_trashed", "_archived", "_locked",
            "_pinned", "_pinned_sort", "_sort", "_pinned_sort", "_label_sort",
            "_label_pinned_sort", "_checked",
            "_color", "_reminder_enabled", "_reminder_time",
            "_reminder_frequency", "_counter", "_isSync", "_lastSynchTime",
            "_isRealDelete"};

    /**
     * Paper value, read from and written to the _theme column and exposed only through getPaper
     * and setPaper.
     */
    private String theme;
    private String label;
    public String parentId;
    /**
     * Stored body, HTML when type is 1; getHtmlBody and both writers always use it as stored, and
     * only getBody converts it.
     */
    private String body;
    /**
     * Time and frequency are kept in memory even while the reminder is off, but both writers
     * replace them with 0 unless reminderEnabled is true.
     */
    private long remindTime;
    private int remindFrequency;
    private boolean reminderEnabled;
    private boolean archived;
    private boolean trashed;
    private boolean locked;
    private boolean checked;
    private boolean pinned;
    private int counter;
    /**
     * Defaults to false, so equals and hashCode use only noteId until setCompareContent(true) is
     * called.
     */
    private boolean compareContent;
    private List<MabuCheckItemBean> checkItemBeans;

    public MabuNote() {
    }

    public static final int REMIND_NOREPEAT = 0;
    public static final int REMIND_DAILY = 1;
    public static final int REMIND_WEEKLY = 2;
    public static final int REMIND_MONTHLY = 3;
    public static final int REMIND_YEALY = 4;

    /**
     * Source retention means the annotation is dropped at compile time; it declares no elements
     * and enforces nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RemindFrequency {
    }

    /**
     * Converts the stored HTML body to plain text by string rewriting alone, with no HTML parser;
     * for example "<div>a</div><div><br></div><div>b</div>" becomes "a\n\nb\n". The argument must
     * not be null, since the first replace is called on it.
     */
    private String html2Text(String htmlCode) {
        // Empty line divs must be collapsed first: if left to the next rule, "<div><br></div>"
        // would become "<br><br>" and yield two line breaks instead of one.
        String newline = htmlCode.replace("<div><br></div>", "<br>");
        // The lazy match stops at the first closing div, and since dot does not match a line
        // break, a div whose content spans lines is not unwrapped here and only loses its tags
        // later.
        newline = newline.replaceAll("<div>(.*?)</div>", "$1<br>");
        newline = newline.replace("<br>", "\n");
        newline = newline.replace("&nbsp;", " ");
        // Removes every remaining tag, then turns any literal backslash followed by n into a real
        // line break.
        newline = Pattern.compile("<[^>]*>").matcher(newline).replaceAll("").replace("\\n", "\n");
        return newline;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MabuNote)) {
            return false;
        }

        MabuNote note = (MabuNote) o;
        // The mode is chosen by this note's flag only, not by the flag of the note passed in.
        if (!isCompareContent()) {
            return Objects.equals(noteId, note.noteId);
        }
        // Content mode compares the flags, reminder settings, body, label and theme here and
        // leaves the remaining fields to super.equals; parentId, counter and checkItemBeans take
        // no part.
        return checked == note.checked && archived == note.archived && locked == note.locked && pinned == note
                .pinned &&
                trashed == note.trashed && remindFrequency == note.remindFrequency && remindTime == note.remindTime &&
                reminderEnabled == note.reminderEnabled && Objects.equals(body, note.body) && Objects.equals(label,
                note.label) && Objects.equals(theme, note.theme) && super.equals(o);
    }

    /**
     * Follows equals: the noteId alone, or the base fields when compareContent is on.
     */
    @Override
    public int hashCode() {
        return isCompareContent() ? super.hashCode() : Objects.hashCode(noteId);
    }


    /**
     * Builds values for every stored column, always including _id, _user_id, _type, _date,
     * _lastSynchTime and _trashed taken from this object; unlike getContentValues it writes no
     * _isSync or _isRealDelete and never creates an id.
     */
    public ContentValues getAllContentValues() {
        ContentValues values = new ContentValues();
        values.put("_user_id", getUserid());
        values.put("_id", noteId);
        values.put("_type", type);

        values.put("_date", getCreatedAt());
        values.put("_archived", isArchived());

        String parent = "";
        if (!TextUtils.isEmpty(getParentId())) {
            parent = getParentId();
        }
        values.put("_parent", parent);
        values.put("_reminder_enabled", isReminderEnabled() ? 1 : 0);
        // Example: with remindTime 5000, remindFrequency 2 and the reminder off, the row gets 0
        // and 0; with the reminder on, it gets 5000 and 2.
        long remindTime = 0;
        int remindFrequency = 0;
        if (isReminderEnabled()) {
            remindTime = this.remindTime;
            remindFrequency = getRemindFrequency();
        }
        values.put("_reminder_time", remindTime);
        values.put("_reminder_frequency", remindFrequency);

        values.put("_color", color);
        values.put("_title", getTitle());
        // A null or empty body is written as an empty string, never as SQL NULL; the same holds
        // for parent and label.
        String body = "";
        if (!TextUtils.isEmpty(this.body)) {
            body = this.body;
        }
        values.put("_body", body);
        String label = "";
        if (!TextUtils.isEmpty(getLabel())) {
            label = getLabel();
        }
        values.put("_label", label);

        values.put("_theme", getPaper());

        values.put("_modified_date", getModifiedDate());
        values.put("_checked", isChecked() ? 1 : 0);
        values.put("_pinned", isPinned() ? 1 : 0);


        values.put("_pinned_sort", getPinnedSort());
        values.put("_sort", getSort());
        values.put("_label_pinned_sort", getLabelPinSort());
        values.put("_label_sort", getLabelSort());

        values.put("_lastSynchTime", getLastSynchTime());
        values.put("_trashed", isTrashed());
        return values;
    }

    /**
     * Converts on every call, so for type 1 the caller gets text with the markup removed, while
     * other types receive the stored string unchanged.
     */
    public String getBody() {
        // type 1 stores the body as HTML
        if (type == 1) {
            return html2Text(body);
        }
        return body;
    }

    /**
     * Builds values for saving edits: identity columns appear only for a note without a noteId,
     * and besides the shared columns it writes _isSync and _isRealDelete but not _trashed or
     * _lastSynchTime.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        // A note with an empty or null noteId is treated as new: it receives a fresh id, the open
        // id from UserInfoManager when that is non-empty, and its type, creation date and archive
        // flag; otherwise none of these columns appear in the result.
        if (TextUtils.isEmpty(noteId)) {
            String userid = UserInfoManager.getInstance().getOpenId();
            if (!TextUtils.isEmpty(userid)) {
                values.put("_user_id", userid);
            }
            // The generated id goes only into the returned values; noteId itself stays empty.
            values.put("_id", NoteIDUtils.getNoteID());
            values.put("_type", type);
            values.put("_date", getCreatedAt());
            values.put("_archived", isArchived());
        }

        String parent = "";
        if (!TextUtils.isEmpty(getParentId())) {
            parent = getParentId();
        }
        values.put("_parent", parent);
        values.put("_reminder_enabled", isReminderEnabled() ? 1 : 0);
        long remindTime = 0;
        int remindFrequency = 0;
        if (isReminderEnabled()) {
            remindTime = this.remindTime;
            remindFrequency = getRemindFrequency();
        }
        values.put("_reminder_time", remindTime);
        values.put("_reminder_frequency", remindFrequency);

        values.put("_color", color);
        values.put("_title", getTitle());
        String body = "";
        if (!TextUtils.isEmpty(this.body)) {
            body = this.body;
        }
        values.put("_body", body);
        String label = "";
        if (!TextUtils.isEmpty(getLabel())) {
            label = getLabel();
        }
        values.put("_label", label);

        values.put("_theme", getPaper());

        values.put("_modified_date", getModifiedDate());
        values.put("_checked", isChecked() ? 1 : 0);
        values.put("_pinned", isPinned() ? 1 : 0);


        values.put("_pinned_sort", getPinnedSort());
        values.put("_sort", getSort());
        values.put("_label_pinned_sort", getLabelPinSort());
        values.put("_label_sort", getLabelSort());

        values.put("_isSync", isSync() ? 1 : 0);
        values.put("_isRealDelete", isRealDelete());
        return values;
    }


    @Override
    public String toString() {
        return "Note{" +
                "title='" + title + '\'' +
                ", type=" + type +
                ", noteId='" + noteId + '\'' +
                ", realDelete=" + realDelete +
                ", status=" + status +
                ", body='" + body + '\'' +
                ", trashed=" + trashed +
                ", parentId='" + parentId + '\'' +
                ", lastSynchTime='" + getLastSynchTime() + '\'' +
                '}';
    }


    /**
     * Reads the columns this class owns after the base constructor has read its own. The label is
     * read for every note. If any read throws, the remaining fields keep their
     * defaults and no error is raised. counter and checkItemBeans are never filled from the
     * cursor.
     */
    public MabuNote(Cursor cursor) {
        super(cursor);
        try {
            // Read first inside the try, so a failure on _color also leaves every later field at
            // its default.
            color = cursor.getInt(cursor.getColumnIndex("_color"));

            parentId = cursor.getString(cursor.getColumnIndex("_parent"));
            body = cursor.getString(cursor.getColumnIndex("_body"));
            label = cursor.getString(cursor.getColumnIndex("_label"));
            theme = cursor.getString(cursor.getColumnIndex("_theme"));

            // A flag is true only when the stored value is exactly 1; 0 or any other number gives
            // false.
            reminderEnabled = cursor.getInt(cursor.getColumnIndex("_reminder_enabled")) == 1;
            remindTime = cursor.getLong(cursor.getColumnIndex("_reminder_time"));
            remindFrequency = cursor.getInt(cursor.getColumnIndex("_reminder_frequency"));

            archived = cursor.getInt(cursor.getColumnIndex("_archived")) == 1;
            trashed = cursor.getInt(cursor.getColumnIndex("_trashed")) == 1;
            locked = cursor.getInt(cursor.getColumnIndex("_locked")) == 1;
            checked = cursor.getInt(cursor.getColumnIndex("_checked")) == 1;
            pinned = cursor.getInt(cursor.getColumnIndex("_pinned")) == 1;
        } catch (Exception e) {
        }
    }


    public List<MabuCheckItemBean> getCheckItemBeans() {
        return checkItemBeans;
    }

    public int getCounter() {
        return counter;
    }

    public String getHtmlBody() {
        return body;
    }

    public String getLabel() {
        return label;
    }

    public String getPaper() {
        return theme;
    }

    public String getParentId() {
        return parentId;
    }

    public int getRemindFrequency() {
        return remindFrequency;
    }

    public long getReminderTime() {
        return remindTime;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isCompareContent() {
        return compareContent;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isReminderEnabled() {
        return reminderEnabled;
    }

    public boolean isTrashed() {
        return trashed;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCompareContent(boolean compareContent) {
        this.compareContent = compareContent;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPaper(String paper) {
        this.theme = paper;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setRemindFrequency(int remindFrequency) {
        this.remindFrequency = remindFrequency;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public void setReminderEnabled(boolean reminderEnabled) {
        this.reminderEnabled = reminderEnabled;
    }
}
