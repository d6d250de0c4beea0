package notes.easy.android.datamigrate.entity;

import com.pridelor.sync.http.entity.SyncInfo;

import java.util.Calendar;

/**
 * Category record. Its id doubles as the sync id, so every path that sets id also passes it to
 * setSyncId.
 */
public class BaseCategory extends SyncInfo {
    private String color;
    private int count;
    private String description;
    private Long id;
    private int locked;
    private String name;
    private String userId;

    /**
     * The id comes from the current time in milliseconds, so categories created in the same
     * millisecond share an id. New categories start unlocked.
     */
    public BaseCategory() {
        this.locked = 0;
        this.id = Long.valueOf(Calendar.getInstance().getTimeInMillis());
        setSyncId(this.id);
    }

    @Override
    public boolean equals(Object obj) {
        // The classes must match exactly, so a subclass instance never equals a BaseCategory.
        if (obj == null || !obj.getClass().equals(getClass())) {
            return false;
        }
        try {
            BaseCategory baseCategory = (BaseCategory) obj;
            // Color, description and name are compared null-safely: both null counts as a match.
            if (getColor() != baseCategory.getColor() && (getColor() == null || !getColor().equals(baseCategory.getColor()))) {
                return false;
            }
            if (getDescription() != baseCategory.getDescription() && (getDescription() == null || !getDescription().equals(baseCategory.getDescription()))) {
                return false;
            }
            if (getName() != baseCategory.getName() && (getName() == null || !getName().equals(baseCategory.getName()))) {
                return false;
            }
            // Long is compared by reference here, so the same Long object, or both ids null, leaves
            // only the locked values to compare.
            if (getId() == baseCategory.getId()) {
                return getLocked() == baseCategory.getLocked();
            }
            if (getId() == null || !getId().equals(baseCategory.getId()) || getLocked() != baseCategory.getLocked()) {
                return false;
            }
            return true;
        } catch (ClassCastException e) {
            return false;
        }
    }

    public void setId(Long l) {
        this.id = l;
        setSyncId(l);
    }

    /**
     * count defaults to 0 and the last argument becomes locked.
     */
    public BaseCategory(Long l, String str, String str2, String str3, int i) {
        this(l, str, str2, str3, 0, i);
    }

    public BaseCategory(Long l, String str, String str2, String str3, int i, int i2) {
        this.id = l;
        this.name = str;
        this.description = str2;
        this.color = str3;
        this.count = i;
        this.locked = i2;
        setSyncId(l);
    }

    public String getColor() {
        return this.color;
    }

    public int getCount() {
        return this.count;
    }

    public String getDescription() {
        return this.description;
    }

    public Long getId() {
        return this.id;
    }

    public int getLocked() {
        return this.locked;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Built from id on every call, so a null id yields the string "null".
     */
    @Override
    public String getSyncId() {
        return String.valueOf(this.id);
    }

    public String getUserId() {
        return this.userId;
    }

    public void setColor(String str) {
        this.color = str;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setLocked(int i) {
        this.locked = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setUserId(String str) {
        this.userId = str;
    }
}
