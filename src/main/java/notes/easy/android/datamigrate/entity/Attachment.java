/*
 * Parcelable form of an old note's attachment, built by copying every field of a BaseAttachment.
 * The fields travel through a parcel in one fixed order: id, uri path, name, size, length, mime
 * type, order, sort.
 */
package notes.easy.android.datamigrate.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An attachment of an old note (OldNote keeps its attachments as this type), parcelable with the note.
 */
public class Attachment extends BaseAttachment implements Parcelable {

    public Attachment(BaseAttachment a) {
        super(a.getId(), a.getUriPath(), a.getName(), a.getSize(), a.getLength(), a.getMime_type(), a.getOrder(), a.getSort());
    }

    private Attachment(Parcel in) {
        // Reads in exactly the order writeToParcel writes; changing one without the other mixes up
        // the fields.
        super(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readLong(), in.readString(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getUriPath());
        dest.writeString(getName());
        dest.writeLong(getSize());
        dest.writeLong(getLength());
        dest.writeString(getMime_type());
        dest.writeInt(getOrder());
        dest.writeInt(getSort());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable uses this to rebuild single attachments and arrays of them.
     */
    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
