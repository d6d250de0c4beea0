/*
 * Makes the legacy category Parcelable. The public constructors pass their values straight to
 * BaseCategory, while writeToParcel and the private Parcel constructor must stay in step, reading
 * id, name, description, color, last sync, last modification and user id in exactly the order they
 * were written. The locked value is not parcelled, so a category rebuilt from a Parcel keeps
 * whatever the no-argument base setup gives it.
 */
package notes.easy.android.datamigrate.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Category is the legacy class that is used to group a set of notes
 */
public class OldCategory extends BaseCategory implements Parcelable {


    public static final Creator<OldCategory> CREATOR = new Creator<OldCategory>() {
        @Override
        public OldCategory createFromParcel(Parcel in) {
            return new OldCategory(in);
        }

        @Override
        public OldCategory[] newArray(int size) {
            return new OldCategory[size];
        }
    };

    public OldCategory(Long id, String name, String description, String color, int locked) {
        super(id, name, description, color, locked);

    }

    public OldCategory(Long id, String name, String description, String color) {
        super(id, name, description, color, 0);
    }

    /**
     * Copies only id, name, description, color and locked; sync times and user id are not carried
     * over.
     */
    public OldCategory(BaseCategory category) {
        super(category.getId(), category.getName(), category.getDescription(), category.getColor(), category.getLocked());
    }

    public OldCategory() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getName());
        dest.writeString(getDescription());
        dest.writeString(getColor());
        dest.writeLong(getSyncLastSync());
        dest.writeLong(getSyncLastModification());
        dest.writeString(getUserId());
    }

    private OldCategory(Parcel in) {

        setId(in.readLong());
        setName(in.readString());
        setDescription(in.readString());
        setColor(in.readString());
        setSyncLastSync(in.readLong());
        setSyncLastModification(in.readLong());
        setUserId(in.readString());

    }

    @Override
    public String toString() {
        return getName();
    }
}
