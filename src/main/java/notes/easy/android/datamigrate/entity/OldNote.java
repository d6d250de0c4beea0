/*
 * Extends the legacy BaseNote with sticky color and type, font name, tags, favorite, calendar,
 * pattern, pin state and a password-checked flag, and makes it Parcelable. buildFromJson lets the
 * base class parse the JSON, then rewraps each attachment as an Attachment and reads the extra
 * fields from the same string. writeToParcel and the private Parcel constructor must list the
 * fields in the same order and with the same types. getCategory hands out an OldCategory, wrapping
 * a plain base category when needed.
 */
package notes.easy.android.datamigrate.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OldNote extends BaseNote implements Parcelable {

    /**
     * @see Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @param attachment add an item to attachment list property
     */
    public void addAttachment(Attachment attachment) {
        // A null attachment is ignored; otherwise it is appended to the list the base class
        // returns, and that list is set back.
        List<BaseAttachment> attachmentslist = super.getAttachmentsList();

        if (attachment != null) {
            attachmentslist.add(attachment);
            setAttachmentsList(attachmentslist);
        }
    }

    /**
     * load all data from string to Note
     *
     * @param dataStr string json object
     */
    @Override
    public void buildFromJson(String dataStr) {
        super.buildFromJson(dataStr);
        // Each base attachment is replaced by a new Attachment built from it, with order and sort
        // copied explicitly, so the list then holds only Attachment instances.
        ArrayList<BaseAttachment> list = new ArrayList<>();
        List<BaseAttachment> baseAttachmentList = getAttachmentsList();
        for (BaseAttachment attachment : baseAttachmentList) {
            BaseAttachment attachmentNew = new Attachment(attachment);
            attachmentNew.setOrder(attachment.getOrder());
            attachmentNew.setSort(attachment.getSort());
            list.add(attachmentNew);
        }
        setAttachmentsList(list);
        // The extras are read one after another inside a single try, and getString and getInt
        // throw when a key is missing, which skips every later key. For example, JSON without
        // "stickyType" sets the sticky color and pin state but leaves sticky type, calendar,
        // pattern, tags and favorite at their previous values, and no error reaches the caller.
        try {
            JSONObject extras = new JSONObject(dataStr);
            setStickyColor(extras.getString("stickyColor"));
            setIsPined(extras.getInt("isPined"));
            setStickyType(extras.getInt("stickyType"));
            setCalendarCreate(extras.getInt("calendar"));
            setPattern(extras.getString("pattern") );
            setTags(extras.getString("tags"));
            setFavorite(extras.getInt("favorite"));
        } catch (Exception ex) {

        }
    }

    /**
     * @param attachment remove specified item from items list property
     */
    public void removeAttachment(Attachment attachment) {
        List<BaseAttachment> attachmentslist = super.getAttachmentsList();
        // Removes the first element equal to the argument, as judged by the list's equals test; an
        // attachment not in the list changes nothing.
        attachmentslist.remove(attachment);
        setAttachmentsList(attachmentslist);
    }

    /**
     * Define the category of the note
     *
     * @param category the category of the note
     */
    public void setCategory(OldCategory category) {
        if (category != null && category.getClass().equals(BaseCategory.class)) {
            setCategory(new OldCategory(category));
        }
        super.setCategory(category);
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        // The write order here must match the read order in OldNote(Parcel). Creation, last
        // modification, latitude and longitude go out as strings through String.valueOf, booleans
        // as 1 or 0, the category as a Parcelable and attachments as a list. passwordChecked is
        // not written, so a note rebuilt from a Parcel has it false.
        dest.writeString(String.valueOf(getCreation()));
        dest.writeString(String.valueOf(getLastModification()));
        dest.writeString(getTitle());
        dest.writeString(getContent());
        dest.writeInt(isArchived() ? 1 : 0);
        dest.writeInt(isTrashed() ? 1 : 0);
        dest.writeString(getAlarm());
        dest.writeInt(isReminderFired() ? 1 : 0);
        dest.writeString(getRecurrenceRule());
        dest.writeString(String.valueOf(getLatitude()));
        dest.writeString(String.valueOf(getLongitude()));
        dest.writeString(getAddress());
        dest.writeParcelable(getCategory(), 0);
        dest.writeInt(isLocked() ? 1 : 0);
        dest.writeInt(isChecklist() ? 1 : 0);
        dest.writeInt(isPined);
        dest.writeString(stickyColor);
        dest.writeInt(stickyType);
        dest.writeString(fontName);
        dest.writeList(getAttachmentsList());
        dest.writeInt(calendar);
        dest.writeString(pattern);
        dest.writeString(tags);
        dest.writeInt(favorite);
        dest.writeLong(getSyncLastSync());
        dest.writeString(getUserId());

    }

    @Override
    public OldCategory getCategory() {
        // A stored OldCategory, or null, is returned as is.
        try {
            return (OldCategory) super.getCategory();
        } catch (ClassCastException ex) {
            // A plain base category is wrapped in a new OldCategory on each call, which keeps only
            // id, name, description, color and locked, and changes to the returned copy do not
            // reach the stored category.
            return new OldCategory(super.getCategory());
        }
    }

    public static final Creator<OldNote> CREATOR = new Creator<OldNote>() {
        @Override
        public OldNote createFromParcel(Parcel in) {
            return new OldNote(in);
        }

        @Override
        public OldNote[] newArray(int size) {
            return new OldNote[size];
        }
    };

    public int getCalendarCreate() {
        return calendar;
    }

    public String getFontName() {
        return fontName;
    }

    public String getPattern() {
        return pattern;
    }

    public int getStickyType() {
        return stickyType;
    }

    public String getStickyColor() {
        return stickyColor;
    }


    public int getPinState() {
        return isPined;
    }

    public int getFavorite() {
        return favorite;
    }

    public String getTags() {
        return tags;
    }

    public boolean isPasswordChecked() {
        return passwordChecked;
    }

    public void setAttachmentsList(ArrayList<Attachment> attachmentslist) {
        super.setAttachmentsList(attachmentslist);
    }

    public void setCalendarCreate(int calendar) {
        this.calendar = calendar;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setIsPined(int isPined) {
        this.isPined = isPined;
    }

    public void setPasswordChecked(boolean passwordChecked) {
        this.passwordChecked = passwordChecked;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setStickyColor(String stickyColor) {
        this.stickyColor = stickyColor;
    }

    public void setStickyType(int stickyType) {
        this.stickyType = stickyType;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }


    /**
     * Constructor
     */
    public OldNote() {
        super();
        passwordChecked = false;
        isPined = 0;
        stickyType = 0;
        // Default sticky color string, also used by the copy constructor when the source's color
        // is null or empty.
        stickyColor = "#B3FCDD86";
        fontName = "";
        tags = "";
        favorite = 0;
        calendar = 0;
        pattern = "";
    }

    /**
     * Constructor
     */
    public OldNote(OldNote old) {
        // Copies the base fields through super(old), then keeps the sticky color (or the default
        // when it is null or empty), passwordChecked, font name, tags and favorite from old; pin
        // state, sticky type, calendar and pattern are reset to 0 or empty rather than copied.
        super(old);
        passwordChecked = false;
        isPined = 0;
        stickyType = 0;
        if (TextUtils.isEmpty(old.getStickyColor()))
            stickyColor = "#B3FCDD86";
        else {
            setStickyColor(old.getStickyColor());

        }
        fontName = "";
        tags = "";
        favorite = 0;
        calendar = 0;
        pattern = "";
        setPasswordChecked(old.isPasswordChecked());
        setFontName(old.fontName);
        setTags(old.tags);
        setFavorite(old.getFavorite());
    }

    /**
     * Starts from the same defaults as the no-argument constructor, then overwrites every field
     * that writeToParcel wrote, in the same order.
     */
    private OldNote(Parcel in) {
        super();
        passwordChecked = false;
        isPined = 0;
        stickyType = 0;
        stickyColor = "#B3FCDD86";
        fontName = "";
        tags = "";
        favorite = 0;
        calendar = 0;
        pattern = "";
        setCreation(in.readString());
        setLastModification(in.readString());
        setTitle(in.readString());
        setContent(in.readString());
        setArchived(in.readInt());
        setTrashed(in.readInt());
        setAlarm(in.readString());
        setReminderFired(in.readInt());
        setRecurrenceRule(in.readString());
        setLatitude(in.readString());
        setLongitude(in.readString());
        setAddress(in.readString());
        // The category is read with OldCategory's class loader and stored through the base setter,
        // bypassing this class's setCategory.
        super.setCategory((BaseCategory) in.readParcelable(OldCategory.class.getClassLoader()));
        setLocked(in.readInt());
        setChecklist(in.readInt());
        isPined = in.readInt();
        stickyColor = in.readString();
        stickyType = in.readInt();
        fontName = in.readString();
        // Attachments are appended to the list the base class already holds rather than to a new
        // list.
        in.readList(this.getAttachmentsList(), Attachment.class.getClassLoader());
        calendar = in.readInt();
        pattern = in.readString();
        tags = in.readString();
        favorite = in.readInt();
        setSyncLastSync(in.readLong());
        setUserId(in.readString());

    }


    /**
     * field of password checked
     */
    private boolean passwordChecked;

    /**
     * field of stickyColor
     */
    private String stickyColor;

    /**
     * field of stickyType
     */
    private int stickyType;

    /**
     * field of fontName
     */
    private String fontName;

    /**
     * field of tags
     */
    private String tags;

    /**
     * field of is favorite note
     */
    private int favorite;

    /**
     * field of calendar
     */
    private int calendar;

    /**
     * pin state of the note
     */
    private int isPined;

    /**
     * field of pattern
     */
    private String pattern;
}
