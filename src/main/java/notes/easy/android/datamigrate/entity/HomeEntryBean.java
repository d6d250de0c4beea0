/*
 * Describes one list entry with a title, hint, tag, a single icon, a small icon and a list of
 * icons chosen by theme index. The nested DiffCallback lets DiffUtil match old and new entries by
 * title and compare their contents through Objects.equals.
 */
package notes.easy.android.datamigrate.entity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeEntryBean {
    private String hint;
    private int icon;
    /**
     * The list starts empty, so getIcon(int) throws until setIcons supplies a list long enough.
     * setIcons stores the list reference it is given.
     */
    private List<Integer> icons = new ArrayList<>();
    private int iconSmall;
    private String tag;
    private String title;

    public int getIcon(int themeId) {
        // themeId is used directly as a list index; with icons [a, b], themeId 1 returns b and
        // themeId 2 throws IndexOutOfBoundsException. A null element would throw on unboxing.
        return this.icons.get(themeId).intValue();
    }

    public int getIcon() {
        return this.icon;
    }

    public String getHint() {
        return this.hint;
    }

    public int getIconSmall() {
        return this.iconSmall;
    }

    public List<Integer> getIcons() {
        return this.icons;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTitle() {
        return this.title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconSmall(int iconSmall) {
        this.iconSmall = iconSmall;
    }

    public void setIcons(List<Integer> list) {
        this.icons = list;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toString() {
        return "HomeVideoEditListBean{icon=" + this.icon + ", title='" + this.title + '\'' + ", hint='" + this.hint + '\'' + ", tag='" + this.tag + '\'' + '}';
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<HomeEntryBean> {
        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areContentsTheSame(@NonNull HomeEntryBean oldItem, @NonNull HomeEntryBean newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areItemsTheSame(@NonNull HomeEntryBean oldItem, @NonNull HomeEntryBean newItem) {
            // A null title on oldItem throws a NullPointerException here. Two entries with equal
            // titles are treated as the same item, so titles act as keys in the diff.
            return oldItem.title.equals(newItem.title);
        }
    }
}
