/*
 * Models a category with a name, description, color, lock flag, count and user id, and keeps the
 * sync id it inherits from SyncInfo tied to its Long id. Every constructor and setId pass the id
 * on to setSyncId, and getSyncId is overridden to return that id as text. equals compares color,
 * description, name, id and locked, and leaves count and userId out.
 */
package notes.easy.android.datamigrate.entity;

import com.pridelor.sync.http.entity.SyncInfo;

import java.util.Calendar;

public class BaseCategory extends SyncInfo {
    private String color;
    private int count;
    private String description;
    private Long id;
    private int locked;
    private String name;
    private String userId;

    public BaseCategory() {
        // locked starts at 0 for default-built categories, and the id below is taken from the
        // clock so that each new category receives a millisecond timestamp as its key.
        this.locked = 0;
        this.id = Long.valueOf(Calendar.getInstance().getTimeInMillis());
        setSyncId(this.id);
    }

    @Override
    public boolean equals(Object obj) {
        // Because the runtime classes must match exactly, an instance of a subclass never equals a
        // BaseCategory, even when every compared field agrees.
        if (obj == null || !obj.getClass().equals(getClass())) {
            return false;
        }
        try {
            BaseCategory baseCategory = (BaseCategory) obj;
            // Each string check passes when both sides are the same reference (including both
            // null) or when this side is non-null and equal by value. So null against "red" fails,
            // and "red" against a separately built "red" passes.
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
            // Two distinct Long objects holding the same value reach this line and pass equals;
            // for example, two separately boxed 1700000000000 ids match, and locked then decides
            // the result.
            if (getId() == null || !getId().equals(baseCategory.getId()) || getLocked() != baseCategory.getLocked()) {
                return false;
            }
            return true;
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * The sync id is updated together with the id so that the two values always stay matched.
     */
    public void setId(Long id) {
        this.id = id;
        setSyncId(id);
    }

    public BaseCategory(Long id, String name, String description, String color, int locked) {
        // Delegates with count fixed at 0.
        this(id, name, description, color, 0, locked);
    }

    public BaseCategory(Long id, String name, String description, String color, int count, int locked) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.color = color;
        this.count = count;
        this.locked = locked;
        setSyncId(id);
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

    @Override
    public String getSyncId() {
        // String.valueOf on a null id yields the text "null" rather than throwing.
        return String.valueOf(this.id);
    }

    public String getUserId() {
        return this.userId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
