/*
 * Holds an old note's fields and converts them from database text and from JSON. The setters take
 * the raw strings and ints of the old database: numeric text is parsed, and 1 means true while any
 * other int means false. Unparsable numbers either keep the previous value or clear the field.
 * buildFromJson and the copy constructor both go through copyFrom, which replaces every field and
 * the sync time.
 */
package notes.easy.android.datamigrate.entity;

import com.google.gson.Gson;
import com.pridelor.sync.http.entity.SyncInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Note record of the old app. Its id is the creation time. Field names are those of the old JSON
 * (read by buildFromJson and by Gson in the cloud sync).
 */
public class BaseNote extends SyncInfo {
    private String title;
    private String content;
    /**
     * Creation time, which get_id also returns as the note id; 0 until set.
     */
    private long creation;
    private long lastModification;
    private boolean archived;
    private boolean trashed;
    private String alarm;
    private boolean reminderFired;
    private String recurrenceRule;
    /**
     * Double rather than double, so a note without a location can hold null.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private BaseCategory category;
    private boolean locked;
    private boolean checklist;
    /**
     * Starts empty. copyFrom and setAttachmentsList each store a new list rather than the one
     * passed in.
     */
    private List<BaseAttachment> attachmentsList = new ArrayList<>();
    private String userId;

    public BaseNote() {
    }

    public BaseNote(BaseNote note) {
        copyFrom(note);
    }

    /**
     * Reads the base fields from the JSON form of a note; attachments come as plain BaseAttachment.
     */
    public void buildFromJson(String dataStr) {
        // Every field is replaced, so values absent from the JSON reset to their defaults.
        copyFrom(new Gson().fromJson(dataStr, BaseNote.class));
    }

    private void copyFrom(BaseNote n) {
        title = n.title;
        content = n.content;
        creation = n.creation;
        lastModification = n.lastModification;
        archived = n.archived;
        trashed = n.trashed;
        alarm = n.alarm;
        reminderFired = n.reminderFired;
        recurrenceRule = n.recurrenceRule;
        latitude = n.latitude;
        longitude = n.longitude;
        address = n.address;
        // The category is the same object as the source's. Only the attachments list is a fresh
        // list, and its elements are still shared.
        category = n.category;
        locked = n.locked;
        checklist = n.checklist;
        attachmentsList = n.attachmentsList == null ? new ArrayList<>() : new ArrayList<>(n.attachmentsList);
        userId = n.userId;
        // The sync time kept in SyncInfo is carried over as well.
        setSyncLastSync(n.getSyncLastSync());
    }

    /**
     * Same value as getCreation.
     */
    public long get_id() {
        return creation;
    }

    public long getCreation() {
        return creation;
    }

    /** A value that is not a number leaves the field unchanged. */
    public void setCreation(String creation) {
        // Long.parseLong also throws NumberFormatException on null. So "1500" sets 1500, while
        // "abc" or a NULL column keeps the previous value.
        try {
            this.creation = Long.parseLong(creation);
        } catch (NumberFormatException ignored) {
        }
    }

    public long getLastModification() {
        return lastModification;
    }

    public void setLastModification(String lastModification) {
        // Same rule as setCreation: unparsable or null text keeps the previous value.
        try {
            this.lastModification = Long.parseLong(lastModification);
        } catch (NumberFormatException ignored) {
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(int archived) {
        // Only 1 counts as true; 0, 2 or -1 all give false, as in the other int-based flag
        // setters.
        this.archived = archived == 1;
    }

    public boolean isTrashed() {
        return trashed;
    }

    public void setTrashed(int trashed) {
        this.trashed = trashed == 1;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public boolean isReminderFired() {
        return reminderFired;
    }

    public void setReminderFired(int reminderFired) {
        this.reminderFired = reminderFired == 1;
    }

    public String getRecurrenceRule() {
        return recurrenceRule;
    }

    public void setRecurrenceRule(String recurrenceRule) {
        this.recurrenceRule = recurrenceRule;
    }

    public Double getLatitude() {
        return latitude;
    }

    /** A value that is not a number (e.g. "null") clears the field. */
    public void setLatitude(String latitude) {
        try {
            // Double.parseDouble throws NullPointerException on null, hence both catches. For
            // example, "45.5" gives 45.5 and null gives null.
            this.latitude = Double.parseDouble(latitude);
        } catch (NullPointerException | NumberFormatException e) {
            this.latitude = null;
        }
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        try {
            this.longitude = Double.parseDouble(longitude);
        } catch (NullPointerException | NumberFormatException e) {
            this.longitude = null;
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BaseCategory getCategory() {
        return category;
    }

    public void setCategory(BaseCategory category) {
        this.category = category;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked == 1;
    }

    public boolean isChecklist() {
        return checklist;
    }

    public void setChecklist(int checklist) {
        this.checklist = checklist == 1;
    }

    public List<BaseAttachment> getAttachmentsList() {
        return attachmentsList;
    }

    public void setAttachmentsList(List<? extends BaseAttachment> attachmentsList) {
        // Copied into a list of BaseAttachment, so a list of a subclass such as the old Attachment
        // can be passed. Passing null throws.
        this.attachmentsList = new ArrayList<>(attachmentsList);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
